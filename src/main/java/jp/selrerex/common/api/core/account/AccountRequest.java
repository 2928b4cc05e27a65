/*
 * Core API account request that inherits everything unchanged from the data-layer AccountRequest.
 */
package jp.selrerex.common.api.core.account;

public class AccountRequest extends jp.selrerex.common.data.account.AccountRequest {

}
