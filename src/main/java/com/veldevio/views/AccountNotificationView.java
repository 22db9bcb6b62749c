/*
 * Shows a one-off card inviting eligible users to open a new account type, and decides when to
 * show it again. notifyUsers returns early unless ApplicationHost.isAuUser() is true and
 * isEQAsset() is false. It then registers a single-use auth listener and requests auth. When the
 * account's application list arrives and holds no CE-type app, a per-email record of past closes
 * decides whether to build and show the view. Either button updates that record through
 * setupNextShow before closing the view; "Start Trading" also runs the host's direct account
 * action.
 */
package com.veldevio.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevia.androidlog.Logger;
import com.pridevia.localization.Localizer;
import com.pridevia.veldevio.EndPoint;
import com.pridevia.veldevio.TMManager;
import com.pridevia.veldevio.model.ApplicationInfoResult;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.listeners.TfboAuthListener;
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.utils.UserDataStorage;
import com.pridevia.util.ApplicationHost;
import com.veldevio.utils.Blur;
import com.veldevio.utils.UIHelper;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class AccountNotificationView extends SingleItemView implements Template, LocalizedView, Hostable, BackButtonHandler {
    public static final String CE_NOTIFICATION_KEY = "CENotification";

    private ImageView outer;
    private ImageView inner;
    private TextView label;
    private Button   notNow;
    private Button   startTrading;
    private LinearLayout   dataContent;
    private TextView  title;
    private LinearLayout content;
    private ImageView background;

    public AccountNotificationView(Context context) {
        super(context, null);
        inflate(context, R.layout.account_notification_view, this);

        background = findViewById(R.id.background);
        content = findViewById(com.appsflyer.R.id.content);
        title = findViewById(com.appsflyer.R.id.title);
        dataContent = findViewById(R.id.datacontent);
        notNow = findViewById(R.id.notNow);
        startTrading = findViewById(R.id.startTrading);
        outer = findViewById(R.id.outer);
        inner = findViewById(R.id.inner);
        label = findViewById(R.id.label);
        // Localization and styling run after every findViewById, because both write to the bound
        // fields and would fail on unbound (null) views.
        applyLocalization();
        applyTemplate();

        addListeners();
    }

    @Override public void applyLocalization() {
        notNow.setText(Localizer.getValue("NOT_NOW", "Not Now"));
        startTrading.setText(Localizer.getValue("ACC_NOTIFICATION_START_TRADING", "Start Trading"));
        title.setText(Localizer.getValue("ACC_NOTIFICATION_TEXT", "Invest in Real Stocks with ThinkTrader is now available."));
    }

    @Override public void applyTemplate() {
        applyTemplate(this);
        content.setBackgroundResource(StyleRepository.AppTemplate.getCardBackground());
        dataContent.setBackgroundResource(StyleRepository.AppTemplate.getCardContentBackground());
        title.setTextColor(StyleRepository.AppTemplate.getTextColor());
        // The single component color tints both icon layers and the label, so they always match.
        int textColor = StyleRepository.AppTemplate.getComponentColor();
        outer.setColorFilter(textColor);
        inner.setColorFilter(textColor);
        label.setTextColor(textColor);
    }

    /**
     * The only way the view closes on phones. Without a listener, backButtonAction does nothing,
     * so submit and dismiss leave the view on screen.
     */
    private BackButtonClickedActionListener backButtonListener;
    public void setBackButtonClickListener(BackButtonClickedActionListener listener) {
        backButtonListener = listener;
    }

    /**
     * Returns true only when a listener is set and has been run. Returning false lets the host
     * handle the back press itself.
     */
    @Override public boolean backButtonAction() {
        if (backButtonListener != null) {
            backButtonListener.onClick();
            return true;
        }
        return false;
    }

    public void show() {
        // On phones, a blurred snapshot of the current views fills the background asynchronously.
        // If capturing throws, a translucent gray background is used instead.
        if (!host.isTablet() ) {
            try {
                Blur.with(getContext()).async().capture(MainHost.getInstance().getAllCurrentViews()).into(background);
            } catch (Exception e) {
                background.setBackgroundResource(com.pridevia.core.R.color.transparent_gray);
            }
        }
        // On tablets, the card is fixed at 500 dip wide and shown in the top panel rather than
        // replacing the current view.
        if (getHost().isTablet()) {
            ViewGroup.LayoutParams layoutParams = content.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = (int) MainHost.getDIPSize(500);
                content.setLayoutParams(layoutParams);
            }
            getHost().showViewInTopPanel(this);
        } else {
            getHost().setCurrentView(this);
        }
    }

    private void addListeners() {
        startTrading.setOnClickListener(v -> this.submit());
        notNow.setOnClickListener(v -> dismiss());
    }

    /**
     * The close is recorded before the view is closed. The direct account action runs last, and
     * its callback reopens the quotes view.
     */
    public void submit() {
        setupNextShow();
        if (getHost().isTablet()) {
            getHost().dismissTopPanel();
        } else {
            this.backButtonAction();
        }
        host.directAccountAction(() ->
                ApplicationDataStorage.getQuotesViewInstance().show(false) );
    }

    public void dismiss() {
        setupNextShow();
        if (getHost().isTablet()) {
            getHost().dismissTopPanel();
        } else {
            this.backButtonAction();
        }
    }

    /**
     * Stores a per-email record: the number of closes and the epoch time in milliseconds of the
     * latest one. With no stored record it starts from count 0, so the first close stores 1.
     * Errors are logged and swallowed, so closing still goes ahead.
     */
    private void setupNextShow() {
        String key = buildHostsCacheKey();
        try {
            CENotificationInfo ceInfo = (CENotificationInfo) UserDataStorage.readObject(key);
            if (ceInfo == null) {
                ceInfo = new CENotificationInfo();
            }
            ceInfo.count++;
            ceInfo.time = new Date().getTime();
            UserDataStorage.storeObject(key, ceInfo);
        } catch (Throwable e) {
            Logger.write(e);
        }
    }

    /**
     * Kept static so a second notifyUsers call can remove the earlier listener before adding a new
     * one. Otherwise two listeners would both react to the same auth.
     */
    private static TfboAuthListener tfboAuthListener = null;
    public static void notifyUsers() {

        if (!ApplicationHost.isAuUser() || ApplicationHost.isEQAsset()) {
            return;
        }

        TMManager manager = new TMManager(EndPoint.getEndPoint());
        if (tfboAuthListener != null) {
            DataRepository.Instance.removeTfboAuthListener(tfboAuthListener);
        }
        // The auth session id and token are used to fetch the account's applications. The result
        // is handled on the UI thread.
        tfboAuthListener = (auth) ->

             manager.getAppsAsync(auth.getSessionId(), auth.getToken(), status -> MainHost.getInstance().runOnUiThread(() -> {
                 if (status.isOk()) {
                     ApplicationInfoResult res = status.getResult();
                     if (0 == res.getApplications().size() || !hasEQ(res.getApplications())) {
                         CENotificationInfo ceInfo = null;
                         try {
                             ceInfo = (CENotificationInfo) UserDataStorage.readObject(buildHostsCacheKey());
                         } catch (Throwable e) {
                             Logger.write(e);
                         }
                         // With no stored record, both the close count and the elapsed days count
                         // as 0, so the card is eligible at once.
                         long daysBetween = ceInfo == null ? 0 : UIHelper.getDaysBetween(new Date(ceInfo.time), new Date());
                         int showedCount = ceInfo == null ? 0 : ceInfo.count;
                         // && binds tighter than ||, so each count has its own wait. A count of 1
                         // or 2 needs 14 days, and a count of 3 needs 30. For example, count 1
                         // closed 10 days ago is not shown, while 14 days ago is shown. A count of
                         // 4 or more never matches, so it is never shown.
                         if (showedCount == 0 || showedCount == 1 && daysBetween >= 14 || showedCount == 2 && daysBetween >= 14 || showedCount == 3 && daysBetween >= 30) {
                             MainHost.getInstance().runOnUiThread(() -> {
                                 AccountNotificationView notURev2View = new AccountNotificationView(MainHost.getInstance());
                                 notURev2View.setBackButtonClickListener(()-> {
                                     ApplicationDataStorage.getQuotesViewInstance().show(false);
                                 });
                                 notURev2View.show();
                             } );
                         }
                     }
                 } else {
                     TMManager.showError(status, MainHost.getInstance());
                 }
                 // Runs on both the ok and error paths, so the listener handles exactly one
                 // response, and the manager is then disposed.
                 DataRepository.Instance.removeTfboAuthListener(tfboAuthListener);
                 tfboAuthListener = null;
                 if (manager != null) {
                     manager.dispose();
                 }
             }));
        DataRepository.Instance.addTfboAuthListener(tfboAuthListener);
        MainHost.getInstance().requestTfboAuth();
    }

    /**
     * Returns true at the first app whose isCEType() is true. An empty list gives false.
     */
    private static boolean hasEQ(List<ApplicationInfoResult.ApplicationInfo> apps) {
        for (ApplicationInfoResult.ApplicationInfo app: apps) {
            if (app.isCEType()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The key is "CENotification_" plus the login email, so each account keeps its own close count
     * and timing.
     */
    private static String buildHostsCacheKey() {
        return "CENotification" + "_" + ApplicationHost.LoginInfo.getEmail();
    }

    /**
     * Serializable so UserDataStorage.storeObject can persist it. count holds the closes made
     * through either button, and time holds the last close in epoch milliseconds.
     */
    private  static class CENotificationInfo implements Serializable {
        int count;
        long time;
    }
}
