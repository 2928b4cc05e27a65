package jp.selrerex.common.data.xml;

import java.io.IOException;
import java.io.InputStream;

import jp.selrerex.common.exception.ResponseException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * xmlからルートエレメントを取得するクラス.
 * 
 */
public class XmlDocumentReader {

	/**
	 * コンストラクタ.
	 */
	private XmlDocumentReader() {
	}

	/**
	 * 
	 * @param parser
	 * @param input
	 * @param encoding
	 * @return XmlElement
	 * @throws ResponseException
	 */
	public static XmlElement getRoot(XmlPullParser parser, InputStream input,
			String encoding) throws ResponseException {
		// Both parser exceptions are wrapped in ResponseException, so callers handle one checked
		// type and keep the cause.
		try {
			// Stream input is never unescaped, because this XmlTreeParser constructor leaves the
			// flag false.
			return new XmlTreeParser(parser, input, encoding).parse();
		} catch (XmlPullParserException e) {
			throw new ResponseException("cannot parse data.", e);
		} catch (IOException e) {
			throw new ResponseException("parse input data error.", e);
		}
	}

	/**
	 * XmlをXmlPullParserを使用し、ルートエレメントを取り出す.
	 * 
	 * @param parser xml解析ParserObject
	 * @param data xmlString
	 * @return XmlElement root要素
	 * @throws ResponseException 1.応答がXMLで無い2.想定外のエスケープが使用されている
	 */
	public static XmlElement getRoot(XmlPullParser parser, String data)
	throws ResponseException {
		try {
			// setInput resets the shared parser, so one parser instance must not serve two parses
			// at the same time.
			return new XmlTreeParser(parser, data).parse();
		} catch (XmlPullParserException e) {
			throw new ResponseException("cannot parse data.", e);
		} catch (IOException e) {
			throw new ResponseException("parse input data error.", e);
		}
	}

	/**
	 * 
	 * @param parser xml解析ParserObject
	 * @param data xmlString
	 * @param unescape true:エスケープ処理を行う false:行わない
	 * @return XmlElement() Rootエレメント
	 * @throws ResponseException 1.応答がXMLで無い2.想定外のエスケープが使用されている
	 */
	
	public static XmlElement getRoot(XmlPullParser parser, String data ,boolean unescape)
	throws ResponseException {
		try {
			XmlTreeParser tree = null;
			// The two-argument constructor defaults to unescaping, so both branches match passing
			// the flag directly.
			if (unescape) {
				tree = new XmlTreeParser(parser, data);
			} else {
				tree = new XmlTreeParser(parser, data, false);
			}
			return tree.parse();
		} catch (XmlPullParserException e) {
			throw new ResponseException("cannot parse data.", e);
		} catch (IOException e) {
			throw new ResponseException("parse input data error.", e);
		}
	}
}
