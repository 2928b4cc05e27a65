/*
 * Static helpers that find service entries by provider number or URI and decide which features are
 * usable. A service is a ServiceItem whose URI names its endpoint, such as "Imap.do", and an
 * account is a ServiceAccount linked to a service by provider number. getMailServiceList joins the
 * two lists, keeping the accounts whose service is one of the four mail endpoints, and
 * enableNewMail and filterServiceList build on that result. The isAvailable methods find a
 * service, given directly or by provider number, and search its function list for a name.
 */
package jp.selrerex.android.data.state;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.common.data.FunctionInfo;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.ImapActions;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.mail.PopService;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.StringUtils;

public class ServiceUtil {

	//メール送受信系サービスが1種類以上動作している場合にtrueを返します
	public static boolean enableNewMail(List accounts ,List list) {
		boolean bRet = false;

		List mailServices = getMailServiceList(accounts ,list);
		// A null result (no accounts at all) and an empty one (no account on a mail service) both
		// give false.
		if (mailServices == null || mailServices.size() == 0) {
			//メール系サービスが一つも動作していない
			bRet = false;
		} else {
			bRet = true;
		}

		return bRet;
	}
	
	/**
	 * When no account uses a mail service, removes the send, new and draft entries from list and
	 * returns true if any were removed; otherwise list is untouched and false is returned. For
	 * example, [Imap.do, New.do] with no accounts becomes [Imap.do] and yields true.
	 */
	public static boolean filterServiceList(List accounts ,List list){
		boolean bRet = false;
		List mailServices = getMailServiceList(accounts ,list);
		if(mailServices == null || mailServices.size() == 0){
			List newList = new ArrayList();
			for(Object object : list){
				ServiceItem item = (ServiceItem)object;
				if(isNeedMailUrl(item.getUri())){
					bRet = true;
					continue;
				}
				newList.add(item);
			}
			
			// Clearing and refilling changes the caller's own list object, so anyone holding that
			// list sees the filtered contents.
			list.clear();
			list.addAll(newList);
		}
		return bRet;
	}
	
	//サービスURLに対応するクラスを返します
	//対応するクラスが存在しない場合にはnullが返ります
	public static Class getMailServiceClass(String serviceUrl) {
		// A URL that StringUtils treats as empty, or any URL other than the four mail endpoints,
		// leaves clazz null.
		Class clazz = null;
		if (!StringUtils.isEmpty(serviceUrl)) {
			if (serviceUrl.equals("Exchange.do")) {
				//Exchange
				clazz = ExchangeService.class;
			} else if (serviceUrl.equals("Notes.do")) {
				//Notes
				clazz = NotesService.class;
			} else if (serviceUrl.equals("Imap.do")) {
				//IMAP
				clazz = ImapActions.class;
			} else if (serviceUrl.equals("Pop.do")) {
				//POP3
				clazz = PopService.class;
			}
		}
		return clazz;
	}

	//メール送受信系サービスのアカウントのリストを返します
	//アカウントが存在しない場合nullを返します
	public static List getMailServiceList(List accounts, List<ServiceItem> services) {
		// Each account is matched to the first service with its provider number, and accounts with
		// no such service are skipped; when accounts exist but none is on a mail service the
		// result is an empty list rather than null.
		if (accounts != null && accounts.size() != 0) {
			List results = new ArrayList(accounts.size());
			for (Object ac : accounts) {
				ServiceAccount account = (ServiceAccount)ac;
				ServiceItem serviceItem = getServiceItem(services, account.getProviderNo());
				if (serviceItem != null && isMailUrl(serviceItem.getUri())) {
					results.add(account);
				}
			}
			return results;
		}
		return null;
	}
	
	//ServiceItemListからproviderNoにマッチするserviceを返す
	public static ServiceItem getServiceItem(List<ServiceItem> itemList, int providerNo) {
		if (itemList == null) {
			return null;
		}

		// Returns the first match, so when several items share a provider number the later ones
		// are never returned.
		for (ServiceItem item : itemList) {
			if (item.getProviderNo() == providerNo) {
				return item;
			}
		}
		return null;
	}

	//urlにマッチする最初のserviceItemを返す
	public static ServiceItem getServiceItem(List<ServiceItem> itemList, String url) {
		if (itemList == null) {
			return null;
		}

		if (!StringUtils.isEmpty(url)) {
			for (ServiceItem item : itemList) {
				if (url.equals(item.getUri())) {
					return item;
				}
			}
		}
		return null;
	}

	//urlにマッチするserviceItemListを返す
	public static List<ServiceItem> getServiceItems(final List<ServiceItem> itemList, final String url) {
		// Unlike the single-item lookup, this collects every matching item in list order; a null
		// list or empty url gives null, and no match gives an empty list.
		if (itemList == null || StringUtils.isEmpty(url)) {
			return null;
		}
		List<ServiceItem> items = new ArrayList<ServiceItem>();
		for (ServiceItem item : itemList) {
			if (url.equals(item.getUri())) {
				items.add(item);
			}
		}
		return items;
	}

	//サービスの中に指定したURLが存在しているか否かを判定して結果を返します
	public static boolean isServiceActive(final List<ServiceItem> itemList, final String url) {
		if (itemList == null) {
			return false;
		}

		if (!StringUtils.isEmpty(url)) {
			for (ServiceItem item : itemList) {
				if (url.equals(item.getUri())) {
					return true;
				}
			}
		}
		return false;
	}

	//CalendarInterface2.0が使用可能か判定する
	public static boolean isAvailableCalendarInterface2(List<ServiceItem> itemList, int providerNo) {
		// Each wrapper passes a fixed function name, which must equal the server-supplied function
		// name exactly.
		return isAvailableFunction(itemList, providerNo , "CalendarInterface2.0");
	}

	//HtmlMailInterfaceが使用可能か判定する
	public static boolean isAvailableHtmlMailInterFace(final ServiceItem item) {
		return isAvailableFunction(item, "HtmlMailInterface");
	}

	//HtmlMailInterfaceが使用可能か判定する
	public static boolean isAvailableHtmlMailInterFace(final List<ServiceItem> itemList, final int providerNo) {
		return isAvailableFunction(itemList, providerNo, "HtmlMailInterface");
	}

	//HtmlMailSendが使用可能か判定する
	public static boolean isAvailableHtmlMailSend(final ServiceItem item) {
		return isAvailableFunction(item, "HtmlMailSend");
	}

	//HtmlMailSendが使用可能か判定する
	public static boolean isAvailableHtmlMailSend(final List<ServiceItem> itemList, final int providerNo) {
		return isAvailableFunction(itemList, providerNo, "HtmlMailSend");
	}

	//メール取得系のIF使用可否を判定
	public static boolean isAvailableMailMessageIdAsOffset(final ServiceItem item) {
		return isAvailableFunction(item, "MailsAcquisitionSpecifiedMessageIdAsOffset");
	}

	public static boolean isAvailableMailMessageIdAsOffset(final List<ServiceItem> itemList, final int providerNo) {
		return isAvailableFunction(itemList, providerNo, "MailsAcquisitionSpecifiedMessageIdAsOffset");
	}

	//CalendarTimeZoneが使用可能か判定する
	public static boolean isAvailableTimeZoneInterface(List<ServiceItem> itemList, int providerNo) {
		return isAvailableFunction(itemList, providerNo, "CalendarTimeZone");
	}

	//メール送信系、新規作成、下書きのurlか判定
	private static boolean isNeedMailUrl(final String url) {
		boolean returnValue = false;

		if ("Svgt.do".equals(url)) {
			returnValue = true;
		} else if ("New.do".equals(url)) {
			returnValue = true;
		} else if ("Draft.do".equals(url)) {
			returnValue = true;
		}

		return returnValue;
	}

	//メール送受信系か否かを判定する
	private static boolean isMailUrl(final String url) {
		boolean returnValue = false;
		if ("Exchange.do".equals(url)) {
			//Exchange
			returnValue = true;
		} else if ("Notes.do".equals(url)) {
			//Notes
			returnValue = true;
		} else if ("Imap.do".equals(url)) {
			//IMAP
			returnValue = true;
		} else if ("Pop.do".equals(url)) {
			//POP3
			returnValue = true;
		}

		return returnValue;
	}

	// 使用可能か否かを判定します
	public static boolean isAvailableFunction(final ServiceItem item, final String functionName) {
		// The check is an exact, case-sensitive name match, and FunctionInfo entries with a null
		// name are skipped.
		if (item == null || item.getAvailableFunctions() == null) {
			return false;
		}
		for (Iterator i = item.getAvailableFunctions().iterator(); i.hasNext();) {
			FunctionInfo info = (FunctionInfo) i.next();
			if (info.getName() != null && info.getName().equals(functionName)) {
				return true;
			}
		}
		return false;
	}

	// 使用可能か否かを判定します
	public static boolean isAvailableFunction(final List<ServiceItem> itemList, final int providerNo, final String functionName) {
		if (itemList == null) {
			return false;
		}

		ServiceItem item = null;
		// Takes the first item whose provider number matches, the same choice getServiceItem
		// makes.
		for (Iterator i = itemList.iterator(); i.hasNext();) {
			ServiceItem candidate = (ServiceItem) i.next();
			if (candidate.getProviderNo() == providerNo) {
				item = candidate;
				break;
			}
		}
		//該当するサービスがない場合はnullのまま判定する
		return isAvailableFunction(item, functionName);
	}
}
