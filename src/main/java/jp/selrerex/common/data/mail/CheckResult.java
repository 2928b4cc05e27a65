/*
 * Carries the outcome of one named check as four mutable fields: a check type, a result string, a
 * message and a map of checked items. The constructor sets all four at once, and the setters
 * replace them one at a time. It is Serializable, so instances can be written with Java object
 * streams.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;
import java.util.Map;

public class CheckResult implements Serializable{
	
	private static final long serialVersionUID = -8280303096836731693L;
    private String result;
    private String message;
    
    private String checkType;
    
    private Map checkItems;
    
	public CheckResult(String checkType,String result,String message,Map checkItems){
		this.checkType = checkType;
		this.result = result;
		this.message = message;
		this.checkItems = checkItems;
	}
	
	public Map<String, String> getCheckItems() {
		return checkItems;
	}
	public String getCheckType() {
		return checkType;
	}
	public String getMessage() {
		return message;
	}
	public String getResult() {
		return result;
	}
	public void setCheckItems(Map checkItems) {
		this.checkItems = checkItems;
	}
	public void setCheckType(String checkType) {
		this.checkType = checkType;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setResult(String result) {
		this.result = result;
	}
 
	
}
