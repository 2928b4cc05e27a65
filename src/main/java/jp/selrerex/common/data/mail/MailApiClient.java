/*
 * Turns high-level mail operations into form posts against one server action file, then maps each
 * XML reply into the app's response objects. Every public call follows the same path: it validates
 * the request, resets and refills the shared HttpRequest2 with a method, action file, action name
 * and parameters, and executes it. The text or raw reply then goes to a private converter that
 * reads the status through ResponseParser and fills the details only when the code is
 * CODE_SUCCESS. The HTTP object and the pull parser are instance state reused by every call, so
 * one call's setup must run through to its execution before another call touches them.
 */
package jp.selrerex.common.data.mail;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import jp.selrerex.android.ui.async.StatusMail;
import jp.selrerex.common.data.Architecture;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.FunctionInfo;
import jp.selrerex.common.data.HttpRequest2;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.ConvertMethodInfo;
import jp.selrerex.common.data.convert.PdfRenderingServiceInfo;
import jp.selrerex.common.data.xml.XmlDocumentReader;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

/**
 * Implements MailService over HTTP. Each operation name passed to setAction selects the
 * server-side handler, and the XML tag and attribute names read below must match what that handler
 * returns.
 */
public class MailApiClient implements MailService {
	/**
	 * Single pull parser handed to XmlDocumentReader.getRoot for every reply; no method resets it
	 * beyond what getRoot itself does.
	 */
	private XmlPullParser mParser;
	/**
	 * Shared request object that is reconfigured in full on every call: method, action file,
	 * action, cleared parameters, new parameters. A call depends on nothing else changing it
	 * between its setup and its execute.
	 */
	private HttpRequest2 mAccess;
	/**
	 * Target passed to setActionFile. Every public entry point and setupAttachRequest throw
	 * IllegalArgumentException up front when this is empty, before any request is built.
	 */
	private String mActionFile;

	/**
	 * Stores the collaborators as given; nothing is validated here, so an empty action file
	 * surfaces only on the first call.
	 */
	public MailApiClient(XmlPullParser parser, HttpRequest2 access, String actionFile) {
		mParser = parser;
		mAccess = access;
		mActionFile = actionFile;
	}

	/**
	 * Builds a MenuTree from a getFolderList reply. When the status is not CODE_SUCCESS, the
	 * returned tree carries only the parsed code and text, with no menus set.
	 */
	private MenuTree convert2FolderList(String xmlString) throws ResponseException {

		XmlElement root = XmlDocumentReader.getRoot(mParser, xmlString, false);

		MenuTree menutree = new MenuTree();
		ResponseParser.xmlObject2Respose(root, menutree);

		// The response and folders elements are read only on success. Unlike the other converters,
		// a missing folders element is not checked here.
		if (menutree.getCode() == ServerResponse.CODE_SUCCESS) {
			XmlElement elResponse = root.getElement("response");
			XmlElement elFolders = elResponse.getElement("folders");
			int index = 0;
			List<FolderItem> dirTree = new Vector<FolderItem>();
			// Reads sibling folder elements by index until getElement returns null; for example,
			// three folder tags yield indices 0 to 2 and stop at 3. setFolderItem recurses into
			// nested folders.
			for (;;) {
				XmlElement elFolder = elFolders.getElement("folder", index++);
				if (elFolder == null) {
					break;
				}
				dirTree.add(setFolderItem(elFolder));
			}
			menutree.setMenus(dirTree);
		}

		return menutree;
	}

	/**
	 * Converts a single-mail reply (getMail, getAttach, getAttachList, getZipAttach) into a
	 * MailPageResponse that holds exactly one MailMessage. On success, both the mails element and
	 * its first mail child are mandatory, otherwise a ResponseException is thrown.
	 */
	private MailPageResponse convert2MailBody(String xmlString) throws ResponseException {

		XmlElement root = XmlDocumentReader.getRoot(mParser, xmlString, false);

		MailPageResponse mailList = new MailPageResponse();
		ResponseParser.xmlObject2Respose(root, mailList);

		if (mailList.getCode() == ServerResponse.CODE_SUCCESS) {
			XmlElement elResponse = root.getElement("response");

			// Only the first mail element is read, even if the server sent more than one.
			XmlElement elMails = elResponse.getElement("mails");
			if (elMails == null) {
				throw new ResponseException("cannot find mails tag.");
			}

			XmlElement elMail = elMails.getElement("mail");
			if (elMail == null) {
				throw new ResponseException("cannot find mail tag.");
			}

			MailMessage mailData = new MailMessage();

			mailData.setMessageId(elMail.getAttribute("messageID"));
			// The folder id comes from the response header data parsed by ResponseParser, not from
			// the mail element.
			mailData.setFolderId(mailList.getFolderId());
			mailData.setMailType(elMail.getAttribute("mailType"));
			// Missing or unparsable numeric attributes fall back to the sentinel passed to toInt;
			// attach uses -1. Boolean flags default to false.
			mailData.setProviderNo(StringUtils.toInt(elMail.getAttribute("providerNo"), MailMessage.UNDEFINED_PROVIDER_NO));
			mailData.setRead(StringUtils.toBoolean(elMail.getAttribute("read"), false));
			mailData.setMeetingRequest(StringUtils.toBoolean(elMail.getAttribute("isMeetingRequest"), false));
			mailData.setAttach(StringUtils.toInt(elMail.getAttribute("attach"), -1));
			mailData.setGotAll(StringUtils.toBoolean(elMail.getAttribute("gotAll"), false));
			XmlElement elFrom = elMail.getElement("from");
			if (elFrom != null) {
				mailData.setFromAddress(elFrom.getAttribute("addr"), elFrom.getText());
			}
			// Each recipient element adds one address, pairing the addr attribute with the element
			// text. Unlike the list converter, addr is not split on commas here.
			int toIndex = 0;
			for (;;) {
				XmlElement elTo = elMail.getElement("to", toIndex++);
				if (elTo == null) {
					break;
				}
				mailData.addToAddress(elTo.getAttribute("addr"), elTo.getText());
			}
			int ccIndex = 0;
			for (;;) {
				XmlElement elCc = elMail.getElement("cc", ccIndex++);
				if (elCc == null) {
					break;
				}
				mailData.addCcAddress(elCc.getAttribute("addr"), elCc.getText());
			}
			int bccIndex = 0;
			for (;;) {
				XmlElement elBcc = elMail.getElement("bcc", bccIndex++);
				if (elBcc == null) {
					break;
				}
				mailData.addBccAddress(elBcc.getAttribute("addr"), elBcc.getText());
			}
			int replyToIndex = 0;
			for (;;) {
				XmlElement elReplyTo = elMail.getElement("replyTo", replyToIndex++);
				if (elReplyTo == null) {
					break;
				}
				mailData.addReplyTo(elReplyTo.getAttribute("addr"), elReplyTo.getText());
			}

			XmlElement elDate = elMail.getElement("date");
			if (elDate != null) {
				mailData.setSentDate(elDate.getText());
			}

			XmlElement elSubject = elMail.getElement("subject");
			if (elSubject != null) {
				mailData.setSubject(elSubject.getText());
			}

			XmlElement elBody = null;

			int bodyIndex = 0;
			// Every body element is applied in order, so a later body of the same format replaces
			// an earlier one.
			for (;;) {
				elBody = elMail.getElement("body", bodyIndex++);
				if (elBody == null) {
					break;
				}
				String plain = elBody.getAttribute("format");
				// Only a body without a format attribute carries the paging numbers. For example,
				// body prev="1" next="3" total="5" sets 1, 3 and 5, while body format="html"
				// leaves the paging untouched.
				if (plain == null) {
					mailData.setPrev(StringUtils.toInt(elBody.getAttribute("prev"), MailMessage.UNDEFINED_PAGING));
					mailData.setNext(StringUtils.toInt(elBody.getAttribute("next"), MailMessage.UNDEFINED_PAGING));
					mailData.setTotal(StringUtils.toInt(elBody.getAttribute("total"), MailMessage.UNDEFINED_PAGING));
				}
				// A format of exactly "html" goes to the HTML body; no format or any other value,
				// such as "text", goes to the text body.
				if ((plain != null) && (plain.equals("html"))) {
					mailData.setHTMLBody(elBody.getText());
				} else {
					mailData.setTextBody(elBody.getText());
				}
			}
			// The attachs element is optional; each attach child becomes an AttachInfo, with the
			// file name taken from the element text and undefined sentinels for any missing
			// numbers.
			XmlElement elAttachs = elMail.getElement("attachs");
			if (elAttachs != null) {
				int attachIndex = 0;
				for (;;) {
					XmlElement elAttach = elAttachs.getElement("attach", attachIndex++);
					if (elAttach == null) {
						break;
					}
					AttachInfo attachInfo = new AttachInfo();
					attachInfo.setConvert(StringUtils.toBoolean(elAttach.getAttribute("conv"), false));
					attachInfo.setFileNo(StringUtils.toInt(elAttach.getAttribute("fileNo"), AttachInfo.UNDEFINED_FILE_NO));
					attachInfo.setSize(StringUtils.toInt(elAttach.getAttribute("size"), AttachInfo.UNDEFINED_SIZE));
					attachInfo.setPage(StringUtils.toInt(elAttach.getAttribute("page"), AttachInfo.UNDEFINED_PAGE));
					attachInfo.setFilename(elAttach.getText());
					attachInfo.setAttachStatus(elAttach.getAttribute("status"));
					attachInfo.setZipExpand(StringUtils.toBoolean(elAttach.getAttribute("zipExpand"), false));
					mailData.addAttachItem(attachInfo);
				}
			} //eof if attachs

			mailList.setMailItem(mailData);
		}

		return mailList;
	}

	/**
	 * Convenience overload that passes -1 as the requested count.
	 */
	public static MailListResponse convert2MailList(XmlElement root, MailListResponse mailList) throws ResponseException {
		return convert2MailList(root, mailList, -1);
	}

	/**
	 * Shared by list-style replies (getMails, getRecvMail, getMailMulti, searchMail, deleteMail)
	 * and callable with an already parsed root. It fills the caller's MailListResponse in place
	 * and returns the same object. On a non-success code, only the status fields are set.
	 */
	public static MailListResponse convert2MailList(XmlElement root, MailListResponse mailList, int reqCount) throws ResponseException {
		ResponseParser.xmlObject2Respose(root, mailList);
		if (mailList.getCode() == ServerResponse.CODE_SUCCESS) {
			XmlElement elResponse = root.getElement("response");

			// Each function element contributes one FunctionInfo, even when it has no name child;
			// in that case the entry stays unnamed.
			XmlElement elAvaliable = elResponse.getElement("availableFunctions");
			if (elAvaliable != null) {
				List<FunctionInfo> funcList = new ArrayList<FunctionInfo>();
				for (int i = 0; i < elAvaliable.getElementCount("function"); i++) {
					FunctionInfo fi = new FunctionInfo();
					XmlElement elName = elAvaliable.getElement("function", i).getElement("name");
					if (elName != null) {
						String name = elName.getText();
						if (name != null) {
							fi.setName(name);
						}
					}
					funcList.add(fi);
				}
				mailList.setAvailableFunctions(funcList);
			}

			// On success, a missing mails element is an error, but an empty one simply gives an
			// empty list.
			XmlElement elMails = elResponse.getElement("mails");
			if (elMails == null) {
				throw new ResponseException("cannot find mails tag.");
			}

			// Paging and counters default to -1 for prev and next and to UNDEFINED_INT_COUNT for
			// the rest. The total set here is read again below by the trash placeholder check, so
			// it must be assigned before the loop.
			mailList.setPrev(StringUtils.toInt(elMails.getAttribute("prev"), -1));
			mailList.setNext(StringUtils.toInt(elMails.getAttribute("next"), -1));
			mailList.setNewArrival(StringUtils.toInt(elMails.getAttribute("new"), MailListResponse.UNDEFINED_INT_COUNT));
			mailList.setPagingCount(StringUtils.toInt(elMails.getAttribute("paging"), MailListResponse.UNDEFINED_INT_COUNT));
			mailList.setTotalCount(StringUtils.toInt(elMails.getAttribute("total"), MailListResponse.UNDEFINED_INT_COUNT));
			mailList.setUnreadCount(StringUtils.toInt(elMails.getAttribute("unreadcnt"), MailListResponse.UNDEFINED_INT_COUNT));

			int mailCnt = elMails.getElementCount("mail");

			XmlElement elMail;

			// Iterates by the counted number of mail elements. Each mail found becomes one
			// MailMessage appended in document order.
			for (int i = 0; i < mailCnt; i++) {

				MailMessage mailData = new MailMessage();

				elMail = elMails.getElement("mail", i);

				if (elMail != null) {

					mailData.setMessageId(elMail.getAttribute("messageID"));
					mailData.setFolderId(mailList.getFolderId());
					mailData.setMailType(elMail.getAttribute("mailType"));
					mailData.setProviderNo(StringUtils.toInt(elMail.getAttribute("providerNo"), MailMessage.UNDEFINED_PROVIDER_NO));
					mailData.setRead(StringUtils.toBoolean(elMail.getAttribute("read"), false));
					mailData.setMeetingRequest(StringUtils.toBoolean(elMail.getAttribute("isMeetingRequest"), false));
					mailData.setAttach(StringUtils.toInt(elMail.getAttribute("attach"), -1));
					mailData.setGotAll(StringUtils.toBoolean(elMail.getAttribute("gotAll"), false));
					XmlElement elFrom = elMail.getElement("from");
					if (elFrom != null) {
						mailData.setFromAddress(elFrom.getAttribute("addr"), elFrom.getText());
					}
					int toIndex = 0;
					for (;;) {
						XmlElement elTo = elMail.getElement("to", toIndex++);
						if (elTo == null) {
							break;
						}
						// An addr attribute may hold several comma-separated addresses. "a@x, b@y"
						// becomes two entries, "a@x" and "b@y", after trimming, and both share the
						// element's display text.
						String[] tmp = elTo.getAttribute("addr").split(",");
						for (String s : tmp) {
							mailData.addToAddress(s.trim(), elTo.getText());
						}
					}
					int ccIndex = 0;
					for (;;) {
						XmlElement elCc = elMail.getElement("cc", ccIndex++);
						if (elCc == null) {
							break;
						}
						String[] tmp = elCc.getAttribute("addr").split(",");
						for (String s : tmp) {
							mailData.addCcAddress(s.trim(), elCc.getText());
						}
					}
					int replyToIndex = 0;
					for (;;) {
						XmlElement elReplyTo = elMail.getElement("replyTo", replyToIndex++);
						if (elReplyTo == null) {
							break;
						}
						String[] tmp = elReplyTo.getAttribute("addr").split(",");
						for (String s : tmp) {
							mailData.addReplyTo(s.trim(), elReplyTo.getText());
						}
					}

					XmlElement elDate = elMail.getElement("date");
					if (elDate != null) {
						mailData.setSentDate(elDate.getText());
					}

					XmlElement elSubject = elMail.getElement("subject");
					if (elSubject != null) {
						mailData.setSubject(elSubject.getText());
					}

					int bodyIndex = 0;
					for (;;) {
						XmlElement elBody = elMail.getElement("body", bodyIndex++);
						if (elBody == null) {
							break;
						}
						// With several body elements, the more and asyncBody flags end up with the
						// values of the last body, since each iteration overwrites them.
						mailData.setMore(StringUtils.toBoolean(elBody.getAttribute("more"), false));
						String plain = elBody.getAttribute("format");
						if ((plain != null) && (plain.equals("html"))) {
							mailData.setHTMLBody(elBody.getText());
						} else {
							mailData.setTextBody(elBody.getText());
						}
						mailData.setAsyncBody(StringUtils.toBoolean(elBody.getAttribute("asyncBody"), false));
					}
					XmlElement elAttachs = elMail.getElement("attachs");
					if (elAttachs != null) {
						int attachIndex = 0;
						for (;;) {
							XmlElement elAttach = elAttachs.getElement("attach", attachIndex++);
							if (elAttach == null) {
								break;
							}
							AttachInfo attachInfo = new AttachInfo();
							attachInfo.setConvert(StringUtils.toBoolean(elAttach.getAttribute("conv"), false));
							attachInfo.setFileNo(StringUtils.toInt(elAttach.getAttribute("fileNo"), AttachInfo.UNDEFINED_FILE_NO));
							attachInfo.setSize(StringUtils.toInt(elAttach.getAttribute("size"), AttachInfo.UNDEFINED_SIZE));
							attachInfo.setPage(StringUtils.toInt(elAttach.getAttribute("page"), AttachInfo.UNDEFINED_PAGE));
							attachInfo.setFilename(elAttach.getText());
							attachInfo.setAttachStatus(elAttach.getAttribute("status"));
							attachInfo.setZipExpand(StringUtils.toBoolean(elAttach.getAttribute("zipExpand"), false));
							mailData.addAttachItem(attachInfo);
						}
					} //eof if attachs

					mailList.addMailItem(mailData);
				} else if (mailList.getMenuId().equals(FolderType.TRASH)) {
					if (mailList.getTotalCount() > i) {
						//取得できなかったメールの代わりにステータスメールを追加
						StatusMail mailStatus = new StatusMail();
						mailStatus.setMailStatus(StatusMail.STATUS_NONE);
						mailList.addMailItem(mailStatus);
					}
				}
			} //eof for

			// An optional folder element inside mails describes the folder being listed and is
			// parsed with the same recursive folder mapper.
			XmlElement elFolder = elMails.getElement("folder");
			if (elFolder != null) {
				mailList.setFolderInfo(setFolderItem(elFolder));
			}

			// Meeting response choices are read as type and display name pairs until no further
			// element exists.
			XmlElement elMeetingResponseTypes = elResponse.getElement("meetingResponseTypes");
			if (elMeetingResponseTypes != null) {
				int index = 0;
				for (;;) {
					XmlElement elMeetingResponseType = elMeetingResponseTypes.getElement("meetingResponseType", index++);
					if (elMeetingResponseType == null) {
						break;
					}
					String type = elMeetingResponseType.getAttribute("type");
					String displayName = elMeetingResponseType.getAttribute("displayName");
					mailList.addMeetingResponseType(new MeetingResponseType(type, displayName));
				}
			}
		}

		return mailList;
	}

	/**
	 * Parses the raw reply text with the given parser into a fresh MailListResponse, then
	 * delegates to the static converter.
	 */
	private MailListResponse convert2MailList(XmlPullParser parser, String xmlString, int reqCount) throws ResponseException {

		XmlElement root = XmlDocumentReader.getRoot(parser, xmlString, false);
		MailListResponse mailList = new MailListResponse();

		return convert2MailList(root, mailList, reqCount);
	}

	/**
	 * Builds the menu tree for getMenuTree. Unlike the other converters, it calls the two-argument
	 * getRoot. On success, the menus element is required.
	 */
	private MenuTree convert2MenuTree(String xmlString) throws ResponseException {

		XmlElement root = XmlDocumentReader.getRoot(mParser, xmlString);

		MenuTree menutree = new MenuTree();
		ResponseParser.xmlObject2Respose(root, menutree);

		if (menutree.getCode() == ServerResponse.CODE_SUCCESS) {
			XmlElement elResponse = root.getElement("response");
			XmlElement elMenus = elResponse.getElement("menus");
			if (elMenus == null) {
				throw new ResponseException("cannot find menus tag.");
			}

			List<FolderItem> dirTree = new Vector<FolderItem>();
			int index = 0;
			for (;;) {
				XmlElement elFolder = elMenus.getElement("folder", index++);
				if (elFolder == null) {
					break;
				}
				dirTree.add(setFolderItem(elFolder));
			}
			// Menu entries are appended after all folder entries, so the resulting list holds
			// every top-level folder first, then every menu with a non-empty menuID.
			index = 0;
			for (;;) {
				XmlElement elMenu = elMenus.getElement("menu", index++);
				if (elMenu == null) {
					break;
				}
				if (setMenuItem(elMenu) != null) {
					dirTree.add(setMenuItem(elMenu));
				}
			}
			menutree.setMenus(dirTree);

			// Available functions are parsed the same way as in the list converter: one
			// FunctionInfo per function element, with the name set only when present.
			XmlElement elAvaliable = elResponse.getElement("availableFunctions");
			if (elAvaliable != null) {
				List<FunctionInfo> funcList = new ArrayList<FunctionInfo>();
				for (int i = 0; i < elAvaliable.getElementCount("function"); i++) {
					FunctionInfo fi = new FunctionInfo();
					XmlElement elName = elAvaliable.getElement("function", i).getElement("name");
					if (elName != null) {
						String name = elName.getText();
						if (name != null) {
							fi.setName(name);
						}
					}
					funcList.add(fi);
				}
				menutree.setAvailableFunctions(funcList);
			}
		} //eof if 200

		return menutree;
	}

	/**
	 * Reads the result of the trash-clearing action from an element named "trush". On success it
	 * is required. count and total default to UNDEFINED_COUNT and timeout to false.
	 */
	private ClearTrashResult convert2Trash(String xmlString) throws ResponseException {

		XmlElement root = XmlDocumentReader.getRoot(mParser, xmlString, false);

		ClearTrashResult batchResult = new ClearTrashResult();
		ResponseParser.xmlObject2Respose(root, batchResult);

		if (batchResult.getCode() == ServerResponse.CODE_SUCCESS) {
			XmlElement elResponse = root.getElement("response");

			XmlElement elTrash = elResponse.getElement("trush");
			if (elTrash == null) {
				throw new ResponseException("cannot find trash tag.");
			}
			batchResult.setCount(StringUtils.toInt(elTrash.getAttribute("count"), ClearTrashResult.UNDEFINED_COUNT));
			batchResult.setTotalCount(StringUtils.toInt(elTrash.getAttribute("total"), ClearTrashResult.UNDEFINED_COUNT));
			batchResult.setTimeout(StringUtils.toBoolean(elTrash.getAttribute("timeout"), false));
		} //eof if 200

		return batchResult;
	}

	/**
	 * Maps a getZipAttachList reply to a MailAttachInfo with one ZipArchiveEntry per zipentry
	 * element. It declares ApplicationException because a name-decoding failure is wrapped in it.
	 */
	private MailAttachInfo convert2ZipEntries(String xmlString) throws ApplicationException {
		XmlElement root = XmlDocumentReader.getRoot(mParser, xmlString, false);
		MailAttachInfo mailAttach = new MailAttachInfo();

		ResponseParser.xmlObject2Respose(root, mailAttach);

		if (mailAttach.getCode() == ServerResponse.CODE_SUCCESS) {
			XmlElement elResponse = root.getElement("response");
			XmlElement elZipEntries = elResponse.getElement("zipentries");
			if (elZipEntries == null) {
				throw new ResponseException("cannot find zipentries tag.");
			}

			mailAttach.setMessageId(elZipEntries.getAttribute("messageId"));
			mailAttach.setMailType(elZipEntries.getAttribute("mailType"));
			mailAttach.setFileNo(elZipEntries.getAttribute("fileNo"));

			List<ZipArchiveEntry> zipEntries;
			// The list is pre-sized to the counted number of entries, and index i reads the same
			// zipentry elements that getElementCount counted.
			int count = elZipEntries.getElementCount("zipentry");
			zipEntries = new ArrayList<ZipArchiveEntry>(count);

			for (int i = 0; i < count; i++) {
				XmlElement elZipEntry = elZipEntries.getElement("zipentry", i);
				ZipArchiveEntry entry = new ZipArchiveEntry();
				// size, time and index go through Long.valueOf and Integer.valueOf, so these
				// attributes must be numeric or a NumberFormatException escapes. The boolean
				// attributes are true only for "true", ignoring case.
				entry.setSize(Long.valueOf(elZipEntry.getAttribute("size")));
				entry.setTime(Long.valueOf(elZipEntry.getAttribute("time")));
				entry.setIndex(Integer.valueOf(elZipEntry.getAttribute("index")));
				entry.setEncrypted(Boolean.valueOf(elZipEntry.getAttribute("encrypted")));
				entry.setDir(Boolean.valueOf(elZipEntry.getAttribute("isDir")));
				entry.setConvert(Boolean.valueOf(elZipEntry.getAttribute("conv")));
				try {
					// Entry names arrive percent-encoded and are decoded as ISO-8859-1, one byte
					// per character. For example, "a%20b+c" becomes "a b c", because URLDecoder
					// turns "+" into a space.
					entry.setName(URLDecoder.decode(elZipEntry.getText(), "ISO-8859-1"));
				} catch (UnsupportedEncodingException e) {
					throw new ApplicationException(e);
				}
				zipEntries.add(entry);
			}
			mailAttach.setZipEntries(zipEntries);
		}

		return mailAttach;
	}

	/**
	 * Wraps downloaded bytes in a DownloadResult marked CODE_SUCCESS with the text "success",
	 * copying session, provider, menu and folder ids from the request, since the raw reply carries
	 * no status of its own.
	 */
	private DownloadResult convert2download(byte[] dataRaw, AttachRequest req) {
		String sid = req.getSessionId();
		String menuId = req.getMenuId();
		String folderId = req.getFolderId();

		DownloadResult result = new DownloadResult();
		result.setCode(ServerResponse.CODE_SUCCESS);
		result.setText("success");
		result.setSessionId(sid);
		result.setProviderNo(req.getProviderNo());
		result.setMenuId(menuId);
		result.setFolderId(folderId);
		result.setData(dataRaw);
		return result;
	}

	/**
	 * Runs the configured request and returns the reply text. A null reply is turned into a
	 * ClientException carrying the HTTP status, for example "Http Error : [500]".
	 */
	private String doExecute() throws ClientException {
		String ret = mAccess.doExecute();

		if (ret == null) {
			int code = mAccess.getStatusCode();
			throw new ClientException(String.format("Http Error : [%d]", code));
		}

		return ret;
	}

	/**
	 * Byte-array counterpart of doExecute for binary downloads; a null body raises the same
	 * ClientException with the status code.
	 */
	private byte[] doExecuteRaw() throws ClientException {
		byte[] dataRaw = mAccess.doExecuteRow();

		if (dataRaw == null) {
			int code = mAccess.getStatusCode();
			throw new ClientException(String.format("Http Error : [%d]", code));
		}

		return dataRaw;
	}

	/**
	 * Empties the trash of one provider and returns the counts parsed by convert2Trash.
	 */
	@Override
	public ClearTrashResult clearTrash(ProviderRequest req) throws ClientException, ServiceUnavailableException, ResponseException {

		if (StringUtils.isEmpty(mActionFile)) {
			throw new IllegalArgumentException("action url is null.");
		}
		RequestChecker.checkRequest(req);

		ClearTrashResult result;

		String sessionId = req.getSessionId();
		String providerNo = Integer.toString(req.getProviderNo());

		String xmlString = null;

		// The same four steps open every request: method, action file, action name, then clearing
		// old parameters. Clearing must come before the new parameters, or values from the
		// previous call would be sent along.
		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("clearTrush");

		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(ProviderRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);

		xmlString = doExecute();

		result = convert2Trash(xmlString);
		return result;
	}

	/**
	 * Asks the server to convert attachments and returns only the parsed status. No payload is
	 * read from the reply.
	 */
	@Override
	public ConvAttachResult convAttach(AttachRequest req) throws ClientException, ServiceUnavailableException, ResponseException {

		if (StringUtils.isEmpty(mActionFile)) {
			throw new IllegalArgumentException("action url is null.");
		}
		RequestChecker.checkRequest(req);
		ConvAttachResult result;

		String sessionId = req.getSessionId();
		String providerNo = Integer.toString(req.getProviderNo());
		String menuId = req.getMenuId();
		String folderId = req.getFolderId();

		String messageId = req.getMessageId();
		String mailType = req.getMailType();

		String xmlString = null;
		String bodyFmt = null;
		List<Integer> fileNoList = req.getFileNoList();

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("convAttach");

		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(AttachRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("menuID", menuId);
		mAccess.setRequestParameter("folderID", folderId);
		mAccess.setRequestParameter("mailType", mailType);
		mAccess.setRequestParameter("messageID", messageId);
		bodyFmt = req.getBodyFormat();
		// The requested body format defaults to "text,html" for this single-mail style call, while
		// the header always announces both formats.
		bodyFmt = (bodyFmt != null) ? bodyFmt : "text,html";
		mAccess.setRequestHeader("X-Accept-MailFormat", "text,html");
		mAccess.setRequestParameter("requiredMailFormat", bodyFmt);
		mAccess.setRequestParameter("maxBodySize", "-1");
		// Each listed file number except UNDEFINED_FILE_NO is added under the same key "fileNo".
		for (int fileNo : fileNoList) {
			if (fileNo != AttachRequest.UNDEFINED_FILE_NO) {
				mAccess.setRequestParameter("fileNo", Integer.toString(fileNo));
			}
		}

		xmlString = doExecute();

		XmlElement root = XmlDocumentReader.getRoot(mParser, xmlString, false);

		result = new ConvAttachResult();
		ResponseParser.xmlObject2Respose(root, result);

		return result;
	}

	/**
	 * Deletes the given messages and, depending on needMailList, returns either the refreshed list
	 * or just the status plus the deleted ids.
	 */
	@Override
	public MailListResponse deleteMail(MailRequest3 req) throws ClientException, ServiceUnavailableException, ResponseException {

		if (StringUtils.isEmpty(mActionFile)) {
			throw new IllegalArgumentException("action url is null.");
		}
		RequestChecker.checkRequest(req);

		MailListResponse result;

		String sessionId = req.getSessionId();
		String providerNo = Integer.toString(req.getProviderNo());
		String menuId = req.getMenuId();
		String folderId = req.getFolderId();

		String pageNo = null;

		String xmlString = null;

		List<String> messageIdList = req.getMessageIdList();

		// An empty or null id list is rejected before the request object is touched, so the shared
		// state stays as it was.
		if ((messageIdList == null) || messageIdList.isEmpty()) {
			throw new IllegalArgumentException("messageId list is null or empty.");
		}

		int pageNoI = req.getPageNo();
		if (pageNoI != MailRequest3.UNDEFINED_PAGE_NO) {
			pageNo = Integer.toString(pageNoI);
		}

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("deleteMail");

		mAccess.clearRequestParameter();

		mAccess.setRequestParameter(MailRequest3.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("menuID", menuId);
		mAccess.setRequestParameter("folderID", folderId);
		if (null != req.getmTimeZone()) {
			mAccess.setRequestParameter("timeZone", req.getmTimeZone());
		}
		if (null != pageNo) {
			mAccess.setRequestParameter("pageNo", pageNo);
		}
		// setRequestParameter is called once per id, all under the key "messageID".
		for (String messageId : messageIdList) {
			mAccess.setRequestParameter("messageID", messageId);
		}
		// needMailList is sent only when false; when true the parameter is left out.
		if (!req.isNeedMailList()) {
			mAccess.setRequestParameter("needMailList", "false");
		}
		mAccess.setRequestParameter("asyncBody", Boolean.toString(req.isAsyncBody()));

		if (req.getCount() > 0) {
			mAccess.setRequestParameter("count", Integer.toString(req.getCount()));
		}

		xmlString = doExecute();
		// Without a requested list, only the status is parsed, and the deleted ids are recorded
		// only on CODE_SUCCESS. Otherwise the whole reply goes through the list converter.
		if (!req.isNeedMailList()) {
			XmlElement root = XmlDocumentReader.getRoot(mParser, xmlString, false);

			result = new MailListResponse();
			ResponseParser.xmlObject2Respose(root, result);
			if (result.getCode() == ServerResponse.CODE_SUCCESS) {
				result.setDelMailItemList(messageIdList);
			}

		} else
			result = convert2MailList(mParser, xmlString, req.getCount());

		return result;
	}

	/**
	 * Downloads attachment bytes. A non-200 status from the response header means the body is an
	 * XML error, which is parsed and returned instead of the data.
	 */
	@Override
	public DownloadResult downloadAttach(AttachRequest req) throws ClientException, ServiceUnavailableException, ResponseException {
		DownloadResult result;
		setupAttachRequest(req, "downloadAttach");
		byte[] dataRaw = doExecuteRaw();
		// A missing status header, or one equal to 200, leads straight to wrapping the raw bytes.
		Integer st = mAccess.getStatusFromHeader();
		if ((st != null) && !st.equals(200)) {
			result = new DownloadResult();
			try {
				XmlElement root = XmlDocumentReader.getRoot(mParser, new String(dataRaw, mAccess.getCharacterEncoding()), false);
				ResponseParser.xmlObject2Respose(root, result);
				return result;
			} catch (UnsupportedEncodingException e) {
				//未対応の文字コードの場合は生データとして扱う
			}
		}
		result = convert2download(dataRaw, req);
		return result;
	}

	/**
	 * Same flow as downloadAttach for an entry inside a zip attachment, with an optional password.
	 */
	@Override
	public DownloadResult downloadZipAttach(ZipAttachRequest req) throws ClientException, ServiceUnavailableException, ResponseException {
		DownloadResult result;
		// The password must be added after setupAttachRequest, because that method clears all
		// request parameters. An empty password is not sent.
		setupAttachRequest(req, "downloadZipAttach");
		String pw = req.getPassword();
		if (!StringUtils.isEmpty(pw)) {
			mAccess.setRequestParameter("password", pw);
		}
		byte[] dataRaw = doExecuteRaw();
		Integer st = mAccess.getStatusFromHeader();
		if ((st != null) && !st.equals(200)) {
			result = new DownloadResult();
			try {
				XmlElement root = XmlDocumentReader.getRoot(mParser, new String(dataRaw, mAccess.getCharacterEncoding()), false);
				ResponseParser.xmlObject2Respose(root, result);
				return result;
			} catch (UnsupportedEncodingException e) {
				//未対応の文字コードの場合は生データとして扱う
			}
		}
		result = convert2download(dataRaw, req);
		return result;
	}

	/**
	 * Fetches a mail together with its attachment details and parses it as a single-mail page. The
	 * parameters match those built by setupAttachRequest.
	 */
	@Override
	public MailPageResponse getAttach(AttachRequest req) throws ClientException, ServiceUnavailableException, ResponseException {
		if (StringUtils.isEmpty(mActionFile)) {
			throw new IllegalArgumentException("action url is null.");
		}
		RequestChecker.checkRequest(req);
		String sessionId = req.getSessionId();
		String providerNo = Integer.toString(req.getProviderNo());
		String menuId = req.getMenuId();
		String folderId = req.getFolderId();

		String messageId = req.getMessageId();
		String mailType = req.getMailType();

		String xmlString = null;
		String bodyFmt = null;
		List<Integer> fileNoList = req.getFileNoList();

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("getAttach");

		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(AttachRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("menuID", menuId);
		mAccess.setRequestParameter("folderID", folderId);
		mAccess.setRequestParameter("mailType", mailType);
		mAccess.setRequestParameter("messageID", messageId);
		bodyFmt = req.getBodyFormat();
		bodyFmt = (bodyFmt != null) ? bodyFmt : "text,html";
		mAccess.setRequestHeader("X-Accept-MailFormat", "text,html");
		mAccess.setRequestParameter("requiredMailFormat", bodyFmt);
		mAccess.setRequestParameter("maxBodySize", "-1");
		for (int fileNo : fileNoList) {
			if (fileNo != AttachRequest.UNDEFINED_FILE_NO) {
				mAccess.setRequestParameter("fileNo", Integer.toString(fileNo));
			}
		}

		xmlString = doExecute();

		return convert2MailBody(xmlString);
	}

	/**
	 * Reads the server's attachment settings, conversion methods and PDF viewer architectures. On
	 * success, the attachConfig element is required.
	 */
	@Override
	public AttachConfigResponse getAttachConfig(AttachRequest req) throws ClientException, ServiceUnavailableException, ResponseException {
		if (StringUtils.isEmpty(mActionFile)) {
			throw new IllegalArgumentException("action url is null.");
		}
		RequestChecker.checkRequest(req);

		String sessionId;
		sessionId = req.getSessionId();

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("getAttachConfig");

		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(AttachRequest.SESSIONID_KEY, sessionId);

		String xmlString = null;

		xmlString = doExecute();

		XmlElement root = XmlDocumentReader.getRoot(mParser, xmlString, false);

		AttachConfigResponse convert = new AttachConfigResponse();
		ResponseParser.xmlObject2Respose(root, convert);

		if (convert.getCode() == ServerResponse.CODE_SUCCESS) {
			XmlElement elResponse = root.getElement("response");
			XmlElement elAttachConfig = elResponse.getElement("attachConfig");
			if (elAttachConfig == null) {
				throw new ResponseException("cannot find attachConvert tag.");
			}

			// Both lists come back null when their element is absent, so callers must handle null
			// as well as empty lists.
			XmlElement elFileConvertMethods = root.getElement("response").getElement("availableFileConvertMethods");
			List<ConvertMethodInfo> fileConvertMethods = parseAvailableFileConvertMethodsElement(elFileConvertMethods);
			XmlElement elArchitectures = root.getElement("response").getElement("androidPdfViewerServiceAppliSupportedArchitectures");
			List<PdfRenderingServiceInfo> architectures = parseAndroidPdfViewerServiceAppliSupportedArchitecturesElement(elArchitectures);

			// Boolean.valueOf gives false for a missing or non-"true" attribute. The three
			// Integer.valueOf calls need numeric attributes, otherwise NumberFormatException is
			// thrown.
			convert.setProhibitFileConvert(Boolean.valueOf(elAttachConfig.getAttribute("prohibitFileConvert")));
			convert.setAttachConvert(Boolean.valueOf(elAttachConfig.getAttribute("attachConvert")));
			convert.setAttachDirect(Boolean.valueOf(elAttachConfig.getAttribute("attachDirect")));
			convert.setAttachZipExpand(Boolean.valueOf(elAttachConfig.getAttribute("attachZipExpand")));
			convert.setAttachListMax(Integer.valueOf(elAttachConfig.getAttribute("attachListMax")));
			convert.setAttachZipListMax(Integer.valueOf(elAttachConfig.getAttribute("attachZipListMax")));
			convert.setAttachZipSizeMax(Integer.valueOf(elAttachConfig.getAttribute("attachZipSizeMax")));
			convert.setAvailableFileConvertMethods(fileConvertMethods);
			convert.setPDFRenderingServiceAppliSupportedArchitectures(architectures);
		}

		return convert;
	}

	/**
	 * Requests a mail's attachment list and parses it as a single-mail page.
	 */
	@Override
	public MailPageResponse getAttachList(MailRequest2 req) throws ClientException, ServiceUnavailableException, ResponseException {
		if (StringUtils.isEmpty(mActionFile)) {
			throw new IllegalArgumentException("action url is null.");
		}
		RequestChecker.checkRequest(req);

		String sessionId = req.getSessionId();
		// An undefined provider number is sent as an empty string instead of its numeric value.
		String providerNo = (req.getProviderNo() == MailRequest2.UNDEFINED_PROVIDER_NO) ? "" : Integer.toString(req.getProviderNo());
		String menuId = req.getMenuId();
		String folderId = req.getFolderId();

		String messageId = req.getMessageId();
		String mailType = req.getMailType();
		String bodyFmt = null;

		String xmlString = null;

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("getAttachList");

		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(MailRequest2.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("menuID", menuId);
		mAccess.setRequestParameter("folderID", folderId);
		mAccess.setRequestParameter("mailType", mailType);
		mAccess.setRequestParameter("messageID", messageId);
		if (null != req.getmTimeZone()) {
			mAccess.setRequestParameter("timeZone", req.getmTimeZone());
		}
		bodyFmt = req.getBodyFormat();
		bodyFmt = (bodyFmt != null) ? bodyFmt : "text,html";
		mAccess.setRequestHeader("X-Accept-MailFormat", "text,html");
		mAccess.setRequestParameter("requiredMailFormat", bodyFmt);
		mAccess.setRequestParameter("maxBodySize", "-1");

		xmlString = doExecute();

		return convert2MailBody(xmlString);
	}

	/**
	 * Lists folders under a search root to a given nest depth, parsed by convert2FolderList.
	 */
	@Override
	public MenuTree getFolderList(MenuTreeRequest req) throws ClientException, ServiceUnavailableException, ResponseException {
		if (StringUtils.isEmpty(mActionFile)) {
			throw new IllegalArgumentException("action url is null.");
		}
		RequestChecker.checkRequest(req);

		MenuTree result;

		String providerNo = Integer.toString(req.getProviderNo());
		String sessionId = req.getSessionId();

		String xmlString = null;

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("getFolderList");

		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(MenuTreeRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);

		mAccess.setRequestParameter("searchRoot", req.getSearchRoot());
		mAccess.setRequestParameter("nestLevel", Integer.toString(req.getNestLevel()));

		xmlString = doExecute();

		result = convert2FolderList(xmlString);
		return result;
	}

	/**
	 * Fetches one mail, optionally one page of it, and parses the reply as a single-mail page.
	 */
	@Override
	public MailPageResponse getMail(MailRequest2 req) throws ClientException, ServiceUnavailableException, ResponseException {
		if (StringUtils.isEmpty(mActionFile)) {
			throw new IllegalArgumentException("action url is null.");
		}
		RequestChecker.checkRequest(req);

		String sessionId = req.getSessionId();
		String providerNo = Integer.toString(req.getProviderNo());
		String menuId = req.getMenuId();
		String folderId = req.getFolderId();

		String messageId = req.getMessageId();
		String mailType = req.getMailType();
		String bodyFmt = null;
		// pageNo starts as an empty string, so the parameter is still sent, empty, when the page
		// is UNDEFINED_PAGE_NO.
		String pageNo = "";

		int pageNoI = req.getPageNo();
		if (pageNoI != MailRequest2.UNDEFINED_PAGE_NO) {
			pageNo = Integer.toString(pageNoI);
		}

		String xmlString = null;

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("getMail");

		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(MailRequest2.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("menuID", menuId);
		mAccess.setRequestParameter("folderID", folderId);
		mAccess.setRequestParameter("mailType", mailType);
		if (null != pageNo) {
			mAccess.setRequestParameter("pageNo", pageNo);
		}
		mAccess.setRequestParameter("messageID", messageId);
		if (null != req.getmTimeZone()) {
			mAccess.setRequestParameter("timeZone", req.getmTimeZone());
		}
		bodyFmt = req.getBodyFormat();
		bodyFmt = (bodyFmt != null) ? bodyFmt : "text,html";
		mAccess.setRequestHeader("X-Accept-MailFormat", "text,html");
		mAccess.setRequestParameter("requiredMailFormat", bodyFmt);
		mAccess.setRequestParameter("maxBodySize", "-1");

		xmlString = doExecute();

		return convert2MailBody(xmlString);
	}

	/**
	 * Fetches several mails in one call, either by explicit message ids or by an offset and count
	 * window, and parses them as a list.
	 */
	@Override
	public MailListResponse getMailMulti(MailListRequest req) throws ClientException, ServiceUnavailableException, ResponseException {
		if (StringUtils.isEmpty(mActionFile)) {
			throw new IllegalArgumentException("action url is null.");
		}
		RequestChecker.checkRequest(req);

		String sessionId = req.getSessionId();
		String providerNo = Integer.toString(req.getProviderNo());
		String menuId = req.getMenuId();
		String folderId = req.getFolderId();

		String mailType = req.getMailType();
		String bodyFmt = null;
		String pageNo = "";

		int pageNoI = req.getPageNo();
		if (pageNoI != -1) {
			pageNo = Integer.toString(pageNoI);
		}

		String xmlString = null;

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("getMailMulti");

		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(MailRequest2.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("menuID", menuId);
		mAccess.setRequestParameter("folderID", folderId);
		mAccess.setRequestParameter("mailType", mailType);
		if (null != req.getmTimeZone()) {
			mAccess.setRequestParameter("timeZone", req.getmTimeZone());
		}
		if (null != pageNo) {
			mAccess.setRequestParameter("pageNo", pageNo);
		}
		// Ids are joined into one comma-separated value. ["m1","m2"] builds ",m1,m2", and the
		// leading comma is stripped to give "m1,m2". When ids are given, offset and count are not
		// sent.
		if (req.getMessageIds() != null) {
			String msgIds = "";
			for (String msgId : req.getMessageIds()) {
				msgIds += "," + msgId;
			}
			msgIds = msgIds.replaceFirst("^,", "");
			mAccess.setRequestParameter("messageID", msgIds);
		} else {
			mAccess.setRequestParameter("offset", Integer.toString(req.getOffset()));
			mAccess.setRequestParameter("count", Integer.toString(req.getCount()));
		}
		bodyFmt = req.getBodyFormat();
		// List-style calls default the requested format to "text" alone, while single-mail calls
		// default to "text,html".
		bodyFmt = (bodyFmt != null) ? bodyFmt : "text";
		mAccess.setRequestHeader("X-Accept-MailFormat", "text,html");
		mAccess.setRequestParameter("requiredMailFormat", bodyFmt);
		mAccess.setRequestParameter("maxBodySize", "-1");

		xmlString = doExecute();

		return convert2MailList(mParser, xmlString, req.getCount());
	}

	/**
	 * Fetches mails relative to a base message in the given direction, with optional paging, count
	 * and folder info.
	 */
	@Override
	public MailListResponse getMails(MailActionRequest req) throws ClientException, ServiceUnavailableException, ResponseException {
		if (StringUtils.isEmpty(mActionFile)) {
			throw new IllegalArgumentException("action url is null.");
		}
		RequestChecker.checkRequest(req);

		String sessionId = req.getSessionId();
		String providerNo = Integer.toString(req.getProviderNo());
		String menuId = req.getMenuId();
		String folderId = req.getFolderId();

		String pageNo = null;

		String xmlString = null;

		int pageNoI = req.getPageNo();
		if (pageNoI != MailRequest3.UNDEFINED_PAGE_NO) {
			pageNo = Integer.toString(pageNoI);
		}

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("getMails");

		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(MailRequest3.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("menuID", menuId);
		mAccess.setRequestParameter("folderID", folderId);
		if (null != req.getmTimeZone()) {
			mAccess.setRequestParameter("timeZone", req.getmTimeZone());
		}
		if (null != pageNo) {
			mAccess.setRequestParameter("pageNo", pageNo);
		}
		mAccess.setRequestParameter("asyncBody", Boolean.toString(req.isAsyncBody()));

		if (req.getCount() > 0) {
			mAccess.setRequestParameter("count", Integer.toString(req.getCount()));
		}

		mAccess.setRequestParameter("getFolderInfo", Boolean.toString(req.isGetFolderInfo()));

		String bodyFmt = null;
		bodyFmt = req.getBodyFormat();
		bodyFmt = (bodyFmt != null) ? bodyFmt : "text";
		mAccess.setRequestHeader("X-Accept-MailFormat", "text,html");
		mAccess.setRequestParameter("requiredMailFormat", bodyFmt);
		mAccess.setRequestParameter("maxBodySize", "-1");

		// The base message id and direction are always sent, taken straight from the request.
		mAccess.setRequestParameter("baseMessageId", req.getMessageId());

		mAccess.setRequestParameter("direction", req.getDirection());

		xmlString = doExecute();

		return convert2MailList(mParser, xmlString, req.getCount());
	}

	/**
	 * Fetches the menu tree; isRecursive is sent only when the request sets it, as its Boolean
	 * string form.
	 */
	@Override
	public MenuTree getMenuTree(MenuTreeRequest req) throws ClientException, ServiceUnavailableException, ResponseException {
		if (StringUtils.isEmpty(mActionFile)) {
			throw new IllegalArgumentException("action url is null.");
		}
		RequestChecker.checkRequest(req);
		String providerNo = Integer.toString(req.getProviderNo());
		String sessionId = req.getSessionId();
		String xmlString = null;

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("getMenuTree");

		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(MenuTreeRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		if (req.isRecursive() != null) {
			mAccess.setRequestParameter("isRecursive", req.isRecursive().toString());
		}

		xmlString = doExecute();

		return convert2MenuTree(xmlString);
	}

	/**
	 * Fetches received mails for a folder with paging, an optional positive count and the
	 * folder-info flag, parsed as a list.
	 */
	@Override
	public MailListResponse getRecvMail(MailRequest3 req) throws ClientException, ServiceUnavailableException, ResponseException {
		if (StringUtils.isEmpty(mActionFile)) {
			throw new IllegalArgumentException("action url is null.");
		}
		RequestChecker.checkRequest(req);

		String sessionId = req.getSessionId();
		String providerNo = Integer.toString(req.getProviderNo());
		String menuId = req.getMenuId();
		String folderId = req.getFolderId();

		String pageNo = null;

		int pageNoI = req.getPageNo();
		if (pageNoI != MailRequest3.UNDEFINED_PAGE_NO) {
			pageNo = Integer.toString(pageNoI);
		}

		String xmlString = null;

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("getRecvMail");

		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(MailRequest3.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("menuID", menuId);
		mAccess.setRequestParameter("folderID", folderId);
		if (null != req.getmTimeZone()) {
			mAccess.setRequestParameter("timeZone", req.getmTimeZone());
		}
		if (null != pageNo) {
			mAccess.setRequestParameter("pageNo", pageNo);
		}
		mAccess.setRequestParameter("asyncBody", Boolean.toString(req.isAsyncBody()));

		if (req.getCount() > 0) {
			mAccess.setRequestParameter("count", Integer.toString(req.getCount()));
		}

		mAccess.setRequestParameter("getFolderInfo", Boolean.toString(req.isGetFolderInfo()));

		String bodyFmt = null;
		bodyFmt = req.getBodyFormat();
		bodyFmt = (bodyFmt != null) ? bodyFmt : "text";
		mAccess.setRequestHeader("X-Accept-MailFormat", "text,html");
		mAccess.setRequestParameter("requiredMailFormat", bodyFmt);
		mAccess.setRequestParameter("maxBodySize", "-1");

		xmlString = doExecute();

		return convert2MailList(mParser, xmlString, req.getCount());
	}

	/**
	 * Opens a mail entry stored inside a zip attachment and parses it as a single-mail page.
	 */
	@Override
	public MailPageResponse getZipAttach(ZipAttachRequest req) throws ClientException, ServiceUnavailableException, ResponseException {

		setupAttachRequest(req, "getZipAttach");
		// Here any non-null password is sent, including an empty one, whereas downloadZipAttach
		// skips empty ones.
		if (req.getPassword() != null) {
			mAccess.setRequestParameter("password", req.getPassword());
		}

		String xmlString = doExecute();

		return convert2MailBody(xmlString);
	}

	/**
	 * Lists the entries of a zip attachment and maps them through convert2ZipEntries.
	 */
	@Override
	public MailAttachInfo getZipAttachList(AttachRequest req) throws ApplicationException {

		setupAttachRequest(req, "getZipAttachList");

		String xmlString = doExecute();

		return convert2ZipEntries(xmlString);
	}

	/**
	 * Searches a folder. Each criterion is sent only when non-null, and the date range maps to the
	 * parameters begin and end.
	 */
	@Override
	public MailListResponse searchMail(MailRequest3 req) throws ClientException, ServiceUnavailableException, ResponseException {
		if (StringUtils.isEmpty(mActionFile)) {
			throw new IllegalArgumentException("action url is null.");
		}
		RequestChecker.checkRequest(req);

		String sessionId = req.getSessionId();
		String providerNo = Integer.toString(req.getProviderNo());
		String menuId = req.getMenuId();
		String folderId = req.getFolderId();

		String fromAddr = req.getFromAddr();
		String toAddr = req.getToAddr();
		String subject = req.getSubject();
		String body = req.getBody();
		String fromDate = req.getFromDate();
		String toDate = req.getToDate();
		String bodyFmt = null;
		String pageNo = null;

		String xmlString = null;

		int pageNoI = req.getPageNo();
		if (pageNoI != MailRequest3.UNDEFINED_PAGE_NO) {
			pageNo = Integer.toString(pageNoI);
		}

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("searchMail");

		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(MailRequest3.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("menuID", menuId);
		mAccess.setRequestParameter("folderID", folderId);
		if (null != req.getmTimeZone()) {
			mAccess.setRequestParameter("timeZone", req.getmTimeZone());
		}
		if (null != pageNo) {
			mAccess.setRequestParameter("pageNo", pageNo);
		}

		// Omitted criteria are not sent at all, so the search narrows only on the fields the
		// request provides.
		if (null != fromAddr) {
			mAccess.setRequestParameter("fromAddr", fromAddr);
		}
		if (null != toAddr) {
			mAccess.setRequestParameter("toAddr", toAddr);
		}
		if (null != subject) {
			mAccess.setRequestParameter("subject", subject);
		}
		if (null != body) {
			mAccess.setRequestParameter("body", body);
		}
		if (null != fromDate) {
			mAccess.setRequestParameter("begin", fromDate);
		}
		if (null != toDate) {
			mAccess.setRequestParameter("end", toDate);
		}

		bodyFmt = req.getBodyFormat();
		bodyFmt = (bodyFmt != null) ? bodyFmt : "text";
		mAccess.setRequestHeader("X-Accept-MailFormat", "text,html");
		mAccess.setRequestParameter("requiredMailFormat", bodyFmt);
		mAccess.setRequestParameter("maxBodySize", "-1");

		xmlString = doExecute();

		return convert2MailList(mParser, xmlString, req.getCount());
	}

	/**
	 * Marks the given messages read or unread. Unlike the other calls, an HTTP failure gives a
	 * null result rather than a ClientException, so callers must check for null.
	 */
	@Override
	public MailListResponse setReadUnreadMail(MailRequest3 markReadReq) throws ServiceUnavailableException, ResponseException {
		if (StringUtils.isEmpty(mActionFile)) {
			throw new IllegalArgumentException("action url is null.");
		}
		RequestChecker.checkRequest(markReadReq);

		MailListResponse result = null;

		String sessionId = markReadReq.getSessionId();
		String providerNo = Integer.toString(markReadReq.getProviderNo());
		String folderId = markReadReq.getFolderId();

		String xmlString = null;

		List<String> messageIdList = markReadReq.getMessageIdList();
		if ((messageIdList == null) || messageIdList.isEmpty()) {
			throw new IllegalArgumentException("messageId list is null or empty.");
		}

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("setReadUnread");

		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(MailRequest3.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("folderID", folderId);
		if (null != markReadReq.getmTimeZone()) {
			mAccess.setRequestParameter("timeZone", markReadReq.getmTimeZone());
		}

		// The read flag is read directly from the request field and sent as "true" or "false".
		if (markReadReq.mReadFlag) {
			mAccess.setRequestParameter("read", "true");
		} else {
			mAccess.setRequestParameter("read", "false");
		}

		for (String messageId : messageIdList) {
			mAccess.setRequestParameter("messageID", messageId);
		}
		mAccess.setRequestParameter("asyncBody", Boolean.toString(markReadReq.isAsyncBody()));

		if (markReadReq.getCount() > 0) {
			mAccess.setRequestParameter("count", Integer.toString(markReadReq.getCount()));
		}

		// Calls the request object directly, bypassing doExecute, so a null reply skips parsing
		// and leaves result null.
		xmlString = mAccess.doExecute();
		if (xmlString != null) {
			XmlElement root = XmlDocumentReader.getRoot(mParser, xmlString);

			result = new MailListResponse();
			ResponseParser.xmlObject2Respose(root, result);
		}

		return result;
	}

	/**
	 * Prepares, but does not execute, the shared attachment request used by four actions, with act
	 * as the server action. Callers may append parameters such as a password afterwards and must
	 * then run doExecute or doExecuteRaw themselves.
	 */
	public void setupAttachRequest(AttachRequest req, String act) throws ServiceUnavailableException {
		if (StringUtils.isEmpty(mActionFile)) {
			throw new IllegalArgumentException("action url is null.");
		}
		RequestChecker.checkRequest(req);
		String sessionId = req.getSessionId();
		String providerNo = Integer.toString(req.getProviderNo());
		String menuId = req.getMenuId();
		String folderId = req.getFolderId();

		String messageId = req.getMessageId();
		String mailType = req.getMailType();

		String bodyFmt = null;

		List<Integer> fileNoList = req.getFileNoList();

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction(act);

		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(AttachRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("menuID", menuId);
		mAccess.setRequestParameter("folderID", folderId);
		mAccess.setRequestParameter("mailType", mailType);
		mAccess.setRequestParameter("messageID", messageId);
		bodyFmt = req.getBodyFormat();
		bodyFmt = (bodyFmt != null) ? bodyFmt : "text,html";
		mAccess.setRequestHeader("X-Accept-MailFormat", "text,html");
		mAccess.setRequestParameter("requiredMailFormat", bodyFmt);
		mAccess.setRequestParameter("maxBodySize", "-1");
		for (int fileNo : fileNoList) {
			if (fileNo != AttachRequest.UNDEFINED_FILE_NO) {
				mAccess.setRequestParameter("fileNo", Integer.toString(fileNo));
			}
		}
	}

	/**
	 * Fetches a rendered attachment page as raw bytes. The same bytes may instead be an XML
	 * status, so the code decides between the two by the status header and by trying to parse
	 * them.
	 */
	@Override
	public AttachData viewAttach(MailAttachRequest req) throws ClientException, ServiceUnavailableException, ResponseException {
		if (StringUtils.isEmpty(mActionFile)) {
			throw new IllegalArgumentException("action url is null.");
		}
		RequestChecker.checkRequest(req);

		String sessionId = req.getSessionId();
		String providerNo = Integer.toString(req.getProviderNo());
		String menuId = req.getMenuId();
		String folderId = req.getFolderId();
		String messageId = req.getMessageId();
		String mailType = req.getMailType();
		String gzip = req.getGzip();
		String bodyFmt = null;
		String fileNo = Integer.toString(req.getFileNo());
		String pageNo = Integer.toString(req.getPageNo());

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("viewAttach");

		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(MailAttachRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("menuID", menuId);
		mAccess.setRequestParameter("folderID", folderId);
		mAccess.setRequestParameter("mailType", mailType);
		mAccess.setRequestParameter("messageID", messageId);
		mAccess.setRequestParameter("fileNo", fileNo);
		mAccess.setRequestParameter("pageNo", pageNo);
		mAccess.setRequestParameter("gzip", gzip);
		bodyFmt = req.getBodyFormat();
		bodyFmt = (bodyFmt != null) ? bodyFmt : "text,html";
		mAccess.setRequestHeader("X-Accept-MailFormat", "text,html");
		mAccess.setRequestParameter("requiredMailFormat", bodyFmt);
		mAccess.setRequestParameter("maxBodySize", "-1");

		// Executes directly in raw mode; a null body becomes a ClientException with the HTTP
		// status, as in doExecuteRaw.
		byte[] dataRaw = mAccess.doExecuteRow();
		if (dataRaw == null) {
			int code = mAccess.getStatusCode();
			throw new ClientException(String.format("Http Error : [%d]", code));
		}

		AttachData result = new AttachData();

		Integer st = mAccess.getStatusFromHeader();
		// A non-200 header status means the body is an XML error. An unknown charset here is
		// reported as a ResponseException naming that encoding.
		if ((st != null) && !st.equals(200)) {
			try {
				XmlElement root = XmlDocumentReader.getRoot(mParser, new String(dataRaw, mAccess.getCharacterEncoding()), false);
				ResponseParser.xmlObject2Respose(root, result);
			} catch (UnsupportedEncodingException e) {
				throw new ResponseException(String.format("Unknown encoding[%s]", mAccess.getCharacterEncoding()));
			}
		} else {
			// Even with status 200, a body that parses as XML and has a response element is
			// returned as a status reply. If the parse throws ResponseException, the bytes are
			// treated as page data.
			try {
				XmlElement root = XmlDocumentReader.getRoot(mParser, new String(dataRaw, mAccess.getCharacterEncoding()), false);
				if (root.getElement("response") != null) {
					ResponseParser.xmlObject2Respose(root, result);
					return result;
				}
			} catch (UnsupportedEncodingException e) {
				throw new ResponseException(String.format("Unknown encoding[%s]", mAccess.getCharacterEncoding()));
			} catch (ResponseException e1) {
				//XMLでなければ添付データとして扱う
			}
			// The first x-page_max header value gives the page count, with UNDEFINED_PAGE_MAX as
			// the fallback passed to toInt; for example, "12" gives 12. With no header, the same
			// sentinel is used.
			List<String> val = mAccess.getResponseHeaders("x-page_max");
			if ((val != null) && (val.size() != 0)) {
				result.setPageMax(StringUtils.toInt(val.get(0), AttachData.UNDEFINED_PAGE_MAX));
			} else {
				result.setPageMax(AttachData.UNDEFINED_PAGE_MAX);
			}
			result.setSessionId(sessionId);
			result.setCode(ServerResponse.CODE_SUCCESS);
			result.setText("success");
			result.setData(dataRaw);
		}

		return result;
	}

	/**
	 * Maps each architecture element's text to an Architecture value and pairs it with its
	 * download URL. Returns null when the element is absent.
	 */
	private List<PdfRenderingServiceInfo> parseAndroidPdfViewerServiceAppliSupportedArchitecturesElement(XmlElement elArchitectures) {
		if (elArchitectures == null) {
			return null;
		} else {
			List<PdfRenderingServiceInfo> supportedArchitectures = new ArrayList<PdfRenderingServiceInfo>();

			for (int i = 0; i < elArchitectures.getElementCount("architecture"); i++) {
				XmlElement elArchitecture = elArchitectures.getElement("architecture", i);
				Architecture architecture = Architecture.getValueFromString(elArchitecture.getText());
				String appliDownloadUrl = elArchitecture.getAttribute("pdfViewerServiceAppliDownloadUrl");

				PdfRenderingServiceInfo architectureInfo = new PdfRenderingServiceInfo();
				architectureInfo.setArchitecture(architecture);
				architectureInfo.setPDFRenderingServiceAppliDownloadUrl(appliDownloadUrl);

				supportedArchitectures.add(architectureInfo);
			}

			return supportedArchitectures;
		}
	}

	/**
	 * Builds the list of usable conversion methods, with names in two languages, target extensions
	 * and quality. Returns null when the element is absent.
	 */
	private List<ConvertMethodInfo> parseAvailableFileConvertMethodsElement(XmlElement elAvailableFileConvertMethods) {
		if (elAvailableFileConvertMethods == null) {
			return null;
		} else {
			List<ConvertMethodInfo> convertMethodList = new ArrayList<ConvertMethodInfo>();

			for (int i = 0; i < elAvailableFileConvertMethods.getElementCount("fileConvertMethod"); i++) {
				XmlElement elMethodAndQualitySet = elAvailableFileConvertMethods.getElement("fileConvertMethod", i);
				XmlElement elMethod = elMethodAndQualitySet.getElement("method");
				XmlElement elExtensions = elMethodAndQualitySet.getElement("targetExtensions");
				XmlElement elQuality = elMethodAndQualitySet.getElement("quality");

				// Entries without a method element, or whose method maps to ConvertMethod.UNKNOWN,
				// are dropped, so the list can be shorter than the element count.
				if (elMethod == null) {
					continue;
				}
				ConvertMethod convertMethod = ConvertMethod.getValueFromString(elMethod.getText());
				if (convertMethod == ConvertMethod.UNKNOWN) {
					continue;
				}
				String methodNameJa = elMethod.getAttribute("name_ja");
				String methodNameEn = elMethod.getAttribute("name_en");

				ConvertMethodInfo method = new ConvertMethodInfo();
				method.setMethod(convertMethod);
				method.setNameJa(methodNameJa);
				method.setNameEn(methodNameEn);
				if (elExtensions != null) {
					List<String> targetExtensions = new ArrayList<String>();
					for (int j = 0; j < elExtensions.getElementCount("extension"); j++) {
						String extension = elExtensions.getElement("extension", j).getText();
						// Empty extension texts are skipped, so a targetExtensions element with no
						// usable entries leaves an empty list.
						if (!StringUtils.isEmpty(extension)) {
							targetExtensions.add(extension);
						}
					}
					method.setTargetExtensions(targetExtensions);
				}
				// A quality element that is not an integer gives -1; when the element is missing,
				// setQuality is not called at all.
				if (elQuality != null) {
					int quality = -1;
					try {
						quality = Integer.parseInt(elQuality.getText());
					} catch (NumberFormatException e) {
						//数値でなければ-1のまま
					}
					method.setQuality(quality);
				}

				convertMethodList.add(method);
			}

			return convertMethodList;
		}
	}

	/**
	 * Static recursive mapper from a folder element to a FolderItem. It is shared by the folder
	 * list, the menu tree and the list converter's folder info.
	 */
	private static FolderItem setFolderItem(XmlElement elFolder) {
		String id = elFolder.getAttribute("folderID");
		String menuid = elFolder.getAttribute("menuID");
		String name = elFolder.getAttribute("name");
		int count = StringUtils.toInt(elFolder.getAttribute("unreadcnt"), FolderItem.UNDEFINED_UNREAD_COUNT);
		boolean enableSetReadUnread = StringUtils.toBoolean(elFolder.getAttribute("readUnreadEnabled"), false);
		boolean def = StringUtils.toBoolean(elFolder.getAttribute("defaultFlag"), false);
		FolderItem setFolder = new FolderItem(id, menuid, name, count, def);
		setFolder.enableSetReadUnread = enableSetReadUnread;
		// hasChild is applied only when the attribute exists, so an absent attribute leaves the
		// FolderItem's own value in place.
		String hasChild = elFolder.getAttribute("hasChild");
		if (hasChild != null) {
			boolean isChild = Boolean.valueOf(hasChild);
			setFolder.setHasChild(isChild);
		}

		// Nested folder elements are mapped depth-first and attached as children in document
		// order, so the tree depth matches the XML nesting.
		int index = 0;
		for (;;) {
			XmlElement elFolderChild = elFolder.getElement("folder", index++);
			if (elFolderChild == null) {
				break;
			}
			setFolder.addChild(setFolderItem(elFolderChild));
		}

		return setFolder;
	}

	/**
	 * Maps a menu element with its child folders. It returns null when menuID is empty, and
	 * convert2MenuTree leaves such menus out.
	 */
	private FolderItem setMenuItem(XmlElement elMenu) {
		String id = elMenu.getAttribute("menuID");
		String name = elMenu.getAttribute("name");
		if (!StringUtils.isEmpty(id)) {
			FolderItem setMenu = new FolderItem(id, name);

			int index = 0;
			for (;;) {
				XmlElement elFolderChild = elMenu.getElement("folder", index++);
				if (elFolderChild == null) {
					break;
				}
				setMenu.addChild(setFolderItem(elFolderChild));
			}

			return setMenu;
		} else {
			return null;
		}

	}

}
