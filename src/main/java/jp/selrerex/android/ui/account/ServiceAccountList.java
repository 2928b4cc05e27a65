/*
 * Holds account data for one provider. The provider number is fixed at construction. The phone and
 * mail lists and the PerfLog setting start as null and are filled later through setters. toString
 * prints all four fields, and unset ones appear as null.
 */
package jp.selrerex.android.ui.account;

import java.util.List;

public class ServiceAccountList {

    /**
     * Raw List types, so no element type is checked when phone or mail is stored or read.
     */
    private List phone = null;
    private List mail = null;
    private PerfLog                   setting   = null;
    /**
     * Set only by the constructor; no setter changes it afterwards.
     */
    private int                           providerNo = 0;

    public ServiceAccountList( int providerNo_ ) {

        this.providerNo = providerNo_;

    }

    /**
     * @return mail
     */
    public List getMail() {

        return this.mail;

    }

    /**
     * @return phone
     */
    public List getPhone() {

        return this.phone;

    }

    /**
     * @return providerNo
     */
    public int getProviderNo() {

        return this.providerNo;

    }

    /**
     * @return setting
     */
    public PerfLog getSetting() {

        return this.setting;

    }

    /**
     * @param mail_
     * セットする mail
     */
    public void setMail( List mail_ ) {

        this.mail = mail_;

    }

    /**
     * @param phone_
     * セットする phone
     */
    public void setPhone( List phone_ ) {

        this.phone = phone_;

    }

    /**
     * @param setting_
     * セットする setting
     */
    public void setSetting( PerfLog setting_ ) {

        this.setting = setting_;

    }

    /**
     * @return 文字列
     */
    public String toString() {

        return "UCServiceAccountList{" +
               "providerNo=" + providerNo +
               "  setting=" + setting +
               ", phone=" + phone +
               ", mail=" + mail + "}";

    }

}
