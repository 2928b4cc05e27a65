/*
 * Calls a remote contacts service over HTTP and turns its XML replies into response objects. Every
 * public operation checks its request with RequestChecker, sets up the one shared HttpRequest2 as
 * a POST to Mss.do with an action name and form parameters, runs it, and throws ClientException
 * when no body comes back. The body is then parsed with the shared XmlPullParser into a root
 * XmlElement. ResponseParser fills in the common result code, and payload elements are read only
 * when that code is CODE_SUCCESS. The list-returning calls share convert2MssList, the menu calls
 * share convertFolderTree, and getMss parses its single contact inline.
 */
package jp.selrerex.common.data.address;

import com.google.inject.Inject;

import java.util.List;

import jp.selrerex.common.data.Cancellable;
import jp.selrerex.common.data.HttpRequest2;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.card.CardConverter;
import jp.selrerex.common.data.xml.XmlDocumentReader;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlReader;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

/**
 * Keeps no per-call state apart from the settings the latest call left on mAccess. Each operation
 * resets the method, action and parameters before it executes, so earlier calls do not leak into
 * later ones, but both collaborators are reused by every operation rather than created per call.
 */
public class MssServiceClient implements Cancellable, MssDataAccess {

	/**
	 * Pull parser handed to XmlDocumentReader and XmlReader for every reply; all conversions on
	 * this instance reuse it.
	 */
	private XmlPullParser mParser;
	
	/**
	 * Request object whose method, action file, action and parameter set are overwritten by each
	 * operation; after doExecute it also supplies the status code used in error messages.
	 */
	private HttpRequest2 mAccess;

	/**
	 * Guice supplies both collaborators; the constructor only stores them, so nothing is sent
	 * until an operation is called.
	 */
	@Inject
	public MssServiceClient(XmlPullParser parser, HttpRequest2 access) {
		mParser = parser;
		mAccess = access;
	}

	/**
	 * Parses a makePhoneCall reply into a PhoneCallResponse carrying the code that ResponseParser
	 * sets.
	 */
	private PhoneCallResponse convert2MakePhoneCallResponse(String response) throws ResponseException {
	  XmlElement root = XmlDocumentReader.getRoot(mParser, response);
	  PhoneCallResponse resp = new PhoneCallResponse();
    ResponseParser.xmlObject2Respose(root, resp);
    // The message is read from response/phoneCallResult only for CODE_SUCCESS; for any other code
    // the message is left unset and that element is never touched.
    if (resp.getCode() == ServerResponse.CODE_SUCCESS) {
      String message = root.getElement("response").getElement("phoneCallResult").getText();
      resp.setMessage(message);
    }
    return resp;
	}

	/**
	 * Shared parser for the deleteMss, getMssList, saveMss and searchMssList replies. On success
	 * it copies four flags from the contacts element, then walks its contact children by index; an
	 * empty contacts element yields a successful response with no items.
	 */
	private MssListResponse convert2MssList(String response) throws ResponseException {		
		XmlElement root = XmlDocumentReader.getRoot(mParser, response);
		MssListResponse resp = new MssListResponse();
		ResponseParser.xmlObject2Respose(root, resp);
		// code == 200
		if (resp.getCode() == ServerResponse.CODE_SUCCESS) {
		  XmlElement contatsElem = root.getElement("response").getElement("contacts");

			// Each flag is given false as its default for StringUtils.toBoolean, so a reply
			// without readonly, over, overOffset or asyncSupport attributes reports all four as
			// false.
			resp.setReadOnly(StringUtils.toBoolean(contatsElem
					.getAttribute("readonly"), false));
			resp.setOver(StringUtils.toBoolean(contatsElem
					.getAttribute("over"), false));
			resp.setOverOffset(StringUtils
					.toBoolean(contatsElem.getAttribute("overOffset"), false));
			resp.setAsyncSupport(StringUtils.toBoolean(contatsElem
					.getAttribute("asyncSupport"), false));

			// Unbounded index loop that ends when getElement("contact", i) returns null; with
			// three contact children, i runs 0, 1, 2 and the loop stops at 3.
			for (int i = 0;; i++) {
			  XmlElement contactElem = contatsElem.getElement("contact", i);
				if (contactElem == null) {
					break;
				}
				AddressItem item = new AddressItem();
				// Only the id and kana key are read here; CardConverter copies the remaining card
				// fields from the same element, and items are added in document order.
				item.setContactId(contactElem.getAttribute("contactID"));
				item.setKey(contactElem.getAttribute("kana"));
				CardConverter.convertCardListElemet(contactElem, item);
				resp.addMssItem(item);
			}
		}
		return resp;
	}

	/**
	 * Instance entry for getMenuTree and saveGroup: it wraps the reply in an XmlReader and passes
	 * optional=false, so a missing menus element is an error rather than a null result.
	 */
	private AddressMenuResponse convertFolderTree( String response) throws ResponseException {
		return convertFolderTree(new XmlReader(mParser, response), false);
	}

	/**
	 * Builds a two-level menu tree: each folder directly under menus becomes a top holder, each
	 * folder directly inside it becomes a child, and deeper folders are not read. For example,
	 * menus holding folder A, which contains folders B and C, gives one holder A with children B
	 * and C. On CODE_SUCCESS without menus, optional=false throws ResponseException and
	 * optional=true returns null; other codes return the response without tree data.
	 */
	public static AddressMenuResponse convertFolderTree( XmlReader reader, boolean optional) throws ResponseException {
		XmlElement root = reader.getXmlObject();
		AddressMenuResponse node = new AddressMenuResponse();
		ResponseParser.xmlObject2Respose(root, node);
		// code == 200
		if (node.getCode() == ServerResponse.CODE_SUCCESS) {
			XmlElement menus = root.getElement("response").getElement("menus");
			if (menus != null) {
				for (int i = 0;; i++) {
					XmlElement folder = menus.getElement("folder", i);
					if (folder == null) {
						break;
					}
					// Children are attached before the parent is added, so each holder added to
					// the response is already complete.
					AddressHolder parent = getMssHolder(folder);
					for (int ci = 0;; ci++) {
						XmlElement cFolder = folder.getElement("folder", ci);
						if (cFolder == null) {
							break;
						}
						AddressHolder child = getMssHolder(cFolder);
						parent.addChild(child);
					}
					node.addMssHolder(parent);
				}
			} else if (!optional) {
				throw new ResponseException("cannot find menus tag.");
			} else {
				// Null lets optional callers tell a reply with no menus element apart from one
				// whose menus element has no folders, which yields an empty response.
				node = null;
			}
		}

		return node;
	}

	/**
	 * Maps one folder element to a holder. The canNew, canSearch, canEditGroup and visible flags
	 * default to true when absent, unlike the list flags, which default to false. The holder type
	 * is chosen from the menu id, and any id without a case here becomes HolderType.UNKOWN.
	 */
	private static AddressHolder getMssHolder(XmlElement element) {
		AddressHolder child = new AddressHolder();
		child.setFolderId(element.getAttribute("folderID"));
		child.setMenuId(element.getAttribute("menuID"));
		child.setName(element.getAttribute("name"));
		child.setCanNew(StringUtils.toBoolean(element.getAttribute("canNew"), true));
		child.setCanSearch(StringUtils.toBoolean(element.getAttribute("canSearch"), true));
		child.setCanEditGroup(StringUtils.toBoolean(element.getAttribute("canEditGroup"), true));
		child.setVisible(StringUtils.toBoolean(element.getAttribute("visible"), true));
		// The type is derived from the menu id set just above; for example, a menu id equal to
		// GROUP_CONTACTS gives HolderType.GROUP.
		switch(child.getMenuId()) {
		case COMPANY_CONTACTS:
			child.setType(HolderType.ORGANIZATION);
			break;
		case SHARED_CONTACTS:
			child.setType(HolderType.SHARED);
			break;
		case PERSONAL_CONTACTS:
			child.setType(HolderType.PERSONAL);
			break;
		case GROUP_CONTACTS_FOLDER:
			child.setType(HolderType.GROUPHOLDER);
			break;
		case GROUP_CONTACTS:
			child.setType(HolderType.GROUP);
			break;
		case MSS_MAKE_PHONECALL:
			child.setType(HolderType.MAKE_PHONECALL);
			break;
		default:
      child.setType(HolderType.UNKOWN);
			break;
		}
		return child;
	}

	/**
	 * A null element, or one without a usable readonly attribute, counts as writable, so per-field
	 * flags default to editable.
	 */
	private boolean isReadOnly(XmlElement element) {
		boolean readOnly = false;
		if (element != null) {
			readOnly = StringUtils.toBoolean(element.getAttribute("readonly"), false);
		}
		return readOnly;
	}

	/**
	 * Cancellation is forwarded only when the request object itself implements Cancellable;
	 * otherwise this call does nothing.
	 */
	@Override
	public void cancel() {
		if (mAccess instanceof Cancellable) {
			((Cancellable) mAccess).cancel();
		}
	}

	/**
	 * Sends deleteContact for one folder and contact id, then parses the reply as a contact list
	 * with convert2MssList.
	 */
	@Override
	public MssListResponse deleteMss(ContactRequest request)
			throws ClientException, ServiceUnavailableException,
			ResponseException {
		RequestChecker.checkRequest(request);
		String sessionId = request.getSessionId();
		// String.valueOf turns the provider number into text, because every form parameter is set
		// as a string.
		String providerNo = String.valueOf(request.getProviderNo());
		String folderId = request.getFolderId();
		String contactId = request.getContactId();
		mAccess.setMethod("POST");
		mAccess.setActionFile("Mss.do");
		mAccess.setAction("deleteContact");
		// Clearing is required because mAccess is shared: without it, parameters from the previous
		// operation, such as offset or keyword, would be sent along with this one.
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(ContactRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("folderID", folderId);
		mAccess.setRequestParameter("contactID", contactId);
		String responseString = mAccess.doExecute();
		// A null body is treated as an HTTP failure, and the status code is read afterwards to
		// build the message; for example, 404 gives "Http Error : [404]".
		if (responseString == null) {
			int statusCode = mAccess.getStatusCode();
			throw new ClientException(String.format("Http Error : [%d]",
					statusCode));
		}

		return convert2MssList(responseString);
	}

	/**
	 * Fetches the folder menu tree using only the session id and provider number; a successful
	 * reply without menus raises ResponseException through the non-optional conversion.
	 */
	@Override
	public AddressMenuResponse getMenuTree(MenuTreeRequest request)
			throws ClientException, ServiceUnavailableException,
			ResponseException {
		RequestChecker.checkRequest(request);
		String sessionId = request.getSessionId();
		String providerNo = String.valueOf(request.getProviderNo());
		mAccess.setMethod("POST");
		mAccess.setActionFile("Mss.do");
		mAccess.setAction("getMenuTree");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(MenuTreeRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		String responseString = mAccess.doExecute();
		if (responseString == null) {
			int statusCode = mAccess.getStatusCode();
			throw new ClientException(String.format("Http Error : [%d]",
					statusCode));
		}

		return convertFolderTree(responseString);
	}

	/**
	 * Fetches one contact in full detail. Unlike the list calls, it parses the reply inline and,
	 * on success, requires both the contacts element and a contact child, throwing
	 * ResponseException if either is missing; for other codes it returns the response without an
	 * item.
	 */
	@Override
	public ContactResponse getMss(ContactRequest request)
			throws ClientException, ServiceUnavailableException,
			ResponseException {
		RequestChecker.checkRequest(request);
		String sessionId = request.getSessionId();
		String providerNo = String.valueOf(request.getProviderNo());
		String folderId = request.getFolderId();
		String contactId = request.getContactId();
		mAccess.setMethod("POST");
		mAccess.setActionFile("Mss.do");
		mAccess.setAction("getContact");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(ContactRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("folderID", folderId);
		mAccess.setRequestParameter("contactID", contactId);
		String responseString = mAccess.doExecute();
		if (responseString == null) {
			int statusCode = mAccess.getStatusCode();
			throw new ClientException(String.format("Http Error : [%d]",
					statusCode));
		}

		XmlElement root = XmlDocumentReader.getRoot(mParser, responseString);
		ContactResponse resp = new ContactResponse();
		ResponseParser.xmlObject2Respose(root, resp);
		// code == 200
		if (resp.getCode() == ServerResponse.CODE_SUCCESS) {
			XmlElement contatsElement = root.getElement("response").getElement(
					"contacts");
			if (contatsElement == null) {
				throw new ResponseException("cannot find contacts tag.");
			}
			XmlElement contactElement = contatsElement.getElement("contact");
			if (contactElement == null) {
				throw new ResponseException("cannot find contact tag.");
			}
			AddressItem mss = new AddressItem();
			mss.setContactId(contactElement.getAttribute("contactID"));
			mss.setKey(contactElement.getAttribute("kana"));
			// canDelete defaults to true and readonly to false when those attributes are absent.
			mss.setCanDelete(StringUtils.toBoolean(contactElement.getAttribute("canDelete"), true));
			mss.setReadOnly(StringUtils.toBoolean(contactElement.getAttribute("readonly"), false));
			
			// The comma-separated list is split into separate group entries, so "3,7,12" adds "3",
			// "7" and "12" in that order; a value that StringUtils.isEmpty treats as empty adds no
			// groups.
			String groupNoList = contactElement.getAttribute("groupNoList");
			if (!StringUtils.isEmpty(groupNoList)) {
			  String[] groupArr = groupNoList.split(",");
			  for (String groupNo : groupArr) {
			    mss.addGroup(groupNo);
			  }
			}

			// Each optional field below follows one pattern: when the element is present, its text
			// is copied and its own readonly attribute sets the matching per-field flag; an absent
			// element leaves both untouched on the new item. saveMss later uses these flags to
			// decide which fields to send.
			XmlElement lastname = contactElement.getElement("lastname");
			if (lastname != null) {
				mss.setLastName(lastname.getText());
				mss.setLastNameReadOnly(isReadOnly(lastname));
			}
			XmlElement lastnameKana = contactElement.getElement("lastnameKana");
			if (lastnameKana != null) {
				mss.setLastNameKana(lastnameKana.getText());
				mss.setLastNameKanaReadOnly(isReadOnly(lastnameKana));
			}
			XmlElement firstname = contactElement.getElement("firstname");
			if (firstname != null) {
				mss.setFirstName(firstname.getText());
				mss.setFirstNameReadOnly(isReadOnly(firstname));
			}
			XmlElement firstnameKana = contactElement.getElement("firstnameKana");
			if (firstnameKana != null) {
				mss.setFirstNameKana(firstnameKana.getText());
				mss.setFirstNameKanaReadOnly(isReadOnly(firstnameKana));
			}
			XmlElement phone1 = contactElement.getElement("phone1");
			if (phone1 != null) {
				mss.setPhone1(phone1.getText());
				mss.setPhone1ReadOnly(isReadOnly(phone1));
			}
			XmlElement phone2 = contactElement.getElement("phone2");
			if (phone2 != null) {				
				mss.setPhone2(phone2.getText());
				mss.setPhone2ReadOnly(isReadOnly(phone2));
			}
			XmlElement phone3 = contactElement.getElement("phone3");
			if (phone3 != null) {
				mss.setPhone3(phone3.getText());
				mss.setPhone3ReadOnly(isReadOnly(phone3));
			}
			XmlElement email1 = contactElement.getElement("email1");
			if (email1 != null) {
				mss.setEmail1(email1.getText());
				mss.setEmail1ReadOnly(isReadOnly(email1));
			}
			XmlElement email2 = contactElement.getElement("email2");
			if (email2 != null) {
				mss.setEmail2(email2.getText());
				mss.setEmail2ReadOnly(isReadOnly(email2));
			}
			XmlElement email3 = contactElement.getElement("email3");
			if (email3 != null) {
				mss.setEmail3(email3.getText());
				mss.setEmail3ReadOnly(isReadOnly(email3));
			}
			XmlElement displayName = contactElement.getElement("displayName");
			if (displayName != null) {
				mss.setDisplayName(displayName.getText());
				mss.setDisplayNameReadOnly(isReadOnly(displayName));
			}
			XmlElement company = contactElement.getElement("company");
			if (company != null) {
				mss.setCompanyName(company.getText());
				mss.setCompanyNameReadOnly(isReadOnly(company));
			}
			XmlElement companyKana = contactElement.getElement("companyKana");
			if (companyKana != null) {
				mss.setCompanyNameKana(companyKana.getText());
				mss.setCompanyNameKanaReadOnly(isReadOnly(companyKana));
			}
			XmlElement department = contactElement.getElement("department");
			if (department != null) {
				mss.setDepartment(department.getText());
				mss.setDepartmentReadOnly(isReadOnly(department));
			}
			XmlElement position = contactElement.getElement("position");
			if (position != null) {
				mss.setPosition(position.getText());
				mss.setPositionReadOnly(isReadOnly(position));
			}
			XmlElement fax = contactElement.getElement("fax");
			if (fax != null) {
				mss.setFax(fax.getText());
				mss.setFaxReadOnly(isReadOnly(fax));
			}
			// The element name is all lowercase, matching the postalcode parameter that saveMss
			// sends.
			XmlElement postalCode = contactElement.getElement("postalcode");
			if (postalCode != null) {
				mss.setPostalCode(postalCode.getText());
				mss.setPostalCodeReadOnly(isReadOnly(postalCode));
			}
			XmlElement state = contactElement.getElement("state");
			if (state != null) {
				mss.setState(state.getText());
				mss.setStateReadOnly(isReadOnly(state));
			}
			XmlElement city = contactElement.getElement("city");
			if (city != null) {
				mss.setCity(city.getText());
				mss.setCityReadOnly(isReadOnly(city));
			}
			XmlElement street = contactElement.getElement("street");
			if (street != null) {
				mss.setStreet(street.getText());
				mss.setStreetReadOnly(isReadOnly(street));
			}
			XmlElement url = contactElement.getElement("url");
			if (url != null) {
				mss.setUrl(url.getText());
				mss.setUrlReadOnly(isReadOnly(url));
			}
			XmlElement about = contactElement.getElement("about");
			if (about != null) {
				mss.setAbout(about.getText());
				mss.setAboutReadOnly(isReadOnly(about));
			}
			XmlElement imID = contactElement.getElement("imID");
			if (imID != null) {
				mss.setImId(imID.getText());
				mss.setImIdReadOnly(isReadOnly(imID));
			}
            XmlElement groupDescription = contactElement.getElement("groupDescription");
            if (groupDescription != null) {
                mss.setGroupDescription(groupDescription.getText());
                mss.setGroupDescriptionReadOnly(isReadOnly(groupDescription));
            }

			// The item is attached only on success, after every field has been filled.
			resp.setMssItem(mss);
		}
		return resp;
	}

	/**
	 * Requests contacts from one folder, passing offset and count as strings; convert2MssList then
	 * reads the over and overOffset flags from the reply.
	 */
	@Override
	public MssListResponse getMssList(MssListRequest request)
			throws ClientException, ServiceUnavailableException,
			ResponseException {
		RequestChecker.checkRequest(request);
		String sessionId = request.getSessionId();
		String providerNo = String.valueOf(request.getProviderNo());
		String folderId = request.getFolderId();
		mAccess.setMethod("POST");
		mAccess.setActionFile("Mss.do");
		mAccess.setAction("getContactList");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(MssListRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("folderID", folderId);
		mAccess.setRequestParameter("offset", String.valueOf(request.getOffset()));
		mAccess.setRequestParameter("count", String.valueOf(request.getCount()));
		String responseString = mAccess.doExecute();
		if (responseString == null) {
			int statusCode = mAccess.getStatusCode();
			throw new ClientException(String.format("Http Error : [%d]",
					statusCode));
		}

		return convert2MssList(responseString);
	}

	/**
	 * Sends makePhoneCall with a contact id and phone number; on success the returned response
	 * carries the text of phoneCallResult as its message.
	 */
	@Override
	public PhoneCallResponse makePhoneCall(PhoneCallRequest request)
			throws ClientException, ServiceUnavailableException,
			ResponseException {
	  RequestChecker.checkRequest(request);
		String sessionId = request.getSessionId();
		String providerNo = String.valueOf(request.getProviderNo());
		String contactId = request.getContactId();
		String phoneNumber = request.getPhoneNumeber();
		mAccess.setMethod("POST");
		mAccess.setActionFile("Mss.do");
		mAccess.setAction("makePhoneCall");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(ContactRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("phoneNumber", phoneNumber);
	  mAccess.setRequestParameter("contactID", contactId);
	  
		String responseString = mAccess.doExecute();
		if (responseString == null) {
			int statusCode = mAccess.getStatusCode();
			throw new ClientException(String.format("Http Error : [%d]",
					statusCode));
		}

		return convert2MakePhoneCallResponse(responseString);
	}

	/**
	 * Saves a named contact group in a folder; the reply is parsed as a full menu tree, so a
	 * successful reply must contain menus or ResponseException is thrown.
	 */
	@Override
	public AddressMenuResponse saveGroup(MenuTreeRequest request)
			throws ClientException, ServiceUnavailableException,
			ResponseException {
	  RequestChecker.checkRequest(request);
		String sessionId = request.getSessionId();
		String providerNo = String.valueOf(request.getProviderNo());
		String folderId = request.getFolderId();
		String groupName = request.getGroupName();
		mAccess.setMethod("POST");
		mAccess.setActionFile("Mss.do");
		mAccess.setAction("saveContactGroup");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(MenuTreeRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("folderID", folderId);
		mAccess.setRequestParameter("groupName", groupName);
		String responseString = mAccess.doExecute();
		if (responseString == null) {
			int statusCode = mAccess.getStatusCode();
			throw new ClientException(String.format("Http Error : [%d]",
					statusCode));
		}

		return convertFolderTree(responseString);
	}

	/**
	 * Saves a contact's writable fields. Read-only fields are left out of the request entirely,
	 * writable fields that are null are sent as empty strings, and contactID is sent only when
	 * non-empty. The reply is parsed as a contact list.
	 */
	@Override
	public MssListResponse saveMss(SaveContactRequest request)
			throws ClientException, ServiceUnavailableException,
			ResponseException {
		RequestChecker.checkRequest(request);
		String sessionId = request.getSessionId();
		String providerNo = String.valueOf(request.getProviderNo());
		String folderId = request.getFolderId();
		String contactId = request.getContactId();
		AddressItem mss = request.getMssItem();
		// A null item is rejected with IllegalArgumentException before any field is read or any
		// request setting changes.
		if(mss == null) {
		  throw new IllegalArgumentException("MssItem is null.");
		}

		// Each null value is replaced with "" so that a writable field with no value is still
		// sent, as an empty parameter, rather than dropped.
		String lastname = mss.getLastName();
    String lastnameStr = (null == lastname) ? "" : lastname;
    String lastnameKana = mss.getLastNameKana();
		String lastnameKanaStr = (null == lastnameKana) ? "" : lastnameKana;
		String firstname = mss.getFirstName();
		String firstnameStr = (null == firstname) ? "" : firstname;
		String firstnameKana = mss.getFirstNameKana();
		String firstnameKanaStr = (null == firstnameKana) ? "" : firstnameKana;
		String phone1 = mss.getPhone1();
		String phone1Str = (null == phone1) ? "" : phone1;
		String phone2 = mss.getPhone2();
		String phone2Str = (null == phone2) ? "" : phone2;
		String phone3 = mss.getPhone3();
		String phone3Str = (null == phone3) ? "" : phone3;
		String email1 = mss.getEmail1();
		String email1Str = (null == email1) ? "" : email1;
		String email2 = mss.getEmail2();
		String email2Str = (null == email2) ? "" : email2;
		String email3 = mss.getEmail3();
		String email3Str = (null == email3) ? "" : email3;
		String displayName = mss.getDisplayName();
		String displayNameStr = (null == displayName) ? "" : displayName;
		String company = mss.getCompanyName();
		String companyStr = (null == company) ? "" : company;
		String companyKana = mss.getCompanyNameKana();
		String companyKanaStr = (null == companyKana) ? "" : companyKana;
		String department = mss.getDepartment();
		String departmentStr = (null == department) ? "" : department;
		String position = mss.getPosition();
		String positionStr = (null == position) ? "" : position;
		String fax = mss.getFax();
		String faxStr = (null == fax) ? "" : fax;
		String postalcode = mss.getPostalCode();
		String postalcodeStr = (null == postalcode) ? "" : postalcode;
		String state = mss.getState();
		String stateStr = (null == state) ? "" : state;
		String city = mss.getCity();
		String cityStr = (null == city) ? "" : city;
		String street = mss.getStreet();
		String streetStr = (null == street) ? "" : street;
		String url = mss.getUrl();
		String urlStr = (null == url) ? "" : url;
		String about = mss.getAbout();
		String aboutStr = (null == about) ? "" : about;
		String imId = mss.getImId();
		String imIdStr = (null == imId) ? "" : imId;

		// Stays null when the item has no groups, which keeps groupNoList out of the request.
		StringBuilder groupNoList = null;
		List<String> groupList = mss.getGroupList();
		if (groupList != null && groupList.size() > 0) {
		  groupNoList = new StringBuilder();
	    // Joins the groups with commas, adding a separator only once the builder is non-empty;
	    // ["3", "7"] gives "3,7".
	    for (String group : groupList) {
	      if (groupNoList.length() > 0) {
	        groupNoList.append(",").append(group);
	      }
	      else {
	        groupNoList.append(group);
	      }
	    }
		}
		
		// Request settings are applied only after all values are gathered, so the
		// IllegalArgumentException above leaves mAccess unchanged.
		mAccess.setMethod("POST");
		mAccess.setActionFile("Mss.do");
		mAccess.setAction("saveContact");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(SaveContactRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("folderID", folderId);
		// Without a contact id, the request carries no contactID parameter at all.
		if (!StringUtils.isEmpty(contactId)) {
			mAccess.setRequestParameter("contactID", contactId);
		}
		// Groups are sent only when the item's group list is writable and the list is non-empty.
		if (!mss.isGroupReadOnly() && groupNoList != null) {
		  mAccess.setRequestParameter("groupNoList", groupNoList.toString());
		}
		// Each flag checked here mirrors the per-field readonly attribute that getMss copies from
		// a reply, so fields marked read-only are not sent back.
		if (!mss.isLastNameReadOnly()) {
			mAccess.setRequestParameter("lastname", lastnameStr);
		}
    if (!mss.isLastNameKanaReadOnly()) {
      mAccess.setRequestParameter("lastnameKana", lastnameKanaStr);
    }
		if (!mss.isFirstNameReadOnly()) {
			mAccess.setRequestParameter("firstname", firstnameStr);
		}
		if (!mss.isFirstNameKanaReadOnly()) {
			mAccess.setRequestParameter("firstnameKana", firstnameKanaStr);
		}
		if (!mss.isPhone1ReadOnly()) {
			mAccess.setRequestParameter("phone1", phone1Str);
		}
		if (!mss.isPhone2ReadOnly()) {
			mAccess.setRequestParameter("phone2", phone2Str);
		}
		if (!mss.isPhone3ReadOnly()) {
			mAccess.setRequestParameter("phone3", phone3Str);
		}
		if (!mss.isEmail1ReadOnly()) {
			mAccess.setRequestParameter("email1", email1Str);
		}
		if (!mss.isEmail2ReadOnly()) {
			mAccess.setRequestParameter("email2", email2Str);
		}
		if (!mss.isEmail3ReadOnly()) {
			mAccess.setRequestParameter("email3", email3Str);
		}
		if (!mss.isDisplayNameReadOnly()) {
			mAccess.setRequestParameter("displayName", displayNameStr);
		}
		if (!mss.isCompanyNameReadOnly()) {
			mAccess.setRequestParameter("company", companyStr);
		}
		if (!mss.isCompanyNameKanaReadOnly()) {
			mAccess.setRequestParameter("companyKana", companyKanaStr);
		}
		if (!mss.isDepartmentReadOnly()) {
			mAccess.setRequestParameter("department", departmentStr);
		}
		if (!mss.isPositionReadOnly()) {
			mAccess.setRequestParameter("position", positionStr);
		}
		if (!mss.isFaxReadOnly()) {
			mAccess.setRequestParameter("fax", faxStr);
		}
		if (!mss.isPostalCodeReadOnly()) {
			mAccess.setRequestParameter("postalcode", postalcodeStr);
		}
		if (!mss.isStateReadOnly()) {
			mAccess.setRequestParameter("state", stateStr);
		}
		if (!mss.isCityReadOnly()) {
			mAccess.setRequestParameter("city", cityStr);
		}
		if (!mss.isStreetReadOnly()) {
			mAccess.setRequestParameter("street", streetStr);
		}
    if (!mss.isUrlReadOnly()) {
      mAccess.setRequestParameter("url", urlStr);
    }
    if (!mss.isAboutReadOnly()) {
      mAccess.setRequestParameter("about", aboutStr);
    }
    if (!mss.isImIdReadOnly()) {
      mAccess.setRequestParameter("imID", imIdStr);
    }

		String responseString = mAccess.doExecute();
		if (responseString == null) {
			int statusCode = mAccess.getStatusCode();
			throw new ClientException(String.format("Http Error : [%d]",
					statusCode));
		}

		return convert2MssList(responseString);
	}

	/**
	 * Searches a folder by keyword using the searchContact2 action, sends the target as its
	 * toString form, and parses the reply as a contact list.
	 */
	@Override
	public MssListResponse searchMssList(MssSearchRequest request)
			throws ClientException, ServiceUnavailableException,
			ResponseException {
	  RequestChecker.checkRequest(request);
		String sessionId = request.getSessionId();
		String providerNo = String.valueOf(request.getProviderNo());
		String folderId = request.getFolderId();
		String target = request.getTarget().toString();
		String keyword = request.getKeyword();
		mAccess.setMethod("POST");
		mAccess.setActionFile("Mss.do");
		mAccess.setAction("searchContact2");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(MssSearchRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("folderID", folderId);
		mAccess.setRequestParameter("target", target);
		mAccess.setRequestParameter("keyword", keyword);
		
		String responseString = mAccess.doExecute();
		if (responseString == null) {
			int statusCode = mAccess.getStatusCode();
			throw new ClientException(String.format("Http Error : [%d]",
					statusCode));
		}

		return convert2MssList(responseString);
	}
  
}
