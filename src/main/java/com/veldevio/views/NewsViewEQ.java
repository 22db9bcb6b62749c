/*
 * Shows a scrolling list of news items that can switch between top news and watchlist news, with
 * an account summary header on phones and a side reading panel on tablets. show() builds a fresh
 * adapter, registers listeners through activate(), reads the cached list for the current mode from
 * the repository's news requester, and passes it through applyFilter() into onNewsReceived().
 * onNewsReceived() fills the adapter and subscribes real-time prices for each item's market item.
 * Later pushes arrive through newsListener and take the same filter-then-receive path. hide()
 * calls deactivate(), which drops the listeners and price subscriptions and saves the scroll
 * position; the mode and saved offsets are static, so they carry over to the next instance.
 */
package com.veldevio.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.androidlog.Logger;
import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.core.utility.CurrencyFormatter;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.EQNews;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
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
import com.pridevia.veldevio.NewsRequester;
import com.pridevia.veldevio.TMManager;
import com.pridevia.veldevio.model.ApplicationInfoResult;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.adapters.AccountsSelectorAdapter;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.TfboAuthListener;
import com.pridevia.tradeinterceptormobile.utils.AnswersHelper;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.trading.api.accounts.AccountType;
import com.pridevia.util.ApplicationHost;
import com.veldevio.adapters.NewsAdapterEQ;
import com.veldevio.components.AccountBadge;
import com.veldevio.components.AccountInfoPanel;
import com.veldevio.components.Drawer;
import com.veldevio.components.LoadingPanel;
import com.veldevio.components.NavigationBar;
import com.veldevio.utils.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NewsViewEQ extends SingleItemView implements Template, LocalizedView, Hideable {

    private RelativeLayout header;
    private LinearLayout titlePanel;
    private AccountBadge accBadge;
    private ImageView imgShowInfo;
    private ImageButton btnFilter, btnMore;
    private TextView tvTitle;

    private AccountInfoPanel accountInfoPanel;

    private RelativeLayout switchPanelContainer;
    private RadioPanel switchPanel;
    private ListView lvNews;
    private LoadingPanel loadingPanel;
    private LinearLayout messagePanel;
    private ImageView messageIcon;
    private TextView tvMessage;
    private FrameLayout delayDataWrap;
    private TextView tvDelayed;

    private FrameLayout liveDataWrap;
    private TextView tvLiveData;

    private NavigationBar navigation;
    private Drawer drawer;

    private LinearLayout listPanel;
    private FrameLayout dataPanel;

    /**
     * m_dataAll holds the unfiltered list last taken from the requester, so a new filter can be
     * applied again without fetching. m_data is the filtered, reordered list that the adapter
     * shows and that openNews() indexes by list position.
     */
    private List<EQNews.News> m_data, m_dataAll;
    private NewsAdapterEQ m_adapter;

    private NewsContentView newsContentView;
    private TfboAuthListener tfboAuthListener;

    /**
     * Static, so the selected tab outlives this view instance; the constructor reads it to
     * preselect the switch panel, where 0 is top news and 1 is watchlist.
     */
    private static Mode mode = Mode.TOP_NEWS;
    /**
     * First visible position and the pixel offset of its top row, kept per mode so each tab
     * restores its own scroll. Example: if item 5 is first visible and its top sits at -40, show()
     * later calls setSelectionFromTop(5, -40) to put the list back there.
     */
    private static int fvpTop, fvpW;
    private static int scrollTop, scrollW;

    /**
     * Last article opened; the header's more button acts on it and does nothing while it is null.
     */
    private EQNews.News lastUsedNews;
    /**
     * Guards the tablet auto-open of the first article so it happens once per show(), whether the
     * list is ready when show() runs or arrives later through onNewsReceived().
     */
    private boolean initialArticleLoaded = false;

    private AccountsSelectorAdapter accSelectorAdapter;

    private Set<MarketItem> realtime = new HashSet<>();//keep a list of items, for which we want real time updates

    /**
     * Kept as fields so applyLocalization() can relabel the tabs after a language change.
     */
    private RadioPanel.RadioMember rmWatchlist, rmTopNews;

    /**
     * Every child is looked up before resetAccountInfo(), applyTemplate() and applyLocalization()
     * run, since those three dereference the fields; listeners are attached last. The order in
     * which the tabs are added fixes the index mapping used by the switch handler in
     * addListeners().
     */
    public NewsViewEQ(final Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        host.getLayoutInflater().inflate(R.layout.tm_newslayout, this);
        this.header = findViewById(R.id.header);
        this.titlePanel = findViewById(R.id.titlepanel);
        this.btnFilter = findViewById(R.id.header_button_right);
        this.btnMore = findViewById(R.id.header_button_more);
        this.tvTitle = findViewById(R.id.header_title);
        this.accBadge = findViewById(R.id.accBadge);
        this.imgShowInfo = findViewById(R.id.info);
        this.imgShowInfo.setImageResource(R.drawable.arrow_down_dark);

        this.accountInfoPanel = findViewById(R.id.accInfoPanel);
        this.accountInfoPanel.setVisibility(GONE);

        this.switchPanelContainer = findViewById(R.id.switchPanelContainer);
        this.switchPanel = findViewById(R.id.switchPanel);

        this.rmTopNews = new RadioPanel.RadioMember(0, Localizer.getValue("TOP_NEWS", "Top News"));
        this.switchPanel.addMember(this.rmTopNews);

        this.rmWatchlist = new RadioPanel.RadioMember(1, Localizer.getValue("WATCHLIST", "Watchlist"));
        this.switchPanel.addMember(this.rmWatchlist);

        this.switchPanel.setActiveIndex(mode == Mode.TOP_NEWS ? 0 : 1);

        this.lvNews = findViewById(R.id.list);

        this.loadingPanel = findViewById(R.id.loadingpanel);
        this.loadingPanel.setVisibility(GONE);

        this.messagePanel = findViewById(R.id.messagePanel);
        this.messageIcon = findViewById(R.id.msgIcon);
        this.tvMessage = findViewById(R.id.msg);

        this.delayDataWrap = findViewById(R.id.delayDataWrap);
        this.delayDataWrap.setVisibility(GONE);

        this.tvDelayed = findViewById(R.id.delaymessage);

        this.liveDataWrap = findViewById(R.id.liveDataWrap);
        this.liveDataWrap.setVisibility(GONE);

        this.tvLiveData = findViewById(R.id.livemessage);

        this.navigation = findViewById(R.id.navigation);
        this.drawer = findViewById(R.id.drawer);

        this.listPanel = findViewById(R.id.listpanel);
        this.dataPanel = findViewById(R.id.datapanel);

        this.resetAccountInfo();
        this.applyTemplate();
        this.applyLocalization();

        this.addListeners();
    }

    @Override
    public void applyTemplate() {
        // The account panel, header and switch strip share the header color so they read as one
        // band, and the list is made transparent below so this background shows through.
        this.setBackgroundColor(StyleRepository.AppTemplate.getContentOverride());
        this.accountInfoPanel.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
        this.header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
        this.switchPanelContainer.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());

        int headerTextColor = StyleRepository.AppTemplate.getTextColor();
        this.tvTitle.setTextColor(headerTextColor);

        this.accountInfoPanel.applyTemplate();

        if (StyleRepository.isLightTemplate()) {
            this.switchPanel.setTheme(RadioPanel.Theme.WHITE);
        } else {
            this.switchPanel.setTheme(RadioPanel.Theme.DARK);
        }

        this.lvNews.setBackgroundColor(Color.TRANSPARENT);
        this.lvNews.setCacheColorHint(Color.TRANSPARENT);
        this.lvNews.setDivider(null);

        int btnColor = StyleRepository.AppTemplate.getTintColor();

        this.imgShowInfo.setColorFilter(btnColor);

        this.btnFilter.setColorFilter(btnColor);
        this.btnMore.setColorFilter(btnColor);

        this.messageIcon.setColorFilter(headerTextColor);
        this.tvMessage.setTextColor(headerTextColor);

        int sectorBg = StyleRepository.AppTemplate.getSectorBackgroundColor();
        this.delayDataWrap.setBackgroundColor(sectorBg);

        this.liveDataWrap.setBackgroundColor(sectorBg);

        int sectorTextColor = StyleRepository.AppTemplate.getSectorTextColor();

        this.tvDelayed.setTextColor(sectorTextColor);

        // getCompoundDrawablesRelative() returns four slots (start, top, end, bottom) with null
        // for sides without an icon, hence the null check; SRC_IN recolors each icon's opaque
        // pixels to the sector text color.
        for (Drawable drawable : this.tvDelayed.getCompoundDrawablesRelative()) {
            if (drawable != null) {
                drawable.setColorFilter(sectorTextColor, PorterDuff.Mode.SRC_IN);
            }
        }

        this.tvLiveData.setTextColor(sectorTextColor);
        for (Drawable drawable : this.tvLiveData.getCompoundDrawablesRelative()) {
            if (drawable != null) {
                drawable.setColorFilter(sectorTextColor, PorterDuff.Mode.SRC_IN);
            }
        }

        this.drawer.applyTemplate();
        this.navigation.refresh();
        this.loadingPanel.applyTemplate();
    }

    @Override
    public void applyLocalization() {
        // Tablets show a fixed title; phones use the title for the balance (see updateAccountInfo)
        // and localize the account panel instead.
        if (host.isTablet()) {
            this.tvTitle.setText(Localizer.getValue("NAVIGATION_NEWS", "News"));
        } else {
            this.accountInfoPanel.applyLocalization();
        }
        this.tvMessage.setText(Localizer.getValue("FC_NEWS_NO_NEWS_TITLE", "You have no news."));

        // Only FC and SA feeds set a delay text; on any other feed the label keeps whatever text
        // it already has.
        if (ApplicationHost.isFCFeed()) {
            this.tvDelayed.setText(Localizer.getValue("AU_FEED_DELAYED", "All market data delayed by 20 minutes"));
        } else if (ApplicationHost.isSAFeed()) {
            this.tvDelayed.setText(Localizer.getValue("SA_FEED_DELAYED", "All market data delayed by 15 minutes"));
        }

        this.tvLiveData.setText(Localizer.getValue("LIVE_DATA", "Live data"));

        this.updateAccountActionButton();

        this.drawer.applyLocalization();
        this.loadingPanel.applyLocalization();

        this.rmTopNews.setText(Localizer.getValue("TOP_NEWS", "Top News"));
        this.rmWatchlist.setText(Localizer.getValue("WATCHLIST", "Watchlist"));
    }

    // region Account Info

    private void updateAccountActionButton() {
        accountInfoPanel.updateAccountActionButton();
    }

    /**
     * Refreshes the header from the plugin's default account. On phones the title becomes the
     * balance formatted in the account's base currency, or "N/A" when the balance is NaN. The
     * badge shows type, trading account text and currency flag only while the account is online;
     * otherwise it runs its wait animation. With no account at all, the title and panel are also
     * reset.
     */
    public void updateAccountInfo() {
        AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();
        accountInfoPanel.updateAccountInfo(account);

        if (account != null) {
            if (!host.isTablet()) {
                double balance = account.getACBalance();
                String balanceText = Double.isNaN(balance) ? "N/A" : CurrencyFormatter.format(balance, account.getBaseCurrencyCode());
                this.tvTitle.setText(balanceText);
            }

            if (account.isOnline()) {
                accBadge.setToDefault();
                accBadge.setType(account.getAccountType() == AccountType.DEMO
                        ? AccountBadge.Type.DEMO
                        : AccountBadge.Type.LIVE);
                accBadge.setText(account.getTradingAccountType().getDisplayText());
                accBadge.setFlag(account.getBaseCurrencyCode());
            } else {
                accBadge.startWaitAnimation(true);
            }
        } else {
            accBadge.startWaitAnimation(true);
            resetAccountInfo();
        }

        // Data banners apply only to EQ feeds. Tablets on the SA feed show neither banner;
        // otherwise premium shows the live banner and non-premium shows the delayed one, so
        // exactly one of the two is visible. Any other feed hides both.
        if (ApplicationHost.isEqFeed()) {
            if (host.isTablet()) {
                if (ApplicationHost.isSAFeed()) {
                    delayDataWrap.setVisibility(GONE);
                    liveDataWrap.setVisibility(GONE);
                } else {
                    boolean premium = ApplicationHost.isEqPremium();
                    delayDataWrap.setVisibility(premium ? GONE : VISIBLE);
                    liveDataWrap.setVisibility(premium ? VISIBLE : GONE);
                }
            } else {
                boolean premium = ApplicationHost.isEqPremium();
                delayDataWrap.setVisibility(premium ? GONE : VISIBLE);
                liveDataWrap.setVisibility(premium ? VISIBLE : GONE);
            }
        } else {
            delayDataWrap.setVisibility(GONE);
            liveDataWrap.setVisibility(GONE);
        }

        // The adapter exists only after the accounts drawer has been opened once; refreshing it
        // keeps the drawer's rows in step with the header.
        if (accSelectorAdapter != null)
            accSelectorAdapter.notifyDataSetChanged();
    }

    /**
     * The phone title falls back to the localized N/A text and the trading mode's enum name,
     * joined through the "%s - %s" pattern.
     */
    public void resetAccountInfo() {
        if (!host.isTablet()) {
            this.tvTitle.setText(Localizer.format("%s - %s", Localizer.getValue("N/A", "N/A"), ApplicationHost.getTradingMode().name()));
        }

        accountInfoPanel.resetAccountInfo();

        if (accSelectorAdapter != null)
            accSelectorAdapter.notifyDataSetChanged();
    }

    // endregion

    public void show() {
        // Makes this the host's current view, then lays out for the device. Tablets hide the
        // bottom navigation and reveal the data panel beside a list fixed at 360 dp wide; phones
        // hide the data panel and select the news entry in the navigation bar.
        this.host.setCurrentView(this);

        if (this.host.isTablet()) {
            this.header.setVisibility(ApplicationHost.isSAFeed() ? GONE : VISIBLE);
            this.navigation.setVisibility(GONE);
            if (ApplicationHost.isEqFeed()) {
                this.host.setRightPanelFullscreen(true, false);
            }

            this.dataPanel.setVisibility(VISIBLE);

            ViewGroup.LayoutParams lay = this.listPanel.getLayoutParams();
            lay.width = UIHelper.getPXFromDP(host, 360);
            this.listPanel.setLayoutParams(lay);
        } else {
            this.dataPanel.setVisibility(GONE);

            this.navigation.setVisibility(VISIBLE);
            this.navigation.updateSelection(NavigationBar.Action.NEWS_EQ);
        }

        NavigationBar.clearBadge(NavigationBar.Action.NEWS_EQ);

        // Only the SA feed offers the watchlist tab. On any other feed the switch is hidden and
        // the mode is forced back to top news, which also decides which saved scroll position is
        // restored below.
        if (!ApplicationHost.isSAFeed()) {
            this.switchPanelContainer.setVisibility(GONE);
            mode = Mode.TOP_NEWS;
        }

        // Setup adapter
        m_adapter = new NewsAdapterEQ(host, new ArrayList<>(), NewsAdapterEQ.Mode.FULL);
        // A new adapter is built on each show(), so rows from any earlier call are dropped. Its
        // more-click handler opens a context menu whose back button returns here by calling show()
        // again.
        this.lvNews.setAdapter(m_adapter);
        this.m_adapter.setMoreClickedListener(news -> {
            NewsContextMenu menu = new NewsContextMenu(NewsViewEQ.this.host);
            menu.setBackButtonClickListener(() -> NewsViewEQ.this.show());
            menu.show(news);
        });

        // Refresh account information visibility
        if (DataRepository.isAccountInfoVisible()) {
            this.accountInfoPanel.setVisibility(VISIBLE);
            this.imgShowInfo.setImageResource(R.drawable.ic_chevron_up);
        } else {
            this.accountInfoPanel.setVisibility(GONE);
            this.imgShowInfo.setImageResource(R.drawable.arrow_down_dark);
        }

        this.accountInfoPanel.updateSharedPosition();

        // On tablets the account header pieces are hidden outright, overriding the stored
        // visibility applied just above.
        if (!this.host.isTablet()) {
            this.updateAccountInfo();
            this.updateAccountActionButton();
        } else {
            this.accountInfoPanel.setVisibility(GONE);
            this.accBadge.setVisibility(GONE);
            this.imgShowInfo.setVisibility(GONE);
        }

        // The filter button is shown on every feed except SA; the more button is shown only on FC.
        this.btnFilter.setVisibility(ApplicationHost.isSAFeed() ? GONE : VISIBLE);
        this.btnMore.setVisibility(ApplicationHost.isFCFeed() ? VISIBLE : GONE);

        // Listeners are registered before the cached list is read, so a push arriving after this
        // point still reaches newsListener.
        this.activate();

        // When the requester reports the current mode's list as empty, the loading panel stays up
        // until newsListener delivers data; otherwise the cached list is filtered and shown right
        // away.
        boolean dataIsEmpty;
        if (mode == Mode.TOP_NEWS) {
            m_dataAll = DataRepository.Instance.getNewsRequester().getNews();
            dataIsEmpty = DataRepository.Instance.getNewsRequester().isEmpty();
        } else {
            m_dataAll = DataRepository.Instance.getNewsRequester().getWatchlistNews();
            dataIsEmpty = DataRepository.Instance.getNewsRequester().isEmptyForWatchlist();
        }

        if (dataIsEmpty) {
            this.loadingPanel.setVisibility(VISIBLE);
        } else {
            NewsRequester.Filter filter = DataRepository.Instance.getNewsRequester().getFilter();
            this.onNewsReceived(this.applyFilter(this.m_dataAll, filter));
        }

        // Restores the scroll saved for this mode, either by deactivate() or by the tab switch
        // handler.
        if (mode == Mode.TOP_NEWS) {
            this.lvNews.setSelectionFromTop(fvpTop, scrollTop);
        } else {
            this.lvNews.setSelectionFromTop(fvpW, scrollW);
        }

        // Tablets open the first article into the data panel as soon as rows are present. When
        // there are none yet, the flag is cleared so onNewsReceived() opens it on first arrival.
        if (host.isTablet() && (m_data != null) && (m_data.size() > 0)) {
            this.openNews(0);
            this.initialArticleLoaded = true;
        } else {
            this.initialArticleLoaded = false;
        }
    }

    @Override
    public void hide() {
        // Hiding only unregisters listeners and saves state through deactivate(); the views and
        // adapter stay as they are.
        this.deactivate();
    }

    private void showNoDataPanel() {
        this.messagePanel.setVisibility(VISIBLE);
    }

    private void hideNoDataPanel() {
        this.messagePanel.setVisibility(GONE);
    }

    /**
     * On the SA feed the list is only reversed, in a new list, and the filter is ignored. On other
     * feeds the given list itself is reversed before filtering, so the caller's list ends up in
     * the new order. An item is kept only when the filter accepts both its type and its priority.
     * Example: items A, B, C where B's priority is not accepted give the result [C, A].
     */
    private List<EQNews.News> applyFilter(List<EQNews.News> newsList, NewsRequester.Filter filter) {
        if (ApplicationHost.isSAFeed()) {
            // Reverse order on a copy
            List<EQNews.News> news = new ArrayList<>(newsList);
            Collections.reverse(news);
            return news;
        } else {
            // Reverse order in place and apply filter
            Collections.reverse(newsList);

            List<EQNews.News> news = new ArrayList<>();
            for (EQNews.News item : newsList) {
                if (!filter.hasType(item.getType())) continue;
                if (!filter.hasPriority(item.getPriority())) continue;
                news.add(item);
            }
            return news;
        }
    }

    /**
     * Replaces the adapter's content with the given list, hides the loading panel and toggles the
     * empty message. It then subscribes real-time prices for market items not yet in realtime.
     */
    private void onNewsReceived(List<EQNews.News> newsList) {
        //clear holder's resources
        m_adapter.clearViewHolderData();

        this.loadingPanel.setVisibility(GONE);

        if (m_adapter != null) {
            m_data = newsList;
            // Notifications are switched off during clear() and addAll() so the list redraws once,
            // on the explicit notifyDataSetChanged() that follows.
            m_adapter.setNotifyOnChange(false);
            m_adapter.clear();
            m_adapter.addAll(m_data);
            m_adapter.setNotifyOnChange(true);

            m_adapter.notifyDataSetChanged();

            // Covers the tablet case where the list was still empty when show() ran.
            if (host.isTablet() && !initialArticleLoaded && newsList.size() > 0) {
                this.openNews(0);
                initialArticleLoaded = true;
            }

            if (newsList.size() == 0)
                showNoDataPanel();
            else
                hideNoDataPanel();
        }

        // Only market items not already tracked are subscribed, so a repeat delivery of the same
        // news adds no second subscription. Items without a market item are logged as errors and
        // skipped.
        List<MarketItem> needToSub = new ArrayList<>();
        for (EQNews.News item : newsList) {
            MarketItem mi = item.getMarketItem();

            if ((mi != null) && (!realtime.contains(mi))) {
                realtime.add(mi);
                needToSub.add(mi);
            }

            if (mi == null) {
                Logger.write(Logger.Condition.ERROR, item.toString());
            }
        }

        // The subscribe call is skipped when every item was already tracked.
        if (needToSub.size() != 0)
            SubscriptionManager.Instance.subscribeRealTime(needToSub);
    }

    // region Listeners

    @Override
    public void activate() {
        // News and price listeners are registered on every device. Account, position and logon
        // listeners are registered only on phones, where the header shows account data. Each
        // registration here has a matching removal in deactivate().
        DataRepository.Instance.getNewsRequester().addNewsListener(this.newsListener);
        SubscriptionManager.Instance.addRealtimeListener(this.priceQuoteListener);

        if (!this.host.isTablet()) {
            this.updateAccountActionButton();
            ServerTradingPlugin.Instance.addAccountReceivedListener(this.accountReceivedListener);
            ServerTradingPlugin.Instance.addPositionsListener(this.positionsListener);
            ServerTradingPlugin.Instance.addPositionChangedListener(this.listener);
            ServerTradingPlugin.Instance.addAccountLoggedOnListener(this.accountLoggedOnStateListener);
            ServerTradingPlugin.Instance.addAccountLoggedOffListener(this.accountLoggedOffStateListener);
            ServerTradingPlugin.Instance.addAccountLoggingFailListener(this.accountLoggingFailListener);
        }
    }

    @Override
    public void deactivate() {
        // Mirrors activate(), then unsubscribes every market item collected in realtime and
        // empties the set, so the next onNewsReceived() subscribes all items afresh.
        DataRepository.Instance.getNewsRequester().removeNewsListener(this.newsListener);
        SubscriptionManager.Instance.removeRealtimeListener(this.priceQuoteListener);

        if (!this.host.isTablet()) {
            ServerTradingPlugin.Instance.removeAccountReceivedListener(this.accountReceivedListener);
            ServerTradingPlugin.Instance.removePositionsListener(this.positionsListener);
            ServerTradingPlugin.Instance.removePositionChangedListener(this.listener);
            ServerTradingPlugin.Instance.removeAccountLoggedOnListener(this.accountLoggedOnStateListener);
            ServerTradingPlugin.Instance.removeAccountLoggedOffListener(this.accountLoggedOffStateListener);
            ServerTradingPlugin.Instance.removeAccountLoggingFailListener(this.accountLoggingFailListener);
        }

        this.accBadge.clearLoaderState();

        SubscriptionManager.Instance.unsubscribeRealTime(new ArrayList<>(realtime));
        realtime.clear();

        // Saves the scroll of the current mode: the first visible position, and the top pixel
        // offset of the first child or 0 when the list has no children.
        if (mode == Mode.TOP_NEWS) {
            fvpTop = lvNews.getFirstVisiblePosition();
            scrollTop = lvNews.getChildCount() > 0 ? lvNews.getChildAt(0).getTop() : 0;
        } else {
            fvpW = lvNews.getFirstVisiblePosition();
            scrollW = lvNews.getChildCount() > 0 ? lvNews.getChildAt(0).getTop() : 0;
        }
    }

    /**
     * && binds tighter than ||, so a delivery is taken either when requestType is empty and the
     * mode is top news, or when it equals the watchlist request type and the mode is watchlist.
     * Other deliveries are ignored. Accepted lists replace m_dataAll and go through the current
     * filter.
     */
    private NewsRequester.NewsListener newsListener = (news, requestType) -> {
        if (TextUtils.isEmpty(requestType) && mode == Mode.TOP_NEWS || requestType.equals("watchlistNewsRequest") && mode == Mode.WATCHLIST) {
            m_dataAll = news;
            onNewsReceived(applyFilter(news, DataRepository.Instance.getNewsRequester().getFilter()));
        }
    };

    /**
     * Account and position changes redraw the header through updateAccountInfo(), on whatever
     * thread delivers them.
     */
    AccountReceivedListener accountReceivedListener = impl -> {
        updateAccountInfo();
    };

    PositionsListener positionsListener = () -> {
        updateAccountInfo();
    };

    PositionChangedListener listener = new PositionChangedListener() {
        @Override
        public void Action(PositionEntity position) {
            updateAccountInfo();
        }
    };

    /**
     * Logon state and failure callbacks are posted to the UI thread before touching views. Logon
     * refreshes the header; logoff and failure reset it.
     */
    private AccountStateListener accountLoggedOnStateListener = impl -> host.runOnUiThread(this::updateAccountInfo);

    private AccountStateListener accountLoggedOffStateListener = impl -> host.runOnUiThread(this::resetAccountInfo);

    private AccountErrorListener accountLoggingFailListener = reason -> host.runOnUiThread(this::resetAccountInfo);

    /**
     * Any quote makes the list rebind its visible rows and is passed on to the content view kept
     * on tablets, both on the UI thread.
     */
    SubscriptionManager.PriceQuoteListener priceQuoteListener = quote -> host.runOnUiThread(() -> {
        if (m_adapter != null) {
            m_adapter.doViewHolderUpdate();
        }
        if (newsContentView != null) {
            newsContentView.update(quote);
        }
    });
    // endregion

    private void addListeners() {
        // On phones the title toggles the account panel and saves the choice in DataRepository so
        // show() restores it. The arrow icon flips to match, and the tint is applied again
        // afterwards.
        titlePanel.setOnClickListener(v -> {
            if (!NewsViewEQ.this.host.isTablet()) {
                if (accountInfoPanel.getVisibility() == VISIBLE) {
                    accountInfoPanel.setVisibility(GONE);
                    imgShowInfo.setImageResource(R.drawable.arrow_down_dark);
                    DataRepository.setAccountInfoVisible(false);
                } else {
                    accountInfoPanel.setVisibility(VISIBLE);
                    imgShowInfo.setImageResource(R.drawable.ic_chevron_up);
                    DataRepository.setAccountInfoVisible(true);
                }

                imgShowInfo.setColorFilter(StyleRepository.AppTemplate.getTintColor());
            }
        });

        // The filter screen's apply callback stores the filter in the requester, refilters the
        // last unfiltered list, then returns here through show().
        btnFilter.setOnClickListener(v -> {
            NewsFilterViewEQ view = new NewsFilterViewEQ(host, null);
            view.setBackButtonClickListener(NewsViewEQ.this::show);
            view.setApplyFilterListener(filter -> {
                DataRepository.Instance.getNewsRequester().updateFilter(filter);
                onNewsReceived(applyFilter(m_dataAll, filter));
                NewsViewEQ.this.show();
            });
            view.show();
        });

        btnMore.setOnClickListener(view -> {
            if (lastUsedNews != null) {
                NewsContextMenu menu = new NewsContextMenu(NewsViewEQ.this.host);
                menu.setBackButtonClickListener(() -> NewsViewEQ.this.show());
                menu.show(lastUsedNews);
            }
        });

        accountInfoPanel.setAccountActionListener(view -> MainHost.getInstance().onAccountAction(() -> NewsViewEQ.this.show()));

        // The click position is used directly as the index into m_data in openNews().
        lvNews.setOnItemClickListener((parent, view, position, id) -> NewsViewEQ.this.openNews(position));

        // Any pending auth listener is removed first, so only one waits at a time. The new
        // listener fetches the account's applications with the session and token, then on the UI
        // thread opens the drawer with them. On failure it shows the error message and opens the
        // drawer with an empty list. Either way it unregisters itself. It is registered before
        // requestTfboAuth() so it is in place when the auth result arrives.
        accBadge.setOnClickListener(view -> {
            final TMManager tmService = new TMManager(EndPoint.getEndPoint());

            if (NewsViewEQ.this.tfboAuthListener != null) {
                DataRepository.Instance.removeTfboAuthListener(NewsViewEQ.this.tfboAuthListener);
            }

            tfboAuthListener = auth -> tmService.getAppsAsync(auth.getSessionId(), auth.getToken(), status -> MainHost.getInstance().runOnUiThread(() -> {
                if (status.isOk()) {
                    showAccountsDrawer(status.getResult().getApplications());
                } else {
                    host.showInfoDialog(status.getException().getMessage(), null);
                    showAccountsDrawer(Collections.<ApplicationInfoResult.ApplicationInfo>emptyList());
                }
                DataRepository.Instance.removeTfboAuthListener(NewsViewEQ.this.tfboAuthListener);
                NewsViewEQ.this.tfboAuthListener = null;
            }));

            DataRepository.Instance.addTfboAuthListener(NewsViewEQ.this.tfboAuthListener);
            NewsViewEQ.this.host.requestTfboAuth();
        });

        // Index 0 is top news and 1 is watchlist, matching the order the members were added in the
        // constructor. Each branch saves the scroll of the tab being left. It then shows the
        // cached list for the new tab, or an empty list with the loading panel until newsListener
        // fills it. Finally it restores the new tab's saved scroll.
        switchPanel.setOnItemClickListener(index -> {
            m_adapter.clearViewHolderData();
            switch (index) {
                case 0: {
                    // Switch to top news mode
                    mode = Mode.TOP_NEWS;
                    fvpW = lvNews.getFirstVisiblePosition();
                    scrollW = lvNews.getChildCount() > 0 ? lvNews.getChildAt(0).getTop() : 0;

                    if (DataRepository.Instance.getNewsRequester().isEmpty()) {
                        loadingPanel.setVisibility(VISIBLE);

                        if (m_adapter != null) {
                            m_data = new ArrayList<>();
                            m_adapter.setNotifyOnChange(false);
                            m_adapter.clear();
                            m_adapter.setNotifyOnChange(true);
                            m_adapter.notifyDataSetChanged();
                        }
                    } else {
                        m_dataAll = DataRepository.Instance.getNewsRequester().getNews();
                        NewsRequester.Filter filter = DataRepository.Instance.getNewsRequester().getFilter();
                        NewsViewEQ.this.onNewsReceived(NewsViewEQ.this.applyFilter(m_dataAll, filter));
                    }

                    lvNews.setSelectionFromTop(fvpTop, scrollTop);
                }
                break;

                case 1: {
                    //Switch to watchlist mode
                    mode = Mode.WATCHLIST;
                    fvpTop = lvNews.getFirstVisiblePosition();
                    scrollTop = lvNews.getChildCount() > 0 ? lvNews.getChildAt(0).getTop() : 0;

                    if (DataRepository.Instance.getNewsRequester().isEmptyForWatchlist()) {
                        loadingPanel.setVisibility(VISIBLE);

                        if (m_adapter != null) {
                            m_data = new ArrayList<>();
                            m_adapter.setNotifyOnChange(false);
                            m_adapter.clear();
                            m_adapter.setNotifyOnChange(true);
                            m_adapter.notifyDataSetChanged();
                        }
                    } else {
                        m_dataAll = DataRepository.Instance.getNewsRequester().getWatchlistNews();
                        NewsRequester.Filter filter = DataRepository.Instance.getNewsRequester().getFilter();
                        NewsViewEQ.this.onNewsReceived(NewsViewEQ.this.applyFilter(m_dataAll, filter));
                    }

                    lvNews.setSelectionFromTop(fvpW, scrollW);
                }
                break;
            }
        });
    }

    /**
     * Opens the side drawer with an account selector built by UIHelper. Its selection callback
     * does nothing here; the other two refresh the header and call show(). The selector's adapter
     * is read from the list's tag and kept so later account updates refresh it.
     */
    private void showAccountsDrawer(List<ApplicationInfoResult.ApplicationInfo> applications) {
        AnswersHelper.trackCustomEvent("ttmobile_view_account_information");

        ListView lvAcc = UIHelper.createAccountsSelector(host,
                drawer,
                applications,
                (a) -> {

                },
                () -> updateAccountInfo(),
                () -> show());

        this.accSelectorAdapter = (AccountsSelectorAdapter) lvAcc.getTag();

        drawer.show(lvAcc);
    }

    /**
     * index must be a valid position in m_data. The item is marked read and rows are rebound so
     * its read state shows. Tablets load the article into dataPanel, keep the content view for
     * live quotes and highlight the row by id. Phones open it as its own screen whose back button
     * calls show().
     */
    private void openNews(int index) {
        this.lastUsedNews = m_data.get(index);

        DataRepository.Instance.getNewsRequester().markRead(lastUsedNews);
        m_adapter.doViewHolderUpdate();

        NewsContentView newsView = new NewsContentView(host, null);

        if (host.isTablet()) {
            this.newsContentView = newsView;
        }

        newsView.setBackButtonClickListener(this::show);

        if (host.isTablet()) {
            newsView.loadInPanel(lastUsedNews, dataPanel);
        } else {
            newsView.loadNews(lastUsedNews);
        }

        if (host.isTablet()) {
            m_adapter.markLastSelectedId(lastUsedNews.getId());
        }
    }

    @Override
    public LayoutAction getLayoutAction() {
        // Tablets place this view on the right; phones keep the base class's choice.
        return host.isTablet()
                ? LayoutAction.Right
                : super.getLayoutAction();
    }

    /**
     * Selects which requester list the view shows; tab index 0 maps to TOP_NEWS and 1 to
     * WATCHLIST.
     */
    private enum Mode {
        TOP_NEWS,
        WATCHLIST
    }
}
