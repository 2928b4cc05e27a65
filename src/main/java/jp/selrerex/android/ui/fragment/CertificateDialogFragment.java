/*
 * Shows a dialog about an SSL certificate problem and lets the user accept it temporarily, deny it
 * temporarily, or cancel. newInstance stores a manager id and a data id as arguments, and onCreate
 * reads them back. onCreateView inflates the layout and binds the three buttons. onActivityCreated
 * then asks the callback for the SslCertificateTarget, appends the host or subject CN and the
 * SHA-1 fingerprint to the main text, and adds one row for the most important error. This order
 * matters because onActivityCreated needs both the ids and the bound views. If no target or no
 * errors are found, isValid stays false and onStart dismisses the dialog.
 */
package jp.selrerex.android.ui.fragment;

import jp.selrerex.res.LayoutIds;
import jp.selrerex.res.StringRes;
import jp.selrerex.res.ViewIds;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import jp.selrerex.android.data.state.SslErrorUtils;
import jp.selrerex.android.ssl.SslCertificateTarget;
import jp.selrerex.common.certificate.CertificateErrorType;
import jp.selrerex.common.certificate.CertificateField;
import jp.selrerex.common.certificate.CertificateUtils;

public class CertificateDialogFragment extends DialogFragment {
    private static final String KEY_MANAGER_ID = "managerId";
    private static final String KEY_DATA_ID = "dataId";

    private static final String TAG = CertificateDialogFragment.class.getSimpleName();

    /**
     * Read from the arguments in onCreate and passed with managerId to getErrorInfo to pick the
     * target to show.
     */
    String dataId;

    /**
     * Also the key handed to a CallbackProvider, so it must be set by onCreate before getCallback
     * runs.
     */
    String managerId;

    private LinearLayout errorDisplayArea;

    /**
     * Becomes true only at the very end of onActivityCreated; onStart checks it to close a dialog
     * that has nothing to show.
     */
    private boolean isValid = false;

    private TextView mainTextView;

    /**
     * Looks up the callback in this order: the activity itself if it implements
     * CertificateCallback, then a CallbackProvider activity asked by managerId. It returns null
     * when there is no activity or neither applies.
     */
    final CertificateCallback getCallback() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return null;
        }
        if (activity instanceof CertificateCallback) {
            return (CertificateCallback) activity;
        }

        if (activity instanceof CallbackProvider) {
            @SuppressWarnings("unchecked")
            CertificateCallback result = (CertificateCallback)
                ((CallbackProvider) activity).getCallback(this, CertificateCallback.class, managerId);

            return result;
        }
        return null;
    }

    // Set arguments
    public static CertificateDialogFragment newInstance(String managerId, String dataId) {
        // Ids travel in the argument Bundle rather than in fields so that they survive the
        // fragment being recreated.
        CertificateDialogFragment frag = new CertificateDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MANAGER_ID, managerId);
        args.putString(KEY_DATA_ID, dataId);
        frag.setArguments(args);

        return frag;
    }

    /**
     * dismiss() that tolerates a saved state. This support library keeps it package-private
     * (dismissInternal(true)), and onDismiss reaches it.
     */
    public void dismissAllowingStateLoss() {
        // Reached from onStart when onActivityCreated found no usable target.
        onDismiss(null);
    }

    /**
     * Each button reports its fixed CertificateResponse through a CertificateButtonClickListener
     * that holds this fragment.
     */
    private void setButtonEvent(View view, int id, CertificateResponse response) {
        Button button = (Button) view.findViewById(id);
        button.setOnClickListener(new CertificateButtonClickListener(this, response));
    }

    private static String toErrorIconStr(CertificateErrorType errorType) {
        String result;
        // The switch has only a default branch, so every error type yields a single space.
        switch (errorType) {
        default:
            result = " ";
            break;
        }

        return result;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A null callback leaves target null, which takes the same early exit as missing data.
        CertificateCallback callback = getCallback();
        SslCertificateTarget target = null;
        if (callback != null) {
            target = callback.getErrorInfo(managerId, dataId);
        }
        // Returning here keeps isValid false, so onStart closes the dialog; it also guarantees
        // getMostImportant below gets a non-empty error list.
        if (target == null || target.errors.size() == 0) {
            Log.e(TAG, "dialog data is missing.");
            isValid = false;
            return;
        }

        // The label is "host" when the target names a host; otherwise the subject CN from the
        // certificate is used with the label "cn".
        String hostKey = "";
        String hostValue = "";
        if (target.host != null && target.host.length() > 0) {
            hostKey = "host";
            hostValue = target.host;
        }

        Map<CertificateField, String> info = target.getCertificateInfo();

        // Fall back to the subject CN when no host is known
        if (hostValue.length() == 0) {
            String cn = info.get(CertificateField.SubjectCN);
            if (cn != null && cn.length() > 0) {
                hostKey = "cn";
                hostValue = cn;
            }
        }

        byte[] fp = CertificateUtils.getFingerprint(target.certificate);
        // The parenthesised block is written only if there is a label value or a fingerprint.
        // Example: host "a.example" with a fingerprint appends "(host=a.example", a newline, then
        // "sha1=" and the hex bytes joined by ":", then ")".
        if (hostValue.length() > 0 || fp != null) {
            mainTextView.append("(");

            // Makes sure a newline separates the fingerprint only when a host or CN line was
            // written before it.
            boolean needsBr = false;
            if (hostValue.length() > 0) {
                needsBr = true;

                mainTextView.append(hostKey);
                mainTextView.append("="); //$NON-NLS-1$
                mainTextView.append(hostValue);
            }

            if (fp != null) {
                if (needsBr) {
                    mainTextView.append("\n");
                }
                mainTextView.append("sha1="); //$NON-NLS-1$
                mainTextView.append(CertificateUtils.hexify(fp, true, ":"));
            }
            mainTextView.append(")");
        }

        LinearLayout errorDisplayArea = this.errorDisplayArea;
        LayoutInflater factory = LayoutInflater.from(errorDisplayArea.getContext());
        Resources resources = getResources();
        // Only the single most important error gets a row, however many errors the target carries.
        CertificateErrorType mostImportant = CertificateErrorType.getMostImportant(target.errors);

        // The row is inflated with attachToRoot false and then added explicitly, so its layout
        // parameters come from errorDisplayArea.
        View v = factory.inflate(LayoutIds.certificate_alert_item,
                errorDisplayArea, false);
        ((TextView) v.findViewById(ViewIds.Certificate_AlertItem_ErrorIcon)).append(toErrorIconStr(mostImportant));
        ((TextView) v.findViewById(ViewIds.Certificate_AlertItem_ErrorMessage))
            .append(SslErrorUtils.createErrorMessage(resources, info, mostImportant));

        errorDisplayArea.addView(v);

        this.isValid = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments is assumed non-null, which holds when the fragment is built through
        // newInstance.
        managerId = getArguments().getString(KEY_MANAGER_ID);
        dataId = getArguments().getString(KEY_DATA_ID);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setTitle(getString(StringRes.Certificate_Alert_Title));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fields bound here are used later in onActivityCreated, which runs after this method.
        View root = inflater.inflate(LayoutIds.certificate_alert, container, false);

        mainTextView = (TextView) root.findViewById(ViewIds.Certificate_Alert_MainMessage);
        errorDisplayArea =
            (LinearLayout) root.findViewById(ViewIds.Certificate_Alert_ErrorDisplayArea);

        setButtonEvent(root, ViewIds.Certificate_Alert_TempAcceptBtn, CertificateResponse.ACCEPT_TEMPORARY);
        setButtonEvent(root, ViewIds.Certificate_Alert_TempDenyBtn, CertificateResponse.DENY_TEMPORARY);
        setButtonEvent(root, ViewIds.Certificate_Alert_CancelBtn, CertificateResponse.CANCEL);

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Also runs on every later onStart, so a dialog that failed to load never stays on screen.
        if (!isValid) {
            dismissAllowingStateLoss();
        }
    }
}
