// Stand-in for the groupware server, for development and tests: the SVGT pages of Svgt.do (documents of files.xml) and the conversions of files.xml in the attach config.
package stubserver;

final class SvgtPages {
    private SvgtPages() {
    }

    /** Page pageNo of the document messageID as SVGT, with the page count in x-page_max. */
    static Node viewAttach(Store store, Req req) {
        Node file = FileDocs.file(store, req, req.p("messageID"));
        return file == null ? Handler.reply(Handler.FAILED, "ファイルが見つかりません。")
                : FileDocs.raw(FileDocs.svg(file, FileDocs.number(req.p("pageNo"), 1)), "image/svg+xml", FileDocs.pages(file).size());
    }

    /** Adds the conversion methods and the PDF rendering service's architectures to a getAttachConfig reply. */
    static void config(Store store, Node response) {
        FileDocs.data(store).child("config").kids.forEach(kid -> response.add(kid.copy()));
    }
}
