/*
 * Checked exception that carries only a message, which goes straight to Exception, with no cause
 * and no extra fields.
 */
package jp.selrerex.common.exception2;

public class SelrerexException extends Exception{

	// **************************************************************************
	// Public Constructer
	// **************************************************************************
	public SelrerexException(String message) {
		super(message);
	}

}
