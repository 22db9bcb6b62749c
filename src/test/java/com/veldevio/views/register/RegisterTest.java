/*
 * Drives the registration wizard in RegisterActivity against the local servers. The first test
 * goes through Screens: open starts the program and opens the wizard, then fill picks a country,
 * gives an e-mail and password and goes on. The other two tests build the activity alone with an
 * ActivityController, to test back navigation and a portal that has been stopped. The helpers view
 * and clickRow locate step views and list rows. The country list sits in a drawer, so it is
 * measured and laid out by hand before clickRow can find its rows.
 */
package com.veldevio.views.register;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.veldevio.views.QuotesView;
import com.veldevio.views.Steps;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;


/**
 * Registration from the program's start: the welcome pages' register button opens the wizard; a
 * country is picked from the portal's list, an e-mail and password given, and the new user is
 * registered at the portal (who can then sign in there).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterTest {

    /**
     * A fresh folder for each test keeps the users registered in one test away from the next.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * An e-mail the portal already knows is refused with the portal's message and the wizard stays open;
     * a new one is registered.
     */
    @Test
    public void newUserIsRegisteredAtThePortalAKnownOneRefused() throws Exception {
        try (StartApp.Servers servers = new StartApp.Servers(dir.getRoot());
             StartApp.Screens screens = new StartApp.Screens()) {
            // The first attempt below must collide, so this address is created beforehand with
            // another password.
            Steps.user(servers, "anna@example.com", "Other#2024", 0);
            RegisterActivity register = open(screens);
            fill(screens, register, "France", "anna@example.com", "Secret#2024");
            // The portal's refusal shows up as the "TMDialog" fragment on the wizard's own
            // fragment manager.
            Fragment dialog = Steps.waitFor(() -> register.getSupportFragmentManager().findFragmentByTag("TMDialog"));
            ShadowLooper.idleMainLooper();
            assertTrue(Steps.texts(dialog.getView()).contains("User already exists"));
            // A refusal must leave the wizard open, ready for another address.
            assertTrue(!register.isFinishing());

            ((DialogFragment) dialog).dismiss();
            // The e-mail step's view is taken again after the dismiss; view does not check
            // visibility, only that the view exists.
            View email = view(register, RegisterEmailFragment.class);
            ((EditText) email.findViewById(R.id.email)).setText("ben@example.com");
            // The new address must not sign in before the wizard sends it, or the check after
            // registration would prove nothing.
            assertNull(servers.portal.signIn("ben@example.com", "Secret#2024"));
            email.findViewById(R.id.btnContinue).performClick();
            // The wizard finishing is the sign that registration succeeded; only then is the
            // portal asked again.
            Steps.until(register::isFinishing);
            assertNotNull(servers.portal.signIn("ben@example.com", "Secret#2024"));
            // the program then logs the new user in at the quote server, which knows the portal's users
            Steps.until(() -> servers.quotes.user("ben@example.com") != null
                    && MainHost.getInstance().getCurrentView() instanceof QuotesView);
        }
    }

    /** Back from the Japanese name step shows the e-mail step, back again the country step: the wizard stays open. */
    @Test
    public void backFromTheJapaneseNameStepGoesBackOneStepAtATime() throws Exception {
        try (StartApp.Servers servers = new StartApp.Servers(dir.getRoot())) {
            // the screen alone: the class's other test launches MainHost, which a JVM runs once
            ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
            // Without Screens, MainHost is never started here; the wizard runs on its own.
            RegisterActivity register = controller.get();
            View country = Steps.waitFor(() -> view(register, RegisterCountryFragment.class));
            // The loading indicator is hidden once the portal's country list has arrived, and only
            // then is the list ready to pick from.
            Steps.until(() -> country.findViewById(R.id.loading).getVisibility() != View.VISIBLE);
            country.findViewById(R.id.countryCard).performClick();
            ShadowLooper.idleMainLooper();
            RecyclerView list = Steps.find(register.findViewById(R.id.drawer), RecyclerView.class);
            // The drawer's list is never laid out by a window in this test, so it has no child
            // rows until measured and laid out. It gets an exact width of 1080 and a height of at
            // most 20000, which is the room clickRow has to see the rows.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            clickRow(list, "Japan");
            country.findViewById(R.id.btnContinue).performClick();
            View email = Steps.waitFor(() -> view(register, RegisterEmailFragment.class));
            ((EditText) email.findViewById(R.id.email)).setText("ben@example.com");
            ((EditText) email.findViewById(R.id.password)).setText("Secret#2024");
            ((CheckBox) email.findViewById(R.id.policyCheck)).setChecked(true);
            email.findViewById(R.id.btnContinue).performClick();
            Steps.waitFor(() -> view(register, JPNameFragment.class));

            // The header's left button acts as back; each press is followed by idling so the
            // fragment transaction is applied before the check.
            register.findViewById(R.id.headerButtonLeft).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(register.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof RegisterEmailFragment);
            register.findViewById(R.id.headerButtonLeft).performClick();
            ShadowLooper.idleMainLooper();
            // After two presses the wizard is on its first step, and it is still open rather than
            // finished.
            assertTrue(!register.isFinishing());
            assertTrue(register.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof RegisterCountryFragment);
            controller.pause().stop().destroy();
        }
    }

    /** With the portal out of reach the country step stops waiting and says so; its country list still opens. */
    @Test
    public void unreachablePortalIsReportedOnTheCountryStep() throws Exception {
        try (StartApp.Servers servers = new StartApp.Servers(dir.getRoot())) {
            // The portal is stopped before the activity exists, so the country step's first
            // request already fails.
            servers.portal.stop();
            ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
            RegisterActivity register = controller.get();
            View country = Steps.waitFor(() -> view(register, RegisterCountryFragment.class));
            // Loading must end even though the request failed; the refusal dialog is then
            // expected.
            Steps.until(() -> country.findViewById(R.id.loading).getVisibility() != View.VISIBLE);
            Fragment dialog = Steps.waitFor(() -> register.getSupportFragmentManager().findFragmentByTag("TMDialog"));
            ((DialogFragment) dialog).dismiss();
            // Opening the country list after the failure must not close the wizard.
            country.findViewById(R.id.countryCard).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(!register.isFinishing());
            controller.pause().stop().destroy();
        }
    }

    /** Starts the program; the welcome pages' register button opens the wizard. */
    static RegisterActivity open(StartApp.Screens screens) throws InterruptedException {
        // Runs the program long enough for the welcome pages to be shown before the register
        // button is looked up.
        screens.run(500);
        screens.shown().findViewById(R.id.registerButton).performClick();
        // Clicking the button must make RegisterActivity the shown screen at once; otherwise the
        // cast throws ClassCastException.
        return (RegisterActivity) screens.shown();
    }

    /** Picks the country from the portal's list and a live account, goes on, gives e-mail and password, accepts the policy, goes on. */
    static void fill(StartApp.Screens screens, RegisterActivity register, String countryName, String address, String password) throws Exception {
        View country = Steps.waitFor(() -> view(register, RegisterCountryFragment.class));
        Steps.until(() -> country.findViewById(R.id.loading).getVisibility() != View.VISIBLE);
        screens.run(300);
        StartApp.assertOnScreen(country.findViewById(R.id.title), country.findViewById(R.id.countryCard),
                country.findViewById(R.id.liveButton), country.findViewById(R.id.btnContinue));
        // The list opens in a drawer; idling lets it appear before it is looked up.
        country.findViewById(R.id.countryCard).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView list = Steps.find(register.findViewById(R.id.drawer), RecyclerView.class);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        clickRow(list, countryName);
        // The live-account choice is made after the country pick and before going on.
        country.findViewById(R.id.liveButton).performClick();
        country.findViewById(R.id.btnContinue).performClick();

        View email = Steps.waitFor(() -> view(register, RegisterEmailFragment.class));
        screens.run(300);
        StartApp.assertOnScreen(email.findViewById(R.id.email), email.findViewById(R.id.password),
                email.findViewById(R.id.policyCheck), email.findViewById(R.id.btnContinue));
        ((EditText) email.findViewById(R.id.email)).setText(address);
        ((EditText) email.findViewById(R.id.password)).setText(password);
        ((CheckBox) email.findViewById(R.id.policyCheck)).setChecked(true);
        // Returns right after the click; callers wait for whatever the portal's answer leads to.
        email.findViewById(R.id.btnContinue).performClick();
    }

    /**
     * Unlike LiveAccountActivityTest.shown, this only requires the view to exist, not to be
     * visible, so a step behind another one can still be found. It returns the first match in the
     * manager's order, or null.
     */
    static View view(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return null;
    }

    /**
     * Only rows already laid out as children are searched; a row scrolled out of the laid-out area
     * is not found.
     */
    static void clickRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (Steps.withText(row, text) != null) {
                row.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Thrown when no laid-out row holds the text, naming the text so a missing country is easy
        // to spot.
        throw new AssertionError("no row " + text);
    }

}
