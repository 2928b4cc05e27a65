/*
 * Lists bookmark folders so the user can pick one as a parent, and returns the choice to the
 * caller. onCreate reads an optional item to leave out and loads the shared bookmark list. It then
 * asks BookmarkUtils for the folder list, limited by the configured maximum depth, and builds the
 * list and navigation bar. A row tap reaches onClickItem through the click listener, which returns
 * that folder under RESULT_KEY_BOOKMARKFOLDER and closes the screen.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.view.BookmarkListAdapter;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.common.data.bookmark.BookmarkItem;
import jp.selrerex.common.data.bookmark.BookmarkUtils;

//
//	ブックマークフォルダ一覧リスティング画面
//
public class BookmarkFolderListActivity extends TimerBaseActivity {

	//
	// Activityに渡すパラメータ。
	//
	public final static String BOOKMARKFOLDERLISTKEY_IGNORE = "IgnoreItem";
	
	//
	// 結果を返すために使うExtraKey
	//
	public final static String RESULT_KEY_BOOKMARKFOLDER = "FolderItem";

	protected int getContentViewId(){
		return LayoutIds.bookmarkfolder_list;
	}
	
	//
	// 無視するべきアイテムを格納
	//
	protected BookmarkItem mIgnore;
	
	//
	// ブックマーク全体を格納します。
	//
	protected List mBookmark;
	
	//
	// フォルダのみの一覧を格納します。
	//
	protected List mFolders;
	
	
	//
	// リストビュー
	//
	protected ListView mListView;
	
	//
	// リストビューアダプタ
	//
	private BookmarkListAdapter mAdapter;
	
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
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//
		// パラメーター取得
		//	
		Intent intent = getIntent();
		// May be null when the caller passes nothing to exclude; it is handed to getFolderList as
		// the item to leave out.
		mIgnore = (BookmarkItem)intent.getSerializableExtra(BOOKMARKFOLDERLISTKEY_IGNORE);

		
		//
		// Bookmarkを保管するグローバルオブジェクトを取得します。
		//
		mBookmark = (List)mApplication.getGlobalObject("BrowserBookmark_List");
		
		//
		// 保存するべき場所の一覧を取得します。
		//
		mFolders = BookmarkUtils.getFolderList(mBookmark,mIgnore,mApplication.getBookmarkDepthMax());
		
		// mFolders must be set first, because the adapter built here wraps that list.
		internal_onCreate();
	
	}
	
	@Override
	protected void internal_onCreate(){
		
		//
		// 画面をセット
		//
		setContentView(getContentViewId());


		//
		// 表示するリストビューをセット
		//
		mListView = (ListView)findViewById(IdRes.BMFList_List);

		// The adapter and onClickItem share mFolders, so row positions index straight into it.
		mAdapter = new BookmarkListAdapter(this, mFolders,getScaleLevel());
		// Indent mode is turned on for this folder list.
		mAdapter.setIndentMode(true);
		mListView.setAdapter(mAdapter);
		
		//
		// リストビュークリック時の処理
		//
		mListView.setOnItemClickListener(new BookmarkFolderListItemClickListener(this));
		
		//
		// 最後にスペースを入れないとしゃれにならん。
		//
		mListView.addFooterView(new PaddingView(this));
		
		
		//
		// Navigation Bar
		//
		View v ;
		
		//
		// Done Button
		//
		v = findViewById(IdRes.BMFList_TitledNavigation);
		mDoneBtn = (Button)v.findViewById(IdRes.TitledNavigation_RightBtn);
		// Hidden because a pick happens by tapping a row, which both sets the result and closes
		// the screen.
		mDoneBtn.setVisibility(View.INVISIBLE);

		//
		// Close Button
		//
		v = findViewById(IdRes.BMFList_TitledNavigation);
		mBackBtn = (Button)v.findViewById(IdRes.TitledNavigation_LeftBtn);
		mBackBtn.setText(StringIds2.Cancel);
		mBackBtn.setOnClickListener(new BookmarkFolderListCancelClickListener(this));
		
		//
		// title
		//
		v = findViewById(IdRes.BMFList_TitledNavigation);
		mTitleLabel = (TextView)v.findViewById(IdRes.TitledNavigation_TitleLabel);
		mTitleLabel.setText(StringIds2.BookmarkFolderList_TitleString);

	}
	
	//
	// 戻ってくる時設定するRecultをセットする。
	//
	final void onClickItem(int position){
		// Positions outside mFolders are ignored, so a tap that maps to no folder leaves the
		// screen open with no result.
		if(position < 0 || position >= mFolders.size()){
			return;
		}
		
		Intent data = new Intent();
		// The element is cast to Serializable to fit in the extra; callers read it back as a
		// BookmarkItem.
		data.putExtra(RESULT_KEY_BOOKMARKFOLDER, (Serializable)mFolders.get(position));
		
		setResult(RESULT_OK,data);
		finish();

	}
	
}
