package com.veldevio.views.liveAccountViews;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.veldevio.components.NavigationBar;
import com.veldevio.components.PinEntry;
import com.veldevio.views.Steps;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** The live-account wizard's phone check: the code the portal texts is typed into the PIN entry's boxes. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneCodeTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * A Japanese applicant's phone, known from the registration, is checked first with the code the portal texts: the
     * PIN entry has a box for each of its 6 digits, and the code typed in passes the portal's check, so the wizard goes
     * on to the date of birth.
     */
    @Test
    public void textedPhoneCodeFillsThePinBoxesAndPasses() throws Exception {
        try (StartApp.Servers servers = new StartApp.Servers(dir.getRoot());
             StartApp.Screens screens = new StartApp.Screens()) {
            IdentityCheckTest.applicant(servers, "kenji@example.com", "Secret#2024", IdentityCheckTest.JAPAN);
            MainHost host = Steps.logIn(screens, "kenji@example.com", "Secret#2024", false);
            NavigationBar.navigate(NavigationBar.Action.MORE);
            screens.run(300);
            Steps.pickRow(host, NavigationBar.Action.SWITCH_TO_LIVE);
            LiveAccountActivity live = Steps.waitFor(() -> screens.shown() instanceof LiveAccountActivity
                    ? (LiveAccountActivity) screens.shown() : null);
            View pin = Steps.waitFor(() -> LiveAccountActivityTest.shown(live, PhonePinFragment.class));
            String sms = Steps.waitFor(() -> servers.portal.portal().outbox().stream()
                    .filter(m -> m.startsWith("sms to")).findFirst().orElse(null));
            String code = sms.substring(sms.lastIndexOf(' ') + 1);
            PinEntry boxes = pin.findViewById(R.id.pinEntry);
            screens.run(300);
            assertEquals(code.length(), ((ViewGroup) boxes.getChildAt(0)).getChildCount());
            StartApp.assertOnScreen(pin.findViewById(R.id.title), boxes, pin.findViewById(R.id.btnContinue));
            boxes.setPin(code);
            pin.findViewById(R.id.btnContinue).performClick();
            Steps.waitFor(() -> LiveAccountActivityTest.shown(live, BirthdayFragment.class));
        }
    }
}
