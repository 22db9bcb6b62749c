package com.veldevio.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.pridevia.core.UserPreferencesService;
import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.FeedInfo;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.TradingMode;
import com.veldevio.utils.UIHelper;
import com.veldevio.views.base.TMAnimationView;
import com.veldevio.views.login.LoginActivity;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The screen shown while the app logs in to the trading server: it connects with the session's
 * credentials, loads the feeds and the market items, and then hands over to the quotes screen.
 * A failure stays on this screen with the server's message; Stop (or a refused login) goes back to
 * the login screen.
 */
@AndroidEntryPoint
public class ConnectionFeedbackView extends Hilt_ConnectionFeedbackView implements Template, LocalizedView, Hideable, BackButtonHandler {

    /** Time given to the server to accept the connection. */
    private static final long CONNECTION_TIMEOUT = 30000;

    @Inject
    UserPreferencesService userPreferencesService;

    private final TextView tvStatus;
    private final TextView tvAttempts;
    private final TextView tvException;
    private final TextView tvLoading;
    private final TMAnimationView loader;
    private final View loadingWrap;
    private final Button btnStop;

    private volatile boolean inLoginState;
    private volatile Thread loginThread;
    private int attempts;

    public ConnectionFeedbackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        host.getLayoutInflater().inflate(R.layout.tm_connectionfeedbacklayout, this);
        tvStatus = findViewById(R.id.status);
        tvAttempts = findViewById(R.id.attempts);
        tvException = findViewById(R.id.exceptionstatus);
        tvLoading = findViewById(R.id.loading);
        loader = findViewById(R.id.loader);
        loadingWrap = findViewById(R.id.loadingWrap);
        btnStop = findViewById(R.id.btnstop);

        btnStop.setOnClickListener(v -> {
            stop();
            showLogin();
        });
        applyTemplate();
        applyLocalization();
    }

    @Override
    public void applyTemplate() {
        int textColor = StyleRepository.AppTemplate.getTextColor();
        setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor());
        tvStatus.setTextColor(textColor);
        tvAttempts.setTextColor(textColor);
        tvLoading.setTextColor(textColor);
        tvException.setTextColor(textColor);
        loader.setColorFilter(StyleRepository.AppTemplate.getTintColor());
    }

    @Override
    public void applyLocalization() {
        tvLoading.setText(Localizer.getValue("LOADING", "Loading ..."));
        btnStop.setText(Localizer.getValue("STOP", "Stop"));
    }

    @Override
    public LayoutAction getLayoutAction() {
        return LayoutAction.None;
    }

    public boolean isInLoginState() {
        return inLoginState;
    }

    /** Logs in with the credentials of ApplicationHost.LoginInfo. */
    public void show() {
        tvException.setVisibility(GONE);
        host.setCurrentView(this);
        startLogin();
    }

    /**
     * Shows why the session ended.
     *
     * @param toLogin true when the login itself was refused: the user goes back to the login screen
     */
    public void show(String message, boolean toLogin) {
        stop();
        host.setCurrentView(this);
        setLoading(false);
        tvStatus.setText(Localizer.getValue("DISCONNECTED", "Disconnected"));
        tvException.setText(message);
        tvException.setVisibility(VISIBLE);
        btnStop.setText(Localizer.getValue("LOGIN", "Log In"));
        if (toLogin) {
            showLogin();
        }
    }

    /** show() once the activity is started (used when returning from the login or registration screens). */
    public void showOnLifecycle() {
        host.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_START) {
                    host.getLifecycle().removeObserver(this);
                    show();
                }
            }
        });
    }

    /** Stops a login that is running. */
    public void stop() {
        inLoginState = false;
        Thread thread = loginThread;
        loginThread = null;
        if (thread != null) {
            thread.interrupt();
            MainHost.connectionMgr.killConection(MainHost.connectionMgr.connection, false);
        }
    }

    /** Forgets the stored password, so that the next start asks for it. */
    public void clearCachedData() {
        ApplicationHost.LoginInfo.setPassword("");
        ApplicationHost.LoginInfo.setRememberMe(false);
        UIHelper.storeLoginConfiguration();
    }

    /** Forgets what the last login to the server left (its attempt count) before the mode or the user changes. */
    public void clearServerData() {
        attempts = 0;
    }

    private void showLogin() {
        Intent intent = new Intent(host, LoginActivity.class);
        intent.putExtra("after_logout", true);
        host.startActivity(intent);
    }

    private void setLoading(boolean loading) {
        loadingWrap.setVisibility(loading ? VISIBLE : GONE);
        loader.setVisibility(loading ? VISIBLE : GONE);
        tvLoading.setVisibility(loading ? VISIBLE : GONE);
        tvAttempts.setVisibility(loading ? VISIBLE : GONE);
    }

    private void setStatus(String status) {
        host.runOnUiThread(() -> tvStatus.setText(status));
    }

    private void startLogin() {
        stop();
        inLoginState = true;
        attempts++;
        setLoading(true);
        tvAttempts.setText(Localizer.format(Localizer.getValue("CONNECTION_ATTEMPT", "Attempt %d"), attempts));
        btnStop.setText(Localizer.getValue("STOP", "Stop"));
        tvStatus.setText(Localizer.getValue("CONNECTING", "Connecting ..."));

        final String mode = ApplicationHost.getTradingMode() == TradingMode.LIVE ? "LIVE" : "DEMO";
        Thread thread = new Thread(() -> login(mode), "Login");
        loginThread = thread;
        thread.start();
    }

    /**
     * The login steps, on the login thread: connect, then the feeds, then each feed's market
     * items. Each step waits for the server's answer; a failed step ends the login with its message.
     */
    private void login(String mode) {
        Thread self = Thread.currentThread();
        boolean connected = MainHost.connectionMgr.establishConnection(MainHost.getLiveServer(), ApplicationHost.LoginInfo.getEmail(),
                ApplicationHost.LoginInfo.getPassword(), host.getSharedPreferences("RFPLogin_" + mode, Context.MODE_PRIVATE), CONNECTION_TIMEOUT);
        if (loginThread != self) {
            return;
        }
        if (!connected) {
            // A refused login comes through DataRepository.onException, which ends the login state.
            host.runOnUiThread(() -> {
                if (inLoginState && loginThread == self) {
                    show(Localizer.getValue("CONNECTION_FAILED", "Unable to connect to the server."), false);
                }
            });
            return;
        }

        setStatus(Localizer.getValue("LOADING_FEEDS", "Loading feeds ..."));
        if (!host.doFeedsRequest()) {
            fail(self, Localizer.getValue("FEEDS_NOT_LOADED", "Unable to load all feeds!"));
            return;
        }
        setStatus(Localizer.getValue("LOADING_MARKETS", "Loading markets ..."));
        for (FeedInfo feed : host.getSuportedFeeds()) {
            if (loginThread != self) {
                return;
            }
            if (!host.doMarketsRequest(feed)) {
                fail(self, Localizer.getValue("MARKETS_NOT_LOADED", "Unable to load all market items!"));
                return;
            }
        }

        host.runOnUiThread(() -> {
            if (loginThread != self) {
                return;
            }
            inLoginState = false;
            loginThread = null;
            attempts = 0;
            host.onLoggedIn();
            ApplicationDataStorage.getQuotesViewInstance().show(true);
        });
    }

    private void fail(Thread self, String message) {
        host.runOnUiThread(() -> {
            if (loginThread == self) {
                MainHost.connectionMgr.killConection(MainHost.connectionMgr.connection, false);
                show(message, false);
            }
        });
    }

    @Override
    public void hide() {
    }

    /** Back during a login stops it and goes back to the login screen. */
    @Override
    public boolean backButtonAction() {
        stop();
        showLogin();
        return true;
    }
}
