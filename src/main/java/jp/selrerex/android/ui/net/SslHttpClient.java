/*
 * An Apache DefaultHttpClient whose connection manager registers "http" on port 80 with plain
 * sockets and "https" on port 443 with an SSL socket factory. The factory is the one given to the
 * constructor or, if none was given, one made by the application set through setApplication. The
 * manager is built lazily when the client first needs it: it is thread-safe when an https factory
 * exists and single-connection otherwise. close shuts down that manager and closes the factory
 * when it is a CertificateSocketFactory.
 */
package jp.selrerex.android.ui.net;

import java.io.Closeable;

import jp.selrerex.android.data.CertificateSocketFactory;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.PerformanceTimer;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;

public class SslHttpClient extends DefaultHttpClient implements Closeable {

	/**
	 * Starts as the constructor argument and may be filled lazily by
	 * createClientConnectionManager.
	 */
	private SocketFactory sslScoketFactory = null;

	/**
	 * Stays null until createClientConnectionManager runs, so close skips the shutdown if no
	 * connection was ever set up.
	 */
	private ClientConnectionManager connectionManager = null;

	/**
	 * アプリケーション
	 */
	private static SelrerexApplication application = null;

	/**
	 * コンストラクタ
	 */
	public SslHttpClient( CertificateSocketFactory sslScoketFactory ) {
		this.sslScoketFactory = sslScoketFactory;
	}

	/**
	 * SslSocketFactoryの取得
	 */
	private SocketFactory getSslSocketFactory(){

		long t = PerformanceTimer.start();
		try {

			// setApplication must have been called first. Otherwise the NullPointerException, like
			// any other Throwable, ends up wrapped in a RuntimeException below.
			return application.makeSslSocketFactory();

		}
		catch ( Throwable e ) {

			PerformanceTimer.err( e );
			throw new RuntimeException( e );

		}
		finally {

			PerformanceTimer.end( t );

		}

	}

	/**
	 * アプリケーション設定
	 */
	public static void setApplication( SelrerexApplication application ) {

		long t = PerformanceTimer.start();
		SslHttpClient.application = application;
		PerformanceTimer.end( t );

	}

	/**
	 * (non-Javadoc)
	 * @see java.io.Closeable#close()
	 */
	@Override
	public void close() {

		long t = PerformanceTimer.start();

		try{

			if ( connectionManager != null ) {
				connectionManager.shutdown();
			}

			// Only a CertificateSocketFactory is closed; a factory of any other type is left open.
			CertificateSocketFactory factory =
					( sslScoketFactory instanceof CertificateSocketFactory ) ?
					( ( CertificateSocketFactory )sslScoketFactory ) : null;
			if ( factory != null) {
				factory.close();
			}

		}
		finally{

			PerformanceTimer.end( t );

		}

	}

	@Override
	protected ClientConnectionManager createClientConnectionManager() {

		long t = PerformanceTimer.start();

		try{

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			// Only fetches a factory when the constructor got null, so a supplied factory is never
			// replaced.
			if ( sslScoketFactory == null ) {
				sslScoketFactory = getSslSocketFactory();
			}
			if ( sslScoketFactory != null ) {
				registry.register(new Scheme("https", sslScoketFactory, 443));
				// The manager is also stored in the field so that close can shut it down.
				return connectionManager = new ThreadSafeClientConnManager(getParams(), registry);
			} else {
				// Reached only when makeSslSocketFactory returns null, because a failure throws
				// instead; https is then unregistered.
				return connectionManager = new SingleClientConnManager(getParams(), registry);
			}

		}
		finally{

			PerformanceTimer.end( t );

		}

	}

}
