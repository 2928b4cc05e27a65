// Stand-in for the groupware server, for development and tests: Crm.do, the CRM entities with their fields, views, objects and notes.
package stubserver;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

final class CrmHandler extends Handler {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("y/M/d");
    private static final String ALL_FLAGS = "7";

    private final Node crm = Store.load("cardcrm.xml").child("crm");

    CrmHandler(Store store) {
        super(store);
        // A seeded time "+<days> H:mm" is that many days from today.
        for (Node entity : crm.kids("entity")) {
            for (Node object : entity.kids("object")) {
                object.attrs.replaceAll((k, v) -> !v.matches("\\+\\d+ .*") ? v
                        : LocalDate.now().plusDays(Integer.parseInt(v.substring(1, v.indexOf(' ')))).format(DAY) + v.substring(v.indexOf(' ')));
            }
        }
    }

    @Override
    Node answer(String action, Req req) {
        req.user();
        Node response = ok(req.sessionId());
        // The screens carry the provider of the service on from each reply (response/action).
        response.add("action").attr("providerNo", req.p("providerNo"));
        switch (action) {
        case "getSiteMap":
            response.add(crm.child("sitemap").copy());
            return response;
        case "getWorkSpace":
            response.add(workspace(entity(req.p("workspaceid"))));
            return response;
        case "getGridXml":
            response.add(grid(req.p("viewfilterid"), req.p("entityid")));
            return response;
        case "getEntityObjects":
        case "findEntityObjects":
        case "getAssocEntityObjects":
            response.add(objects(req));
            return response;
        case "getEntityObjectDetailView": {
            Node entity = entity(req.p("entityid"));
            Node object = object(entity, req.p("objectid"));
            Node view = response.add("detailview").attr("entityid", entity.attr("id"));
            if (entity.attr("related") == null || object == null) {
                view.add("workspace").attr("id", entity.attr("id")).add(form(entity, object, null));
                return response;
            }
            // A record with related records opens its navigation: its own form, then a list of each related entity.
            Node group = view.add("navigation").add("group").attr("id", object.attr("id"))
                    .attr("label", object.attr(entity.attr("primary"))).attr("isdefault", 1);
            group.add("subarea").attr("id", "form").attr("label", entity.attr("label")).attr("viewtype", "form").attr("isdefault", 1);
            for (String id : entity.attr("related").split(",")) {
                group.add("subarea").attr("id", id).attr("label", entity(id).attr("label")).attr("viewtype", "list")
                        .attr("subtype", "assoc").attr("entityid", id).attr("workspaceid", id);
            }
            return response;
        }
        case "getMapUrl": {
            Node object = object(entity(req.p("entityid")), req.p("objectid"));
            if (object != null && object.attr("address1_latitude") != null) {
                response.add("url").text("http://127.0.0.1/map?lat=" + dms(object.attr("address1_latitude"), "N", "S")
                        + "&lon=" + dms(object.attr("address1_longitude"), "E", "W"));
            }
            return response;
        }
        case "getEntityObjectDetailForm": {
            Node entity = entity(req.p("entityid"));
            response.add(form(entity, object(entity, req.p("objectid")), null));
            return response;
        }
        case "updateEntityObject":
        case "updateAndSendEmail": {
            Node de = parse(req.p("paramxml"));
            Node entity = entity(de.attr("entity"));
            Node object = save(entity, req.p("objectid"), de);
            if (action.equals("updateAndSendEmail")) {
                object.attr("sent", true);
            }
            response.add(form(entity, object, null));
            return response;
        }
        case "createEmail": {
            Node email = entity("email");
            Node to = object(entity(req.p("entityid")), req.p("objectid"));
            response.attr("id", "email").add(form(email, null, to));
            return response;
        }
        case "getAnnotationList":
            response.add(annotations(req));
            return response;
        case "updateAnnotation": {
            Node de = parse(req.p("paramxml"));
            Node note = CardHandler.find(crm.kids("annotation"), "id", req.p("annotationid"));
            String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm"));
            if (note == null) {
                note = crm.add("annotation").attr("id", "note" + System.nanoTime()).attr("createdby", req.user().attr("id"))
                        .attr("createdon", now);
            }
            for (Node prop : de.kids("Prop")) {
                Node val = prop.child("Val");
                String name = prop.attr("Name");
                if (name.equals("subject") || name.equals("notetext") || name.equals("objectid")) {
                    note.attrs.put(name, val == null || val.text == null ? "" : val.text);
                }
            }
            note.attr("modifiedby", req.user().attr("id")).attr("modifiedon", now);
            response.add(annotations(req));
            return response;
        }
        case "getScheduledObjectList":
            response.add(schedule(LocalDate.parse(req.p("startdate"), DAY), LocalDate.parse(req.p("enddate"), DAY)));
            return response;
        case "getTemplateList": {
            Node objects = response.add("objects");
            for (Node template : crm.kids("template")) {
                if (template.attr("type").equals(req.p("entityid"))) {
                    objects.add("object").attr("entityid", "template").attr("objectid", template.attr("id"))
                            .attr("primaryfield", template.attr("title")).add("attrval").attr("id", "templatetypecode")
                            .attr("value", template.attr("type"));
                }
            }
            objects.attr("totalcount", objects.kids.size());
            return response;
        }
        case "getTemplateValue": {
            Node template = CardHandler.find(crm.kids("template"), "id", req.p("templateid"));
            Node value = response.add("template");
            value.add("subjectpresentationxml").text(template.attr("subject"));
            value.add("presentationxml").text(template.attr("body"));
            return response;
        }
        default:
            return null;
        }
    }

    private Node entity(String id) {
        return CardHandler.find(crm.kids("entity"), "id", id);
    }

    private static Node object(Node entity, String id) {
        return empty(id) ? null : CardHandler.find(entity.kids("object"), "id", id);
    }

    /** Decimal degrees as a map URL gives them: hemisphere, degrees, minutes, seconds and hundredths of a second. */
    private static String dms(String decimal, String plus, String minus) {
        double degrees = Double.parseDouble(decimal);
        long hundredths = Math.round(Math.abs(degrees) * 360000);
        return String.format("%s%d.%02d.%02d.%02d", degrees < 0 ? minus : plus, hundredths / 360000, hundredths / 6000 % 60,
                hundredths / 100 % 60, hundredths % 100);
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private Node workspace(Node entity) {
        Node workspace = new Node("workspace").attr("id", entity.attr("id"));
        Node list = workspace.add("listview").attr("entityid", entity.attr("id"))
                .attr("viewfilterid", entity.child("view").attr("id")).attr("relationkey", entity.attr("relation"));
        Node selectors = list.add("filterselectors");
        Node view = selectors.add("filterselector").attr("filtertype", "view").attr("id", entity.attr("id") + "-views")
                .attr("entityid", entity.attr("id"));
        view.add("label").text("ビュー");
        Node items = view.add("picklistctrl").attr("defaultitem", entity.child("view").attr("id")).add("items");
        for (Node v : entity.kids("view")) {
            items.add("item").attr("id", v.attr("id")).attr("label", v.attr("label"));
        }
        selectors.add("filterselector").attr("filtertype", "search").add("label").text("検索");
        Node create = list.add("buttons").add("button").attr("id", "new").attr("label", "新規").attr("name", "新規");
        create.add("actionbtn").attr("actionid", "create");
        Node entities = create.add("entities");
        for (String id : entity.attr("create").split(",")) {
            entities.add("entity").attr("id", id).attr("label", entity(id).attr("label"));
        }
        return workspace;
    }

    /** The columns of a view, found by its id, or of the entity's first view. */
    private Node grid(String viewId, String entityId) {
        Node entity = owner(viewId);
        Node view = entity == null ? null : CardHandler.find(entity.kids("view"), "id", viewId);
        entity = entity == null ? entity(entityId) : entity;
        view = view == null ? entity.child("view") : view;
        Node grid = new Node("grid").attr("entityid", entity.attr("id")).attr("gridid", view.attr("id"));
        Node attributes = grid.add("attributes");
        for (String column : view.attr("columns").split(",")) {
            attributes.add("attribute").attr("attributeid", column).attr("label", field(entity, column).attr("label"));
        }
        return grid;
    }

    /** The entity holding the view with this id, or null. */
    private Node owner(String viewId) {
        for (Node entity : crm.kids("entity")) {
            if (CardHandler.find(entity.kids("view"), "id", viewId) != null) {
                return entity;
            }
        }
        return null;
    }

    private static Node field(Node entity, String id) {
        return CardHandler.find(entity.kids("field"), "id", id);
    }

    /** One page of an entity's objects: those of the views in filterids, those matching crmkeyword, or those related to objectid. */
    private Node objects(Req req) {
        Node entity = entity(req.p("entityid"));
        List<Node> hits = new ArrayList<>();
        String keyword = req.p("crmkeyword");
        for (Node object : entity.kids("object")) {
            boolean hit = true;
            if (!empty(req.p("filterids"))) {
                for (String id : req.p("filterids").split(",")) {
                    Node view = CardHandler.find(entity.kids("view"), "id", id);
                    String where = view == null ? null : view.attr("where");
                    hit &= where == null || where.substring(where.indexOf('=') + 1).equals(object.attr(where.substring(0, where.indexOf('='))));
                }
            }
            if (!empty(keyword) && !keyword.equals("*")) {
                hit = false;
                for (Node field : entity.kids("field")) {
                    hit |= display(entity, object, field).contains(keyword);
                }
            }
            if (!empty(req.p("relationkey"))) {
                hit = req.p("objectid").equals(object.attr(req.p("relationkey")));
            }
            if (hit) {
                hits.add(object);
            }
        }
        int count = Integer.parseInt(req.p("count"));
        int from = Math.min(hits.size(), (Integer.parseInt(req.p("page")) - 1) * count);
        Node objects = new Node("objects").attr("totalcount", hits.size());
        for (Node object : hits.subList(from, Math.min(hits.size(), from + count))) {
            Node row = objects.add("object").attr("entityid", entity.attr("id")).attr("objectid", object.attr("id"))
                    .attr("primaryfield", object.attr(entity.attr("primary")));
            for (Node field : entity.kids("field")) {
                row.add("attrval").attr("id", field.attr("id")).attr("value", display(entity, object, field));
            }
        }
        return objects;
    }

    /** A field's value as shown: the label of a pick list item, the name of a looked-up object. */
    private String display(Node entity, Node object, Node field) {
        String value = object.attr(field.attr("id"));
        if (empty(value)) {
            return "";
        }
        if (field.attr("items") != null) {
            for (String item : field.attr("items").split(",")) {
                if (item.startsWith(value + ":")) {
                    return item.substring(value.length() + 1);
                }
            }
        }
        if (field.attr("lookup") != null && field.attr("proptype").equals("LookupProperty")) {
            Node target = entity(field.attr("lookup"));
            Node ref = object(target, value);
            return ref == null ? "" : ref.attr(target.attr("primary"));
        }
        return value;
    }

    /** The form of an object (a blank one for null), one row per field (value "" if empty); a new mail gets "to" as its recipient. */
    private Node form(Node entity, Node object, Node to) {
        Node form = new Node("formview");
        Node buttons = form.add("buttons");
        button(buttons, "edit", "保存");
        if (entity.attr("id").equals("email")) {
            button(buttons, "saveandsendemail", "保存して送信");
        } else if (entity.attr("mail") != null && object != null) {
            button(buttons, "createemail", "電子メールを作成");
        }
        if (object != null && object.attr("address1_latitude") != null) {
            button(buttons, "map", "地図");
        }
        Node section = form.add("tabs").add("tab").attr("label", "全般").add("sections").add("section").attr("showbar", true);
        section.add("label").text(entity.attr("label"));
        Node rows = section.add("rows");
        for (Node field : entity.kids("field")) {
            String value = object == null || object.attr(field.attr("id")) == null ? "" : object.attr(field.attr("id"));
            Node cell = rows.add("row").add("cell");
            cell.add("label").text(field.attr("label"));
            Node ctrl = cell.add(field.attr("ctrl")).attr("id", field.attr("id")).attr("proptype", field.attr("proptype"))
                    .attr("requiredlevel", field.attr("level") == null ? "None" : field.attr("level")).attr("crudflags", ALL_FLAGS);
            switch (field.attr("ctrl")) {
            case "picklistctrl":
                Node items = ctrl.attr("value", value).add("items");
                for (String item : field.attr("items").split(",")) {
                    items.add("item").attr("id", item.substring(0, item.indexOf(':'))).attr("label", item.substring(item.indexOf(':') + 1));
                }
                break;
            case "lookupctrl":
                Node target = entity(field.attr("lookup"));
                ctrl.attr("style", field.attr("style")).add("entities").add("entity").attr("id", target.attr("id"))
                        .attr("label", target.attr("label")).attr("canNew", false);
                if (field.attr("proptype").equals("DynamicEntityArrayProperty")) {
                    Node parties = ctrl.add("partyids");
                    for (String party : empty(value) ? new String[0] : value.split(",")) {
                        Node typed = entity(party.substring(0, party.indexOf(':')));
                        Node ref = object(typed, party.substring(party.indexOf(':') + 1));
                        parties.add("partyid").attr("name", ref.attr(typed.attr("primary"))).attr("type", typed.attr("id")).text(ref.attr("id"));
                    }
                    if (to != null) {
                        parties.add("partyid").attr("name", to.attr(target.attr("primary"))).attr("type", target.attr("id")).text(to.attr("id"));
                    }
                    parties.attr("num", parties.kids.size());
                } else if (!empty(value)) {
                    ctrl.attr("name", display(entity, object, field)).attr("value", value).attr("valuetype", target.attr("id"));
                }
                break;
            case "datetimectrl":
                if (!empty(value)) {
                    ctrl.attr("date", value.split(" ")[0]).attr("time", value.split(" ")[1]);
                }
                break;
            case "memoctrl":
                break;
            default:
                ctrl.attr("value", value).attr("restriction", field.attr("restriction"));
            }
        }
        return form;
    }

    private static void button(Node buttons, String action, String label) {
        buttons.add("button").attr("id", action).attr("label", label).attr("name", label).add("actionbtn").attr("actionid", action);
    }

    /** Stores the properties of an update (DE/Prop/Val) on the object, a new one for an empty id. */
    private static Node save(Node entity, String id, Node de) {
        Node object = object(entity, id);
        if (object == null) {
            int n = entity.kids("object").size() + 1;
            while (object(entity, entity.attr("id") + n) != null) {
                n++;
            }
            object = entity.add("object").attr("id", entity.attr("id") + n);
        }
        for (Node prop : de.kids("Prop")) {
            StringBuilder value = new StringBuilder();
            for (Node val : prop.kids("Val")) {
                String text = val.text == null ? "" : val.text;
                if (prop.attr("type").equals("DynamicEntityArrayProperty")) {
                    value.append(value.length() == 0 ? "" : ",").append(val.attr("type")).append(':').append(text);
                } else if (text.matches("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}.*")) {
                    LocalDateTime time = LocalDateTime.parse(text.substring(0, 16));
                    value.append(time.format(DateTimeFormatter.ofPattern("y/M/d H:mm")));
                } else {
                    value.append(text.equals("True") || text.equals("False") ? text.toLowerCase() : text);
                }
            }
            object.attrs.put(prop.attr("Name"), value.toString());
        }
        return object;
    }

    private Node annotations(Req req) {
        List<Node> notes = new ArrayList<>();
        for (Node note : crm.kids("annotation")) {
            if (note.attr("objectid").equals(req.p("objectid"))) {
                notes.add(note);
            }
        }
        int count = Integer.parseInt(req.p("count"));
        int from = Math.min(notes.size(), (Integer.parseInt(req.p("page")) - 1) * count);
        Node objects = new Node("objects").attr("totalcount", notes.size());
        for (Node note : notes.subList(from, Math.min(notes.size(), from + count))) {
            Node row = objects.add("object").attr("entityid", "annotation").attr("objectid", note.attr("id"))
                    .attr("primaryfield", note.attr("subject"));
            row.add("attrval").attr("id", "annotationid").attr("value", note.attr("id"));
            for (String key : new String[] {"subject", "notetext", "createdby", "createdon", "modifiedby", "modifiedon"}) {
                row.add("attrval").attr("id", key).attr("value", note.attr(key));
            }
        }
        return objects;
    }

    /** The objects of the scheduled entities that start between the two days. */
    private Node schedule(LocalDate start, LocalDate end) {
        Node objects = new Node("objects");
        for (Node entity : crm.kids("entity")) {
            for (Node object : entity.attr("start") == null ? new ArrayList<Node>() : entity.kids("object")) {
                String from = object.attr(entity.attr("start"));
                String to = object.attr(entity.attr("end"));
                if (empty(from) || empty(to)) {
                    continue;
                }
                LocalDate day = LocalDate.parse(from.split(" ")[0], DAY);
                if (!day.isBefore(start) && !day.isAfter(end)) {
                    Node row = objects.add("object").attr("entityid", entity.attr("id")).attr("objectid", object.attr("id"))
                            .attr("primaryfield", object.attr(entity.attr("primary")));
                    row.add("attrval").attr("id", "displaytext").attr("value", object.attr(entity.attr("primary")));
                    row.add("attrval").attr("id", "startdate").attr("value", from.split(" ")[0]);
                    row.add("attrval").attr("id", "starttime").attr("value", from.split(" ")[1]);
                    row.add("attrval").attr("id", "enddate").attr("value", to.split(" ")[0]);
                    row.add("attrval").attr("id", "endtime").attr("value", to.split(" ")[1]);
                }
            }
        }
        return objects.attr("totalcount", objects.kids.size());
    }

    /** An update document sent as paramxml; its declaration names Shift_JIS, but the text is already decoded. */
    private static Node parse(String xml) {
        try {
            return Node.parse(new ByteArrayInputStream(xml.replaceFirst("^<\\?xml[^>]*\\?>", "").getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalArgumentException("bad paramxml", e);
        }
    }
}
