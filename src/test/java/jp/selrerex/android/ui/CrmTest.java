package jp.selrerex.android.ui;

import static jp.selrerex.android.ui.CardTest.*;
import static jp.selrerex.android.ui.Screens.*;
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ja-rJP")
public class CrmTest {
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

    @Test
    public void explore() {
        TopActivity top = login(server, "user1", "pass1");
        FilesTest.await(top.getWindow().getDecorView(), "CRM").performClick();
        SitemapActivity map = awaitNext(top, SitemapActivity.class);
        System.out.println("MAP\n" + shown(map));
        FilesTest.await(map.getWindow().getDecorView(), "取引先担当者").performClick();
        CrmEntityListActivity list = awaitNext(map, CrmEntityListActivity.class);
        System.out.println("LIST\n" + shown(list));
    }
}
