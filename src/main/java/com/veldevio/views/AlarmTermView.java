/*
 * Lets the user build one side of an alarm condition as a price, an indicator or a constant value,
 * and hands the finished term to a listener. A caller opens it with show(term, side, marketItem,
 * priceType). That call either loads an existing term into its panel or fills every panel with
 * defaults, and while a market item is given a realtime subscription keeps a current-price figure
 * up to date. Choices made in pop-up selector views are stored as tags on the panel text views,
 * and selectorType records which of the three panels is active. The Done button reads those tags
 * back, builds a PriceTerm, an indicator descriptor or a ConstantTerm, reports it as the left or
 * right term, and then runs the back action. hide() removes the realtime listener and subscription
 * again.
 */
package com.veldevio.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.pridevia.charting.api.CalculationSource;
import com.pridevia.charting.api.Request;
import com.pridevia.charting.indicators.impl.IndicatorHelper;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.core.ui.style.ApplicationTemplateType;
import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.indicators.cells.AverageFactory;
import com.pridevia.indicators.cells.SpearmanCorrelationCoefficientCell;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.alarms.model.terms.ConstantTerm;
import com.pridevia.rfp.alarms.model.terms.EasyIndicatorDescriptor;
import com.pridevia.rfp.alarms.model.terms.ParameterDescriptor;
import com.pridevia.rfp.alarms.model.terms.PriceTerm;
import com.pridevia.rfp.alarms.model.terms.Term;
import com.pridevia.rfp.connection.clientsdk.FeedInfo;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.rfp.message.field.custom.RFPTimingInterval;
import com.pridevia.server.alarms.RequestParametersImpl;
import com.pridevia.server.alarms.persist.RequestEntity;
import com.pridevia.server.trading.PositionUtils;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.adapters.ItemSelectorAdapter;
import com.pridevia.tradeinterceptormobile.chart.AlarmGraph;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.javabean.TrendLineIndicator;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.listeners.ItemSelectedListener;
import com.pridevia.tradeinterceptormobile.utils.AlarmUtils;
import com.pridevia.tradeinterceptormobile.utils.AlarmsMsg;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.IndicatorSelector;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.utils.TimeframeInfo;
import com.pridevia.tradeinterceptormobile.views.IndicatorPropertiesAlarmsView;
import com.pridevia.tradeinterceptormobile.views.ItemSelectorView;
import com.pridevia.tradeinterceptormobile.wrappers.IndicatorData;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.CustomNumberFormat;
import com.veldevio.utils.TemplateResources;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Serves as its own realtime quote listener, back-button handler, template target and localized
 * view; the host it navigates with is inherited from SingleItemView.
 */
public class AlarmTermView extends SingleItemView implements BackButtonHandler, Hideable, Template, SubscriptionManager.PriceQuoteListener, LocalizedView {
    /**
     * Receives the term built by Done; when null, Done still validates and builds the term but
     * reports it nowhere before running the back action.
     */
    public TermSelectedListener termSelectedListener;
    /**
     * Decides whether Done calls onLeftTerm or onRightTerm; replaced on every show(term, ...)
     * call.
     */
    private AlarmGraph.AlarmTermSelectorType termExpressionType = AlarmGraph.AlarmTermSelectorType.LEFT;
    /**
     * Active panel, kept in step with the radio panel by the three showXPanel methods; the shared
     * symbol and price-type selectors and the Done button all branch on it.
     */
    private AlarmGraph.AlarmSelectorType selectorType = AlarmGraph.AlarmSelectorType.CLOSE_PRICE;
    /**
     * Term passed to the last show call; null means every panel was filled with defaults,
     * otherwise initData switches on its type.
     */
    private Term currentTerm;
    /**
     * Instrument the alarm is for; source of the realtime price, of the feed and symbol labels in
     * the value panel, and of the step size outside equity feeds. May be null.
     */
    private MarketItem marketItem;
    /**
     * Price type used to turn each incoming quote into currentPrice.
     */
    private Request.PriceType priceType;
    /**
     * Decimal format with the market item's precision, or five digits when there is no item; every
     * number written into the value field goes through it.
     */
    private DecimalFormat format;
    /**
     * Feed whose market items the symbol selector lists for the price or indicator panel; while
     * null the symbol selector shows a hint and Done refuses the term.
     */
    private FeedInfo priceFeed, indicatorFeed;
    /**
     * Created in activate() and set to null in deactivate(); it drives the repeating step actions
     * while a step button is held.
     */
    private Handler handler;
    /**
     * Latest price for the alarm's market item, 0 until a quote arrives and reset to 0 by hide().
     */
    private double currentPrice = 0d;
    private String timescaleVariantType = null;
    /**
     * Called by backButtonAction; without it the back and Done buttons do not leave this view.
     */
    private BackButtonClickedActionListener backButtonListener;
    private RelativeLayout utilsLayoutHeader;
    private TextView utilsLayoutHeaderText;
    private ImageButton utilsLayoutHeaderLeftButton;
    private Button utilsLayoutHeaderRightButton;
    private LinearLayout alarmTermParentLayoutPricePanel;
    private LinearLayout alarmTermParentLayoutIndicatorPanel;
    private LinearLayout alarmTermParentLayoutValuePanel;
    private TextView priceSymbolLabelTextView;
    private LinearLayout priceSymbolLinearLayout;
    private TextView priceSymbolTextView;
    private ImageView priceSymbolImageView;
    private TextView pricePriceTypeLabelTextView;
    private LinearLayout pricePriceTypeLinearLayout;
    private TextView pricePriceTypeTextView;
    private ImageView pricePriceTypeImageView;
    private TableRow indicatorTableRowIndicatorSymbol;
    private TableRow indicatorTableRowIndicatorPriceType;
    private TableRow indicatorTableRowIndicatorTimeframe;
    private TextView indicatorIndicatorLabelTextView;
    private LinearLayout indicatorIndicatorLinearLayout;
    private TextView indicatorIndicatorTextView;
    private ImageView indicatorIndicatorImageView;
    private TextView indicatorSymbolLabelTextView;
    private LinearLayout indicatorSymbolLinearLayout;
    private TextView indicatorSymbolTextView;
    private ImageView indicatorSymbolImageView;
    private TextView indicatorPriceTypeLabelTextView;
    private LinearLayout indicatorPriceTypeLinearLayout;
    private TextView indicatorPriceTypeTextView;
    private ImageView indicatorPriceTypeImageView;
    private TextView indicatorTimeFrameLabelTextView;
    private LinearLayout indicatorTimeFrameLinearLayout;
    private TextView indicatorTimeFrameTextView;
    private ImageView indicatorTimeFrameImageView;
    private Button indicatorDeleteIndicatorButton;
    private ImageButton valueVDownImageButton;
    private EditText valueVEditText;
    private ImageButton valueVUpImageButton;
    private LinearLayout pricePanelDirectionLinearLayout;
    private TextView pricePanelFeedTextView;
    private TextView pricePanelSymbolTextView;
    private Button pricePanelSetCurrentPriceButton;
    private ImageView pricePanelCopyImageView;
    private RadioPanel alarmRadioPanel;
    /**
     * IDs 0, 1 and 2 are the indexes that the radio click listener in addListeners maps to the
     * price, indicator and value panels.
     */
    private RadioPanel.RadioMember priceRadioMember, indicatorRadioMember, valueRadioMember;
    /**
     * Steps the value once, then re-posts itself every 250 ms; it runs until a touch-up or cancel
     * on either step button, or deactivate(), removes it.
     */
    private Runnable incrementTPAction = new Runnable() {
        @Override
        public void run() {
            increment(valueVEditText);
            handler.postDelayed(this, 250);
        }
    };
    /**
     * Mirror of incrementTPAction that steps down every 250 ms until removed.
     */
    private Runnable decrementTPAction = new Runnable() {
        @Override
        public void run() {
            decrement(valueVEditText);
            handler.postDelayed(this, 250);
        }
    };
    /**
     * Opens the indicator list, or the parameter editor when an indicator is already chosen.
     */
    private View.OnClickListener indicatorSelectListener = (View v) -> showIndicatorSelector();
    /**
     * Shared by the price and indicator panels; selectorType decides which feed is listed and
     * which symbol view receives the choice.
     */
    private View.OnClickListener symbolSelectListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The active panel must already have a feed, since the list comes from that feed; on
            // the value panel the indicator feed is the one checked.
            if ((selectorType == AlarmGraph.AlarmSelectorType.CLOSE_PRICE && priceFeed == null) || (selectorType == AlarmGraph.AlarmSelectorType.INDICATOR && indicatorFeed == null)) {
                MainHost.getInstance().showInfoDialog(AlarmsMsg.ALARMS_SELECT_FEED_MSG, null);
            } else {
                ItemSelectorView itemSelectorView = new ItemSelectorView<MarketItem>(MainHost.getInstance(), null);
                itemSelectorView.setCustomFormatter((ItemSelectorView.Formatter<MarketItem>) item -> item.getDisplayName());
                itemSelectorView.overrideLayoutAction(LayoutAction.Right);
                // The chosen MarketItem goes into the active panel's symbol view as both text and
                // tag, where Done later reads its name as the quote code; show() then returns to
                // this view.
                itemSelectorView.setItemSelectedListener((ItemSelectedListener<MarketItem>) (item, i) -> {
                    if (selectorType == AlarmGraph.AlarmSelectorType.CLOSE_PRICE) {
                        priceSymbolTextView.setText(item.getDisplayName());
                        priceSymbolTextView.setTag(item);
                    } else if (selectorType == AlarmGraph.AlarmSelectorType.INDICATOR) {
                        indicatorSymbolTextView.setText(item.getDisplayName());
                        indicatorSymbolTextView.setTag(item);
                    }
                    show();
                });
                // Backing out of the list returns here without changing the symbol.
                itemSelectorView.setBackButtonClickListener(() -> show());
                // Price panel lists items of priceFeed; every other panel lists items of
                // indicatorFeed.
                List<MarketItem> list;
                if (selectorType == AlarmGraph.AlarmSelectorType.CLOSE_PRICE) {
                    list = DataRepository.getMarketItemsList(priceFeed);
                } else {
                    list = DataRepository.getMarketItemsList(indicatorFeed);
                }
                // A null list from the repository ends in an error dialog; an empty list is still
                // shown.
                if (list == null) {
                    MainHost.getInstance().showInfoDialog(Localizer.getValue("ALARMS_NO_SYMBOL", "No Symbols"), Localizer.getValue("ERROR", "Error"), null);
                } else {
                    // Sorted by display name so, for example, an item shown as "AUD/USD" comes
                    // before one shown as "EUR/USD".
                    Collections.sort(list, (MarketItem item, MarketItem item1) -> item.getDisplayName().compareTo(item1.getDisplayName()));
                    itemSelectorView.show(Localizer.getValue("SYMBOLS", "Symbols"), list);
                    // On tablets with an equity feed the selector takes the full right panel, as
                    // show() does for this view.
                    if (host.isTablet() && ApplicationHost.isEqFeed()) {
                        host.setRightPanelFullscreen(true, false);
                    }
                }
            }
        }

    };
    /**
     * Shared by both panels; the chosen PriceType is written to whichever panel selectorType
     * names.
     */
    private View.OnClickListener priceTypeSelectListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ItemSelectorView itemSelectorView = new ItemSelectorView<Request.PriceType>(MainHost.getInstance(), null);
            itemSelectorView.overrideLayoutAction(LayoutAction.Right);
            // The tag keeps the enum itself, which Done reads back; the text is its localized
            // label.
            itemSelectorView.setItemSelectedListener((ItemSelectedListener<Request.PriceType>) (item, i) -> {
                if (selectorType == AlarmGraph.AlarmSelectorType.CLOSE_PRICE) {
                    pricePriceTypeTextView.setText(item.toStringLocalized());
                    pricePriceTypeTextView.setTag(item);
                } else if (selectorType == AlarmGraph.AlarmSelectorType.INDICATOR) {
                    indicatorPriceTypeTextView.setText(item.toStringLocalized());
                    indicatorPriceTypeTextView.setTag(item);
                }
                show();
            });
            itemSelectorView.setBackButtonClickListener(() -> show());
            // Every PriceType except TRADE is offered.
            List<Request.PriceType> priceTypes = new ArrayList<>();
            for (Request.PriceType priceType : Request.PriceType.values()) {
                if (priceType != Request.PriceType.TRADE) {
                    priceTypes.add(priceType);
                }
            }
            itemSelectorView.show(Localizer.getValue("PRICE_TYPE", "Price Type"), priceTypes);
            if (host.isTablet() && ApplicationHost.isEqFeed()) {
                host.setRightPanelFullscreen(true, false);
            }
        }

    };
    /**
     * Sets only the indicator panel's timeframe, since the price panel has no timeframe row.
     */
    private View.OnClickListener timeframesSelectListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ItemSelectorView itemSelectorView = new ItemSelectorView<String>(MainHost.getInstance(), null);
            itemSelectorView.overrideLayoutAction(LayoutAction.Right);
            itemSelectorView.setItemSelectedListener((ItemSelectedListener<String>) (item, i) -> {
                // The list position i is passed to TimeframeInfo.getTimeframe, so the label order
                // built below must follow TimeframeInfo's own order; an unknown index leaves the
                // previous choice in place.
                TimeframeInfo tfi = TimeframeInfo.getTimeframe(i);
                if (tfi != null) {
                    indicatorTimeFrameTextView.setText(tfi.getShortName());
                    // The tag is stored in minutes: the interval's seconds are cast to int and
                    // divided by 60, so an interval of 3600 seconds gives 60, and whole-minute
                    // truncation applies to odd values.
                    indicatorTimeFrameTextView.setTag(Integer.valueOf((int)RFPTimingInterval.getSecondsFromInterval(tfi.getTfValue()) / 60));
                }
                show();
            });
            itemSelectorView.setBackButtonClickListener(() -> show());
            List<String> list = new ArrayList<>();
            // Labels are looked up by the upper-cased timeframe string, falling back to the string
            // itself when no translation exists.
            for (String str : TimeframeInfo.getTimeframesStringList()) {
                list.add(Localizer.getValue(str.toUpperCase(), str));
            }
            itemSelectorView.show(Localizer.getValue("TIMEFRAME", "Timeframe"), list);
            if (host.isTablet() && ApplicationHost.isEqFeed()) {
                host.setRightPanelFullscreen(true, false);
            }
        }

    };

    /**
     * Builds the view tree, binds every child, registers the three term-type choices, then styles,
     * localizes and wires listeners in that order.
     */
    public AlarmTermView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the layout straight into this view, so the findViewById calls below search its
        // own children.
        host.getLayoutInflater().inflate(R.layout.tm_alarmtermlayout, this);
        // Header title comes from the core library's resources, the other views from the app's own
        // layout IDs.
        utilsLayoutHeader = (RelativeLayout) findViewById(R.id.header);
        utilsLayoutHeaderText = (TextView) findViewById(com.pridevia.core.R.id.header_title);
        utilsLayoutHeaderLeftButton = (ImageButton) findViewById(R.id.header_button_left);
        utilsLayoutHeaderRightButton = (Button) findViewById(R.id.header_button_right);
        alarmTermParentLayoutPricePanel = (LinearLayout) findViewById(R.id.pricepanel);
        alarmTermParentLayoutIndicatorPanel = (LinearLayout) findViewById(R.id.indicatorpanel);
        alarmTermParentLayoutValuePanel = (LinearLayout) findViewById(R.id.valuepanel);
        priceSymbolLabelTextView = (TextView) findViewById(R.id.psymbollabel);
        priceSymbolLinearLayout = (LinearLayout) findViewById(R.id.psymbolselection);
        priceSymbolTextView = (TextView) findViewById(R.id.psymbol);
        priceSymbolImageView = (ImageView) findViewById(R.id.psymbolnext);
        pricePriceTypeLabelTextView = (TextView) findViewById(R.id.ppricetypelabel);
        pricePriceTypeLinearLayout = (LinearLayout) findViewById(R.id.ppricetypeselection);
        pricePriceTypeTextView = (TextView) findViewById(R.id.ppricetype);
        pricePriceTypeImageView = (ImageView) findViewById(R.id.ppricetypenext);
        indicatorTableRowIndicatorSymbol = (TableRow) findViewById(R.id.irowsymbol);
        indicatorTableRowIndicatorPriceType = (TableRow) findViewById(R.id.irowpricetype);
        indicatorTableRowIndicatorTimeframe = (TableRow) findViewById(R.id.irowtimeframe);
        indicatorIndicatorLabelTextView = (TextView) findViewById(R.id.iindicatorlabel);
        indicatorIndicatorLinearLayout = (LinearLayout) findViewById(R.id.iindicatorselection);
        indicatorIndicatorTextView = (TextView) findViewById(R.id.iindicator);
        indicatorIndicatorImageView = (ImageView) findViewById(R.id.iindicatornext);
        indicatorSymbolLabelTextView = (TextView) findViewById(R.id.isymbollabel);
        indicatorSymbolLinearLayout = (LinearLayout) findViewById(R.id.isymbolselection);
        indicatorSymbolTextView = (TextView) findViewById(R.id.isymbol);
        indicatorSymbolImageView = (ImageView) findViewById(R.id.isymbolnext);
        indicatorPriceTypeLabelTextView = (TextView) findViewById(R.id.ipricetypelabel);
        indicatorPriceTypeLinearLayout = (LinearLayout) findViewById(R.id.ipricetypeselection);
        indicatorPriceTypeTextView = (TextView) findViewById(R.id.ipricetype);
        indicatorPriceTypeImageView = (ImageView) findViewById(R.id.ipricetypenext);
        indicatorTimeFrameLabelTextView = (TextView) findViewById(R.id.itimeframelabel);
        indicatorTimeFrameLinearLayout = (LinearLayout) findViewById(R.id.itimeframeselection);
        indicatorTimeFrameTextView = (TextView) findViewById(R.id.itimeframe);
        indicatorTimeFrameImageView = (ImageView) findViewById(R.id.itimeframenext);
        indicatorDeleteIndicatorButton = (Button) findViewById(R.id.btndeleteindicator);
        valueVDownImageButton = (ImageButton) findViewById(R.id.vdown);
        valueVEditText = (EditText) findViewById(R.id.vprice);
        valueVUpImageButton = (ImageButton) findViewById(R.id.vup);
        pricePanelDirectionLinearLayout = (LinearLayout) findViewById(R.id.realtimepanel);
        pricePanelFeedTextView = (TextView) findViewById(R.id.vfeed);
        pricePanelSymbolTextView = (TextView) findViewById(R.id.vsymbol);
        pricePanelSetCurrentPriceButton = (Button) findViewById(R.id.btncurrentprice);
        pricePanelCopyImageView = (ImageView) findViewById(R.id.copypriceimage);
        // The radio members' placeholder texts are replaced by applyLocalization.
        alarmRadioPanel = (RadioPanel) findViewById(R.id.termtypeswitch);
        priceRadioMember = new RadioPanel.RadioMember(0, "Price");
        alarmRadioPanel.addMember(priceRadioMember);
        indicatorRadioMember = new RadioPanel.RadioMember(1, "Indicator");
        alarmRadioPanel.addMember(indicatorRadioMember);
        valueRadioMember = new RadioPanel.RadioMember(2, "Value");
        alarmRadioPanel.addMember(valueRadioMember);
        // Starts on the Price choice; show(term, ...) later selects the panel that matches the
        // term.
        alarmRadioPanel.setActiveIndex(0);
        // Listeners are attached last, after every field they touch has been bound.
        applyTemplate();
        applyLocalization();
        addListeners();
    }

    @Override
    public void applyTemplate() {
        utilsLayoutHeader.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
        int tintColor = StyleRepository.AppTemplate.getTintColor();
        utilsLayoutHeaderLeftButton.setColorFilter(tintColor);
        priceSymbolImageView.setColorFilter(tintColor);
        pricePriceTypeImageView.setColorFilter(tintColor);
        indicatorIndicatorImageView.setColorFilter(tintColor);
        indicatorSymbolImageView.setColorFilter(tintColor);
        indicatorPriceTypeImageView.setColorFilter(tintColor);
        indicatorTimeFrameImageView.setColorFilter(tintColor);
        int textColor = StyleRepository.AppTemplate.getTextColor();
        utilsLayoutHeaderText.setTextColor(textColor);
        priceSymbolLabelTextView.setTextColor(textColor);
        pricePriceTypeLabelTextView.setTextColor(textColor);
        indicatorIndicatorLabelTextView.setTextColor(textColor);
        indicatorSymbolLabelTextView.setTextColor(textColor);
        indicatorPriceTypeLabelTextView.setTextColor(textColor);
        indicatorTimeFrameLabelTextView.setTextColor(textColor);
        pricePanelFeedTextView.setTextColor(textColor);
        pricePanelSymbolTextView.setTextColor(textColor);
        utilsLayoutHeaderRightButton.setTextColor(textColor);
        // Only the BLACK template gets the dark radio theme; every other template uses the white
        // one.
        if (StyleRepository.getApplicationTemplateType() == ApplicationTemplateType.BLACK) {
            alarmRadioPanel.setTheme(RadioPanel.Theme.DARK);
        } else {
            alarmRadioPanel.setTheme(RadioPanel.Theme.WHITE);
        }
        // The current-price button and the delete button take their backgrounds from template
        // resources rather than colours.
        pricePanelSetCurrentPriceButton.setBackgroundResource(StyleRepository.AppTemplate.getEmptyButtonResource());
        pricePanelSetCurrentPriceButton.setTextColor(textColor);
        pricePanelCopyImageView.setColorFilter(tintColor);
        valueVEditText.setTextColor(textColor);
        indicatorDeleteIndicatorButton.setBackgroundResource(TemplateResources.getComponentButtonBackground());
    }

    @Override
    public void applyLocalization() {
        utilsLayoutHeaderRightButton.setText(Localizer.getValue("DONE", "Done"));
        priceRadioMember.setText(Localizer.getValue("PRICE", "Price"));
        indicatorRadioMember.setText(Localizer.getValue("INDICATOR", "Indicator"));
        valueRadioMember.setText(Localizer.getValue("VALUE", "Value"));
        priceSymbolLabelTextView.setText(Localizer.getValue("SYMBOL", "Symbol"));
        pricePriceTypeLabelTextView.setText(Localizer.getValue("PRICE_TYPE", "Price type"));
        indicatorIndicatorLabelTextView.setText(Localizer.getValue("INDICATOR", "Indicator"));
        indicatorSymbolLabelTextView.setText(Localizer.getValue("SYMBOL", "Symbol"));
        indicatorPriceTypeLabelTextView.setText(Localizer.getValue("PRICE_TYPE", "Price type"));
        indicatorTimeFrameLabelTextView.setText(Localizer.getValue("TIMEFRAME", "Timeframe"));
        indicatorDeleteIndicatorButton.setText(Localizer.getValue("ALARMS_DELETE_INDICATOR", "Delete Indicator"));
        // In right-to-left layouts the selection rows point left, otherwise right.
        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            priceSymbolImageView.setImageResource(com.pridevia.core.R.drawable.chevron_left);
            pricePriceTypeImageView.setImageResource(com.pridevia.core.R.drawable.chevron_left);
            indicatorIndicatorImageView.setImageResource(com.pridevia.core.R.drawable.chevron_left);
            indicatorSymbolImageView.setImageResource(com.pridevia.core.R.drawable.chevron_left);
            indicatorPriceTypeImageView.setImageResource(com.pridevia.core.R.drawable.chevron_left);
            indicatorTimeFrameImageView.setImageResource(com.pridevia.core.R.drawable.chevron_left);
        } else {
            priceSymbolImageView.setImageResource(com.pridevia.core.R.drawable.chevron_right);
            pricePriceTypeImageView.setImageResource(com.pridevia.core.R.drawable.chevron_right);
            indicatorIndicatorImageView.setImageResource(com.pridevia.core.R.drawable.chevron_right);
            indicatorSymbolImageView.setImageResource(com.pridevia.core.R.drawable.chevron_right);
            indicatorPriceTypeImageView.setImageResource(com.pridevia.core.R.drawable.chevron_right);
            indicatorTimeFrameImageView.setImageResource(com.pridevia.core.R.drawable.chevron_right);
        }
        // Chevrons are re-tinted after their images are swapped so they keep the template's tint
        // colour.
        int tintColor = StyleRepository.AppTemplate.getTintColor();
        priceSymbolImageView.setColorFilter(tintColor);
        pricePriceTypeImageView.setColorFilter(tintColor);
        indicatorIndicatorImageView.setColorFilter(tintColor);
        indicatorSymbolImageView.setColorFilter(tintColor);
        indicatorPriceTypeImageView.setColorFilter(tintColor);
        indicatorTimeFrameImageView.setColorFilter(tintColor);
    }

    /**
     * Common return point for every selector: makes this the host's current view, widens the right
     * panel on tablets with an equity feed, and activates, which creates a new Handler.
     */
    private void show() {
        host.setCurrentView(this);
        if (host.isTablet() && ApplicationHost.isEqFeed()) {
            host.setRightPanelFullscreen(true, false);
        }
        activate();
    }

    /**
     * Entry point for callers; stores the term, side and market context, sets up the price feed
     * and number format, fills the panels, then displays the view.
     */
    public void show(Term rpt, AlarmGraph.AlarmTermSelectorType alarmTermSelectorType, MarketItem marketItem, Request.PriceType priceType) {
        // The view may have been built against another host, so it is rebound to the main host
        // first.
        if (getHost() != MainHost.getInstance()) {
            setHost(MainHost.getInstance());
        }
        currentTerm = rpt;
        termExpressionType = alarmTermSelectorType;
        this.marketItem = marketItem;
        this.priceType = priceType;
        // With a market item, the view listens for quotes, takes the cached quote as the first
        // price, and subscribes for realtime updates; hide() undoes both.
        if (marketItem != null) {
            format = Localizer.getDecimalFormat(marketItem.getDecimalPrecision());
            SubscriptionManager.Instance.addRealtimeListener(this);
            PriceQuote priceQuote = SubscriptionManager.Instance.getPriceQuote(marketItem.getName(), marketItem.getFeedID());
            // Without a cached quote the price starts at 0 until priceQuoteReceived updates it.
            currentPrice = priceQuote != null ? AlarmUtils.toPriceValue(priceType, priceQuote) : 0.0d;
            setCurrentPriceValueToUI();
            SubscriptionManager.Instance.subscribeRealTime(marketItem);
        } else {
            // Without a market item numbers are shown with five decimals.
            format = Localizer.getDecimalFormat(5);
        }
        // Header reads "Left Expression" or "Right Expression" to match the side being edited.
        switch (alarmTermSelectorType) {
            case LEFT:
                utilsLayoutHeaderText.setText((Localizer.getValue("ALARMS_LEFT_EXPRESSION", "Left Expression")));
                break;
            case RIGHT:
                utilsLayoutHeaderText.setText((Localizer.getValue("ALARMS_RIGHT_EXPRESSION", "Right Expression")));
                break;
        }
        // A new term starts on the price panel with every panel at its defaults; an existing term
        // is loaded by initData.
        if (rpt == null) {
            initDefaultPrice();
            initDefaultIndicator();
            initDefaultValue();
            showPricePanel();
        } else {
            initData();
        }
        show();
    }

    @Override
    public void hide() {
        if (marketItem != null) {
            SubscriptionManager.Instance.removeRealtimeListener(this);
            SubscriptionManager.Instance.unsubscribeRealTime(marketItem);
        }
        currentPrice = 0d;
        deactivate();
    }

    @Override
    public void activate() {
        super.activate();
        handler = new Handler();
    }

    @Override
    public void deactivate() {
        super.deactivate();
        if (handler != null) {
            handler.removeCallbacks(incrementTPAction);
            handler.removeCallbacks(decrementTPAction);
        }
        handler = null;
    }

    /**
     * Each of the three showXPanel methods sets the radio index, shows only its own panel and sets
     * selectorType, so the three always agree.
     */
    private void showPricePanel() {
        alarmRadioPanel.setActiveIndex(0);
        alarmTermParentLayoutPricePanel.setVisibility(VISIBLE);
        alarmTermParentLayoutIndicatorPanel.setVisibility(GONE);
        alarmTermParentLayoutValuePanel.setVisibility(GONE);
        selectorType = AlarmGraph.AlarmSelectorType.CLOSE_PRICE;
    }

    private void showIndicatorPanel() {
        alarmRadioPanel.setActiveIndex(1);
        alarmTermParentLayoutPricePanel.setVisibility(GONE);
        alarmTermParentLayoutIndicatorPanel.setVisibility(VISIBLE);
        alarmTermParentLayoutValuePanel.setVisibility(GONE);
        selectorType = AlarmGraph.AlarmSelectorType.INDICATOR;
    }

    private void showValuePanel() {
        alarmRadioPanel.setActiveIndex(2);
        alarmTermParentLayoutPricePanel.setVisibility(GONE);
        alarmTermParentLayoutIndicatorPanel.setVisibility(GONE);
        alarmTermParentLayoutValuePanel.setVisibility(VISIBLE);
        selectorType = AlarmGraph.AlarmSelectorType.VALUE;
    }

    /**
     * Used while no indicator is chosen: only the indicator row stays visible.
     */
    private void hideIndicatorRequestRows() {
        indicatorTableRowIndicatorSymbol.setVisibility(GONE);
        indicatorTableRowIndicatorPriceType.setVisibility(GONE);
        indicatorTableRowIndicatorTimeframe.setVisibility(GONE);
        indicatorDeleteIndicatorButton.setVisibility(GONE);
    }

    private void showIndicatorRequestRows() {
        indicatorTableRowIndicatorSymbol.setVisibility(VISIBLE);
        indicatorTableRowIndicatorPriceType.setVisibility(VISIBLE);
        indicatorTableRowIndicatorTimeframe.setVisibility(VISIBLE);
        indicatorDeleteIndicatorButton.setVisibility(VISIBLE);
    }

    /**
     * Writes the price into the button label, e.g. "Set current price: 1.23456" for a price of
     * 1.23456 with a five-digit format; nothing happens before a format exists.
     */
    private void setCurrentPriceValueToUI() {
        if (format != null) {
            pricePanelSetCurrentPriceButton.setText(Localizer.format("%s: %s", Localizer.getValue("ALARMS_SET_CURRENT_PRICE", "Set current price"), format.format(currentPrice)));
        }
    }

    /**
     * Presets the price panel to the first market item of the first feed with BID; when there is
     * no feed or no item, the price fields keep whatever they held.
     */
    private void initDefaultPrice() {
        FeedInfo feed = null;
        List<FeedInfo> feeds = DataRepository.getFeeds();
        if (feeds != null && feeds.size() > 0) {
            feed = feeds.get(0);
        }
        if (feed != null) {
            MarketItem item = null;
            List<MarketItem> items = DataRepository.getMarketItemsList(feed);
            if (items != null && items.size() > 0) {
                item = items.get(0);
            }
            if (item != null) {
                priceFeed = feed;
                priceSymbolTextView.setText(item.getDisplayName());
                priceSymbolTextView.setTag(item);
                pricePriceTypeTextView.setText(Request.PriceType.BID.toStringLocalized());
                pricePriceTypeTextView.setTag(Request.PriceType.BID);
            }
        }
    }

    /**
     * Clears every indicator choice, feed and variant and hides the request rows, leaving only the
     * "Choose from list" prompt.
     */
    private void initDefaultIndicator() {
        indicatorIndicatorTextView.setText(Localizer.getValue("ALARMS_CHOOSE_FROM_LIST", "Choose from list"));
        indicatorIndicatorTextView.setTag(null);
        indicatorFeed = null;
        timescaleVariantType = null;
        indicatorSymbolTextView.setText("");
        indicatorSymbolTextView.setTag(null);
        indicatorPriceTypeTextView.setText("");
        indicatorPriceTypeTextView.setTag(null);
        indicatorTimeFrameTextView.setText("");
        indicatorTimeFrameTextView.setTag(null);
        hideIndicatorRequestRows();
    }

    /**
     * Resets the value field to 0 and shows the market item's feed and symbol, or hides that row
     * when there is no item.
     */
    private void initDefaultValue() {
        valueVEditText.setText("0");
        if (marketItem != null) {
            pricePanelDirectionLinearLayout.setVisibility(VISIBLE);
            pricePanelFeedTextView.setText(DataRepository.getFeedName(marketItem.getFeedID()));
            pricePanelSymbolTextView.setText(marketItem.getDisplayName());
        } else {
            pricePanelDirectionLinearLayout.setVisibility(GONE);
            pricePanelFeedTextView.setText("");
            pricePanelSymbolTextView.setText("");
        }
        setCurrentPriceValueToUI();
    }

    /**
     * Shows the panel that matches the term type and loads the term into it, then resets the other
     * two panels so switching tabs shows defaults.
     */
    private void initData() {
        switch (currentTerm.getType()) {
            case PRICE:
                showPricePanel();
                initPriceTerm(currentTerm);
                initDefaultIndicator();
                initDefaultValue();
                break;
            case EASY_INDICATOR:
                showIndicatorPanel();
                initIndicatorTerm(currentTerm);
                initDefaultPrice();
                initDefaultValue();
                break;
            case CONSTANT:
                showValuePanel();
                initValueTerm(currentTerm, marketItem);
                initDefaultPrice();
                initDefaultIndicator();
                break;
        }
    }

    /**
     * Loads a price term's feed, symbol and price type into the price panel; if the feed or symbol
     * cannot be found the fields are left unchanged.
     */
    private void initPriceTerm(Term rpt) {
        Request request = rpt.getRequest();
        FeedInfo feed = DataRepository.getFeedInfo(request.getFeedID());
        if (feed != null) {
            MarketItem item = DataRepository.getMarketItem(feed, request.getQuoteCode());
            if (item != null) {
                priceFeed = feed;
                priceSymbolTextView.setText(item.getDisplayName());
                priceSymbolTextView.setTag(item);
                // The label is the enum constant name here, while the selectors write localized
                // names; the tag is the enum either way.
                pricePriceTypeTextView.setText(request.getRequestParameters().getPriceType().name());
                pricePriceTypeTextView.setTag(request.getRequestParameters().getPriceType());
            }
        }
    }

    /**
     * Picks one helper by substring of the stored indicator name, checked in the order written,
     * with the first match winning; e.g. a name containing "VolumeROC" returns the VolumeROC
     * helper. Returns null for a null name or no match.
     */
    private IndicatorHelper findIndicatorHack(EasyIndicatorDescriptor evi) {
        if (evi.getIndicatorName() != null) {
            if (evi.getIndicatorName().contains("ADX")) {
                return IndicatorHelper.findByClassName("ADX");
            }
            if (evi.getIndicatorName().contains("DMI")) {
                return IndicatorHelper.findByClassName("DMI");
            }
            if (evi.getIndicatorName().contains("LinearRegressionForecast")) {
                return IndicatorHelper.findByClassName("LinearRegressionForecast");
            }
            if (evi.getIndicatorName().contains("LinearRegressionIntercept")) {
                return IndicatorHelper.findByClassName("LinearRegressionIntercept");
            }
            if (evi.getIndicatorName().contains("LinearRegressionRSquared")) {
                return IndicatorHelper.findByClassName("LinearRegressionRSquared");
            }
            if (evi.getIndicatorName().contains("LinearRegressionSlope")) {
                return IndicatorHelper.findByClassName("LinearRegressionSlope");
            }
            if (evi.getIndicatorName().contains("TimeSeriesMovingAverage")) {
                return IndicatorHelper.findByClassName("TimeSeriesMovingAverage");
            }
            if (evi.getIndicatorName().contains("PriceOscillator")) {
                return IndicatorHelper.findByClassName("PriceOscillator");
            }
            if (evi.getIndicatorName().contains("VolumeOscillator")) {
                return IndicatorHelper.findByClassName("VolumeOscillator");
            }
            if (evi.getIndicatorName().contains("PriceROC")) {
                return IndicatorHelper.findByClassName("PriceROC");
            }
            if (evi.getIndicatorName().contains("VolumeROC")) {
                return IndicatorHelper.findByClassName("VolumeROC");
            }
        }
        return null;
    }

    /**
     * Rebuilds an indicator selection from a stored descriptor: resolves feed and symbol, finds
     * and creates the indicator, applies its parameters and channel, then fills the symbol, price
     * type and timeframe rows. Each failure shows a dialog and returns.
     */
    private void initIndicatorTerm(Term rpt) {
        Request request = rpt.getRequest();
        FeedInfo feed = DataRepository.getFeedInfo(request.getFeedID());
        if (feed == null) {
            host.showInfoDialog(Localizer.getValue("ALARMS_NO_FEED", "No feed info!"),  Localizer.getValue("ERROR", "Error"), null);
            return;
        }
        MarketItem item = DataRepository.getMarketItem(feed, request.getQuoteCode());
        if (item == null) {
            host.showInfoDialog(Localizer.getValue("ALARMS_NO_SYMBOL", "No symbol info!"),  Localizer.getValue("ERROR", "Error"), null);
            return;
        }
        // Only the EASY_INDICATOR branch of initData calls this, so the term is an
        // EasyIndicatorDescriptor.
        EasyIndicatorDescriptor evi = (EasyIndicatorDescriptor) rpt;
        // Lookup order: by client indicator ID as class name; otherwise by cell name, taking the
        // only match or, among several, the name-based pick from findIndicatorHack, falling back
        // to the first match.
        IndicatorHelper indicatorHelper = IndicatorHelper.findByClassName(evi.getClientIndicatorId());
        if (indicatorHelper == null) { // not found by class name, look up by cell name
            List<IndicatorHelper> indicatorHelpers = IndicatorHelper.findAllByCellName(evi.getIndicatorType());
            if (indicatorHelpers != null && indicatorHelpers.size() == 1) {
                indicatorHelper = indicatorHelpers.get(0);
            } else if (indicatorHelpers != null && indicatorHelpers.size() > 1) {
                indicatorHelper = findIndicatorHack(evi);
                if (indicatorHelper == null) {
                    indicatorHelper = indicatorHelpers.get(0);
                }
            }
        }
        // With no helper the stored indicator name is still shown, but the request rows stay
        // hidden and the indicator tag is not set.
        if (indicatorHelper == null) {
            indicatorIndicatorTextView.setText(evi.getIndicatorName());
            host.showInfoDialog(Localizer.getValue("ALARMS_UNABLE_TO_CREATE_INDICATOR", "Unable to create indicator!"),  Localizer.getValue("ERROR", "Error"), null);
            hideIndicatorRequestRows();
            return;
        }
        AbstractIndicator indicator = IndicatorHelper.createIndicator(indicatorHelper);
        if (indicator == null) {
            host.showInfoDialog(Localizer.getValue("ALARMS_UNABLE_TO_CREATE_INDICATOR", "Unable to create indicator!"),  Localizer.getValue("ERROR", "Error"), null);
            hideIndicatorRequestRows();
            return;
        }
        // Stored parameter values are copied into the new indicator before it is placed in the
        // selector.
        setIndicatorProperties(evi, indicator);
        indicatorIndicatorTextView.setText(indicatorHelper.getLocalizedName());
        IndicatorSelector selector = new IndicatorSelector();
        selector.setIndicator(indicator);
        // A named channel sets the series index to that channel's position; a channel not in the
        // list leaves the selector's starting index, and an empty or null channel sets -1.
        String channel = evi.getChannel();
        if (channel != null && channel.length() > 0) {
            List<String> channels = indicator.getChannels();
            for (int i = 0; i < channels.size(); i++) {
                if (channel.equals(channels.get(i))) {
                    selector.setSeriesIndex(i);
                }
            }
        } else {
            selector.setSeriesIndex(-1);
        }
        indicatorIndicatorTextView.setTag(selector);
        indicatorFeed = feed;
        indicatorSymbolTextView.setText(item.getDisplayName());
        indicatorSymbolTextView.setTag(item);
        indicatorPriceTypeTextView.setText(request.getRequestParameters().getPriceType().name());
        indicatorPriceTypeTextView.setTag(request.getRequestParameters().getPriceType());
        // The timescale is in minutes, so 15 becomes 900 seconds before it is converted to an
        // interval for the label.
        int interval = request.getTimescale() * 60;
        String tf = TimeframeInfo.getShortNameByValue(RFPTimingInterval.getIntervalFromSeconds(interval));
        // The variant is kept so Done writes it into the new request. It is cleared by the
        // delete-indicator button and by the indicator defaults.
        timescaleVariantType = request.getRequestParameters().getVariant().name();
        indicatorTimeFrameTextView.setText(tf);
        // Tagged with the raw minute count, the same unit the timeframe selector writes and Done
        // reads.
        indicatorTimeFrameTextView.setTag(Integer.valueOf(request.getTimescale()));
        showIndicatorRequestRows();
    }

    /**
     * Copies a descriptor's calculation source and parameters into the indicator's first property
     * group, but only when that group is named "Parameters".
     */
    private void setIndicatorProperties(EasyIndicatorDescriptor evi, AbstractIndicator indicatorHeader) {
        @SuppressWarnings("unchecked")
        IndicatorPropertyX rootProperties = indicatorHeader.getProperties().get(0);
        if (rootProperties.getDisplayName().equals("Parameters")) {
            CalculationSource source = evi.getCalculationSource();
            IndicatorPropertyX sourceProperty = rootProperties.findByFieldName("calcSource");
            if (sourceProperty != null) {
                sourceProperty.setValue(source);
            }
            // Each parameter name is mapped to the indicator's field name before lookup; a
            // parameter with no matching property ends the loop, so the remaining ones are not
            // applied.
            for (ParameterDescriptor pvp : evi.getParameterDescriptors()) {
                String fieldName = indicatorHeader.getPropertyFieldName(pvp.getName());
                IndicatorPropertyX lvp = rootProperties.findByFieldName(fieldName);
                if (lvp == null) {
                    return;
                }
                // Enum fields arrive as strings: any field whose lower-cased name contains
                // "averagetype" becomes an AverageFactory constant, and the Spearman indicator's
                // "type" field its own enum; Enum.valueOf throws for an unknown name.
                if (fieldName.toLowerCase().contains("averagetype")) {
                    lvp.setValue(Enum.valueOf(AverageFactory.class, (String) pvp.getValue()));
                } else if (evi.getIndicatorType().startsWith("SpearmanCorrelationCoefficient") && fieldName.equals("type")) {
                    lvp.setValue(Enum.valueOf(SpearmanCorrelationCoefficientCell.SpearmanCorrelationType.class, (String) pvp.getValue()));
                } else {
                    lvp.setValue(pvp.getValue());
                }
            }
        }
    }

    /**
     * Loads a constant term into the value panel, together with the market item's feed and symbol
     * when there is one.
     */
    private void initValueTerm(Term rpt, MarketItem marketItem) {
        if (marketItem != null) {
            pricePanelDirectionLinearLayout.setVisibility(VISIBLE);
            pricePanelFeedTextView.setText(DataRepository.getFeedName(marketItem.getFeedID()));
            pricePanelSymbolTextView.setText(marketItem.getDisplayName());
        } else {
            pricePanelDirectionLinearLayout.setVisibility(GONE);
            pricePanelFeedTextView.setText("");
            pricePanelSymbolTextView.setText("");
        }
        ConstantTerm vTh = (ConstantTerm) rpt;
        // format is set in show before initData runs, so the stored value appears with the item's
        // precision.
        valueVEditText.setText(format.format(vTh.getValue()));
    }

    public void setBackButtonClickListener(BackButtonClickedActionListener backButtonListener) {
        this.backButtonListener = backButtonListener;
    }

    public void setTermSelectedListener(TermSelectedListener tsl) {
        termSelectedListener = tsl;
    }

    @Override
    public boolean backButtonAction() {
        if (backButtonListener != null) {
            backButtonListener.onClick();
            return true;
        }
        return false;
    }

    /**
     * Wires the header buttons, radio switch, selector rows, step buttons, current-price button
     * and delete button; called once, from the constructor.
     */
    private void addListeners() {
        utilsLayoutHeaderLeftButton.setOnClickListener((View v) -> backButtonAction());
        // Done builds a term from the active panel only; the other panels' contents are ignored.
        utilsLayoutHeaderRightButton.setOnClickListener((View v) -> {
            Term rpt = null;
            switch (selectorType) {
                case CLOSE_PRICE:
                    // Price needs a feed, a symbol tag and a price-type tag; any missing one stops
                    // with an error and the view stays open.
                    if (priceFeed == null || priceSymbolTextView.getTag() == null || pricePriceTypeTextView.getTag() == null) {
                        host.showInfoDialog(Localizer.getValue("INVALID_VALUE", "Invalid value"), Localizer.getValue("ERROR", "Error"), null);
                        return;
                    }
                    String feedId = priceFeed.getFeedID();
                    String quoteCode = ((MarketItem) priceSymbolTextView.getTag()).getName();
                    Request.PriceType priceType = (Request.PriceType) pricePriceTypeTextView.getTag();
                    PriceTerm trpt = new PriceTerm();
                    RequestEntity request = new RequestEntity();
                    request.setFeedId(feedId);
                    request.setQuoteCode(quoteCode);
                    // A price term always uses timescale 1 and the CLOSE calculation source.
                    request.setTimescale(1);
                    request.setPriceType(priceType.name());
                    // Request parameters are derived from the chosen price type.
                    request.setRequestParameters(RequestParametersImpl.getInstance(priceType));
                    trpt.setRequest(request);
                    trpt.setCalculationSource(CalculationSource.CLOSE);
                    rpt = trpt;
                    break;
                case INDICATOR:
                    // A missing indicator gets its own hint dialog, checked before the request
                    // fields.
                    if (indicatorIndicatorTextView.getTag() == null) {
                        host.showInfoDialog(Localizer.getValue("ALARMS_NO_INDICATOR_HINT", "Please select an indicator first!"), Localizer.getValue("WARNING", "Warning"), null);
                        return;
                    }
                    if (indicatorFeed == null || indicatorSymbolTextView.getTag() == null || indicatorPriceTypeTextView.getTag() == null || indicatorTimeFrameTextView.getTag() == null) {
                        host.showInfoDialog(Localizer.getValue("INVALID_VALUE", "Invalid value"), Localizer.getValue("ERROR", "Error"), null);
                        return;
                    }
                    String indFeedId = indicatorFeed.getFeedID();
                    String indQuoteCode = ((MarketItem) indicatorSymbolTextView.getTag()).getName();
                    Request.PriceType indPriceType = (Request.PriceType) indicatorPriceTypeTextView.getTag();
                    // Unboxes the minute count stored by the timeframe selector or
                    // initIndicatorTerm.
                    int timeframe = (Integer)indicatorTimeFrameTextView.getTag();
                    RequestEntity indRequest = new RequestEntity();
                    indRequest.setFeedId(indFeedId);
                    indRequest.setQuoteCode(indQuoteCode);
                    indRequest.setTimescale(timeframe);
                    indRequest.setPriceType(indPriceType.name());
                    // The variant is only written when one was kept from a loaded term.
                    if (timescaleVariantType != null) {
                        indRequest.setTimescaleVariant(timescaleVariantType);
                    }
                    indRequest.setRequestParameters(RequestParametersImpl.getInstance(indPriceType));
                    IndicatorSelector indSel = (IndicatorSelector) indicatorIndicatorTextView.getTag();
                    // The descriptor is built from the selector's indicator and series index, with
                    // the request just assembled.
                    rpt = AlarmUtils.createEasyIndicatorDescriptor(indSel.getIndicator(), indSel.getSeriesIndex(), indRequest);
                    break;
                case VALUE:
                    // The text is parsed with CustomNumberFormat; a NumberFormatException shows an
                    // error and keeps the view open.
                    rpt = new ConstantTerm();
                    try {
                        ((ConstantTerm) rpt).setValue(CustomNumberFormat.parse(valueVEditText.getText().toString()));
                    } catch (NumberFormatException nfex) {
                        host.showInfoDialog(Localizer.getValue("INVALID_VALUE", "Invalid value"), Localizer.getValue("ERROR", "Error"), null);
                        return;
                    }
                    break;
            }
            // The term goes to onLeftTerm or onRightTerm according to the side given to show.
            switch (termExpressionType) {
                case LEFT:
                    if (termSelectedListener != null) {
                        termSelectedListener.onLeftTerm(rpt);
                    }
                    break;
                case RIGHT:
                    if (termSelectedListener != null) {
                        termSelectedListener.onRightTerm(rpt);
                    }
                    break;
            }
            // After reporting, Done leaves through the same back listener as the header's left
            // button.
            backButtonAction();
        });
        // Radio indexes 0, 1 and 2 match the member IDs set in the constructor.
        alarmRadioPanel.setOnItemClickListener(index -> {
            switch (index) {
                case 0:
                    showPricePanel();
                    break;
                case 1:
                    showIndicatorPanel();
                    break;
                case 2:
                    showValuePanel();
                    break;
            }
        });
        // The same three listeners serve both panels; selectorType, set by the panel switch,
        // routes their results.
        priceSymbolLinearLayout.setOnClickListener(symbolSelectListener);
        pricePriceTypeLinearLayout.setOnClickListener(priceTypeSelectListener);
        indicatorIndicatorLinearLayout.setOnClickListener(indicatorSelectListener);
        indicatorSymbolLinearLayout.setOnClickListener(symbolSelectListener);
        indicatorPriceTypeLinearLayout.setOnClickListener(priceTypeSelectListener);
        indicatorTimeFrameLinearLayout.setOnClickListener(timeframesSelectListener);
        // A single tap steps the value once.
        valueVDownImageButton.setOnClickListener((View v) -> decrement(valueVEditText));
        valueVUpImageButton.setOnClickListener((View v) -> increment(valueVEditText));
        // A long press starts the repeating step through the handler made in activate().
        valueVDownImageButton.setOnLongClickListener((View v) -> {
            handler.post(decrementTPAction);
            return true;
        });
        valueVUpImageButton.setOnLongClickListener((View v) -> {
            handler.post(incrementTPAction);
            return true;
        });
        // Any touch-up or cancel stops both repeats; returning false lets the click and long-click
        // listeners still receive the event.
        valueVDownImageButton.setOnTouchListener((View v, MotionEvent event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(incrementTPAction);
                handler.removeCallbacks(decrementTPAction);
            }
            return false;
        });
        valueVUpImageButton.setOnTouchListener((View v, MotionEvent event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(incrementTPAction);
                handler.removeCallbacks(decrementTPAction);
            }
            return false;
        });
        // Copies the latest realtime price, formatted, into the value field.
        pricePanelSetCurrentPriceButton.setOnClickListener((View v) -> valueVEditText.setText(format.format(currentPrice)));
        // Clears the chosen indicator and its variant and hides the request rows; the symbol,
        // price-type and timeframe tags are kept.
        indicatorDeleteIndicatorButton.setOnClickListener((View v) -> {
            indicatorIndicatorTextView.setText(Localizer.getValue("ALARMS_CHOOSE_FROM_LIST", "Choose from list"));
            indicatorIndicatorTextView.setTag(null);
            timescaleVariantType = null;
            hideIndicatorRequestRows();
        });
    }

    /**
     * Adds one step to the parsed value and writes it back formatted.
     */
    private void increment(EditText etFld) {
        // Text that does not parse leaves the field unchanged.
        try {
            double price = CustomNumberFormat.parse(etFld.getText().toString());
            // With an equity feed the step is one unit of the price's last decimal, e.g. precision
            // 2 gives 1/10^2 = 0.01; otherwise the step is whatever PositionUtils.getAbsolutePrice
            // returns for the market item.
            double inc = ApplicationHost.isEqFeed() ? 1 / Math.pow(10, Localizer.getDecimalPrecisionByPrice(currentPrice)) : PositionUtils.getAbsolutePrice(marketItem);
            price += inc;
            etFld.setText(format.format(price));
        } catch (NumberFormatException nfex) {
        }
    }

    /**
     * Mirror of increment that subtracts one step; text that does not parse leaves the field
     * unchanged.
     */
    private void decrement(EditText etFld) {
        try {
            double price = CustomNumberFormat.parse(etFld.getText().toString());
            double inc = ApplicationHost.isEqFeed() ? 1 / Math.pow(10, Localizer.getDecimalPrecisionByPrice(currentPrice)) : PositionUtils.getAbsolutePrice(marketItem);
            price -= inc;
            etFld.setText(format.format(price));
        } catch (NumberFormatException nfex) {
        }
    }

    /**
     * With an indicator already chosen, opens its parameter editor; otherwise lists the supported
     * indicators.
     */
    private void showIndicatorSelector() {
        if (indicatorIndicatorTextView.getTag() != null) {
            IndicatorSelector sel = (IndicatorSelector) indicatorIndicatorTextView.getTag();
            // Trend line selections cannot be edited here and only get an info dialog.
            if (sel.getIndicator() instanceof TrendLineIndicator) {
                host.showInfoDialog(Localizer.getValue("ALARMS_TRENDLINE_NO_EDIT", "Trend Line Indicator can not be edited"), null);
                return;
            }
            showParameterSelector(sel, false);
        } else {
            ItemSelectorView itemSelectorView = new ItemSelectorView<IndicatorHelper>(MainHost.getInstance(), null);
            itemSelectorView.setSize(ItemSelectorAdapter.Size.SMALL);
            itemSelectorView.overrideLayoutAction(LayoutAction.Right);
            // A picked indicator must be creatable and support alarms; otherwise an error dialog
            // leaves the list open.
            itemSelectorView.setItemSelectedListener((ItemSelectedListener<IndicatorHelper>) (item, i) -> {
                AbstractIndicator indicator = IndicatorHelper.createIndicator(item);
                if (indicator == null) {
                    host.showInfoDialog(Localizer.getValue("ALARMS_UNABLE_TO_CREATE_INDICATOR", "Unable to create indicator!"), Localizer.getValue("ERROR", "Error"), null);
                    return;
                }
                if (!indicator.checkAlarmSupport()) {
                    host.showInfoDialog(Localizer.getValue("ALARMS_INDICATOR_NOT_SUPPORTED", "This indicator does not support alarms"), Localizer.getValue("ERROR", "Error"), null);
                    return;
                }
                IndicatorSelector sel = new IndicatorSelector();
                sel.setIndicator(indicator);
                // Indicators with channels pick a channel first; ones with a "Parameters" group
                // open the parameter editor with request defaults; any other kind is taken as-is
                // with series index -1.
                if (indicator.hasChannels()) {
                    showChannelSelector(sel);
                } else if (indicator.getProperties().get(0).getDisplayName().equals("Parameters")) {
                    showParameterSelector(sel, true);
                } else {
                    indicatorIndicatorTextView.setText(item.getLocalizedName());
                    sel.setSeriesIndex(-1);
                    indicatorIndicatorTextView.setTag(sel);
                    show();
                }
            });
            // Backing out of the list returns to this view with no indicator chosen.
            itemSelectorView.setBackButtonClickListener(() -> show());
            List<IndicatorHelper> items = IndicatorHelper.getSupportedIndicators();
            itemSelectorView.show(Localizer.getValue("INDICATORS", "Indicators"), items);
            if (host.isTablet() && ApplicationHost.isEqFeed()) {
                host.setRightPanelFullscreen(true, false);
            }
        }
    }

    /**
     * Lists the indicator's channels; the chosen position becomes the series index.
     */
    private void showChannelSelector(final IndicatorSelector sel) {
        ItemSelectorView itemSelectorView = new ItemSelectorView<String>(MainHost.getInstance(), null);
        itemSelectorView.overrideLayoutAction(LayoutAction.Right);
        itemSelectorView.setItemSelectedListener((ItemSelectedListener<String>) (item, i) -> {
            @SuppressWarnings("unchecked")
            IndicatorPropertyX rootProperty = sel.getIndicator().getProperties().get(0);
            // With a "Parameters" group the parameter editor follows; otherwise the choice is
            // stored and this view is shown again.
            if (rootProperty.getDisplayName().equals("Parameters")) {
                sel.setSeriesIndex(i);
                showParameterSelector(sel, true);
            } else {
                indicatorIndicatorTextView.setText(sel.getIndicator().getIndicatorHelper().getLocalizedName());
                sel.setSeriesIndex(i);
                indicatorIndicatorTextView.setTag(sel);
                show();
            }
        });
        // Backing out returns to the indicator list, since no indicator is stored yet.
        itemSelectorView.setBackButtonClickListener(() -> showIndicatorSelector());
        List<String> items = sel.getIndicator().getChannels();
        itemSelectorView.show(Localizer.getValue("CHANNELS", "Channels"), items);
        if (host.isTablet() && ApplicationHost.isEqFeed()) {
            host.setRightPanelFullscreen(true);
        }
    }

    /**
     * Opens the property editor for the selector's indicator; leaving it stores the selector as
     * the chosen indicator and returns to this view.
     */
    private void showParameterSelector(final IndicatorSelector sel, final boolean initDefault) {
        IndicatorPropertiesAlarmsView indicatorAlarmPropertiesSelector = new IndicatorPropertiesAlarmsView(host, null);
        indicatorAlarmPropertiesSelector.setBackButtonClickListener(() -> {
            indicatorIndicatorTextView.setText(sel.getIndicator().getIndicatorHelper().getLocalizedName());
            indicatorIndicatorTextView.setTag(sel);
            // For a newly picked indicator the request rows are preset to the first market item of
            // the first feed, BID, and a 60-minute timeframe tag.
            if (initDefault) {
                FeedInfo feed = null;
                List<FeedInfo> feeds = DataRepository.getFeeds();
                if (feeds != null && feeds.size() > 0) {
                    feed = feeds.get(0);
                }
                if (feed == null) {
                    return;
                }
                MarketItem item = null;
                List<MarketItem> items = DataRepository.getMarketItemsList(feed);
                if (items != null && items.size() > 0) {
                    item = items.get(0);
                }
                if (item == null) {
                    return;
                }
                indicatorFeed = feed;
                indicatorSymbolTextView.setText(item.getDisplayName());
                indicatorSymbolTextView.setTag(item);
                indicatorPriceTypeTextView.setText(Request.PriceType.BID.toStringLocalized());
                indicatorPriceTypeTextView.setTag(Request.PriceType.BID);
                String timeframe = TimeframeInfo.getShortNameByValue(5);
                indicatorTimeFrameTextView.setText(timeframe);
                indicatorTimeFrameTextView.setTag(Integer.valueOf(60));
                showIndicatorRequestRows();
            }
            show();
        });
        // The editor receives the indicator's helper together with the indicator object held by
        // the selector.
        indicatorAlarmPropertiesSelector.show(new IndicatorData(sel.getIndicator().getIndicatorHelper(), sel.getIndicator()), false);
    }

    @Override
    public void priceQuoteReceived(final PriceQuote pq) {
        if (pq.getFeedID().equals(marketItem.getFeedID()) && pq.getCode().equals(marketItem.getName())) {
            MainHost.getInstance().runOnUiThread(() -> {
                currentPrice = AlarmUtils.toPriceValue(priceType, pq);
                setCurrentPriceValueToUI();
            });
        }
    }

    @Override
    public LayoutAction getLayoutAction() {
        if (host.isTablet()) {
            return LayoutAction.Right;
        }
        return super.getLayoutAction();
    }

    /**
     * Callback for Done: exactly one of the two methods is called per accepted term, matching the
     * side given to show.
     */
    public static interface TermSelectedListener {
        void onLeftTerm(Term term);

        void onRightTerm(Term term);
    }
}
