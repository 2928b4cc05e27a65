/*
 * Adds reply, reply-all, forward and a top more button to the mail detail screen, and controls
 * when the more button is visible. initilizeLayout wires each button to a listener that calls back
 * into this fragment. updateToolBar, gotMailBody and onDataRequest then show or hide the more
 * button, depending on whether the full text is loaded and on the view mode. The intent for link
 * handling targets LinkifyMailViewActivity.
 */
package jp.selrerex.android.ui.fragment.mail;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import jp.selrerex.android.ui.fragment.MailDetailFragment;
import jp.selrerex.android.ui.mail.LinkifyMailViewActivity;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.util.ViewMode;
import jp.selrerex.res.LayoutIds;
import jp.selrerex.res.ViewIds;
import jp.selrerex.common.data.mail.MailMessage;

/**
 * UX用のメール詳細フラグメント
 */
public class MailDetailFragmentUx extends MailDetailFragment {

    private View mMoreBtnTop = null;
    private View mReplyBtn = null;
    private View mReplyAllBtn = null;
    private View mForwardBtn = null;

    // リンク対応実装
    @Override
    protected Intent createLinkifyMailActivityIntent(MailMessage item) {
        long tm=PerformanceTimer.start();
        Intent intent = LinkifyMailViewActivity.createIntent(this.getActivity(),mData.getUrl(), mData.getMenuId(), item);
        PerformanceTimer.end(tm);
        return intent;
    }

    @Override
    protected void initilizeLayout(View rootView) {
        // The parent layout set-up runs first. The four views must exist in the root view, since
        // each is given a listener without a null check.
        super.initilizeLayout(rootView);

        mReplyBtn = (ImageButton) rootView.findViewById(ViewIds.MailDetail_ReplyBtn);
        mReplyAllBtn = (ImageButton) rootView.findViewById(ViewIds.MailDetail_ReplyAllBtn);
        mForwardBtn = (ImageButton) rootView.findViewById(ViewIds.MailDetail_ForwardBtn);
        mMoreBtnTop = rootView.findViewById(ViewIds.MailDetail_MoreBtnTop);
        mReplyBtn.setOnClickListener(new ReplyClickListener(this));
        mReplyAllBtn.setOnClickListener(new ReplyAllClickListener(this));
        mForwardBtn.setOnClickListener(new ForwardClickListener(this));
        mMoreBtnTop.setOnClickListener(new MoreClickListener(this));
    }

    @Override
    protected int getRootViewId() {
        long tm=PerformanceTimer.start();
        int id =LayoutIds.maildetail_fragment_ux;
        PerformanceTimer.end(tm);
        return id;
    }

    @Override
    public void updateToolBar() {
        if(mMoreBtnTop != null){
            // The button stays visible while there is no target mail or its full text has not been
            // fetched.
            if(mTargetItem == null || !mTargetItem.isGotAll()){
                mMoreBtnTop.setVisibility(View.VISIBLE);
            }else{
                //全文取得済み
                mMoreBtnTop.setVisibility(View.GONE);
            }
        }
    }

    // 全文表示ボタンを非表示とする
    @Override
    public void gotMailBody(){
        if(mMoreBtnTop != null){
            mMoreBtnTop.setVisibility(View.GONE);
        }
    }

    // 制限表示モードでは全文表示ボタンを隠す
    @Override
    public void onDataRequest() {
        super.onDataRequest();
        // This check follows super.onDataRequest(), so in restricted mode the button is hidden
        // when this method returns. It needs initilizeLayout to have set mMoreBtnTop.
        if(mViewMode == ViewMode.RESTRICT_VIEW){
            mMoreBtnTop.setVisibility(View.GONE);
        }
    }
 }
