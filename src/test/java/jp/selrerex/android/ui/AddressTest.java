package jp.selrerex.android.ui;

import static jp.selrerex.android.ui.Screens.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import jp.selrerex.android.ui.address.AddressTreeActivity;
import jp.selrerex.res.ViewIds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Jobs of the address books (Address.do), the MSS holders (Mss.do) and the phone (UnifiedCom.do). */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "ja-rJP")
public class AddressTest {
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

    static String t(android.app.Activity a) { return texts(a.getWindow().getDecorView()); }

    @Test
    public void explorePersonal() {
        TopActivity top = login(server, "user1", "pass1");
        FilesTest.await(top.getWindow().getDecorView(), "MSSアドレス帳").performClick();
        MssTopActivity mss = awaitNext(top, MssTopActivity.class);
        clickText(mss, "個人アドレス帳");
        PersonalAddressListActivity p = awaitNext(mss, PersonalAddressListActivity.class);
        System.out.println("PERSONAL\n" + t(p));
        await(() -> t(p).contains("田中"));
    }

    @Test
    public void exploreCross() {
        TopActivity top = login(server, "user1", "pass1");
        FilesTest.await(top.getWindow().getDecorView(), "MSSアドレス帳").performClick();
        MssTopActivity mss = awaitNext(top, MssTopActivity.class);
        System.out.println("MSSTOP\n" + t(mss));
    }

    @Test
    public void explore() {
        TopActivity top = login(server, "user1", "pass1");
        View decor = top.getWindow().getDecorView();
        System.out.println("TOP\n" + texts(decor));
        FilesTest.await(decor, "MSSアドレス帳").performClick();
        MssTopActivity mss = awaitNext(top, MssTopActivity.class);
        System.out.println("MSS\n" + texts(mss.getWindow().getDecorView()));
        Intent tree = top.getSelrerexApplication().createIntent(top, DispatchActivityType.ADDRESS_TREE_ACTIVITY).putExtra("ProviderNo", 4);
        AddressTreeActivity at = start(tree);
        View td = at.getWindow().getDecorView();
        FilesTest.await(td, "組織アドレス帳").performClick();
        AddressListActivity list = awaitNext(at, AddressListActivity.class);
        System.out.println("LIST\n" + texts(list.getWindow().getDecorView()));
    }
}
