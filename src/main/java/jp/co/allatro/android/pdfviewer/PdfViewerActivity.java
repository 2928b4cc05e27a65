/*
 * Shows a PDF through the remote rendering service: onStart binds the service client, a completed
 * bind reaches serviceConnected, which starts an opening task, and onStop starts a closing task.
 * layout builds the page slider dialog, the main page view fed by a PageAdapter over the same
 * client, and the toolbar, all shaped by mPageCount. The current page lives in a PageState that is
 * saved to and restored from the application object, and it is kept in step with the slider and
 * the main view. A nested dialog fragment collects a document password.
 */
package jp.co.allatro.android.pdfviewer;

import jp.selrerex.android.resources.StyleIds;
import jp.selrerex.res.DrawableIds;
import jp.selrerex.res.LayoutIds;
import jp.selrerex.res.StringRes;
import jp.selrerex.res.ViewIds;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import jp.co.allatro.android.pdfrenderingservice.PDFRenderingServiceClient;
import jp.co.allatro.android.pdfrenderingservice.PDFRenderingServiceClientObserver;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.view.PagerDialog;
import jp.selrerex.android.ui.view.ToolbarItem;

public class PdfViewerActivity extends TimerBaseActivity implements PageChangeListener, PDFRenderingServiceClientObserver {
    private PageState mActivityData;
    PdfViewerMainView mMainView;
    private PagerDialog mPageSlider;
    boolean mPageSliderVisible;
    /**
     * Created with this activity as observer, so a completed bind calls serviceConnected here.
     */
    volatile PDFRenderingServiceClient mServiceClient = new PDFRenderingServiceClient(this);
    /**
     * layout reads this for the slider range, the adapter and the toolbar, so it must hold the
     * page total before layout runs.
     */
    volatile int mPageCount = 0;

    /**
     * Moves all three holders of the current page together: saved state, slider and main view.
     */
    final void changePage(int page) {
        mActivityData.setCurrentPage(page);
        mPageSlider.setCurrentPage(page);
        mMainView.changePage(page);
    }

    private void close() {
        CloseServiceTask task = new CloseServiceTask(this);
        task.execute(new Void[]{null});
    }

    /**
     * Stores the new dialog in mPageSlider as well as returning it; the slider's upper bound is
     * mPageCount.
     */
    private PagerDialog createPageSlider(int currentPage) {
        mPageSlider = new PagerDialog(this, StyleIds.Selrerex_SvgtPager, isGalaho());
        mPageSlider.setOwnerActivity(this);
        mPageSlider.setPageMax(mPageCount);
        mPageSlider.setCurrentPage(currentPage);
        mPageSlider.setOnPageChangeListener(new PageSliderChangeListener(this));
        return mPageSlider;
    }

    final void hidePageSlider() {
        if (mPageSlider != null) {
            mPageSlider.hide();
            mPageSliderVisible = false;
        }
    }

    final void layout() {
        // The slider and main view are created before changePage, which writes to both. The saved
        // current page is applied so that a recreated activity returns to it.
        mPageSlider = createPageSlider(mActivityData.getCurrentPage());
        mMainView = new PdfViewerMainView(this, this);
        mMainView.setAdapter(new PageAdapter(this, mServiceClient, mPageCount));
        mMainView.setFocusable(true);
        mMainView.requestFocus();
        changePage(mActivityData.getCurrentPage());
        RelativeLayout mainView = new RelativeLayout(this);
        mainView.setBackgroundResource(DrawableIds.svgtbackground);
        mainView.addView(mMainView);
        setContentView(mainView);
        setToolbarItem();
    }

    private void open() {
        OpenDocumentTask task = new OpenDocumentTask(this);
        task.execute(new Void[]{null});
    }

    private void setToolbarItem() {
        // Uses three fixed slots. With more than one page, the slider toggle goes in slot 0 on
        // Galaho and slot 2 elsewhere, and on Galaho slots 1 and 2 hold expand and collapse. A
        // single-page document on a non-Galaho device therefore passes three nulls.
        ToolbarItem[] items = new ToolbarItem[3];
        int currentPos = 0;
        if (this.mPageCount > 1) {
            if (!isGalaho()) {
                currentPos = 2;
            }
            items[currentPos] = new ToolbarItem("Slider", getResources().getDrawable(DrawableIds.toolbar_viewer));
            items[currentPos].setActionListener(new PageSliderToggleListener(this));
        }

        if (isGalaho()) {
            items[1] = new ToolbarItem("Expand", getResources().getDrawable(DrawableIds.toolbar_expand));
            items[1].setActionListener(new ZoomInListener(this));
        }

        if (isGalaho()) {
            items[2] = new ToolbarItem("Collapse", getResources().getDrawable(DrawableIds.toolbar_collapse));
            items[2].setActionListener(new ZoomOutListener(this));
        }

        this.addToolbarItems(items);
        this.updateToolbar();
    }

    final void showPageSlider() {
        if (mPageSlider != null) {
            mPageSlider.show();
            mPageSliderVisible = true;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean onBackActionFired() {
        // Drops the application-wide PDF bytes before leaving so they can be collected;
        // onBackPressed does the same.
        setGlobalObject("PdfData", null);
        System.gc();
        return super.onBackActionFired();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onBackPressed() {
        setGlobalObject("PdfData", null);
        System.gc();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mMainView != null) {
            mMainView.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (mPageSlider != null) {
            mPageSlider.dismiss();
        }
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Page state comes from the application object keyed by this class, matching
        // onSaveInstanceState. It may be null, which onResume handles.
        mActivityData = (PageState)mApplication.restoreInstance(this.getClass());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh PageState is made only when nothing was restored, so a restored page survives.
        if (mActivityData == null) {
            mActivityData = new PageState(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mApplication.saveInstance(this.getClass(), mActivityData);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The application context stored here is also the one unbindService uses later.
        mServiceClient.setContext(getApplicationContext());
        // サービスにバインドする
        if (!mServiceClient.bindService()) {
            showAlert(getString(StringRes.PdfViewer_PdfBrowse), getString(StringRes.PdfViewer_FailedBindService));
        }
    }

    @Override
    public void onStop() {
        // Starts the closing task each time the activity stops; binding is requested again in the
        // next onStart.
        close();
        super.onStop();
    }

    @Override
    public void onUserInteraction() {
        // Any key, touch or trackball event hides the slider dialog.
        hidePageSlider();
        super.onUserInteraction();
    }

    @Override
    public void pageChanged(int page) {
        // Unlike changePage, this leaves the main view alone and updates only the saved state and
        // the slider.
        mActivityData.setCurrentPage(page);
        mPageSlider.setCurrentPage(page);
    }
    @Override
    public void serviceConnected() {
        // The stub is already stored when this runs, so the document can be opened now.
        open();
    }
    /**
     * Password dialog whose OK and Cancel actions are handled by listener classes given this
     * fragment and its dialog.
     */
    public static class PasswordFragment extends DialogFragment {
        ResultCallback callback;
        private Dialog dialog;
        public PasswordFragment()
        {
        }
        /**
         * The callback is kept only in a field, so a fragment re-created through the no-argument
         * constructor has none.
         */
        public PasswordFragment(final ResultCallback callback)
        {
            this.callback = callback;
        }
        public String getPassword()
        {
            // Reads the field of the dialog built in onCreateDialog, so it works only after that
            // method has run.
            EditText textView=(EditText) dialog.findViewById(ViewIds.Password_text);
            return textView.getText().toString();
        }
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Re-created after a rotation without its callback: the reopened document asks again.
            if (callback == null) {
                dismiss();
            }
        }
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            dialog = new Dialog(getActivity());
            dialog.setContentView(LayoutIds.password_dialog);
            dialog.setTitle("Enter Password");
            // OK ボタン押下時の処理
            final View btnOK = dialog.findViewById(ViewIds.Button_OK);
            btnOK.setOnClickListener(new PasswordConfirmListener(this, dialog));
            // Cancel button
            final View btnCancel = dialog.findViewById(ViewIds.Button_Cancel);
            btnCancel.setOnClickListener(new PasswordCancelListener(this, dialog));

            return dialog;
        }
    }
}
