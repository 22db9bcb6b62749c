package com.pridevia.tradeinterceptormobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pridevia.util.ApplicationHost;
import com.pridevia.util.TradingMode;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.veldevio.components.NavigationBar;
import com.veldevio.views.liveAccountViews.LiveAccountActivity;
import com.veldevio.views.login.LoginActivity;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;

/** MoreView's switch between live and demo trading and its log off, on the program as it runs. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MoreViewSwitchTest {

    /** Taps More, the navigation bar's last tab (in its middle: the bar's last pixels are past its tabs). */
    private static void more(StartApp.Screens screens) throws InterruptedException {
        NavigationBar bar = NavigationBar.getCurrentBar();
        screens.tap(bar, bar.getWidth() * 9 / 10f, bar.getHeight() / 2f);
    }

    /** Chooses the item of MoreView's menu that has the given action. */
    private static void choose(StartApp.Screens screens, NavigationBar.Action action) throws InterruptedException {
        ListView menu = screens.shown().findViewById(R.id.list);
        StartApp.assertOnScreen(menu, menu.getChildAt(0));
        for (int i = 0; i < menu.getCount(); i++) {
            if (((NavigationBar.NavigationItem) menu.getItemAtPosition(i)).getAction() == action) {
                menu.performItemClick(menu.getChildAt(i - menu.getFirstVisiblePosition()), i, menu.getItemIdAtPosition(i));
                screens.run(200);
                return;
            }
        }
        throw new AssertionError("no " + action + " in the menu");
    }

    @Test
    public void switchesLiveToDemoAsksDemoUsersForAnAccountAndLogsOff() throws Exception {
        try (StartApp.Servers servers = new StartApp.Servers(new File("target/more-switch"));
             StartApp.Screens screens = new StartApp.Screens()) {
            screens.logIn("live", "live", "LIVE");
            screens.run(3000);
            assertEquals(TradingMode.LIVE, ApplicationHost.getTradingMode());

            more(screens);
            choose(screens, NavigationBar.Action.SWITCH_TO_LIVE); // labelled Switch to Demo in live mode
            screens.run(3000);
            // the connection is made again, now for the demo accounts
            assertEquals(TradingMode.DEMO, ApplicationHost.getTradingMode());
            assertTrue(screens.texts().toString(), ApplicationDataStorage.getQuotesViewInstance().isShown());

            // in demo, with no live account application at the client portal, real money starts the application
            more(screens);
            choose(screens, NavigationBar.Action.SWITCH_TO_LIVE);
            assertTrue(screens.shown().getClass().getName(), screens.shown() instanceof LiveAccountActivity);
            screens.shown().finish();

            more(screens);
            choose(screens, NavigationBar.Action.LOGOUT);
            assertTrue(screens.shown().getClass().getName(), screens.shown() instanceof LoginActivity);
            assertTrue(screens.shown().getIntent().getBooleanExtra("after_logout", false));
        }
    }
}
