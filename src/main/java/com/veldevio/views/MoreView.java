/*
 * Builds and drives the More screen: a header with the default account's balance and badge, a
 * collapsible account info panel, a menu list and a drawer for picking accounts. The menu is
 * rebuilt from the trading mode, device type, region flags and default account each time update()
 * runs, and most item clicks open a sub-view whose back button returns here through show(). On
 * phones, activate() and deactivate() add and remove trading-plugin listeners that refresh the
 * header, while a separate logged-on listener follows window attachment and can add the gym item.
 * The static doSwitchAction tears down connection and cached state before logging off or switching
 * between demo and live.
 */
package com.veldevio.views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.os.BundleKt;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.pridevia.core.utility.CurrencyFormatter;
import com.pridevia.core.utility.LocaleUtils;
import com.pridevia.firebasePerformance.TraceHandler;
import com.pridevia.firebasePerformance.TraceNames;
import com.pridevia.localization.Localizer;
import com.pridevia.more.gym.UnlockGymDialog;
import com.pridevia.server.alarms.AlarmsPlugin;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.server.trading.listeners.AccountErrorListener;
import com.pridevia.server.trading.listeners.AccountReceivedListener;
import com.pridevia.server.trading.listeners.AccountStateListener;
import com.pridevia.server.trading.listeners.PositionChangedListener;
import com.pridevia.server.trading.listeners.PositionsListener;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.veldevio.EndPoint;
import com.pridevia.veldevio.TMManager;
import com.pridevia.veldevio.UserAppsViewModel;
import com.pridevia.veldevio.callbacks.RequestStatus;
import com.pridevia.veldevio.model.ApplicationInfoResult;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.TradeInterceptorMobileApplication;
import com.pridevia.tradeinterceptormobile.adapters.AccountsSelectorAdapter;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.TfboAuthListener;
import com.pridevia.tradeinterceptormobile.utils.AnswersHelper;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.trading.api.accounts.AccountType;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.TradingMode;
import com.veldevio.adapters.NavigationMenuAdapter;
import com.veldevio.components.AccountBadge;
import com.veldevio.components.AccountInfoPanel;
import com.veldevio.components.Drawer;
import com.veldevio.components.NavigationBar;
import com.veldevio.navigation.NavGraphRoot;
import com.veldevio.utils.UIHelper;
import com.veldevio.utils.UserModeManager;
import com.veldevio.views.login.LoginActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;

public class MoreView extends SingleItemView implements Template, LocalizedView, Hideable
{
    /**
     * Child views found once in the constructor; later methods dereference them without null
     * checks, so the inflated layout must contain every id looked up there.
     */
    private RelativeLayout header;
    private LinearLayout titlePanel;
    private TextView tvTitle;
    private AccountBadge accBadge;
    private ImageView imgShowInfo;
    private AccountInfoPanel accountInfoPanel;
    private ListView lvMenu;
    /**
     * Replaced with a new adapter on each update(); it is null only until the constructor's first
     * update() call, which is why applyLocalization checks it.
     */
    private NavigationMenuAdapter mAdapter;
    private Drawer drawer;

    public MoreView(Context context, AttributeSet attrs)
    {
        // The steps below run in a fixed order: the view model first, then inflation and view
        // lookups, then the methods that read those fields, since each of them dereferences views
        // found here.
        super(context, attrs);

        // Create viewModel
        viewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(UserAppsViewModel.class);
        viewModel.start();

        // Inflates into this view itself, so findViewById below searches the layout's children.
        host.getLayoutInflater().inflate(R.layout.tm_morelayout, this);

        header = (RelativeLayout) findViewById(R.id.header);
        titlePanel = (LinearLayout) findViewById(R.id.titlepanel);
        tvTitle = (TextView) findViewById(com.pridevia.core.R.id.header_title);
        accBadge = (AccountBadge) findViewById(R.id.accBadge);
        imgShowInfo = (ImageView) findViewById(R.id.info);
        imgShowInfo.setImageResource(R.drawable.arrow_down_dark);

        accountInfoPanel = (AccountInfoPanel) findViewById(R.id.accInfoPanel);
        // Starts hidden; show() later sets its visibility from the saved preference in
        // DataRepository.
        accountInfoPanel.setVisibility(View.GONE);

        lvMenu = (ListView) findViewById(R.id.list);
        drawer = findViewById(R.id.drawer);
        navigation = (NavigationBar) findViewById(R.id.navigation);

        // resetAccountInfo runs before addListeners, so accSelectorAdapter is still null and only
        // the title and panel are reset.
        resetAccountInfo();
        // update() already calls applyTemplate, so the next line applies the template a second
        // time.
        update();
        applyTemplate();
        applyLocalization();
        // Registers gymLoggedOnListener here, once; onAttachedToWindow then removes and re-adds
        // it.
        addListeners();
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Registers again after a detach. Removing first keeps a single registration.
        ServerTradingPlugin.Instance.removeAccountLoggedOnListener(gymLoggedOnListener);
        ServerTradingPlugin.Instance.addAccountLoggedOnListener(gymLoggedOnListener);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Paired with onAttachedToWindow, so the plugin stops calling the gym listener while the
        // view is off screen.
        ServerTradingPlugin.Instance.removeAccountLoggedOnListener(gymLoggedOnListener);
    }

    @Override
    public void applyTemplate()
    {
        // The panel and header share the header color so the expanded panel blends into the
        // header.
        accountInfoPanel.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
        header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
        int textColor = StyleRepository.AppTemplate.getTextColor();
        tvTitle.setTextColor(textColor);
        accountInfoPanel.applyTemplate();
        lvMenu.setBackgroundColor(Color.TRANSPARENT);
        // A transparent cache color hint stops the ListView from painting an opaque background
        // behind rows while scrolling.
        lvMenu.setCacheColorHint(Color.TRANSPARENT);
        lvMenu.setDivider(new ColorDrawable(StyleRepository.AppTemplate.getDividerColor()));
        // Dividers are one pixel high, colored from the template.
        lvMenu.setDividerHeight(1);
        imgShowInfo.setColorFilter(StyleRepository.AppTemplate.getTintColor());
        drawer.applyTemplate();
        // Refreshes the bottom navigation bar so it picks up the same template colors.
        navigation.refresh();
    }

    @Override
    public void applyLocalization()
    {
        // On tablets the title is a fixed "More" label; on phones it holds the balance set by
        // updateAccountInfo, so only the panel is localized there.
        if (host.isTablet())
        {
            tvTitle.setText(Localizer.getValue("NAVIGATION_MORE", "More"));
        }
        else
        {
            accountInfoPanel.applyLocalization();
        }
        // The panel's action button is refreshed on both device types, because its text depends on
        // the account state as well as on the language.
        updateAccountActionButton();

        if (mAdapter != null)
        {
            // Rows read their labels through the adapter, so notifying it redraws them in the new
            // language.
            mAdapter.notifyDataSetChanged();
        }

        drawer.applyLocalization();
    }

    private void updateAccountActionButton()
    {
        accountInfoPanel.updateAccountActionButton();
    }

    private boolean isLiveMode()
    {
        // Only LIVE counts as live; any other trading mode takes the demo branch in getMenu.
        return ApplicationHost.getTradingMode() == TradingMode.LIVE;
    }

    public void updateAccountInfo()
    {
        // Pulls the default account on each call rather than keeping one, so the header follows
        // whichever account the plugin holds now.
        AccountImpl activeAccount = ServerTradingPlugin.Instance.getDefaultAccount();
        accountInfoPanel.updateAccountInfo(activeAccount);

        if (activeAccount != null)
        {
            double value = activeAccount.getACBalance();
            // A NaN balance shows "N/A"; otherwise it is formatted in the account's base currency,
            // so a balance of 1234.5 with a base currency code of USD is handed to
            // CurrencyFormatter as that value and code.
            tvTitle.setText(Double.isNaN(value) ? "N/A" : CurrencyFormatter.format(value, activeAccount.getBaseCurrencyCode()));

            // Offline accounts keep the badge in its waiting state; only online ones get type,
            // label and flag.
            if (activeAccount.isOnline())
            {
                accBadge.setToDefault();
                // Any account type other than DEMO is shown with the LIVE badge type.
                accBadge.setType(activeAccount.getAccountType() == AccountType.DEMO? AccountBadge.Type.DEMO : AccountBadge.Type.LIVE);
                accBadge.setText(activeAccount.getTradingAccountType().getDisplayText());
                accBadge.setFlag(activeAccount.getBaseCurrencyCode());
            }
            else
            {
                accBadge.startWaitAnimation(true);
            }
        }
        else
        {
            // With no default account the badge spins and resetAccountInfo overwrites the title
            // with the N/A text.
            accBadge.startWaitAnimation(true);
            resetAccountInfo();
        }

        // The selector adapter exists only after the accounts drawer has been opened once.
        if (accSelectorAdapter != null)
        {
            accSelectorAdapter.notifyDataSetChanged();
        }
    }

    public void resetAccountInfo()
    {
        // Fills the "%s - %s" pattern with the localized N/A text and the trading mode's enum
        // name, such as DEMO, so the header still shows which mode is active.
        tvTitle.setText(Localizer.format("%s - %s", Localizer.getValue("N/A", "N/A"), ApplicationHost.getTradingMode().name()));
        accountInfoPanel.resetAccountInfo();

        if (accSelectorAdapter != null)
        {
            accSelectorAdapter.notifyDataSetChanged();
        }
    }

    private void update()
    {
        // Rebuilds the item list from current state; the click handler and gym listener both use
        // this list afterwards.
        mMenu = getMenu();

        // The first visible row is read before the adapter is replaced and restored after, so
        // rebuilding the menu keeps the scroll position.
        int topIndex = lvMenu.getFirstVisiblePosition();
        mAdapter = new NavigationMenuAdapter(host, mMenu);
        lvMenu.setAdapter(mAdapter);
        lvMenu.setSelection(topIndex);

        // Re-applies list colors and dividers after the adapter swap.
        applyTemplate();
    }

    /**
     * Item list shown by the menu; the click handler looks items up by list position, so positions
     * must match the rows on screen.
     */
    private List<NavigationBar.NavigationItem> mMenu;
    private List<NavigationBar.NavigationItem> getMenu()
    {
        AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();
        // Counts as EQ when the default account is of EQ type, or when there is no account and the
        // asset is EQ, or whenever the feed is EQ; EQ hides the demo switch, TrendRisk Scanner,
        // Alarms and Reports.
        boolean isEQ = (account != null && account.getTradingAccountType() == AccountImpl.TradingAccountType.EQ) ||
                (account == null && ApplicationHost.isEQAsset()) || ApplicationHost.isEqFeed();

        List<NavigationBar.NavigationItem> menuItems = new ArrayList<>();
        // Example: demo mode, phone, not EQ, no region or funded-trader flags, account market type
        // other than 1 or 2 gives 14 items, starting Switch to Real Money, Signals, Traders Gym
        // and ending Privacy Policy, Logout.
        if (isLiveMode())
        {
            if (!isEQ)
            {
                // Both switch items carry the SWITCH_TO_LIVE action; the click handler reads the
                // trading mode to decide which way to switch, so this one leads to
                // doSwitchAction(DEMO).
                menuItems.add(new NavigationBar.NavigationItem("Switch to Demo", "", R.drawable.more_switch_demo, NavigationBar.Action.SWITCH_TO_LIVE, "SWITCH_DEMO", "", false));
            }
        }
        else
        {
            menuItems.add(new NavigationBar.NavigationItem("Switch to Real Money", "", R.drawable.more_switch_live, NavigationBar.Action.SWITCH_TO_LIVE, "SWITCH_LIVE", "", false));
        }

        // Signals appears only on phones and only when none of the Japan, South Africa or
        // funded-trader flags is set.
        if (!host.isTablet() && !ApplicationHost.isJapanUser() && !ApplicationHost.isSouthAfricaUser() && !ApplicationHost.getFundedTraderAcc())
        {
            menuItems.add(new NavigationBar.NavigationItem("Signals", "", R.drawable.signals, NavigationBar.Action.SIGNALS, "NAVIGATION_SIGNALS", "", true));
        }

        AccountImpl acc = null;
        acc = ServerTradingPlugin.Instance.getDefaultAccount();

        // The gym item needs a default account; when none exists yet, gymLoggedOnListener can add
        // it after log-on.
        if(!host.isTablet() && acc != null)
        {
            // Market types 1 and 2 get no gym item; the same test appears in gymLoggedOnListener
            // and the two must stay in step.
            if(acc.getAccountMarketType() != 2 && acc.getAccountMarketType() != 1)
            {
                menuItems.add(new NavigationBar.NavigationItem("Traders Gym", "", com.pridevia.core.R.drawable.gym, NavigationBar.Action.GYM, LocaleUtils.CurrentLanguageTokenKey.MORE_SWITCH_GYM.name(), "", true));
            }
        }

        if (!isEQ)
        {
            if (!ApplicationHost.isJapanUser()) {
                // The last argument is true on phones and false on tablets for most items from
                // here on.
                menuItems.add(new NavigationBar.NavigationItem("TrendRisk Scanner", "", R.drawable.more_trand_risk_scanner, NavigationBar.Action.TRENDRISK_SCANNER, "NAVIGATION_TRENDRISK_SCANNER", "", !host.isTablet()));
            }
            menuItems.add(new NavigationBar.NavigationItem("Alarms", "", R.drawable.more_alarms, NavigationBar.Action.ALARMS, "NAVIGATION_ALARMS", "", !host.isTablet()));
        }
        menuItems.add(new NavigationBar.NavigationItem("Account", "", R.drawable.more_account, NavigationBar.Action.ACCOUNT, "NAVIGATION_ACCOUNT", "", !host.isTablet()));
        if (!isEQ)
        {
            menuItems.add(new NavigationBar.NavigationItem("Reports", "", R.drawable.reports, NavigationBar.Action.REPORTS, "REPORTS", "", !host.isTablet()));
        }

        menuItems.add(new NavigationBar.NavigationItem("Settings", "", R.drawable.more_settings, NavigationBar.Action.SETTINGS, "NAVIGATION_SETTINGS", "", !host.isTablet()));
        if (!ApplicationHost.isJapanUser() && !ApplicationHost.getFundedTraderAcc())
        {
            menuItems.add(new NavigationBar.NavigationItem("Community", "", R.drawable.community_icon, NavigationBar.Action.COMMUNITY, "COMMUNITY_TITLE", "", !host.isTablet()));
        }
        menuItems.add(new NavigationBar.NavigationItem("Help", "", R.drawable.more_help, NavigationBar.Action.HELP, "NAVIGATION_HELP", "", !host.isTablet()));

        if (!ApplicationHost.getFundedTraderAcc())
        {
            menuItems.add(new NavigationBar.NavigationItem("Live Chat", "", R.drawable.more_live_chat, NavigationBar.Action.LIVE_CHAT, "NAVIGATION_LIVECHAT", "", !host.isTablet()));
            menuItems.add(new NavigationBar.NavigationItem("Leave Feedback", "", R.drawable.feedback, NavigationBar.Action.FEEDBACK, "NAVIGATION_FEEDBACK", "", !host.isTablet()));
        }

        menuItems.add(new NavigationBar.NavigationItem("Privacy Policy", "", R.drawable.info_circle, NavigationBar.Action.PRIVACY_POLICY, "PRIVACY_POLICY", "", !host.isTablet()));

        // Logout is always the last item, and the click handler never records it as the last
        // selection.
        menuItems.add(new NavigationBar.NavigationItem("Logout", "", R.drawable.more_logout, NavigationBar.Action.LOGOUT, "MORE_LOGOUT", "", false));

        return menuItems;
    }

    public void show()
    {
        // Registers this view with the host before anything else so the host treats it as the
        // current screen.
        host.setCurrentView(this);

        if (host.isTablet())
        {
            // Tablets hide the bottom navigation bar; phones show it with More selected.
            navigation.setVisibility(View.GONE);
        }
        else
        {
            navigation.setVisibility(View.VISIBLE);
            navigation.updateSelection(NavigationBar.Action.MORE);
        }

        // Panel visibility is restored from the flag the title panel's click handler saves in
        // DataRepository.
        if (DataRepository.isAccountInfoVisible())
        {
            accountInfoPanel.setVisibility(VISIBLE);
            imgShowInfo.setImageResource(R.drawable.ic_chevron_up);
        }
        else
        {
            accountInfoPanel.setVisibility(GONE);
            imgShowInfo.setImageResource(R.drawable.arrow_down_dark);
        }
        accountInfoPanel.updateSharedPosition();

        if (!host.isTablet())
        {
            updateAccountInfo();
            updateAccountActionButton();
        }
        else
        {
            // On tablets the panel, badge and expand arrow are hidden even if the saved flag said
            // visible.
            accountInfoPanel.setVisibility(View.GONE);
            accBadge.setVisibility(View.GONE);
            imgShowInfo.setVisibility(View.GONE);
        }
        // The menu is rebuilt on every show, since trading mode, account or flags may have changed
        // while a sub-view was open.
        update();
        // Adds the plugin listeners; on phones show() can run again when a sub-view's back button
        // fires, and the listeners are added once more then.
        activate();
        if (host.isTablet())
        {
            int selectedOption;
            // EQ and other modes keep separate remembered selections, since their menus have
            // different items at the same positions.
            if(NavigationBar.getGlobalMode() == NavigationBar.Mode.EQ)
            {
               selectedOption = DataRepository.lastSelectedEQMoreOption;
            }
            else
            {
               selectedOption = DataRepository.lastSelectedCFDMoreOption;
            }
            // Replays the click only when the remembered position is inside the new list and
            // differs from what the adapter last marked; for example a remembered 3 on a list of
            // 10 rows where the adapter marks 0 opens item 3, while a remembered 12 is ignored.
            if (mAdapter != null && mAdapter.getLastSelectedPosition() != selectedOption
                    && selectedOption >= 0 && selectedOption < lvMenu.getAdapter().getCount())
            {
                // A fresh row view is built for the click because the listener needs a view
                // argument; the handler below reads only the position.
                lvMenu.performItemClick(lvMenu.getAdapter().getView(selectedOption, null, null), selectedOption, lvMenu.getAdapter().getItemId(selectedOption));
            }
        }
    }

    @Override
    public void hide()
    {
        // Hiding only drops the listeners; the views and menu stay as they are for the next
        // show().
        deactivate();
    }

    @Override
    public void activate()
    {
        // Tablets hide the header panel, so no account listeners are added for them.
        if (!host.isTablet())
        {
            updateAccountActionButton();

            ServerTradingPlugin.Instance.addAccountReceivedListener(accountReceivedListener);
            ServerTradingPlugin.Instance.addPositionsListener(positionsListener);
            ServerTradingPlugin.Instance.addPositionChangedListener(listener);
            ServerTradingPlugin.Instance.addAccountLoggedOnListener(accountLoggedOnStateListener);
            ServerTradingPlugin.Instance.addAccountLoggedOffListener(accountLoggedOffStateListener);
            ServerTradingPlugin.Instance.addAccountLoggingFailListener(accountLoggingFailListener);
        }
    }

    @Override
    public void deactivate()
    {
        if (!host.isTablet())
        {
            ServerTradingPlugin.Instance.removeAccountReceivedListener(accountReceivedListener);
            ServerTradingPlugin.Instance.removePositionsListener(positionsListener);
            ServerTradingPlugin.Instance.removePositionChangedListener(listener);
            ServerTradingPlugin.Instance.removeAccountLoggedOnListener(accountLoggedOnStateListener);
            ServerTradingPlugin.Instance.removeAccountLoggedOffListener(accountLoggedOffStateListener);
            ServerTradingPlugin.Instance.removeAccountLoggingFailListener(accountLoggingFailListener);
        }

        // Runs on both device types, so a badge left spinning stops when the view is hidden.
        accBadge.clearLoaderState();
    }

    /**
     * These three call updateAccountInfo on whatever thread the plugin uses, unlike the log-on,
     * log-off and failure listeners below, which post to the UI thread.
     */
    AccountReceivedListener accountReceivedListener = account -> updateAccountInfo();

    PositionsListener positionsListener = () -> updateAccountInfo();

    PositionChangedListener listener = new PositionChangedListener()
    {
        @Override
        public void Action(PositionEntity position)
        {
            updateAccountInfo();
        }
    };

    /**
     * View updates are posted through host.runOnUiThread because these callbacks may not arrive on
     * the UI thread.
     */
    private AccountStateListener accountLoggedOnStateListener = account ->
    {
        host.runOnUiThread(() -> updateAccountInfo());
    };
    private AccountStateListener accountLoggedOffStateListener = account ->
    {
        host.runOnUiThread(() -> resetAccountInfo());
    };
    private AccountErrorListener accountLoggingFailListener = error ->
    {
        // A failed log-on clears the header the same way a log-off does.
        host.runOnUiThread(() -> resetAccountInfo());
    };

    private Observer liveDataObserver;
    private void addListeners()
    {
        // Toggles the account panel and saves the new state so show() can restore it; on tablets
        // taps are ignored.
        titlePanel.setOnClickListener(view -> {
            if (host.isTablet()) return;
            if (accountInfoPanel.getVisibility() == VISIBLE)
            {
                accountInfoPanel.setVisibility(GONE);
                imgShowInfo.setImageResource(R.drawable.arrow_down_dark);
                DataRepository.setAccountInfoVisible(false);
            }
            else
            {
                accountInfoPanel.setVisibility(VISIBLE);
                imgShowInfo.setImageResource(R.drawable.ic_chevron_up);
                DataRepository.setAccountInfoVisible(true);
            }
            // A new arrow image is set in both branches, so the tint is applied again after either
            // one.
            imgShowInfo.setColorFilter(StyleRepository.AppTemplate.getTintColor());
        });

        // After the host finishes its account action, show() rebuilds this screen.
        accountInfoPanel.setAccountActionListener(view -> MainHost.getInstance().onAccountAction(() -> show()));

        lvMenu.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes mMenu, which must still be the list the adapter shows.
            NavigationBar.Action action = mMenu.get(position).getAction();

            if(NavigationBar.getGlobalMode() == NavigationBar.Mode.EQ)
            {
                // Items that leave the More flow rather than open a sub-view are not remembered;
                // in EQ mode the switch item is still recorded, unlike the branch below.
                if( action != NavigationBar.Action.LIVE_CHAT && action != NavigationBar.Action.FEEDBACK && action != NavigationBar.Action.LOGOUT)
                {
                    ((NavigationMenuAdapter) lvMenu.getAdapter()).markLastSelectedPosition(position);
                    DataRepository.lastSelectedEQMoreOption = position;
                }
            }
            else{
                if( action != NavigationBar.Action.SWITCH_TO_LIVE && action != NavigationBar.Action.LIVE_CHAT && action != NavigationBar.Action.FEEDBACK && action != NavigationBar.Action.LOGOUT)
                {
                    ((NavigationMenuAdapter) lvMenu.getAdapter()).markLastSelectedPosition(position);
                    DataRepository.lastSelectedCFDMoreOption = position;
                }
            }
            switch (action)
            {
                case SIGNALS:
                    AnswersHelper.trackForSignals();
                    final SignalsView signalsView = new SignalsView(host, null);
                    signalsView.setBackButtonClickListener(() -> show());
                    signalsView.show(false);
                    break;
                case GYM:
                    // A null flag means the gym access check has not produced a value yet, and the
                    // click does nothing.
                    Boolean wasGymAccessChecked = viewModel.getShowUnlockOpenAccountDialog();
                    if (ServerTradingPlugin.Instance.getDefaultAccount() != null
                            && wasGymAccessChecked != null)
                    {
                        if (wasGymAccessChecked)
                        {
                            // The dialog's callback runs the account action, then closes the
                            // overlay on tablets or shows this screen again on phones; returning
                            // null satisfies the callback's return type.
                            new UnlockGymDialog(() -> {
                                MainHost.getInstance().onAccountAction(() -> {
                                    if (MainHost.getInstance().isTablet())
                                    {
                                        MainHost.getInstance().dismissOverlayPanel();
                                    }
                                    else
                                    {
                                        show();
                                    }
                                });
                                return null;
                            }).show(host.getSupportFragmentManager(), "");
                        }
                        else
                        {
                            // A pending simulation name wins; without one the gym opens on the
                            // view model's first instrument, passed under a different bundle key.
                            String initialSimulationToBeRun = viewModel.getInitialSimulationToBeRunName(null);
                            final RightAuxiliaryView rightAuxiliaryView = new RightAuxiliaryView(getContext(), null, NavGraphRoot.GYM_GRAPH,
                                    BundleKt.bundleOf(initialSimulationToBeRun != null ? new Pair<>("simulationNameKey", initialSimulationToBeRun) :
                                            new Pair<>("symbolNameKey", viewModel.getFirstInstrumentName())));
                            rightAuxiliaryView.show();
                            AnswersHelper.trackForEnteringGym(TraceNames.enter_gym_more.name());
                            TraceHandler.INSTANCE.createTrace(TraceNames.enter_gym_more.name());
                            // Creates and starts a trace named after the enter-gym-from-More
                            // event, right after the analytics event with the same name.
                            TraceHandler.INSTANCE.startTrace(TraceNames.enter_gym_more.name(),true);
                        }
                    }
                    break;
                case COMMUNITY:
                    final CommunityView communityView = new CommunityView(host,null);
                    communityView.setBackButtonClickListener(() -> show());
                    communityView.show(false);
                    break;
                case SWITCH_TO_LIVE:
                    // In demo mode the switch item hands off to the host's account action; in live
                    // mode it tears down state and switches to demo.
                    if (ApplicationHost.getTradingMode() == TradingMode.DEMO)
                    {
                        MainHost.getInstance().onAccountAction(() -> {
                            if (MainHost.getInstance().isTablet())
                            {
                                MainHost.getInstance().dismissOverlayPanel();
                            }
                            else
                            {
                                show();
                            }
                        });
                    }
                    else
                    {
                        doSwitchAction(MainHost.SwitchAction.DEMO);
                    }
                    break;
                case TRENDRISK_SCANNER:
                    final TrendRiskScannerView trendRiskScannerView = new TrendRiskScannerView(host, null);
                    trendRiskScannerView.setBackButtonClickListener(() -> show());
                    trendRiskScannerView.show();
                    break;
                case ALARMS:
                    final AlarmsView alarmsView = new AlarmsView(host, null);
                    alarmsView.setBackButtonClickListener(() -> show());
                    alarmsView.show();
                    break;
                case ACCOUNT:
                    final AccountView accountView = new AccountView(host, null);
                    accountView.setBackButtonClickListener(() -> show());
                    accountView.show();
                    break;
                case REPORTS:
                    final AccountDetailsView accountDetailsView = new AccountDetailsView(host, null);
                    accountDetailsView.setBackButtonClickListener(() -> show());
                    accountDetailsView.show();
                    break;
                case SETTINGS:
                    final SettingsView settingsView = new SettingsView(host, null);
                    settingsView.setBackButtonClickListener(() -> show());
                    settingsView.show();
                    break;
                case HELP:
                    final RightAuxiliaryView rightAuxiliaryView = new RightAuxiliaryView(getContext(), null, NavGraphRoot.HELP_GRAPH, null);
                    rightAuxiliaryView.show();
                    break;
                case PRIVACY_POLICY:
                    final PrivacyPolicyView privacyPolicyView = new PrivacyPolicyView(getContext(), null);
                    privacyPolicyView.setBackButtonClickListener(() -> show());
                    boolean isEQUser = false;
                    // The default account is read twice; when it is null the policy is shown for a
                    // non-EQ user.
                    if (ServerTradingPlugin.Instance.getDefaultAccount() != null)
                        isEQUser = (AccountImpl.TradingAccountType.EQ == ServerTradingPlugin.Instance.getDefaultAccount().getTradingAccountType());
                    privacyPolicyView.show(ApplicationHost.getUserIso(), isEQUser);
                    break;
                case LIVE_CHAT:
                    final AuxiliaryView auxiliaryView = new AuxiliaryView(getContext(), null, NavGraphRoot.LIVE_CHAT_GRAPH, null);
                    auxiliaryView.show();
                    break;
                case FEEDBACK:
                    final FeedbackView feedbackView = new FeedbackView(getContext(), null);
                    feedbackView.setBackButtonClickListener(() -> show());
                    feedbackView.show();
                    break;
                case LOGOUT:
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                    // Writes false under a key equal to the logged-in email in the default shared
                    // preferences before the session is torn down.
                    sharedPreferences.edit().putBoolean(ApplicationHost.LoginInfo.getEmail(), false).apply();
                    viewModel.reset();
                    // The view model is reset first, then doSwitchAction(LOGOFF) clears the rest
                    // and opens the login screen.
                    doSwitchAction(MainHost.SwitchAction.LOGOFF);
                    break;
            }
        });

        accBadge.setOnClickListener(v ->
        {
            // A new client is built per tap, and only the callbacks of this tap capture it.
            TMManager tmClient = new TMManager(EndPoint.getEndPoint());
            if (tfboAuthListener != null)
            {
                // Drops a listener left from an earlier tap that has not completed, so one auth
                // result does not open the drawer twice.
                DataRepository.Instance.removeTfboAuthListener(tfboAuthListener);
            }
            tfboAuthListener = tfboAuthResult ->
            {
                // Uses the session id and token from the auth result to fetch the user's
                // applications.
                tmClient.getAppsAsync(tfboAuthResult.getSessionId(), tfboAuthResult.getToken(), (RequestStatus<ApplicationInfoResult> applicationInfoRequestStatus) ->
                {
                    MainHost.getInstance().runOnUiThread(() ->
                    {
                        // The response may arrive off the UI thread, so the drawer and dialog are
                        // posted to the UI thread.
                        if (applicationInfoRequestStatus.isOk())
                        {
                            showAccountsDrawer(applicationInfoRequestStatus.getResult().getApplications());
                        }
                        else
                        {
                            host.showInfoDialog(applicationInfoRequestStatus.getException().getMessage(), null);
                            // On failure the error message is shown and the drawer still opens,
                            // with an empty application list.
                            showAccountsDrawer(Collections.emptyList());
                        }
                        DataRepository.Instance.removeTfboAuthListener(tfboAuthListener);
                        // Clearing the field lets the next tap skip the removal step.
                        tfboAuthListener = null;
                    });
                });
            };
            // The listener is registered before the auth request, so a result produced by that
            // request finds it in place.
            DataRepository.Instance.addTfboAuthListener(tfboAuthListener);

            host.requestTfboAuth();
        });

        // This listener is not removed in deactivate, only when the view leaves the window. It
        // therefore keeps adding the gym item while the view is hidden.
        gymLoggedOnListener = account -> {
            // Skips tablets, a null account and market types 1 and 2, matching the gym test in
            // getMenu.
            if (!host.isTablet())
            {
                if (account != null)
                {
                    if(account.getAccountMarketType() != 2 && account.getAccountMarketType() != 1)
                    {
                        // Adds the item only if no gym item is present, so repeated log-ons do not
                        // duplicate it.
                        if (mMenu.stream().noneMatch(navigationItem -> navigationItem.getAction() == NavigationBar.Action.GYM))
                        {
                            // Inserted at position 2, which is where getMenu puts it when both the
                            // switch item and Signals come before it.
                            mMenu.add(2,
                                    new NavigationBar.NavigationItem("Traders Gym", "", com.pridevia.core.R.drawable.gym, NavigationBar.Action.GYM, LocaleUtils.CurrentLanguageTokenKey.MORE_SWITCH_GYM.name(), "", true));
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        };
        ServerTradingPlugin.Instance.addAccountLoggedOnListener(gymLoggedOnListener);
    }

    /**
     * Assigned in addListeners; the attach and detach callbacks add and remove this same instance.
     */
    private AccountStateListener gymLoggedOnListener;

    private void showAccountsDrawer(List<ApplicationInfoResult.ApplicationInfo> applicationInfos)
    {
        // Logs a custom analytics event each time the drawer opens.
        AnswersHelper.trackCustomEvent("ttmobile_view_account_information");
        ListView accountsSelector = UIHelper.createAccountsSelector(host, drawer, applicationInfos,
                                                                    account -> {},
                                                                    () -> updateAccountInfo(),
                                                                    () -> show());
        // The selector view carries its adapter as its tag; keeping it lets updateAccountInfo and
        // resetAccountInfo refresh the drawer list.
        accSelectorAdapter = (AccountsSelectorAdapter) accountsSelector.getTag();

        drawer.show(accountsSelector);
    }

    /**
     * Null until the accounts drawer has been opened once.
     */
    private AccountsSelectorAdapter accSelectorAdapter;
    /**
     * Holds the auth listener of a tap in progress; null when no request is pending.
     */
    private TfboAuthListener tfboAuthListener;

    private UserAppsViewModel viewModel;

    private NavigationBar navigation;

    /**
     * Static, so any screen can call it; the teardown below runs for every action before the
     * switch picks what comes next.
     */
    public static void doSwitchAction(MainHost.SwitchAction action)
    {
        // Drops the current server connection before the caches are cleared.
        MainHost.connectionMgr.killConection(MainHost.connectionMgr.connection, false);

        // Clears the shared singletons in turn so no data from the old session or mode survives
        // into the next one.
        DataRepository.Instance.clear();
        ServerTradingPlugin.Instance.clear();
        SubscriptionManager.Instance.clear();
        AlarmsPlugin.Instance.clear();

        ApplicationDataStorage.getQuotesViewInstance().resetMarketTpe();

        ApplicationHost.setNeedsSubscription(false);

        MainHost.getInstance().resetRightView();
        MainHost.getInstance().dismissPopover();
        MainHost.getInstance().dismissFullscreenPanel();

        // Removes all WebView cookies, so web content starts without the old session's cookies.
        CookieManager.getInstance().removeAllCookie();

        MainHost.getInstance().resetPlatformType();

        ApplicationDataStorage.getConnectionFeedbackView().clearServerData();

        // Built before the switch because both mode branches persist the chosen mode with it.
        UserModeManager userModeManager = new UserModeManager(TradeInterceptorMobileApplication.getContext());

        switch (action)
        {
            case LOGOFF:
                Intent intent = new Intent(MainHost.getInstance(), LoginActivity.class);
                // The extra tells the login screen it was opened by a logout.
                intent.putExtra("after_logout", true);
                MainHost.getInstance().startActivity(intent);
                break;
            case DEMO:
                // The mode is set before the settings and user mode are stored, so both save DEMO;
                // the connection feedback view is then shown while a new connection is made.
                ApplicationHost.setTradingMode(TradingMode.DEMO);
                DataRepository.storeSettings();
                userModeManager.saveUserMode(ApplicationHost.LoginInfo.getEmail(), TradingMode.DEMO.toString());
                ApplicationDataStorage.getConnectionFeedbackView().show();
                break;
            case LIVE:
                // Same steps as DEMO for live mode, with the user mode saved before the settings.
                ApplicationHost.setTradingMode(TradingMode.LIVE);
                userModeManager.saveUserMode(ApplicationHost.LoginInfo.getEmail(), TradingMode.LIVE.toString());
                DataRepository.storeSettings();
                ApplicationDataStorage.getConnectionFeedbackView().show();
                break;
        }
    }
}
