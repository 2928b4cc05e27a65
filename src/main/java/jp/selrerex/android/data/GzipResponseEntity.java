/*
 * Wraps an HTTP entity whose body is gzip-compressed and exposes the decompressed data to readers
 * in place of the raw bytes.
 */
package jp.selrerex.android.data;

import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * GZIP圧縮を解凍します
 */
class GzipResponseEntity extends HttpEntityWrapper {

	public GzipResponseEntity(HttpEntity entity) {
		super(entity);
	}

	/**
	 * 解凍します
	 */
	@Override
	public InputStream getContent(){
		try {
			// Each call wraps a fresh stream from the wrapped entity in a new GZIPInputStream,
			// which reads the gzip header at once; an IOException from it is rethrown unchanged
			// without a checked declaration.
			InputStream instream = wrappedEntity.getContent();
			return new GZIPInputStream(instream);
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}
	
	/**
	 * 圧縮長(不明)
	 */
	@Override
	public long getContentLength(){
		// -1 marks the length as unknown, because the decompressed size differs from the wrapped
		// entity's compressed length.
		return -1;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
