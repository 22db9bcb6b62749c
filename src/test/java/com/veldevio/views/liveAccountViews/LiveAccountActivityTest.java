package com.veldevio.views.liveAccountViews;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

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
import org.robolectric.annotation.LooperMode;

/**
 * A live-account application from MoreView's "Switch to Real Money" (a demo user the portal knows): the wizard asks
 * for the phone number and the date of birth, goes on to the identification step, and the portal's application holds
 * what was given.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LiveAccountActivityTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void applicationStepsReachThePortal() throws Exception {
        try (StartApp.Servers servers = new StartApp.Servers(dir.getRoot());
             StartApp.Screens screens = new StartApp.Screens()) {
            Steps.user(servers, "anna@example.com", "Secret#2024", 0);
            MainHost host = Steps.logIn(screens, "anna@example.com", "Secret#2024", false);
            NavigationBar.navigate(NavigationBar.Action.MORE);
            screens.run(300);
            Steps.pickRow(host, NavigationBar.Action.SWITCH_TO_LIVE);
            LiveAccountActivity live = Steps.waitFor(() -> screens.shown() instanceof LiveAccountActivity
                    ? (LiveAccountActivity) screens.shown() : null);
            View phone = Steps.waitFor(() -> shown(live, PhoneFragment.class));
            ((EditText) phone.findViewById(R.id.phone)).setText("7700900123");
            phone.findViewById(R.id.btnContinue).performClick();

            View birthday = Steps.waitFor(() -> shown(live, BirthdayFragment.class));
            ((EditText) birthday.findViewById(R.id.dayTxt)).setText("15");
            ((EditText) birthday.findViewById(R.id.monthTxt)).setText("06");
            ((EditText) birthday.findViewById(R.id.yearTxt)).setText("1985");
            birthday.findViewById(R.id.btnContinue).performClick();

            Steps.waitFor(() -> shown(live, IdentificationFragment.class));
            String application = ask(servers, "application", "get_application_info");
            assertTrue(application, application.contains("\"accountHolderMobilePhone\":\"7700900123\"")
                    && application.contains("\"accountHolderYearOfBirth\":\"1985\""));
        }
    }

    static String ask(StartApp.Servers servers, String module, String action) throws Exception {
        String[] session = servers.portal.signIn("anna@example.com", "Secret#2024");
        JSONObject request = new JSONObject().put("session_id", session[0]).put("token", session[1])
                .put("payload", new JSONArray().put(new JSONObject().put("module", module).put("action", action)
                        .put("parameters", new JSONObject())));
        return servers.portal.portal().nsdata(request.toString()).toString();
    }

    static View shown(LiveAccountActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null && fragment.getView().isShown()) {
                return fragment.getView();
            }
        }
        return null;
    }
}
