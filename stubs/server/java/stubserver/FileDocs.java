// Stand-in for the groupware server, for development and tests: the files of files.xml and what is made of them (PDF, JPEG, SVGT pages, zip).
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

final class FileDocs {
    private static final Map<Store, Node> DATA = new WeakHashMap<>();
    /** Padding of the PDF standard security handler. */
    private static final byte[] PAD = hex("28BF4E5E4E758A4164004E56FFFA01082E2E00B6D0683E802F0CA9FE6453697A");

    private FileDocs() {
    }

    static synchronized Node data(Store store) {
        return DATA.computeIfAbsent(store, s -> Store.load("files.xml"));
    }

    /** The root folder of the session's user. */
    static Node root(Store store, Req req) {
        String id = req.user().attr("id");
        for (Node user : data(store).kids("user")) {
            if (user.attr("id").equals(id)) {
                return user;
            }
        }
        return new Node("user");
    }

    /** The element named name under node, at any depth, whose attribute key is value; null if none. */
    static Node find(Node node, String name, String key, String value) {
        for (Node kid : node.kids) {
            Node found = kid.name.equals(name) && kid.attr(key) != null && kid.attr(key).equals(value) ? kid : find(kid, name, key, value);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static Node file(Store store, Req req, String id) {
        return find(root(store, req), "file", "fileid", id);
    }

    /**
     * The file, or the zip entry that a file number names as the clients send it: entry index
     * (from 1, as getZipAttachList gives it) * 10000 + the file's own number; null if none.
     */
    static Node entry(Node file, int fileNo) {
        List<Node> entries = file.kids("entry");
        int index = fileNo / 10000;
        if (index == 0) {
            return file;
        } else if (index < 0 || index > entries.size()) {
            return null;
        }
        Node entry = new Node("file").attr("name", entries.get(index - 1).attr("name")).attr("fileid", file.attr("fileid") + "/" + index);
        entry.add("page").text(entries.get(index - 1).text);
        return entry;
    }

    /** A zip entry's name as the clients read it: URL-encoded bytes of the name in MS932, the charset they decode it in by default. */
    static String entryName(Node entry) {
        return URLEncoder.encode(entry.attr("name"), Charset.forName("MS932"));
    }

    static List<String> pages(Node file) {
        List<String> pages = new ArrayList<>();
        file.kids("page").forEach(page -> pages.add(page.text));
        if (pages.isEmpty()) {
            pages.add(file.attr("name"));
        }
        return pages;
    }

    /** A reply of bytes with its content type and page count. */
    static Node raw(byte[] data, String type, int pageMax) {
        Node reply = new Node("raw").attr("Content-Type", type).attr("x-page_max", pageMax);
        reply.raw = data;
        return reply;
    }

    static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The file as it is stored: a PDF or zip made from it, else its text. */
    static byte[] content(Node file) {
        String name = file.attr("name");
        return name.endsWith(".pdf") ? pdf(file) : name.endsWith(".zip") ? zip(file)
                : String.join("\n", pages(file)).getBytes(StandardCharsets.UTF_8);
    }

    static byte[] zip(Node file) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Node entry : file.kids("entry")) {
                zip.putNextEntry(new ZipEntry(entry.attr("name")));
                zip.write(entry.text.getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** One page drawn as a JPEG: its text in lines of 30 characters. */
    static byte[] jpeg(String text) {
        BufferedImage image = new BufferedImage(240, 320, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 240, 320);
        g.setColor(Color.BLACK);
        g.drawRect(4, 4, 231, 311);
        for (int i = 0; i < text.length(); i += 30) {
            g.drawString(text.substring(i, Math.min(text.length(), i + 30)), 12, 24 + i / 30 * 16);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpeg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** Page n (from 1) as an SVGT document: the page's JPEG and a caption. */
    static byte[] svg(Node file, int n) {
        List<String> pages = pages(file);
        String caption = (file.attr("name") + " " + n + "/" + pages.size()).replace("&", "&amp;").replace("<", "&lt;");
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<svg xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\""
                + " width=\"240\" height=\"340\" viewBox=\"0 0 240 340\">\n<image x=\"0\" y=\"0\" width=\"240\" height=\"320\" xlink:href=\"data:image/jpeg;base64,"
                + Base64.getEncoder().encodeToString(jpeg(pages.get(Math.min(Math.max(n, 1), pages.size()) - 1)))
                + "\"/>\n<text x=\"8\" y=\"334\" font-size=\"10\" fill=\"#000000\">" + caption + "</text>\n</svg>\n").getBytes(StandardCharsets.UTF_8);
    }

    /**
     * A PDF with one A4 page of Helvetica text per page of the file. A file with a password gets
     * it as user and owner password (standard security handler, revision 2, 40-bit RC4).
     */
    static byte[] pdf(Node file) {
        List<String> pages = pages(file);
        String password = file.attr("password");
        byte[] id = md5(file.attr("fileid").getBytes(StandardCharsets.UTF_8));
        byte[] key = null;
        String encrypt = "";
        if (password != null) {
            byte[] pw = pad(password);
            byte[] owner = rc4(slice(md5(pw), 5), pw);
            key = slice(md5(pw, owner, new byte[] {-4, -1, -1, -1}, id), 5);
            encrypt = "/Encrypt<</Filter/Standard/V 1/R 2/O<" + hex(owner) + ">/U<" + hex(rc4(key, PAD)) + ">/P -4>>";
        }
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) {
            kids.append(4 + 2 * i).append(" 0 R ");
        }
        objects.add("<</Type/Catalog/Pages 2 0 R>>");
        objects.add("<</Type/Pages/Kids[" + kids + "]/Count " + pages.size() + ">>");
        objects.add("<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>");
        for (int i = 0; i < pages.size(); i++) {
            String text = pages.get(i).replaceAll("[^ -~]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
            byte[] stream = ("BT /F1 18 Tf 72 760 Td (" + text + ") Tj ET").getBytes(StandardCharsets.ISO_8859_1);
            if (key != null) {
                int number = 5 + 2 * i;
                stream = rc4(slice(md5(key, new byte[] {(byte) number, 0, 0, 0, 0}), 10), stream);
            }
            objects.add("<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Resources<</Font<</F1 3 0 R>>>>/Contents " + (5 + 2 * i) + " 0 R>>");
            objects.add("<</Length " + stream.length + ">>stream\n" + new String(stream, StandardCharsets.ISO_8859_1) + "\nendstream");
        }
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.size(); i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<</Size ").append(objects.size() + 1).append("/Root 1 0 R/ID[<").append(hex(id)).append("><")
                .append(hex(id)).append(">]").append(encrypt).append(">>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static byte[] pad(String password) {
        byte[] pw = password.getBytes(StandardCharsets.ISO_8859_1);
        byte[] padded = PAD.clone();
        System.arraycopy(pw, 0, padded, 0, Math.min(32, pw.length));
        System.arraycopy(PAD, 0, padded, Math.min(32, pw.length), 32 - Math.min(32, pw.length));
        return padded;
    }

    private static byte[] md5(byte[]... parts) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            for (byte[] part : parts) {
                md5.update(part);
            }
            return md5.digest();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] rc4(byte[] key, byte[] data) {
        try {
            Cipher rc4 = Cipher.getInstance("ARCFOUR");
            rc4.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "ARCFOUR"));
            return rc4.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] slice(byte[] bytes, int length) {
        return java.util.Arrays.copyOf(bytes, length);
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    private static byte[] hex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
