// Stand-in for the groupware server, for development and tests: the schedule store behind Rabbit.do, Calendar.do
// and the schedule actions of Exchange.do and Notes.do.
package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * One copy of calendar.xml per server: people (users, rooms, resources) with their names, groups, and schedules
 * whose members attribute lists who sees them. Seeded begin and end are "days-from-today HH:mm".
 */
final class Schedules {
    private static final Map<Store, Schedules> ALL = new WeakHashMap<>();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final Node data = Store.load("calendar.xml");
    private int next;

    private Schedules() {
        for (Node schedule : data.kids("schedule")) {
            schedule.attr("scheduleID", "s" + ++next).attr("begin", seed(schedule.attr("begin"))).attr("end", seed(schedule.attr("end")));
        }
    }

    private static String seed(String value) {
        String[] parts = value.split(" ");
        return LocalDate.now().plusDays(Integer.parseInt(parts[0])) + " " + parts[1] + ":00";
    }

    /** Answers a schedule action of the .do file; null for an action it does not know. */
    static Node answer(Store store, String file, String action, Req req) {
        Schedules schedules;
        synchronized (ALL) {
            schedules = ALL.computeIfAbsent(store, s -> new Schedules());
        }
        synchronized (schedules) {
            Node response = schedules.act(file, action, req);
            if ("getMenuTree".equals(action)) {
                Handler.copy(new ServiceHandler(store).answer("getAdapterProperties", req), "availableFunctions", response);
            }
            return response;
        }
    }

    private Node act(String file, String action, Req req) {
        String me = req.user().attr("id");
        Node response = Handler.ok(req.sessionId());
        Node found = find(req.p("scheduleID"));
        switch (action) {
        case "getMenuTree":
            response.add("menus").add("folder").attr("folderID", "schedule").attr("menuID", "Calendar").attr("name", "予定表");
            return response;
        case "getScheduleGroupList":
            return groups(action(response, file, req), me);
        case "saveSchedule":
            if (found == null) {
                found = create(me, req.all("userID"), req.all("resourceID"), req.all("roomID"), req.p("calendarRegistrationType"));
            }
            found.attr("begin", req.p("begin")).attr("end", req.p("end")).attr("subject", req.p("scheduleSubject"))
                    .attr("place", req.p("schedulePlace")).attr("memo", req.p("scheduleMemo"));
            return calendars(action(response, file, req), req, me, true);
        case "deleteSchedule":
        case "removeSchedule":
            if (found == null) {
                return Handler.reply(Handler.FAILED, "予定が見つかりません。");
            }
            data.kids.remove(found);
            return action.equals("removeSchedule") ? response : calendars(action(response, file, req), req, me, true);
        case "getSchedule":
            return calendars(action(response, file, req), req, me, false);
        case "getSchedulesOutline":
            return outline(response, req, me);
        case "getScheduleDetail":
            if (found == null) {
                return Handler.reply(Handler.FAILED, "予定が見つかりません。");
            }
            response.add(schedule(found));
            return response;
        case "registerSchedule":
            found = create(me, req.all("userID"), req.all("resourceID"), req.all("roomID"), req.p("calendarRegistrationType"));
            // fall through: the fields are set as for an update
        case "updateSchedule":
            if (found == null) {
                return Handler.reply(Handler.FAILED, "予定が見つかりません。");
            }
            found.attr("begin", req.p("beginDate")).attr("end", req.p("endDate")).attr("subject", req.p("subject"))
                    .attr("place", req.p("place")).attr("memo", req.p("memo"));
            return response;
        default:
            return null;
        }
    }

    private Node find(String id) {
        for (Node schedule : data.kids("schedule")) {
            if (schedule.attr("scheduleID").equals(id)) {
                return schedule;
            }
        }
        return null;
    }

    /** A new schedule organised by me for the users, rooms and resources; as attendee I am one of them. */
    private Node create(String me, List<String> users, List<String> resources, List<String> rooms, String type) {
        Set<String> members = new LinkedHashSet<>();
        if (users.isEmpty() || "AsAttendee".equals(type)) {
            members.add(me);
        }
        members.addAll(users);
        members.addAll(resources);
        members.addAll(rooms);
        members.remove("");
        return data.add("schedule").attr("scheduleID", "s" + ++next).attr("organizer", me).attr("members", String.join(" ", members));
    }

    /** The action element from which the client takes the url, provider and folder of later requests. */
    private static Node action(Node response, String file, Req req) {
        response.add("action").attr("url", file).attr("providerNo", req.p("providerNo")).attr("folderID", req.p("folderID"))
                .attr("menuID", req.p("menuID"));
        return response;
    }

    private Node person(String id) {
        for (Node person : data.kids("person")) {
            if (person.attr("userID").equals(id)) {
                return person;
            }
        }
        return new Node("person").attr("userID", id).attr("attendeeType", "Person").text(id);
    }

    private Node member(String id) {
        Node person = person(id);
        return new Node("member").attr("userID", id).attr("attendeeType", person.attr("attendeeType")).attr("authedit", true).text(person.text);
    }

    /** My own group (empty id, me as owner) first, then the seeded groups; both registration types are offered. */
    private Node groups(Node response, String me) {
        Node groups = response.add("groups").attr("calendarRegistrationType", "ByDelegate,AsAttendee");
        Node own = groups.add("group").attr("groupID", "").attr("name", person(me).text).add("members");
        own.add(member(me)).attr("owner", true);
        for (Node group : data.kids("group")) {
            Node members = groups.add("group").attr("groupID", group.attr("groupID")).attr("name", group.attr("name")).add("members");
            for (String id : group.attr("members").split(" ")) {
                members.add(member(id)).attr("owner", id.equals(me));
            }
        }
        return response;
    }

    private Node schedule(Node schedule) {
        Node node = new Node("schedule").attr("scheduleID", schedule.attr("scheduleID")).attr("visible", true);
        node.add("begin").text(schedule.attr("begin"));
        node.add("end").text(schedule.attr("end"));
        node.add("subject").text(schedule.attr("subject"));
        node.add("place").text(schedule.attr("place"));
        node.add("memo").text(schedule.attr("memo"));
        Node organizer = person(schedule.attr("organizer"));
        node.add("organizer").attr("userID", organizer.attr("userID")).text(organizer.text);
        Node members = node.add("members");
        for (String id : schedule.attr("members").split(" ")) {
            members.add(member(id));
        }
        return node;
    }

    /** The schedules of the user that touch the day, by begin. */
    private List<Node> day(String user, LocalDate day) {
        List<Node> found = new ArrayList<>();
        for (Node schedule : data.kids("schedule")) {
            LocalDateTime begin = LocalDateTime.parse(schedule.attr("begin"), TIME);
            LocalDateTime end = LocalDateTime.parse(schedule.attr("end"), TIME);
            if ((" " + schedule.attr("members") + " ").contains(" " + user + " ") && begin.isBefore(day.plusDays(1).atStartOfDay())
                    && !end.isBefore(day.atStartOfDay())) {
                found.add(schedule);
            }
        }
        found.sort((a, b) -> a.attr("begin").compareTo(b.attr("begin")));
        return found;
    }

    /**
     * Rabbit.do's calendars from base over a month, week or day: one calendar per member of the group asked for, else
     * per user asked for (after a save or delete also mine, which the screen reads back), else mine.
     */
    private Node calendars(Node response, Req req, String me, boolean withMe) {
        LocalDate begin = LocalDate.parse(req.p("base"));
        String type = req.p("type");
        LocalDate end = "monthly".equals(type) ? begin.withDayOfMonth(begin.lengthOfMonth()) : "weekly".equals(type) ? begin.plusDays(6) : begin;
        Set<String> users = new LinkedHashSet<>();
        String groupId = req.p("groupID");
        for (Node group : data.kids("group")) {
            if (group.attr("groupID").equals(groupId)) {
                users.addAll(List.of(group.attr("members").split(" ")));
            }
        }
        if (users.isEmpty()) {
            users.addAll(req.all("userID"));
            users.remove("");
        }
        if (users.isEmpty() || withMe) {
            users.add(me);
        }
        Node calendars = response.add("calendars").attr("startdate", begin).attr("enddate", end).attr("groupID", groupId);
        for (String user : users) {
            Node calendar = calendars.add("calendar").attr("userID", user);
            for (LocalDate day = begin; !day.isAfter(end); day = day.plusDays(1)) {
                Node schedules = calendar.add("schedules").attr("date", day).attr("more", false);
                for (Node schedule : day(user, day)) {
                    schedules.add(schedule(schedule));
                }
            }
        }
        return response;
    }

    /** Calendar.do's days from beginDate to baseEndDate (else to the end of the week or month) for one user, all at once. */
    private Node outline(Node response, Req req, String me) {
        LocalDate begin = LocalDate.parse(req.p("beginDate"));
        String endDate = req.p("baseEndDate");
        LocalDate end = endDate != null ? LocalDate.parse(endDate) : "weekly".equals(req.p("calendarType"))
                ? begin.plusDays(6 - begin.getDayOfWeek().getValue() % 7) : begin.withDayOfMonth(begin.lengthOfMonth());
        String user = req.p("userID") == null || req.p("userID").isEmpty() ? me : req.p("userID");
        Node calendars = response.add("calendars").attr("reachedMax", true);
        for (LocalDate day = begin; !day.isAfter(end); day = day.plusDays(1)) {
            Node calendar = calendars.add("calendar").attr("date", day).attr("more", false);
            for (Node schedule : day(user, day)) {
                calendar.add(schedule(schedule));
            }
        }
        return response;
    }
}
