/*
 * Runs AuthClient.getAuthMethod against the Reply fake, then checks the AuthResponse it builds.
 * Reply returns a fixed XML body with status 200 and records the action and request parameters the
 * client set. Robolectric supplies the Android pull parser that Xml.newPullParser returns. The
 * three tests cover a full reply, a reply with missing or invalid parts, and a reply with no
 * response element.
 */
package jp.selrerex.common.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Xml;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.common.data.auth.AuthClient;
import jp.selrerex.common.data.auth.AuthRequest;
import jp.selrerex.common.data.auth.AuthResponse;
import jp.selrerex.common.exception.ExpiredSessionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The XML reader and ResponseParser turn a server reply into the client's response object. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResponseParserTest {

    /** Hands the client a fixed reply and keeps what it sent. */
    static class Reply implements HttpRequest2 {
        final String body;
        /**
         * Collects request parameters, plus the action file under the key "file";
         * clearRequestParameter empties it, so only values set after the last clear remain.
         */
        final Map<String, String> sent = new HashMap<>();
        String action;
        Reply(String body) { this.body = body; }
        /**
         * The status is fixed at 200, so these tests reach only the body parsing.
         */
        public int getStatusCode() { return 200; }
        public void setAction(String action) { this.action = action; }
        public void setActionFile(String actionFile) { sent.put("file", actionFile); }
        public void setCharacterEncoding(String characterEncoding) { }
        public void setContextUri(String contextUri) { }
        public void setMethod(String method) { }
        public void setRequestHeader(String key, String value) { }
        public void setRequestParameter(String key, String value) { sent.put(key, value); }
        public void setUserAgent(String userAget) { }
        public String doExecute() { return body; }
        /**
         * getBytes() here uses the platform default charset, not getCharacterEncoding.
         */
        public byte[] doExecuteRow() { return body.getBytes(); }
        public void clearRequestParameter() { sent.clear(); }
        public Integer getStatusFromHeader() { return 200; }
        public List getResponseHeaders(String key) { return null; }
        public String getCharacterEncoding() { return "UTF-8"; }
    }

    @Test
    public void authReplyFillsStatusAndAuthFields() throws Exception {
        // The ampersand is escaped twice: the XML parser turns "&amp;amp;" into "&amp;", and the
        // expected text "OK & done" below requires the client to decode that entity once more.
        Reply reply = new Reply("<?xml version=\"1.0\"?><Response><Status code=\"200\" sessionID=\"S-1\""
                + " authMethod=\"password\" isSharedTerminal=\"TRUE\">OK &amp;amp; done</Status>"
                + "<action folderID=\"F9\" providerNo=\"3\"/><pincode maxLen=\"6\" logoutMax=\"5\"/></Response>");

        AuthResponse res = new AuthClient(Xml.newPullParser(), reply).getAuthMethod(new AuthRequest("taro", "key"));

        assertEquals("getAuthMethod", reply.action);
        // The username must reach the request under AuthRequest.USERNAME_KEY.
        assertEquals("taro", reply.sent.get(AuthRequest.USERNAME_KEY));
        assertEquals(200, res.getCode());
        assertEquals("S-1", res.getSessionId());
        assertEquals("OK & done", res.getText());
        assertEquals("F9", res.getFolderId());
        // The providerNo attribute "3" must come back as the int 3.
        assertEquals(3, res.getProviderNo());
        assertEquals("password", res.getAuthMethod());
        // The uppercase "TRUE" must still count as true.
        assertTrue(res.isSharedTerminal());
        // A pincode element must set isPincode and supply maxLen and logoutMax as ints.
        assertTrue(res.isPincode());
        assertEquals(6, res.getPincodeMaxLen());
        assertEquals(5, res.getPincodeLogoutMax());
    }

    @Test
    public void missingPartsKeepDefaults() throws Exception {
        // The element names are lowercase and the code "x" is not a number, but unlike the HTML
        // case below this reply must not throw.
        AuthResponse res = new AuthClient(Xml.newPullParser(), new Reply(
                "<response><status code=\"x\"/></response>")).getAuthMethod(new AuthRequest("taro", "key"));
        // A code that is not a number must leave the default of -1, and absent attributes or
        // elements must leave both flags false.
        assertEquals(-1, res.getCode());
        assertFalse(res.isSharedTerminal());
        assertFalse(res.isPincode());
    }

    /**
     * A reply with no response element, such as an HTML login page, must raise
     * ExpiredSessionException.
     */
    @Test(expected = ExpiredSessionException.class)
    public void replyWithoutResponseIsAnExpiredSession() throws Exception {
        new AuthClient(Xml.newPullParser(), new Reply("<html><body>login</body></html>"))
                .getAuthMethod(new AuthRequest("taro", "key"));
    }
}
