/*
 * Screen shown before a mail is sent, presenting up to three pre-send check results from a
 * MailListResult: unused Bcc, mistransmission and attached files. onDataRequest or
 * onRestoreInstance builds a MailNudgeScreenData and passes it to setContents. setContents shows,
 * hides, enables and pre-ticks each section's checkbox and lists the flagged addresses or files.
 * onSaveInstance captures the checkbox and radio states so a restore can reapply them. The toolbar
 * Send action calls doSendMail, which finishes through the ActivityCallback only when every
 * checkbox is ticked.
 */
package jp.selrerex.android.ui.fragment;

import jp.selrerex.res.DrawableIds;
import jp.selrerex.res.LayoutIds;
import jp.selrerex.res.StringRes;
import jp.selrerex.res.ViewIds;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Map;

import jp.selrerex.android.data.state.MailNudgeScreenData;
import jp.selrerex.android.ui.util.MessageCodes;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.mail.CheckResult;
import jp.selrerex.common.data.mail.CheckStatus;
import jp.selrerex.common.data.mail.CheckType;
import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.util.StringUtils;

/**
 * <p>
 * メールアプリ：嫌々画面用フラグメントクラス.
 * </p>
 */
public class MailNudgeScreenFragment extends BaseFragment implements NetAccessCallback {
    private static final String TAG = "MailDetailFragment";

    public static final String NUDGESCREEN_DATA_KEY      = "NudgeScreenData";
    public static final String NUDGESCREEN_RESULT_KEY_SEND  = "NudgeScreenResultIsSend";
    public static final String NUDGESCREEN_RESULT_KEY_MOVEBCC  = "NudgeScreenResultIsMoveBcc";

    /**
     * Last target shown; onSaveInstance writes it back out, and a null incoming item in
     * onDataRequest leaves the previous one in place.
     */
    private MailListResult mTargetItem = null;

    private TextView mMessage = null;

    private LinearLayout mBccCheckLayout = null;
    private LinearLayout mPreventMistransmissionCheckLayout = null;
    private LinearLayout mAttachFileCheckLayout = null;

    private CheckBox mBccCheck = null;
    private CheckBox mPreventMistransmissionCheck = null;
    private CheckBox mAttachFileCheck = null;

    private TextView mBccCheckNudgeMessage = null;
    private TextView mPreventMistransmissionMessage = null;
    private TextView mAttachFileMessage = null;

    private TextView mBccCheckResultAddress = null;
    private TextView mPreventMistransmissionAddress = null;
    private TextView mAttachFileNoCheckPasswordList = null;
    private TextView mAttachFileNoCheckPassword = null;
    private TextView mAttachFileNoPasswordList = null;
    private TextView mAttachFileNoPassword = null;

    private RadioButton mBccCheckWithBcc = null;
    private RadioButton mBccCheckWithNonBcc = null;

    /**
     * Must be set through setMailNudgeScreenInterface before doSendMail can succeed, since
     * doSendMail calls it without a null check.
     */
    private ActivityCallback mInterface = null;

    private ScrollView mScrollView = null;

    @Override
    public int getFragmentId() {
        return MessageCodes.FRAGMENT_MAIL_NUDGESCREEN;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so the views used by setContents and doSendMail already exist
        // when the toolbar Send action is added.
        super.onActivityCreated(savedInstanceState);

        // Add ToolbarItem
        setToolbarItem();

        // Add Prepare Menu action sheet
        prepareMenuActionSheet();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * <p>
     * onCreate.
     * </p>
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * <p>
     * create fragment.
     * </p>
     *
     * @param inflater inflater
     * @param container container
     * @param savedInstanceState savedInstanceState
     * @return return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Binds every view field used by setContents, onSaveInstance and doSendMail; those methods
        // rely on this having run first.
        View view = inflater.inflate(LayoutIds.mailnudgescreen_fragment, container, false);

        mScrollView = (ScrollView) view.findViewById(ViewIds.MailNudgeScreen_ScrollView);

        mBccCheckLayout = (LinearLayout) view.findViewById(ViewIds.MailNudgeScreen_BccCheck_Layout);
        mPreventMistransmissionCheckLayout = (LinearLayout) view.findViewById(ViewIds.MailNudgeScreen_PreventMistransmissionCheck_Layout);
        mAttachFileCheckLayout = (LinearLayout) view.findViewById(ViewIds.MailNudgeScreen_AttachFileCheck_Layout);


        mMessage = (TextView) view.findViewById(ViewIds.MailNudgeScreen_Message);
        mBccCheck = (CheckBox) view.findViewById(ViewIds.MailNudgeScreen_BccCheck);
        mBccCheckNudgeMessage = (TextView) view.findViewById(ViewIds.MailNudgeScreen_BccCheckNudgeMessage);
        mPreventMistransmissionCheck = (CheckBox) view.findViewById(ViewIds.MailNudgeScreen_PreventMistransmissionCheck);
        mPreventMistransmissionMessage = (TextView) view.findViewById(ViewIds.MailNudgeScreen_PreventMistransmissionCheckNudgeMessage);
        mAttachFileCheck = (CheckBox) view.findViewById(ViewIds.MailNudgeScreen_AttachFileCheck);
        mAttachFileMessage = (TextView) view.findViewById(ViewIds.MailNudgeScreen_AttachFileCheckNudgeMessage);
        mBccCheckWithBcc = (RadioButton) view.findViewById(ViewIds.MailNudgeScreen_BccCheck_WithBcc);
        mBccCheckWithNonBcc = (RadioButton) view.findViewById(ViewIds.MailNudgeScreen_BccCheck_WithNonBcc);

        mBccCheckResultAddress = (TextView) view.findViewById(ViewIds.MailNudgeScreen_BccCheckAddress);
        mPreventMistransmissionAddress = (TextView) view.findViewById(ViewIds.MailNudgeScreen_PreventMistransmissionCheckAddress);
        mAttachFileNoCheckPasswordList = (TextView) view.findViewById(ViewIds.MailNudgeScreen_AttachFileNoCheckPasswordList);
        mAttachFileNoCheckPassword = (TextView) view.findViewById(ViewIds.MailNudgeScreen_AttachFileNoCheckPassword);
        mAttachFileNoPasswordList = (TextView) view.findViewById(ViewIds.MailNudgeScreen_AttachFileNoPasswordList);
        mAttachFileNoPassword = (TextView) view.findViewById(ViewIds.MailNudgeScreen_AttachFileNoPassword);

        return view;
    }

    /**
     * <p>
     * データ要求時の処理。
     * </p>
     *
     * @param workIntent
     *            表示データを含むIntent
     */
    public void onDataRequest(Intent workIntent) {
        if (isDebugMode()) {
            Log.v(TAG, "OnDataRequest");
        }
        // 送信結果チェック
        MailListResult item = (MailListResult) workIntent.getSerializableExtra(NUDGESCREEN_DATA_KEY);
        // A missing extra is only logged. setContents is still called, and then it returns early
        // because the item is null.
        if (item != null) {
            mTargetItem = item;
        } else {
            Log.v(TAG, "Mail Item is null from intent");
        }

        // A fresh request always defaults the Bcc radio choice to "with Bcc" through
        // setMoveBcc(true).
        MailNudgeScreenData data = new MailNudgeScreenData();
        data.setTargetItem(item);
        data.setMoveBcc(true);

        setContents(data);
    }

    /**
     * <p>
     * 保存状態からの復帰.
     * </p>
     *
     * @param newState
     *            the new saved State
     *
     * @see jp.selrerex.android.ui.fragment.BaseFragment#onRestoreInstance(Serializable)
     */
    @Override
    public void onRestoreInstance(Serializable newState) {
        MailNudgeScreenData data = null;
        // Any state that is not MailNudgeScreenData is ignored, leaving the screen as it is.
        if (newState != null && newState instanceof MailNudgeScreenData) {
            data = (MailNudgeScreenData) newState;


            prepareMenuActionSheet();
            setContents(data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * <p>
     * 保存データの作成.
     * </p>
     *
     * @return 保存状態
     *
     * @see jp.selrerex.android.ui.fragment.BaseFragment#onSaveInstance()
     */
    @Override
    public Serializable onSaveInstance() {

        // The radio state is saved as moveBcc, which setContents uses only when neither radio
        // button is already selected.
        MailNudgeScreenData data = new MailNudgeScreenData();

        data.setTargetItem(mTargetItem);
        data.setBccCheck(mBccCheck.isChecked());
        data.setMoveBcc(mBccCheckWithBcc.isChecked());
        data.setPreventMistransmissionCheck(mPreventMistransmissionCheck.isChecked());
        data.setAttachFileCheck(mAttachFileCheck.isChecked());

        return data;
    }

    /**
     * @param event
     *            MotionEvent
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ServerResponse doNetAccess(int type, ServerRequest request) {
        // This screen makes no server request and returns no response.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean postNetAccess(int type, ServerResponse result) {
        // Returns true without inspecting the response.
        return true;
    }

    private void prepareMenuActionSheet() {
        // Nothing to prepare.
    }

    /**
     * <p>
     * 嫌々画面の表示.
     * </p>
     * @param data 表示データ
     */
    private void setContents(MailNudgeScreenData data) {

        MailNudgeScreenData screenData = data;

        // Null data or a null target item leaves every view unchanged.
        if (screenData == null || screenData.getTargetItem() == null) {
            Log.d(TAG, "MailNudgeScreenFragmentData Item is null in setContents");
            return;
        }

        // The result map is looked up by four fixed keys. The main message entry is used without a
        // null check, while the three check sections each treat a missing entry like NO_CHECK.
        mTargetItem = screenData.getTargetItem();

        Map<String, CheckResult> mTargetMap = mTargetItem.getPreventMistransmissionCheckResultMap();

        CheckResult mainTargetItem = mTargetMap.get("NudgeScreenMessage");
        CheckResult bccTargetItem = mTargetMap.get("BccCheck");
        CheckResult preventItem = mTargetMap.get("MistransmissionCheck");
        CheckResult attachItem = mTargetMap.get("AttachedFileCheck");

        // Empty message text is replaced by "" so the view is cleared rather than keeping older
        // text.
        String tmp = mainTargetItem.getMessage();
        String mainMessage = tmp;
        if (StringUtils.isEmpty(tmp)) {
            mainMessage = "";
        }
        mMessage.setText(mainMessage);

        // Collects the Bcc check item keys, one per line, and stays empty unless the check was
        // flagged.
        StringBuilder bccAddress = new StringBuilder();

        //  Bcc未使用チェック
        if (bccTargetItem == null || CheckStatus.NO_CHECK.cmp(bccTargetItem.getResult())) {
            // A section that was not checked is hidden and pre-ticked, so it never blocks
            // doSendMail's all-ticked condition.
            mBccCheckLayout.setVisibility(View.GONE);
            mBccCheck.setChecked(true);
        } else {
            mBccCheckLayout.setVisibility(View.VISIBLE);

            String tmpMessage = bccTargetItem.getMessage();
            String bccMessage = tmpMessage;
            if (StringUtils.isEmpty(tmpMessage)) {
                bccMessage = "";
            }
            mBccCheckNudgeMessage.setText(bccMessage);

            // CHECK_OK locks the box ticked and hides the radio choice; any other result lets the
            // user tick it, starting from the saved state.
            if (CheckStatus.CHECK_OK.cmp(bccTargetItem.getResult())) {
                mBccCheck.setEnabled(false);
                mBccCheck.setChecked(true);

                mBccCheckWithBcc.setVisibility(View.GONE);
                mBccCheckWithNonBcc.setVisibility(View.GONE);
            } else {
                mBccCheck.setEnabled(true);
                mBccCheck.setChecked(screenData.isBccCheck());

                mBccCheckWithBcc.setVisibility(View.VISIBLE);
                mBccCheckWithNonBcc.setVisibility(View.VISIBLE);

                // A newline is added before a key only once the builder holds more than one
                // character. Example: keys "a@x" then "b@y" give "a@x", a newline, then "b@y".
                if  (bccTargetItem.getCheckItems() != null) {
                    for (Map.Entry<String, String> entry : bccTargetItem.getCheckItems().entrySet()) {
                        if (bccAddress.length() > 1) {
                            bccAddress.append("\n");
                        }
                        bccAddress.append(entry.getKey());
                    }
                }
            }
            // A radio choice that is already made survives repeated setContents calls; the saved
            // moveBcc value applies only when neither button is selected.
            if (!mBccCheckWithBcc.isChecked() && !mBccCheckWithNonBcc.isChecked()) {
                if (screenData.isMoveBcc()) {
                    mBccCheckWithBcc.setChecked(true);
                } else {
                    mBccCheckWithNonBcc.setChecked(true);
                }
            }
        }

        // The address list shows only when the failing branch collected keys; hidden and CHECK_OK
        // sections leave it empty and gone.
        if (bccAddress.length() > 0) {
            mBccCheckResultAddress.setText(bccAddress.toString());
            mBccCheckResultAddress.setVisibility(View.VISIBLE);
        } else {
            mBccCheckResultAddress.setVisibility(View.GONE);
        }

        StringBuilder preventAddress = new StringBuilder();

        //  誤送信防止チェック
        if (preventItem == null
                || CheckStatus.NO_CHECK.cmp(preventItem.getResult())) {
            // Same rule as the Bcc section: a missing entry or NO_CHECK hides the section and
            // ticks its box so sending is not blocked.
            mPreventMistransmissionCheckLayout.setVisibility(View.GONE);
            mPreventMistransmissionCheck.setChecked(true);
        } else {
            mPreventMistransmissionCheckLayout.setVisibility(View.VISIBLE);

            String preventMessage = preventItem.getMessage();
            String tmpPreventMessage = preventMessage;
            if (StringUtils.isEmpty(tmpPreventMessage)) {
                tmpPreventMessage = "";
            }
            mPreventMistransmissionMessage.setText(tmpPreventMessage);

            // CHECK_OK fixes the box as ticked and disabled; otherwise the saved tick state is
            // restored and the flagged keys are listed below.
            if (CheckStatus.CHECK_OK.cmp(preventItem.getResult())) {
                mPreventMistransmissionCheck.setEnabled(false);
                mPreventMistransmissionCheck.setChecked(true);
            } else {
                mPreventMistransmissionCheck.setEnabled(true);
                mPreventMistransmissionCheck.setChecked(screenData.isPreventMistransmissionCheck());

                if  (preventItem.getCheckItems() != null) {
                    for (Map.Entry<String, String> entry : preventItem.getCheckItems().entrySet()) {
                        if (preventAddress.length() > 1) {
                            preventAddress.append("\n");
                        }
                        preventAddress.append(entry.getKey());
                    }
                }
            }
        }

        if (preventAddress.length() > 0) {
            mPreventMistransmissionAddress.setText(preventAddress.toString());
            mPreventMistransmissionAddress.setVisibility(View.VISIBLE);
        } else {
            mPreventMistransmissionAddress.setVisibility(View.GONE);
        }


        // Attachment keys are split in two by the value of each check item, and each group feeds
        // its own list and label.
        StringBuilder yesPasswordAddress = new StringBuilder();
        StringBuilder noPasswordAddress = new StringBuilder();

        //  添付ファイルチェック
        if (attachItem == null || CheckStatus.NO_CHECK.cmp(attachItem.getResult())) {
            // Same rule as the other two sections, so an unchecked attachment result cannot block
            // doSendMail.
            mAttachFileCheckLayout.setVisibility(View.GONE);
            mAttachFileCheck.setChecked(true);
        } else {
            mAttachFileCheckLayout.setVisibility(View.VISIBLE);

            String attachMessage = attachItem.getMessage();
            String tmpAttachMessage = attachMessage;
            if (StringUtils.isEmpty(tmpAttachMessage)) {
                tmpAttachMessage = "";
            }
            mAttachFileMessage.setText(tmpAttachMessage);

            if (CheckStatus.CHECK_OK.cmp(attachItem.getResult())) {
                mAttachFileCheck.setEnabled(false);
                mAttachFileCheck.setChecked(true);
            } else {
                mAttachFileCheck.setEnabled(true);
                mAttachFileCheck.setChecked(screenData.isAttachFileCheck());
                if  (attachItem.getCheckItems() != null) {
                    for (Map.Entry<String, String> entry : attachItem.getCheckItems().entrySet()) {
                        // Entries whose value matches NO_CHECK_FILE_PASSWORD go to
                        // yesPasswordAddress; every other value goes to noPasswordAddress. The
                        // same newline rule as the Bcc list applies.
                        if (CheckType.NO_CHECK_FILE_PASSWORD.cmp(entry.getValue())) {
                            if (yesPasswordAddress.length() > 1) {
                                yesPasswordAddress.append("\n");
                            }
                            yesPasswordAddress.append(entry.getKey());
                            continue;
                        }
                        if (noPasswordAddress.length() > 1) {
                            noPasswordAddress.append("\n");
                        }
                        noPasswordAddress.append(entry.getKey());
                    }
                }
            }
        }

        // Each label and its list are shown or hidden together, and only when that group collected
        // at least one key.
        if (yesPasswordAddress.length() > 0) {
            // パスワードチェックなし添付
            mAttachFileNoCheckPasswordList.setText(yesPasswordAddress.toString());
            mAttachFileNoCheckPassword.setText(StringRes.MailNudgeScreen_AttachFileCheck_NoCheckPassword);
            mAttachFileNoCheckPasswordList.setVisibility(View.VISIBLE);
            mAttachFileNoCheckPassword.setVisibility(View.VISIBLE);
        } else {
            mAttachFileNoCheckPasswordList.setVisibility(View.GONE);
            mAttachFileNoCheckPassword.setVisibility(View.GONE);
        }
        if (noPasswordAddress.length() > 0) {
            // パスワードなし添付
            mAttachFileNoPasswordList.setText(noPasswordAddress.toString());
            mAttachFileNoPassword.setText(StringRes.MailNudgeScreen_AttachFileCheck_NoPassword);
            mAttachFileNoPasswordList.setVisibility(View.VISIBLE);
            mAttachFileNoPassword.setVisibility(View.VISIBLE);
        } else {
            mAttachFileNoPasswordList.setVisibility(View.GONE);
            mAttachFileNoPassword.setVisibility(View.GONE);
        }



        // Returns the scroll position to the top after the content is rebuilt.
        mScrollView.scrollTo(0, 0);
    }

    /**
     * <p>
     * ツールバーにアイテムを設定します。
     * </p>
     */
    private void setToolbarItem() {
        // The array has three slots, but only slot 2 is filled, with the Send item; slots 0 and 1
        // stay null.
        ToolbarItem[] items = new ToolbarItem[3];

        /*
         * Mail Send
         */
        Drawable drawable = getResources().getDrawable(DrawableIds.toolbar_exec_sendmail);
        items[2] = new ToolbarItem("Send", drawable);
        // The send action holds this fragment, so a tap leads into doSendMail.
        items[2].setActionListener(new MailNudgeSendAction(this));

        addToolbarItems(items);
    }

    /**
     * <p>
     * nudge画面設定.
     * </p>
     * @param ni nudge画面コールバック
     */
    public void setMailNudgeScreenInterface(ActivityCallback ni) {
        mInterface = ni;
    }

    final void doSendMail() {
        // Sending requires all three boxes ticked. Hidden and CHECK_OK sections are already ticked
        // by setContents, so in practice only the user-editable boxes decide.
        if (mBccCheck.isChecked()
                && mPreventMistransmissionCheck.isChecked()
                && mAttachFileCheck.isChecked()) {
            // Passes the Bcc radio choice along so the caller knows whether to move recipients to
            // Bcc.
            mInterface.finishFragment(true, mBccCheckWithBcc.isChecked());
        } else {
            // Otherwise an alert is shown with only an OK button, and the screen stays open.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(StringRes.MailNudgeScreen_NoCheck_PrevMistransmissonCheckResult));
            builder.setPositiveButton("OK", null);
            builder.show();
        }
    }
}
