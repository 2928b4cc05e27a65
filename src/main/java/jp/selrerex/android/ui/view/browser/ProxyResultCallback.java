/*
 * Adapts the local proxy service's result callback: result code 1 runs the stored task, and every
 * other code is passed to ProxyUtil so it shows a proxy error for the controller.
 */
package jp.selrerex.android.ui.view.browser;

import jp.selrerex.android.ui.ActivityContext;
import jp.selrerex.android.ui.util.ProxyUtil;

final class ProxyResultCallback implements jp.co.allatro.android.localproxyservice.ProxyResultCallback {

    final Runnable run;
    final ActivityContext controller;

    ProxyResultCallback(Runnable run, ActivityContext controller)
    {
        this.run = run;
        this.controller = controller;
    }

    @Override
	public final void exec(int resultCode)
    {
        if(resultCode == 1)
            run.run();
        else
            ProxyUtil.showProxyErrorMessage(controller, resultCode);
    }
}
