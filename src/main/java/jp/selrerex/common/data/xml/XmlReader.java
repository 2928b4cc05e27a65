package jp.selrerex.common.data.xml;

import jp.selrerex.common.exception.ResponseException;

import org.xmlpull.v1.XmlPullParser;

/**
 * xmlと、それをodjectとして設定するXmlElement型オブジェクトを持つ、XmlReaderオブジェクト
 * 
 */
public class XmlReader {

	private String xmlData;
	/**
	 * Filled lazily by getXmlObject. setXmlData does not clear it, so a cached tree outlives new
	 * data until setXmlObject(null).
	 */
	private XmlElement xmlObject;
	private XmlPullParser xmlParser;

	/**
	 * 
	 * @param parser
	 *            　android用のxml解析導入用parser
	 * @param xml
	 *            http経由で取得したxmlデータ
	 */
	public XmlReader(XmlPullParser parser, String xml) {
		this.setXmlParser(parser);
		this.setXmlData(xml);
	}
	
	/**
	 * オブジェクト生成したxmlデータを返す.
	 * 
	 * @return xmlData
	 */
	public String getXmlData() {
		
		return xmlData;
	}

	/**
	 * オブジェクト生成target_xmlデータを返す.
	 * 
	 * @return target_xmlObject オブジェクト生成してたxmlデータ
	 * @throws ResponseException
	 */
	public XmlElement getXmlObject() throws ResponseException {
		// 返ってきたxmlデータのオブジェクト生成
		if (null == xmlObject) {
			// The tree is parsed only on the first call. If parsing throws, nothing is cached and
			// the next call parses again.
			XmlElement target_xmlObject = XmlDocumentReader
					.getRoot(xmlParser, xmlData);
			xmlObject = target_xmlObject;
		}

		return xmlObject;
	}

	/**
	 * android 用xmlparser取得
	 * 
	 * @return xmlParser
	 */
	public XmlPullParser getXmlParser() {
		return xmlParser;
	}

	/**
	 * @param xmlData
	 *            セットするxmlData
	 */
	public void setXmlData(String xmlData) {
		this.xmlData = xmlData;
	}

	/**
	 * @param xmlObject
	 *            セットするxmlObject
	 */
	public void setXmlObject(XmlElement xmlObject) {
		this.xmlObject = xmlObject;
	}

	/**
	 * @param xmlParser
	 *            セットするxmlParser
	 */
	public void setXmlParser(XmlPullParser xmlParser) {
		this.xmlParser = xmlParser;
	}

}
