package jp.selrerex.common.data.config;

import java.io.Serializable;
import java.util.Map;

import jp.selrerex.common.data.ServerResponse;

/**
 * 各種設定APIのレスポンス情報を保持するクラス。
 * 
 */
public class ConfigResponse extends ServerResponse implements Serializable {
	/**
	 * Changing this value makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	//----------------------------------
	// メンバー変数
	//----------------------------------
	/** 電話番号からのリンク操作可否 */
	private boolean telephoneLinkActionEnable;
	/** メールアドレスからのリンク操作可否 */
	private boolean mailLinkActionEnable;
	/** URLからのリンク操作可否 */
	private boolean urlLinkActionEnable;

	/** 署名フラグ */
	private boolean enableFlag;
	/** 署名状態 */
	private int insertPosition;
	/** 署名内容 */
	private String signature;

	/** ブックマーク機能をサポートするかどうか */
	private boolean bookmarkEnable;
	/** ブックマーク機能において、編集機能をサポートするかどうか */
	private boolean bookmarkEditable;
	/** ブックマーク総数上限 */
	private int bookmarkCountMax;
	/** ブックマーク階層上限 */
	private int bookmarkDepthMax;
	/** ブラウザ機能上でのタブ機能の有効無効 */
	private boolean browserTabEnable;
	/** Wifissid */
	private String wifissidlist = "";
	//無通信
	/**アプリの全画面のコピペの許可*/
	private boolean copyandpasteFlg = true;
	/** アプリの全画面上でのスクリーンショットの許可 */
	private boolean allowScreenCapture;
	
	/** 外部接続モードの許可 */
	private boolean outsideconnection;
	/** ZERO50Plusのアクションタグ */
	private String zero50plusactionuri;
	/** アプリ起動モードの許可 */
	private boolean appbootmode;
	/** ホワイトリスト */
	private String whitelists;
	
	/** 証明書設定項目 Collections */
	private Map certificateConfig;

	//----------------------------------
	// getterメソッド
	//----------------------------------
	/**
	 * ブックマーク機能の最大保持数取得
	 * 
	 * @return ブックマークの最大保持数
	 */
	public int getBookmarkCountMax() {
		// This is 0 when the reply had no browser tag.
		return bookmarkCountMax;
	}

	/**
	 * ブックマーク機能の最大階層数取得
	 * 
	 * @return ブックマークの最大階層数
	 */
	public int getBookmarkDepthMax() {
		return bookmarkDepthMax;
	}

	/**
	 * 証明書設定項目のリストを取得<br/>
	 * Key:設定名(String)<br/>
	 * Value:証明書設定(CertificateConfig)<br/>
	 * 証明書設定項目を受け取っていない場合、このメソッドはnullの場合もある。
	 *
	 * @return 証明書設定リスト
	 */
	public Map getCertificateConfig() {
		// This is null when the reply had no certificateconfig tag. When filled by
		// ConfigServiceImpl, the map is read-only and keyed by child tag name.
		return certificateConfig;
	}

	/**
	 * 署名フラグ取得
	 * 
	 * @return 署名フラグ
	 */
	public boolean getEnableFlag() {
		return enableFlag;
	}

	/**
	 * 署名状態取得
	 * 
	 * @return 署名状態
	 */
	public int getInsertPosition() {
		// This is the integer the server sent, stored without any range check.
		return insertPosition;
	}

	/**
	 * 署名内容取得
	 * 
	 * @return 署名内容
	 */
	public String getSignature() {
		return signature;
	}
	
	/**
	 * ホワイトリストを取得
	 * 
	 * @return ホワイトリスト
	 */
	public String getWhitelists() {
		// This is null when the reply had no mcfgwsetting tag.
		return whitelists;
	}
	
	public String getWifissidlist() {
		// This defaults to "" rather than null when no anyconnect tag was received.
		return wifissidlist;
	}
	
	/**
	 * ZERO50Plusのアクションタグを取得
	 * 
	 * @return ZERO50Plusのアクションタグ
	 */
	public String getZero50plusactionuri() {
		return zero50plusactionuri;
	}

	/**
	 * アプリの全画面上でのスクリーンショットの許可を取得
	 * 
	 * @return アプリの全画面上でのスクリーンショットの許可
	 */
	public boolean isAllowScreenCapture() {
		// This is the inverse of the server's screenCaptureFlg. It defaults to false when no
		// depressionflg tag was received.
		return allowScreenCapture;
	}
	
	/**
	 * アプリ起動モードの許可を取得
	 * 
	 * @return the appbootmode アプリ起動モードの許可
	 */
	public boolean isAppbootmode() {
		return appbootmode;
	}

	/**
	 * ブラウザブックマーク編集機能サポートの取得
	 * 
	 * @return ブラウザブックマーク編集機能サポートの有無
	 */
	public boolean isBookmarkEditable() {
		// ConfigServiceImpl always sets this to false.
		return bookmarkEditable;
	}

	/**
	 * ブラウザブックマーク機能サポートの取得
	 * 
	 * @return ブラウザブックマーク機能サポートの有無
	 */
	public boolean isBookmarkEnable() {
		// ConfigServiceImpl always sets this to false.
		return bookmarkEnable;
	}

	/**
	 * ブラウザ機能上でのタブ機能の有効無効を取得
	 * 
	 * @return ブラウザ機能上でのタブ機能の有効無効
	 */
	public boolean isBrowserTabEnable() {
		return browserTabEnable;
	}
	
	/**
	 * アプリの全画面のコピペの許可を取得<br/>
	 * 
	 * @return アプリの全画面のコピペの許可
	 */
	public boolean isCopyandpasteFlg() {
		// This defaults to true, so copy and paste stays allowed when no depressionflg tag was
		// received. That is the opposite default to allowScreenCapture.
		return copyandpasteFlg;
	}

	/**
	 * メールアドレスからのリンク操作可否取得
	 * @return メールアドレスからのリンク操作可否
	 */
	public boolean isMailLinkActionEnable() {
		return mailLinkActionEnable;
	}

	/**
	 * 外部接続モードの許可を取得
	 * 
	 * @return the outsideconnection 外部接続モードの許可
	 */
	public boolean isOutsideconnection() {
		return outsideconnection;
	}

	/**
	 * 電話番号からのリンク操作可否取得
	 * @return 電話番号からのリンク操作可否
	 */
	public boolean isTelephoneLinkActionEnable() {
		return telephoneLinkActionEnable;
	}

	/**
	 * URLからのリンク操作可否取得
	 * @return URLからのリンク操作可否
	 */
	public boolean isUrlLinkActionEnable() {
		return urlLinkActionEnable;
	}

	//----------------------------------
	// setterメソッド
	//----------------------------------
	/**
	 * アプリの全画面上でのスクリーンショットの許可を設定
	 * 
	 * @param allowScreenCapture アプリの全画面上でのスクリーンショットの許可
	 */
	public void setAllowScreenCapture(boolean allowScreenCapture) {
		// ConfigServiceImpl passes the negation of screenCaptureFlg here.
		this.allowScreenCapture = allowScreenCapture;
	}
	
	/**
	 * アプリ起動モードの許可を設定
	 * 
	 * @param appbootmode アプリ起動モードの設定
	 */
	public void setAppbootmode(boolean appbootmode) {
		this.appbootmode = appbootmode;
	}

	/**
	 * ブックマーク機能の最大保持数設定
	 * 
	 * @param bookmarkCountMax ブックマークの最大保持数
	 */
	public void setBookmarkCountMax(int bookmarkCountMax) {
		this.bookmarkCountMax = bookmarkCountMax;
	}

	/**
	 * ブックマーク機能の最大階層数設定
	 * 
	 * @param bookmarkDepthMax ブックマークの最大階層数
	 */
	public void setBookmarkDepthMax(int bookmarkDepthMax) {
		this.bookmarkDepthMax = bookmarkDepthMax;
	}

	/**
	 * ブラウザブックマーク編集機能サポートの設定
	 * 
	 * @param bookmarkEditable ブラウザブックマーク編集機能サポートの有無
	 */
	public void setBookmarkEditable(boolean bookmarkEditable) {
		this.bookmarkEditable = bookmarkEditable;
	}

	/**
	 * ブラウザブックマーク機能サポートの設定
	 * 
	 * @param bookmarkEnable ブラウザブックマーク機能サポートの有無
	 */
	public void setBookmarkEnable(boolean bookmarkEnable) {
		this.bookmarkEnable = bookmarkEnable;
	}
	
	/**
	 * ブラウザ機能上でのタブ機能の有効無効を設定
	 * 
	 * @param browserTabEnable ブラウザ機能上でのタブ機能の有効無効
	 */
	public void setBrowserTabEnable(boolean browserTabEnable) {
		this.browserTabEnable = browserTabEnable;
	}

	/**
	 * 証明書設定項目のリストを設定<br/>
	 * Key:設定名(String)<br/>
	 * Value:証明書設定(CertificateConfig)<br/>
	 *
	 * @param certificateConfig 証明書設定リスト
	 */
	public void setCertificateConfig(Map certificateConfig) {
		// The given map is stored as is, and no copy is made.
		this.certificateConfig = certificateConfig;
	}
	
	/**
	 * アプリの全画面のコピペの許可を設定
	 * 
	 * @param copyandpasteFlg アプリの全画面のコピペの許可
	 */
	public void setCopyandpasteFlg(boolean copyandpasteFlg) {
		this.copyandpasteFlg = copyandpasteFlg;
	}

	/**
	 * 署名フラグ設定
	 * 
	 * @param enableFlag 署名フラグ
	 */
	public void setEnableFlag(boolean enableFlag) {
		this.enableFlag = enableFlag;
	}

	/**
	 * 署名状態設定
	 * 
	 * @param insertPosition 署名状態
	 */
	public void setInsertPosition(int insertPosition) {
		this.insertPosition = insertPosition;
	}

	/**
	 * メールアドレスからのリンク操作可否設定
	 * @param flg メールアドレスからのリンク操作可否
	 */
	public void setMailLinkActionEnable(boolean flg) {
		mailLinkActionEnable = flg;
	}

	/**
	 * 外部接続モードの許可を設定
	 * 
	 * @param outsideconnection 外部接続モードの設定
	 */
	public void setOutsideconnection(boolean outsideconnection) {
		this.outsideconnection = outsideconnection;
	}

	/**
	 * 署名内容設定
	 * 
	 * @param signature 署名内容
	 */
	public void setSignature(String signature) {
		this.signature = signature;
	}

	/**
	 * 電話番号からのリンク操作可否設定
	 * @param flg 電話番号からのリンク操作可否
	 */
	public void setTelephoneLinkActionEnable(boolean flg) {
		telephoneLinkActionEnable = flg;
	}
	
	/**
	 * URLからのリンク操作可否設定
	 * @param flg URLからのリンク操作可否
	 */
	public void setUrlLinkActionEnable(boolean flg) {
		urlLinkActionEnable = flg;
	}

	/**
	 * ホワイトリストを設定
	 * 
	 * @param whitelists the whitelists to set
	 */
	public void setWhitelists(String whitelists) {
		this.whitelists = whitelists;
	}

	/**
	 * wifissidlistを設定
	 * 
	 * @param wifissidlist
	 */
	public void setWifissidlist(String wifissidlist) {
		// Passing null replaces the "" default with null.
		this.wifissidlist = wifissidlist;
	}

	/**
	 * ZERO50Plusのアクションタグを設定
	 * 
	 * @param zero50plusactionuri ZERO50Plusのアクションタグ
	 */
	public void setZero50plusactionuri(String zero50plusactionuri) {
		this.zero50plusactionuri = zero50plusactionuri;
	}
}
