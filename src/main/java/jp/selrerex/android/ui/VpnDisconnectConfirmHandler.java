/*
 * Yes handler for the prompt shown on joining a listed Wi-Fi network. Yes disconnects the VPN
 * client, and both answers reset countWifiConnect so the prompt can appear again.
 */
package jp.selrerex.android.ui;

class VpnDisconnectConfirmHandler implements YesNoHandler {
    private final WifiStateReceiver receiver;

    VpnDisconnectConfirmHandler(WifiStateReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void performYes() {
        BaseTopActivity.countWifiConnect = 0;
        receiver.anyConnect_DisConnect(receiver.mContext);
    }

    @Override
    public void performNo() {
        BaseTopActivity.countWifiConnect = 0;
    }
}
