package com.veldevio.views;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.veldevio.views.base.TMDialog;


import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import servers.quotes.QuoteServer;

/**
 * The running program for the screens' tests: the servers' replacements, MainHost launched and logged in as demo/demo
 * through the login screen (StartApp.Screens), on the quotes screen the login ends on.
 */
final class Program implements AutoCloseable {
    final StartApp.Servers servers;
    final StartApp.Screens screens;

    Program() throws Exception {
        servers = new StartApp.Servers(new File("target/views"));
        screens = new StartApp.Screens();
        screens.logIn("demo", "demo", "DEMO");
        if (!screens.runUntilShown("MY WATCHLIST", 20000)) {
            throw new AssertionError("no quotes screen after login: " + screens.shown() + " " + current() + " "
                    + screens.texts() + " " + allTexts(screens.shown().getWindow().getDecorView()) + dialogs());
        }
    }

    /** Logs the user's trading account on as the user does: the accounts list, the account's row. */
    void logOnAccount() throws InterruptedException {
        AccountsView accounts = ApplicationDataStorage.getAccountsView();
        accounts.show();
        run(500);
        ListView list = accounts.findViewById(R.id.listAccounts);
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end && (ServerTradingPlugin.Instance.getDefaultAccount() == null
                || !ServerTradingPlugin.Instance.getDefaultAccount().isOnline()
                || current() == ApplicationDataStorage.getConnectionFeedbackView())) {
            run(100);
        }
        closeDialogs();
    }

    void run(long millis) throws InterruptedException {
        screens.run(millis);
    }

    /** The screen MainHost shows. */
    View current() {
        return ApplicationDataStorage.getCurrentView();
    }

    void click(View view) throws InterruptedException {
        view.performClick();
        run(300);
    }

    /** Taps the given one of a row of equal parts (a RadioPanel's members). */
    void tap(View row, int index, int parts) throws InterruptedException {
        if (row.getWidth() == 0 || row.getHeight() == 0) {
            // not laid out yet: give it a phone's width
            row.measure(View.MeasureSpec.makeMeasureSpec(320 * 3, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
            row.layout(0, 0, 320 * 3, 120);
        }
        float x = row.getWidth() * (index + 0.5f) / parts;
        float y = row.getHeight() / 2f;
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        run(300);
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        StartApp.visibleTexts(view, texts);
        return texts;
    }

    /** All texts of a view, laid out or not (a list's rows made by its adapter). */
    static List<String> allTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(allTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The texts of the dialogs MainHost shows. */
    List<String> dialogs() {
        List<String> texts = new ArrayList<>();
        for (TMDialog dialog : shownDialogs()) {
            StartApp.visibleTexts(dialog.getView(), texts);
        }
        return texts;
    }

    /** Answers the last dialog shown with its positive button. */
    void confirmDialog() throws InterruptedException {
        List<TMDialog> shown = shownDialogs();
        if (shown.isEmpty()) {
            throw new AssertionError("no dialog");
        }
        shown.get(shown.size() - 1).getView().findViewById(R.id.tm_dialog_button_positive).performClick();
        run(300);
    }

    void closeDialogs() throws InterruptedException {
        for (TMDialog dialog : shownDialogs()) {
            dialog.dismissAllowingStateLoss();
        }
        run(100);
    }

    private List<TMDialog> shownDialogs() {
        List<TMDialog> dialogs = new ArrayList<>();
        Activity shown = screens.shown();
        for (Fragment f : ((FragmentActivity) shown).getSupportFragmentManager().getFragments()) {
            if (f instanceof TMDialog && f.getView() != null && f.isAdded()) {
                dialogs.add((TMDialog) f);
            }
        }
        return dialogs;
    }

    /** The quote server's user of the given name. */
    QuoteServer.User user(String name) throws ReflectiveOperationException {
        Field users = QuoteServer.class.getDeclaredField("users");
        users.setAccessible(true);
        return (QuoteServer.User) ((Map<?, ?>) users.get(servers.quotes)).get(name);
    }

    @Override
    public void close() {
        screens.close();
        servers.close();
    }
}
