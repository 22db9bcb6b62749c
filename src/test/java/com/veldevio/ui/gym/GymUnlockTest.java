/*
 * Drives the gym gate two ways. The first test runs the whole app against servers kept under a
 * target directory: a fresh user opens More, picks the gym row and waits for a dialog. While the
 * dialog is up, MoreView stays current, and the dialog's Open button must reach
 * LiveAccountActivity. The second test builds UserAppsViewModel by hand around a proxy
 * AppsRetrofitApi that records each request body, then reads the accountType the gate asked for.
 * The helper none supplies the collaborators that test does not inspect.
 */
package com.veldevio.ui.gym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.pridevia.data.data.dataSource.PreferenceDataSource;
import com.pridevia.data.data.repositoryImpl.AppsRepositoryImpl;
import com.pridevia.data.domain.repository.SimulationRepository;
import com.pridevia.data.domain.useCase.GetInitialSimulationToRunByInstrumentUseCase;
import com.pridevia.data.domain.useCase.GetInitialSimulationToRunUseCase;
import com.pridevia.data.domain.useCase.UserGetLiveApprovedAccountUseCase;
import com.pridevia.framework.UserAppsDataSourceImpl;
import com.pridevia.framework.network.AppsRetrofitApi;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.pridevia.veldevio.UserAppsViewModel;
import com.veldevio.components.NavigationBar;
import com.veldevio.views.MoreView;
import com.veldevio.views.Steps;
import com.veldevio.views.liveAccountViews.LiveAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Response;

/**
 * The gym's gate: a user whose live application is not approved at the client portal gets the unlock dialog from
 * MoreView's gym row, not the gym; its Open Account starts the live application.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GymUnlockTest {

    @Test
    public void userWithoutApprovedApplicationIsOfferedTheUnlockDialog() throws Exception {
        // Servers and Screens share one try-with-resources, so both are closed even when an
        // assertion fails, Screens first because it was opened last.
        try (StartApp.Servers servers = new StartApp.Servers(new File("target/gym-unlock"));
             StartApp.Screens screens = new StartApp.Screens()) {
            // The user must exist at the servers before the login screen is driven with the same
            // e-mail and password.
            Steps.user(servers, "unlock@example.com", "secret", 0);
            MainHost host = Steps.logIn(screens, "unlock@example.com", "secret", false);
            NavigationBar.navigate(NavigationBar.Action.MORE);
            Steps.pickRow(host, NavigationBar.Action.GYM);
            // Polls the host's fragments until one is a DialogFragment whose view exists. The view
            // check skips a dialog that has been added but not yet built, so the getView() calls
            // below do not see null.
            DialogFragment dialog = Steps.waitFor(() -> {
                for (Fragment f : host.getSupportFragmentManager().getFragments()) {
                    if (f instanceof DialogFragment && f.getView() != null) {
                        return (DialogFragment) f;
                    }
                }
                return null;
            });
            assertTrue(Steps.texts(dialog.getView()).toString(), Steps.texts(dialog.getView()).contains("Unlock Traders' Gym"));
            // Picking the gym row must not navigate: MoreView is still the current view under the
            // dialog.
            assertTrue(host.getCurrentView() instanceof MoreView);
            // Both of the dialog's buttons, open and notNow, must lie within the visible screen.
            StartApp.assertOnScreen(dialog.getView().findViewById(com.pridevia.more.R.id.open),
                    dialog.getView().findViewById(com.pridevia.more.R.id.notNow));
            // the fragment manager makes the dialog again, as after a rotation
            assertTrue(host.getSupportFragmentManager().getFragmentFactory()
                    .instantiate(host.getClassLoader(), dialog.getClass().getName()) instanceof DialogFragment);

            // Clicking the view itself runs Open's listener without any touch event.
            dialog.getView().findViewById(com.pridevia.more.R.id.open).performClick();
            // A 20-second deadline bounds the loop. Each screens.run(100) advances the app and
            // returns the screen shown, and the loop stops at LiveAccountActivity or at the
            // deadline. If it times out, the assertion below names the class actually shown.
            long end = System.currentTimeMillis() + 20000;
            while (!(screens.run(100) instanceof LiveAccountActivity) && System.currentTimeMillis() < end) {
                // the application's screen starts
            }
            assertTrue(screens.shown().getClass().getName(), screens.shown() instanceof LiveAccountActivity);
        }
    }

    /** The gate asks the portal for the user's live applications, by their account type. */
    @Test
    public void gateAsksForTheLiveApplications() throws Exception {
        // A copy-on-write list lets the proxy handler add entries while the test thread polls and
        // reads the list without locking.
        List<JsonObject> sent = new CopyOnWriteArrayList<>();
        // Every API method, whatever its name, records its first argument as a JsonObject and
        // answers Response.success(null). The cast assumes the gate's call passes the request body
        // first.
        AppsRetrofitApi api = (AppsRetrofitApi) Proxy.newProxyInstance(AppsRetrofitApi.class.getClassLoader(),
                new Class<?>[] {AppsRetrofitApi.class}, (proxy, method, args) -> {
                    sent.add((JsonObject) args[0]);
                    return Response.success(null);
                });
        // The same null-answering repository feeds both simulation use cases; neither is inspected
        // here.
        SimulationRepository simulations = none(SimulationRepository.class);
        // Only the live-approved-account use case reaches the recording API; start() sets the
        // request going.
        new UserAppsViewModel(none(PreferenceDataSource.class),
                new UserGetLiveApprovedAccountUseCase(new AppsRepositoryImpl(new UserAppsDataSourceImpl(api))),
                new GetInitialSimulationToRunByInstrumentUseCase(simulations),
                new GetInitialSimulationToRunUseCase(none(PreferenceDataSource.class), simulations)).start();
        // start() can return before the request is made, so the test waits until the handler has
        // recorded one.
        Steps.until(() -> !sent.isEmpty());
        // The body is read as payload[0].parameters; a body of another shape throws here instead
        // of failing the assertion.
        JsonObject parameters = sent.get(0).getAsJsonArray("payload").get(0).getAsJsonObject().getAsJsonObject("parameters");
        // A missing accountType gives null rather than a Gson exception, and the message prints
        // the whole parameters object.
        assertEquals(parameters.toString(), "LIVE", parameters.has("accountType") ? parameters.get("accountType").getAsString() : null);
    }

    /**
     * Builds a JDK proxy whose handler returns null for every call. A method with a primitive
     * return type would therefore throw, so this only suits collaborators that are not called or
     * that return objects.
     */
    private static <T> T none(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> null));
    }
}
