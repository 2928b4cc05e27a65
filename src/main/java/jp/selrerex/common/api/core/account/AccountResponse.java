/*
 * Serializable account API reply; all of its fields and accessors come from the inherited
 * AccountInfo.
 */
package jp.selrerex.common.api.core.account;

import java.io.Serializable;

/**
 * アカウントAPIの応答.
 */
public class AccountResponse extends jp.selrerex.common.data.account.AccountInfo implements Serializable {

    private static final long serialVersionUID = -7294407478068373792L;
}
