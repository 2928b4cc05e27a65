/*
 * Shows the bookmark list held in the application-wide object "BrowserBookmark_List" as a folder
 * tree, one level at a time, and returns the chosen bookmark to the calling screen as a result
 * intent. mCurrentFolder (null at the root) selects which children fill mCurrentChildren, and
 * _setCurrentFolderById keeps the list, the title, the back button and the toolbar in step with
 * it. Edit mode opens editor screens through startActivityForResult, and their results become
 * server requests. Each request goes out through startNetAccess with a request number, is routed
 * in doNetAccess to a BookmarkApi call and in postNetAccess to a handler. Every handler replaces
 * the whole list with the server's copy, writes it back globally and redraws the current folder.
 */
package jp.selrerex.android.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.BookmarkListAdapter;
import jp.selrerex.android.ui.view.BookmarkListView;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.bookmark.BookmarkApi;
import jp.selrerex.common.data.bookmark.BookmarkGroup;
import jp.selrerex.common.data.bookmark.BookmarkItem;
import jp.selrerex.common.data.bookmark.BookmarkItemType;
import jp.selrerex.common.data.bookmark.BookmarkListResponse;
import jp.selrerex.common.data.bookmark.BookmarkRequest;
import jp.selrerex.common.data.bookmark.BookmarkUtils;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;

/**
 * ブックマーク一覧画面処理.
 * ブックマークした項目を一覧で表示する.
 * 考慮事項
 * ・複数フォルダ構造を作成・表示
 * ・編集モードの実装
 * ・再ログインの可能性あり
 * ・アニメーション機能対応
 */
public class BookmarkListActivity extends TimerBaseActivity
{
    /** ブックマークリスト 編集ブックマークアイテム用リクエストコード. */
    private final int RESULT_FOR_EDITBOOKMARK = 12;
    /** ブックマークリスト 新規フォルダ用リクエストコード. */
    private final int RESULT_FOR_ADDBOOKMARKFOLDER = 13;
    /** ブックマークリスト 編集フォルダ用リクエストコード. */
    private final int RESULT_FOR_EDITBOOKMARKFOLDER = 14;

    /** コンテンツ用Key：タブ利用可否(boolean). */
    public static final String USE_TAB_KEY = "UseTab";
    /** コンテンツ用Key：プロバイダ番号(int). */
    public static final String PROVIDER_NO_KEY = "ProviderNo";

    /** ブラウザ用：ブックマークリスト要求リクエストNo. */
    private final int WBROWSER_GETBOOKMARKLIST = 0x1e;
    /** ブラウザ用：ブックマークアイテム追加リクエストNo. */
    private final int WBROWSER_ADDBOOKMARK = 0x1f;
    /** ブラウザ用：ブックマークアイテム削除リクエストNo. */
    private final int WBROWSER_DELETEBOOKMARK = 0x20;
    /** ブラウザ用：ブックマークアイテム編集リクエストNo. */
    private final int WBROWSER_UPDATEBOOKMARK = 0x21;
    /** ブラウザ用：ブックマークフォルダ追加リクエストNo. */
    private final int WBROWSER_ADDBOOKMARKFOLDER = 0x22;
    /** ブラウザ用：ブックマークフォルダ更新リクエストNo. */
    private final int WBROWSER_UPDATEBOOKMARKFOLDER = 0x23;
    /** ブラウザ用：ブックマークアイテム移動リクエストNo. */
    private final int WBROWSER_MOVEBOOKMARKITEM = 0x24;

    /** 編集モードか否か. */
    protected boolean mEditMode;
    /** ブックマーク一覧を保持. */
    protected List mBookmark;
    /** 現在表示中のフォルダ位置(階層)のブックマークアイテム. */
    protected BookmarkItem mCurrentFolder;
    /** 現在表示中のブックマークアイテムのリスト. */
    protected List mCurrentChildren;
    /** ブックマークアイテムリストのアダプタ. */
    BookmarkListAdapter mAdapter;
    /** 選択されたブックマークアイテムを保持. */
    BookmarkItem mSelectedItem;
    /** 再ログインの可能性フラグ. */
    private boolean mReloginFlag;

    /** タイトルラベル. */
    protected TextView mTitleLabel;
    /** 編集中終了ボタン. */
    protected Button mDoneBtn;
    /** 前へボタン. */
    protected Button mBackBtn;

    /** メイン表示ListView. */
    protected BookmarkListView mListView;

    /** アニメーション機能ON/OFFフラグ. */
    private boolean functionAnimationEnable;
    /** アニメーション使用時のBitmapを一時記録. */
    private Bitmap mAnimationBitmap;
    /** アニメーション用ImageView：上側. */
    private ImageView mAnimationView_Top;
    /** アニメーション用ImageView：下側. */
    private ImageView mAnimationView_Bottom;
    /** メインViewコンポーネント. */
    private View mMainView;

    /**
     * Back is routed to goPrevious, which leaves edit mode, climbs one folder or finishes with a
     * result; super is not called for this key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goPrevious();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Recycles any folder-transition snapshot before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        bitmapRelease();

        super.onDestroy();
    }

    /**
     * 編集モード終了.
     */
    /*package*/ final void endEditMode() {
        // The flag must change before setToolbarItem, which reads mEditMode to choose between the
        // Edit and the Add/Done buttons.
        mEditMode = false;
        
        setToolbarItem();

        mAdapter.setEditMode(mEditMode);
        mListView.setEditMode(mEditMode);

        // Restores the back button that startEditMode hid, so folder navigation is available again
        // only outside edit mode.
        mBackBtn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void internal_onCreate() {
        // Any layout returned by getContentViewId must contain every view id looked up below.
        setContentView(getContentViewId());

        mListView = (BookmarkListView)findViewById(IdRes.BookmarkList_ListView);
        mListView.setSortItemListener(new BookmarkListSortListener(this));

        // The list and adapter start empty; updateCurrentFolder(null) at the end fills them with
        // the root level.
        mCurrentChildren = new ArrayList();
        mAdapter = new BookmarkListAdapter(this, mCurrentChildren, getScaleLevel());
        mAdapter.setDeleteListener(new BookmarkDeleteItemListener(this));

        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new BookmarkItemClickListener(this));

        // タブ利用時のみ
        if (useTab()) {
            // Long-tap is wired only when the caller passed USE_TAB_KEY true, because in view mode
            // it offers opening a bookmark in a new tab.
            mListView.setOnItemLongClickListener(new BookmarkItemLongClickListener(this));
        }

        mListView.addFooterView(new PaddingView(this));

        mDoneBtn = (Button)(findViewById(IdRes.TitledNavigation_RightBtn));
        mDoneBtn.setVisibility(View.INVISIBLE);

        mBackBtn = (Button)(findViewById(IdRes.TitledNavigation_LeftBtn));
        mBackBtn.setText(StringIds2.Navigation_BackBtnLabel);
        mBackBtn.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.bookmark_navi_prev, 0, 0, 0);
        mBackBtn.setOnClickListener(new BookmarkPreviousClickListener(this));
        
        mTitleLabel = (TextView)findViewById(IdRes.TitledNavigation_TitleLabel);

        // Shared with the post handlers, which overwrite this global after every server reply.
        mBookmark = (List)mApplication.getGlobalObject("BrowserBookmark_List");

        mAnimationView_Top = (ImageView)findViewById(IdRes.BMAnimationIView_Top);
        mAnimationView_Top.setVisibility(View.INVISIBLE);
        mAnimationView_Bottom = (ImageView)findViewById(IdRes.BMAnimationIView_Bottom);
        // The bottom overlay stays visible and sits behind the main view, so whatever snapshot it
        // holds shows while the main view slides in.
        mAnimationView_Bottom.setVisibility(View.VISIBLE);
        mMainView = findViewById(IdRes.Bookmark_MainView);

        // Must run last: _setCurrentFolderById uses mBookmark, mTitleLabel, mBackBtn and mAdapter,
        // which are all assigned above.
        updateCurrentFolder(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled editors send nothing to the server; each request code matches the
        // startActivityForResult call that used it.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_FOR_EDITBOOKMARK:
                    startUpdateBookmark((BookmarkItem)data.getSerializableExtra("Result-Bookmark"));
                    break;
                case RESULT_FOR_ADDBOOKMARKFOLDER:
                    startAddBookmarkFolder((BookmarkItem)data.getSerializableExtra("Result-BookmarkFolder"));
                    break;
                case RESULT_FOR_EDITBOOKMARKFOLDER:
                    startUpdateBookmarkFolder((BookmarkItem)data.getSerializableExtra("Result-BookmarkFolder"));
                    break;
                // After a fresh login the list is fetched again, and mReloginFlag is then reported
                // to the caller in every result intent this screen sets.
                case RESULT_FOR_RELOGIN:
                    startGetBookmark();
                    mReloginFlag = true;
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Flags are reset before internal_onCreate, because building the toolbar there reads
        // mEditMode.
        mReloginFlag = false;
        mEditMode = false;
        functionAnimationEnable = true;

        internal_onCreate();
    }

    /**
     * レイアウトリソースIDを取得.
     * @return レイアウトリソースID
     */
    protected int getContentViewId() {
        // Protected so a subclass can supply another layout that has the same view ids.
        return LayoutIds.bookmark_list;
    }

    /**
     * 前へ戻る.
     * 編集モード中なら編集を終了し、フォルダなら前フォルダに、フォルダが無ければ一つ前の画面に戻る.
     */
    /*package*/ final void goPrevious() {
        // Three outcomes: a non-root folder in edit mode only leaves edit mode; a non-root folder
        // otherwise climbs to its parent; the root finishes with RESULT_CANCELED and the relogin
        // flag.
        if (mCurrentFolder != null) {
            if (mEditMode) {
                endEditMode();
            } else {
                folderAnimationToParent();
            }
        } else {
            Intent resultIntent = new Intent();

            resultIntent.putExtra(RESULT_KEY_RELOGIN, mReloginFlag);
            setResult(RESULT_CANCELED, resultIntent);
            finish();
        }
    }

    /** フォルダ追加モード開始. */
    /*package*/ final void onAddFolder() {
        // At the root mCurrentFolder is null, so the editor gets a null parent; the new folder
        // comes back through RESULT_FOR_ADDBOOKMARKFOLDER.
        Intent intent = new Intent(this, BookmarkFolderEditActivity.class);
        
        intent.putExtra("EditForNew", true);
        intent.putExtra("FolderEditParent", mCurrentFolder);
        startActivityForResult(intent, RESULT_FOR_ADDBOOKMARKFOLDER);
    }

    /**
     * アイテムクリックイベント応答処理.
     * @param position 位置
     */
    /*package*/ final void onClickItem(int position) {
        // Any position outside 0..size-1 is ignored, so an index that has no bookmark behind it
        // does nothing.
        if (position >= 0  &&  position < mCurrentChildren.size()) {
            BookmarkItem selected = (BookmarkItem)mCurrentChildren.get(position);

            // Outside edit mode a folder is opened in place and a bookmark is returned to the
            // caller in the current tab.
            if (!mEditMode) {
                if (selected.type == BookmarkItemType.MCNBOOKMARKITEMTYPE_FOLDER) {
                    folderAnimationToFolder(selected);
                } else {
                    fireBookmark(selected, false);
                }
            } else {
                // In edit mode a tap on the item awaiting delete confirmation cancels that delete
                // instead of opening an editor.
                if (mAdapter.isDeleteItem(selected)) {
                    mAdapter.DeleteCancel(); // 削除中のアイテムを押したら削除キャンセルになる
                } else {
                    if (selected.type == BookmarkItemType.MCNBOOKMARKITEMTYPE_FOLDER) {
                        Intent intent = new Intent(this, BookmarkFolderEditActivity.class);
                        intent.putExtra("FolderEditForNew", false);
                        intent.putExtra("FolderEditInitialItem", selected);
                        startActivityForResult(intent, RESULT_FOR_EDITBOOKMARKFOLDER);
                    } else {
                        Intent intent = new Intent(this, BookmarkEditActivity.class);
                        intent.putExtra("EditForNew", false);
                        intent.putExtra("EditInitialItem", selected);
                        startActivityForResult(intent, RESULT_FOR_EDITBOOKMARK);
                    }

                    // Opening an editor for one item also cancels a pending delete on any other
                    // item.
                    if (mAdapter.isDeleteMode()) {
                        mAdapter.DeleteCancel();
                    }
                }
            }
        }
    }

    /**
     * アイテムロングクリックイベント応答処理.
     * @param position 位置
     */
    /*package*/ final void onLongClickItem(int position) {
        // In edit mode, long-tap deletion with a confirmation dialog happens only when
        // mApplication.isGalaho() is true; otherwise the long tap does nothing.
        if (mEditMode) {
            if (mApplication.isGalaho()  &&  position >= 0  &&  position < mCurrentChildren.size()) {
                // The index is captured for the confirm listener; startDeleteBookmark checks it
                // again because the list may change before the user answers.
                final int delIndex = position;
                String delTitle;
                String delMessage;

                BookmarkItem selected = (BookmarkItem)mCurrentChildren.get(position);
                // Folders and bookmarks get different confirmation texts; the Yes/No labels are
                // the same for both.
                if (selected.type == BookmarkItemType.MCNBOOKMARKITEMTYPE_FOLDER) {
                    delTitle   = getString(StringIds2.BookmarkEdit_delFolder_title);
                    delMessage = getString(StringIds2.BookmarkEdit_delFolder_message);
                } else {
                    delTitle   = getString(StringIds2.BookmarkEdit_del_title);
                    delMessage = getString(StringIds2.BookmarkEdit_del_message);
                }

                String delBtnLabel     = getString(StringIds2.YesNo_YesBtnLabel);
                String cancelBtnLabel = getString(StringIds2.YesNo_NoBtnLabel);

                AlertDialog.Builder delDialogBuilder = new AlertDialog.Builder(BookmarkListActivity.this);

                delDialogBuilder.setTitle(delTitle);
                delDialogBuilder.setMessage(delMessage);

                delDialogBuilder.setPositiveButton(delBtnLabel, new BookmarkDeleteConfirmListener(this, delIndex));
                delDialogBuilder.setNegativeButton(cancelBtnLabel, new BookmarkDeleteCancelListener(this));

                delDialogBuilder.create().show();
            }
        } else {
            if (position >= 0  &&  position < mCurrentChildren.size()) {
                // mSelectedItem is assigned only here, and it keeps the long-tapped bookmark after
                // this method returns while the action sheet is open.
                mSelectedItem = (BookmarkItem)mCurrentChildren.get(position);
                // Item types other than folder and bookmark fall through with no action.
                switch (mSelectedItem.type) {
                case MCNBOOKMARKITEMTYPE_FOLDER:
                    folderAnimationToFolder(mSelectedItem);
                    break;
                case MCNBOOKMARKITEMTYPE_BOOKMARK:
                    showLongTapActionSheet();
                    break;
                }
            }
        }
    }

    /*package*/ final void onSortCancel() {
    }

    /*package*/ final void onSortMoving() {
        // タイムアウト回避
        onUserInteraction();
    }

    /*package*/ final void onSortStart(int position) {
    }

    /** ソート指示. */
    /*package*/ final void onSortTo(int fromPos, int toPos) {
        // The list view reports the final drag positions; startSort checks them and sends the move
        // to the server.
        startSort(fromPos, toPos);
    }

    private Bitmap getCurrentViewImage() {
        // Turning the drawing cache on and back off around the copy frees the cache, so only the
        // copied bitmap survives as the snapshot.
        mMainView.setDrawingCacheEnabled(true);
        Bitmap cacheBmp = mMainView.getDrawingCache();
        Bitmap newBmp = Bitmap.createBitmap(cacheBmp);
        mMainView.setDrawingCacheEnabled(false);

        return newBmp;
    }

    /*package*/ final void bitmapRelease() {
        // The image views are cleared before recycle so neither of them draws a recycled bitmap;
        // with no snapshot stored, nothing changes.
        if (mAnimationBitmap != null) {
            mAnimationView_Top.setVisibility(View.INVISIBLE);
            mAnimationView_Top.setImageBitmap(null);
            mAnimationView_Bottom.setImageBitmap(null);

            mAnimationBitmap.recycle();
            mAnimationBitmap = null;
        }
    }

    private void folderAnimationToParent() {
        // With animation off the folder is switched directly; onCreate always sets the flag to
        // true.
        if (functionAnimationEnable == false) {
            updateCurrentFolderToParent(mCurrentFolder);
        } else {
            // Frees the previous snapshot before taking a new one, so at most one snapshot bitmap
            // is held.
            bitmapRelease();
            
            // 現在のフォルダのイメージ取得
            mAnimationBitmap = getCurrentViewImage();

            // The old folder's image covers the screen on the top overlay while the parent's
            // contents are loaded underneath.
            mAnimationView_Top.setImageBitmap(mAnimationBitmap);
            mAnimationView_Top.setVisibility(View.VISIBLE);

            updateCurrentFolderToParent(mCurrentFolder);

            // 親フォルダ移動アニメーション
            TranslateAnimation fadeAnimation =
                    new TranslateAnimation(0.0f, mAnimationView_Top.getWidth(), 0.0f, 0.0f);
            // The overlay slides right by its own width over 300 ms, uncovering the parent folder
            // shown below it.
            fadeAnimation.setDuration(300);
            fadeAnimation.setAnimationListener(new BookmarkFadeAnimationListener(this));
            mAnimationView_Top.startAnimation(fadeAnimation);
        }
    }

    private void folderAnimationToFolder(BookmarkItem item) {
        if (functionAnimationEnable == false) {
            updateCurrentFolder(item);
        } else {
            // Frees the previous snapshot before taking a new one, so at most one snapshot bitmap
            // is held.
            bitmapRelease();
            
            // 自分のフォルダのイメージ取得
            mAnimationBitmap = getCurrentViewImage();

            // The parent's image goes on the bottom overlay, behind the main view, while the child
            // folder's contents are loaded.
            mAnimationView_Bottom.setImageBitmap(mAnimationBitmap);

            // フォルダ更新
            updateCurrentFolder(item);

            // 子フォルダ移動アニメーション
            TranslateAnimation fadeAnimation =
                    new TranslateAnimation(mMainView.getWidth(), 0.0f, 0.0f, 0.0f);
            // The main view starts one width to the right (fromX = width) and slides to 0 over 300
            // ms, over the parent's snapshot.
            fadeAnimation.setDuration(300);
            fadeAnimation.setAnimationListener(new BookmarkSlideAnimationListener(this));
            mMainView.startAnimation(fadeAnimation);
        }
    }

    /*package*/ final void fireBookmark(BookmarkItem item, boolean isAutoAddTab) {
        // The caller gets the bookmark's idKey with success true, the new-tab choice and the
        // relogin flag, under RESULT_OK.
        Intent resultIntent = new Intent();

        resultIntent.putExtra(RESULT_KEY_BOOKMARK, item.idKey);
        resultIntent.putExtra(RESULT_KEY_CODITION, true);
        resultIntent.putExtra(RESULT_KEY_OPEN_TAB, isAutoAddTab);
        resultIntent.putExtra(RESULT_KEY_RELOGIN, mReloginFlag);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * このアクティビティの結果を表すBundleKey：選択されたブックマークのIDキー(int).
     */
    public static final String RESULT_KEY_BOOKMARK = "Result-Bookmark";
    /**
     * このアクティビティの結果を表すBundleKey：ブックマーク選択の成功可否(boolean).
     */
    public static final String RESULT_KEY_CODITION = "Result-Condition";
    /**
     * このアクティビティの結果を表すBundleKey：選択されたリンクを新しいタブで開くか/RESULT_OKの場合のみ(boolean).
     */
    public static final String RESULT_KEY_OPEN_TAB = "Result-OpenTab";
    /**
     * このアクティビティの結果を表すBundleKey：再ログイン要求が発生したか(boolean).
     */
    public static final String RESULT_KEY_RELOGIN = "Result-Relogin";

    private void updateCurrentFolderToParent(BookmarkItem item) {
        // At the root (item null) the folder stays null; otherwise the parent is looked up in the
        // full list, and a null parent means the root.
        BookmarkItem parentItem = item;

        if (item != null) {
            parentItem = BookmarkUtils.getParentItem(mBookmark, item);
        }

        _setCurrentFolderById(parentItem);
    }

    private void updateCurrentFolder(BookmarkItem item) {
        // Swaps the given item for the instance in mBookmark that has the same idKey and group, so
        // after a list refresh mCurrentFolder points into the new list; when there is no match,
        // the given item is kept.
        if (item != null) {
            int folderId = item.idKey;
            for (BookmarkItem b : (List<BookmarkItem>)mBookmark) {
                if (b.idKey == folderId  &&  b.group == item.group) {
                    item = b;
                    break;
                }
            }
        }

        _setCurrentFolderById(item);
    }

    private void _setCurrentFolderById(BookmarkItem item) {
        // Single place that changes the visible level: folder, children, title, back-button label,
        // adapter and toolbar are all updated together.
        mCurrentFolder = item;

        // Assigns a new list object, which updateCurrentList below hands to the adapter.
        mCurrentChildren = BookmarkUtils.getChildren(mBookmark, mCurrentFolder);

        if (mCurrentFolder != null) {
            mTitleLabel.setText(mCurrentFolder.displayString);
            
            // The back button shows where it leads: the parent's name, or the root folder name
            // when the parent is the root.
            BookmarkItem parent = BookmarkUtils.getParentItem(mBookmark, item);
            if (parent != null) {
                mBackBtn.setText(parent.displayString);
            } else {
                mBackBtn.setText(getResources().getString(StringIds2.BookmarkRootFolderName));
            }
        } else {
            // At the root the title is the root folder name and the back button has its default
            // label, since back then leaves the screen.
            mTitleLabel.setText(StringIds2.BookmarkRootFolderName);
            mBackBtn.setText(StringIds2.Navigation_BackBtnLabel);
        }

        updateCurrentList();
        setToolbarItem();
    }

    private void updateCurrentFolder() {
        // After each server reply the application-wide flags for any bookmarks and editable
        // personal bookmarks are refreshed from the new list, then the current folder is
        // re-resolved against it.
        mApplication.setBookmarkEnable(BookmarkUtils.hasBookmarks(mBookmark));
        mApplication.setBookmarkEditable(BookmarkUtils.hasPersonalBookmark(mBookmark));

        updateCurrentFolder(mCurrentFolder);
    }

    private boolean canAddFolder() {
        boolean ret = false;

        // Counts every PERSONAL item in the whole tree, folders and bookmarks alike, not just
        // those in the current folder.
        int baseFolderCount = 0;
        for (BookmarkItem item : (List<BookmarkItem>)mBookmark) {
            if (item.group == BookmarkGroup.PERSONAL) {
                baseFolderCount++;
            }
        }
        
        // カウント制限のチェック(個人アイテムの総数で行う)
        if (baseFolderCount <= mApplication.getBookmarkCountMax()) {
            // 深さ制限のチェック
            if (mCurrentFolder.depth + 2 < mApplication.getBookmarkDepthMax()) {
                // Depth example: with a depth limit of 4, a folder at depth 1 gives 1 + 2 = 3 < 4
                // and allows adding; at depth 2, 4 < 4 fails. mCurrentFolder must be non-null
                // here, which holds in edit mode because Edit is only offered below the root.
                ret = true;
            }
        }

        return ret;
    }

    private void updateCurrentList() {
        // The adapter must receive the new list object, because _setCurrentFolderById replaces
        // mCurrentChildren rather than filling it.
        mAdapter.setBookmarkList(mCurrentChildren);
        mAdapter.notifyDataSetChanged();
    }

    private void startAddBookmarkFolder(BookmarkItem newItem) {
        // Each start method follows the same pattern: a request carrying the session id and
        // provider number, a progress dialog, then startNetAccess with the request number that
        // doNetAccess and postNetAccess route on.
        BookmarkRequest req = new BookmarkRequest(getSessionId());

        req.bookmarkItem = newItem; // フォルダ情報のみを設定
        req.providerNo = getProviderNo();

        showNetDialog(getResources().getString(StringIds2.NetDialog_UpdateBookmark));
        startNetAccess(WBROWSER_ADDBOOKMARKFOLDER, req);
    }

    /*package*/ final void startDeleteBookmark(int deleteIndex) {
        // 範囲チェック
        if (deleteIndex >= 0  &&  mCurrentChildren.size() > deleteIndex) {
            // The index is checked against the current children because it was captured when the
            // confirmation dialog opened.
            BookmarkItem delItem = (BookmarkItem)mCurrentChildren.get(deleteIndex);
            BookmarkRequest req = new BookmarkRequest(getSessionId());

            req.bookmarkItem = delItem; // 削除アイテムを設定
            req.providerNo = getProviderNo();

            showNetDialog(getResources().getString(StringIds2.NetDialog_UpdateBookmark));
            startNetAccess(WBROWSER_DELETEBOOKMARK, req);
        }
    }

    /*package*/ final void startEditMode() {
        // The flag is set first because setToolbarItem reads it to show Add and Done.
        mEditMode = true;

        setToolbarItem();

        mAdapter.setEditMode(mEditMode);
        mListView.setEditMode(mEditMode);

        // Hiding back in edit mode leaves Done as the toolbar way out; the hardware back key still
        // ends edit mode through goPrevious.
        mBackBtn.setVisibility(View.INVISIBLE);
    }

    /** ブックマークリスト要求開始. */
    private void startGetBookmark() {
        // Only the session and provider are set; the reply replaces the whole bookmark list.
        BookmarkRequest req = new BookmarkRequest(getSessionId());

        req.providerNo = getProviderNo();

        showNetDialog(getResources().getString(StringIds2.NetDialog_GetBookmark));
        startNetAccess(WBROWSER_GETBOOKMARKLIST, req);
    }

    private void startSort(int fromPos, int toPos) {
        // ソート
        if (fromPos >= 0  &&  fromPos < mCurrentChildren.size() &&
                toPos >= 0  &&  toPos < mCurrentChildren.size() &&
                fromPos != toPos) {

            // アイテム一つのみ
            BookmarkItem movItem = (BookmarkItem)mCurrentChildren.get(fromPos);
            BookmarkRequest req = new BookmarkRequest(getSessionId());

            req.bookmarkItem = movItem; // 移動アイテムを設定
            // 移動先コンポーネントを設定
            if (toPos == 0) {
                // リストの先頭へ移動
                req.toFirst = true;
            } else {
                // Example with children A,B,C,D: moving D from 3 to 1 goes after A (toPos - 1 =
                // 0), landing at index 1; moving B from 1 to 3 goes after D (index 3), landing at
                // index 3; a drop at 0 sets toFirst.
                req.toFirst = false;
                // 上へ移動する場合は移動先の一つ前のアイテム、下へ移動する場合は移動先のアイテムの後ろに配置する
                BookmarkItem toItem = (fromPos > toPos) ? (BookmarkItem)mCurrentChildren.get(toPos - 1) : (BookmarkItem)mCurrentChildren.get(toPos);
                req.toIdKey = toItem.idKey; // 移動先アイテムを設定
            }
            req.providerNo = getProviderNo();

            // Unlike the other requests, no progress dialog is shown for a move.
            startNetAccess(WBROWSER_MOVEBOOKMARKITEM, req);
        }
    }

    private void startUpdateBookmark(BookmarkItem newItem) {
        BookmarkRequest req = new BookmarkRequest(getSessionId());

        req.bookmarkItem = newItem; // ブックマーク情報のみを設定
        req.providerNo = getProviderNo();

        showNetDialog(getResources().getString(StringIds2.NetDialog_UpdateBookmark));
        startNetAccess(WBROWSER_UPDATEBOOKMARK, req);
    }

    private void startUpdateBookmarkFolder(BookmarkItem newItem) {
        BookmarkRequest req = new BookmarkRequest(getSessionId());

        req.bookmarkItem = newItem; // フォルダ情報のみを設定
        req.providerNo = getProviderNo();

        showNetDialog(getResources().getString(StringIds2.NetDialog_UpdateBookmark));
        startNetAccess(WBROWSER_UPDATEBOOKMARKFOLDER, req);
    }

    private boolean useTab() {
        // A missing extra counts as false, so long-tap actions stay off unless the caller turns
        // them on.
        Boolean value = (Boolean)getIntent().getSerializableExtra(BookmarkListActivity.USE_TAB_KEY);

        return (value != null ? value.booleanValue() : false);
    }

    private int getProviderNo() {
        Integer value = (Integer)getIntent().getSerializableExtra(BookmarkListActivity.PROVIDER_NO_KEY);

        return (value != null ? value.intValue() : -1); // 未指定時は-1
    }

    private void setToolbarItem() {
        // Three slots with the middle one always empty; slot 0 holds Edit or Add, slot 2 holds
        // Done.
        ToolbarItem[] items = new ToolbarItem[3];
        items[1] = null;

        if (!mEditMode) {
            items[0] = null;
            items[2] = null;

            boolean isRoot = (mCurrentFolder == null) ? true : false;

            // 非最上階層かつ編集可能なフォルダの場合のみ「編集」メニューが表示される
            if (isRoot == false  &&  mCurrentFolder.getEditable()) {
                // Edit appears only for a non-root folder whose getEditable() is true, so the root
                // can never enter edit mode from here.
                items[0] = new ToolbarItem("Edit", getResources().getDrawable(DrawableIds.toolbar_ic_cardedit));
                items[0].setActionListener(new BookmarkEditModeActionListener(this));
                items[2] = null;
            }
        } else {
            // Add is offered only while canAddFolder passes both the item-count and depth limits;
            // Done is always present in edit mode.
            if (canAddFolder()) {
                // フォルダ追加
                items[0] = new ToolbarItem("Add", getResources().getDrawable(DrawableIds.toolbar_ic_new));
                items[0].setActionListener(new BookmarkAddFolderActionListener(this));
            } else {
                items[0] = null;
            }

            // 編集終了
            items[2] = new ToolbarItem("Done", getResources().getDrawable(DrawableIds.toolbar_ic_done));
            items[2].setActionListener(new BookmarkEndEditActionListener(this));
        }

        // The toolbar is rebuilt from scratch each time the folder or the mode changes.
        addToolbarItems(items);
        updateToolbar();
    }

    private void showLongTapActionSheet() {
        ActionSheetDialog dialog = createActionSheet();
        List<ActionItem> itemList = new ArrayList<ActionItem>();

        // The two entries return the long-tapped bookmark for the current tab or for a new tab;
        // the sheet's logout button is turned off.
        ActionItem sheetItem = new ActionItem(getString(StringIds2.BookmarkSheetItem_OpenSelf));
        sheetItem.setActinListener(new BookmarkFireActionListener(this));
        itemList.add(sheetItem);

        sheetItem = new ActionItem(getString(StringIds2.BookmarkSheetItem_OpenNew));
        sheetItem.setActinListener(new BookmarkFireNewTabActionListener(this));
        itemList.add(sheetItem);

        dialog.setActionSheetItems(itemList);
        dialog.setLogoutButtonEnable(false);

        showActionSheet(dialog);
    }

    @Override
    protected ServerResponse doNetAccess(int netAccessId, ServerRequest req) throws ApplicationException {
        // Maps each request number to its BookmarkApi call; unknown numbers go to the base class,
        // and API exceptions propagate to the caller.
        ServerResponse res;

        switch (netAccessId) {
        case WBROWSER_GETBOOKMARKLIST:
            res = doGetBookmark(netAccessId, (BookmarkRequest)req);
            break;
        case WBROWSER_DELETEBOOKMARK:
            res = doDeleteBookmark(netAccessId, (BookmarkRequest)req);
            break;
        case WBROWSER_UPDATEBOOKMARK:
            res = doUpdateBookmark(netAccessId, (BookmarkRequest)req);
            break;
        case WBROWSER_ADDBOOKMARKFOLDER:
            res = doAddBookmarkFolder(netAccessId, (BookmarkRequest)req);
            break;
        case WBROWSER_UPDATEBOOKMARKFOLDER:
            res = doUpdateBookmarkFolder(netAccessId, (BookmarkRequest)req);
            break;
        case WBROWSER_MOVEBOOKMARKITEM:
            res = doMoveBookmnarkItem(netAccessId, (BookmarkRequest)req);
            break;
        default:
            res = super.doNetAccess(netAccessId, req);
            break;
        }

        return res;
    }

    private ServerResponse doGetBookmark(int netAccessId, BookmarkRequest req) throws ClientException, ServiceUnavailableException, ResponseException {
        // The same pattern serves every do method: fetch the BookmarkApi instance and return its
        // response unchanged for postNetAccess.
        BookmarkApi api = (BookmarkApi)getDataAccessInstance(BookmarkApi.class);

        return api.getBookmarkList(req);
    }

    private ServerResponse doDeleteBookmark(int netAccessId, BookmarkRequest req) throws ClientException, ServiceUnavailableException, ResponseException {
        BookmarkApi api = (BookmarkApi)getDataAccessInstance(BookmarkApi.class);

        return api.deleteBookmark(req);
    }

    private ServerResponse doUpdateBookmark(int netAccessId, BookmarkRequest req) throws ClientException, ServiceUnavailableException, ResponseException {
        BookmarkApi api = (BookmarkApi)getDataAccessInstance(BookmarkApi.class);

        return api.updateBookmark(req);
    }

    private ServerResponse doAddBookmarkFolder(int netAccessId, BookmarkRequest req) throws ClientException, ServiceUnavailableException, ResponseException {
        BookmarkApi api = (BookmarkApi)getDataAccessInstance(BookmarkApi.class);

        return api.addBookmarkFolder(req);
    }

    private ServerResponse doUpdateBookmarkFolder(int netAccessId, BookmarkRequest req) throws ClientException, ServiceUnavailableException, ResponseException {
        BookmarkApi api = (BookmarkApi)getDataAccessInstance(BookmarkApi.class);

        return api.updateBookmarkFolder(req);
    }

    private ServerResponse doMoveBookmnarkItem(int netAccessId, BookmarkRequest req) throws ClientException, ServiceUnavailableException, ResponseException {
        BookmarkApi api = (BookmarkApi)getDataAccessInstance(BookmarkApi.class);

        return api.moveBookmark(req);
    }

    @Override
    protected boolean postNetAccess(int netAccessId, ServerResponse res) {
        boolean ret = true;

        // When the base class rejects the response, the dialog stays up, no handler runs and false
        // is returned.
        if (super.postNetAccess(netAccessId, res) == false) {
            ret = false;
        } else {
            dismissNetDialog();

            switch (netAccessId) {
            case WBROWSER_GETBOOKMARKLIST:
                // Every bookmark request here expects a BookmarkListResponse that carries the full
                // updated list.
                postGetBookmark(netAccessId, (BookmarkListResponse)res);
                break;
            case WBROWSER_DELETEBOOKMARK:
                postDeleteBookmark(netAccessId, (BookmarkListResponse)res);
                break;
            case WBROWSER_UPDATEBOOKMARK:
                postUpdateBookmark(netAccessId, (BookmarkListResponse)res);
                break;
            case WBROWSER_ADDBOOKMARKFOLDER:
                postAddBookmarkFolder(netAccessId, (BookmarkListResponse)res);
                break;
            case WBROWSER_UPDATEBOOKMARKFOLDER:
                postUpdateBookmarkFolder(netAccessId, (BookmarkListResponse)res);
                break;
            case WBROWSER_MOVEBOOKMARKITEM:
                postMoveBookmarkItem(netAccessId, (BookmarkListResponse)res);
                break;
            default:
                break;
            }
        }

        return ret;
    }
    
    // リクエストに対してのレスポンス受領後の処理
    private void postGetBookmark(int netAccessId, BookmarkListResponse res) {
        // Replaces the local list, publishes it globally so the next screen that reads
        // "BrowserBookmark_List" sees it, then redraws the current folder.
        mBookmark = res.getBookmarkList();
        setGlobalObject("BrowserBookmark_List", mBookmark);

        updateCurrentFolder();
    }

    private void postDeleteBookmark(int netAccessId, BookmarkListResponse res) {
        // The server returns the whole list after a delete, so the deleted item disappears when
        // the current folder is rebuilt.
        mBookmark = res.getBookmarkList();
        setGlobalObject("BrowserBookmark_List", mBookmark);

        updateCurrentFolder();

        dismissNetDialog();
    }

    private void postUpdateBookmark(int netAccessId, BookmarkListResponse res) {
        // The edited bookmark is shown from the server's list, not from the editor's copy.
        mBookmark = res.getBookmarkList();
        setGlobalObject("BrowserBookmark_List", mBookmark);

        updateCurrentFolder();

        dismissNetDialog();
    }

    private void postAddBookmarkFolder(int netAccessId, BookmarkListResponse res) {
        // The new folder shows up as a child of the current folder once it is rebuilt from the
        // returned list.
        mBookmark = res.getBookmarkList();
        setGlobalObject("BrowserBookmark_List", mBookmark);

        updateCurrentFolder();

        dismissNetDialog();
    }

    private void postUpdateBookmarkFolder(int netAccessId, BookmarkListResponse res) {
        // Re-resolving by idKey keeps the view in the current folder even when the folder itself
        // was renamed.
        mBookmark = res.getBookmarkList();
        setGlobalObject("BrowserBookmark_List", mBookmark);

        updateCurrentFolder();

        dismissNetDialog();
    }

    private void postMoveBookmarkItem(int netAccessId, BookmarkListResponse res) {
        // Move replies are handled like the others, so the new order comes from the server's list.
        mBookmark = res.getBookmarkList();

        setGlobalObject("BrowserBookmark_List", mBookmark);

        updateCurrentFolder();
    }

    @Override
    protected void postNetAlertDialog() {
        super.postNetAlertDialog();

        // Network error dialogs and cancelled requests both close the screen through
        // onErrorFinish.
        onErrorFinish();
    }
    
    @Override
    protected void postCanceledDialog() {
        super.postCanceledDialog();

        onErrorFinish();
    }

    private void onErrorFinish() {
        // The result code is RESULT_OK even on failure, so the caller must check
        // RESULT_KEY_CODITION (false here) to tell errors from a selection.
        Intent resultIntent = new Intent();

        // ブックマーク選択の成功可否(boolean)を返す
        resultIntent.putExtra(BookmarkListActivity.RESULT_KEY_CODITION, false);

        // リログイン要求の可能性があるか否かを返す(boolean)
        resultIntent.putExtra(BookmarkListActivity.RESULT_KEY_RELOGIN, mReloginFlag);

        setResult(RESULT_OK, resultIntent);
        finish();
    }

}
