package com.veldevio.views;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.veldevio.components.NavigationBar;
import com.veldevio.views.base.TMDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Test support of the account-money screens' tests: money at the client portal, rows of the funds menus. */
final class FundsSteps {

    private FundsSteps() {
    }

    /** A deposit by bank transfer to the user's portal account, as the portal books it. */
    static void deposit(StartApp.Servers servers, String email, String password, long accountNumber, double amount) throws Exception {
        String[] session = servers.portal.signIn(email, password);
        JSONObject user = servers.portal.portal().nsdata(Steps.request(
                new JSONObject().put("session_id", session[0]).put("token", session[1]), "account", "getUserAccounts", new JSONObject()));
        JSONArray accounts = user.getJSONArray("payload").getJSONObject(0).getJSONArray("result");
        String id = null;
        for (int i = 0; i < accounts.length(); i++) {
            if (accounts.getJSONObject(i).getLong("accountNumber") == accountNumber) {
                id = accounts.getJSONObject(i).getString("id");
            }
        }
        JSONObject paid = servers.portal.portal().nsdata(Steps.request(new JSONObject().put("session_id", session[0]).put("token", session[1]),
                "payment", "initiatePayment", new JSONObject().put("accountId", Long.parseLong(id)).put("amount", amount).put("processorId", 1)));
        if (!"OK".equals(paid.getJSONArray("payload").getJSONObject(0).getString("status"))) {
            throw new AssertionError(paid.toString());
        }
    }

    /** The user's portal transactions of a type (deposit, withdrawal): "type amount status" each. */
    static List<String> transactions(StartApp.Servers servers, String email, String password, String type) throws Exception {
        String[] session = servers.portal.signIn(email, password);
        JSONArray all = servers.portal.portal().nsdata(Steps.request(new JSONObject().put("session_id", session[0]).put("token", session[1]),
                "payment", "transactions", new JSONObject())).getJSONArray("payload").getJSONObject(0).getJSONArray("result");
        List<String> list = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject t = all.getJSONObject(i);
            if (t.getString("type").equals(type)) {
                list.add(type + " " + t.getDouble("amount") + " " + t.getString("status"));
            }
        }
        return list;
    }

    /** Whether the list of the screen shows a row of the action. */
    static boolean hasRow(View screen, NavigationBar.Action action) {
        ListAdapter adapter = Steps.find(screen, ListView.class).getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (((NavigationBar.NavigationItem) adapter.getItem(i)).getAction() == action) {
                return true;
            }
        }
        return false;
    }

    /** The texts of the dialogs MainHost shows, null when none shows; each is closed, as the user does once read. */
    static List<String> readDialogs(MainHost host) {
        List<String> texts = new ArrayList<>();
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof TMDialog && f.getView() != null) {
                texts.addAll(Steps.texts(f.getView()));
                ((TMDialog) f).dismissAllowingStateLoss();
            }
        }
        return texts.isEmpty() ? null : texts;
    }
}
