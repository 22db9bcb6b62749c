/*
 * Shows a full-screen detail panel for one market instrument: a header with the name, then
 * scrollable rows of instrument facts, a live spread, optional margin tiers and trading session
 * hours. Calling show or activate stores the item, rebuilds the rows from the default trading
 * account's instrument info, subscribes to real-time quotes and asks for session times; hide
 * reverses the subscriptions. The quote and session listeners are fields, so the same instances
 * are added and removed, and they append to or update the shared contents layout. The row builders
 * all add a view and then an indented separator to contents, in call order.
 */
package com.veldevio.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.InstrumentInfo;
import com.pridevia.server.trading.PositionUtils;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.server.trading.TTAccount;
import com.pridevia.server.trading.TradingAccount;
import com.pridevia.server.trading.listeners.SessionTimesReceivedListener;
import com.pridevia.server.trading.msg.ti.SessionTimesMessage;
import com.pridevia.server.trading.msg.ti.TITradingInstruments;
import com.pridevia.server.trading.msg.tt.MarginRules;
import com.pridevia.server.trading.msg.tt.TTSessionTimes;
import com.pridevia.server.trading.msg.tt.TTTradingInstruments;
import com.pridevia.veldevio.ExtensionsKt;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.QuantityType;
import com.veldevio.components.PopupPanel;
import com.veldevio.utils.UIHelper;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Row builders reach the inflater and the host through the MainHost singleton. The host field is
 * set once, in the constructor, and is only replaced through setHost.
 */
public class SymbolInfoView extends LinearLayout implements Template, BackButtonHandler, Hostable {
    /**
     * The views from header to contents are created once in initViews and reused for every item
     * shown. Only the rows inside contents are rebuilt.
     */
    private RelativeLayout header;
    private ImageButton btnBack;
    private TextView tvTitle;
    private TextView tvDescription;
    /**
     * Points at the value view of the most recent Spread row built by loadInfo, so quote updates
     * can rewrite it in place. It stays null until the first build that has instrument info.
     */
    private TextView tvSpread;
    private LinearLayout contents;
    private MainHost host;
    private BackButtonClickedActionListener backButtonListener;
    private MarketItem marketItem;
    /**
     * Read only while loadInfo builds rows, so a change through setShowFutureMargin shows on the
     * next activate.
     */
    private boolean showMargin = false;

    /**
     * Ten significant digits with HALF_EVEN rounding. Swap values pass through it before their
     * decimal places are counted, so binary noise in a double does not inflate that count.
     */
    public static final MathContext MATH_CONTEXT = new MathContext(10, RoundingMode.HALF_EVEN);
    /**
     * Quotes can arrive off the main thread, so handling is posted to the UI thread. A quote only
     * updates the view when both its code and its feed ID match the current item; quotes for other
     * subscriptions are ignored.
     */
    SubscriptionManager.PriceQuoteListener priceQuoteListener = pq -> MainHost.getInstance().runOnUiThread(() -> {
        if (marketItem != null){
            if (!marketItem.getName().equals(pq.getCode()))
                return;
            if(!marketItem.getFeedID().equals(pq.getFeedID()))
                return;
            updateData(pq);
        }

    });
    /**
     * Computes the spread from bid and ask for the current item and shows it with one decimal.
     * activate passes a new empty PriceQuote when no quote is cached yet, so the row is filled
     * even before the first tick.
     */
    private void updateData(PriceQuote pq) {
        if(tvSpread != null){
            double calcSpread = UIHelper.calcSpread(pq.getBid(),pq.getAsk(),marketItem);
            tvSpread.setText(Localizer.format("%.1f",calcSpread));
        }
    }
    /**
     * Handles both session-time message kinds. TI messages are filtered by symbol and give per-day
     * quote and trade hours; each TT message adds one session row with the trading string and
     * server time zone.
     */
    SessionTimesReceivedListener sessionTimesReceivedListener = new SessionTimesReceivedListener() {
        @Override
        public void onTISessionTime(SessionTimesMessage stm) {
            if (marketItem == null)
                return;
            if (marketItem.getName().equals(stm.getSymbol())) {
                // Index 0 is Sunday, so the processed session list is read as starting on Sunday.
                // It must hold at most seven entries, since each index i picks weekDays[i].
                final String[] weekDays = new String[7];
                weekDays[0] = Localizer.getValue("SUNDAY", "Sunday");
                weekDays[1] = Localizer.getValue("MONDAY", "Monday");
                weekDays[2] = Localizer.getValue("TUESDAY", "Tuesday");
                weekDays[3] = Localizer.getValue("WEDNESDAY", "Wednesday");
                weekDays[4] = Localizer.getValue("THURSDAY", "Thursday");
                weekDays[5] = Localizer.getValue("FRIDAY", "Friday");
                weekDays[6] = Localizer.getValue("SATURDAY", "Saturday");
                // Column header row (SESSION, QUOTES, TRADE) placed before the day rows so the
                // three-column layout lines up under it.
                createInfoItem(Localizer.getValue("SESSION", "SESSION"),Localizer.getValue("QUOTES", "QUOTES"),Localizer.getValue("TRADE", "TRADE"));
                List<SessionTimesMessage.SessionTime> sessionTimes = (new SessionTimesProcessor()).getLocalSessionTimes(stm);
                for (int i = 0; i < sessionTimes.size(); i++) {
                    final SessionTimesMessage.SessionTime sessionTime = sessionTimes.get(i);
                    String date_value = weekDays[i];
                    createInfoItem(Localizer.getValue(date_value, date_value), sessionTime.getQuotes(), sessionTime.getTrading());
                }
            }
        }

        @Override
        public void onTTSessionTime(TTSessionTimes ttst) {
            createSessionItem(Localizer.getValue("Session", "Session"), ttst.getTrading(), ttst.getServerTimeZone());
        }
    };

    /**
     * The view starts hidden (initViews sets GONE) and stays that way until activate makes it
     * visible.
     */
    public SymbolInfoView(Context context) {
        super(context);
        setHost(MainHost.getInstance());
        initViews();
    }

    /**
     * Builds the static part of the panel. The header is inflated without attaching and then added
     * explicitly, before a full-width separator and a ScrollView that wraps the vertical contents
     * layout.
     */
    private void initViews(){
        setVisibility(View.GONE);
        setOrientation(LinearLayout.VERTICAL);

        // header
        header = (RelativeLayout) MainHost.getInstance().getLayoutInflater().inflate(R.layout.details_header, this, false);
        btnBack = header.findViewById(R.id.header_button_left);
        tvTitle = header.findViewById(com.pridevia.core.R.id.header_title);
        tvDescription = header.findViewById(R.id.header_desc);
        btnBack.setOnClickListener(v -> backButtonAction());

        // right button is hidden
        ImageButton btnFavourite = header.findViewById(R.id.header_button_right);
        // The shared header layout has a right button, but this panel offers no action for it, so
        // it is hidden.
        btnFavourite.setVisibility(GONE);


        this.addView(header);
        // A padding of 0 makes this separator run the full width, unlike the 18dp-indented
        // separators between rows.
        addView(createPanelSeparator(0));

        ScrollView scrollView = new ScrollView(getContext());

        contents = new LinearLayout(getContext());
        contents.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contents.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(contents);
        this.addView(scrollView);
    }

    /**
     * Makes this the host's current view before filling it, then runs the same steps as activate.
     */
    public void show(MarketItem _marketItem){
        MainHost.getInstance().setCurrentView(this);
        activate(_marketItem);
    }

    /**
     * The order matters. marketItem must be set before loadInfo, which returns early on null, and
     * loadInfo must create the Spread row before updateData writes to it. Session times are
     * requested only when the host reports the capability and isJapanUser is false. The listener
     * is added before listSessionTimes so the reply is not missed.
     */
    public void activate(MarketItem _marketItem){
        this.marketItem = _marketItem;
        loadInfo();
        setVisibility(VISIBLE);
        SubscriptionManager.Instance.subscribeRealTime(_marketItem.getName(),_marketItem.getFeedID());
        SubscriptionManager.Instance.addRealtimeListener(priceQuoteListener);
        if(host.checkSessionTimesCapability() && !ApplicationHost.isJapanUser()){
            ServerTradingPlugin.Instance.addSessionTimesListener(sessionTimesReceivedListener);
            ServerTradingPlugin.Instance.listSessionTimes(_marketItem.getName());
        }
        PriceQuote pq = SubscriptionManager.Instance.getPriceQuote(_marketItem.getName(),_marketItem.getFeedID());
        if(pq == null)
            pq = new PriceQuote();
        updateData(pq);
        applyTemplate();
    }

    /**
     * Public entry point for closing the panel. It does only what deactivate does.
     */
    public void hide(){
        deactivate();
    }

    /**
     * Removes the quote listener before unsubscribing so no late quote for this item is handled.
     * The session-time listener removal checks only the host capability.
     */
    private void deactivate(){
        setVisibility(GONE);
        SubscriptionManager.Instance.removeRealtimeListener(priceQuoteListener);
        SubscriptionManager.Instance.unsubscribeRealTime(marketItem.getName(),marketItem.getFeedID());
        if(host.checkSessionTimesCapability()){
            ServerTradingPlugin.Instance.removeSessionTimesListener(sessionTimesReceivedListener);
        }
    }

    /**
     * Clears contents on every call, so rows from a previously shown item never remain. Rows are
     * added only when the default account is a TradingAccount that has instrument info for this
     * item's name; otherwise only the header text changes. Spread-betting items get one row set,
     * and all other items get another that depends on quantity type and isJapanUser.
     */
    private void loadInfo(){
        if(marketItem == null)
            return;

        tvTitle.setText(marketItem.getDisplayName());
        tvDescription.setText(marketItem.getFullName());

        AccountImpl acc = ServerTradingPlugin.Instance.getDefaultAccount();
        contents.removeAllViews();

        if(acc instanceof TradingAccount && marketItem != null){
            TradingAccount tradingAccount = (TradingAccount) acc;
            InstrumentInfo ii = tradingAccount.getInstrumentInfo(marketItem.getName());
            if(ii != null) {
                double swapLong = ii.getSwapLong();
                // Counts the decimal places needed to show the swap without trailing zeros. For
                // example, -2.35 rounds to 2.350000000 under MATH_CONTEXT and strips to scale 2.
                // 5.0 strips to 5, scale 0. 100 strips to 1E+2, scale -2, which Math.max raises to
                // 0.
                int maxDigits = Math.max(0, new BigDecimal(swapLong, MATH_CONTEXT).stripTrailingZeros().scale());
                double swapShort = ii.getSwapShort();
                int maxDigits2 = Math.max(0, new BigDecimal(swapShort, MATH_CONTEXT).stripTrailingZeros().scale());
                String title;
                String swapValue;
                // A rollover calc type of 0 means swaps are shown as points; any other value means
                // percentage terms. The key and its fallback title are resolved once and reused by
                // both branches.
                if (marketItem.getRolloverCalcType() == 0.0) {
                    swapValue = "SWAP_TYPE_IN_POINTS";
                    title = "In points";
                } else {
                    swapValue = "SWAP_TYPE_IN_PERCENTAGE";
                    title = "In percentage terms";
                }
                String f_swapValue = Localizer.getValue(swapValue, title);
                DecimalFormat formatter0 = Localizer.getDecimalFormat(0);
                // Spread-betting rows use the TT instrument data for margin requirement. This cast
                // assumes the default account is a TTAccount whenever the item is a spread-betting
                // product.
                if(ExtensionsKt.isSpreadBetting(marketItem)){
                    createInfoItem(Localizer.getValue("PRODUCT_TYPE", "Product Type"),Localizer.getValue("SPREAD_BETTING_PRODUCT", "Spread Betting"));
                    tvSpread = createInfoItem(Localizer.getValue("SPREAD", "Spread"),"");
                    if (showMargin) {
                        createMarginItem(ii);
                    }
                    // One formatter serves both swap values and the margin requirement. Its
                    // decimal count is the larger of the two swap scales, so swap long and swap
                    // short line up.
                    DecimalFormat swapFormatter =  Localizer.getDecimalFormat(Math.max(maxDigits,maxDigits2));
                    double margin_requirement = ((TTAccount) tradingAccount).getTTTradingInstrumentInfo(marketItem.getName()).getMarginRequirement();
                    createInfoItem(Localizer.getValue("MARGIN_REQUIREMENT", "Margin Requirement"), swapFormatter.format(margin_requirement) + "%");
                    createInfoItem(Localizer.getValue("SWAP_TYPE", "Swap type"), f_swapValue);
                    createInfoItem(Localizer.getValue("SWAP_LONG", "Swap Long"),swapFormatter.format(swapLong));
                    createInfoItem(Localizer.getValue("SWAP_SHORT", "Swap Short"),swapFormatter.format(swapShort));
                    if(ii instanceof TITradingInstruments.Info){
                        TITradingInstruments.Info i_info = ((TITradingInstruments.Info) ii);
                        String swap_value = i_info.getSwap3DayValue().name();
                        createInfoItem(Localizer.getValue("SWAP_THREE_DAYS", "3-days Swap"),Localizer.getValue(swap_value, swap_value));
                    }
                    else if(ii instanceof TTTradingInstruments.Info){
                        TTTradingInstruments.Info g_info = ((TTTradingInstruments.Info) ii);
                        String threeDaySwap = g_info.getThreeDaySwap();
                        // An empty or null three-day-swap value is shown as N/A rather than as a
                        // blank row.
                        if (TextUtils.isEmpty(threeDaySwap)) threeDaySwap = "N/A";
                        createInfoItem(Localizer.getValue("SWAP_THREE_DAYS", "3-days Swap"),Localizer.getValue(threeDaySwap, threeDaySwap));
                    }
                    DecimalFormat df = ii.getLotFormatter();
                    createInfoItem(Localizer.getValue("MIN_LOT_SIZE", "Min Quantity"),df.format(ii.getMT4MinLot()));
                    createInfoItem(Localizer.getValue("MAX_LOT_SIZE", "Max Quantity"),df.format(ii.getMT4MaxLot()));
                    createInfoItem(Localizer.getValue("DIGITS", "Digits"), formatter0.format(ii.getSymbolDigits()));
                }
                else {
                    if (!ApplicationHost.isJapanUser()) {
                        createInfoItem(Localizer.getValue("CONTRACT_SIZE", "Contract Size"), formatter0.format(ii.getContractSize()));
                    }
                    createInfoItem(Localizer.getValue("CURRENCY", "Currency"),ii.getCcy());
                    tvSpread = createInfoItem(Localizer.getValue("SPREAD", "Spread"),"");
                    if (showMargin) {
                        createMarginItem(ii);
                    }
                    // In LOTS mode the limits come from the MT4 lot fields with the lot formatter;
                    // otherwise the amount fields use the amount formatter, under different
                    // localization keys.
                    if(DataRepository.getQuantityType() == QuantityType.LOTS){
                        DecimalFormat df = ii.getLotFormatter();
                        createInfoItem(Localizer.getValue("MIN_LOT_SIZE", "Min Quantity"),df.format(ii.getMT4MinLot()));
                        createInfoItem(Localizer.getValue("MAX_LOT_SIZE", "Max Quantity"),df.format(ii.getMT4MaxLot()));
                    }else {
                        DecimalFormat df = ii.getAmountFormatter();
                        createInfoItem(Localizer.getValue("MIN_AMOUNT_SIZE", "Min Quantity"),df.format(ii.getMinLot()));
                        createInfoItem(Localizer.getValue("MAX_AMOUNT_SIZE", "Max Quantity"),df.format(ii.getMaxLot()));
                    }
                    createInfoItem(Localizer.getValue("DIGITS", "Digits"), formatter0.format(ii.getSymbolDigits()));
                    // Tick size and tick value are shown with the instrument's own symbol digits,
                    // so a 5-digit symbol displays, for example, 0.00001.
                    DecimalFormat formatter = Localizer.getDecimalFormat(ii.getSymbolDigits());
                    boolean isTI = ii instanceof TITradingInstruments.Info;
                    if(isTI){
                        createInfoItem(Localizer.getValue("TICK_SIZE", "Tick Size"),formatter.format(ii.getTickSize()));
                        createInfoItem(Localizer.getValue("TICK_VALUE", "Tick Value"),formatter.format(ii.getTickValue()));
                        String value = ((TITradingInstruments.Info) ii).getSwapType().name();
                        createInfoItem(Localizer.getValue("SWAP_TYPE", "Swap Type"), Localizer.getValue(value, value));
                    }
                    if (!ApplicationHost.isJapanUser()) {
                        DecimalFormat swapFormatter = Localizer.getDecimalFormat(Math.max(maxDigits,maxDigits2));
                        createInfoItem(Localizer.getValue("SWAP_TYPE", "Swap type"), f_swapValue);
                        createInfoItem(Localizer.getValue("SWAP_LONG", "Swap Long"),swapFormatter.format(swapLong));
                        createInfoItem(Localizer.getValue("SWAP_SHORT", "Swap Short"),swapFormatter.format(swapShort));
                        if(isTI){
                            TITradingInstruments.Info i_info = ((TITradingInstruments.Info) ii);
                            String swap_value = i_info.getSwap3DayValue().name();
                            createInfoItem(Localizer.getValue("SWAP_THREE_DAYS", "3-days Swap"),Localizer.getValue(swap_value, swap_value));
                        }else if(ii instanceof TTTradingInstruments.Info) {
                            TTTradingInstruments.Info g_info = ((TTTradingInstruments.Info) ii);
                            String threeDaySwap = g_info.getThreeDaySwap();
                            if (TextUtils.isEmpty(threeDaySwap))
                                threeDaySwap = "N/A";
                            createInfoItem(Localizer.getValue("SWAP_THREE_DAYS", "3-days Swap"), Localizer.getValue(threeDaySwap, threeDaySwap));
                        }
                    }
                }
            }
        }
    }

    /**
     * Shortcut for the single-line two-text row (type 0). It returns the value view so callers
     * such as the Spread row can update it later.
     */
    private TextView createInfoItem(String title, String value){
        return createInfoItem(title,value,0);
    }

    /**
     * Builds a titled block of session hours. A comma list of exactly seven entries becomes one
     * line per weekday starting on Sunday; any other non-empty string is shown as is, and null or
     * empty shows N/A. For example, "0,09:00-17:00,..." makes Sunday read Closed and Monday read
     * the time zone followed by 09:00-17:00.
     */
    private void createSessionItem(String title, String values, String timeZone){
        View view = MainHost.getInstance().getLayoutInflater().inflate(R.layout.session_list, this, false);
        TextView titleTv = view.findViewById(com.appsflyer.R.id.title);
        titleTv.setTextColor(StyleRepository.AppTemplate.getSubTextColor());
        titleTv.setText(title);
        LinearLayout sessionLayout = view.findViewById(R.id.sessionLayout);

        if (values != null && !values.isEmpty()){
            String[] value = values.split(",");
            if (isValidValue(value)){
                String[] weekDays;
                weekDays = new String[]{Localizer.getValue("SUNDAY", "Sunday"),Localizer.getValue("MONDAY", "Monday"),Localizer.getValue("TUESDAY", "Tuesday"),Localizer.getValue("WEDNESDAY", "Wednesday"),Localizer.getValue("THURSDAY", "Thursday"),Localizer.getValue("FRIDAY", "Friday"),Localizer.getValue("SATURDAY", "Saturday")};

                for(int i=0; i<value.length; i++)
                    sessionLayout.addView(createDayTextView(getContext(), weekDays[i], value[i], timeZone));
            }else {
                sessionLayout.addView(createDefaultTextView(values));
            }
        }else {
            sessionLayout.addView(createDefaultTextView("N/A"));
        }

        contents.addView(view);
        //Separator
        View sep = createPanelSeparator(18);
        contents.addView(sep);
    }

    /**
     * Seven parts are required because the day loop indexes a fixed seven-day array by position.
     */
    private boolean isValidValue(String[] value) {
        return value.length == 7;
    }

    /**
     * Right-aligned fallback text used when the session string cannot be split into days.
     */
    private View createDefaultTextView(String values) {
        TextView defaultText = new TextView(getContext());
        defaultText.setGravity(Gravity.END);
        defaultText.setTextColor(StyleRepository.AppTemplate.getTextColor());
        defaultText.setText(values);
        return defaultText;
    }

    /**
     * The value "0" marks a closed day. Any other value is prefixed with the time zone and a
     * space.
     */
    private TextView createDayTextView(Context context, String day, String values, String timeZone) {
        TextView day_text = new TextView(context);
        day_text.setGravity(Gravity.END);
        day_text.setTextColor(StyleRepository.AppTemplate.getTextColor());
        day_text.setText(Localizer.getValue(day,day)+": "+ (values.equals("0")? Localizer.getValue("Market_Closed", "Closed") : (timeZone + " " + values)) );
        return day_text;
    }

    /**
     * Type 0 inflates the side-by-side row layout; any other type inflates the stacked two-row
     * layout. The row and its 18dp-indented separator are appended to contents in that order.
     */
    private TextView createInfoItem(String title, String value, int type){
        View view = MainHost.getInstance().getLayoutInflater().inflate(type==0?R.layout.two_texts_row:R.layout.two_rows, this, false);
        TextView titleTv = view.findViewById(com.appsflyer.R.id.title);
        TextView valueTv = view.findViewById(R.id.value);
        titleTv.setTextColor(StyleRepository.AppTemplate.getSubTextColor());
        titleTv.setText(title);
        valueTv.setTextColor(StyleRepository.AppTemplate.getTextColor());
        valueTv.setText(value);
        contents.addView(view);
        //Separator
        View sep = createPanelSeparator(18);
        contents.addView(sep);
        return valueTv;
    }

    /**
     * Like the two-text row, but with an info icon. Tapping either the title or the icon opens a
     * PopupPanel 200dp wide that shows the action text next to the tapped view.
     */
    private TextView createInfoActionItem(String title, String value, final String action){
        View view = MainHost.getInstance().getLayoutInflater().inflate(R.layout.two_texts_and_info_row, this, false);
        TextView titleTv = view.findViewById(com.appsflyer.R.id.title);
        ImageView infoIv = view.findViewById(com.appsflyer.R.id.info);
        TextView valueTv = view.findViewById(R.id.value);
        titleTv.setTextColor(StyleRepository.AppTemplate.getSubTextColor());
        titleTv.setText(title);
        infoIv.setColorFilter(StyleRepository.AppTemplate.getTextColor());
        valueTv.setTextColor(StyleRepository.AppTemplate.getTextColor());
        valueTv.setText(value);
        contents.addView(view);
        View.OnClickListener onClickListener = (v) -> {
            TextView textView = (TextView) inflate(host, R.layout.simple_popupcontent, null);
            textView.setText(action);
            textView.setTextColor(StyleRepository.AppTemplate.getTextColor());
            PopupPanel popupPanel = new PopupPanel(v, textView, UIHelper.getPXFromDP(host, 200));
            popupPanel.show();
        };
        titleTv.setOnClickListener(onClickListener);
        infoIv.setOnClickListener(onClickListener);
        //Separator
        View sep = createPanelSeparator(18);
        contents.addView(sep);
        return valueTv;
    }

    /**
     * Collects the tier lists from every margin rule whose instruments match this instrument's
     * code, appending them in rule order. It then shows one row per tier range with its required
     * margin percentage. tierRequirements must have at least as many comma entries as tierValues,
     * because row i reads requirement i+1.
     */
    private void createMarginItem(InstrumentInfo ii){
        List<MarginRules.Info> marginRules = DataRepository.getMarginRules();
        View view = MainHost.getInstance().getLayoutInflater().inflate(R.layout.margin_row, this, false);

        LinearLayout rootElement = view.findViewById(R.id.root);

        DecimalFormat PERCENT_FORMAT_MARGIN = Localizer.getDecimalFormat(0);
        TextView titleTv = view.findViewById(com.appsflyer.R.id.title);
        TextView quantityTv = view.findViewById(R.id.quantityTitle);
        TextView marginTv = view.findViewById(R.id.marginTitle);
        ImageView infoTv = view.findViewById(R.id.infoMargin);
        // The info icon drawable follows the light or dark template so it stays visible on either
        // background.
        if (StyleRepository.isLightTemplate())
            infoTv.setImageDrawable(ResourcesCompat.getDrawable(getResources(), com.pridevia.core.R.drawable.ic_info_margin, null));
        else
            infoTv.setImageDrawable(ResourcesCompat.getDrawable(getResources(), com.pridevia.core.R.drawable.ic_info_margin_dark, null));

        infoTv.setOnClickListener(this::showPopUp);

        int textColor = StyleRepository.AppTemplate.getTextColor();
        titleTv.setTextColor(textColor);
        titleTv.setText(Localizer.getValue("MARGIN_REQUIREMENTS", "Margin Requirements"));

        quantityTv.setTextColor(StyleRepository.AppTemplate.getSubTextColor());
        marginTv.setTextColor(StyleRepository.AppTemplate.getSubTextColor());
        marginTv.setText(Localizer.getValue("Margin_Percentage", "Margin"));

        List<String> tierValuesSplit = new ArrayList<>();
        List<String> tierRequirementSplit = new ArrayList<>();
        for (int i = 0; i < marginRules.size(); i++) {
            if (com.pridevia.veldevio.retrofit.ExtensionsKt.MarginInstrument(marginRules.get(i).getInstruments(), ii.getCode())){
                tierValuesSplit.addAll(Arrays.asList(marginRules.get(i).getTierValues().split(",")));
                tierRequirementSplit.addAll(Arrays.asList(marginRules.get(i).getTierRequirements().split(",")));
            }
        }

        // account type 4 always shows tiers in lots
        if(DataRepository.getQuantityType() == QuantityType.LOTS || marketItem.getAccountType() == 4){
            quantityTv.setText(Localizer.getValue("QT_LOTS", "Lots"));

            // The first row covers zero up to the first tier value and uses the first requirement.
            // For example, values "10,50,100" with requirements "1,2,5" give the row 0-10 at
            // 1.00%.
            if(!tierValuesSplit.isEmpty()){
                LinearLayout marginRow = new LinearLayout(getContext());
                marginRow.setOrientation(LinearLayout.HORIZONTAL);
                marginRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                TextView startArea = new TextView(getContext());
                startArea.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                startArea.setGravity(Gravity.START);
                startArea.setTextColor(textColor);

                TextView endArea = new TextView(getContext());
                endArea.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                endArea.setGravity(Gravity.END);
                endArea.setTextColor(textColor);

                startArea.setText("0"+"-"+PERCENT_FORMAT_MARGIN.format(Double.valueOf(tierValuesSplit.get(0))));
                endArea.setText(String.format(Localizer.getUserLocale(), "%.2f%%", Double.parseDouble(tierRequirementSplit.get(0))));
                marginRow.addView(startArea);
                marginRow.addView(endArea);
                rootElement.addView(marginRow);
            }

            // Each later row spans tier i to tier i+1 with requirement i+1, and the second-to-last
            // tier is shown open-ended. With "10,50,100" this gives 10-50 at 2.00% and then 50+ at
            // 5.00%; the last index is skipped. With a single value, only the first row appears.
            for (int i = 0; i < tierValuesSplit.size(); i++) {
                LinearLayout marginRow = new LinearLayout(getContext());
                marginRow.setOrientation(LinearLayout.HORIZONTAL);
                marginRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                TextView startArea = new TextView(getContext());
                startArea.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                startArea.setGravity(Gravity.START);
                startArea.setTextColor(textColor);

                TextView endArea = new TextView(getContext());
                endArea.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                endArea.setGravity(Gravity.END);
                endArea.setTextColor(textColor);

                // The last tier value is never a row start. It is already covered by the
                // open-ended row built one step earlier.
                if (i + 1 == tierValuesSplit.size()) {
                    continue;
                } else {
                    if (i + 2 == tierValuesSplit.size()) {
                        String text = PERCENT_FORMAT_MARGIN.format(Double.valueOf(tierValuesSplit.get(i)));
                        // For the AR-SA language code the plus sign goes before the number; all
                        // other languages put it after.
                        if (Localizer.getCurrentLanguageCode().equalsIgnoreCase("AR-SA"))
                            startArea.setText("+" + text);
                        else
                            startArea.setText(text + "+");
                    } else {
                        startArea.setText(PERCENT_FORMAT_MARGIN.format(Double.valueOf(tierValuesSplit.get(i))) + "-" + PERCENT_FORMAT_MARGIN.format(Double.valueOf(tierValuesSplit.get(i + 1))));
                    }
                    endArea.setText(String.format(Localizer.getUserLocale(), "%.2f%%", Double.parseDouble(tierRequirementSplit.get(i+1))));
                }

                marginRow.addView(startArea);
                marginRow.addView(endArea);
                rootElement.addView(marginRow);
            }
        }else {
            quantityTv.setText(Localizer.getValue("QT_AMOUNTS", "Amounts"));
            if(!tierValuesSplit.isEmpty()) {
                LinearLayout marginRow = new LinearLayout(getContext());
                marginRow.setOrientation(LinearLayout.HORIZONTAL);
                marginRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                TextView startArea = new TextView(getContext());
                startArea.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                startArea.setGravity(Gravity.START);
                startArea.setTextColor(textColor);

                TextView endArea = new TextView(getContext());
                endArea.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                endArea.setGravity(Gravity.END);
                endArea.setTextColor(textColor);

                Log.d("qoqow", "BE "+tierValuesSplit.get(0));
                startArea.setText("0"+"-" + PERCENT_FORMAT_MARGIN.format(PositionUtils.convertMT4LotToAmount(Double.parseDouble(tierValuesSplit.get(0)),ii)));
                endArea.setText(String.format(Localizer.getUserLocale(), "%.2f%%", Double.parseDouble(tierRequirementSplit.get(0))));
                marginRow.addView(startArea);
                marginRow.addView(endArea);
                rootElement.addView(marginRow);
            }

            for (int i = 0; i < tierValuesSplit.size(); i++) {
                LinearLayout marginRow = new LinearLayout(getContext());
                marginRow.setOrientation(LinearLayout.HORIZONTAL);
                marginRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                TextView startArea = new TextView(getContext());
                startArea.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                startArea.setGravity(Gravity.START);
                startArea.setTextColor(textColor);

                TextView endArea = new TextView(getContext());
                endArea.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                endArea.setGravity(Gravity.END);
                endArea.setTextColor(textColor);

                if (i + 1 == tierValuesSplit.size()) {
                    continue;
                } else {
                    Log.d("qoqow", "BE "+tierValuesSplit.get(i+1));
                    if (i + 2 == tierValuesSplit.size()) {
                        String text = PERCENT_FORMAT_MARGIN.format(PositionUtils.convertMT4LotToAmount(Double.parseDouble(tierValuesSplit.get(i)), ii));
                        if (Localizer.getCurrentLanguageCode().equalsIgnoreCase("AR-SA"))
                            startArea.setText("+" + text);
                        else
                            startArea.setText(text + "+");
                    } else {
                        startArea.setText(PERCENT_FORMAT_MARGIN.format(PositionUtils.convertMT4LotToAmount(Double.parseDouble(tierValuesSplit.get(i)), ii)) + "-" + PERCENT_FORMAT_MARGIN.format(PositionUtils.convertMT4LotToAmount(Double.parseDouble(tierValuesSplit.get(i + 1)), ii)));
                    }
                    endArea.setText(String.format(Localizer.getUserLocale(), "%.2f%%", Double.parseDouble(tierRequirementSplit.get(i+1))));
                }

                marginRow.addView(startArea);
                marginRow.addView(endArea);
                rootElement.addView(marginRow);
            }
        }

        contents.addView(view);
        //Separator
        View sep = createPanelSeparator(18);
        contents.addView(sep);
    }

    /**
     * Shows a note that margin may rise in high volatility. The popup is half the screen width and
     * placed to the left of the tapped icon with a 20px gap, centred vertically on the icon's top
     * edge. For example, on a 1080px-wide screen with the icon at x=1000, the width is 540 and
     * x=440.
     */
    private void showPopUp(View view) {
        LayoutInflater inflater = (LayoutInflater) host.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popup_layout, null);
        if (StyleRepository.isLightTemplate()) {
            popupView.setBackgroundResource(R.drawable.popup_background);
        } else {
            popupView.setBackgroundResource(R.drawable.popup_background_dark);
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) host.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int popupWidth = displayMetrics.widthPixels / 2;
        int popupHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
        PopupWindow popupWindow = new PopupWindow(popupView, popupWidth, popupHeight);
        TextView popupText = popupView.findViewById(R.id.popup_text);
        popupText.setText(Localizer.getValue("MARGIN_REQUIREMENTS_MARKET_VOLATILITY","Please note that margin requirements may increase during high market volatility."));
        popupText.setTextColor(StyleRepository.AppTemplate.getTextColor());
        // The popup is not laid out yet, so it is measured unconstrained to get the height used
        // for vertical centring.
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupViewHeight = popupView.getMeasuredHeight();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0] - (popupWidth + 20);
        int y = location[1] - popupViewHeight / 2;
        // Focusable lets the popup take input focus while it is shown.
        popupWindow.setFocusable(true);
        popupWindow.update();
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * Three-column row used for session headers and days: a title with quote hours and trade
     * hours. Both values share one text colour.
     */
    private void createInfoItem(String title, String value1, String value2){
        View view = MainHost.getInstance().getLayoutInflater().inflate(R.layout.three_texts_row, this, false);
        TextView titleTv = view.findViewById(com.appsflyer.R.id.title);
        TextView valueTv1 = view.findViewById(R.id.value1);
        TextView valueTv2 = view.findViewById(R.id.value2);
        titleTv.setTextColor(StyleRepository.AppTemplate.getSubTextColor());
        titleTv.setText(title);
        int textColor = StyleRepository.AppTemplate.getTextColor();
        valueTv1.setTextColor(textColor);
        valueTv1.setText(value1);
        valueTv2.setTextColor(textColor);
        valueTv2.setText(value2);
        contents.addView(view);
        //Separator
        View sep = createPanelSeparator(18);
        contents.addView(sep);
    }

    /**
     * Thin divider whose left margin is panelPadding in DIP units. Its height is half a DIP
     * rounded up with ceil, so a fractional size, such as 1.5px at 3x density, becomes 2px rather
     * than being truncated.
     */
    private View createPanelSeparator(int panelPadding)
    {
        int padLeft = (int)MainHost.getDIPSize(panelPadding);
        View v = new View(MainHost.getInstance(), null);
        v.setBackgroundColor(StyleRepository.AppTemplate.getDividerColor());
        final LinearLayout.LayoutParams layPar = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int) Math.ceil(MainHost.getDIPSize(0.5f)));
        layPar.setMargins(padLeft,0,0,0);
        v.setLayoutParams(layPar);

        return v;
    }

    @Override
    public void applyTemplate() {
        final int headerColor = StyleRepository.AppTemplate.getHeaderColor();
        header.setBackgroundColor(headerColor);
        final int textColor = StyleRepository.AppTemplate.getTextColor();
        tvTitle.setTextColor(textColor);
        tvDescription.setTextColor(StyleRepository.AppTemplate.getSubTextColor());
        int tintColor = StyleRepository.AppTemplate.getTintColor();
        btnBack.setColorFilter(tintColor);
    }

    public void setBackButtonClickListener(BackButtonClickedActionListener lst){
        this.backButtonListener = lst;
    }

    /**
     * Turns the Margin Requirements block on or off in both row sets. It takes effect the next
     * time loadInfo runs.
     */
    public void setShowFutureMargin(boolean value){
        showMargin = value;
    }

    @Override
    public boolean backButtonAction(){
        if(backButtonListener != null){
            backButtonListener.onClick();
            return true;
        }
        return false;
    }

    @Override
    public MainHost getHost() {
        return host;
    }

    @Override
    public void setHost(MainHost host) {
        this.host = host;
    }
}
