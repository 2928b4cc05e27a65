/*
 * Run with one Capture. The multipart body is built by hand as a string, posted with a client from
 * HttpActionClient, and the status is compared with the expected one. onPostExecute passes the
 * result code to the activity's finish. Any Throwable gives RESULT_ERROR, and a client once
 * created always has its connection manager shut down.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.os.AsyncTask;

import java.net.URLDecoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import jp.selrerex.android.data.HttpActionClient;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.view.browser.custom.Capture;
import jp.selrerex.android.ui.view.browser.custom.RequestFormat;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Posts the previewed picture the way its capture link describes, then ends the preview with
 * RESULT_OK when the answer has the link's successful status, else with RESULT_ERROR.
 */
class CapturePostTask extends AsyncTask<Capture, Void, Integer> {
	final CapturePreviewActivity activity;

	CapturePostTask(CapturePreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Integer doInBackground(Capture... params) {
		final long start = PerformanceTimer.start();
		// Only the first Capture passed in is used.
		final Capture capture = params[0];
		DefaultHttpClient client = null;
		try {
			// Only a multi-part post is served; another method or format is an error.
			if (!"post".equalsIgnoreCase(capture.getMethod()) || capture.getRequestFormat() != RequestFormat.MultiPart) {
				return CapturePreviewActivity.RESULT_ERROR;
			}
			final String charset = capture.getCharset();
			// The link keeps its values escaped, as it can't carry '=' or '&' in them otherwise.
			final HttpPost post = new HttpPost(URLDecoder.decode(capture.getSendUrl(), charset));
			if (capture.getCookies() != null) {
				post.setHeader("Cookie", URLDecoder.decode(capture.getCookies(), charset));
			}
			// LinkedHashMap keeps the option parameters in their order, with the picture field
			// last. If its name matches an option key, the value is replaced in that key's
			// position.
			final Map fields = new LinkedHashMap();
			if (capture.getOptionParam() != null) {
				fields.putAll(capture.getOptionParam());
			}
			fields.put(capture.getReciveParamName(), capture.getResizingBitmapBase64());

			// The boundary is "capture" followed by the current time in milliseconds.
			final String boundary = "capture" + System.currentTimeMillis();
			final StringBuilder body = new StringBuilder();
			for (Iterator it = fields.entrySet().iterator(); it.hasNext();) {
				final Map.Entry field = (Map.Entry) it.next();
				// Each part is "--boundary", CRLF, the Content-Disposition line, a blank line,
				// then the value and a CRLF.
				body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(field.getKey())
						.append("\"\r\n\r\n").append(field.getValue()).append("\r\n");
			}
			body.append("--").append(boundary).append("--\r\n");
			// The whole body, Base64 picture text included, is encoded in the link's charset.
			final StringEntity entity = new StringEntity(body.toString(), charset);
			entity.setContentType("multipart/form-data; boundary=" + boundary);
			post.setEntity(entity);

			client = HttpActionClient.getDefaultHttpClient(null, null, charset, null);
			final HttpResponse response = client.execute(post);
			// The status must equal the link's code exactly; for example, 200 counts as an error
			// when 201 is expected.
			return response.getStatusLine().getStatusCode() == capture.getSucessfulResponse()
					? Activity.RESULT_OK : CapturePreviewActivity.RESULT_ERROR;
		} catch (Throwable e) {
			PerformanceTimer.err(e);
			return CapturePreviewActivity.RESULT_ERROR;
		} finally {
			// The client is still null when the method returns before it is created, so shutdown
			// happens only for a client that exists.
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
			// The elapsed time is logged on every path, error or not.
			PerformanceTimer.end(start);
		}
	}

	@Override
	protected void onPostExecute(final Integer result) {
		// Runs on the main thread after doInBackground.
		this.activity.finish(result.intValue());
	}
}
