package jp.selrerex.android.ui.mail;

import static jp.selrerex.android.ui.Screens.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.selrerex.android.ui.MailListActivity;
import jp.selrerex.android.ui.TopActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MailProbeTest {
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

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void tap(Activity a, String text) {
        View[] v = new View[1];
        await(() -> (v[0] = find(a.getWindow().getDecorView(), text)) != null);
        v[0].performClick();
        idle();
    }

    @Test
    public void probe() {
        TopActivity top = login(server, "user1", "pass1");
        System.out.println("TOP:\n" + texts(top.getWindow().getDecorView()));
        tap(top, "メール");
        tap(top, "受信箱");
        MailListActivity list = awaitNext(top, MailListActivity.class);
        await(() -> texts(list.getWindow().getDecorView()).contains("会議資料"));
        System.out.println("LIST:\n" + texts(list.getWindow().getDecorView()));
        android.widget.ListView lv = ((com.handmark.pulltorefresh.library.PullToRefreshListView) list.findViewById(jp.selrerex.res.ViewIds.MailList_ListView)).getRefreshableView();
        System.out.println("COUNT " + lv.getCount() + " headers " + lv.getHeaderViewsCount());
        org.robolectric.Shadows.shadowOf(lv).performItemClick(lv.getHeaderViewsCount());
        idle();
        Activity detail = awaitNext(list, Activity.class);
        System.out.println("DETAIL " + detail.getClass());
        await(() -> texts(detail.getWindow().getDecorView()).contains("会議資料"));
        android.webkit.WebView wv = detail.findViewById(jp.selrerex.res.ViewIds.MailDetail_Body);
        org.robolectric.shadows.ShadowWebView sw = org.robolectric.Shadows.shadowOf(wv);
        System.out.println("WEB: " + (sw.getLastLoadDataWithBaseURL() == null ? sw.getLastLoadedUrl() + " / " + sw.getLastLoadData() : sw.getLastLoadDataWithBaseURL().data));
        System.out.println("DETAIL:\n" + texts(detail.getWindow().getDecorView()));
    }
}
