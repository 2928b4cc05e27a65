// Stand-in for the groupware server, for development and tests: users of logins.xml and the digit tables of
// PassLogic and SecureMatrix.
package stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;

final class Logins {
    static final int ROWS = 3;
    static final int COLUMNS = 16;
    private static final Random RANDOM = new SecureRandom();

    private Logins() {
    }

    /** Adds the users of logins.xml to the store's users. */
    static void users(Store store) {
        for (Node user : Store.load("logins.xml").kids("user")) {
            if (store.user(user.attr("id")) == null) {
                store.seed.add(user);
            }
        }
    }

    /** The user's status attributes, the server and license versions and the user's PIN settings, on response. */
    static Node status(Store store, Node user, Node response) {
        Node server = store.seed.child("server");
        Node status = response.child("status");
        status.attrs.putAll(user.child("status").attrs);
        status.attr("server_version", server.attr("version")).attr("license_version", server.attr("licenseVersion"));
        Handler.copy(user, "pincode", response);
        return response;
    }

    /** A table of ROWS * COLUMNS random digits, each four or five times, so that split tells all cells apart. */
    static String table() {
        List<Integer> digits = new ArrayList<>();
        for (int i = 0; i < ROWS * COLUMNS; i++) {
            digits.add(i % 10);
        }
        Collections.shuffle(digits, RANDOM);
        StringBuilder sb = new StringBuilder();
        digits.forEach(sb::append);
        return sb.toString();
    }

    /** A table whose cells that hold the same digit in table hold different digits, so one entry on each finds the pattern. */
    static String split(String table) {
        char[] next = new char[table.length()];
        for (char digit = '0'; digit <= '9'; digit++) {
            List<Integer> digits = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                digits.add(i);
            }
            Collections.shuffle(digits, RANDOM);
            for (int cell = 0, n = 0; cell < table.length(); cell++) {
                if (table.charAt(cell) == digit) {
                    next[cell] = (char) ('0' + digits.get(n++ % 10));
                }
            }
        }
        return new String(next);
    }

    /** The pattern (cells split by spaces) that gives entry1 on table1 and entry2 on table2, or null if there is not just one. */
    static String find(String entry1, String table1, String entry2, String table2) {
        if (entry1 == null || entry2 == null || entry1.length() != entry2.length() || entry1.isEmpty()) {
            return null;
        }
        StringBuilder pattern = new StringBuilder();
        for (int i = 0; i < entry1.length(); i++) {
            int found = -1;
            for (int cell = 0; cell < table1.length(); cell++) {
                if (table1.charAt(cell) == entry1.charAt(i) && table2.charAt(cell) == entry2.charAt(i)) {
                    if (found >= 0) {
                        return null;
                    }
                    found = cell;
                }
            }
            if (found < 0) {
                return null;
            }
            pattern.append(pattern.length() == 0 ? "" : " ").append(found);
        }
        return pattern.toString();
    }

    /** The digits in the pattern's cells of table. */
    static String answer(String table, String pattern) {
        StringBuilder sb = new StringBuilder();
        for (String cell : pattern.split(" ")) {
            sb.append(table.charAt(Integer.parseInt(cell)));
        }
        return sb.toString();
    }

    /** True if password is the pattern's digits in the table last sent to holder; that table is then spent. */
    static boolean check(Node holder, String pattern, String password) {
        String table = holder.attr("table");
        if (table == null || pattern == null || !answer(table, pattern).equals(password)) {
            return false;
        }
        holder.attrs.remove("table");
        return true;
    }

    /** Sends a table: kept on holder, added as rand1 .. rand3 to to. */
    static void send(Node holder, String table, Node to) {
        holder.attr("table", table);
        for (int row = 0; row < ROWS; row++) {
            to.add("rand" + (row + 1)).text(table.substring(row * COLUMNS, (row + 1) * COLUMNS));
        }
    }

    static String cookie() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
