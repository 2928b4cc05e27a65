/*
 * Names two modes, browser and appendix, with no further data.
 */
package jp.selrerex.android.ui;

public enum BrowserAppendixMode
{

	BROWSER_MODE(), APPENDIX_MODE();

}
