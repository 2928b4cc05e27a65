package jp.selrerex.android.ui;

import static jp.selrerex.android.ui.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import jp.selrerex.common.data.auth2.MatrixLoginResponse;
import jp.selrerex.common.data.passlogic.PassLogicResponse;
import jp.selrerex.res.StringRes;
import jp.selrerex.res.ViewIds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginsTest {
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

    static FirstLoginActivity first(StubServer server, String user, String key) {
        FirstLoginActivity first = launch();
        setUri(first, server.getUri());
        type(first, ViewIds.Login_Id, user);
        type(first, ViewIds.Login_AuthKey, key);
        click(first, ViewIds.Login_LoginImageBtn);
        return first;
    }

    @Test
    public void passLogic() {
        FirstLoginActivity first = first(server, "pluser", "demo");
        System.out.println("ALERT " + awaitAlert());
        clickDialog(ViewIds.Alert_ConfirmBtn);
        PasslogicAuthPasswordInputActivity pl = awaitNext(first, PasslogicAuthPasswordInputActivity.class);
        enter(pl, "0 17 34 47");
        for (int i = 0; i < 3; i++) {
            pl = enter(next(pl, PasslogicAuthPasswordInputActivity.class), "1 2 3 4");
        }
        first = next(pl, FirstLoginActivity.class);
        type(first, ViewIds.Login_Id, "pluser");
        type(first, ViewIds.Login_AuthKey, "demo");
        click(first, ViewIds.Login_LoginImageBtn);
        pl = enter(awaitNext(first, PasslogicAuthPasswordInputActivity.class), "1 2 3 4");
        LicenseViewActivity license = next(pl, LicenseViewActivity.class);
        click(license, ViewIds.License_AgreeBtn);
        returnResult(license, pl);
        await(pl::isFinishing);
        TopActivity top = next(pl, TopActivity.class);
        server.expireSessions();
        clickText(top, "ファイル");
        System.out.println("ALERT " + awaitAlert());
        clickDialog(ViewIds.YesNo_YesBtn);
        ReLoginPassLogicActivity re = next(top, ReLoginPassLogicActivity.class);
        type(re, ViewIds.Login_Id, "pluser");
        click(re, ViewIds.Login_LoginBtn);
        pl = enter(awaitNext(re, PasslogicAuthPasswordInputActivity.class), "1 2 3 4");
        System.out.println("NEXT " + shadowOf(pl).peekNextStartedActivity() + " " + alert());
        clickText(top, "ファイル");
        idle();
        System.out.println("NEXT " + shadowOf(top).peekNextStartedActivity() + " " + alert());
    }

    @Test
    public void secureMatrix() {
        FirstLoginActivity first = first(server, "smuser", "demo");
        SecureMatrixAuthPasswordInputActivity sm = awaitNext(first, SecureMatrixAuthPasswordInputActivity.class);
        System.out.println("SM\n" + texts(sm.getWindow().getDecorView()));
        type(sm, ViewIds.PasslogicAuthPasswordInput_Password, "0000");
        click(sm, ViewIds.TitledNavigation_RightBtn);
        System.out.println("ALERT " + awaitAlert());
        clickDialog(ViewIds.Alert_ConfirmBtn);
        MatrixLoginResponse table = (MatrixLoginResponse) sm.getIntent().getSerializableExtra("securematrix_response");
        type(sm, ViewIds.PasslogicAuthPasswordInput_Password, digits(table.getMatrixRand1() + table.getMatrixRand2() + table.getMatrixRand3(), "3 20 37 42"));
        click(sm, ViewIds.TitledNavigation_RightBtn);
        await(() -> sm.isFinishing() || alert() != null || shadowOf(sm).peekNextStartedActivity() != null);
        System.out.println("ALERT " + alert() + " " + shadowOf(sm).peekNextStartedActivity());
    }

    static String digits(String rows, String cells) {
        StringBuilder digits = new StringBuilder();
        for (String cell : cells.split(" ")) {
            digits.append(rows.charAt(Integer.parseInt(cell)));
        }
        return digits.toString();
    }

    /** Enters the digits in the cells of the table the screen shows and waits for the screen to finish. */
    static PasslogicAuthPasswordInputActivity enter(PasslogicAuthPasswordInputActivity pl, String cells) {
        PassLogicResponse table = (PassLogicResponse) pl.getIntent().getExtras().get("passlogic_response_key");
        String rows = table.getRand1() + table.getRand2() + table.getRand3();
        StringBuilder digits = new StringBuilder();
        for (String cell : cells.split(" ")) {
            digits.append(rows.charAt(Integer.parseInt(cell)));
        }
        type(pl, ViewIds.PasslogicAuthPasswordInput_Password, digits.toString());
        click(pl, ViewIds.TitledNavigation_RightBtn);
        await(() -> pl.isFinishing() || alert() != null || shadowOf(pl).peekNextStartedActivity() != null);
        System.out.println("after " + alert());
        return pl;
    }
}
