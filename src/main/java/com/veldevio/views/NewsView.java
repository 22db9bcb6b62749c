/*
 * Shows a news list that switches between two feeds: when ApplicationHost.isJapanUser() is true it
 * binds generic news items from DataRepository, otherwise article wraps, and tapping a row opens
 * its HTML in a NewsContentView whose back button returns here through show(). On phones the
 * header also carries an account summary that ServerTradingPlugin listeners keep current; on
 * tablets that header is hidden and an article opens automatically once the list has items. show()
 * builds a fresh adapter and ends in activate(), which registers the listeners. hide() calls
 * deactivate(), which removes them and saves the scroll position.
 */
package com.veldevio.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.core.utility.CurrencyFormatter;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.GenericNews;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.listeners.AccountErrorListener;
import com.pridevia.server.trading.listeners.AccountReceivedListener;
import com.pridevia.server.trading.listeners.AccountStateListener;
import com.pridevia.server.trading.listeners.PositionChangedListener;
import com.pridevia.server.trading.listeners.PositionsListener;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.veldevio.EndPoint;
import com.pridevia.veldevio.TMManager;
import com.pridevia.veldevio.model.ApplicationInfoResult;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.adapters.AccountsSelectorAdapter;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.GenericNewsReceivedListener;
import com.pridevia.tradeinterceptormobile.listeners.NewsReceivedListener;
import com.pridevia.tradeinterceptormobile.listeners.TfboAuthListener;
import com.pridevia.tradeinterceptormobile.utils.AnswersHelper;
import com.pridevia.tradeinterceptormobile.utils.ArticleWrap;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.trading.api.accounts.AccountType;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.TradingMode;
import com.veldevio.adapters.GenericNewsAdapter;
import com.veldevio.adapters.NewsAdapter;
import com.veldevio.components.AccountBadge;
import com.veldevio.components.AccountInfoPanel;
import com.veldevio.components.Drawer;
import com.veldevio.components.LoadingPanel;
import com.veldevio.components.NavigationBar;
import com.veldevio.utils.UIHelper;

import java.util.Collections;
import java.util.List;

public class NewsView extends SingleItemView implements Template, LocalizedView, Hideable {
    /**
     * Static, so the position saved by deactivate() carries over to any later NewsView; fvpTop is
     * the first visible row index and scrollTop that row's pixel offset from the list top, both
     * zero until the first deactivate().
     */
    private static int fvpTop, scrollTop;

    /**
     * Only one adapter and list pair is built per show(), chosen by isJapanUser(), so the other
     * pair may stay null; updateNewsView checks for that.
     */
    private NewsAdapter m_adapter;
    private GenericNewsAdapter m_generic_adapter;
    private List<ArticleWrap> m_data;
    private List<GenericNews.News> m_generic_data;

    private TfboAuthListener tfboAuthListener;
    private AccountsSelectorAdapter accSelectorAdapter;

    /**
     * Set once a tablet has opened an article for the current adapter, so updateNewsView opens row
     * 0 only the first time news arrives.
     */
    private boolean initialArticleLoaded = false;
    /**
     * Both news callbacks just refresh the list; they are added in activate() and removed in
     * deactivate(), so only a shown view reacts.
     */
    private NewsReceivedListener newsReceived = article -> updateNewsView();
    private GenericNewsReceivedListener genericNewsReceivedListener = article -> updateNewsView();

    /**
     * Registered only on phones; any account event rebuilds the header summary.
     */
    AccountReceivedListener accountReceivedListener = acc -> updateAccountInfo();

    PositionsListener positionsListener = () -> updateAccountInfo();

    PositionChangedListener listener = new PositionChangedListener() {
        @Override
        public void Action(PositionEntity pos) {
            updateAccountInfo();
        }
    };

    /**
     * These state callbacks touch views, so they post their work through host.runOnUiThread;
     * logoff and a failed logon both fall back to the N/A title.
     */
    private AccountStateListener  accountLoggedOnStateListener = acc ->
        host.runOnUiThread(() -> updateAccountInfo());


    private AccountStateListener accountLoggedOffStateListener = acc ->
        host.runOnUiThread(() -> resetAccountInfo());

    private AccountErrorListener accountLoggingFailListener = err ->
        host.runOnUiThread(() -> resetAccountInfo());


    private RelativeLayout header;
    private LinearLayout titlePanel;
    private ImageButton btnFilter, btnMore;
    private TextView tvTitle;
    private AccountBadge accBadge;
    private ImageView imgShowInfo;

    private RelativeLayout switchPanelContainer;
    private RadioPanel switchPanel;
    private View div2;
    private AccountInfoPanel accountInfoPanel;
    private ListView lvNews;
    private NavigationBar navigation;

    private Drawer drawer;

    private LoadingPanel loadingPanel;

    private LinearLayout messagePanel;
    private ImageView messageIcon;
    private TextView tvMessage;

    private FrameLayout delayDataWrap;
    private TextView tvDelayed;


    /**
     * Inflates tm_newslayout into this view and hides the optional parts until show() decides what
     * to display. The calls at the end need every field looked up here, since they set text,
     * colors and click handlers on those views.
     */
    public NewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        host.getLayoutInflater().inflate(R.layout.tm_newslayout, this);

        header = findViewById(R.id.header);
        titlePanel = findViewById(R.id.titlepanel);
        btnFilter = findViewById(R.id.header_button_right);
        btnMore = findViewById(R.id.header_button_more);
        btnMore.setVisibility(GONE);
        tvTitle = findViewById(com.pridevia.core.R.id.header_title);
        accBadge = findViewById(R.id.accBadge);
        imgShowInfo = findViewById(R.id.info);
        imgShowInfo.setImageResource(R.drawable.arrow_down_dark);
        switchPanelContainer = findViewById(R.id.switchPanelContainer);
        switchPanelContainer.setVisibility(GONE);
        switchPanel = findViewById(R.id.switchPanel);
        switchPanel.setVisibility(GONE);
        div2 = findViewById(R.id.div2);
        div2.setVisibility(GONE);
        accountInfoPanel = findViewById(R.id.accInfoPanel);
        accountInfoPanel.setVisibility(GONE);
        lvNews = findViewById(R.id.list);
        navigation = findViewById(R.id.navigation);
        drawer = findViewById(R.id.drawer);
        loadingPanel = findViewById(R.id.loadingpanel);
        loadingPanel.setVisibility(GONE);
        messagePanel = findViewById(R.id.messagePanel);
        messageIcon = findViewById(R.id.msgIcon);
        tvMessage = findViewById(R.id.msg);
        delayDataWrap = findViewById(R.id.delayDataWrap);
        delayDataWrap.setVisibility(GONE);
        tvDelayed = findViewById(R.id.delaymessage);

        resetAccountInfo();
        applyTemplate();
        applyLocalization();
        addListeners();
    }


    /**
     * Pulls every color from StyleRepository.AppTemplate; the header, switch container and account
     * panel share the header color, and the banner uses the sector colors.
     */
    @Override
    public void applyTemplate() {
        // Only Japan users get the override background; others keep the layout's own.
        if (ApplicationHost.isJapanUser()) {
            setBackgroundColor(StyleRepository.AppTemplate.getContentOverride());
        }

        accountInfoPanel.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
        header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());

        switchPanelContainer.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());

        int headerTextColor = StyleRepository.AppTemplate.getTextColor();
        tvTitle.setTextColor(headerTextColor);
        accountInfoPanel.applyTemplate();

        // A transparent background and cache hint let this view's background show through the
        // list, including while it scrolls.
        lvNews.setBackgroundColor(Color.TRANSPARENT);
        lvNews.setCacheColorHint(Color.TRANSPARENT);
        lvNews.setDivider(new ColorDrawable(StyleRepository.AppTemplate.getDividerColor()));
        // Rows are split by a 1 px line in the template's divider color.
        lvNews.setDividerHeight(1);

        int tintColor = StyleRepository.AppTemplate.getTintColor();
        imgShowInfo.setColorFilter(tintColor);
        btnFilter.setColorFilter(tintColor);

        messageIcon.setColorFilter(headerTextColor);
        tvMessage.setTextColor(headerTextColor);

        delayDataWrap.setBackgroundColor(StyleRepository.AppTemplate.getSectorBackgroundColor());
        int textColor = StyleRepository.AppTemplate.getSectorTextColor();

        // Clears any icons drawn beside the disclaimer text, leaving text only.
        tvDelayed.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        tvDelayed.setTextColor(textColor);

        drawer.applyTemplate();
        navigation.refresh();
    }

    /**
     * On tablets the title is the localized "News"; on phones the title shows the balance set by
     * updateAccountInfo, so only the account panel is localized. The banner gets the disclaimer
     * for Japan users and an empty string for everyone else.
     */
    @Override
    public void applyLocalization() {
        if (host.isTablet()) {
            tvTitle.setText(Localizer.getValue("NAVIGATION_NEWS", "News"));
        } else {
            accountInfoPanel.applyLocalization();
        }

        updateAccountActionButton();
        drawer.applyLocalization();

        if (ApplicationHost.isJapanUser()) {
            tvDelayed.setText(Localizer.getValue("JP_NEWS_DISCLAIMER_LABEL", "Disclaimer label"));
        } else {
            tvDelayed.setText("");
        }

        tvMessage.setText(Localizer.getValue("FC_NEWS_NO_NEWS_TITLE", "You have no news."));
    }

    private void updateAccountActionButton() {
        accountInfoPanel.updateAccountActionButton();
    }

    private boolean isLiveMode() {
        return ApplicationHost.getTradingMode() == TradingMode.LIVE;
    }

    /**
     * Reads the default account from ServerTradingPlugin and shows its AC balance, formatted in
     * the base currency, as the header title. If the account is online the badge shows its type,
     * trading account text and currency flag; if offline the badge shows a wait animation. With no
     * account it also falls back to resetAccountInfo().
     */
    public void updateAccountInfo() {
        AccountImpl acc = ServerTradingPlugin.Instance.getDefaultAccount();
        accountInfoPanel.updateAccountInfo(acc);

        if (acc != null) {
            double balance = acc.getACBalance();

            // A NaN balance shows the literal "N/A"; any other value goes through
            // CurrencyFormatter with the account's base currency code.
            tvTitle.setText(Double.isNaN(balance) ? "N/A" : CurrencyFormatter.format(balance, acc.getBaseCurrencyCode()));

            if (acc.isOnline()) {
                accBadge.setToDefault();
                // Only AccountType.DEMO maps to the DEMO badge; every other type shows as LIVE.
                accBadge.setType(acc.getAccountType() == AccountType.DEMO ? AccountBadge.Type.DEMO : AccountBadge.Type.LIVE);
                accBadge.setText(acc.getTradingAccountType().getDisplayText());
                accBadge.setFlag(acc.getBaseCurrencyCode());
            } else {
                accBadge.startWaitAnimation(true);
            }
        } else {
            accBadge.startWaitAnimation(true);
            resetAccountInfo();
        }

        // accSelectorAdapter stays null until the accounts drawer has been opened once; after that
        // an open drawer is refreshed too.
        if (accSelectorAdapter != null)
            accSelectorAdapter.notifyDataSetChanged();
    }

    /**
     * The title is built from the pattern "%s - %s" with the localized N/A text and the trading
     * mode's enum name, such as LIVE.
     */
    public void resetAccountInfo() {
        tvTitle.setText(Localizer.format("%s - %s", Localizer.getValue("N/A", "N/A"), ApplicationHost.getTradingMode().name()));

        accountInfoPanel.resetAccountInfo();

        if (accSelectorAdapter != null)
            accSelectorAdapter.notifyDataSetChanged();
    }



    /**
     * Makes this the current view and builds a fresh adapter over the repository list for the
     * active feed. It then restores the saved scroll, syncs the account panel with
     * DataRepository's stored flag, and calls activate(). Every child view opened from here uses
     * show() as its back action, so it runs again on each return.
     */
    public void show() {
        host.setCurrentView(this);

        if (host.isTablet()) {
            navigation.setVisibility(GONE);
        } else {
            navigation.setVisibility(VISIBLE);
            navigation.updateSelection(NavigationBar.Action.NEWS);
        }

        // Opening this screen clears the NEWS badge on the navigation bar.
        NavigationBar.clearBadge(NavigationBar.Action.NEWS);

        if (ApplicationHost.isJapanUser()) {
            delayDataWrap.setVisibility(VISIBLE);
            btnFilter.setVisibility(GONE);
            // Japan feed: the disclaimer banner shows, the filter button is hidden, and a row's
            // more-click opens a NewsContextMenu for that item.
            m_generic_data = DataRepository.Instance.getGenericNews();
            m_generic_adapter = new GenericNewsAdapter(host, m_generic_data);
            lvNews.setAdapter(m_generic_adapter);

            m_generic_adapter.setMoreClickedListener(news -> {
                NewsContextMenu newsContextMenu = new NewsContextMenu(host);
                newsContextMenu.setBackButtonClickListener(() -> show());
                newsContextMenu.show(news);
            });


            // On a tablet with at least one item, reopens the article at lastLoadedPos, which is 0
            // on first show. Otherwise the flag is cleared so updateNewsView opens row 0 when data
            // arrives.
            if (host.isTablet() && m_generic_data.size() > 0) {
                openArticle(lastLoadedPos);
                initialArticleLoaded = true;
            } else {
                initialArticleLoaded = false;
            }

        } else {
            delayDataWrap.setVisibility(GONE);
            btnFilter.setVisibility(VISIBLE);
            m_data = DataRepository.Instance.getArticles();
            m_adapter = new NewsAdapter(host, m_data);
            lvNews.setAdapter(m_adapter);

            if (host.isTablet() && m_data.size() > 0) {
                openArticle(lastLoadedPos);
                initialArticleLoaded = true;
            } else {
                initialArticleLoaded = false;
            }
        }

        // Restores the position saved by the last deactivate().
        lvNews.setSelectionFromTop(fvpTop, scrollTop);

        // Panel visibility and chevron follow the flag stored by the title click handler, so the
        // user's choice persists between shows.
        if (DataRepository.isAccountInfoVisible()) {
            accountInfoPanel.setVisibility(VISIBLE);
            imgShowInfo.setImageResource(R.drawable.ic_chevron_up);
        } else {
            accountInfoPanel.setVisibility(GONE);
            imgShowInfo.setImageResource(R.drawable.arrow_down_dark);
        }

        accountInfoPanel.updateSharedPosition();

        // This runs after the feed branches set the filter button, so tablets always end with it
        // hidden. INVISIBLE keeps the title's space in the layout, while GONE releases it.
        if (!host.isTablet()) {
            updateAccountInfo();
            updateAccountActionButton();
        } else {
            accountInfoPanel.setVisibility(GONE);
            accBadge.setVisibility(GONE);
            imgShowInfo.setVisibility(GONE);
            btnFilter.setVisibility(GONE);
            tvTitle.setVisibility(INVISIBLE);
        }

        // For Japan users without news capability the no-news message shows here; updateNewsView
        // hides it again if items later arrive.
        if (!host.checkMWNewsCapability() && ApplicationHost.isJapanUser()) {
            showNoDataPanel();
        }

        activate();
    }

    @Override
    public void hide() {
        deactivate();
    }

    private void showNoDataPanel() {
        messagePanel.setVisibility(VISIBLE);
    }

    private void hideNoDataPanel() {
        messagePanel.setVisibility(GONE);
    }

    /**
     * News listeners are always added, account listeners only on phones. deactivate() tests
     * host.isTablet() the same way, so each listener added here is removed there.
     */
    @Override
    public void activate() {
        DataRepository.Instance.addNewsReceivedListener(newsReceived);
        DataRepository.Instance.addGenericNewsReceivedListener(genericNewsReceivedListener);

        if (!host.isTablet()) {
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
    public void deactivate() {
        DataRepository.Instance.removeNewsReceivedListener(newsReceived);
        DataRepository.Instance.removeGenericNewsReceivedListener(genericNewsReceivedListener);

        if (!host.isTablet()) {
            ServerTradingPlugin.Instance.removeAccountReceivedListener(accountReceivedListener);
            ServerTradingPlugin.Instance.removePositionsListener(positionsListener);
            ServerTradingPlugin.Instance.removePositionChangedListener(listener);
            ServerTradingPlugin.Instance.removeAccountLoggedOnListener(accountLoggedOnStateListener);
            ServerTradingPlugin.Instance.removeAccountLoggedOffListener(accountLoggedOffStateListener);
            ServerTradingPlugin.Instance.removeAccountLoggingFailListener(accountLoggingFailListener);
        }

        accBadge.clearLoaderState();
        fvpTop = lvNews.getFirstVisiblePosition();
        // With row 5 first visible and scrolled 40 px past the top, getTop() is -40, so the next
        // show() calls setSelectionFromTop(5, -40); an empty list stores 0.
        scrollTop = lvNews.getChildCount() > 0 ? lvNews.getChildAt(0).getTop() : 0;
    }

    /**
     * Runs once from the constructor; handlers that leave this screen pass show() as their way
     * back.
     */
    private void addListeners() {
        // Toggles the account panel on phones only and stores the choice through DataRepository,
        // so show() restores it. The tint is reapplied after the chevron image is swapped.
        titlePanel.setOnClickListener(view -> {
            if (host.isTablet())
                return;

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
        });

        // Returning from the filter calls show(), which reloads the articles from DataRepository.
        btnFilter.setOnClickListener(view -> {
            NewsFilterView filterView = new NewsFilterView(host, null);
            filterView.setBackButtonClickListener(() -> show());
            filterView.show();
        });

        accountInfoPanel.setAccountActionListener(view ->
                MainHost.getInstance().onAccountAction(() -> show()));

        lvNews.setOnItemClickListener((parent, view, position, id) -> openArticle(position));

        // Registers a one-shot auth listener and asks the host for auth. When auth arrives, the
        // app list is fetched asynchronously for the current endpoint. On the UI thread the
        // accounts drawer then opens with the apps, or with an empty list after an info dialog on
        // failure, and the listener removes itself.
        accBadge.setOnClickListener(view -> {
            TMManager tmManager = new TMManager(EndPoint.getEndPoint());

            // Dropping a still-pending listener means only the latest tap answers, so repeated
            // taps do not open several drawers.
            if (tfboAuthListener != null) {
                DataRepository.Instance.removeTfboAuthListener(tfboAuthListener);
            }

            tfboAuthListener = auth -> tmManager.getAppsAsync(auth.getSessionId(), auth.getToken(), status ->
                    MainHost.getInstance().runOnUiThread(() -> {
                        if (status.isOk()) {
                            showAccountsDrawer(status.getResult().getApplications());
                        } else {
                            host.showInfoDialog(status.getException().getMessage(), null);
                            showAccountsDrawer(Collections.emptyList());
                        }

                        DataRepository.Instance.removeTfboAuthListener(tfboAuthListener);
                        tfboAuthListener = null;
                    }));

            DataRepository.Instance.addTfboAuthListener(tfboAuthListener);
            host.requestTfboAuth();
        });

        // The banner only reacts for Japan users, opening a text page that returns through show().
        delayDataWrap.setOnClickListener(view -> {
            if (ApplicationHost.isJapanUser()) {
                TextContentView textContentView = new TextContentView(host, null);
                textContentView.setBackButtonClickListener(() -> {
                    show();
                });
                textContentView.show();
            }
        });
    }

    /**
     * Logs an analytics event and builds the selector through UIHelper, which hands back its
     * adapter in the ListView's tag. The adapter is kept so account updates can refresh the open
     * drawer. Of the three callbacks, the first does nothing, the second updates account info and
     * the third re-shows this view.
     */
    private void showAccountsDrawer(List<ApplicationInfoResult.ApplicationInfo> apps) {
        AnswersHelper.trackCustomEvent("ttmobile_view_account_information");

        ListView accounts = UIHelper.createAccountsSelector(
                host, drawer, apps,
                acc -> {},
                () -> updateAccountInfo(),
                () -> show()
        );
        accSelectorAdapter = (AccountsSelectorAdapter) accounts.getTag();
        drawer.show(accounts);
    }

    /**
     * Remembered so a later show() on a tablet reopens the same article.
     */
    private int lastLoadedPos = 0;

    /**
     * position indexes whichever list the active feed uses and must be below its size. The item is
     * marked read (consumed, or no longer new) before its HTML opens. On tablets the adapter also
     * highlights that item's id.
     */
    private void openArticle(int position) {
        lastLoadedPos = position;

        if (ApplicationHost.isJapanUser()) {
            final GenericNews.News news = m_generic_data.get(position);
            news.setConsumed(true);
            NewsContentView content = new NewsContentView(host, null);
            content.setBackButtonClickListener(() -> show());
            content.showHTML(news.getContent());

            if (host.isTablet()) {
                m_generic_adapter.markLastSelectedId(news.getId());
            }
        } else {
            ArticleWrap wrap = m_data.get(position);
            wrap.setNew(false);
            NewsContentView content = new NewsContentView(host, null);
            content.setBackButtonClickListener(() -> show());
            content.showHTML(wrap.getArticle().getBody());
            if (host.isTablet()) {
                m_adapter.markLastSelectedId(wrap.getArticle().getId());
            }
        }
    }

    /**
     * Refreshes the adapter for the active feed and, on tablets, opens row 0 once. If that adapter
     * has not been built yet, count stays 0. For example, an update arriving before any show()
     * leaves the no-news panel visible.
     */
    private void updateNewsView() {
        int count = 0;

        if (ApplicationHost.isJapanUser()) {
            if (m_generic_adapter != null) {
                m_generic_adapter.notifyDataSetChanged();

                if (host.isTablet()) {
                    if (!initialArticleLoaded) {
                        openArticle(0);
                        initialArticleLoaded = true;
                    }
                }

                count = m_generic_adapter.getCount();
            }
        } else {
            if (m_adapter != null) {
                m_adapter.notifyDataSetChanged();

                if (host.isTablet()) {
                    if (!initialArticleLoaded) {
                        openArticle(0);
                        initialArticleLoaded = true;
                    }
                }

                count = m_adapter.getCount();
            }
        }

        if (count == 0) {
            showNoDataPanel();
        } else {
            hideNoDataPanel();
        }
    }

}
