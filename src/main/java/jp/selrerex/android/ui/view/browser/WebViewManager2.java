package jp.selrerex.android.ui.view.browser;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import jp.selrerex.android.data.state.ConnectInfo;
import jp.selrerex.android.ui.view.container.ServicePage;

/**
 * WebViewの管理を行うクラスのインターフェースです。
 */
public interface WebViewManager2 extends ServicePage {

	/**
	 * このインスタンスで使用されているUserAgentの初期状態の文字列を取得します。
	 * @return UserAgentの初期文字列
	 */
	public abstract String getOriginalUserAgent();

	/**
	 * 対象のWebViewの表示をクリアします。
	 * @param view 対象のWebView
	 */
	public abstract void clearView(WebView view);

	/**
	 * 新しいWebViewを生成します。
	 * @param providerNo プロバイダ番号
	 * @param url WebViewを生成した際に読み込むURLの文字列
	 * @param cookieString cookie情報の文字列
	 * @return 管理下のWebViewから引き当てるための識別子
	 */
	public abstract String createWebView(int providerNo, String url, String cookieString);

	/**
	 * WebViewManagerの管理下にあるWebViewを破棄します。
	 * @param id 識別子
	 */
	public abstract void destroyWebView(String id);

	/**
	 * WebViewの識別子を取得します。
	 * @param webView WebView
	 * @return 識別子
	 */
	public abstract String getWebViewId(WebView webView);

	/**
	 * WebViewを取得します。
	 * @param id 識別子
	 * @return WebView
	 */
	public abstract WebView getWebView(String id);

	/**
	 * WebViewInfoを取得します。
	 * @param id 識別子
	 * @return WebViewInfo
	 */
	public abstract WebViewInfo2 getWebViewInfo(String id);

	/**
	 * プロバイダに使用するWebViewの共有Cookie情報を設定します。
	 * @param providerNo プロバイダ番号
	 * @param cookie Cookie
	 */
	public abstract void setHomeCookie(int providerNo, String cookie);

	/**
	 * プロバイダに使用するWebViewの共有Cookie情報を取得します。
	 * @param providerNo プロバイダ番号
	 * @return Cookie
	 */
	public abstract String getHomeCookie(int providerNo);

	/**
	 * プロバイダに使用するWebViewのホームとして設定されたページのURLを取得します。
	 * @param providerNo プロバイダ番号
	 * @return URL
	 */
	public abstract String getHomeUrl(int providerNo);

	/**
	 * ホームとなるページのURLを読み込みます。
	 * @param providerNo プロバイダ番号
	 */
	public abstract void loadHomeUrl(String providerNo);

	/**
	 * プロバイダ特有のコネクト情報を取得します。
	 * @param providerNo プロバイダ番号
	 * @return コネクト情報
	 */
	public abstract ConnectInfo getConnectInfo(int providerNo);

	/**
	 * WebViewに独自のリスナーを設定します。
	 * @param id 対象のWebViewの識別子
	 * @param listener 設定するリスナーのインスタンス
	 * @return 成否
	 */
	public abstract boolean setWeakListener(String id, WebViewListener listener);

	/**
	 * 対象のプロバイダ番号を返します。
	 * @param id WebViewの識別子
	 * @return プロバイダ番号
	 */
	public abstract int getProviderNo(String id);

	/**
	 * すべてのWebViewのUserAgentを設定します。
	 * @param ua 設定文字列
	 */
	public abstract void setAllwebViewUserAgent(String ua);

	/**
	 * WebViewのタイトルが変化した際に、WebViewの状態を通知するメソッドです。
	 * @param view タイトルが変化したWebView
	 * @param title 新しいタイトル
	 */
	public abstract void onReceivedTitle(WebView view, String title);

	/**
	 * WebViewの読み込みの進捗が変化した際に呼び出されるメソッドです。
	 * @param view ProgressBar情報の更新を通知するWebView
	 * @param progress ページの読み込みが進んだ状況を示す値
	 */
	public abstract void onProgressChanged(WebView view, int progress);

	/**
	 * WebViewのloadResource処理が実行された際に呼び出されるメソッドです。
	 * @param view リソース読み込みの処理が行われたview
	 */
	public abstract void onLoadResource(WebView view, String url);

	/**
	 * WebViewのonPageStarted処理が実行された際に呼び出されるメソッドです。
	 *
	 * @param view ページの読み込みを開始したWebView
	 * @param url 読み込みを開始したURL
	 * @param favicon 今まさにWebViewに読み込まれようとしている最中のfavicon
	 */
	public abstract void onPageStarted(WebView view, String url, Bitmap favicon);

	/**
	 * WebViewのonPageFinished処理が実行された際に呼び出されるメソッドです。
	 * @param view 読み込みの処理が行われたview
	 */
	public abstract void onPageFinished(WebView view, String url);

	/**
	 * WebView#onCreateWindowの処理中に、新しいWindowの情報を必要とする場合に
	 * 呼び出されるメソッドです。
	 * @param view WebView
	 * @param isDialog isDialog
	 * @param isUserGesture isUserGesture
	 * @return 新しく生成されたWebView
	 */
	public abstract WebView onCreateWindow(WebView view, boolean isDialog,
			boolean isUserGesture);

	/**
	 * WebView#onCloseWindow の処理中に呼び出されるメソッドです。
	 * @param view 対象のWebView
	 */
	public abstract void onCloseWindow(WebView view);

	/**
	 * WebViewClient#onScaleChanged のイベントが受け取られた際に呼び出されるメソッドです。
	 * @param view 対象のWebView
	 * @param oldScale oldScale
	 * @param newScale newScale
	 */
	public abstract void onScaleChanged(WebView view, float oldScale,
			float newScale);

	/**
	 * WebViewClient#onReceivedSslError の処理中に呼び出されるメソッドです。
	 * @param view Sslエラーが通知された対象のWebViewです。
	 * @param handler SslErrorHandler
	 * @param error SslError
	 */
	public abstract void onReceivedSslError(WebView view,
			SslErrorHandler handler, SslError error);

	/**
	 * WebViewClient#onReceivedError の処理中に呼び出されるメソッドです。
	 * WebViewの読み込みに失敗した場合に通知を受けます。
	 * @param view エラーが通知されたWebViewです。
	 * @param errorCode エラーコードです。
	 * @param description エラーの内容を示すメッセージです。
	 * @param failingUrl エラーが起きたURLの文字列です。
	 */
	public abstract void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl);

	/**
	 * WebViewClient#shouldOverrideUrlLoading の処理中に呼び出されるメソッドです。
	 * @param view WebView
	 * @param url 読み込もうとしているURLの文字列
	 * @return 処理を与え終えたか否か
	 */
	public abstract boolean shouldOverrideUrlLoading(WebView view, String url);

}
