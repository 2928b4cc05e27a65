/*
 * A request holding only a module code and request type, both kept by ProviderRequest.
 */
package jp.selrerex.common.data.crm;

public class SimpleParam extends ProviderRequest {

	/**
	 * コンストラクタです。
	 * 
	 * @param moduleCode モジュールコード 
	 */
	public SimpleParam(String moduleCode, int requestType) {
		super(moduleCode, requestType);
	}

}
