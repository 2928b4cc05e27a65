package jp.selrerex.android.ui.account;

import java.util.List;

import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.common.util.PhoneUtil;

/**
 * Phone calls from the action sheet: through a UC option's launcher URL or straight to tel:.
 */
public final class PhoneActionHelper {

    private PhoneActionHelper() {
    }

    /**
     * @param listeners run after the call, in order; null entries are skipped
     * @return the item of the option; null when its URL gives no launcher URI
     */
    public static ActionItem createActionSheetItem(ServiceOption option, PerfLog setting,
            final TimerBaseActivity activity, String phoneNumber, final List<ActionListener> listeners) {
        final LauncherUri uri = LauncherUriUtil.createUrlInfo(option.getUrl(),
                setting == null ? null : setting.getExtNo(), phoneNumber);
        if (uri == null) {
            return null;
        }
        ActionItem item = new ActionItem(option.getLabel());
        item.setActinListener(new ActionListener() {
            @Override
            public void onActionFired() {
                PhoneUtil.phoneCall(uri, activity);
                for (ActionListener listener : listeners) {
                    if (listener != null) {
                        listener.onActionFired();
                    }
                }
            }
        });
        return item;
    }

    public static void executeTelephone(TimerBaseActivity activity, String phoneNumber) {
        PhoneUtil.phoneCall(LauncherUriUtil.createTelUri(phoneNumber), activity);
    }
}
