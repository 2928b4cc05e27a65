package jp.selrerex.android.ui.account;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.ServiceAccount;

/**
 * Reads the account of a UnifiedCom.do provider into a ServiceAccountList. Its properties keyed
 * tel... are the phone options and mail... the mail options (name: label, text: launcher URL,
 * checked: switched on); the property extno holds the extension number.
 */
public final class UcServiceAccounts {

    private UcServiceAccounts() {
    }

    /**
     * @return the lists of the account; null when there is no account
     */
    public static ServiceAccountList getUCServiceAccountList(ServiceAccount account) {
        if (account == null) {
            return null;
        }
        List phone = new ArrayList();
        List mail = new ArrayList();
        String extNo = null;
        for (Object obj : account.getList()) {
            PropertyItem item = (PropertyItem) obj;
            String key = item.getKey() == null ? "" : item.getKey();
            if (key.equals("extno")) {
                extNo = item.getText();
            } else if (key.startsWith("tel")) {
                phone.add(new ServiceOption(item.getName(), item.getText(), item.isChecked()));
            } else if (key.startsWith("mail")) {
                mail.add(new ServiceOption(item.getName(), item.getText(), item.isChecked()));
            }
        }
        ServiceAccountList list = new ServiceAccountList(account.getProviderNo());
        list.setPhone(phone);
        list.setMail(mail);
        list.setSetting(new PerfLog(extNo));
        return list;
    }
}
