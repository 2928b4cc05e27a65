/*
 * Lists attachment states; toString returns each state's string, which
 * AttachFileInfo.getAttachStatus(String) matches exactly to map text back.
 */
package jp.selrerex.common.data.filemanager;

public enum AttachStatus {
	
	NONE("none"), DOING("doing"), PRINTING("printing"), SUCCESS("success"), 
	    FAILURE("failure"), UNKNOWN("Unknown");
	 
	private String mStatus;
	private AttachStatus(String status) {
		this.mStatus = status;
	}
	
	@Override
	public String toString() {
		return mStatus;
	}
	
}
