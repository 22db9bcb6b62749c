/*
 * Drives the forgotten-password path through Screens against the local servers: the test creates a
 * portal user, opens the login screen from the welcome pages, switches to the reset form, enters
 * the address and sends it. It then checks the portal's outbox for the reset mail, and checks that
 * the confirmation text appears with enough contrast, using LoginTest.contrast.
 */
package com.veldevio.views.login;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;


/**
 * Forgotten password, from the login screen the welcome pages open: the portal mails the reset link and the screen
 * confirms it in readable colours.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResetPasswordTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** The portal sends the reset link to the address given; the screen says so. */
    @Test
    public void passwordResetReachesThePortal() throws Exception {
        // Servers and Screens are closed in reverse order when the try ends.
        try (StartApp.Servers servers = new StartApp.Servers(dir.getRoot());
             StartApp.Screens screens = new StartApp.Screens()) {
            // The address must be a known user, so the portal has someone to mail the link to.
            Steps.user(servers, "anna@example.com", "Secret#2024", 0);
            screens.click("Log In");
            Activity login = screens.shown();
            login.findViewById(R.id.forgottenPasswordLabel).performClick();
            // The looper is paused; idling it lets the reset form replace the login form before
            // its field is filled.
            ShadowLooper.idleMainLooper();
            ((EditText) login.findViewById(R.id.email)).setText("anna@example.com");
            login.findViewById(R.id.btnReset).performClick();
            // The wait ends on the first message of any kind; the next line then requires it to be
            // the reset mail for this address.
            Steps.until(() -> !servers.portal.portal().outbox().isEmpty());
            assertTrue(servers.portal.portal().outbox().get(0).startsWith("mail to anna@example.com: password reset"));
            TextView sent = login.findViewById(R.id.emailSentLabel);
            // The confirmation label becomes visible only after the portal's answer arrives.
            Steps.until(sent::isShown);
            screens.run(300);
            StartApp.assertOnScreen(sent, login.findViewById(R.id.wrongEmailLabel));
            assertTrue(sent.getText().toString().contains("anna@example.com"));
            // Both the confirmation and the wrong-address label must reach a contrast ratio of at
            // least 3 against their background.
            assertTrue(LoginTest.contrast(sent) >= 3 && LoginTest.contrast(login.findViewById(R.id.wrongEmailLabel)) >= 3);
        }
    }
}
