/*
 * Fetches icon images from the server. getResource turns an IconListRequest into a POST to
 * Resource.do with the action getIcons, and convertToResourceList parses the reply into an
 * IconResourceResponse with one entry for each returned icon. The injected HttpRequest2 is reset
 * and reconfigured on every call, and cancel() acts on that same object, so all calls on one
 * instance share it.
 */
package jp.selrerex.common.data.resource;

import com.google.inject.Inject;

import java.util.List;

import jp.selrerex.android.ui.encoding.base64.Base64Codec;
import jp.selrerex.common.data.Cancellable;
import jp.selrerex.common.data.HttpRequest2;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.service.ServiceListRequest;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlReader;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

public class ResourceServiceImpl implements IconDataAccess, Cancellable
{
    private XmlPullParser mParser;
    private HttpRequest2 mAccess;

    @Inject
    public ResourceServiceImpl(
        XmlPullParser parser,
        HttpRequest2 access
        )
    {
        mParser = parser;
        mAccess = access;
    }

    private IconResourceResponse convertToResourceList(String doExecute) throws ApplicationException
    {
        XmlReader xmlRoot = new XmlReader(mParser, doExecute);
        return convertToResourceList(xmlRoot);
    }

    /**
     * 応答XMLをアイコンリソース応答に変換します。
     */
    public static IconResourceResponse convertToResourceList(XmlReader reader) throws ApplicationException
    {
        // ResponseParser fills the common response fields first. After that, each icon element
        // under response/icons is read by index.
        XmlElement xmlRoot = reader.getXmlObject();

        IconResourceResponse resproot = new IconResourceResponse();
        ResponseParser.xmlObject2Respose(xmlRoot, resproot);

        XmlElement elIcons = xmlRoot.getElement("response").getElement("icons");

        // The loop is open-ended: i counts up until getElement returns null. With zero icon
        // elements, the result's getResourceItem returns null.
        for (int i = 0 ; ; ++i)
        {
            XmlElement icon = elIcons.getElement("icon", i);
            if (null == icon)
                break;

            try
            {
                String encoding = icon.getAttribute("encoding");

                // Missing or unparsable height and width become 0, which matches
                // ResourceEntry.UNDEFINED_HEIGHT and UNDEFINED_WIDTH. Height comes before width here.
                resproot.setServiceItem(icon.getAttribute("id"),
                                        StringUtils.toInt(icon.getAttribute("height"), ResourceEntry.UNDEFINED_HEIGHT),
                                        StringUtils.toInt(icon.getAttribute("width"), ResourceEntry.UNDEFINED_WIDTH),
                                        encoding,
                                        Base64Codec.decode(icon.getText()));
            }
            catch (Throwable t)
            {
                // A failure on any one icon, such as an empty id rejected by setServiceItem or
                // invalid Base64 text, aborts the whole conversion, and the icons already read are
                // lost along with resproot.
                throw new ApplicationException("");
            }
        }
        return resproot;
    }

    @Override
    public void cancel()
    {
        if (mAccess instanceof Cancellable)
            ((Cancellable)mAccess).cancel();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IconResourceResponse getResource(IconListRequest request) throws ApplicationException
    {
        RequestChecker.checkRequest(request);
        String sessionId = request.getSessionId();

        mAccess.setMethod("POST");
        mAccess.setActionFile(ACTION_FILE);
        mAccess.setAction("getIcons");
        // Drops any parameters left on the shared access object before this call's session id and
        // icon ids are set.
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ServiceListRequest.SESSIONID_KEY, sessionId);
        List itemList = request.getIconList();

        for (int i = 0; i < itemList.size(); i++)
        {
            // Example: an icon size of 0 and the id abc give the parameter
            // id:abc,width:200,height:200. The same size applies to every id, and each id must be
            // a String or the cast fails.
            int size = request.getIconSize() > 0 ? request.getIconSize() : 200;
            String rid = "id:" + (String)itemList.get(i) + ",width:" + size + ",height:" + size;
            mAccess.setRequestParameter(IconListRequest.RESOURCE_KEY, rid);
        }

        String doExecute = mAccess.doExecute();
        // A null body is treated as an HTTP failure and reported with the status code, for example
        // Http Error : [500].
        if (doExecute == null)
        {
            int iStatus = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", iStatus));
        }

        return convertToResourceList(doExecute);
    }
}
