package com.veldevio.ui.gym;

import static org.junit.Assert.assertTrue;

import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.pridevia.tradeinterceptormobile.pt.GymTradingManager;
import com.pridevia.util.ApplicationHost;
import com.veldevio.components.NavigationBar;
import com.veldevio.utils.UIHelper;
import com.veldevio.views.MoreView;
import com.veldevio.views.QuotesView;
import com.veldevio.views.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;

/**
 * A start with the login the device keeps: MainHost logs in by itself and starts what a login starts, so that the
 * More screen of a user with the gym opens (its gym account is made at the trading account's logon).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SavedLoginStartTest {

    @Test
    public void aSavedLoginStartsTheGymAndMoreOpens() throws Exception {
        try (StartApp.Servers servers = new StartApp.Servers(new File("target/saved-login"))) {
            GymSteps.approvedUser(servers, "saved@example.com", "secret");
            ApplicationHost.LoginInfo.setEmail("saved@example.com");
            ApplicationHost.LoginInfo.setPassword("secret");
            ApplicationHost.LoginInfo.setRememberMe(true);
            UIHelper.storeLoginConfiguration();
            try (StartApp.Screens screens = new StartApp.Screens()) {
                MainHost host = MainHost.getInstance();
                Steps.until(() -> host.getCurrentView() instanceof QuotesView
                        && ServerTradingPlugin.Instance.getDefaultAccount() != null
                        && ServerTradingPlugin.Instance.getDefaultAccount().isOnline());
                NavigationBar.navigate(NavigationBar.Action.MORE);
                Steps.until(() -> host.getCurrentView() instanceof MoreView && GymTradingManager.INSTANCE.getDefaultAccount() != null);
                screens.run(500);
                assertTrue(host.getCurrentView() instanceof MoreView);
            }
        }
    }
}
