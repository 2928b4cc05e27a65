/*
 * Replacement provider that ignores the matched text and always returns the string fixed at
 * construction.
 */
package jp.selrerex.common.helper;

final class ConstantReplacer implements ReplaceTextProvider {

	final String replaceString;

	ConstantReplacer(String replaceString) {
		this.replaceString = replaceString;
	}

	@Override
	public String getRelaceText(String target) {
		return replaceString;
	}
}
