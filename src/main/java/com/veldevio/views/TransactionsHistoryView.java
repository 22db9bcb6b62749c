/*
 * Shows the default trading account's payment transactions, newest first, for a chosen period, and
 * can send them as plain text through an email intent. Each activation resets the filter to All
 * and rebuilds the filter chips. It then registers a TFBO auth listener and asks the host for
 * authentication. A successful auth triggers a user-accounts request, the matching account's id
 * triggers a transactions request, and that result fills the list on the UI thread. Tapping a chip
 * stores the filter and asks for auth again, which repeats the whole chain. Deactivation removes
 * the listener and disposes the TMManager, and each request step is skipped once the manager is
 * disposed.
 */
package com.veldevio.views;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.TfboAuth;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.veldevio.EndPoint;
import com.pridevia.veldevio.TMManager;
import com.pridevia.veldevio.model.payments.TransactionInfo;
import com.pridevia.veldevio.model.payments.UserAccount;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.adapters.TransactionsHistoryAdapter;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.listeners.TfboAuthListener;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.utils.TemplateResources;
import com.veldevio.utils.Toaster;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hideable is served by deactivate, BackButtonHandler by the optional back listener, and Template
 * and LocalizedView by the colour and text passes that the constructor runs once.
 */
public class TransactionsHistoryView extends SingleItemView implements Hideable, BackButtonHandler,
        Template, LocalizedView {

    private ImageButton btnBack;
    private TextView tvTitle;
    private LinearLayout sector;
    private ListView lvTransactions;
    private TextView tvType;
    private TextView tvAmount;
    private BackButtonClickedActionListener backButtonListener;
    private HorizontalScrollView scroller;
    private LinearLayout track;
    private LinearLayout messagePanel;
    private ImageView messageIcon;
    private TextView tvMessage;
    /**
     * The default trading account, read again on each activate. While it is null, no request is
     * made and chip taps are ignored.
     */
    private AccountImpl account;
    /**
     * Read by requestFundings to build the date range. It is set to All on activate and changed by
     * chip taps.
     */
    private Filter lastUsedFilter;
    private Button btnShare;
    private FrameLayout panelShare;
    private RelativeLayout loadingPanel;
    /**
     * The last successful auth. Its session id and token are passed to both the accounts request
     * and the transactions request.
     */
    private TfboAuth tfboAuth;
    /**
     * Stays null until the first successful transactions load, and is replaced on every later
     * load.
     */
    private TransactionsHistoryAdapter adapter;
    private RelativeLayout header;
    /**
     * Created in the constructor, so activate and deactivate can call it without a null check
     * first. activate replaces it after a dispose.
     */
    private TMManager tmManager;

    /**
     * Views must be bound before applyTemplate and applyLocalization run, because both write to
     * them straight away.
     */
    public TransactionsHistoryView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        host.getLayoutInflater().inflate(R.layout.transactionshistorylayout, this);

        header = (RelativeLayout) findViewById(R.id.header);
        btnBack = (ImageButton) findViewById(R.id.header_button_left);
        tvTitle = (TextView) findViewById(com.pridevia.core.R.id.header_title);
        sector = (LinearLayout) findViewById(R.id.sector);
        tvType = (TextView) findViewById(R.id.typelabel);
        tvAmount = (TextView) findViewById(R.id.amountlabel);
        lvTransactions = (ListView) findViewById(R.id.list);
        scroller = (HorizontalScrollView) findViewById(R.id.scroller);
        track = (LinearLayout) findViewById(R.id.track);
        messagePanel = (LinearLayout) findViewById(R.id.messagePanel);
        messageIcon = (ImageView) findViewById(R.id.msgIcon);
        tvMessage = (TextView) findViewById(R.id.msg);
        panelShare = (FrameLayout) findViewById(R.id.sharepanel);
        btnShare = (Button) findViewById(R.id.share);
        loadingPanel = (RelativeLayout) findViewById(R.id.loading);

        // The spinner starts hidden and is shown only once an account exists and auth has been
        // requested.
        hideLoadingPanel();

        tmManager = new TMManager(EndPoint.getEndPoint());

        applyTemplate();
        applyLocalization();
        addListeners();
    }

    @Override
    public void applyTemplate() {
        int normalBackgroundColor = StyleRepository.AppTemplate.getHeaderColor();
        header.setBackgroundColor(normalBackgroundColor);

        int normalTextColor = StyleRepository.AppTemplate.getTextColor();
        tvTitle.setTextColor(normalTextColor);

        scroller.setBackgroundColor(normalBackgroundColor);
        panelShare.setBackgroundColor(normalBackgroundColor);

        sector.setBackgroundColor(StyleRepository.AppTemplate.getSectorBackgroundColor());
        int sectorTextColor = StyleRepository.AppTemplate.getSectorTextColor();
        tvType.setTextColor(sectorTextColor);
        tvAmount.setTextColor(sectorTextColor);
        // A transparent cache hint stops the ListView from painting a solid colour behind its rows
        // while scrolling.
        lvTransactions.setBackgroundColor(Color.TRANSPARENT);
        lvTransactions.setCacheColorHint(Color.TRANSPARENT);
        lvTransactions.setDivider(new ColorDrawable(StyleRepository.AppTemplate.getDividerColor()));
        lvTransactions.setDividerHeight(1);

        messageIcon.setColorFilter(normalTextColor);
        tvMessage.setTextColor(normalTextColor);
        // The empty-period message is drawn at half opacity, so it reads as secondary to the
        // header text.
        tvMessage.setAlpha(0.5f);

        int tintColor = StyleRepository.AppTemplate.getTintColor();
        btnBack.setColorFilter(tintColor);

        btnShare.setBackgroundResource(TemplateResources.getComponentButtonBackground());
    }

    @Override
    public void applyLocalization() {
        tvType.setText(Localizer.getValue("TYPE", "Type"));
        tvAmount.setText(Localizer.getValue("AMOUNT", "Amount"));
        btnShare.setText(Localizer.getValue("SEND_DETAILS", "Send details"));
        tvMessage.setText(Localizer.getValue("NO_TRANSACTIONS", "You have no transactions for this period."));

        // The adapter exists only after a load, so the first localization pass, made from the
        // constructor, skips it.
        if (adapter != null)
            adapter.applyLocalization();
    }

    @Override
    public void hide() {
        // Hiding only releases the auth listener and the network manager through deactivate.
        deactivate();
    }

    public void show() {
        // The view becomes the host's current view before activate starts any loading.
        host.setCurrentView(this);

        activate();
    }

    public void setBackButtonClickListener(BackButtonClickedActionListener listener) {
        backButtonListener = listener;
    }

    /**
     * Returns true only when a listener took the press. Otherwise false lets the caller fall back
     * to its own back handling.
     */
    @Override
    public boolean backButtonAction() {
        if (backButtonListener != null) {
            backButtonListener.onClick();
            return true;
        }

        return false;
    }

    private void addListeners() {
        btnBack.setOnClickListener(view -> backButtonAction());
        btnShare.setOnClickListener(view -> sendDetails());
    }

    @Override
    public void activate() {
        // The filter resets to All on every activation, and the chips are rebuilt to match. A
        // manager disposed by an earlier deactivate is replaced before any request.
        if (tmManager.isDisposed())
            tmManager = new TMManager(EndPoint.getEndPoint());
        // With no default account, only the chips are rebuilt. No spinner, request or title change
        // follows.
        account = ServerTradingPlugin.Instance.getDefaultAccount();
        lastUsedFilter = Filter.All;
        loadScrollableGroups(lastUsedFilter);

        if (account != null) {
            // The listener is added before requestTfboAuth, so the auth result can reach it.
            DataRepository.Instance.addTfboAuthListener(tfboAuthListener);
            showLoadingPanel();

            host.requestTfboAuth();
            updateTitle(account);
        }
    }

    @Override
    public void deactivate() {
        DataRepository.Instance.removeTfboAuthListener(tfboAuthListener);

        if (tmManager != null)
            tmManager.dispose();
    }

    /**
     * On success it keeps the auth and continues to the accounts request. On failure it shows the
     * failure message in a dialog and stops the spinner, so the chain ends there.
     */
    private TfboAuthListener tfboAuthListener = tfboAuth -> {
        if (tfboAuth.isSuccess()) {
            this.tfboAuth = tfboAuth;
            requestUserAccounts();
        } else {
            MainHost.getInstance().showInfoDialog(tfboAuth.getFailureMessage(),
                    Localizer.getValue("ERROR", "Error"), null);
            hideLoadingPanel();
        }
    };

    /**
     * The UI work runs through runOnUiThread because the async result may arrive off the main
     * thread.
     */
    private void requestUserAccounts() {
        if (tmManager.isDisposed())
            return;

        tmManager.getUserAccountsAsync(tfboAuth.getSessionId(), tfboAuth.getToken(), result -> MainHost.getInstance().runOnUiThread(() -> {
            if (result.isOk()) {
                // This local shadows the field. this.account below is the trading account, and the
                // local is the matching payment-side account.
                UserAccount account = null;

                for (UserAccount acc : result.getResult()) {
                    // The first account whose number equals the trading account's provider account
                    // id wins. Any later duplicates are ignored.
                    if (acc.getAccountNumber().equals(this.account.getProviderAccountId())) {
                        account = acc;
                        break;
                    }
                }

                if (account != null) {
                    requestFundings(account.getId());
                } else {
                    // No match ends the chain, and the spinner is stopped because no transactions
                    // request will follow.
                    hideLoadingPanel();
                    host.showInfoDialog(Localizer.getValue("TARGET_ACCOUNT_NOT_FOUND", "Target account not found"),
                            Localizer.getValue("ERROR", "Error"), null);
                }
            } else {
                TMManager.showError(result, host);
                hideLoadingPanel();
            }
        }));
    }

    /**
     * Builds the request parameters from lastUsedFilter, then fetches, sorts and shows the
     * transactions.
     */
    private void requestFundings(String accountId) {
        if (tmManager.isDisposed())
            return;

        Map<String, String> parameters = new HashMap<>();
        parameters.put("trading_account", accountId);

        boolean filtered = false;
        // c starts at the current moment, and to is fixed before c is moved back to become from.
        // For example, on the 15th, MONTH_TO_DATE gives the 1st of this month and LAST_MONTH gives
        // the 15th of the previous month. Calendar.add clamps when the target month is shorter, so
        // from the 31st it moves back to the 30th.
        Calendar c = Calendar.getInstance();
        long to = c.getTimeInMillis();
        switch (lastUsedFilter) {
            case All:
                break;
            case YEAR_TO_DATE:
                filtered = true;
                // Only the month and day change. The year and the time of day stay the same, and
                // the time is dropped anyway by the date-only format below.
                c.set(Calendar.MONTH, Calendar.JANUARY);
                c.set(Calendar.DAY_OF_MONTH, 1);
                break;
            case MONTH_TO_DATE:
                filtered = true;
                c.set(Calendar.DAY_OF_MONTH, 1);
                break;
            case LAST_MONTH:
                filtered = true;
                c.add(Calendar.MONTH, -1);
                break;
            case LAST_YEAR:
                filtered = true;
                c.add(Calendar.YEAR, -1);
                break;
        }
        long from = c.getTimeInMillis();
        // All sends only trading_account. Every other filter adds start_date and end_date
        // formatted as yyyy/MM/dd.
        if (filtered) {
            SimpleDateFormat dateFormat = Localizer.getDateFormat("yyyy/MM/dd");
            parameters.put("start_date", dateFormat.format(new Date(from)));
            parameters.put("end_date", dateFormat.format(new Date(to)));
        }

        tmManager.getTransactionsAsync(tfboAuth.getSessionId(), tfboAuth.getToken(), parameters, result -> MainHost.getInstance().runOnUiThread(() -> {
            if (result.isOk()) {
                List<TransactionInfo> transactions = result.getResult();

                // Sorts the returned list in place, newest created date first.
                Collections.sort(transactions, (t1, t2) -> t2.getCreatedDate().compareTo(t1.getCreatedDate()));

                // An empty result shows the no-transactions message, and any other result hides
                // it.
                if (transactions.size() == 0)
                    messagePanel.setVisibility(VISIBLE);
                else
                    messagePanel.setVisibility(GONE);
                // A fresh adapter per load keeps the list and sendDetails in step with the latest
                // filter.
                adapter = new TransactionsHistoryAdapter(host, transactions);
                lvTransactions.setAdapter(adapter);
            } else {
                TMManager.showError(result, host);
            }

            // The spinner is stopped on both success and error.
            hideLoadingPanel();
        }));
    }

    /**
     * Produces the localized word for Transactions followed by the account type's enum constant
     * name and the account name in parentheses. For a null account, it shows the word alone.
     */
    private void updateTitle(AccountImpl account) {
        if (account != null) {
            tvTitle.setText(Localizer.format("%s (%s %s)",
                    Localizer.getValue("TRANSACTIONS", "Transactions"),
                    account.getAccountType().name(), account.getName()));
        } else {
            tvTitle.setText(Localizer.getValue("TRANSACTIONS", "Transactions"));
        }
    }

    /**
     * Clears the track, then adds one TextView chip per Filter in declaration order. Each chip
     * gets 2dp side margins and padding of 10dp horizontally and 5dp vertically.
     */
    private void loadScrollableGroups(Filter preselectedFilter) {
        track.removeAllViews();

        for (Filter filter : Filter.values()) {
            final TextView btn = new TextView(host);
            final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = (int) MainHost.getDIPSize(2);
            lp.setMargins(margin, 0, margin, 0);
            lp.setMarginStart(margin);
            lp.setMarginEnd(margin);
            btn.setLayoutParams(lp);
            btn.setBackgroundResource(R.drawable.simple_button);
            int innerPadding = (int) MainHost.getDIPSize(5);
            btn.setPaddingRelative(innerPadding * 2, innerPadding, innerPadding * 2, innerPadding);
            // The filter's English key is used both as the localization key and as its fallback
            // text.
            btn.setText(Localizer.getValue(filter.getKey(), filter.getKey()));
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

            track.addView(btn);

            // Only the preselected chip gets the active style, and it is scrolled into the centre.
            if (preselectedFilter == filter) {
                btn.setBackground(StyleRepository.AppTemplate.getToggleActiveBackground());
                btn.setTextColor(StyleRepository.AppTemplate.getReversedTextColor());

                focusOnView(scroller, btn);
            } else {
                btn.setBackground(StyleRepository.AppTemplate.getToggleInactiveBackground());
                btn.setTextColor(StyleRepository.AppTemplate.getTextColor());
            }

            // A tap restyles only this chip as active and stores the filter. It then re-requests
            // auth, which reruns the accounts and transactions requests with the new range.
            btn.setOnClickListener(view -> {
                if (account == null) {
                    return;
                }

                clearButtonState();
                btn.setBackground(StyleRepository.AppTemplate.getToggleActiveBackground());
                btn.setTextColor(StyleRepository.AppTemplate.getReversedTextColor());

                lastUsedFilter = filter;

                host.requestTfboAuth();
                showLoadingPanel();
            });
        }
    }

    /**
     * Posted so it runs after layout, when the chip's left and right edges are known.
     */
    private final void focusOnView(final HorizontalScrollView scroll, final View view) {
        DataRepository.getHandler().post(() -> {
            // (left + right) / 2 is the chip's centre, and half the scroller width is subtracted
            // from it. For example, with left 300, right 400 and width 200, the scroll goes to
            // (700 − 200) / 2 = 250, which puts the chip centre at 350 in the middle.
            int sum = view.getLeft() + view.getRight();
            scroll.smoothScrollTo((sum - scroll.getWidth()) / 2, 0);
        });
    }

    /**
     * Resets every TextView child of the track to the inactive style, before the tapped chip is
     * styled as active.
     */
    private void clearButtonState() {
        int inactiveColor = StyleRepository.AppTemplate.getTextColor();

        for (int i = 0; i < track.getChildCount(); i++) {
            final View view = track.getChildAt(i);
            if (view instanceof TextView) {
                view.setBackground(StyleRepository.AppTemplate.getToggleInactiveBackground());
                ((TextView) view).setTextColor(inactiveColor);
            }
        }
    }

    private void showLoadingPanel() {
        loadingPanel.setVisibility(VISIBLE);
    }

    private void hideLoadingPanel() {
        loadingPanel.setVisibility(GONE);
    }

    /**
     * Reads from the list's current adapter, so it sends exactly what is shown for the active
     * filter.
     */
    private void sendDetails() {
        final StringBuilder sb = new StringBuilder();

        ListAdapter adapter = lvTransactions.getAdapter();
        // With no adapter or no rows, a toast is shown and no intent is started.
        if (adapter == null || adapter.getCount() == 0) {
            MainHost.getInstance().showToast(
                    Localizer.getValue("NO_TRANSACTIONS",
                            "You have no transactions for this period."),
                    Toaster.TYPE_REGULAR, Toaster.DURATION_LONG);
            return;
        }

        SimpleDateFormat dateFormat = Localizer.getDateFormat("yyyy-MM-dd HH:mm:ss");

        // Each transaction becomes five lines: type, created date and time, status, currency code
        // and amount. A blank line separates one transaction from the next.
        for (int i = 0; i < adapter.getCount(); i++) {
            TransactionInfo item = (TransactionInfo) adapter.getItem(i);

            // Amounts from processors named BitGo, MCD or CryptoAPIs (case-insensitive) get eight
            // decimals. Others get two decimals with grouping, so 1234.5 becomes 1,234.50 where
            // the locale groups with commas.
            boolean isCryptoChannel = item.getProcessor() != null && (item.getProcessor().getName()
                    .equalsIgnoreCase("BitGo")
                    || item.getProcessor().getName().equalsIgnoreCase("MCD")
                    || item.getProcessor().getName().equalsIgnoreCase("CryptoAPIs"));
            sb.append(item.getType())
                    .append("\n").append(dateFormat.format(item.getCreatedDate()))
                    .append("\n").append(item.getStatus())
                    .append("\n").append(item.getCurrency().getCode())
                    .append("\n").append(Localizer.format(isCryptoChannel ? "%.8f" : "%,.2f", item.getAmount()))
                    .append("\n\n");
        }

        Intent sendEmail = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type targets email apps, and the subject is left empty.
        sendEmail.setType("message/rfc822");
        sendEmail.putExtra(Intent.EXTRA_SUBJECT, "");
        sendEmail.putExtra(Intent.EXTRA_TEXT, sb.toString());

        try {
            host.startActivity(sendEmail);
        } catch (ActivityNotFoundException ex) {
            MainHost.getInstance().showToast(
                    Localizer.getValue("NO_EMAIL_APP",
                            "No application available to send email."),
                    Toaster.TYPE_ERROR, Toaster.DURATION_LONG);
        }
    }

    /**
     * On tablets the view is laid out on the right. Elsewhere the base class decides.
     */
    @Override
    public LayoutAction getLayoutAction() {
        if (host.isTablet())
            return LayoutAction.Right;

        return super.getLayoutAction();
    }

    /**
     * Declaration order sets the chip order. Each getKey returns the English text used as both
     * localization key and fallback.
     */
    enum Filter {
        All {
            @Override
            public String getKey() {
                return "All";
            }
        },
        YEAR_TO_DATE {
            @Override
            public String getKey() {
                return "Year to date";
            }
        },
        LAST_YEAR {
            @Override
            public String getKey() {
                return "Last year";
            }
        },
        MONTH_TO_DATE {
            @Override
            public String getKey() {
                return "Month to date";
            }
        },
        LAST_MONTH {
            @Override
            public String getKey() {
                return "Last month";
            }
        };

        public abstract String getKey();
    }
}
