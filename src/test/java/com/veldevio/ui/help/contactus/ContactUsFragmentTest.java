/*
 * Logs in as the demo user, opens Help and then Contact Us, and taps the e-mail row and then the
 * phone row. Robolectric's shadow of the host keeps each intent the host starts instead of
 * launching it, so the test reads back the mail intent's action and recipients and the dial
 * intent's action and tel URI. Rows are found by their text, and tap climbs to the clickable row
 * that holds it.
 */
package com.veldevio.ui.help.contactus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.veldevio.components.NavigationBar;
import com.veldevio.views.Steps;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * Help -> Contact Us from MoreView: the e-mail row hands the user's mail app a message to support, a phone row hands
 * the dialer the office's number.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ContactUsFragmentTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void contactUsMailsAndDialsSupport() throws Exception {
        try (StartApp.Servers servers = new StartApp.Servers(dir.getRoot());
             StartApp.Screens screens = new StartApp.Screens()) {
            MainHost host = Steps.logIn(screens, "demo", "demo", false);
            NavigationBar.navigate(NavigationBar.Action.MORE);
            screens.run(300);
            Steps.pickRow(host, NavigationBar.Action.HELP);
            assertTrue(screens.texts().toString(), screens.runUntilShown("Contact Us", 10000));
            tap(Steps.withText(host.getWindow().getDecorView(), "Contact Us"));
            // waitFor polls until the e-mail row's label exists, because the Contact Us screen is
            // built after the tap.
            View email = Steps.waitFor(() -> Steps.withText(host.getWindow().getDecorView(), "Contact us by email"));
            StartApp.assertOnScreen(email, Steps.withText(host.getWindow().getDecorView(), "+44 20 7946 0958"));
            tap(email);
            // getNextStartedActivity takes the oldest intent not yet read, so the mail intent must
            // be read before the phone row is tapped.
            Intent mail = shadowOf(host).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, mail.getAction());
            assertArrayEquals(new String[]{"support@company.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

            tap(Steps.withText(host.getWindow().getDecorView(), "+44 20 7946 0958"));
            Intent dial = shadowOf(host).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            // The dial URI carries the displayed number with its spaces removed.
            assertEquals("tel:+442079460958", dial.getDataString());
        }
    }

    /** Taps the row that holds the text. */
    private static void tap(View text) {
        // Starts at the label and walks up parents until a view with a click listener is found;
        // clicking the label alone would do nothing.
        View row = text;
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }
}
