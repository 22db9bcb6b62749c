/*
 * Shows a full-screen context menu for one news item, offering to share it, add its instrument to
 * a watchlist, or trade it. Public show(INews) stores the item, fills the instrument and headline
 * labels, places the view in the host (top panel on tablets, current view on phones), and only
 * then localizes the action labels, since they read the stored item. The add and trade flows hand
 * the private show() to helpers as a return callback, so the same menu comes back afterwards.
 * Closing goes through hide(), which on phones depends on the back-button listener the caller
 * sets.
 */
package com.veldevio.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.INews;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.TradingAccount;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.util.ApplicationHost;
import com.veldevio.utils.Blur;
import com.veldevio.utils.UIHelper;

public class NewsContextMenu extends SingleItemView implements Template, LocalizedView, BackButtonHandler {
    private FrameLayout bounds;
    private ImageView contextMenuBackground;
    private TextView tvInstrument;
    private TextView tvMessage;
    private TextView tvShare;
    private TextView tvAdd;
    private TextView tvTrade;
    private LinearLayout contextMenuContainer;
    private LinearLayout addPanel;
    private LinearLayout sharePanel;
    private LinearLayout tradePanel;
    /**
     * Item last passed to show(INews); localization and the share, add and trade handlers all read
     * it, so show must run before any of them.
     */
    private INews currentNews;
    private BackButtonClickedActionListener backButtonListener;

    public NewsContextMenu(Context context) {
        super(context, null);
        // Inflating with this as root attaches the layout's children directly to this view; the
        // layout params then make it fill its parent.
        inflate(context, R.layout.news_context_menu, this);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        bounds = findViewById(R.id.bounds);
        contextMenuBackground = findViewById(R.id.contextMenuBackground);
        tvInstrument = findViewById(R.id.instrument);
        tvMessage = findViewById(R.id.message);
        tvShare = findViewById(R.id.shareText);
        tvAdd = findViewById(R.id.addText);
        tvTrade = findViewById(R.id.tradeText);

        contextMenuContainer = findViewById(R.id.contextMenuContainer);

        addPanel = findViewById(R.id.add);
        sharePanel = findViewById(R.id.share);
        tradePanel = findViewById(R.id.trade);

        // Styling and listeners are wired once here; the action texts are filled later by
        // applyLocalization, after show supplies an item.
        applyTemplate();
        addListeners();
    }

    private void addListeners() {
        // Tapping the menu container closes the menu through hide().
        contextMenuContainer.setOnClickListener(view -> hide());

        addPanel.setOnClickListener(view -> onAdd());

        sharePanel.setOnClickListener(view -> onShare());

        tradePanel.setOnClickListener(view -> onTrade());
    }

    @Override
    public void applyLocalization() {
        tvShare.setText(Localizer.getValue("FC_NEWS_SHARE", "Share"));
        // Before show(INews) there is no item, so only the share label is set.
        if (currentNews != null) {
            String instrumentName;
            // Falls back to the raw code id when the news has no market item, matching the
            // instrument label set in show.
            if (currentNews.getMarketItem() == null) {
                instrumentName = currentNews.getCodeId();
            } else {
                instrumentName = currentNews.getMarketItem().getDisplayName();
            }
            String addString = Localizer.format(Localizer.getValue("FC_NEWS_ADD_TO_WATCHLIST", "=Add %s to watchlist"), instrumentName);
            Spannable addSpannable = new SpannableString(addString);
            StyleSpan fontStyleSpan = new StyleSpan(Typeface.BOLD);
            // Only the instrument name is bolded, and lastIndexOf picks its last occurrence in the
            // formatted text.
            int addFontStartPos = addString.lastIndexOf(instrumentName);
            int addFontEndPos = addFontStartPos + instrumentName.length();
            addSpannable.setSpan(fontStyleSpan, addFontStartPos, addFontEndPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvAdd.setText(addSpannable);
            // The trade label is the localized verb, a space and the name; for "Trade" and
            // "EURUSD" the text is "Trade EURUSD", so the span runs from 6 to 12 and only the name
            // is bold.
            String tradeString = Localizer.format("%s %s", Localizer.getValue("FC_NEWS_SHARE_TRADE", "Trade"), instrumentName);
            Spannable tradeSpannable = new SpannableString(tradeString);
            StyleSpan fontStyleSpan2 = new StyleSpan(Typeface.BOLD);
            int tradeFontStartPos = tradeString.lastIndexOf(instrumentName);
            int tradeFontEndPos = tradeFontStartPos + instrumentName.length();
            tradeSpannable.setSpan(fontStyleSpan2, tradeFontStartPos, tradeFontEndPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTrade.setText(tradeSpannable);
        }
    }

    @Override
    public void applyTemplate() {
        applyTemplate(this);
    }

    public void setBackButtonClickListener(BackButtonClickedActionListener backButtonListener) {
        this.backButtonListener = backButtonListener;
    }

    public void show(INews news) {
        // On phones the menu covers the screen, so a blurred capture of the views currently shown
        // is drawn behind it asynchronously; any exception falls back to the transparent_gray
        // color. Tablets skip this step.
        if (!this.host.isTablet()) {
            try {
                Blur.with(getContext())
                        .async()
                        .capture(MainHost.getInstance().getAllCurrentViews()).into(contextMenuBackground);
            } catch (Exception e) {
                contextMenuBackground.setBackgroundResource(R.color.transparent_gray);
            }
        }

        // Must be stored before applyLocalization below, which reads it to build the add and trade
        // labels.
        currentNews = news;
        MarketItem marketItem = news.getMarketItem();

        tvInstrument.setText(marketItem == null ? currentNews.getCodeId() : marketItem.getDisplayName());
        tvMessage.setText(currentNews.getTitle());

        if (getHost().isTablet()) {
            getHost().showViewInTopPanel(this);
        } else {
            getHost().setCurrentView(this);
        }

        applyLocalization();

        // Without a market item there is nothing to add or trade, so both panels are hidden; onAdd
        // and onTrade also return early in that case.
        if (news.getMarketItem() == null) {
            addPanel.setVisibility(View.GONE);
            tradePanel.setVisibility(View.GONE);
        }

        // Sharing is hidden whenever ApplicationHost.isJapanUser() is true.
        if (ApplicationHost.isJapanUser()) {
            sharePanel.setVisibility(View.GONE);
        }
    }

    /**
     * Re-displays the menu with its current item and labels unchanged; passed as the return
     * callback to the watchlist, deposit and trading flows.
     */
    private void show() {
        if (getHost().isTablet()) {
            getHost().showViewInTopPanel(this);
        } else {
            getHost().setCurrentView(this);
        }
    }

    /**
     * Builds plain text from the headline plus, in order of preference, the external link or the
     * body, separated by a blank line, and opens the system share chooser with it.
     */
    public void onShare() {
        String content;
        String externalLinkUrl = currentNews.getExternalLinkUrl();

        if (!TextUtils.isEmpty(externalLinkUrl)) {
            content = currentNews.getTitle() + "\n\n" + externalLinkUrl;
        } else if (!TextUtils.isEmpty(currentNews.getContent())) {
            content = currentNews.getTitle() + "\n\n" + currentNews.getContent();
        } else {
            content = currentNews.getTitle();
        }
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, content);
        sendIntent.setType("text/plain");
        Intent shareIntent = Intent.createChooser(sendIntent, null);
        host.startActivity(shareIntent);
    }

    public void onAdd() {
        if (currentNews.getMarketItem() == null) return;
        host.hideKeyboard();
        QuotesView.Watchlist selectedWatchlist = ApplicationDataStorage.getQuotesViewInstance().getSelectedWatchlist();
        // Opens the watchlist menu for the instrument, anchored in bounds and defaulting to the
        // watchlist selected in the quotes view; this::show is the callback back to this menu.
        UIHelper.openNewContextMenu(currentNews.getMarketItem(), selectedWatchlist, host, bounds, null, this::show);
    }

    public void onTrade() {
        if (currentNews.getMarketItem() == null) return;
        MarketItem marketItem = currentNews.getMarketItem();

        // Three outcomes: if a trading account covers the instrument's feed, the trade proceeds
        // after tradability and deposit checks; if there is no default account at all, the host
        // runs its trading action; otherwise nothing happens.
        if (ServerTradingPlugin.Instance.checkIfTradingAccountIsAvailable(marketItem.getFeedID())) {
            if (!marketItem.isTradable()) {
                String message = Localizer.format(Localizer.getValue("INSTRUMENT_NOT_TRADABLE", "This instrument [%s] is not tradable"), marketItem.getDisplayName());
                host.showInfoDialog(message, Localizer.getValue("WARNING", "Warning"), null);
                return;
            }
            // When isJapanUser is true, a BUY ticket is opened through openTrading; otherwise
            // TradingViewEQ is shown. In both cases this::show is the first callback given to the
            // deposit check.
            if (ApplicationHost.isJapanUser()) {
                UIHelper.checkForPotentialDeposit(
                        this::show,
                        () -> openTrading(marketItem.getFeedID(), marketItem.getName(), TradingView.Mode.BUY));
            } else {
                UIHelper.checkForPotentialDeposit(
                        this::show,
                        () -> TradingViewEQ.show(marketItem, this::show));
            }
        } else if (ServerTradingPlugin.Instance.getDefaultAccount() == null) {
            // After the host's trading action, tablets dismiss the overlay panel while phones
            // bring this menu back.
            host.onTradingAction(() -> {
                if (MainHost.getInstance().isTablet()) {
                    MainHost.getInstance().dismissOverlayPanel();
                } else {
                    show();
                }
            });
        }
    }

    /**
     * Looks the instrument up again in the repository by feed id and name, and does nothing if it
     * is not found.
     */
    public void openTrading(String feedId, String instrument, final TradingView.Mode mode) {
        MarketItem marketItem = DataRepository.getMarketItem(feedId, instrument);

        if (marketItem != null) {
            if (host.isTablet()) {
                TradingWrapView.showNewTradingWindow(host, marketItem, mode);
            } else {
                AccountImpl defaultAccount = ServerTradingPlugin.Instance.getDefaultAccount();

                // && binds tighter than ||, so the warning shows when there is no default account,
                // or when the default is a TradingAccount with no instrument info for this name; a
                // default account of another type passes.
                if (defaultAccount == null || defaultAccount instanceof TradingAccount && ((TradingAccount) defaultAccount).getInstrumentInfo(marketItem.getName()) == null) {
                    String message = Localizer.format(Localizer.getValue("INSTRUMENT_NOT_TRADABLE", "This instrument [%s] is not tradable"), marketItem.getDisplayName());
                    host.showInfoDialog(message, Localizer.getValue("WARNING", "Warning"), null);
                    return;
                }

                TradingView tradingView = new TradingView(host, null);
                // Going back from the trading ticket returns to this menu.
                tradingView.setBackButtonClickListener(this::show);
                tradingView.show(marketItem, mode);
            }
        }
    }

    /**
     * Tablets dismiss the top panel directly; phones delegate to backButtonAction, so without a
     * listener the call has no effect there.
     */
    public void hide() {
        if (getHost().isTablet()) {
            getHost().dismissTopPanel();
        } else {
            backButtonAction();
        }
    }

    @Override
    public boolean backButtonAction() {
        if (backButtonListener != null) {
            backButtonListener.onClick();
            return true;
        }
        return false;
    }
}
