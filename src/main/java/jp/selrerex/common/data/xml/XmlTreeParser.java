/*
 * Builds a tree of XmlElement from pull-parser events, with attribute values and text optionally
 * unescaped. parse() creates a synthetic "." root, and the recursive parse(parent) builds one
 * element per call, going one call deeper for each nested start tag. The parser object is shared,
 * so each recursive call consumes events up to its element's end tag.
 */
package jp.selrerex.common.data.xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlTreeParser {
	
	/**
	 * XML解析処理
	 */
	protected XmlPullParser mParser;
	
	/**
	 * The InputStream constructor never sets this, so that path leaves values as they are (false).
	 */
	private boolean mUnescape;
	
	/**
	 * デフォルトはエスケープ処理が有効
	 * @param parser
	 * @param data
	 * @throws XmlPullParserException 
	 */
	public XmlTreeParser(XmlPullParser parser, String data) throws XmlPullParserException {
		this(parser, data, true);
	}
	
	/**
	 * 
	 * @param parser
	 * @param data
	 * @param unescape true:エスケープ処理を行う false:行わない
	 * @throws XmlPullParserException 
	 */
	public XmlTreeParser(XmlPullParser parser, String data ,boolean unescape) throws XmlPullParserException {
		this.mUnescape = unescape;
		this.mParser = parser;
		// Binds the caller's parser to this string; the parser's position is the only state across
		// recursive calls.
		this.mParser.setInput(new StringReader(data));
	}
	
	public XmlTreeParser(XmlPullParser parser, InputStream input, String encoding) throws XmlPullParserException {
		this.mParser = parser;
		this.mParser.setInput(input, encoding);
	}
	
	
	/**
	 * 解析したツリーのRootノード取得
	 * @return Rootノード
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public XmlElement parse() throws IOException, XmlPullParserException {
		//Root要素の作成
		XmlElement root = new XmlElement(".");
		// Only the first top-level element is attached, because its end tag makes this call
		// return.
		parse(root);
		return root;
	}
	
	/**
	 * 指定要素を親とした要素の解析
	 * @param parent
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	protected void parse(XmlElement parent) throws IOException, XmlPullParserException {
		int eType = mParser.getEventType();
		XmlElement current = null;
		
		// Example with <a><b/></a>: the root call creates a; the start of b recurses into
		// parse(a), which sees that same START_TAG, creates b, and at b's end tag adds it to a and
		// returns; then a's end tag adds a to the root.
		for (;; eType = mParser.next()) {
			switch (eType) {
			case XmlPullParser.START_TAG:
				if (current != null) {
					//既にネストしている場合は再度解析
					parse(current);
				} else {
					//最上位階層の場合は新規作成
					String name = mParser.getName();
					current = new XmlElement(name);
					int num = mParser.getAttributeCount();
					
					for (int i = 0; i < num; i++) {
						String k = mParser.getAttributeName(i);
						String v = mParser.getAttributeValue(i);
						
						if (mUnescape) {
							v = XmlEscaper.unescape(v);
						}
						
						current.setAttribute(k, v);
					}
				}
				break;
			case XmlPullParser.TEXT:
				String v = mParser.getText();
				
				if (mUnescape) {
					v = XmlEscaper.unescape(v);
				}
				
				// Each text event replaces the previous one, so with mixed text and child elements
				// only the last text piece is kept.
				current.setText(v);
				break;
			case XmlPullParser.END_TAG:
				if (current != null) {
					// An element is attached to its parent only when its end tag is reached; an
					// END_DOCUMENT before that drops it.
					parent.addChild(current);
				}
				
				//終端タグなのでメソッドを抜ける
				return;
			case XmlPullParser.END_DOCUMENT:
				//ドキュメントをぬけるのでループ処理終了
				return;
			}
		}
	}
}
