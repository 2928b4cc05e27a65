/*
 * Yes handler for the prompt shown when Wi-Fi drops. Yes resets the disconnect counter, starts a
 * VPN connection with the configured profile and the stored temporary credentials, and clears the
 * Wi-Fi flag; No only resets the counter.
 */
package jp.selrerex.android.ui;

import jp.selrerex.common.util.StringUtils;

class VpnConnectConfirmHandler implements YesNoHandler {
    private final WifiStateReceiver receiver;

    VpnConnectConfirmHandler(WifiStateReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void performYes() {
        // Resetting countWifiDisConnect to 0 lets the next Wi-Fi loss show the prompt again,
        // because the receiver posts it only when the count reaches 1.
        BaseTopActivity.countWifiDisConnect = 0;
        // An empty configured connection profile falls back to VPN_PROFILE_NAME.
        String profileName = StringUtils.isEmpty(((BaseTopActivity)receiver.mContext).mApplication.getAnyConnectClientConnectionProfile()) ? ((BaseTopActivity)receiver.mContext).mApplication.VPN_PROFILE_NAME : ((BaseTopActivity)receiver.mContext).mApplication.getAnyConnectClientConnectionProfile();
        String LoginId = ((BaseTopActivity)receiver.mContext).mApplication.getAnyConnectTempUserId();
        String LoginPwd = ((BaseTopActivity)receiver.mContext).mApplication.getAnyConnectTempPassword();
        String authKey = ((BaseTopActivity)receiver.mContext).mApplication.getAnyConnectTempAuthKey();
        // receiver.mContext is the context saved by the latest broadcast, and the receiver casts
        // it to BaseTopActivity.
        receiver.anyConnect_Connect(receiver.mContext, profileName, LoginId, LoginPwd, authKey);
        ((BaseTopActivity)receiver.mContext).mApplication.setWifiConectFlag(false);
    }

    @Override
    public void performNo() {
        BaseTopActivity.countWifiDisConnect = 0;
    }
}
