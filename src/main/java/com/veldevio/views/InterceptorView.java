/*
 * Shows a full-screen overlay that blocks the app until the user deals with one account condition:
 * accepting updated terms, an expired or new demo account, missing or inactive access, or a
 * spread-account choice. Each public show method sets the mode, rewrites texts and button
 * visibility through applyLocalization, blurs what is behind, makes this view the host's current
 * view and calls activate. activate creates a fresh TMManager and registers an account listener;
 * deactivate disposes the manager and removes the listener. The static applySpread and pendingMode
 * let a spread request that arrives during the terms screen wait until the terms are accepted.
 */
package com.veldevio.views;

import android.content.Context;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.TfboAuth;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.listeners.AccountReceivedListener;
import com.pridevia.veldevio.EndPoint;
import com.pridevia.veldevio.TMManager;
import com.pridevia.veldevio.model.payments.TermsAndConditionStatus;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.views.CustomWebView;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.TradingMode;
import com.veldevio.utils.Blur;
import com.veldevio.views.base.TMLinearLayout;

/**
 * The same instance is reused across modes, so every show method must set mode before calling
 * applyLocalization and activate, which both branch on it.
 */
public class InterceptorView extends SingleItemView implements Hideable, Template, LocalizedView {

    /**
     * Chooses the texts, which buttons are shown and what the main and spread buttons do; spread
     * modes replace the bottom button row with the spread row.
     */
    public enum Mode {
        TnC, Expired, DEMO_CREATED, NO_ACCESS, INACTIVE,CREATE_SPREAD,LOGOUT_SPREAD
    }

    private TextView tvWait;
    private ImageView contextMenuBackground;
    private LinearLayout contextMenuContainer;
    private TextView tvText;
    private Button btnIAgree, btnLogout,btnLogOutSpread, btnSpread;
    private TMLinearLayout btnLayout, spreadLayout;
    private TextView tvLink1, tvLink2, tvLink3, tvLink4;
    private TextView title, orLabel;
    private LinearLayout orLayout;
    private RelativeLayout loadingPanel;
    private TfboAuth tfboAuth;
    /**
     * Inflating with this view as root attaches the layout to it and returns the root, so this
     * holds this view itself and is what applyTemplate styles.
     */
    private final ViewGroup contextMenuView;
    /**
     * Starts as TnC, so the constructor's first applyLocalization fills in the terms texts.
     */
    private Mode mode = Mode.TnC;
    /**
     * Set only by showTNC; the agree button reads its latest version, so TnC mode works only after
     * showTNC.
     */
    private TermsAndConditionStatus status;
    private TMManager tmManager;
    private BackButtonClickedActionListener backButtonListener;
    // Shared across instances: when false, a spread request is deferred until the terms are accepted
    private static boolean applySpread = true;
    /**
     * Spread mode saved by showSpread while the terms screen is up; after a successful agreement
     * it is handed to the host. It is static, so it is shared by every instance.
     */
    private static Mode pendingMode;
    /**
     * Account switched to when the user declines the spread offer in LOGOUT_SPREAD mode; it stays
     * null unless setFallBackAccount was called.
     */
    private AccountImpl fallBackAccount;
    /**
     * Makes the account listener act at most once; nothing in this class resets it.
     */
    private boolean hideTriggered;
    /**
     * Set only by showNoAccess but also read in both spread modes, which therefore reuse the last
     * status given, or null.
     */
    private String noAccessStatus;

    public InterceptorView(Context context) {
        super(context, null);
        // Child views are looked up right after inflating because hideLoadingPanel, applyTemplate
        // and applyLocalization below all use these fields.
        contextMenuView = (ViewGroup) inflate(context, R.layout.interceptor_layout, this);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        contextMenuBackground = findViewById(R.id.contextMenuBackground);
        contextMenuContainer = findViewById(R.id.contextMenuContainer);
        title = findViewById(R.id.title);
        tvText = findViewById(R.id.text);
        tvLink1 = findViewById(R.id.link1);
        tvLink2 = findViewById(R.id.link2);
        tvLink3 = (TextView) findViewById(R.id.link3);
        tvLink4 = (TextView) findViewById(R.id.link4);
        orLabel = (TextView) findViewById(R.id.orLabel);
        orLayout = (LinearLayout) findViewById(R.id.orLayout);
        btnSpread = (Button) findViewById(R.id.createSpread);
        btnLogOutSpread = (Button) findViewById(R.id.spreadLogOut);
        spreadLayout = (TMLinearLayout) findViewById(R.id.spreadButtonsLayout);
        btnLogout = findViewById(R.id.logout);
        btnIAgree = findViewById(R.id.iagree);
        btnLayout = (TMLinearLayout) findViewById(R.id.bottomButtonLayout);
        loadingPanel = findViewById(R.id.loading);
        tvWait = findViewById(R.id.waitlabel);

        // Starts with the spinner hidden; it appears only while a terms agreement request is
        // running.
        hideLoadingPanel();
        applyTemplate();
        applyLocalization();
        addListeners();
    }

    @Override
    public void activate() {
        // Each activation makes a new manager; show() checks isDisposed to avoid creating one
        // while a live one exists.
        tmManager = new TMManager(EndPoint.getEndPoint());

        // The log-out button and link rows show only in TnC, and Expired keeps just the log-out
        // button; every other mode hides them all.
        switch (mode) {
            case CREATE_SPREAD:
                btnLogout.setVisibility(View.GONE);
                tvLink1.setVisibility(View.GONE);
                tvLink2.setVisibility(View.GONE);
                tvLink3.setVisibility(View.GONE);
                tvLink4.setVisibility(View.GONE);
                break;
            case LOGOUT_SPREAD:
                btnLogout.setVisibility(View.GONE);
                tvLink1.setVisibility(View.GONE);
                tvLink2.setVisibility(View.GONE);
                tvLink3.setVisibility(View.GONE);
                tvLink4.setVisibility(View.GONE);
                break;
            case TnC:
                btnLogout.setVisibility(View.VISIBLE);
                tvLink1.setVisibility(View.VISIBLE);
                tvLink2.setVisibility(View.VISIBLE);
                tvLink3.setVisibility(View.VISIBLE);
                tvLink4.setVisibility(View.VISIBLE);
                break;
            case Expired:
                btnLogout.setVisibility(View.VISIBLE);
                tvLink1.setVisibility(View.GONE);
                tvLink2.setVisibility(View.GONE);
                tvLink3.setVisibility(View.GONE);
                tvLink4.setVisibility(View.GONE);
                break;
            case DEMO_CREATED:
            case NO_ACCESS:
            case INACTIVE:
                btnLogout.setVisibility(View.GONE);
                tvLink1.setVisibility(View.GONE);
                tvLink2.setVisibility(View.GONE);
                tvLink3.setVisibility(View.GONE);
                tvLink4.setVisibility(View.GONE);
                break;
        }
        // Paired with the removal in deactivate; activating twice without deactivating would
        // register the same listener twice.
        ServerTradingPlugin.Instance.addAccountReceivedListener(accountReceivedListener);
    }

    public void setFallBackAccount(AccountImpl account) {
        fallBackAccount = account;
    }

    @Override
    public void deactivate() {
        // tmManager is null until the first activate, so deactivate can run safely before any show
        // call.
        if (tmManager != null) {
            tmManager.dispose();
        }
        ServerTradingPlugin.Instance.removeAccountReceivedListener(accountReceivedListener);
    }

    @Override
    public void hide() {
        deactivate();
    }

    @Override
    public LayoutAction getLayoutAction() {
        return LayoutAction.None;
    }

    @Override
    public void applyTemplate() {
        applyTemplate(contextMenuView);
        orLabel.setTextColor(StyleRepository.AppTemplate.getTextColor());
    }

    @Override
    public void applyLocalization() {
        btnLogout.setText(Localizer.getValue("JP_TERMS_AND_CONDITIONS_LOGOUT_TITLE", "Log Out"));
        tvWait.setText(Localizer.getValue("PLEASE_WAIT", "Please wait..."));
        // Every mode begins from the bottom button row with the spread row hidden; the spread
        // modes below swap them.
        btnLayout.setVisibility(View.VISIBLE);
        spreadLayout.setVisibility(View.GONE);
        switch (mode) {
            case TnC:
                title.setText(Localizer.getValue("JP_TERMS_AND_CONDITIONS_LABEL_TITLE", "Update to our Terms and Conditions"));
                tvText.setText(Localizer.getValue("JP_TERMS_AND_CONDITIONS_INFO", "I, hereby confirm that I have read, understood and agree to the changes found in the updated Terms and Conditions."));
                btnIAgree.setText(Localizer.getValue("JP_TERMS_AND_CONDITIONS_AGREE_TITLE", "I Agree"));
                break;

            case Expired:
                title.setText(Localizer.getValue("JP_DEMO_ACCOUNT_TRIAL_PERIOD_EXPIRED_TITLE", "Thank you for using Acme App"));
                tvText.setText(Localizer.getValue("JP_TRIAL_PERIOD_EXPIRED_TEXT", "Our demo account has a usage period of 14 days. We apologize for the inconvenience that your demo account has passed 14 days and will no longer be available." +
                        "\n\nIf you open a live account (an account for actual transactions) and apply for the subscription method, you can use a new demo account for unlimited period.\n\nWe hope you will take this opportunity to consider opening a live account."));
                btnIAgree.setText(Localizer.getValue("JP_OPEN_LIVE_ACCOUNT_BUTTON_TITLE", "Open live account"));
                break;

            case DEMO_CREATED:
                title.setText(Localizer.getValue("JP_APPLICATION_INFO_TITLE", "Thank you for using Acme App"));
                tvText.setText(Localizer.getValue("JP_APPLICATION_INFO_TEXT_NO_SUB", "The expiration date of our demo account is \"14 days\".\n\n" +
                        "If you have any questions, please feel free to contact our customer support (toll free number: 03-1234-5678)."));
                btnIAgree.setText(Localizer.getValue("CONFIRM", "Confirm"));
                break;

            case INACTIVE:
                title.setText(Localizer.getValue("JP_APPLICATION_INFO_TITLE", "Thank you for using Acme App"));
                tvText.setText(Localizer.getValue("JP_APPLICATION_INFO_UNPAID_EXISTING_TITLE", "You have an inactive membership. Please contact Customer Support."));
                btnIAgree.setText(Localizer.getValue("CONFIRM", "Confirm"));
                break;

            // Here the main button logs out instead of confirming. Status matching ignores case;
            // SUSPENDED and CANCELED share one message, and any other value, null included, gets
            // the general no-access text.
            case NO_ACCESS:
                btnIAgree.setText(Localizer.getValue("JP_TERMS_AND_CONDITIONS_LOGOUT_TITLE", "Log Out"));
                if ("SUSPENDED".equalsIgnoreCase(noAccessStatus) || "CANCELED".equalsIgnoreCase(noAccessStatus)) {
                    title.setText(Localizer.getValue("INFO", "Info"));
                    tvText.setText(Localizer.getValue("JP_APPLICATION_INFO_CANCELED", "Your membership has been canceled, please contact CS"));
                } else if ("TERMINATED".equalsIgnoreCase(noAccessStatus)) {
                    title.setText(Localizer.getValue("INFO", "Info"));
                    tvText.setText(Localizer.getValue("JP_APPLICATION_INFO_TERMINATED", "Your membership has been terminated, please contact CS"));
                } else {
                    title.setText(Localizer.getValue("JP_APPLICATION_INFO_NO_ACCESS_TITLE", "Thank you for opening an account with Acme Brokerage."));
                    tvText.setText(Localizer.getValue("JP_APPLICATION_INFO_NO_ACCESS", "In order to trade with a live account (account for actual trading), you need to apply for \"Subsc FX®\".\n\n" +
                            "Please log in to Acme Client Area (from the website) and apply for \"Subsc FX®\" from there.\n\n" +
                            "We apologize for the inconvenience and appreciate your understanding."));
                }
                break;
            // Shows the spread row with the OR divider and create button and hides the bottom row,
            // so only the spread and log-out buttons can be pressed. The message follows the same
            // status rules as NO_ACCESS.
            case CREATE_SPREAD:
                spreadLayout.setVisibility(View.VISIBLE);
                orLayout.setVisibility(View.VISIBLE);
                btnSpread.setVisibility(View.VISIBLE);
                orLabel.setText(Localizer.getValue("OR", "OR"));
                btnSpread.setText(Localizer.getValue("JP_CREATE_SPREAD_ACCOUNT", "Create Spread account"));
                btnLogOutSpread.setText(Localizer.getValue("JP_TERMS_AND_CONDITIONS_LOGOUT_TITLE", "Log Out"));
                if ("SUSPENDED".equalsIgnoreCase(noAccessStatus) || "CANCELED".equalsIgnoreCase(noAccessStatus)) {
                    title.setText(Localizer.getValue("INFO", "Info"));
                    tvText.setText(Localizer.getValue("JP_APPLICATION_INFO_CANCELED", "Your membership has been canceled, please contact CS"));
                } else if ("TERMINATED".equalsIgnoreCase(noAccessStatus)) {
                    title.setText(Localizer.getValue("INFO", "Info"));
                    tvText.setText(Localizer.getValue("JP_APPLICATION_INFO_TERMINATED", "Your membership has been terminated, please contact CS"));
                } else {
                    title.setText(Localizer.getValue("JP_APPLICATION_INFO_NO_ACCESS_TITLE", "Thank you for opening an account with Acme Brokerage."));
                    tvText.setText(Localizer.getValue("JP_APPLICATION_INFO_NO_ACCESS", "In order to trade with a live account (account for actual trading), you need to apply for \"Subsc FX®\".\n\n" +
                            "Please log in to Acme Client Area (from the website) and apply for \"Subsc FX®\" from there.\n\n" +
                            "We apologize for the inconvenience and appreciate your understanding."));
                }
                btnLayout.setVisibility(View.GONE);
                break;

            // The divider and create button are hidden and the spread log-out button is relabelled
            // "Not now", which in this mode switches to the fallback account instead of logging
            // off.
            case LOGOUT_SPREAD:
                orLayout.setVisibility(View.GONE);
                btnSpread.setVisibility(View.GONE);
                btnLogOutSpread.setText(Localizer.getValue("JP_TERMS_AND_CONDITIONS_NOTNOW_TITLE", "Not now"));
                spreadLayout.setVisibility(View.VISIBLE);
                btnLayout.setVisibility(View.GONE);
                if ("SUSPENDED".equalsIgnoreCase(noAccessStatus) || "CANCELED".equalsIgnoreCase(noAccessStatus)) {
                    title.setText(Localizer.getValue("INFO", "Info"));
                    tvText.setText(Localizer.getValue("JP_APPLICATION_INFO_CANCELED", "Your membership has been canceled, please contact CS"));
                } else if ("TERMINATED".equalsIgnoreCase(noAccessStatus)) {
                    title.setText(Localizer.getValue("INFO", "Info"));
                    tvText.setText(Localizer.getValue("JP_APPLICATION_INFO_TERMINATED", "Your membership has been terminated, please contact CS"));
                } else {
                    title.setText(Localizer.getValue("JP_APPLICATION_INFO_NO_ACCESS_TITLE", "Thank you for opening an account with Acme Brokerage."));
                    tvText.setText(Localizer.getValue("JP_APPLICATION_INFO_NO_ACCESS", "In order to trade with a live account (account for actual trading), you need to apply for \"Subsc FX®\".\n\n" +
                            "Please log in to Acme Client Area (from the website) and apply for \"Subsc FX®\" from there.\n\n" +
                            "We apologize for the inconvenience and appreciate your understanding."));
                }
                break;
        }
    }

    private void addListeners() {
        btnLogout.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                MoreView.doSwitchAction(MainHost.SwitchAction.LOGOFF);
            }
        });

        btnLogOutSpread.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // In CREATE_SPREAD the button logs off; in any other mode it moves to the fallback
                // account when one is set and then shows the quotes view.
                if (mode == Mode.CREATE_SPREAD) {
                    MoreView.doSwitchAction(MainHost.SwitchAction.LOGOFF);
                } else {
                    Log.d("oejeje", "Fallback " + fallBackAccount);
                    if (fallBackAccount != null) {
                        Log.d("oejeje", "Fallback name " + fallBackAccount.getName() + " " + fallBackAccount.getAccountMarketType() + " " + fallBackAccount.isOnline());
                        ApplicationDataStorage.getAccountsView().performAccountAction(fallBackAccount, true, true);
                    }
                    ApplicationDataStorage.getQuotesViewInstance().show(true);
                }
            }
        });

        btnSpread.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Hands account creation to the host, whose callback brings up the quotes view
                // with false instead of the true used for the fallback path.
                host.directAccountAction(() -> ApplicationDataStorage.getQuotesViewInstance().show(false));
            }
        });

        btnIAgree.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                switch (mode) {
                    // Needs status and tfboAuth from showTNC and tmManager from activate. The
                    // spinner stays up until the asynchronous reply arrives.
                    case TnC:
                        showLoadingPanel();
                        // Inside the callback, status is the request result and hides the field of
                        // the same name.
                        tmManager.agreeToLatestTermsAndConditionsAsync(status.getLatestVersion(), tfboAuth.getSessionId(), tfboAuth.getToken(), status -> {

                            // The reply is moved to the UI thread before any view is touched.
                            host.runOnUiThread(() -> {
                                if (status.isOk()) {
                                    Log.d("rwewe", "Apply spread " + applySpread + " " + pendingMode + " " + fallBackAccount);
                                    // On success the screen is left, the pending-terms flag is
                                    // cleared and a spread request deferred during the terms
                                    // screen is passed on. Example: showTNC sets applySpread
                                    // false; a showSpread(CREATE_SPREAD) call then stores
                                    // pendingMode and sets it true, so the host shows the spread
                                    // screen here. Without that call the flag stays false and
                                    // nothing is shown.
                                    backButtonAction();
                                    DataRepository.Instance.setPendingTnC(false);
                                    if (applySpread) {
                                        host.showSpread(backButtonListener, pendingMode, fallBackAccount);
                                    }
                                    // Restored so later showSpread calls show their screen at
                                    // once.
                                    applySpread = true;
                                } else {
                                    // On failure the view stays in TnC mode, so the user can press
                                    // the button again.
                                    TMManager.showError(status, host);
                                }
                                hideLoadingPanel();
                            });
                        });
                        break;

                    case Expired:
                        // The host's trading-action callback brings this view back to the front.
                        host.onTradingAction(() -> show());
                        break;
                    case DEMO_CREATED:
                    case INACTIVE:
                        backButtonAction();
                        break;
                    case NO_ACCESS:
                        MoreView.doSwitchAction(MainHost.SwitchAction.LOGOFF);
                        break;
                }
            }
        });
    }

    /**
     * Used when returning from a document or trading action: it only reactivates if the manager
     * was disposed meanwhile, so an active overlay does not get a second manager or listener.
     */
    private void show() {
        host.setCurrentView(this);
        if (tmManager == null || tmManager.isDisposed()) {
            activate();
        }
    }

    /**
     * Same sequence as the other show methods: set mode, refresh texts, blur, make current, then
     * activate so button visibility matches the mode.
     */
    public void showDemoCreated() {
        mode = Mode.DEMO_CREATED;
        applyLocalization();
        blur();
        host.setCurrentView(this);
        activate();
    }

    public void showInactive() {
        mode = Mode.INACTIVE;
        applyLocalization();
        blur();
        host.setCurrentView(this);
        activate();
    }

    public void showExpired() {
        mode = Mode.Expired;
        applyLocalization();
        blur();
        host.setCurrentView(this);
        activate();
    }

    public void showTNC(TermsAndConditionStatus status, TfboAuth tfboAuth) {
        Log.d("rwewe", "Show TNC " + mode + "  " + status);
        // While any interceptor screen is current a new terms request is ignored, so the stored
        // status and tfboAuth are not updated.
        if (ApplicationDataStorage.getCurrentView() instanceof InterceptorView) {
            return;
        }
        mode = Mode.TnC;
        // Clears the shared flag so a spread request arriving before the terms are accepted is
        // saved instead of replacing this screen.
        applySpread = false;
        applyLocalization();
        this.status = status;
        this.tfboAuth = tfboAuth;
        blur();
        host.setCurrentView(this);
        // The links are set up after applyLocalization; activate then makes the link rows visible
        // because mode is TnC.
        String text = Localizer.getValue("JP_UPDATED_TERMS_AND_CONDITIONS_FOR_IEMM", "Updated Terms And Conditions");
        String doc = "https://www.broker.example/getmedia/160b722d-ac07-4fe8-9842-0d882cdd6731/Terms-and-conditions-for-issuance-by-EM.pdf";
        initLink(text, doc, tvLink1);
        text = Localizer.getValue("JP_UPDATED_DOCUMENT_DELIVERED_BEFORE_CONTRACT_CONCLUSION", "Updated Document delivered before contract conclusion");
        doc = "https://www.broker-jp.example/getmedia/55debe4c-0686-48fa-a76b-f334cb476b91/Doc-delivered-bf-contract-conclusion.pdf.aspx";
        initLink(text, doc, tvLink2);
        text = Localizer.getValue("JP_UPDATED_PIP", "Updated PIP");
        doc = "https://www.broker.example/jp/support/legal-and-regulation/pip/";
        initLink(text, doc, tvLink3);
        activate();
    }

    /**
     * Makes the whole label one clickable span that opens the document in a web view titled with
     * the same text.
     */
    public void initLink(final String text, final String doc, TextView tvLink){

        Spannable content = Spannable.Factory.getInstance().newSpannable(text);
        content.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CustomWebView view = new CustomWebView(MainHost.getInstance(), null);
                // Back and done both return to this overlay through show(), which reactivates only
                // if the manager was disposed while the web view was up.
                view.setBackButtonClickListener(() -> {
                    show();
                });
                view.setDoneButtonClickedActionListener(() -> {
                    show();
                });
                view.show(text, doc);
            }
        }, 0, text.length()
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLink.setText(content);
        // Without LinkMovementMethod the TextView does not send touches to the ClickableSpan and
        // the link does nothing.
        tvLink.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void blur() {
        // Tablets get a flat translucent gray instead of a blurred snapshot.
        if (host.isTablet()) {
            contextMenuBackground.setBackgroundResource(R.color.transparent_gray);
        } else {
            try {
                // Blurs a capture of the views on screen asynchronously into the background image;
                // if setting this up throws, it falls back to the gray tint.
                Blur.with(getContext()).async().capture(MainHost.getInstance().getAllCurrentViews()).into(contextMenuBackground);
            } catch (Exception e) {
                contextMenuBackground.setBackgroundResource(R.color.transparent_gray);
            }
        }
    }

    /**
     * The status is stored before applyLocalization, which picks the message from it.
     */
    public void showNoAccess(String status) {
        mode = Mode.NO_ACCESS;
        noAccessStatus = status;
        applyLocalization();
        blur();
        host.setCurrentView(this);
        activate();
    }

    public void showSpread(Mode mode) {
        Log.d("rwewe", "Show spread " + this.mode + " " + applySpread + " " + mode);
        // When the flag is set the spread screen appears at once. Otherwise a terms screen is
        // waiting: the mode is saved in pendingMode and the flag is set so the agree handler will
        // show it.
        if (applySpread) {
            this.mode = mode;
            applyLocalization();
            blur();
            host.setCurrentView(this);
            activate();
        } else {
            applySpread = true;
            pendingMode = mode;
        }
        Log.d("rwewe", "Apply spread " + applySpread + " " + pendingMode);
    }

    public void setBackButtonClickListener(BackButtonClickedActionListener listener) {
        backButtonListener = listener;
    }

    /**
     * Returns whether a back listener was set and called; the caller decides what to do when it
     * returns false.
     */
    public boolean backButtonAction() {
        if (backButtonListener != null) {
            backButtonListener.onClick();
            return true;
        } else {
            return false;
        }
    }

    private void showLoadingPanel(){
        loadingPanel.setVisibility(View.VISIBLE);
    }

    private void hideLoadingPanel() {
        loadingPanel.setVisibility(View.GONE);
    }


    // Leaves the expired screen once an enabled Japanese demo account arrives
    AccountReceivedListener accountReceivedListener = impl -> {
        // Acts only while the expired screen is showing, once per instance, and only for Japanese
        // users in demo trading mode.
        if ((mode == Mode.Expired) && !hideTriggered && ApplicationHost.isJapanUser() && (ApplicationHost.getTradingMode() == TradingMode.DEMO)) {
            // Only an account reporting enabled as 1 dismisses the screen; other values leave it
            // up.
            if (impl.getTradingAccountObj().getEnabled() == 1) {
                hideTriggered = true;
                // The flag is set before posting so further accounts queue nothing more. The check
                // on the posted task skips the dismissal if another view became current in the
                // meantime.
                DataRepository.getHandler().post(() -> {
                    if (MainHost.getInstance().getCurrentView() == this) {
                        hide();
                        backButtonAction();
                    }
                });
            }
        }
    };
}
