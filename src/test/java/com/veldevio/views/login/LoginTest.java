package com.veldevio.views.login;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.veldevio.views.QuotesView;
import com.veldevio.views.Steps;
import com.veldevio.views.base.TMDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;


/**
 * Log in from the program's start: the first start shows the welcome pages, their login button opens
 * the login screen; a wrong password is refused by the trading server with its message, the right one
 * logs in and MainHost shows the quotes.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void wrongPasswordIsRefusedRightOneReachesTheQuotes() throws Exception {
        try (StartApp.Servers servers = new StartApp.Servers(dir.getRoot());
             StartApp.Screens screens = new StartApp.Screens()) {
            screens.logIn("demo", "wrong", "DEMO");
            MainHost host = MainHost.getInstance();
            Fragment dialog = Steps.waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("TMDialog"));
            ShadowLooper.idleMainLooper();
            WebView message = Steps.find(dialog.getView(), WebView.class);
            String shown = Shadows.shadowOf(message).getLastLoadDataWithBaseURL().data;
            assertTrue(shown, shown.contains("Invalid or missing password"));
            assertTrue(host.getCurrentView() == ApplicationDataStorage.getConnectionFeedbackView());

            ((TMDialog) dialog).dismiss();
            ApplicationDataStorage.getConnectionFeedbackView().findViewById(R.id.btnstop).performClick();
            screens.run(200);
            assertTrue(screens.shown() instanceof LoginActivity);
            screens.logIn("demo", "demo", "DEMO");
            Steps.until(() -> host.getCurrentView() instanceof QuotesView);
        }
    }
}
