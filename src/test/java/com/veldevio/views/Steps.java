package com.veldevio.views;

import static org.junit.Assert.fail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.veldevio.components.NavigationBar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * Test support of the screens' tests: a user known to the portal and the trading server, logged in
 * through the program's own start and login screen (StartApp.Screens); menu rows picked as the user picks them, and
 * waiting for what the servers' answers bring.
 */
public final class Steps {

    private Steps() {
    }

    /**
     * Registers the user at the portal (with the given number of live accounts besides the demo one
     * registration opens) and at the trading server.
     *
     * @return the portal's answers to the account/add requests, one a live account
     */
    public static List<JSONObject> user(StartApp.Servers servers, String email, String password, int liveAccounts)
            throws Exception {
        JSONObject registered = servers.portal.portal().nsdata(request(null, "authentication", "registerUser",
                new JSONObject().put("email_id", email).put("password", password).put("country", 7)));
        List<JSONObject> accounts = new ArrayList<>();
        for (int i = 0; i < liveAccounts; i++) {
            JSONObject added = servers.portal.portal().nsdata(request(registered, "account", "add",
                    new JSONObject().put("accountType", "LIVE").put("currency", "GBP")));
            accounts.add(added.getJSONArray("payload").getJSONObject(0).getJSONObject("result"));
        }
        servers.quotes.addUser(email, password, liveAccounts > 0);
        return accounts;
    }

    static String request(JSONObject session, String module, String action, JSONObject parameters) throws Exception {
        JSONObject request = new JSONObject().put("payload", new JSONArray().put(new JSONObject()
                .put("module", module).put("action", action).put("parameters", parameters)));
        if (session != null) {
            request.put("session_id", session.getString("session_id")).put("token", session.getString("token"));
        }
        return request.toString();
    }

    /** Starts the program and logs in from the welcome pages and the login screen; waits for the quotes. */
    public static MainHost logIn(StartApp.Screens screens, String email, String password, boolean live) throws Exception {
        screens.logIn(email, password, live ? "LIVE" : "DEMO");
        MainHost host = MainHost.getInstance();
        until(() -> host.getCurrentView() instanceof QuotesView);
        return host;
    }

    /** Opens MoreView from the navigation bar and picks its row of the action. */
    public static View more(MainHost host, NavigationBar.Action action) throws InterruptedException {
        NavigationBar.navigate(NavigationBar.Action.MORE);
        ShadowLooper.idleMainLooper();
        return pick(host, action);
    }

    /** Picks the row of the action in the list of the screen on show; returns the screen it leads to. */
    public static View pick(MainHost host, NavigationBar.Action action) throws InterruptedException {
        View screen = host.getCurrentView();
        pickRow(host, action);
        until(() -> host.getCurrentView() != screen);
        return host.getCurrentView();
    }

    /** Picks the language in Settings, opened from More; waits until the strings server is asked for its code. */
    public static void pickLanguage(MainHost host, StartApp.Servers servers, String language, String code)
            throws InterruptedException {
        View settings = more(host, NavigationBar.Action.SETTINGS);
        SettingsViewTest.row(settings, "Language").findViewById(R.id.selection).performClick();
        ListView languages = waitFor(() -> host.getCurrentView() == settings ? null
                : find(host.getCurrentView(), ListView.class));
        for (int i = 0; i < languages.getCount(); i++) {
            if (language.equals(String.valueOf(languages.getItemAtPosition(i)))) {
                languages.performItemClick(null, i, languages.getItemIdAtPosition(i));
            }
        }
        until(() -> servers.strings.getLanguagesAsked().contains(code));
    }

    /** Picks the row of the action in the list of the screen on show. */
    public static void pickRow(MainHost host, NavigationBar.Action action) {
        View screen = host.getCurrentView();
        ListView list = find(screen, ListView.class);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((NavigationBar.NavigationItem) adapter.getItem(i)).getAction() == action) {
                list.performItemClick(null, i, adapter.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row " + action + " in " + screen.getClass().getSimpleName());
    }

    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts the view shows. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        StartApp.visibleTexts(view, texts);
        return texts;
    }

    /** The shown view with this text. */
    public static View withText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            ShadowLooper.idleMainLooper();
            T found = value.get();
            if (found != null && !Boolean.FALSE.equals(found)) {
                return found;
            }
            if (System.currentTimeMillis() >= end) {
                fail("timed out " + screen());
            }
            Thread.sleep(50);
        }
    }

    /** What the user sees when a wait times out: the current view, the dialogs' texts and the last toast. */
    public static String screen() {
        MainHost host = MainHost.getInstance();
        if (host == null) {
            return "before the host";
        }
        View current = ApplicationDataStorage.getCurrentView();
        StringBuilder seen = new StringBuilder("on " + (current == null ? null : current.getClass().getSimpleName()));
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null) {
                seen.append(", ").append(f.getClass().getSimpleName()).append(' ').append(texts(f.getView()));
            }
        }
        return seen.append(", toast ").append(ShadowToast.getTextOfLatestToast()).toString();
    }

    public static void until(BooleanSupplier condition) throws InterruptedException {
        waitFor(() -> condition.getAsBoolean() ? Boolean.TRUE : null);
    }
}
