/*
 * Screen for editing one bookmark's name, URL and parent folder, which hands the edited item back
 * to its caller. onCreate reads the new-flag and the item from the intent, builds the views
 * through internal_onCreate (which also fetches the shared bookmark list), chooses the parent
 * folder and fills the views. Name and URL edits run in TextBoxModalActivity, and those results
 * and folder picks return through onActivityResult, changing only the views or mParentFolder.
 * doEndEdit validates the view text, copies it into the item and returns the item under
 * RESULT_KEY_BOOKMARK.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.common.data.bookmark.BookmarkItem;
import jp.selrerex.common.data.bookmark.BookmarkUtils;

//
//  ブックマーク編集画面
//
public class BookmarkEditActivity extends TimerBaseActivity {

	//
	// 結果を返す場合に使うExtraKey
	//
	public final static String RESULT_KEY_BOOKMARK = "Result-Bookmark";
	
	//
	// 画面表示時に初期設定に使用するExtraKey
	//	新規の時はtrue、そうでない場合はfalse
	public final static String BOOKMARKEDITKEY_NEW = "EditForNew";
	//
	// Itemの初期値
	public final static String BOOKMARKEDITKEY_ITEM = "EditInitialItem";
	
	//
	// フォルダ選択Activityを使用するときにPassするRequestCode
	//
	private final int RESULT_FOR_BOOKMARKFOLDERLIST = 13;
	
	/**
	 * Request codes for the name and URL text boxes. onActivityResult tells results apart by these
	 * values, so they must stay distinct from each other and from 13.
	 */
	private final int RESULT_FOR_BOOKMARK_NAME = 12300 + 10;
	private final int RESULT_FOR_BOOKMARK_URL = 12300 + 11;
	
	protected int getContentViewId(){
		return LayoutIds.bookmark_edit;
	}
	

	//
	// ヘッダーナビゲーションバー
	//
	//
	//	完了ボタン
	//
	protected Button mDoneBtn;
	//
	//	閉じるボタン
	//
	protected Button mBackBtn;
	//
	//	タイトルラベル
	//
	protected TextView mTitleLabel;
	
	//
	// 名前
	//
	//	名前ラベル
	//
	protected TextView mNameLabel;
	//
	//	名前本体
	//
	protected TextView mNameText;
	
	//
	// URL
	//
	//	URLラベル
	//
	protected TextView mUrlLabel;
	//
	//	URL本体
	//
	protected TextView mUrlText;

	//
	// フォルダー
	//
	//	フォルダーラベル
	//
	protected TextView mFolderLabel;
	//
	//	フォルダー本体
	//
	protected TextView mFolderText;
	
	//
	// 現在編集中のBookmarkItem
	//
	private BookmarkItem mBookmarkItem;
	
	//
	// 新規作成モードか
	//
	private boolean mEditMode;

	
	//
	// 親フォルダー
	//
	private BookmarkItem mParentFolder;
	private int mInitialFolderIdKey;
	
	
	private String mInitialUrl;
	private String mInitialName;

	//
	// ブックマーク全体を格納します。
	//
	private List mBookmark;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//
		// パラメーター取得
		//
		Intent intent = getIntent();
		
		//
		// isNew
		//
		{
			// A missing extra counts as new, so a caller that passes only the item gets
			// new-bookmark handling.
			Boolean isNew = (Boolean)intent.getSerializableExtra(BOOKMARKEDITKEY_NEW);
			mEditMode = (isNew != null ? isNew.booleanValue() : true);
		}
		
		//
		// Initial Item
		//
		mBookmarkItem = (BookmarkItem)intent.getSerializableExtra(BOOKMARKEDITKEY_ITEM);

		// Must run before the parent lookup below, because it loads mBookmark, which both branches
		// read.
		internal_onCreate();
		
		if(mEditMode)
		{
			// A new bookmark always starts in the personal root folder, whatever parentIdKey the
			// incoming item carries.
			mParentFolder = BookmarkUtils.getPersonalRoot(mBookmark);
			// Requires a non-null item and displayString; the name is trimmed before the blank
			// check, so whitespace-only counts as blank.
			mBookmarkItem.displayString = mBookmarkItem.displayString.trim();
			if(mBookmarkItem.displayString.equals("")){
				mBookmarkItem.displayString = getFQDN(mBookmarkItem.urlString);
			}
				
		} else
		{
			// An existing bookmark's parent is found by looking the item up in the shared list.
			mParentFolder = BookmarkUtils.getParentItem(mBookmark,mBookmarkItem);
		}
		
		updateView();
		
	}

	/**
	 * Returns the host of the parsed URI, or "" when there is no host or parsing throws. For
	 * example, "abc" has no scheme, so getHost() is null and the result is "".
	 */
	private String getFQDN(String displayString) {
		String result = "";
		try {
			Uri uri = Uri.parse(displayString);
			result = uri.getHost();
			if (result == null) {
				result = "";
			}
		} catch (Exception e) {
		}
		return result;
	}

	@Override
	protected void internal_onCreate(){
		// Also fetches mBookmark at its end, so onCreate's parent lookup must wait until this
		// returns.
		setContentView(getContentViewId());
		
		//
		// Navigation Bar
		//
		View v;
		
		//
		// Done Button
		//
		v = findViewById(IdRes.BMEdit_TitledNavigationBar);
		mDoneBtn = (Button)v.findViewById(IdRes.TitledNavigation_RightBtn);
		mDoneBtn.setText(StringIds2.Navigation_DoneBtnLabel);
		
		mDoneBtn.setOnClickListener(new BookmarkEditDoneClickListener(this));
		
		//
		// Close Button
		//
		v = findViewById(IdRes.BMEdit_TitledNavigationBar);
		mBackBtn = (Button)v.findViewById(IdRes.TitledNavigation_LeftBtn);
		mBackBtn.setText(StringIds2.Cancel);
		mBackBtn.setOnClickListener(new BookmarkEditCloseClickListener(this));
		
		//
		// Title
		//
		v = findViewById(IdRes.BMEdit_TitledNavigationBar);
		mTitleLabel = (TextView)v.findViewById(IdRes.TitledNavigation_TitleLabel);
		mTitleLabel.setText(StringIds2.BookmarkEdit_TitleString);
		
		//
		// 本体
		//
		//
		//	"名前"部分
		//
		//	ラベル
		//
		mNameLabel = (TextView)findViewById(IdRes.BMEdit_LabelName);
		mNameLabel.setText(StringIds2.BookmarkEdit_NameLabel);
		//
		// 本体
		//
		mNameText = (TextView)findViewById(IdRes.BMEdit_TextName);
		//
		// 編集ボタン
		//
		ImageButton nameEditBtn = (ImageButton)findViewById(IdRes.BMEdit_NameEditBtn);
		nameEditBtn.setOnClickListener(new BookmarkEditNameClickListener(this));
		
		//
		//	"URL"部分
		//
		//	ラベル
		//
		mUrlLabel = (TextView)findViewById(IdRes.BMEdit_LabelUrl);
		mUrlLabel.setText(StringIds2.BookmarkEdit_UrlLabel);
		//
		// 本体
		//
		mUrlText = (TextView)findViewById(IdRes.BMEdit_TextUrl);
		//
		// 編集ボタン
		//
		ImageButton urlEditBtn = (ImageButton)findViewById(IdRes.BMEdit_UrlEditBtn);
		urlEditBtn.setOnClickListener(new BookmarkEditUrlClickListener(this));
		
		//
		//	"Parson"部分
		//
		//	ラベル
		//
		mFolderLabel = (TextView)findViewById(IdRes.BMEdit_LabelParson);
		mFolderLabel.setText(StringIds2.BookmarkEdit_FolderLabel);
		//
		// 本体
		//
		mFolderText = (TextView)findViewById(IdRes.BMEdit_TextParson);
		mFolderText.setOnClickListener(new BookmarkEditFolderClickListener(this));
		
		//
		// Bookmark Bookmarkを保管するグローバルオブジェクトを取得します。
		//
		mBookmark = (List)mApplication.getGlobalObject("BrowserBookmark_List");
	}
	
	//
	// フォルダー選択画面から戻ってきた時の処理。
	//
	@Override
	protected void onActivityResult(int requestCode ,
			int resultCode ,
			Intent data ){
		// Cancelled or failed results go to the superclass untouched.
		if(resultCode != RESULT_OK){
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		
		switch(requestCode){
		case RESULT_FOR_BOOKMARKFOLDERLIST:
		{
			
			
			// A null folder means the root, stored as parentIdKey 0, the same value doEndEdit
			// writes when there is no parent.
			mParentFolder = (BookmarkItem)data.getSerializableExtra(BookmarkFolderListActivity.RESULT_KEY_BOOKMARKFOLDER);
			if(mParentFolder != null){
				mBookmarkItem.parentIdKey = mParentFolder.idKey;
			}else{
				mBookmarkItem.parentIdKey = 0;
			}
			updateParentFolder();
			
			return;
		}
		
		case RESULT_FOR_BOOKMARK_NAME:
		{
			// Relies on the text box setting Result-String. Only the view changes here; the item
			// is updated in doEndEdit.
			String name = data.getStringExtra("Result-String");
			
			mNameText.setText(name.trim());
			return;
		}
		
		case RESULT_FOR_BOOKMARK_URL:
		{
			String url = data.getStringExtra("Result-String");
			
			mUrlText.setText(url.trim());
			return;
		}
		
		default:
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
	}
	
	/**
	 * Checks the name and then the URL. The first failure shows its message and keeps the screen
	 * open, and nothing is written to the item until both pass.
	 */
	final void doEndEdit() {
		String name = mNameText.getText().toString().trim();
		BookmarkNameValidator ev = new BookmarkNameValidator();
		if (!ev.isValid(name, getApplicationContext())) {
			showAlert(getInputStringErrorTitle(), ev.getInvalidMessage());
			return;
		}

		String url = mUrlText.getText().toString().trim();
		BookmarkUrlValidator uv = new BookmarkUrlValidator();
		if (!uv.isValid(url,  getApplicationContext())) {
			showAlert(getInputStringErrorTitle(), uv.getInvalidMessage());
			return;
		}

		mBookmarkItem.displayString = name;
		mBookmarkItem.urlString = url;
		// Recomputed from mParentFolder so the last folder pick wins, with 0 meaning root.
		mBookmarkItem.parentIdKey = mParentFolder == null ? 0 : mParentFolder.idKey;
		
		Intent data = new Intent();
		// The whole item goes back as a serializable extra; the caller reads it under
		// RESULT_KEY_BOOKMARK.
		data.putExtra(RESULT_KEY_BOOKMARK, mBookmarkItem);
		setResult(RESULT_OK, data);
		finish();
	}

	//	
	// 親フォルダーを表示
	//
	final private void updateParentFolder()
	{

		// Falls back to the root folder's label when no parent is set.
		if(mParentFolder != null){
			mFolderText.setText( mParentFolder.displayString);
			
		}else {
			mFolderText.setText(StringIds2.BookmarkRootFolderName);
		}
	}
	
	/**
	 * Unlike updateParentFolder, this also refreshes name and URL from the item. onCreate calls it
	 * once, after the parent is chosen.
	 */
	private void updateView() {
		mNameText.setText(mBookmarkItem.displayString);
		mUrlText.setText(mBookmarkItem.urlString);

		if (mParentFolder != null) {
			mFolderText.setText(mParentFolder.displayString);
		} else {
			mFolderText.setText(StringIds2.BookmarkRootFolderName);
		}
	}
	
	//
	// 名前部分を編集。
	//
	void doEditName() {
		// Sends the current view text and a name validator. The result returns under
		// RESULT_FOR_BOOKMARK_NAME and lands in onActivityResult.
		Intent itn = new Intent(this, TextBoxModalActivity.class);
		
		itn.putExtra("TitleLabel",getString(StringIds2.BookmarkEdit_NameLabel));
		itn.putExtra("PropertyType",ParamKey.bookmarkName);
		itn.putExtra("InitialValue",mNameText.getText().toString());
		itn.putExtra("ExtendValidator",new BookmarkNameValidator());
		
		startActivityForResult(itn,RESULT_FOR_BOOKMARK_NAME);
	}
	//
	// URL部分を編集。
	//
	void doEditUrl() {
		// Same flow as doEditName, but for the URL, with a URL validator and
		// RESULT_FOR_BOOKMARK_URL.
		Intent itn = new Intent(this,TextBoxModalActivity.class );
		itn.putExtra("TitleLabel", getString(StringIds2.BookmarkEdit_UrlLabel));
		itn.putExtra("PropertyType", ParamKey.bookmarkUrl);
		itn.putExtra("InitialValue", mUrlText.getText().toString());
		itn.putExtra("ExtendValidator", new BookmarkUrlValidator());
		
		startActivityForResult(itn,RESULT_FOR_BOOKMARK_URL);
	}
}
