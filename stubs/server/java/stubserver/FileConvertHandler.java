// Stand-in for the groupware server, for development and tests: FileConvert.do (a file of files.xml, or a mail's attachment, or an entry of either's zip, made into a PDF).
package stubserver;

final class FileConvertHandler extends Handler {
    FileConvertHandler(Store store) {
        super(store);
    }

    /** messageID names a file of files.xml (fileNo 0) or a mail (with folderID); fileNo is decoded as the app sends it (see FileDocs.entry). */
    @Override
    Node answer(String action, Req req) {
        if (!action.equals("convert") && !action.equals("getFile")) {
            return null;
        }
        Node file = FileDocs.file(store, req, req.p("messageID"));
        Node doc = file != null ? FileDocs.entry(file, FileDocs.number(req.p("fileNo"), 0)) : MailboxHandler.doc(store, req);
        if (doc == null || !"PDF".equals(req.p("convertMethod"))) {
            return reply(FAILED, "ファイルを変換できません。");
        }
        return action.equals("convert") ? ok(req.sessionId()) : FileDocs.raw(FileDocs.pdf(doc), "application/pdf", FileDocs.pages(doc).size());
    }
}
