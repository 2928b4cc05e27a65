package jp.selrerex.android.ui;

import static jp.selrerex.android.ui.Screens.*;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.selrerex.res.ViewIds;
import stubserver.StubServer;

/** Jobs of the file manager, the file conversion and the PDF and SVGT viewers. */
@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(0);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The view of root that shows text. */
    static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void clickItem(ListView list, int pos) {
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        idle();
    }

    @SuppressWarnings("unchecked")
    static <T> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return (T) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View await(View root, String text) {
        Screens.await(() -> find(root, text) != null);
        return find(root, text);
    }

    @Test
    public void fileManager() {
        System.out.println("ABI " + android.os.Build.CPU_ABI + " " + android.os.Build.VERSION.RELEASE);
        TopActivity top = login(server, "user1", "pass1");
        View decor = top.getWindow().getDecorView();
        await(decor, "ファイル").performClick();
        ((View) await(decor, "マイファイル").getParent()).findViewById(ViewIds.TreeViewItem_ExpandBtn).performClick();
        await(decor, "Documents").performClick();
        FileListActivity list = awaitNext(top, FileListActivity.class);
        System.out.println("LIST\n" + texts(list.getWindow().getDecorView()));
        ListView lv = list.findViewById(ViewIds.FileList_ListView);
        clickItem(lv, lv.getCount() - 2);
        Screens.await(() -> find(list.getWindow().getDecorView(), "summary.doc") != null);
        System.out.println("LIST2\n" + texts(list.getWindow().getDecorView()));
    }

    /** Installs the PDF renderer app and binds its service as Android would. */
    static void installRenderer() {
        String name = "jp.co.allatro.android.pdfrenderingservice";
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = name;
        info.versionName = "2.0";
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.processName = name;
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).installPackage(info);
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new android.content.Intent(name + ".IPDFRenderingService").setPackage(name), new android.content.ComponentName(name, name + ".PDFRenderingService"),
                org.robolectric.Robolectric.buildService(jp.co.allatro.android.pdfrenderingservice.PDFRenderingService.class).create().get().onBind(null));
    }

    /** The file list of a folder below マイファイル. */
    static FileListActivity folder(TopActivity top, String name) {
        View decor = top.getWindow().getDecorView();
        await(decor, "ファイル").performClick();
        ((View) await(decor, "マイファイル").getParent()).findViewById(ViewIds.TreeViewItem_ExpandBtn).performClick();
        await(decor, name).performClick();
        return awaitNext(top, FileListActivity.class);
    }

    static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return sb.toString();
    }

    @Test
    public void archive() {
        installRenderer();
        TopActivity top = login(server, "user1", "pass1");
        FileListActivity list = folder(top, "Archive");
        ListView lv = list.findViewById(ViewIds.FileList_ListView);
        System.out.println("ARCH\n" + rows(lv));
        clickItem(lv, 1);
        ZipAttachListActivity zip = next(list, ZipAttachListActivity.class);
        ListView zl = zip.findViewById(ViewIds.AttachList_ListView);
        Screens.await(() -> rows(zl).contains("readme"));
        System.out.println("ZIP\n" + rows(zl));
        clickItem(lv, 2);
        jp.co.allatro.android.pdfviewer.PdfViewerActivity pdf = awaitNext(list, jp.co.allatro.android.pdfviewer.PdfViewerActivity.class);
        View pd = pdf.getWindow().getDecorView();
        Screens.await(() -> find(pd, jp.co.allatro.android.pdfviewer.PdfViewerPageView.class) != null);
        jp.co.allatro.android.pdfviewer.PdfViewerPageView page = find(pd, jp.co.allatro.android.pdfviewer.PdfViewerPageView.class);
        Screens.await(() -> page.getChildCount() > 0 && ((android.widget.ImageView) page.getChildAt(0)).getDrawable() != null);
        System.out.println("PAGE " + page.getPage() + " " + page.getWidth() + "x" + page.getHeight() + " " + pd.getWidth());
    }

    /** Clicks the item of a dialog that shows now that shows text. */
    static void choose(String text) {
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            View item = dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
            if (item != null) {
                item.performClick();
                idle();
                return;
            }
        }
        fail("no " + text);
    }

    @Test
    public void convert() {
        installRenderer();
        TopActivity top = login(server, "user1", "pass1");
        FileListActivity list = folder(top, "Documents");
        ListView lv = list.findViewById(ViewIds.FileList_ListView);
        clickItem(lv, 1);
        choose("View as PDF");
        jp.co.allatro.android.pdfviewer.PdfViewerActivity pdf = awaitNext(list, jp.co.allatro.android.pdfviewer.PdfViewerActivity.class);
        View pd = pdf.getWindow().getDecorView();
        Screens.await(() -> find(pd, jp.co.allatro.android.pdfviewer.PdfViewerPageView.class) != null);
        pdf.onBackPressed();
        clickItem(lv, 1);
        choose("View as image");
        SvgtActivity svgt = awaitNext(list, SvgtActivity.class);
        System.out.println("SVGT " + svgt.getMaxPage() + " " + svgt.getCurrentPage() + " " + ((SvgtView) svgt.getActivePageView()).m_fZoom);
    }
}
