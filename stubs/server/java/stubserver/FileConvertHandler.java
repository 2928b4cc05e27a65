// Stand-in for the groupware server, for development and tests: FileConvert.do (a file of files.xml made into a PDF or a JPEG).
package stubserver;

final class FileConvertHandler extends Handler {
    FileConvertHandler(Store store) {
        super(store);
    }

    @Override
    Node answer(String action, Req req) {
        Node file = FileDocs.file(store, req, req.p("messageID"));
        String method = req.p("convertMethod");
        if (!action.equals("convert") && !action.equals("getFile")) {
            return null;
        }
        if (file == null || !"PDF".equals(method) && !"JPEG".equals(method)) {
            return reply(FAILED, "ファイルを変換できません。");
        }
        if (action.equals("convert")) {
            return ok(req.sessionId());
        }
        return "PDF".equals(method) ? FileDocs.raw(FileDocs.pdf(file), "application/pdf", FileDocs.pages(file).size())
                : FileDocs.raw(FileDocs.jpeg(FileDocs.pages(file).get(0)), "image/jpeg", 1);
    }
}
