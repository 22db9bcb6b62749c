/*
 * Shows a settings list for the chart that is selected in a given ChartView. The list has a price
 * type picker, a history open time picker when the feed offers variants, an indicator entry for
 * Renko, Kagi and Point and Figure charts, and a global time zone entry. show(ChartView) builds
 * every list section. It must run before any row is tapped, because the click handler reads
 * chartView and the adapters that show creates. Price type and variant taps build a new
 * TimeframeData from the graph's current one and hand it to the single registered listener.
 * Navigation rows open a sub-view that comes back here through the private show().
 */
package com.veldevio.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.charting.api.Request;
import com.pridevia.charting.indicators.impl.IndicatorHelper;
import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.FeedInfo;
import com.pridevia.rfp.connection.clientsdk.TimescaleVariantType;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.chart.ChartType;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.TimeframeData;
import com.pridevia.tradeinterceptormobile.chart.graphtypes.MainIndicator;
import com.pridevia.tradeinterceptormobile.customviews.PopoverView;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.listeners.ItemSelectedListener;
import com.pridevia.tradeinterceptormobile.svg.PathHelper;
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.SectionedAdapter;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.views.IndicatorPropertiesView;
import com.pridevia.tradeinterceptormobile.views.ItemSelectorView;
import com.pridevia.tradeinterceptormobile.wrappers.IndicatorData;
import com.pridevia.util.ApplicationHost;
import com.veldevio.adapters.NavigationSettingsMenuAdapter;
import com.veldevio.adapters.SelectorAdapter;
import com.veldevio.utils.SettingsNavigationItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ChartSettingsView extends SingleItemView implements Hostable, BackButtonHandler, Template, LocalizedView {

    /**
     * Set to the selected symbol's display name by updateTitle. It is appended to section captions
     * such as "Price type - X"; the header text always shows the localized "Chart Settings".
     */
    String title = "";
    /**
     * Set in the constructor as AVERAGE, BID, ASK. This order is the order in which the rows are
     * listed.
     */
    private List<Request.PriceType> priceTypes;
    /**
     * One sectioned adapter backs the whole ListView. Its getItem(position) returns the row object
     * itself, and the click handler tells rows apart by that object's type.
     */
    private SectionedAdapter items_adapter = new SectionedAdapter() {
        @Override
        protected View getHeaderView(String caption, int index, View convertView, ViewGroup parent, int c) {

            return createSimpleHeaderView(caption, convertView, parent);
        }
    };
    private RelativeLayout header;
    private ImageButton btnBack;
    private TextView tvTitle;
    private ListView lvData;


    /**
     * Created again on each show(ChartView). The click handler moves its selection mark after a
     * pick.
     */
    private SelectorAdapter<Request.PriceType> priceTypeAdapter;
    /**
     * Starts with TimescaleVariantType.DEFAULT, followed by the feed's own variant types in feed
     * order.
     */
    private List<TimescaleVariantType> intradays;
    private SelectorAdapter<TimescaleVariantType> intradayAdapter;
    private ChartView chartView;
    /**
     * Holds a single listener; addItemSelectedListener replaces any earlier one.
     */
    private ItemSelectedListener<TimeframeData> listener;
    private BackButtonClickedActionListener backButtonListener;
    /**
     * Tags that mark the two kinds of navigation rows, so the click handler can tell a time zone
     * row from an indicator row.
     */
    public static final String TZ_SET = "TZ_SET";
    public static final String IND_SET = "IND_SET";

    /**
     * Reuses convertView as a TextView when the list recycles one, and inflates simpleheader
     * otherwise. Color and caption are set every time, because a recycled header still carries an
     * old caption.
     */
    private View createSimpleHeaderView(String caption, View convertView, ViewGroup parent) {

        TextView tv = (TextView) convertView;
        if (convertView == null) {
            tv = (TextView) MainHost.getInstance().getLayoutInflater().inflate(R.layout.simpleheader, parent, false);
        }
        tv.setTextColor(StyleRepository.AppTemplate.getSectorTextColor());
        tv.setText(caption);
        return tv;
    }

    /**
     * Finds the child views right after inflating, because applyTemplate and addListeners
     * dereference them and would fail on null fields if run earlier.
     */
    public ChartSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        host.getLayoutInflater().inflate(R.layout.tm_chartsettingslayout, this);
        header = (RelativeLayout) findViewById(R.id.header);
        btnBack = (ImageButton) findViewById(R.id.header_button_left);
        tvTitle = (TextView) findViewById(com.pridevia.core.R.id.header_title);
        // On tablets the view is shown as a popover (see getLayoutAction), so the header back
        // button is hidden there.
        if (host.isTablet()) {
            btnBack.setVisibility(View.GONE);
        }
        lvData = (ListView) findViewById(R.id.listData);

        priceTypes = Arrays.asList(
                Request.PriceType.AVERAGE,
                Request.PriceType.BID,
                Request.PriceType.ASK
        );


        applyTemplate();
        applyLocalization();
        addListeners();
    }

    /**
     * Colors the header, title and back icon from the app template and keeps the list background
     * transparent.
     */
    @Override
    public void applyTemplate() {
        header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
        int headerTextColor = StyleRepository.AppTemplate.getTextColor();
        tvTitle.setTextColor(headerTextColor);
        lvData.setBackgroundColor(Color.TRANSPARENT);
        // A zero cache color hint stops the ListView from drawing a solid fill behind rows while
        // scrolling over the transparent background.
        lvData.setCacheColorHint(0);
        lvData.setDivider(null);
        btnBack.setColorFilter(StyleRepository.AppTemplate.getTintColor());

    }

    @Override
    public void applyLocalization() {

    }

    /**
     * Reads the display name only when a chartView is set, so on the first call after construction
     * title keeps its previous value.
     */
    private void updateTitle() {
        if (chartView != null) {
            title = chartView.getSelectedGraphView().getSymbolDisplayName();
        }

        this.tvTitle.setText(Localizer.getValue("CHART_SETTINGS", "Chart Settings"));
    }

    /**
     * Makes this view the host's current view. It is used both at the end of show(ChartView) and
     * when returning from the indicator or time zone sub-views.
     */
    private void show() {
        host.setCurrentView(this);
    }

    /**
     * Builds the list sections in a fixed order: price type, history open time, chart-type
     * settings, then global. It then attaches the adapter and shows the view. The slide-in
     * animation runs on phones only.
     */
    public void show(ChartView chartView) {
        this.chartView = chartView;
        updateTitle();
        if (Animations.canUseAnimation() && !host.isTablet()) {
            this.startAnimation(Animations.getInAnimation(getContext()));
        }

        GraphView graphView = chartView.getSelectedGraphView();
        // The current timeframe data gives the initial selection marks for both pickers.
        TimeframeData selected = chartView.getSelectedGraphView().getTimeframeData();


        priceTypeAdapter = new SelectorAdapter<Request.PriceType>(host, priceTypes);
        priceTypeAdapter.setShowLastDivider(false);
        priceTypeAdapter.setSelectedItem(selected.getPriceType());
        // On an SA feed the price type adapter is still created, but its section is not added, so
        // no price type rows appear.
        if (!ApplicationHost.isSAFeed()) {
            items_adapter.addSection(String.format("%s - %s", Localizer.getValue("PRICE_TYPE", "Price type"), title), priceTypeAdapter);
        }

        // feedInfo can be null for an unknown feed id. In that case linesTimeVariant stays null
        // and the history open time section is skipped.
        FeedInfo feedInfo = DataRepository.getFeedInfo(graphView.getCurrentFeedId());
        Object linesTimeVariant = null;
        if (feedInfo != null) {
            linesTimeVariant = feedInfo.getVariant();
        }

        if (linesTimeVariant != null) {
            intradays = new ArrayList<TimescaleVariantType>();
            intradays.add(TimescaleVariantType.DEFAULT);
            // Example: a feed whose variant types are A and B gives the rows DEFAULT, A, B.
            for (TimescaleVariantType t : feedInfo.getVariantTypes()) {
                intradays.add(t);
            }
            intradayAdapter = new SelectorAdapter<TimescaleVariantType>(host, intradays);
            intradayAdapter.setShowLastDivider(false);
            intradayAdapter.setSelectedItem(selected.getTimescaleVariantType());
            items_adapter.addSection(String.format("%s - %s", Localizer.getValue("HISTORY_DATA_OPEN_TIME", "History Data open time"), title), intradayAdapter);
        }

        MainIndicator graphIndicator = graphView.getGraphIndicator();
        ChartType chartType = graphIndicator.getIndicatorType();

        // Only these three chart types get a settings row. Its tag IND_SET sends taps to the
        // indicator properties view.
        if (chartType == ChartType.RENKO || chartType == ChartType.KAGI || chartType == ChartType.POINT_AND_FIGURE) {
            SettingsNavigationItem indicatorNit = new SettingsNavigationItem(graphIndicator.getName(), getIconByChartType(chartType), "CHART_" + chartType.name());
            indicatorNit.setTag(IND_SET);
            NavigationSettingsMenuAdapter indicatorMenuAdapter = new NavigationSettingsMenuAdapter(host, Collections.singletonList(indicatorNit));
            items_adapter.addSection(String.format("%s - %s", Localizer.getValue("SETTINGS", "Settings"), title), indicatorMenuAdapter);
        }

        // The row shows the current time zone as its value. The click handler updates that value
        // after a new time zone is picked.
        SettingsNavigationItem timeZoneNit = new SettingsNavigationItem("Time Zone", DataRepository.currentTimeZone.toString(), "Time Zone");
        timeZoneNit.setTag(TZ_SET);
        NavigationSettingsMenuAdapter menuAdapter = new NavigationSettingsMenuAdapter(host, Collections.singletonList(timeZoneNit));
        items_adapter.addSection(Localizer.getValue("GLOBAL_SETTINGS", "Global"), menuAdapter);
        // The adapter is attached only after every section is added, so the list first lays out
        // with all rows present.
        lvData.setAdapter(items_adapter);

        show();

    }

    /**
     * Picks a vector path string for the chart type and rasterizes it with PathHelper into a white
     * bitmap 30 dip square. CANDLE and CANDLE_VOLUME share one path, and BAR, HLC and HL share
     * another.
     */
    private Drawable getIconByChartType(ChartType chartType) {
        String svg = "";
        switch (chartType) {
            case LINE:
                svg = "M3.5027471,8.217123 C3.4355896,8.3321934 3.3700454,8.4445 3.30616,8.5539646 L3.30281,8.5597048 3.2638364,8.626483 C3.110641,8.8889751 2.9695418,9.1307411 2.8401747,9.3524046 L2.783565,9.4494028 2.7772057,9.4602985 2.7276297,9.5452442 2.6548772,9.6699018 C2.596014,9.7707605 2.5400383,9.8666716 2.4869049,9.9577131 L2.4339983,10.048366 2.4101527,10.089224 C2.3658903,10.165066 2.3235369,10.237636 2.2831376,10.306857 L2.2488844,10.365548 2.2018425,10.446152 C2.0550256,10.697715 1.9419079,10.891536 1.8605385,11.030958 L1.8329172,11.078285 1.8294337,11.084254 1.8279638,11.086773 1.8276038,11.08739 1.8270278,11.088377 1.8015026,11.132113 C1.7927415,11.147124 1.7845316,11.161192 1.7768786,11.174305 L1.771009,11.184361 1.7517838,11.217303 C1.7387201,11.239687 1.728157,11.257787 1.720049,11.271679 L1.7178547,11.275439 1.7121383,11.285233 C1.6966048,11.31185 1.6955626,11.313635 1.709723,11.289372 L1.7178547,11.275439 1.7231919,11.266294 C1.7317126,11.251695 1.7425292,11.233161 1.7555962,11.210772 L1.771009,11.184361 1.7732607,11.180504 C1.7810485,11.16716 1.7894673,11.152735 1.7985226,11.137218 L1.8270278,11.088377 1.8279638,11.086773 1.8329172,11.078285 1.8606381,11.030787 C1.9481838,10.880783 2.0702789,10.671579 2.2240109,10.408168 L2.2488844,10.365548 2.2668333,10.334794 C2.3115432,10.258185 2.3590271,10.176825 2.4093301,10.090633 L2.4339983,10.048366 2.477973,9.9730177 C2.5472133,9.8543787 2.6206977,9.728467 2.6982727,9.5955458 L2.7276297,9.5452442 2.7453432,9.5148935 2.783565,9.4494028 2.8588316,9.3204374 C2.9694462,9.1309052 3.0871508,8.929225 3.2115815,8.7160196 L3.30281,8.5597048 3.3810067,8.4257183 C3.4208231,8.3574953 3.4614015,8.2879667 3.5027471,8.217123 z M13.779189,0 L15,1.5666374 12.715487,6.782877 10.049793,6.782877 5.8619504,15 3.5027471,10.04413 1.0662775,14.21889 0,12.391881 2.5111606,8.0891438 3.5027471,6.2621365 5.8619504,11.218007 9.3646975,4.1747565 11.953124,4.1747565 z";
                break;
            case CANDLE:
            case CANDLE_VOLUME:
                svg = "M16 3v3h-2v12h2v5h1v-5h2V6h-2V3h-1zM9 4v5H7v11h2v3h1v-3h2V9h-2V4H9zm-1 6h3v9H8v-9z";
                break;
            case BAR:
            case HLC:
            case HL:
                svg = "M16 4v7h-3v2h3v7h2v-2h3v-2h-3V4h-2zM7 6v12H4v2h3v2h2V10h3V8H9V6H7z";
                break;
            case MOUNTAIN:
                svg = "M3.6168388,14.873537 L3.6100859,14.887448 C3.5325188,15.047215 3.5406322,15.030502 3.614813,14.87771 z M0.0065935386,10.458944 L0,10.468211 0,10.464504 z M5.7694992,10.439663 L5.6806253,10.62272 C5.5317186,10.929426 5.3918194,11.217579 5.2605704,11.487915 L5.231027,11.548767 5.3063892,11.393538 C5.4280309,11.14299 5.5518688,10.887919 5.6764387,10.631341 z M3.5033313,8.4843312 L5.2310256,11.548764 5.2155928,11.580552 C4.4778232,13.100147 3.8361749,14.421764 3.6270718,14.85246 L3.6168388,14.873537 0,14.873537 0,10.468211 1.0661198,12.010819 z M15,1.3201146 L15,14.873537 3.61684,14.873537 3.6230484,14.86075 C3.7872099,14.522625 4.2626742,13.543303 5.1828565,11.647985 L5.231027,11.548767 5.8636598,12.670876 10.051255,5.7291489 12.716555,5.7291489 z M13.782676,0 L15,1.3201146 11.496668,4.7353554 9.136341,4.9578462 5.8636598,10.575749 5.7694992,10.439664 5.7710527,10.436463 C5.8015579,10.373632 5.832426,10.310053 5.8636598,10.24572 L5.7694992,10.439663 3.6545362,7.3830004 0.0065935386,10.458944 2.588416,6.8304811 3.5776524,5.2878747 5.9379801,9.4744177 9.3669919,3.5264859 11.955408,3.5264859 z";
                break;
            case RENKO:
                svg = "M10.457143,7.7837834 L15,7.7837834 15,14.999999 10.457143,14.999999 z M0,7.7837834 L4.5428572,7.7837834 4.5428572,14.999999 0,14.999999 z M5.2285714,0 L9.7714291,0 9.7714291,7.2162161 5.2285714,7.2162161 z";
                break;
            case POINT_AND_FIGURE:
                svg = "M4 4v1h1v1h1v1H5v1H4v1h2V8h1v1h2V8H8V7H7V6h1V5h1V4H7v1H6V4H4zm12 0v1h1v1h1v1h-1v1h-1v1h2V8h1v1h2V8h-1V7h-1V6h1V5h1V4h-2v1h-1V4h-2zM4 10v1h1v1h1v1H5v1H4v1h2v-1h1v1h2v-1H8v-1H7v-1h1v-1h1v-1H7v1H6v-1H4zm7 0v1h-1v3h1v1h3v-1h1v-3h-1v-1h-3zm5 0v1h1v1h1v1h-1v1h-1v1h2v-1h1v1h2v-1h-1v-1h-1v-1h1v-1h1v-1h-2v1h-1v-1h-2zm-4 1h1v1h1v1h-1v1h-1v-1h-1v-1h1v-1zm-8 5v1h1v1h1v1H5v1H4v1h2v-1h1v1h2v-1H8v-1H7v-1h1v-1h1v-1H7v1H6v-1H4z";
                break;
            case KAGI:
                svg = "M7,4 L7,21 5,21 5,17 4,17 4,22 8,22 8,6 10,6 10,17 18,17 17.924,10 20,10 20.019608,6.952 15,7 15,14 13,14 13,4 z";
                break;
            case HEIKINASHI:
                svg = "M16 3v3h-2v12h2v5h1v-5h2V6h-2V3h-1zM9 4v5H7v11h2v3h1v-3h2V9h-2V4H9z";
                break;
            case EQUI_VOLUME:
                svg = "M8.5627527,6.0123968 L10.1417,6.0123968 10.1417,15 8.5627527,15 z M11.295547,1.1157026 L15,1.1157026 15,9.7314043 11.295547,9.7314043 z M0,0 L7.530364,0 7.530364,11.033057 0,11.033057 z";
                break;
        }
        Bitmap bitmap = PathHelper.createBitmap(svg, (int) MainHost.getDIPSize(30), (int) MainHost.getDIPSize(30), MainHost.getInstance().getResources(), 5, Color.WHITE);
        return new BitmapDrawable(getResources(), bitmap);
    }

    /**
     * Replaces any earlier listener rather than adding a second one.
     */
    public void addItemSelectedListener(ItemSelectedListener<TimeframeData> listener) {
        this.listener = listener;
    }

    /**
     * Passes the new timeframe data and the tapped list position to the listener. Nothing happens
     * when no listener is set.
     */
    private void fireItemSelected(TimeframeData item, int position) {
        if (this.listener != null) {
            this.listener.itemSelected(item, position);
        }
    }

    public void addBackButtonClickListener(BackButtonClickedActionListener listener) {
        this.backButtonListener = listener;
    }

    /**
     * Returns true when a back listener handled the press, and false so the caller can fall back
     * to its own handling.
     */
    @Override
    public boolean backButtonAction() {
        if (this.backButtonListener != null) {
            this.backButtonListener.onClick();
            return true;
        }
        return false;
    }

    /**
     * Wires the header back button to backButtonAction and sends each list tap down one branch
     * chosen by the row object's type.
     */
    private void addListeners() {
        btnBack.setOnClickListener((v) -> backButtonAction());
        lvData.setOnItemClickListener((parent, view, position, id) -> {
            Object item = items_adapter.getItem(position);

            // Copies the timeframe info and variant from the graph's current data and changes only
            // the price type. Example: a chart on BID with DEFAULT variant, tapped on ASK, fires
            // data with the same timeframe info, DEFAULT and ASK.
            if (item instanceof Request.PriceType) {
                TimeframeData data = new TimeframeData();
                TimeframeData oldData = chartView.getSelectedGraphView().getTimeframeData();
                data.setTimeframeInfo(oldData.getTimeframeInfo());
                data.setTimescaleVariantType(oldData.getTimescaleVariantType());
                Request.PriceType selectedPriceType = (Request.PriceType) item;
                data.setPriceType(selectedPriceType);
                fireItemSelected(data, position);
                // The mark moves after the listener has run, and the notifyDataSetChanged call at
                // the end of the handler redraws it.
                priceTypeAdapter.setSelectedItem(selectedPriceType);


            } else if (item instanceof TimescaleVariantType) {
                // Mirrors the price type branch: the timeframe info and price type are kept, and
                // only the variant is replaced by the tapped one.
                TimeframeData data = new TimeframeData();
                TimeframeData oldData = chartView.getSelectedGraphView().getTimeframeData();
                data.setTimeframeInfo(oldData.getTimeframeInfo());

                TimescaleVariantType selectedIntraday = (TimescaleVariantType) item;
                data.setTimescaleVariantType(selectedIntraday);

                data.setPriceType(oldData.getPriceType());
                fireItemSelected(data, position);
                intradayAdapter.setSelectedItem(selectedIntraday);


            } else if (item instanceof SettingsNavigationItem) {
                // Navigation rows are told apart by their tag string. A row without a tag does
                // nothing except the final redraw.
                SettingsNavigationItem settingsNavigationItem = (SettingsNavigationItem) item;
                Object tag = settingsNavigationItem.getTag();
                if (tag != null) {
                    String tagString = tag.toString();
                    if (tagString.equals(IND_SET)) {
                        // The indicator is read again at tap time, so the current graph indicator
                        // is used rather than the one seen when the list was built.
                        MainIndicator graphIndicator = chartView.getSelectedGraphView().getGraphIndicator();
                        IndicatorPropertiesView propertiesView = new IndicatorPropertiesView(MainHost.getInstance(), null);
                        // The helper is built from the indicator's name and class simple name plus
                        // the graphtypes package prefix. Together with the chart's own indicator
                        // object it forms the IndicatorData the properties view is shown with.
                        IndicatorHelper helper =
                                new IndicatorHelper(
                                        graphIndicator.getName(),
                                        graphIndicator.getName(),
                                        graphIndicator.getClass().getSimpleName(),
                                        0, "com.pridevia.tradeinterceptormobile.chart.graphtypes.");

                        IndicatorData indicatorData = new IndicatorData(helper, graphIndicator);
                        // Returning from the properties view puts this settings view back as the
                        // host's current view.
                        propertiesView.setBackButtonClickListener(() -> {
                            show();
                        });
                        propertiesView.show(indicatorData);
                    } else if (tagString.equals(TZ_SET)) {
                        // The selector is laid out to the right, whatever this view's own layout
                        // action is.
                        ItemSelectorView<DataRepository.TimeZoneSetting> itemSelectorView = new ItemSelectorView<DataRepository.TimeZoneSetting>(host, null);
                        itemSelectorView.overrideLayoutAction(LayoutAction.Right);
                        // A pick updates the shared DataRepository time zone and this row's
                        // displayed value, then stores the settings, shows this view again and
                        // invalidates every chart screen so their times are redrawn.
                        itemSelectorView.setItemSelectedListener((item1, position1) -> {
                            DataRepository.currentTimeZone = item1;
                            settingsNavigationItem.setValue(item1.toString());
                            DataRepository.storeSettings();
                            show();
                            if (!host.isTablet()) {
                                ChartView.invalidateAllScreens();
                            }
                            ChartView.invalidateAllScreens();
                        });
                        itemSelectorView.setBackButtonClickListener(() -> show());

                        // Offers exactly three time zones, in the order New York, GMT, local.
                        List<DataRepository.TimeZoneSetting> settings = new ArrayList<DataRepository.TimeZoneSetting>();
                        settings.add(DataRepository.TimeZoneSetting.AMERICA_NEW_YORK);
                        settings.add(DataRepository.TimeZoneSetting.GMT);
                        settings.add(DataRepository.TimeZoneSetting.LOCAL);

                        itemSelectorView.show(Localizer.getValue("Time Zone", "Time Zone"), settings);
                    }
                }
            }
            // Runs after every tap so that moved selection marks redraw. The time zone row's new
            // value is set later, in the selector callback.
            items_adapter.notifyDataSetChanged();
        });
    }

    /**
     * Popover on tablets and left slide on phones. This matches the back button being hidden on
     * tablets.
     */
    @Override
    public LayoutAction getLayoutAction() {
        if (host.isTablet()) {
            return LayoutAction.Popover;
        } else {
            return LayoutAction.Left;
        }
    }

    /**
     * The tablet popover is placed to the right.
     */
    @Override
    public PopoverView.Location getPopOverLocation() {
        return PopoverView.Location.Right;
    }
}
