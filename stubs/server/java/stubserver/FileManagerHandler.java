// Stand-in for the groupware server, for development and tests: FileManager.do (folders and files of files.xml).
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class FileManagerHandler extends Handler {
    private static final int PAGE_SIZE = 5;

    FileManagerHandler(Store store) {
        super(store);
    }

    @Override
    Node answer(String action, Req req) {
        Node root = FileDocs.root(store, req);
        Node folder = FileDocs.find(root, "folder", "folderID", req.p("folderID"));
        Node file = FileDocs.find(root, "file", "fileid", req.p(action.startsWith("fileManager") ? "fileID" : "messageID"));
        Node response = ok(req.sessionId());
        switch (action) {
        case "getMenuTree": {
            Node top = root.child("folder");
            Node menus = response.add("menus");
            menus.add("root").attr("folderID", top.attr("folderID")).attr("name", top.attr("name")).attr("folderCount", top.kids("folder").size());
            menus.add(root.child("favolites").copy());
            return response;
        }
        case "fileManagerGetFolderTree": {
            if (folder == null) {
                return reply(FAILED, "フォルダが見つかりません。");
            }
            Node folders = response.add("folders").attr("total", folder.kids("folder").size()).attr("page", 1);
            for (Node kid : folder.kids("folder")) {
                folders.add("folder").attr("folderID", kid.attr("folderID")).attr("name", kid.attr("name")).attr("folderCount", kid.kids("folder").size());
            }
            return response;
        }
        case "fileManagerGetFileList": {
            if (folder == null) {
                return reply(FAILED, "フォルダが見つかりません。");
            }
            String keyword = req.p("keyword") == null ? "" : req.p("keyword");
            List<Node> found = new ArrayList<>();
            for (Node kid : folder.kids("file")) {
                if (kid.attr("name").contains(keyword)) {
                    found.add(kid);
                }
            }
            int pages = Math.max(1, (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            int page = Math.min(Math.max(1, FileDocs.number(req.p("page"), 1)), pages);
            response.add("action").attr("url", "FileManager.do").attr("providerNo", req.p("providerNo")).attr("folderID", folder.attr("folderID"))
                    .attr("menuID", "FileManagerFolder");
            Node files = response.add("files").attr("total", pages).attr("page", page);
            for (Node kid : found.subList((page - 1) * PAGE_SIZE, Math.min(found.size(), page * PAGE_SIZE))) {
                files.add("file").attr("fileid", kid.attr("fileid")).attr("name", kid.attr("name")).attr("date", kid.attr("date")).attr("size", kid.attr("size"))
                        .attr("conv", kid.attr("conv")).attr("zipExpand", kid.attr("zipExpand")).attr("status", kid.attr("status") == null ? "none" : kid.attr("status"));
            }
            return response;
        }
        case "fileManagerConvertFile":
            if (file == null) {
                return reply(FAILED, "ファイルが見つかりません。");
            }
            file.attr("status", "true".equals(file.attr("conv")) ? "success" : "failure");
            response.add("file").attr("status", file.attr("status"));
            return response;
        case "fileManagerGetFile":
            return file == null ? reply(FAILED, "ファイルが見つかりません。")
                    : FileDocs.raw(FileDocs.svg(file, FileDocs.number(req.p("page"), 1)), "image/svg+xml", FileDocs.pages(file).size());
        case "downloadAttach":
            return file == null ? reply(FAILED, "ファイルが見つかりません。") : FileDocs.raw(FileDocs.content(file), "application/octet-stream", 1);
        case "getZipAttachList": {
            if (file == null) {
                return reply(FAILED, "ファイルが見つかりません。");
            }
            Node entries = response.add("zipentries").attr("messageId", req.p("messageID")).attr("mailType", req.p("mailType")).attr("fileNo", req.p("fileNo"));
            List<Node> kids = file.kids("entry");
            for (int i = 0; i < kids.size(); i++) {
                entries.add("zipentry").attr("size", kids.get(i).text.getBytes(StandardCharsets.UTF_8).length).attr("time", 1712000000000L).attr("index", i + 1)
                        .attr("encrypted", false).attr("isDir", false).attr("conv", false).text(FileDocs.entryName(kids.get(i)));
            }
            return response;
        }
        case "getZipAttach":
        case "viewAttach":
        case "downloadZipAttach": {
            Node entry = file == null ? null : FileDocs.entry(file, FileDocs.number(req.p("fileNo"), 0));
            if (entry == null) {
                return reply(FAILED, "ファイルが見つかりません。");
            } else if (action.equals("viewAttach")) {
                return FileDocs.raw(FileDocs.svg(entry, FileDocs.number(req.p("pageNo"), 1)), "image/svg+xml", FileDocs.pages(entry).size());
            } else if (action.equals("downloadZipAttach")) {
                return FileDocs.raw(FileDocs.content(entry), "application/octet-stream", 1);
            }
            response.add("mails").add("mail").attr("messageID", file.attr("fileid")).attr("attach", 1).add("attachs").add("attach")
                    .attr("fileNo", req.p("fileNo")).attr("page", FileDocs.pages(entry).size()).attr("conv", true).attr("status", "success").text(entry.attr("name"));
            return response;
        }
        default:
            return null;
        }
    }
}
