// Stand-in for the groupware server, for development and tests: one XML element of the seed data or of a reply.
package stubserver;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Text;

final class Node {
    final String name;
    final Map<String, String> attrs = new LinkedHashMap<>();
    final List<Node> kids = new ArrayList<>();
    String text;
    /** Bytes sent as the reply body instead of XML; attrs are then the reply headers. */
    byte[] raw;
    /** How often a reply escapes its values: 1 for the clients that parse without unescaping again. */
    int escapes = 2;

    Node(String name) {
        this.name = name;
    }

    String attr(String key) {
        return attrs.get(key);
    }

    /** Sets an attribute; a null value leaves it out. */
    Node attr(String key, Object value) {
        if (value != null) {
            attrs.put(key, String.valueOf(value));
        }
        return this;
    }

    Node text(String text) {
        this.text = text;
        return this;
    }

    /** Adds a new child and returns it. */
    Node add(String name) {
        return add(new Node(name));
    }

    Node add(Node kid) {
        kids.add(kid);
        return kid;
    }

    Node child(String name) {
        List<Node> found = kids(name);
        return found.isEmpty() ? null : found.get(0);
    }

    List<Node> kids(String name) {
        List<Node> found = new ArrayList<>();
        for (Node kid : kids) {
            if (kid.name.equals(name)) {
                found.add(kid);
            }
        }
        return found;
    }

    Node copy() {
        Node copy = new Node(name).text(text);
        copy.attrs.putAll(attrs);
        for (Node kid : kids) {
            copy.add(kid.copy());
        }
        return copy;
    }

    static Node parse(InputStream in) throws Exception {
        return of(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
    }

    private static Node of(Element element) {
        Node node = new Node(element.getTagName());
        for (int i = 0; i < element.getAttributes().getLength(); i++) {
            org.w3c.dom.Node attr = element.getAttributes().item(i);
            node.attr(attr.getNodeName(), attr.getNodeValue());
        }
        StringBuilder text = new StringBuilder();
        for (org.w3c.dom.Node kid = element.getFirstChild(); kid != null; kid = kid.getNextSibling()) {
            if (kid instanceof Element) {
                node.add(of((Element) kid));
            } else if (kid instanceof Text) {
                text.append(kid.getNodeValue());
            }
        }
        return node.text(text.toString().trim().isEmpty() ? null : text.toString().trim());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        write(sb, escapes);
        return sb.toString();
    }

    private void write(StringBuilder sb, int times) {
        sb.append('<').append(name);
        attrs.forEach((k, v) -> sb.append(' ').append(k).append("=\"").append(escape(v, times).replace("\n", "&#10;")).append('"'));
        if (text == null && kids.isEmpty()) {
            sb.append("/>");
            return;
        }
        sb.append('>');
        if (text != null) {
            sb.append(escape(text, times));
        }
        for (Node kid : kids) {
            kid.write(sb, times);
        }
        sb.append("</").append(name).append('>');
    }

    /** Most clients unescape each value once more after XML parsing, so values are escaped twice. */
    private static String escape(String value, int times) {
        for (int i = 0; i < times; i++) {
            value = value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        }
        return value;
    }
}
