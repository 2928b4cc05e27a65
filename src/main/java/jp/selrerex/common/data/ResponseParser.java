/*
 * Copies the header that every reply shares into a ServerResponse: the status element's sessionID,
 * code and text, then the optional action and event elements. It throws ExpiredSessionException
 * when the response or status element is absent. Callers that read status after this call can
 * therefore count on both elements existing. Nested data is built from the inside out: a mail
 * child of event becomes a MailItem, which is attached to a MenuEvent, which is then set on the
 * response.
 */
package jp.selrerex.common.data;

import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.exception.ExpiredSessionException;
import jp.selrerex.common.util.StringUtils;

/**
 * 
 * メール、メニュー、設定、アカウントなどの各ロケータで共通の項目の処理を
 * 担当する。
 * 
 *
 */
public class ResponseParser
{


    /**
     * ロケータ共通のレスポンスXMLをResponseオブジェクトに変換する。
     * @param xmlObj 変換元のXML
     * @param res 変換したレスポンスを格納するResponseオブジェクト
     * @throws ExpiredSessionException response要素またはstatus要素がない場合
     */
    public static void xmlObject2Respose(XmlElement xmlObj, ServerResponse res)
        throws ExpiredSessionException
    {
        // xmlObj is the document root, and response is looked up as its direct child. A reply
        // without it raises ExpiredSessionException rather than yielding a partly filled response.
        XmlElement baseElem = xmlObj.getElement("response");
        if (baseElem == null) {
            throw new ExpiredSessionException("cannot find response element.");
        }

        XmlElement statusElem = baseElem.getElement("status");
        if (statusElem == null) {
            throw new ExpiredSessionException("cannot find status element.");
        }

        res.setSessionId(statusElem.getAttribute("sessionID"));
        // -1 is the default passed to toInt for code, and also for the providerNo and attach
        // values below. The read flag is given false.
        res.setCode(StringUtils.toInt(statusElem.getAttribute("code"), -1));
        res.setText(statusElem.getText());

        XmlElement actionElem = baseElem.getElement("action");
        // The action element is optional. When it is absent, folder, menu, provider and url keep
        // whatever the response already held.
        if (actionElem != null)
        {
            res.setFolderId(actionElem.getAttribute("folderID"));
            res.setMenuId(actionElem.getAttribute("menuID"));
            res.setProviderNo(StringUtils.toInt(
                    actionElem.getAttribute("providerNo"), -1));
            res.setUrl(actionElem.getAttribute("url"));
        }

        XmlElement event = baseElem.getElement("event");
        // A MenuEvent is created only when an event element exists. Its mail child is optional
        // too, so a MenuEvent may carry no MailItem.
        if (event != null) {
            MenuEvent menuEvent = new MenuEvent();
            menuEvent.setType(event.getAttribute("type"));
            menuEvent.setUrl(event.getAttribute("url"));
            menuEvent.setMenuId(event.getAttribute("menuID"));
            menuEvent.setProviderNo(StringUtils.toInt(
                    event.getAttribute("providerNo"), -1));

            XmlElement mail = event.getElement("mail");
            if (mail != null) {
                MailItem eventMailItem = new MailItem();
                eventMailItem.setAttach(StringUtils.toInt(
                        mail.getAttribute("attach"), -1));
                eventMailItem.setFolderId(mail.getAttribute("folderID"));
                eventMailItem.setMailType(mail.getAttribute("mailType"));
                eventMailItem.setMessageId(mail.getAttribute("messageID"));
                eventMailItem.setProviderNo(StringUtils.toInt(
                        mail.getAttribute("providerNo"), -1));
                eventMailItem.setRead(StringUtils.toBoolean(
                        mail.getAttribute("read"), false));
                // The attribute name is matched in lowercase as objectid, unlike the camel-cased
                // folderID and messageID read beside it.
                eventMailItem.setObjectId(mail.getAttribute("objectid"));
                menuEvent.setEventMailItem(eventMailItem);
            }
            res.setEvent(menuEvent);
        }
    }
}
