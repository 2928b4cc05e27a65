/*
 * Talks to a CRM service through POST requests to the Crm.do action file. Each public method
 * copies fields of a request object into parameters of one shared HttpRequest2, runs it, and turns
 * the returned XML into a result object. Every call keeps the same order: set method, action file
 * and action, clear old parameters, set new ones, execute, and throw ClientException when no body
 * comes back. The reply is read into an element tree with the injected pull parser, ResponseParser
 * fills the common status fields, and only a success code leads on to payload parsing by private
 * helpers for object lists, forms, sitemaps and buttons.
 */
package jp.selrerex.common.data.crm;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.Cancellable;
import jp.selrerex.common.data.HttpRequest2;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ExpiredSessionException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.xml.XmlDocumentReader;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

/**
 * Implements both the service calls and cancellation. Because every call drives the same mAccess,
 * cancel reaches whichever request that object is running at the time.
 */
public class CrmServiceClient implements Cancellable, CrmService {

    /**
     * Used for the startdate and enddate parameters. Numbers are not zero padded, and the month is
     * shifted from zero-based to one-based before formatting, so a Calendar with MONTH 2 and
     * DAY_OF_MONTH 5 produces a string ending in /3/5.
     */
    private static final String REQUEST_DATE_FORMAT = "%d/%d/%d";

    /**
     * Type codes that executeEntityObjectsMethod passes to its switch to choose which extra
     * parameters are added. Only the fact that they differ matters here.
     */
    private static final int GET_ENTITY_OBJECTS = 0x01;
    private static final int FIND_ENTITY_OBJECTS = 0x02;
    private static final int GET_ASSOC_ENTITY_OBJECTS = 0x0a;
    /**
     * Type codes for getEntityObjectForm. Only GET_ENTITY_OBJECT_DETAIL_VIEW is tested by value;
     * any other code takes the plain formview branch.
     */
    private static final int GET_ENTITY_OBJECT_DETAIL_FORM = 0x64;
    private static final int GET_ENTITY_OBJECT_DETAIL_VIEW = 0x6e;

    /**
     * Handed to XmlDocumentReader for every response, so one parser instance is reused across all
     * calls.
     */
    private XmlPullParser mParser;
    /**
     * The single request object reused by every call. Each method resets its method, action file
     * and action and clears the parameters before adding its own, so parameters from an earlier
     * call do not reach the next request.
     */
    private HttpRequest2 mAccess;

    /**
     * Guice supplies both collaborators. The constructor only stores them and does no other setup.
     */
    @Inject
    public CrmServiceClient(final XmlPullParser parser, final HttpRequest2 access) {
        mParser = parser;
        mAccess = access;
    }

    /**
     * Parses a reply into an EntityObjectList. Status fields are filled first; when the code is
     * not success, the list is returned with no objects and no paging data. On success the
     * response/objects element is required, its order and count attributes are copied, and each
     * object child, together with its attrval children, becomes an EntityObject in document order.
     */
    private EntityObjectList convert2EntityObjects(final String xml) throws ResponseException {
        // The same injected parser reads every reply, whichever public method produced it.
        XmlElement root = XmlDocumentReader.getRoot(mParser, xml);
        EntityObjectList list = new EntityObjectList();
        ResponseParser.xmlObject2Respose(root, list);

        if (list.getCode() == ServerResponse.CODE_SUCCESS) {
            XmlElement e = root.getElement("response");
            e = e.getElement("objects");
            // A success reply that has no objects element is treated as malformed rather than
            // empty. An objects element with no object children gives an empty list.
            if (e == null) {
                throw new ResponseException("cannot find objects tag.");
            }
            list.setOrderType(e.getAttribute("ordertype"));
            list.setOrderAttr(e.getAttribute("orderattr"));
            // UNDEFINED_TOTAL_COUNT is passed as the fallback for a totalcount that is missing or
            // not numeric.
            list.setTotalCount(StringUtils.toInt(e.getAttribute("totalcount"), EntityObjectList.UNDEFINED_TOTAL_COUNT));

            int i = 0;
            XmlElement object;
            // Walks the object children by position. getElement with a name and an index returns
            // the matching child at that index, and null ends the loop. Because i is
            // post-incremented, the first lookup uses index 0.
            while ((object = e.getElement("object", i++)) != null) {
                EntityObject o = new EntityObject();
                o.setEntityId(object.getAttribute("entityid"));
                o.setObjectId(object.getAttribute("objectid"));
                o.setPrimaryField(object.getAttribute("primaryfield"));

                int j = 0;
                XmlElement attr;
                // Each attrval is added as a raw id and value pair. Ids are not checked here, so
                // duplicate ids are passed to addAttrVal as they come.
                while ((attr = object.getElement("attrval", j++)) != null) {
                    o.addAttrVal(attr.getAttribute("id"), attr.getAttribute("value"));
                }

                list.addObject(o);
            }
        }
        return list;
    }

    /**
     * Shared body of getEntityObjects, findEntityObjects and getAssocEntityObjects. The request is
     * checked, the common paging and ordering parameters are set, and type then selects extra
     * parameters. The call is executed and its body parsed by convert2EntityObjects. A null body
     * becomes a ClientException that carries the HTTP status code.
     */
    private EntityObjectList executeEntityObjectsMethod(
            final EntityObjectRequest request
            , final String method
            , final int type) throws ClientException, ServiceUnavailableException,
                                             ResponseException {

        // Validation runs before any parameter is placed on mAccess.
        RequestChecker.checkRequest(request);

        String sessionId = request.getSessionId();
        int providerNo = request.getProviderNo();
        String entityid = request.getEntityId();

        // Numbers and flags are sent as their Java string forms, for example true for the total
        // count check and 20 for a count of twenty.
        String pn = Integer.toString(providerNo);
        String pg = Integer.toString(request.getPage());
        String cnt = Integer.toString(request.getCount());
        String checkTotalCnt = Boolean.toString(request.isCheckTotalCount());
        String ordertype = request.getOrderType();
        String orderattr = request.getOrderAttr();
        // Read for every type but sent only in the GET_ASSOC_ENTITY_OBJECTS branch.
        String relationKey = request.getRelationKey();

        mAccess.setMethod("POST");
        mAccess.setActionFile("Crm.do");
        mAccess.setAction(method);
        // Clearing after the action is set and before any parameter is added keeps parameters of
        // the previous call, such as crmkeyword or filterids, out of this request.
        mAccess.clearRequestParameter();

        mAccess.setRequestParameter(EntityObjectRequest.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("providerNo", pn);
        mAccess.setRequestParameter("entityid", entityid);
        mAccess.setRequestParameter("page", pg);
        mAccess.setRequestParameter("count", cnt);
        mAccess.setRequestParameter("checktotalcount", checkTotalCnt);
        mAccess.setRequestParameter("ordertype", ordertype);
        mAccess.setRequestParameter("orderattr", orderattr);

        // GET_ASSOC_ENTITY_OBJECTS adds the relation parameters and then falls into the
        // GET_ENTITY_OBJECTS branch, so associated lists also get filterids. FIND_ENTITY_OBJECTS
        // adds only the keyword and the lookup flag. Any other value adds nothing.
        switch (type) {
        case GET_ASSOC_ENTITY_OBJECTS:
            String relationentityid = request.getRelationEntityId();
            String objectid = request.getObjectId();
            mAccess.setRequestParameter("relationentityid", relationentityid);
            mAccess.setRequestParameter("objectid", objectid);
            mAccess.setRequestParameter("relationkey", relationKey);
            // no break.
        case GET_ENTITY_OBJECTS:
            // Filter ids are joined with commas, so a list of a, b and c is sent as a,b,c. A null
            // or empty list leaves builder null, and then no filterids parameter is sent at all.
            List<String> filterids = request.getFilterIds();
            if (filterids != null) {
                StringBuilder builder = null;
                for (String id : filterids) {
                    if (builder == null) {
                        builder = new StringBuilder();
                        builder.append(id);
                    } else {
                        builder.append("," + id);
                    }
                }
                if (builder != null && builder.length() != 0) {
                    mAccess.setRequestParameter("filterids", builder.toString());
                }
            }
            break;
        case FIND_ENTITY_OBJECTS:
            String keyword = request.getKeyword();
            String islookup = Boolean.toString(request.isLookup());
            mAccess.setRequestParameter("crmkeyword", keyword);
            mAccess.setRequestParameter("islookup", islookup);
            break;
        default:
            break;
        }

        // A null result is the only failure signal checked. The status code is then read from the
        // same object, only to build the message.
        String xml = mAccess.doExecute();
        if (xml == null) {
            int code = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", code));
        }

        return convert2EntityObjects(xml);
    }

    /**
     * Builds ActionButton objects from the button children of a buttons element. A null element
     * gives an empty list rather than null, so callers can store the result directly. Each button
     * gets its id, label and name, an action id only when an actionbtn child exists, and an entity
     * item list only when an entities child exists.
     */
    private List getButtonItemList(final XmlElement element) {

        List list = new ArrayList();
        if (element == null) {
            return list;
        }

        // buttons
        int i = 0;
        XmlElement buttonsub;
        while ((buttonsub = element.getElement("button", i++)) != null) {
            ActionButton b = new ActionButton();
            b.setId(buttonsub.getAttribute("id"));
            b.setLabel(buttonsub.getAttribute("label"));
            b.setName(buttonsub.getAttribute("name"));

            XmlElement xBtn = buttonsub.getElement("actionbtn");
            if (xBtn != null) {
                b.setActionId(xBtn.getAttribute("actionid"));
            }

            // buttons/button/entities
            XmlElement buttonentities = buttonsub.getElement("entities");
            if (buttonentities != null) {
                // A new list is set before any entity is added, so a button that has an entities
                // element always ends up with a list, even an empty one.
                b.setEntityItemList(new ArrayList());
                int ii = 0;
                XmlElement entity;
                while ((entity = buttonentities.getElement("entity", ii++)) != null) {
                    String id = entity.getAttribute("id");
                    String label = entity.getAttribute("label");
                    boolean canNew = false;
                    canNew = StringUtils.toBoolean(entity.getAttribute("canNew"), canNew);
                    b.addEntityItem(id, label);
                }
            }
            list.add(b);
        }

        return list;
    }

    /**
     * Combines a date of three slash-separated numbers with an optional hour:minute time into a
     * Calendar whose seconds and milliseconds are zero. The month in the text is one-based and
     * shifted to Calendar's zero-based field, so date Y/7/9 with time 09:30 sets month field 6,
     * day 9, hour 9 and minute 30. A date or time with the wrong number of parts returns null
     * instead of throwing.
     */
    private Calendar getCalendarValue(String dateValue, String timeValue) throws ExpiredSessionException {
        // A null or empty date throws ExpiredSessionException, the same type used below for
        // unparsable numbers. Because getScheduledObjectList calls this for each appointment, the
        // first appointment without a start or end date stops that whole parse.
        if (StringUtils.isEmpty(dateValue)) {
            throw new ExpiredSessionException("date is null or empty");
        }
        // A missing time means midnight, so a date on its own still produces a Calendar.
        if (StringUtils.isEmpty(timeValue)) {
            timeValue = "00:00";
        }

        String []dateArray = dateValue.split("/");
        String []timeArray = timeValue.split(":");

        Calendar calendar = null;
        if (dateArray.length == 3 && timeArray.length == 2) {
            // getInstance starts from the current moment in the default time zone. Every field
            // that matters is then overwritten, including milliseconds just below.
            calendar = Calendar.getInstance();

            try {
            calendar.set(
                    Integer.parseInt(dateArray[0])
                    , Integer.parseInt(dateArray[1]) - 1
                    , Integer.parseInt(dateArray[2])
                    , Integer.parseInt(timeArray[0])
                    , Integer.parseInt(timeArray[1])
                    , 0
                        );

            calendar.set(Calendar.MILLISECOND, 0);

            } catch (NumberFormatException e) {
                throw new ExpiredSessionException(String.format("date[%s] time[%s]", dateValue, timeValue), e);
            }
        }

        return calendar;
    }

    /**
     * Turns the cell children of a row into Cell objects. Every child element of a cell is visited
     * by position, whatever its name. A label child sets the cell label, each recognised control
     * name builds its typed control, and any other name becomes an UnsupportedControl, so no child
     * is silently dropped. A null row returns null instead of an empty list.
     */
    private List getCells(final XmlElement row) {

        if (row == null) {
            return null;
        }

        List cellList = new Vector();

        // form/tabs/tab/sections/section/row/cell...
        int c = 0;
        XmlElement cell;
        while ((cell = row.getElement("cell", c++)) != null) {
            Cell clsCell = new Cell();
            // Spans that are missing or not numeric fall back to Cell.UNDEFINED_SPAN.
            clsCell.setRowSpan(StringUtils.toInt(cell.getAttribute("rowspan"), Cell.UNDEFINED_SPAN));
            clsCell.setColSpan(StringUtils.toInt(cell.getAttribute("colspan"), Cell.UNDEFINED_SPAN));

            int f = 0;
            XmlElement subCell;
            // getElement with only an index walks all children in document order, and the loop
            // ends at the first null.
            while ((subCell = cell.getElement(f++)) != null) {
                String name = subCell.getName();
                Control control = null;
                // Only label is compared case-sensitively. Control names match in any letter case,
                // so a child named LABEL ends up as an UnsupportedControl.
                if (name.equals("label")) {
                    clsCell.setLabel(subCell.getText());
                } else if (name.equalsIgnoreCase("checkboxctrl")) {
                    CheckboxControl ctrl = new CheckboxControl();
                    control = ctrl;
                    ctrl.setName(subCell.getAttribute("name"));
                    // A checkbox value that does not parse as a boolean counts as unchecked.
                    ctrl.setChecked(StringUtils.toBoolean(subCell.getAttribute("value"), false));
                } else if (name.equalsIgnoreCase("datetimectrl")) {
                    DateTimeControl ctrl = new DateTimeControl();
                    control = ctrl;
                    ctrl.setRestriction(subCell.getAttribute("restriction"));
                    ctrl.setValue(subCell.getAttribute("value"));

                    // Unlike getCalendarValue, bad parts here never throw. A date part that does
                    // not parse stays -1, and the date-time is then not set; a bad time part
                    // becomes 0. For a positive year Y, date Y/12/31 with time 18:45 gives month
                    // field 11, day 31, hour 18 and minute 45.
                    String date = subCell.getAttribute("date");
                    String time = subCell.getAttribute("time");
                    if (!StringUtils.isEmpty(date)) {
                        int year;
                        int month;
                        int day;
                        int hour = 0;
                        int minute = 0;

                        year = month = day = -1;

                        String []d = date.split("/");
                        if (d.length == 3) {
                            year = StringUtils.toInt(d[0], -1);
                            month = StringUtils.toInt(d[1], -1);
                            day = StringUtils.toInt(d[2], -1);
                        }

                        if (!StringUtils.isEmpty(time)) {
                            String []t = time.split(":");
                            if (t.length == 2) {
                                hour = StringUtils.toInt(t[0], 0);
                                minute = StringUtils.toInt(t[1], 0);
                            }
                        }

                        // All three date parts must be positive. A date with other than three
                        // parts keeps the -1 values and skips setDateTime, so the control holds
                        // only its raw value string.
                        if (year > 0 && month > 0 && day > 0) {
                            Calendar dateTime = Calendar.getInstance();
                            dateTime.set(year, month - 1, day, hour, minute);
                            // Seconds and milliseconds are cleared separately because the
                            // five-field set leaves them at the current time's values.
                            dateTime.set(Calendar.SECOND, 0);
                            dateTime.set(Calendar.MILLISECOND, 0);
                            ctrl.setDateTime(dateTime);
                        }
                    }
                } else if (name.equalsIgnoreCase("inputctrl")) {
                    InputControl ctrl = new InputControl();
                    control = ctrl;
                    ctrl.setRestriction(subCell.getAttribute("restriction"));
                    ctrl.setValue(subCell.getAttribute("value"));
                } else if (name.equalsIgnoreCase("inputareactrl")) {
                    InputAreaControl ctrl = new InputAreaControl();
                    control = ctrl;
                    ctrl.setRestriction(subCell.getAttribute("restriction"));
                    ctrl.setValue(subCell.getAttribute("value"));
                } else if (name.equalsIgnoreCase("lookupctrl")) {
                    LookupControl ctrl = new LookupControl();
                    control = ctrl;
                    ctrl.setName(subCell.getAttribute("name"));
                    ctrl.setValue(subCell.getAttribute("value"));
                    ctrl.setValueType(subCell.getAttribute("valuetype"));
                    ctrl.setStyle(subCell.getAttribute("style"));

                    // Each lookup entity carries a canNew flag that is false when the attribute is
                    // absent or is not a boolean.
                    XmlElement entities = subCell.getElement("entities");
                    if (entities != null) {
                        int idx = 0;
                        XmlElement entity;
                        while ((entity = entities.getElement("entity", idx++)) != null) {
                            String id = entity.getAttribute("id");
                            String label = entity.getAttribute("label");
                            boolean canNew = false;
                            canNew = StringUtils.toBoolean(entity.getAttribute("canNew"), canNew);
                            ctrl.addEntityItem(id, label, canNew);
                        }
                    }

                    XmlElement partyIDs = subCell.getElement("partyids");
                    if (partyIDs != null) {
                        int partyIDNum = 0;
                        // The declared num, 0 by default, is stored as given, separately from how
                        // many partyid children follow. Each partyid child adds its name, its type
                        // and its text content.
                        partyIDNum = StringUtils.toInt(partyIDs.getAttribute("num"), partyIDNum);
                        ctrl.setPartyIdNum(partyIDNum);

                        int idx = 0;
                        XmlElement partyid;
                        while ((partyid = partyIDs.getElement("partyid", idx++)) != null) {
                            String partyName = partyid.getAttribute("name");
                            String type = partyid.getAttribute("type");
                            String value = partyid.getText();
                            ctrl.addPartyItem(partyName, type, value);
                        }
                    }
                } else if (name.equalsIgnoreCase("picklistctrl")) {
                    PickListControl ctrl = new PickListControl();
                    control = ctrl;
                    ctrl.setName(subCell.getAttribute("name"));
                    ctrl.setValue(subCell.getAttribute("value"));

                    XmlElement items = subCell.getElement("items");
                    if (items != null) {
                        int idx = 0;
                        XmlElement item;
                        while ((item = items.getElement("item", idx++)) != null) {
                            String id = item.getAttribute("id");
                            String label = item.getAttribute("label");
                            ctrl.addItem(id, label);
                        }
                    }
                } else if (name.equalsIgnoreCase("radiobuttonctrl")) {
                    RadioButtonControl ctrl = new RadioButtonControl();
                    control = ctrl;
                    ctrl.setName(subCell.getAttribute("name"));

                    XmlElement buttons = subCell.getElement("buttons");
                    if (buttons != null) {
                        int idx = 0;
                        XmlElement button;
                        while ((button = buttons.getElement("button", idx++)) != null) {
                            ctrl.addOptionButton(button.getAttribute("id")
                                                 , button.getAttribute("label")
                                                );
                        }
                    }
                    // The initial value is applied after every option button has been added.
                    ctrl.setInitialValue(subCell.getAttribute("value"));
                } else if (name.equalsIgnoreCase("attachmentctrl")) {
                    AttachmentControl ctrl = new AttachmentControl();
                    control = ctrl;
                    // A cnt that is missing or not numeric becomes
                    // AttachmentControl.UNDEFINED_NUM.
                    ctrl.setNum(StringUtils.toInt(subCell.getAttribute("cnt"), AttachmentControl.UNDEFINED_NUM));
                } else if (name.equalsIgnoreCase("memoctrl")) {
                    MemoControl ctrl = new MemoControl();
                    control = ctrl;
                } else {
                    // The type of control is not supported.
                    control = new UnsupportedControl(name);
                }

                // control stays null only for a label child. Every other child gets the common id,
                // required level, property type and CRUD flags, and is passed to setFormControl in
                // document order.
                if (control != null) {
                    control.setId(subCell.getAttribute("id"));
                    control.setLevel(subCell.getAttribute("requiredlevel"));
                    control.setPropType(subCell.getAttribute("proptype"));
                    {
                        String flags = subCell.getAttribute("crudflags");
                        int crudFlag = 0;
                        // crudflags is read as one decimal int; a value that is missing or not
                        // numeric gives 0.
                        crudFlag = StringUtils.toInt(flags, crudFlag);
                        control.setCRUDFlag(crudFlag);
                    }
                    clsCell.setFormControl(control);
                }
            }
            cellList.add(clsCell);
        }

        return cellList;
    }

    /**
     * Shared body of getEntityObjectDetailForm and getEntityObjectDetailView. It sends the
     * session, provider, entity and object ids to the given action and fills a WorkspaceView. For
     * the detail view type the reply holds a detailview. That detailview carries either a
     * navigation element, parsed into sitemap groups with the sitemap flag true, or a workspace
     * with a formview, with the flag false. Any other type reads response/formview directly.
     */
    private WorkspaceView getEntityObjectForm(
            final EntityObjectRef request
            , final String method
            , final int type) throws ClientException, ServiceUnavailableException,
                                             ResponseException {

        RequestChecker.checkRequest(request);

        String session = request.getSessionId();
        String pn = Integer.toString(request.getProviderNo());
        String entityid = request.getEntityId();
        String objectid = request.getObjectId();

        mAccess.setMethod("POST");
        mAccess.setActionFile("Crm.do");
        mAccess.setAction(method);
        mAccess.clearRequestParameter();

        mAccess.setRequestParameter(EntityObjectRef.SESSIONID_KEY, session);
        mAccess.setRequestParameter("providerNo", pn);
        mAccess.setRequestParameter("entityid", entityid);
        mAccess.setRequestParameter("objectid", objectid);

        String responseXml = mAccess.doExecute();
        if (responseXml == null) {
            int code = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", code));
        }

        XmlElement root = XmlDocumentReader.getRoot(mParser, responseXml);
        WorkspaceView view = new WorkspaceView();
        ResponseParser.xmlObject2Respose(root, view);

        // The payload is parsed only on success. For other codes the view comes back with just the
        // status fields that ResponseParser set.
        if (view.getCode() == ServerResponse.CODE_SUCCESS) {
            if (type == GET_ENTITY_OBJECT_DETAIL_VIEW) {
                XmlElement e = root.getElement("response");
                e = e.getElement("detailview");
                if (e == null) {
                    throw new ResponseException("cannot find detailview tag.");
                }
                view.setEntityId(e.getAttribute("entityid"));

                XmlElement r;
                r = e.getElement("navigation");
                // navigation takes precedence. When it is present, a workspace element beside it
                // is not read.
                if (r == null) {
                    XmlElement w = e.getElement("workspace");
                    if (w == null) {
                        throw new ResponseException("cannot find workspace tag.");
                    }

                    view.setWorkspaceId(w.getAttribute("id"));
                    view.setSitemap(false);

                    r = w.getElement("formview");
                    FormTabSet formTabSet = getFormViewTag(r);
                    view.setFormView(formTabSet);
                } else {
                    view.setSitemap(true);
                    view.setGroupList(getSitemapTag(r));
                }
            } else {
                XmlElement e = root.getElement("response");
                e = e.getElement("formview");
                if (e == null) {
                    throw new ResponseException("cannot find formview tag.");
                }
                FormTabSet formTabSet = getFormViewTag(e);
                view.setFormView(formTabSet);
            }
        }
        return view;
    }

    /**
     * Builds a FormTabSet from a formview element: the optional new-form count, then the button
     * list, then each tab with its sections. A formview without tabs still returns a set that
     * holds its buttons.
     */
    private FormTabSet getFormViewTag(final XmlElement e) {
        FormTabSet formTabSet = new FormTabSet();

        String attr = e.getAttribute("availableFormNewCount");
        // The count is set only when the attribute exists. An attribute that is present but not
        // numeric gets INITIAL_AVAILABLE_FORM_NEW_COUNT.
        if (attr != null) {
            formTabSet.setAvailableFormNewCount(StringUtils.toInt(attr, FormTabSet.INITIAL_AVAILABLE_FORM_NEW_COUNT));
        }

        XmlElement element = e.getElement("buttons");
        // getButtonItemList accepts the null from a missing buttons element and returns an empty
        // list.
        List buttonList = getButtonItemList(element);
        formTabSet.setButtonItem(buttonList);

        // form/tabs
        element = e.getElement("tabs");
        if (element == null) {
            return formTabSet;
        }

        // /form/tabs/tab
        int t = 0;
        XmlElement tab;
        while ((tab = element.getElement("tab", t++)) != null) {
            SectionGroup group = new SectionGroup();
            group.setLabel(tab.getAttribute("label"));

            {   // sections.
                XmlElement sections = tab.getElement("sections");
                // A tab without a sections element gets a null section list, not an empty one.
                List tabSectionList = getSectionList(sections);
                group.setSectionList(tabSectionList);
            }
            formTabSet.addTab(group);
        }

        return formTabSet;
    }

    /**
     * Collects Row objects from the row children in order, each holding the cells built by
     * getCells. A null element returns null.
     */
    private List getRows(final XmlElement element) {

        if (element == null) {
            return null;
        }

        List rowList = new Vector();

        // /form/tabs/tab/sections/section/rows
        int r = 0;
        XmlElement row;
        while ((row = element.getElement("row", r++)) != null) {

            Row clsRow = new Row();

            List cellList = getCells(row);
            clsRow.setCellList(cellList);

            rowList.add(clsRow);
        }
        return rowList;
    }

    /**
     * Builds Section objects from the section children. showbar defaults to false, the label is
     * the text of a label child if there is one, and the rows come from a rows child, null when it
     * is absent.
     */
    private List getSectionList(final XmlElement element) {
        if (element == null) {
            return null;
        }

        List sectionList = new Vector();
        // /form/tabs/tab/sections/section
        int s = 0;
        XmlElement section;
        while ((section = element.getElement("section", s++)) != null) {
            Section clsSection = new Section();
            boolean showbar = false;
            showbar = StringUtils.toBoolean(section.getAttribute("showbar"), showbar);
            clsSection.setShowBar(showbar);

            {   // /form/tabs/tab/sections/section/label
                XmlElement label = section.getElement("label");
                if (label != null) {
                    clsSection.setLabel(label.getText());
                }
            }

            {   // form/tabs/tab/sections/section/rows
                XmlElement rows = section.getElement("rows");
                List rowList = getRows(rows);
                clsSection.setRowList(rowList);
            }

            sectionList.add(clsSection);
        }
        return sectionList;
    }

    /**
     * Parses group children into NavGroup objects. Each gets an id, a default flag, a label, an
     * optional icon url, and its subarea children as ViewDefinition entries. It serves both a
     * detail view's navigation element and each area of the sitemap. A null element returns null.
     */
    private List getSitemapTag(final XmlElement element) {
        if (element == null) {
            return null;
        }

        List groupList = new Vector();
        // navigation/group
        int g = 0;
        XmlElement group;
        while ((group = element.getElement("group", g++)) != null) {
            NavGroup clsGroup = new NavGroup();

            String gid = group.getAttribute("id");
            clsGroup.setId(gid);

            // A group counts as default for 1, or for true in any letter case. Every other value,
            // including a missing attribute, gives false.
            String groupDef = group.getAttribute("isdefault");
            boolean isDefault = false;
            if ("1".equals(groupDef)) {
                isDefault = true;
            } else if ("true".equalsIgnoreCase(groupDef)) {
                isDefault = true;
            }
            clsGroup.setDefault(isDefault);

            String glabel = group.getAttribute("label");
            clsGroup.setLabel(glabel);

            {
                XmlElement icon = group.getElement("icon");
                if (icon != null) {
                    String url = icon.getAttribute("url");
                    clsGroup.setIconUrl(url);
                }
            }

            // navigation/group/subarea
            int s = 0;
            XmlElement subarea;
            while ((subarea = group.getElement("subarea", s++)) != null) {
                ViewDefinition clsView = new ViewDefinition();
                clsView.setId(subarea.getAttribute("id"));
                clsView.setEntityId(subarea.getAttribute("entityid"));
                clsView.setWorkspaceId(subarea.getAttribute("workspaceid"));

                String viewDef = subarea.getAttribute("isdefault");
                // Subareas accept only 1 as default; true is not recognised at this level.
                clsView.setDefault("1".equals(viewDef));

                clsView.setLabel(subarea.getAttribute("label"));
                clsView.setViewType(subarea.getAttribute("viewtype"));
                clsView.setSubType(subarea.getAttribute("subtype"));
                {
                    XmlElement icon = subarea.getElement("icon");
                    if (icon != null) {
                        String url = icon.getAttribute("url");
                        clsView.setIconUrl(url);
                    }
                }

                // register to group.
                clsGroup.addSubArea(clsView);
            }

            // register to navigation.
            groupList.add(clsGroup);
        }
        return groupList;
    }

    /**
     * Adds each item child to the filter as an id and label pair, in document order. A null items
     * element adds nothing.
     */
    private void initFilterSelectorItems(final XmlElement items, final Filter filter) {
        // picklistctrl/items
        if (items != null) {
            int i = 0;
            XmlElement item;
            while ((item = items.getElement("item", i++)) != null) {
                String id = item.getAttribute("id");
                String label = null;
                label = item.getAttribute("label");

                filter.addItem(id, label);
            }
        }
    }

    /**
     * Shared body of updateEntityObject and updateAndSendEmail. It sends the object id and the
     * update XML as paramxml to the given action. On success the returned formview is parsed the
     * same way as for a form request, and a success reply without a formview raises
     * ResponseException.
     */
    private WorkspaceView updateObject(
            final EntityUpdateRequest request
            , final String method) throws ClientException, ServiceUnavailableException,
                                            ResponseException {

        RequestChecker.checkRequest(request);

        String session = request.getSessionId();
        String pn = Integer.toString(request.getProviderNo());
        String objectid = request.getObjectId();
        String paramXml = request.getUpdateXml();

        mAccess.setMethod("POST");
        mAccess.setActionFile("Crm.do");
        mAccess.setAction(method);
        mAccess.clearRequestParameter();

        mAccess.setRequestParameter(EntityUpdateRequest.SESSIONID_KEY, session);
        mAccess.setRequestParameter("providerNo", pn);
        mAccess.setRequestParameter("objectid", objectid);
        mAccess.setRequestParameter("paramxml", paramXml);

        String responseXml = mAccess.doExecute();
        if (responseXml == null) {
            int code = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", code));
        }

        XmlElement root = XmlDocumentReader.getRoot(mParser, responseXml);
        WorkspaceView view = new WorkspaceView();
        ResponseParser.xmlObject2Respose(root, view);

        if (view.getCode() == ServerResponse.CODE_SUCCESS) {
            // Parse <formview>.
            XmlElement e = root.getElement("response");
            e = e.getElement("formview");
            if (e == null) {
                throw new ResponseException("cannot find formview tag.");
            }
            FormTabSet formTabSet = getFormViewTag(e);
            view.setFormView(formTabSet);
        }
        return view;
    }

    /**
     * Forwards only when the request object also implements Cancellable; otherwise this call does
     * nothing.
     */
    @Override
    public void cancel() {
        if (mAccess instanceof Cancellable) {
            Cancellable cancelable = (Cancellable) mAccess;
            cancelable.cancel();
        }
    }

    /*
     * {@inheritDoc}
     */
    @Override
    public WorkspaceView createEmail(final EntityObjectKey request)
            throws ClientException, ServiceUnavailableException, ResponseException {

        RequestChecker.checkRequest(request);

        String session = request.getSessionId();
        String pn = Integer.toString(request.getProviderNo());
        String objectid = request.getObjectId();
        String entityid = request.getEntityId();

        mAccess.setMethod("POST");
        mAccess.setActionFile("Crm.do");
        mAccess.setAction("createEmail");
        mAccess.clearRequestParameter();

        mAccess.setRequestParameter(EntityObjectKey.SESSIONID_KEY, session);
        mAccess.setRequestParameter("providerNo", pn);
        mAccess.setRequestParameter("objectid", objectid);
        mAccess.setRequestParameter("entityid", entityid);

        String responseXml = mAccess.doExecute();
        if (responseXml == null) {
            int code = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", code));
        }

        // The view is created before parsing, so its payload fields stay at their defaults when
        // the code is not success.
        WorkspaceView view = new WorkspaceView();
        XmlElement root = XmlDocumentReader.getRoot(mParser, responseXml);
        ResponseParser.xmlObject2Respose(root, view);

        if (view.getCode() == ServerResponse.CODE_SUCCESS) {
            // Parse <formview>
            XmlElement response = root.getElement("response");
            // Here the workspace id is taken from the id attribute of the response element itself,
            // not from a workspace child as in the detail view.
            view.setWorkspaceId(response.getAttribute("id"));

            XmlElement e = response.getElement("formview");
            if (e == null) {
                throw new ResponseException("cannot find formview tag.");
            }

            FormTabSet formTabSet = getFormViewTag(e);
            view.setFormView(formTabSet);
        }

        return view;
    }

    /*
     * {@inheritDoc}
     */
    @Override
    public EntityObjectList findEntityObjects(final EntityObjectRequest request)
            throws ClientException, ServiceUnavailableException, ResponseException {

        // FIND_ENTITY_OBJECTS adds crmkeyword and islookup to the common list parameters.
        EntityObjectList response = executeEntityObjectsMethod(request, "findEntityObjects",
                              FIND_ENTITY_OBJECTS);
        return response;
    }

    /*
     * {@inheritDoc}
     */
    @Override
    public EntityObjectList getAnnotationList(final EntityObjectRequest request) throws ClientException, ResponseException {

        // Builds its parameters directly instead of going through executeEntityObjectsMethod. Only
        // the session, provider, object id and paging values are sent, and the body is parsed by
        // convert2EntityObjects like the other list calls.
        String sessionId = request.getSessionId();
        int providerNo = request.getProviderNo();
        String objectid = request.getObjectId();

        String pn = Integer.toString(providerNo);
        String pg = Integer.toString(request.getPage());
        String cnt = Integer.toString(request.getCount());
        String checkTotalCnt = Boolean.toString(request.isCheckTotalCount());

        mAccess.setMethod("POST");
        mAccess.setActionFile("Crm.do");
        mAccess.setAction("getAnnotationList");
        mAccess.clearRequestParameter();

        mAccess.setRequestParameter(EntityObjectRequest.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("providerNo", pn);
        mAccess.setRequestParameter("objectid", objectid);
        mAccess.setRequestParameter("page", pg);
        mAccess.setRequestParameter("count", cnt);
        mAccess.setRequestParameter("checktotalcount", checkTotalCnt);

        String xml = mAccess.doExecute();
        if (xml == null) {
            int code = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", code));
        }

        return convert2EntityObjects(xml);
    }

    /*
     * {@inheritDoc}
     */
    @Override
    public EntityObjectList getAssocEntityObjects(final EntityObjectRequest request)
            throws ClientException, ServiceUnavailableException, ResponseException {

        // GET_ASSOC_ENTITY_OBJECTS sends the relation entity, the object id and the relation key,
        // as well as any filter ids.
        EntityObjectList response = executeEntityObjectsMethod(request, "getAssocEntityObjects",
                              GET_ASSOC_ENTITY_OBJECTS);
        return response;
    }

    /*
     * {@inheritDoc}
     */
    @Override
    public WorkspaceView getEntityObjectDetailForm(final EntityObjectRef request)
            throws ClientException, ServiceUnavailableException, ResponseException {

        // Any type other than the detail view code takes the response/formview branch of
        // getEntityObjectForm.
        WorkspaceView response = getEntityObjectForm(request, "getEntityObjectDetailForm",
                              GET_ENTITY_OBJECT_DETAIL_FORM);
        return response;
    }

    /*
     * {@inheritDoc}
     */
    @Override
    public WorkspaceView getEntityObjectDetailView(final EntityObjectRef request)
            throws ClientException, ServiceUnavailableException, ResponseException {

        // The detail view branch fills either a sitemap group list or a workspace form, and the
        // sitemap flag on the result shows which one.
        WorkspaceView response = getEntityObjectForm(request, "getEntityObjectDetailView",
                              GET_ENTITY_OBJECT_DETAIL_VIEW);

        return response;
    }

    /*
     * {@inheritDoc}
     */
    @Override
    public EntityObjectList getEntityObjects(final EntityObjectRequest request)
            throws ClientException, ServiceUnavailableException, ResponseException {

        // Sends the common parameters, plus filterids when the request has any.
        EntityObjectList response = executeEntityObjectsMethod(request, "getEntityObjects",
                              GET_ENTITY_OBJECTS);

        return response;
    }

    /*
     * {@inheritDoc}
     */
    @Override
    public AttributeGrid getGridXml(final LookupParam request) throws ClientException, ServiceUnavailableException,
            ResponseException {

        RequestChecker.checkRequest(request);

        String sessionId = request.getSessionId();
        String providerno = Integer.toString(request.getProviderNo());
        String viewfilterid = request.getViewFilterId();
        String entityid = request.getEntityId();

        String islookup = Boolean.toString(request.isLookup());

        mAccess.setMethod("POST");
        mAccess.setActionFile("Crm.do");
        mAccess.setAction("getGridXml");
        mAccess.clearRequestParameter();

        mAccess.setRequestParameter(LookupParam.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("providerNo", providerno);
        mAccess.setRequestParameter("viewfilterid", viewfilterid);
        mAccess.setRequestParameter("entityid", entityid);
        mAccess.setRequestParameter("islookup", islookup);

        String responseXml = mAccess.doExecute();
        if (responseXml == null) {
            int code = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", code));
        }

        XmlElement root = XmlDocumentReader.getRoot(mParser, responseXml);
        AttributeGrid response = new AttributeGrid();
        ResponseParser.xmlObject2Respose(root, response);

        // On success both the grid element and its attributes child are required. The entity and
        // grid ids come from grid, and each attribute child adds its attributeid and label in
        // order.
        if (response.getCode() == ServerResponse.CODE_SUCCESS) {
            // Analyze grid xml.
            XmlElement e = root.getElement("response");
            e = e.getElement("grid");
            if (e == null) {
                throw new ResponseException("cannot find grid tag.");
            }

            {   // <attributes>
                XmlElement attributes = e.getElement("attributes");
                if (attributes == null) {
                    throw new ResponseException("cannot find attributes tag.");
                }

                String entityId = e.getAttribute("entityid");
                response.setEntityId(entityId);

                String gridId = e.getAttribute("gridid");
                response.setGridId(gridId);

                {   // <attribute>s
                    int c = 0;
                    XmlElement attribute;
                    while ((attribute = attributes.getElement("attribute", c++)) != null) {
                        String id = attribute.getAttribute("attributeid");
                        String label = attribute.getAttribute("label");
                        response.addAttribute(id, label);
                    }
                }
            }
        }
        return response;
    }

    /*
     * {@inheritDoc}
     */
    @Override
    public UrlItem getMapList(final EntityObjectLink request)
            throws ClientException, ServiceUnavailableException, ResponseException {

        RequestChecker.checkRequest(request);

        String sessionId = request.getSessionId();
        String pn = Integer.toString(request.getProviderNo());
        String entityid = request.getEntityId();
        String objectid = request.getObjectId();

        mAccess.setMethod("POST");
        mAccess.setActionFile("Crm.do");
        mAccess.setAction("getMapUrl");
        mAccess.clearRequestParameter();

        mAccess.setRequestParameter(EntityObjectLink.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("providerNo", pn);
        mAccess.setRequestParameter("entityid", entityid);
        mAccess.setRequestParameter("objectid", objectid);

        String responseXml = mAccess.doExecute();
        if (responseXml == null) {
            int code = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", code));
        }

        XmlElement root = XmlDocumentReader.getRoot(mParser, responseXml);
        UrlItem response = new UrlItem();
        ResponseParser.xmlObject2Respose(root, response);

        if (response.getCode() == ServerResponse.CODE_SUCCESS) {
            // Analyze map url.
            XmlElement e = root.getElement("response");
            e = e.getElement("url");
            // A missing url element is not an error: the item is returned with its success status
            // and no url.
            if (e != null) {
                response.setUrl(e.getText());
            }
        }
        return response;
    }

    /*
     * {@inheritDoc}
     */
    @Override
    public AppointmentList getScheduledObjectList(final DateRangeParam request)
            throws ClientException, ServiceUnavailableException, ResponseException {

        RequestChecker.checkRequest(request);

        String sessionId = request.getSessionId();
        String pn = Integer.toString(request.getProviderNo());

        // Both bounds are required; a null one raises IllegalArgumentException before anything is
        // sent. Only the date parts are formatted, so any time of day in the bounds is not sent.
        Calendar start;
        Calendar end;
        {
            start = request.getStartDate();
            if (start == null) {
                throw new IllegalArgumentException("Start date is null");
            }
            end = request.getEndDate();
            if (end == null) {
                throw new IllegalArgumentException("End date is null");
            }
        }

        String startdate;
        String enddate;
        {
            startdate = String.format(REQUEST_DATE_FORMAT
                            , start.get(Calendar.YEAR)
                            , (start.get(Calendar.MONTH) + 1)
                            , start.get(Calendar.DAY_OF_MONTH)
                          );
            enddate = String.format(REQUEST_DATE_FORMAT
                            , end.get(Calendar.YEAR)
                            , (end.get(Calendar.MONTH) + 1)
                            , end.get(Calendar.DAY_OF_MONTH)
                          );
        }

        mAccess.setMethod("POST");
        mAccess.setActionFile("Crm.do");
        mAccess.setAction("getScheduledObjectList");
        mAccess.clearRequestParameter();

        mAccess.setRequestParameter(DateRangeParam.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("providerNo", pn);
        mAccess.setRequestParameter("startdate", startdate);
        mAccess.setRequestParameter("enddate", enddate);

        String responseXml = mAccess.doExecute();
        if (responseXml == null) {
            int code = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", code));
        }

        XmlElement root = XmlDocumentReader.getRoot(mParser, responseXml);
        AppointmentList response = new AppointmentList();
        ResponseParser.xmlObject2Respose(root, response);

        if (response.getCode() == ServerResponse.CODE_SUCCESS) {
            // Analyze scheduled objects.
            XmlElement e = root.getElement("response");
            e = e.getElement("objects");

            response.setOrderAttr(e.getAttribute("orderattr"));
            response.setOrderType(e.getAttribute("ordertype"));
            response.setTotalCount(StringUtils.toInt(e.getAttribute("totalcount"), AppointmentList.UNDEFINED_TOTAL_COUNT));

            int i = 0;
            XmlElement object;
            while ((object = e.getElement("object", i++)) != null) {
                Appointment o = new Appointment();
                o.setEntityId(object.getAttribute("entityid"));
                o.setObjectId(object.getAttribute("objectid"));
                o.setPrimaryField(object.getAttribute("primaryfield"));

                String startValue = null;
                String startTime = null;
                String endValue = null;
                String endTime = null;

                int j = 0;
                XmlElement attrval;
                // Appointment fields come from attrval pairs keyed by id, and unknown ids are
                // ignored. When an id repeats, the last value wins for the date and time strings.
                while ((attrval = object.getElement("attrval", j++)) != null) {
                    String attr = attrval.getAttribute("id");
                    String value = attrval.getAttribute("value");
                    if ("displaytext".equals(attr)) {
                        o.setDisplayText(value);
                    } else if ("startdate".equals(attr)) {
                        startValue = value;
                    } else if ("starttime".equals(attr)) {
                        startTime = value;
                    } else if ("enddate".equals(attr)) {
                        endValue = value;
                    } else if ("endtime".equals(attr)) {
                        endTime = value;
                    } else if ("subcode".equals(attr)) {
                        o.setSubCode(value);
                    }
                }

                // Dates are converted only after all attrvals have been seen, since a date and its
                // time can arrive in any order. A missing date throws from getCalendarValue and
                // ends the whole parse. A date with the wrong number of parts leaves null on the
                // appointment.
                Calendar startDate = getCalendarValue(startValue, startTime);
                Calendar endDate = getCalendarValue(endValue, endTime);

                o.setStartDate(startDate);
                o.setEndDate(endDate);

                response.addAppointment(o);
            }
        }

        return response;
    }

    /*
     * {@inheritDoc}
     */
    @Override
    public NavigationMenu getSitemap(final SimpleParam request) throws ClientException, ServiceUnavailableException,
            ResponseException {

        RequestChecker.checkRequest(request);

        String session = request.getSessionId();
        String pn = Integer.toString(request.getProviderNo());

        mAccess.setMethod("POST");
        mAccess.setActionFile("Crm.do");
        mAccess.setAction("getSiteMap");
        mAccess.clearRequestParameter();

        mAccess.setRequestParameter(SimpleParam.SESSIONID_KEY, session);
        mAccess.setRequestParameter("providerNo", pn);

        String responseXml = mAccess.doExecute();
        if (responseXml == null) {
            int code = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", code));
        }

        XmlElement root = XmlDocumentReader.getRoot(mParser, responseXml);
        NavigationMenu navigation = new NavigationMenu();
        ResponseParser.xmlObject2Respose(root, navigation);

        if (navigation.getCode() == ServerResponse.CODE_SUCCESS) {
            // Parse sitemap.
            XmlElement e = root.getElement("response");
            e = e.getElement("sitemap");
            if (e == null) {
                throw new ResponseException("cannot find sitemap tag.");
            }

            // Each area becomes a NavigationArea, and its groups are parsed by getSitemapTag
            // straight from the area element. An area is default only for 1.
            int a = 0;
            XmlElement area;
            while ((area = e.getElement("area", a++)) != null) {
                NavigationArea clsArea = new NavigationArea();

                String aid = area.getAttribute("id");
                clsArea.setId(aid);

                String areaDef = area.getAttribute("isdefault");
                boolean isDefault = "1".equals(areaDef);
                clsArea.setDefault(isDefault);

                String alabel = area.getAttribute("label");
                clsArea.setLabel(alabel);

                {
                    XmlElement icon = area.getElement("icon");
                    if (icon != null) {
                        String aurl = icon.getAttribute("url");
                        clsArea.setIconUrl(aurl);
                    }
                }

                List groupList = getSitemapTag(area);
                clsArea.setGroupList(groupList);

                navigation.addArea(clsArea);
            }
        }

        return navigation;
    }

    /*
     * {@inheritDoc}
     */
    @Override
    public EntityObjectList getTemplateList(final EntityObjectRef2 request)
            throws ClientException, ServiceUnavailableException, ResponseException {

        RequestChecker.checkRequest(request);

        String session = request.getSessionId();
        String pn = Integer.toString(request.getProviderNo());
        String entityid = request.getEntityId();

        mAccess.setMethod("POST");
        mAccess.setActionFile("Crm.do");
        mAccess.setAction("getTemplateList");
        mAccess.clearRequestParameter();

        mAccess.setRequestParameter(EntityObjectRef2.SESSIONID_KEY, session);
        mAccess.setRequestParameter("providerNo", pn);
        mAccess.setRequestParameter("entityid", entityid);

        String responseXml = mAccess.doExecute();
        if (responseXml == null) {
            int code = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", code));
        }

        // Templates come back in the same objects layout as entity lists, so the shared parser
        // turns them into EntityObjects.
        return convert2EntityObjects(responseXml);
    }

    /*
     * {@inheritDoc}
     */
    @Override
    public PresentationInfo getTemplateValue(final EntityObjectRef2 request)
            throws ClientException, ServiceUnavailableException, ResponseException {

        RequestChecker.checkRequest(request);

        String session = request.getSessionId();
        String pn = Integer.toString(request.getProviderNo());
        String entityid = request.getEntityId();
        String objectid = request.getObjectId();
        String templateid = request.getTemplateId();

        mAccess.setMethod("POST");
        mAccess.setActionFile("Crm.do");
        mAccess.setAction("getTemplateValue");
        mAccess.clearRequestParameter();

        mAccess.setRequestParameter(EntityObjectRef2.SESSIONID_KEY, session);
        mAccess.setRequestParameter("providerNo", pn);
        mAccess.setRequestParameter("entityid", entityid);
        mAccess.setRequestParameter("objectid", objectid);
        mAccess.setRequestParameter("templateid", templateid);

        String responseXml = mAccess.doExecute();
        if (responseXml == null) {
            int code = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", code));
        }

        XmlElement root = XmlDocumentReader.getRoot(mParser, responseXml);
        PresentationInfo response = new PresentationInfo();
        ResponseParser.xmlObject2Respose(root, response);

        if (response.getCode() == ServerResponse.CODE_SUCCESS) {
            // The template element is looked up under response when that element exists, and
            // directly under the root otherwise.
            XmlElement e = root.getElement("response");
            if (e != null) {
                e = e.getElement("template");
            } else {
                e = root.getElement("template");
            }
            if (e == null) {
                throw new ResponseException("cannot find template tag.");
            }

            XmlElement subjectpresentationxml = e.getElement("subjectpresentationxml");
            XmlElement presentationxml = e.getElement("presentationxml");
            // Both presentation parts are optional, and the text of each is stored as it is,
            // without further parsing.
            if (subjectpresentationxml != null) {
                response.setSubjectPresentation(subjectpresentationxml.getText());
            }
            if (presentationxml != null) {
                response.setPresentation(presentationxml.getText());
            }
        }
        return response;
    }

    /*
     * {@inheritDoc}
     */
    @Override
    public ViewConfig getWorkspace(final WorkspaceRequest request) throws ClientException, ServiceUnavailableException,
            ResponseException {

        RequestChecker.checkRequest(request);

        String session = request.getSessionId();
        String pn = Integer.toString(request.getProviderNo());
        String workspaceid = request.getWorkspaceId();

        mAccess.setMethod("POST");
        mAccess.setActionFile("Crm.do");
        mAccess.setAction("getWorkSpace");
        mAccess.clearRequestParameter();

        mAccess.setRequestParameter(WorkspaceRequest.SESSIONID_KEY, session);
        mAccess.setRequestParameter("providerNo", pn);
        mAccess.setRequestParameter("workspaceid", workspaceid);

        String responseXml = mAccess.doExecute();
        if (responseXml == null) {
            int code = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", code));
        }

        XmlElement root = XmlDocumentReader.getRoot(mParser, responseXml);
        ViewConfig response = new ViewConfig();
        ResponseParser.xmlObject2Respose(root, response);
        if (response.getCode() == ServerResponse.CODE_SUCCESS) {
            // On success both the workspace element and its listview child are required. The ids,
            // relation key, filter selectors and buttons are all read from the listview.
            XmlElement e = root.getElement("response");
            e = e.getElement("workspace");
            if (e == null) {
                throw new ResponseException("cannot find workspace tag.");
            }

            response.setWorkspaceId(e.getAttribute("id"));

            e = e.getElement("listview");
            if (e == null) {
                throw new ResponseException("cannot find listview tag.");
            }

            String attr = null;
            response.setEntityId(e.getAttribute("entityid"));
            response.setViewFilterId(e.getAttribute("viewfilterid"));

            attr = e.getAttribute("relationkey");
            response.setRelationKey(attr);

            XmlElement filterselectors = e.getElement("filterselectors");
            if (filterselectors != null) {
                int j = 0;
                XmlElement filterselector;
                while ((filterselector = filterselectors.getElement("filterselector", j++)) != null) {
                    Filter filter = new Filter();

                    attr = filterselector.getAttribute("filtertype");
                    filter.setFilterType(attr);

                    XmlElement label = filterselector.getElement("label");
                    if (label != null) {
                        attr = label.getText();
                        filter.setLabel(attr);
                    }

                    // VIEW falls into SUPER and SUPER into DATE. A view filter gets its entity,
                    // sub-filter and quick-find ids plus its id and pick list; a super filter gets
                    // its id and pick list; a date filter gets only the pick list. Any of the
                    // three marks the workspace as supporting filters, while SEARCH only marks
                    // search support. Every selector is added, whatever its type.
                    switch (filter.getFilterType()) {
                    case VIEW:
                        filter.setEntityId(filterselector.getAttribute("entityid"));
                        filter.setIsSubFilter(filterselector.getAttribute("issubfilter"));
                        filter.setQuickFindId(filterselector.getAttribute("quickfindid"));
                        // no break.
                    case SUPER:
                        attr = filterselector.getAttribute("id");
                        filter.setId(attr);
                        // no break.
                    case DATE:
                        response.setSupportFilter(true);

                        // picklistctrl
                        XmlElement pickListCtrl = filterselector.getElement("picklistctrl");
                        // defaultitem is stored as given and is not checked against the items.
                        if (pickListCtrl != null) {
                            String defaultitem = pickListCtrl.getAttribute("defaultitem");
                            filter.setDefaultItem(defaultitem);

                            XmlElement items = pickListCtrl.getElement("items");
                            initFilterSelectorItems(items, filter);
                        }
                        break;
                    case SEARCH:
                        response.setSupportSearch(true);
                        break;
                    default:
                        break;
                    }
                    response.addFilterSelector(filter);
                }
            }

            XmlElement buttons = e.getElement("buttons");
            // A listview without buttons gives an empty button list.
            List buttonList = getButtonItemList(buttons);

            response.setButtonItem(buttonList);
        }

        return response;
    }

    /*
     * {@inheritDoc}
     */
    @Override
    public WorkspaceView updateAndSendEmail(final EntityUpdateRequest request)
            throws ClientException, ServiceUnavailableException, ResponseException {

        // Same request and parsing as updateEntityObject; only the action name differs.
        return updateObject(request, "updateAndSendEmail");
    }

    /*
     * {@inheritDoc}
     */
    @Override
    public EntityObjectList updateAnnotation(final AnnotationListRequest request)
            throws ClientException, ResponseException {

        // Sends the annotation update together with the paging parameters, and the reply is read
        // as an object list by convert2EntityObjects.
        String session = request.getSessionId();
        int pn = request.getProviderNo();

        String objectid = request.getObjectId();
        String annotationid = request.getAnnotaionId();
        String paramxml = request.getParamXml();

        String providerno = Integer.toString(pn);
        String page = Integer.toString(request.getPage());
        String count = Integer.toString(request.getCount());
        String checktotalcount = Boolean.toString(request.isCheckTotalCount());

        mAccess.setMethod("POST");
        mAccess.setActionFile("Crm.do");
        mAccess.setAction("updateAnnotation");
        mAccess.clearRequestParameter();

        mAccess.setRequestParameter(AnnotationListRequest.SESSIONID_KEY, session);
        mAccess.setRequestParameter("providerNo", providerno);
        mAccess.setRequestParameter("objectid", objectid);
        mAccess.setRequestParameter("annotationid", annotationid);
        mAccess.setRequestParameter("paramxml", paramxml);

        mAccess.setRequestParameter("page", page);
        mAccess.setRequestParameter("count", count);
        mAccess.setRequestParameter("checktotalcount", checktotalcount);

        String responseXml = mAccess.doExecute();
        if (responseXml == null) {
            int code = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", code));
        }

        return convert2EntityObjects(responseXml);
    }

    /*
     * {@inheritDoc}
     */
    @Override
    public WorkspaceView updateEntityObject(final EntityUpdateRequest request)
            throws ClientException, ServiceUnavailableException, ResponseException {

        // Delegates to updateObject with its own action name, so a successful reply has to carry a
        // formview.
        return updateObject(request, "updateEntityObject");
    }
}
