/*
 * Drives the live-account wizard end to end under Robolectric, against the local servers that
 * StartApp.Servers opens in a temporary folder. The test creates a portal user and logs in through
 * StartApp.Screens, then opens the wizard from the More menu. It then fills each step in turn:
 * phone, date of birth (first an impossible date, then a real one), identification, tax and
 * address search. The helper ask reads back what the portal stored, and the device log is checked
 * for the password. The helpers shown and refusal find step views and the refusal dialog through
 * the activity's fragment manager, and each test step waits on them before acting.
 */
package com.veldevio.views.liveAccountViews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.veldevio.components.NavigationBar;
import com.veldevio.views.Steps;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;

/**
 * A live-account application from MoreView's "Switch to Real Money" (a demo user the portal knows): the wizard asks
 * for the phone number and the date of birth, goes on to the identification step, and the portal's application holds
 * what was given; the login password that goes with it stays out of the device's log.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveAccountActivityTest {

    /**
     * A fresh folder for each test, deleted afterwards; its root is handed to StartApp.Servers, so
     * no state carries over between runs.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void applicationStepsReachThePortal() throws Exception {
        // Both resources close at the end of the try in reverse order, screens before servers,
        // even when an assertion fails.
        try (StartApp.Servers servers = new StartApp.Servers(dir.getRoot());
             StartApp.Screens screens = new StartApp.Screens()) {
            // The portal must know the user before logIn below; ask signs in again later with the
            // same e-mail and password.
            Steps.user(servers, "anna@example.com", "Secret#2024", 0);
            MainHost host = Steps.logIn(screens, "anna@example.com", "Secret#2024", false);
            NavigationBar.navigate(NavigationBar.Action.MORE);
            // With LooperMode PAUSED, posted main-thread work does not run by itself, so the test
            // advances it before picking the menu row.
            screens.run(300);
            Steps.pickRow(host, NavigationBar.Action.SWITCH_TO_LIVE);
            // The lambda yields null until the shown activity is a LiveAccountActivity, and the
            // cast happens only after the instanceof check passes.
            LiveAccountActivity live = Steps.waitFor(() -> screens.shown() instanceof LiveAccountActivity
                    ? (LiveAccountActivity) screens.shown() : null);
            // shown requires the fragment's view to be visible, not merely attached, so a step
            // still being added does not count.
            View phone = Steps.waitFor(() -> shown(live, PhoneFragment.class));
            screens.run(300);
            StartApp.assertOnScreen(phone.findViewById(R.id.title), phone.findViewById(R.id.codeCard),
                    phone.findViewById(R.id.phone), phone.findViewById(R.id.btnContinue));
            ((EditText) phone.findViewById(R.id.phone)).setText("7700900123");
            phone.findViewById(R.id.btnContinue).performClick();

            View birthday = Steps.waitFor(() -> shown(live, BirthdayFragment.class));
            screens.run(300);
            StartApp.assertOnScreen(birthday.findViewById(R.id.title), birthday.findViewById(R.id.dayTxt),
                    birthday.findViewById(R.id.monthTxt), birthday.findViewById(R.id.yearTxt),
                    birthday.findViewById(R.id.btnContinue));
            // a date that does not exist (31 February) is refused: the wizard stays on the date of birth
            ((EditText) birthday.findViewById(R.id.dayTxt)).setText("31");
            ((EditText) birthday.findViewById(R.id.monthTxt)).setText("02");
            ((EditText) birthday.findViewById(R.id.yearTxt)).setText("1985");
            birthday.findViewById(R.id.btnContinue).performClick();
            // The wait ends on either outcome, so a wrongly accepted date ends it too and is then
            // caught by the assertNull below instead of by a timeout.
            Steps.until(() -> shown(live, IdentificationFragment.class) != null || refusal(live) != null);
            assertNull(shown(live, IdentificationFragment.class));
            // refusal(live) cannot be null here: the wait ended and the identification step is
            // absent, so the dialog's view exists.
            assertTrue(Steps.texts(refusal(live).getView()).contains("Invalid values"));
            // The refusal is dismissed before the new date is typed; the same birthday view is
            // reused because the wizard did not move on.
            refusal(live).dismiss();
            ((EditText) birthday.findViewById(R.id.dayTxt)).setText("15");
            ((EditText) birthday.findViewById(R.id.monthTxt)).setText("06");
            ((EditText) birthday.findViewById(R.id.yearTxt)).setText("1985");
            birthday.findViewById(R.id.btnContinue).performClick();

            View identification = Steps.waitFor(() -> shown(live, IdentificationFragment.class));
            screens.run(300);
            StartApp.assertOnScreen(identification.findViewById(R.id.title), identification.findViewById(R.id.countryTitle),
                    identification.findViewById(R.id.idNumberTxt), identification.findViewById(R.id.btnContinue));
            // The application is read through a separate portal session, not through the app, so
            // this shows what actually reached the server; the assertion message prints the whole
            // answer on failure.
            String application = ask(servers, "application", "get_application_info");
            assertTrue(application, application.contains("\"accountHolderMobilePhone\":\"7700900123\"")
                    && application.contains("\"accountHolderYearOfBirth\":\"1985\""));

            // the address step after the tax questions: a search the quote server answers with the addresses found,
            // the one picked fills the address form
            ((EditText) identification.findViewById(R.id.idNumberTxt)).setText("QQ123456C");
            identification.findViewById(R.id.btnContinue).performClick();
            // The step after identification is the tax one; clicking its noCard option leads to
            // the tax detail step below.
            Steps.waitFor(() -> shown(live, TaxFragment.class)).findViewById(R.id.noCard).performClick();
            View taxDetails = Steps.waitFor(() -> shown(live, TaxDetailFragment.class));
            ((EditText) taxDetails.findViewById(R.id.idNumberTxt)).setText("QQ123456C");
            taxDetails.findViewById(R.id.btnContinue).performClick();
            View address = Steps.waitFor(() -> shown(live, AddressFragment.class));
            ((EditText) address.findViewById(R.id.addressTxt)).setText("Finsbury");
            ListView found = address.findViewById(R.id.addressList);
            // The search answer must have filled the list with exactly two entries; any other
            // count keeps the wait going.
            Steps.until(() -> found.getAdapter() != null && found.getAdapter().getCount() == 2);
            screens.run(300);
            StartApp.assertOnScreen(found.getChildAt(0), found.getChildAt(1));
            assertEquals("12 Finsbury Square, London EC2A 4NE", found.getAdapter().getItem(0).toString());
            // Position 0 with id 0 picks the first row, the address checked just above.
            found.performItemClick(found.getChildAt(0), 0, 0);
            View picked = Steps.waitFor(() -> shown(live, AddressLookUpFragment.class));
            // The form opened by the pick must show the city and postcode of the chosen address.
            Steps.until(() -> Steps.texts(picked).containsAll(java.util.Arrays.asList("London", "EC2A 4NE")));
            // the login password, which goes with the application, is not written to the device's log
            assertEquals(java.util.List.of(), ShadowLog.getLogs().stream().filter(log -> log.msg.contains("Secret#2024"))
                    .map(log -> log.tag).collect(java.util.stream.Collectors.toList()));
        }
    }

    /**
     * Signs in anew and uses the returned array's first two elements as session id and token. It
     * sends one payload entry with the given module and action and no parameters, and returns the
     * portal's answer as text. If signIn returns null, session[0] throws a NullPointerException.
     */
    static String ask(StartApp.Servers servers, String module, String action) throws Exception {
        String[] session = servers.portal.signIn("anna@example.com", "Secret#2024");
        JSONObject request = new JSONObject().put("session_id", session[0]).put("token", session[1])
                .put("payload", new JSONArray().put(new JSONObject().put("module", module).put("action", action)
                        .put("parameters", new JSONObject())));
        return servers.portal.portal().nsdata(request.toString()).toString();
    }

    /**
     * The dialog counts only once its view exists, so a fragment that has been added but not yet
     * created reads as no refusal. The cast assumes the fragment tagged "TMDialog" is a
     * DialogFragment.
     */
    static DialogFragment refusal(LiveAccountActivity activity) {
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("TMDialog");
        return dialog != null && dialog.getView() != null ? (DialogFragment) dialog : null;
    }

    /**
     * Returns the first matching fragment, in the manager's order, whose view exists and isShown,
     * meaning it and all its ancestors are visible and attached. It returns null if no fragment
     * matches.
     */
    static View shown(LiveAccountActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null && fragment.getView().isShown()) {
                return fragment.getView();
            }
        }
        return null;
    }
}
