/*
 * Drives the file manager through its real screens under Robolectric. Each test logs in as user1
 * against a fresh server from the rule. It then opens a folder from the top menu, clicks rows,
 * action-sheet choices and toolbar buttons, and waits for the next activity or dialog. PDF tests
 * first register the renderer service so that binding finds it; without it the viewer asks to
 * download the renderer instead. The static helpers at the end read list rows, wait for drawn
 * pages and dispatch synthetic one- and two-finger gestures.
 */
package jp.selrerex.android.ui;

import static jp.selrerex.android.ui.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;

import jp.co.allatro.android.pdfrenderingservice.PDFRenderingService;
import jp.co.allatro.android.pdfviewer.PdfViewerActivity;
import jp.co.allatro.android.pdfviewer.PdfViewerMainView;
import jp.co.allatro.android.pdfviewer.PdfViewerPageView;
import jp.selrerex.android.ui.fragment.PasswordDialogFragment;
import jp.selrerex.android.ui.view.PagerDialog;
import jp.selrerex.android.ui.view.ToolbarDialog;
import jp.selrerex.common.data.mail.AttachData;
import jp.selrerex.res.StringRes;
import jp.selrerex.res.ViewIds;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Jobs of the file manager, the file conversion and the PDF and SVGT viewers. */
@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    @Rule
    public final ServerRule server = new ServerRule();
    /**
     * The top menu activity opened by openTop before each test; folder() clicks through it.
     */
    TopActivity top;

    @Before
    public void openTop() {
        top = login(server, "user1", "pass1");
    }

    @Test
    public void fileManagerShowsFoldersAndFilesPageByPage() {
        FileListActivity list = folder("Documents");
        ListView files = list.findViewById(ViewIds.FileList_ListView);
        // rows() joins the text of every row, so these checks are substring tests: the first page
        // holds report.doc and memo.txt but not summary.doc, which only appears after paging.
        assertTrue(rows(files), rows(files).contains("report.doc") && rows(files).contains("memo.txt") && !rows(files).contains("summary.doc"));
        // The second-to-last row pages forward; the test expects the new page to replace the rows
        // and to put a Previous row at position 0.
        clickItem(files, files.getCount() - 2);
        await(() -> rows(files).contains("summary.doc"));
        assertTrue(rows(files), rows(files).contains("Previous") && rows(files).contains("photo.bmp") && !rows(files).contains("memo.txt"));
        // Row 2 of the second page is a file the app cannot open, so it answers with the
        // unsupported-attachment alert instead of a viewer.
        clickItem(files, 2);
        assertEquals(list.getString(StringRes.AttachList_NotSupportAttachFileMessage), awaitAlert());
        clickDialog(ViewIds.Alert_ConfirmBtn);
        // Row 0 is the Previous row; clicking it brings back the first page, where memo.txt shows
        // again.
        clickItem(files, 0);
        await(() -> rows(files).contains("memo.txt"));
    }

    @Test
    public void aZipsEntriesOpenAsImageAndAsPdf() {
        // Registered before any PDF choice; without it the viewer shows the download question
        // instead of opening.
        installRenderer();
        FileListActivity list = folder("Archive");
        // Row 1 of Archive is a zip; opening it starts the zip entry list.
        clickItem(list.findViewById(ViewIds.FileList_ListView), 1);
        ZipAttachListActivity zip = next(list, ZipAttachListActivity.class);
        ListView entries = zip.findViewById(ViewIds.AttachList_ListView);
        await(() -> rows(entries).contains("readme.txt") && rows(entries).contains("agenda.txt"));
        assertTrue(rows(entries), rows(entries).contains("会場案内.txt"));
        // Row 3 is the Japanese-named entry. View as image converts it to SVGT, and a text node of
        // the SVG handed over must carry the name and page 1/1.
        clickItem(entries, 3);
        sheet("View as image");
        String svg = svgHandedOver(zip);
        assertTrue(svg, svg.contains(">会場案内.txt 1/1<"));
        awaitNext(zip, SvgtActivity.class);
        // Row 2 is opened as PDF; its PDF bytes must contain the agenda line as a PDF string
        // literal.
        clickItem(entries, 2);
        sheet("View as PDF");
        PdfViewerActivity pdf = awaitNext(zip, PdfViewerActivity.class);
        // ISO-8859-1 maps each byte to exactly one char, so binary PDF bytes decode without loss
        // and the ASCII literal can be searched.
        assertTrue(new String((byte[]) pdf.getGlobalObject("PdfData"), StandardCharsets.ISO_8859_1).contains("(1. Budget 2. Hiring 3. Office move)"));
    }

    @Test
    public void aZipEntryNamedWithAnEmojiOpensAsImage() {
        // No renderer is installed here, because only the image conversion is used.
        FileListActivity list = folder("Archive");
        clickItem(list.findViewById(ViewIds.FileList_ListView), 1);
        ZipAttachListActivity zip = next(list, ZipAttachListActivity.class);
        ListView entries = zip.findViewById(ViewIds.AttachList_ListView);
        await(() -> rows(entries).contains("昼食.txt"));
        clickItem(entries, 4);
        sheet("View as image");
        // The escape is one character outside the Basic Multilingual Plane, written as a UTF-16
        // surrogate pair; the check proves the pair reaches the UTF-8 SVG intact.
        assertTrue(svgHandedOver(zip).contains(">\uD83C\uDF71昼食.txt 1/1<"));
        SvgtActivity svgt = awaitNext(zip, SvgtActivity.class);
        // isLoad() on the active page's viewer shows that the SVG carrying that name was also
        // parsed and loaded.
        assertTrue(((SvgtView) svgt.getActivePageView()).m_Viewer.isLoad());
    }

    @Test
    public void convertsAFileToPdfAndOpensIt() {
        installRenderer();
        FileListActivity list = folder("Documents");
        // Row 1 of Documents is convertible; View as PDF has the server convert it and opens the
        // result in the PDF viewer.
        clickItem(list.findViewById(ViewIds.FileList_ListView), 1);
        sheet("View as PDF");
        PdfViewerActivity pdf = awaitNext(list, PdfViewerActivity.class);
        shownPage(pdf);
        // Toolbar button 5 opens the page pager, whose label counts from one, so the first of
        // three pages reads 1 / 3.
        assertEquals("1 / 3", ((TextView) tool(pdf, ViewIds.Toolbar_ImgBtn5, ViewIds.SvgtPager_PageNum)).getText().toString());
        // The pager dialog is read by reflection from the viewer's mPageSlider field.
        PagerDialog pager = ReflectionHelpers.getField(pdf, "mPageSlider");
        pager.setSize(120);
        assertEquals(120, pager.getWindow().getAttributes().height);
        assertEquals(120, pager.getSize());
        // setSize sets the window height in pixels; changing the gravity afterwards must keep that
        // height of 120.
        pager.setGravity(Gravity.BOTTOM);
        assertEquals(120, pager.getWindow().getAttributes().height);
    }

    @Test
    public void pdfViewerPagesZoomsAndSlides() {
        FileListActivity list = folder("Archive");
        ListView files = list.findViewById(ViewIds.FileList_ListView);
        clickItem(files, 2);
        // Row 2 of Archive is a PDF. With no renderer installed the app asks to download it, and
        // answering No starts no activity.
        assertEquals(list.getString(StringRes.PdfViewer_ConfirmPDFRenderingServiceApplicationDownload_Message), awaitAlert());
        clickDialog(ViewIds.YesNo_NoBtn);
        assertNull(shadowOf(list).peekNextStartedActivity());

        installRenderer();
        clickItem(files, 2);
        // After installRenderer the same row opens the viewer directly.
        PdfViewerActivity pdf = awaitNext(list, PdfViewerActivity.class);
        PdfViewerPageView page = shownPage(pdf);
        View main = find(pdf.getWindow().getDecorView(), PdfViewerMainView.class, null);
        // Page indexes here are zero-based: 0 is the first of three pages.
        assertEquals(0, page.getPage());
        // A one-finger drag from 100 px right of centre to 100 px left of it turns to the next
        // page.
        touch(main, new float[] {100}, new float[] {-100});
        assertEquals(1, page.getPage());
        int fitted = page.getWidth();
        // The two fingers start 100 px apart and end 300 px apart, a 3x spread. The test only asks
        // for more than 1.5x the fitted width; for example, a fitted width of 400 must become more
        // than 600.
        touch(main, new float[] {-50, 50}, new float[] {-150, 150});
        int zoomed = page.getWidth();
        assertTrue(fitted + " " + zoomed, zoomed > fitted * 3 / 2);
        // The reverse pinch brings the fingers from 300 px back to 100 px apart; the width must
        // then fall below three quarters of the zoomed width.
        touch(main, new float[] {-150, 150}, new float[] {-50, 50});
        assertTrue(zoomed + " " + page.getWidth(), page.getWidth() < zoomed * 3 / 4);

        View slider = tool(pdf, ViewIds.Toolbar_ImgBtn5, ViewIds.SvgtPager_SeekBar);
        // Zero-based page 1 shows one-based as 2 / 3 in the pager dialog.
        assertEquals("2 / 3", texts(slider.getRootView()).trim());
        // Dragging from the bar's centre by half its width reaches its right end, which selects
        // the last page, zero-based 2.
        touch(slider, new float[] {0}, new float[] {slider.getWidth() / 2f});
        assertEquals(2, page.getPage());
    }

    @Test
    public void wrongPdfPasswordIsRefusedAndTheRightOneOpens() {
        installRenderer();
        FileListActivity list = folder("Archive");
        PdfViewerActivity pdf = openSecret(list, "open says me");
        // With a wrong password the viewer shows the failure alert and draws no page.
        assertEquals(pdf.getString(StringRes.PdfViewer_FailedPassword), awaitAlert());
        assertNull(find(pdf.getWindow().getDecorView(), PdfViewerPageView.class, null));
        clickDialog(ViewIds.Alert_ConfirmBtn);
        // Back closes this viewer so that the list can open the file again with the right
        // password.
        pdf.onBackPressed();
        shownPage(openSecret(list, "open sesame"));
    }

    @Test
    public void pdfPasswordIsAnsweredAfterARotation() {
        installRenderer();
        FileListActivity list = folder("Archive");
        clickItem(list.findViewById(ViewIds.FileList_ListView), 3);
        PdfViewerActivity pdf = awaitNext(list, PdfViewerActivity.class);
        // Waits for the password dialog, then recreates the viewer as a rotation does; the dialog
        // must come back on the new instance.
        await(() -> dialogView(ViewIds.Password_text, null) != null);
        // recreate returns the new activity, and the later checks must use it rather than the old
        // one.
        pdf = recreate(pdf);
        await(() -> dialogView(ViewIds.Password_text, null) != null);
        ((TextView) dialogView(ViewIds.Password_text, null)).setText("open sesame");
        dialogView(ViewIds.Button_OK, null).performClick();
        // The page is drawn by the recreated viewer, which proves the answer reached it.
        shownPage(pdf);
    }

    @Test
    public void aConversionsPasswordDialogsCloseWhenTheFileListIsRecreated() {
        FileListActivity list = folder("Documents");
        // The stand-in asks no password for a conversion, so the dialogs are shown as FileListActivity shows them.
        PasswordDialogFragment owner = new PasswordDialogFragment();
        // The read-only password dialog is shown first, then the read-write one, each under its
        // own tag.
        new PasswordDialogFragment.PasswordFragment(owner, list, new ReadPasswordCallback(list, FileListActivity.CONVERT_TO_PDF, null)).show(list.getSupportFragmentManager(), "password_dialog");
        new PasswordDialogFragment.ReadWritePasswordFragment(owner, list, new ReadWritePasswordCallback(list, FileListActivity.CONVERT_TO_PDF, null)).show(list.getSupportFragmentManager(), "password_read_write_dialog");
        idle();
        // Finding the read-write dialog's field proves both dialogs are up before the recreation.
        assertNotNull(dialogView(ViewIds.PasswordWrite_text, null));
        recreate(list);
        // After recreation the read password field must be gone.
        assertNull(dialogView(ViewIds.Password_text, null));
    }

    /** Opens secret.pdf and answers the viewer's password question. */
    static PdfViewerActivity openSecret(FileListActivity list, String password) {
        clickItem(list.findViewById(ViewIds.FileList_ListView), 3);
        PdfViewerActivity pdf = awaitNext(list, PdfViewerActivity.class);
        await(() -> dialogView(ViewIds.Password_text, null) != null);
        ((TextView) dialogView(ViewIds.Password_text, null)).setText(password);
        dialogView(ViewIds.Button_OK, null).performClick();
        // Returns without waiting for the outcome, so the caller checks either the failure alert
        // or the drawn page.
        return pdf;
    }

    @Test
    public void convertsAFileToJpegAndShowsItsPagesZoomed() {
        FileListActivity list = folder("Documents");
        clickItem(list.findViewById(ViewIds.FileList_ListView), 1);
        sheet("View as image");
        SvgtActivity svgt = awaitNext(list, SvgtActivity.class);
        // The SVGT viewer counts pages from 1, unlike the PDF viewer's zero-based page index.
        assertEquals(3, svgt.getMaxPage());
        assertEquals(1, svgt.getCurrentPage());
        // The same leftward one-finger drag as in the PDF test moves to page 2.
        touch(svgt.getActivePageView(), new float[] {100}, new float[] {-100});
        await(() -> svgt.getCurrentPage() == 2);
        SvgtView view = (SvgtView) svgt.getActivePageView();
        assertNotNull(view.m_Viewer.GetBitmap());
        float zoom = view.m_fZoom;
        // Button 4 multiplies the zoom by 1.5 and button 5 then by 0.75, so a zoom of 1.0 becomes
        // 1.5 and then 1.125. Passing the button's own id returns the button itself, which is not
        // used.
        tool(svgt, ViewIds.Toolbar_ImgBtn4, ViewIds.Toolbar_ImgBtn4);
        assertEquals(zoom * 1.5f, view.m_fZoom, 0.001f);
        tool(svgt, ViewIds.Toolbar_ImgBtn5, ViewIds.Toolbar_ImgBtn5);
        assertEquals(zoom * 1.125f, view.m_fZoom, 0.001f);
        // The toolbar dialog must keep its set height of 120 after its gravity moves to the top,
        // as the pager did at the bottom.
        ToolbarDialog bar = (ToolbarDialog) toolbarDialog(svgt);
        bar.setSize(120);
        assertEquals(120, bar.getWindow().getAttributes().height);
        assertEquals(120, bar.getSize());
        bar.setGravity(Gravity.TOP);
        assertEquals(120, bar.getWindow().getAttributes().height);
    }

    /** Installs the PDF renderer app, whose service Android then binds. */
    public static void installRenderer() {
        // Used as the package name, as the prefix of the bind action and as the package of the
        // service component.
        String name = "jp.co.allatro.android.pdfrenderingservice";
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.versionName = "2.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.applicationInfo.processName = name;
        Application app = RuntimeEnvironment.getApplication();
        // Registers the package with the shadow package manager so that queries for it succeed.
        shadowOf(app.getPackageManager()).installPackage(info);
        // A bind with action name + .IPDFRenderingService in that package now connects to a real
        // PDFRenderingService built by Robolectric. The connection receives that service's onBind
        // binder in-process.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(name + ".IPDFRenderingService").setPackage(name),
                new ComponentName(name, PDFRenderingService.class.getName()), Robolectric.buildService(PDFRenderingService.class).create().get().onBind(null));
    }

    /** Opens a folder below マイファイル from the top menu. */
    FileListActivity folder(String name) {
        View tree = top.getWindow().getDecorView();
        // Folders under マイファイル show only once that tree node is expanded, so the expansion is
        // skipped when the row is already present.
        if (find(tree, View.class, name) == null) {
            clickText(top, "ファイル");
            ((View) view(top, "マイファイル").getParent()).findViewById(ViewIds.TreeViewItem_ExpandBtn).performClick();
            view(top, name);
        }
        clickText(top, name);
        // Clicking a folder starts the file list; awaitNext returns that started activity.
        return awaitNext(top, FileListActivity.class);
    }

    /** Waits until from starts the SVGT viewer and returns the SVGT data it hands the viewer. */
    public static String svgHandedOver(BaseActivity from) {
        // The started activity is only peeked. The SVG is read from the SvgtResponse global object
        // that the sender sets, decoded as UTF-8.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return new String(((AttachData) from.getGlobalObject("SvgtResponse")).getData(), StandardCharsets.UTF_8);
    }

    /** The page a PDF viewer shows once it is drawn. */
    public static PdfViewerPageView shownPage(PdfViewerActivity pdf) {
        View screen = pdf.getWindow().getDecorView();
        // The page counts as ready when the page view exists and its first child, an ImageView,
        // has a drawable. If that child is not an ImageView, the cast fails.
        await(() -> {
            PdfViewerPageView page = find(screen, PdfViewerPageView.class, null);
            return page != null && page.getChildCount() > 0 && ((ImageView) page.getChildAt(0)).getDrawable() != null;
        });
        // Looked up again, since the await lambda returns only a boolean.
        return find(screen, PdfViewerPageView.class, null);
    }

    /** The texts of all rows of a list, also those scrolled out of sight. */
    static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        // getView with no convert view builds a fresh row for each adapter position, so rows
        // scrolled out of sight count too; their texts are joined with no separator.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return sb.toString();
    }

    static void clickItem(ListView list, int position) {
        // The row view, its position and an id equal to the position go to the list's item-click
        // listener; idle() then runs the work the click posted.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** Waits for the toolbar of screen, clicks its button and returns the view id that then shows. */
    static View tool(Activity screen, int button, int id) {
        // toolbarDialog supplies the toolbar, and idle() lets the click's dialog show before
        // dialogView looks up the id.
        toolbarDialog(screen).findViewById(button).performClick();
        idle();
        return dialogView(id, null);
    }

    /** Drags one finger or pinches two across the middle of view, from the x offsets from to the offsets to. */
    static void touch(View view, float[] from, float[] to) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre of the view in window coordinates; every pointer moves only along x at this
        // height.
        float cx = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Pointer index 1 encoded into the action, for the second finger's POINTER_DOWN and
        // POINTER_UP.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        boolean two = from.length > 1;
        float[] xs = new float[from.length];
        View window = view.getRootView();
        // DOWN carries only the first finger, at its start offset.
        window.dispatchTouchEvent(event(t, 0, MotionEvent.ACTION_DOWN, new float[] {cx + from[0]}, y));
        // Eleven steps move each finger linearly; a finger going from -50 to -150 is at cx - 100
        // at step 5. With two fingers, step 0 is the second finger's POINTER_DOWN carrying both
        // pointers; with one finger it is a MOVE at the start.
        for (int step = 0; step <= 10; step++) {
            for (int i = 0; i < xs.length; i++) {
                xs[i] = cx + from[i] + (to[i] - from[i]) * step / 10;
            }
            window.dispatchTouchEvent(event(t, step, step == 0 && two ? MotionEvent.ACTION_POINTER_DOWN | second : MotionEvent.ACTION_MOVE, xs, y));
        }
        if (two) {
            // The second finger lifts at step 11, before the final UP, which has one pointer.
            window.dispatchTouchEvent(event(t, 11, MotionEvent.ACTION_POINTER_UP | second, xs, y));
        }
        // UP comes at the first finger's end offset, 240 ms after the down time.
        window.dispatchTouchEvent(event(t, 12, MotionEvent.ACTION_UP, new float[] {cx + to[0]}, y));
        idle();
    }

    static MotionEvent event(long t, int step, int action, float[] xs, float y) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids equal their index, and all pointers share the same y.
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = y;
        }
        // Down time t and event time t plus 20 ms per step; no meta or button state, precision 1,
        // device 0, no edge flags, touchscreen source.
        return MotionEvent.obtain(t, t + step * 20, action, xs.length, props, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }
}
