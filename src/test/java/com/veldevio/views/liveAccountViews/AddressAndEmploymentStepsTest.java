/*
 * Writes a strings file with a Spanish translation into the temporary folder before the servers
 * start on that folder. The test then registers an applicant at the portal and logs in, switches
 * the app to Spanish, and opens the live-account wizard. It fills each step and advances with its
 * continue or card button, waiting for the next fragment each time. Once the employment step is
 * showing, it reads the saved application back from the portal. Last, it taps the employed card
 * and checks that the employer field is displayed.
 */
package com.veldevio.views.liveAccountViews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.veldevio.components.NavigationBar;
import com.veldevio.views.Steps;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A live-account application from an applicant in Spain who uses the app in Spanish (picked in Settings): the address
 * form's second line reaches the portal, and "Employed" on the employment step asks for the employer's name.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddressAndEmploymentStepsTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void spanishApplicantsAddressLinesAndEmployer() throws Exception {
        // The strings file must exist before Servers is built on dir.getRoot(); its es/main table
        // maps "Employed" to "Empleado" for the employment step.
        Files.write(new File(dir.getRoot(), "strings.json").toPath(),
                "{\"version\": 2, \"data\": {\"es\": {\"main\": {\"Employed\": \"Empleado\"}}}}".getBytes(StandardCharsets.UTF_8));
        try (StartApp.Servers servers = new StartApp.Servers(dir.getRoot());
             StartApp.Screens screens = new StartApp.Screens()) {
            // Registers the user at the portal and the quote server and keeps the portal session
            // for the application query further down.
            JSONObject session = IdentityCheckTest.applicant(servers, "lucia@example.com", "Secret#2024", 5);
            MainHost host = Steps.logIn(screens, "lucia@example.com", "Secret#2024", false);
            // Picked through Settings by display name, with "es" as the language code.
            Steps.pickLanguage(host, servers, "Español (Spanish)", "es");
            // Gives the language change time to apply before the menu is opened.
            screens.run(1000);
            NavigationBar.navigate(NavigationBar.Action.MORE);
            screens.run(300);
            Steps.pickRow(host, NavigationBar.Action.SWITCH_TO_LIVE);
            // The wizard is a separate activity, so it is found through screens.shown() rather
            // than the host's current view.
            LiveAccountActivity live = Steps.waitFor(() -> screens.shown() instanceof LiveAccountActivity
                    ? (LiveAccountActivity) screens.shown() : null);
            // the applicant's mobile number is known: the wizard starts at the date of birth
            View birthday = Steps.waitFor(() -> LiveAccountActivityTest.shown(live, BirthdayFragment.class));
            ((EditText) birthday.findViewById(R.id.dayTxt)).setText("15");
            ((EditText) birthday.findViewById(R.id.monthTxt)).setText("06");
            ((EditText) birthday.findViewById(R.id.yearTxt)).setText("1985");
            birthday.findViewById(R.id.btnContinue).performClick();
            // Each waitFor on the next fragment also confirms that the previous Continue was
            // accepted.
            View identification = Steps.waitFor(() -> LiveAccountActivityTest.shown(live, IdentificationFragment.class));
            ((EditText) identification.findViewById(R.id.idNumberTxt)).setText("X1234567L");
            identification.findViewById(R.id.btnContinue).performClick();
            // The tax and legal consent steps are each passed with their noCard option; the
            // waitFor that follows each one proves the wizard moved on.
            Steps.waitFor(() -> LiveAccountActivityTest.shown(live, TaxFragment.class)).findViewById(R.id.noCard).performClick();
            Steps.waitFor(() -> LiveAccountActivityTest.shown(live, LegalConsentFragment.class)).findViewById(R.id.noCard).performClick();

            // the address form's second line goes with the application
            View address = Steps.waitFor(() -> LiveAccountActivityTest.shown(live, AddressFillFragment.class));
            ((EditText) address.findViewById(R.id.cityTxt)).setText("Madrid");
            ((EditText) address.findViewById(R.id.lineOneTxt)).setText("Calle Mayor 1");
            ((EditText) address.findViewById(R.id.lineTwoTxt)).setText("Piso 3");
            ((EditText) address.findViewById(R.id.postalTxt)).setText("28013");
            ((EditText) address.findViewById(R.id.stateTxt)).setText("Madrid");
            address.findViewById(R.id.btnContinue).performClick();
            // The portal is queried only after the employment step shows, which the wizard reaches
            // after it has handled the address step.
            View employment = Steps.waitFor(() -> LiveAccountActivityTest.shown(live, EmploymentFragment.class));
            // ask fails unless the portal answers OK and returns only its result object.
            JSONObject application = IdentityCheckTest.ask(servers, session, "application", "get_application_info", new JSONObject());
            // The whole application is the failure message, so a missing field shows what was
            // saved instead.
            assertEquals(application.toString(), "Piso 3", application.optString("accountHolderStreetAddress2"));

            // employed, in Spanish: the employer's name is asked
            employment.findViewById(R.id.employedCard).performClick();
            View details = Steps.waitFor(() -> LiveAccountActivityTest.shown(live, EmploymentDetailsFragment.class));
            // Lets the details step finish laying out, so isShown reflects its final visibility.
            screens.run(300);
            assertTrue(details.findViewById(R.id.employerCard).isShown());
        }
    }
}
