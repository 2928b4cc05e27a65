/*
 * Screen for creating a new bookmark folder or renaming an existing one, and for choosing its
 * parent, returning the folder to the caller. In new mode onCreate builds a fresh folder item from
 * the parent passed in; otherwise it takes the item from the intent. After internal_onCreate loads
 * the shared list, the parent is looked up again from that list, and the view is filled. Name
 * edits and parent picks return through onActivityResult, and doEndEdit validates the name and
 * returns the folder under RESULT_KEY_BOOKMARKFOLDER.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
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
import jp.selrerex.common.data.bookmark.BookmarkItemType;
import jp.selrerex.common.data.bookmark.BookmarkUtils;

public class BookmarkFolderEditActivity extends TimerBaseActivity {
	
	//
	// 画面表示時に初期設定に使用するExtraKey
	//	新規の時はtrue、そうでない場合はfalse
	public final static String BOOKMARKFOLDEREDITKEY_NEW = "FolderEditForNew";
	
	//
	// 新規の場合に設定
	//
	public final static String BOOKMARKFOLDEREDITKEY_PARENT = "FolderEditParent";
	
	//
	// 編集の場合に設定
	//
	public final static String BOOKMARKFOLDEREDITKEY_ITEM = "FolderEditInitialItem";
	
	//
	// 結果を返す場合に使うExtraKey
	//
	public final static String RESULT_KEY_BOOKMARKFOLDER = "Result-BookmarkFolder";
	
	//
	// フォルダ選択Activityを使用するときにPassするRequestCode
	//
	private final int RESULT_FOR_BOOKMARKFOLDERLIST = 13;
	
	/**
	 * Request code for the name text box; it must differ from RESULT_FOR_BOOKMARKFOLDERLIST,
	 * because onActivityResult switches on both.
	 */
	private final int RESULT_FOR_BOOKMARK_NAME = 12300 + 10;
	
	protected int getContentViewId(){
		return LayoutIds.bookmarkfolder_edit;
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
	// フォルダ名
	//
	//	名前ラベル
	//
	protected TextView mNameLabel;
	//
	//	名前本体
	//
	protected TextView mNameText;

	//
	// フォルダ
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
	BookmarkItem mBookmarkFolder;
	
	//
	// 新規作成モードか
	//
	private boolean mIsEditModeNew;

	
	//
	// 親フォルダー
	//
	private BookmarkItem mParentFolder;
	private int mInitialFolderIdKey;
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
		mIsEditModeNew = intent.getBooleanExtra(BOOKMARKFOLDEREDITKEY_NEW,true);
		
		
		// New mode reads idKey and group from the parent extra, so that extra must be present
		// whenever the new-flag is true or missing.
		if(mIsEditModeNew)
		{
			//
			// 新規の場合は親フォルダーを取得
			//
			mParentFolder = (BookmarkItem)intent.getSerializableExtra(BOOKMARKFOLDEREDITKEY_PARENT);
			//
			// New Item
			//
			mBookmarkFolder = new BookmarkItem();
			// The new folder takes its parent id and group from the passed parent and is typed as
			// a folder.
			mBookmarkFolder.parentIdKey = mParentFolder.idKey;
			mBookmarkFolder.group = mParentFolder.group;
			mBookmarkFolder.type = BookmarkItemType.MCNBOOKMARKITEMTYPE_FOLDER;
			//	とりあえず “-2”からはじめます。
			mBookmarkFolder.idKey = -2;
			//	
		}
		else
		{
			//
			// 編集の場合は編集対象を取得
			//
			mBookmarkFolder = (BookmarkItem)intent.getSerializableExtra(BOOKMARKFOLDEREDITKEY_ITEM);
		}
		// Loads mBookmark, which the parent lookup on the next step needs.
		internal_onCreate();
		
		// Runs in both modes and replaces any parent taken from the intent, so the shown parent
		// comes from this lookup in the shared list.
		mParentFolder = BookmarkUtils.getParentItem(mBookmark,mBookmarkFolder);
		updateView();


	}
	
	@Override
	protected void internal_onCreate(){
		// Also fetches mBookmark at its end; onCreate depends on that before it looks up the
		// parent.
		setContentView(getContentViewId());

		//
		// Navigation Bar
		//
		View v;
		
		//
		// Done Button
		//

		v = findViewById(IdRes.BMFEdit_TitledNavigationBar);
		mDoneBtn = (Button)v.findViewById(IdRes.TitledNavigation_RightBtn);
		mDoneBtn.setText(StringIds2.Navigation_DoneBtnLabel);
		mDoneBtn.setOnClickListener(new BookmarkFolderEditDoneClickListener(this));
		
		//
		// Close Button
		//
		v = findViewById(IdRes.BMFEdit_TitledNavigationBar);
		mBackBtn = (Button)v.findViewById(IdRes.TitledNavigation_LeftBtn);
		mBackBtn.setText(StringIds2.Cancel);
		mBackBtn.setOnClickListener(new BookmarkFolderEditCloseClickListener(this));
		
		//
		// title
		//
		v = findViewById(IdRes.BMFEdit_TitledNavigationBar);
		mTitleLabel = (TextView)v.findViewById(IdRes.TitledNavigation_TitleLabel);
		mTitleLabel.setText(StringIds2.BookmarkFolderEdit_TitleString);
		
		//
		// 本体
		//
		//
		//	"名前"部分
		//
		//	ラベル
		//
		mNameLabel = (TextView)findViewById(IdRes.BMFEdit_LabelName);
		mNameLabel.setText(StringIds2.BookmarkEdit_NameLabel);
		//
		// 本体
		//
		mNameText = (TextView)findViewById(IdRes.BMFEdit_TextName);
		//
		// 編集ボタン
		//
		ImageButton nameEditBtn = (ImageButton)findViewById(IdRes.BMFEdit_NameEditBtn);
		nameEditBtn.setOnClickListener(new BookmarkFolderEditNameClickListener(this));
		

		//
		//	"Parson"部分
		//
		//	ラベル
		//
		mFolderLabel = (TextView)findViewById(IdRes.BMFEdit_LabelParson);
		mFolderLabel.setText(StringIds2.BookmarkEdit_FolderLabel);
		//
		// 本体
		//
		mFolderText = (TextView)findViewById(IdRes.BMFEdit_TextParson);
		mFolderText.setOnClickListener(new BookmarkFolderEditFolderClickListener(this));
		
		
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
			// A null result means the root, stored as parentIdKey 0, the same value doEndEdit
			// writes.
			mParentFolder = (BookmarkItem)data.getSerializableExtra(BookmarkFolderListActivity.RESULT_KEY_BOOKMARKFOLDER);
			if(mParentFolder != null){
				mBookmarkFolder.parentIdKey = mParentFolder.idKey;
			}else{
				mBookmarkFolder.parentIdKey = 0;
			}
			UpdateParentFolder();
			
			return;
		}
		
		case RESULT_FOR_BOOKMARK_NAME:
		{
			// Relies on the text box setting Result-String; only the view changes until doEndEdit.
			String name = data.getStringExtra("Result-String");
			
			mNameText.setText(name.trim());
			return;
		}
		
		default:
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
	}
	
	//
	// 親フォルダーを表示
	//
	private void UpdateParentFolder(){

		// Falls back to the root folder's label when no parent is set.
		if(mParentFolder != null){
			mFolderText.setText(mParentFolder.displayString);
		}else {
			mFolderText.setText(StringIds2.BookmarkRootFolderName);
		}
	}

	/**
	 * Refreshes the name from the item and the parent label; called once at the end of onCreate.
	 */
	private void updateView() {
		mNameText.setText(mBookmarkFolder.displayString);

		if (mParentFolder != null) {
			mFolderText.setText(mParentFolder.displayString);
		} else {
			mFolderText.setText(StringIds2.BookmarkRootFolderName);
		}

	}
	
	//
	// 名前部分を編集。
	//
	final void doEditName(){
		// Opens the text box with the current name and a folder-name validator; the result returns
		// under RESULT_FOR_BOOKMARK_NAME.
		Intent itn = new Intent(this,TextBoxModalActivity.class );
		
		itn.putExtra("TitleLabel", getString(StringIds2.BookmarkEdit_NameLabel));
		itn.putExtra("PropertyType", ParamKey.bookmarkName);
		itn.putExtra("InitialValue",mNameText.getText().toString());
		itn.putExtra("ExtendValidator",new BookmarkFolderNameValidator());
		
		startActivityForResult(itn,RESULT_FOR_BOOKMARK_NAME);
	}
	
	final void doEndEdit() {
		
		// Validates the view text, not the item, so a name changed in the text box is the one
		// checked; a failure shows the message and keeps the screen open.
		String name = mNameText.getText().toString().trim();
		
		BookmarkFolderNameValidator ev = new BookmarkFolderNameValidator();
		if (!ev.isValid(name, getApplicationContext())) {
			showAlert(getInputStringErrorTitle(), ev.getInvalidMessage());
			return;
		}

		mBookmarkFolder.displayString = name;
		// 0 stands for the root, matching the value onActivityResult stores for a null pick.
		mBookmarkFolder.parentIdKey = (mParentFolder == null ? 0 : mParentFolder.idKey);

		Intent data = new Intent();
		// The folder, including the idKey -2 given in new mode, goes back as a serializable extra.
		data.putExtra(RESULT_KEY_BOOKMARKFOLDER, mBookmarkFolder);
		setResult(RESULT_OK, data);
		finish();
	}



}
