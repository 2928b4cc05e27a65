/*
 * Checks that DataAccessController, built on the Robolectric application, answers getInstance for
 * an API interface with that interface's client class: AuthClient for AuthApi and MssServiceClient
 * for MssDataAccess.
 */
package jp.selrerex.android.data;

import static org.junit.Assert.assertTrue;

import jp.selrerex.common.data.address.MssDataAccess;
import jp.selrerex.common.data.address.MssServiceClient;
import jp.selrerex.common.data.auth.AuthApi;
import jp.selrerex.common.data.auth.AuthClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataAccessControllerTest {

    @Test
    public void anApiInterfaceGivesItsRealClient() {
        // The arguments are fixed strings and a false flag. Only the classes that getInstance
        // returns are asserted, so no reply from the given address is checked.
        DataAccessController controller = new DataAccessController(RuntimeEnvironment.getApplication(),
                "UTF-8", "1.0", "http://127.0.0.1:9/", "test", false, "1.9.4");
        assertTrue(controller.getInstance(AuthApi.class) instanceof AuthClient);
        assertTrue(controller.getInstance(MssDataAccess.class) instanceof MssServiceClient);
    }
}
