/*
 * Presents a form for setting up a simulated-trading history request: feed, symbol, price type,
 * timeframe, and a start, end and trade date. On Done it builds a HistoryRequest and hands it to
 * each registered listener. The chosen objects live as tags on their display TextViews (FeedInfo,
 * MarketItem, Request.PriceType and an Integer timeframe value), and the three dates live in
 * fields; the pickers and the Done button all work through those same tags and fields.
 * show(chartView, false) fills in defaults and dates, and each picker returns here through the
 * static current instance with isBack true, so edits survive. The timeframe caps the span between
 * start and end, and setTime, the date pickers and updatePeriodInfo keep the dates and the
 * disclaimer within that cap.
 */
package com.pridevia.tradeinterceptormobile.pt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pridevia.charting.api.Request;
import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.FeedInfo;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.TimescaleVariantType;
import com.pridevia.rfp.message.field.custom.RFPTimingInterval;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.customviews.PopoverView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.listeners.ItemSelectedListener;
import com.pridevia.tradeinterceptormobile.pt.historymanager.HistoryRequest;
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.utils.TimeframeInfo;
import com.pridevia.tradeinterceptormobile.utils.ViewNotCreatedException;
import com.pridevia.tradeinterceptormobile.views.DateTimeSelectorView;
import com.pridevia.tradeinterceptormobile.views.ItemSelectorView;
import com.veldevio.utils.UIHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Styling, localization, host and back-key hooks come from the implemented interfaces, and one
 * static reference lets picker callbacks find this view again.
 */
public final class TradingHistoryRequestView extends LinearLayout implements Template, Hostable, BackButtonHandler, LocalizedView {

    /**
     * Holds the most recently constructed instance; getCurrentInstance throws
     * ViewNotCreatedException until a constructor has run.
     */
    private static TradingHistoryRequestView _instance;

    private MainHost host;
    /**
     * Set by each show call and reused both by backButtonAction and by every picker callback that
     * reopens this view, so it stays null until show has run once.
     */
    private PTChartView chartView;

    /**
     * A HashSet, so adding the same listener twice registers it once, and the firing order is not
     * fixed.
     */
    private Set<HistoryRequestListener> historyRequestListeners;

    private TextView tvTitle;
    private Button btnBack;
    private Button btnOK;
    private TextView tvCaption;

    private TextView tvFeedLabel;
    private LinearLayout feedSelect;
    private TextView tvFeed;
    private ImageView ivFeedNext;

    private TextView tvSymbolLabel;
    private LinearLayout symbolSelect;
    private TextView tvSymbol;
    private ImageView ivSymbolNext;

    private TextView tvPriceTypeLabel;
    private LinearLayout priceTypeSelect;
    private TextView tvPriceType;
    private ImageView ivPriceTypeNext;

    private TextView tvTimeframeLabel;
    private LinearLayout timeframeSelect;
    private TextView tvTimeframe;
    private ImageView ivTimeframeNext;

    private TextView tvTradeDate;
    private TextView tvTradeDateLabel;

    private TextView tvStartDate;
    private TextView tvStartDateLabel;

    private TextView tvEndDate;
    private TextView tvEndDateLabel;

    private TextView tvDisclaimer;

    private SeekBar sbTradeDate;

    /**
     * Built in applyLocalization with the pattern "MMM dd, yyyy"; setup and the date pickers
     * format through it, so applyLocalization must run before them, as the constructor ensures.
     */
    private SimpleDateFormat sdf;

    /**
     * Start and end of the requested range; setTime keeps end minus start within
     * getMaxTimePeriodInMiliseconds.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Simulated current trade time, placed between start and end; it follows the seek bar as start
     * plus progress in calendar days.
     */
    private Date tradeDate;



    public TradingHistoryRequestView(Context context, AttributeSet attrs) {

        super(context, attrs);

        // The context must be a MainHost, or this cast throws ClassCastException while the view is
        // inflated.
        host = (MainHost)context;

        historyRequestListeners = new HashSet<>(1);

        // Inflating with this as the root attaches the layout to this view and returns this, so
        // the cast succeeds and _instance becomes the view being built.
        _instance = (TradingHistoryRequestView)((LayoutInflater)context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.tradinghistoryrequestlayout, this);

        tvTitle = (TextView)findViewById(R.id.header_title);
        btnBack = (Button)findViewById(R.id.header_button_left);
        btnOK = (Button)findViewById(R.id.header_button_right);
        // On tablets the back button is hidden, and getLayoutAction shows the view as a popover
        // instead.
        if (host.isTablet()) {

            btnBack.setVisibility(View.GONE);
        }

        tvCaption = (TextView)findViewById(R.id.caption);

        tvFeedLabel = (TextView)findViewById(R.id.feedlabel);
        feedSelect = (LinearLayout)findViewById(R.id.feedselection);

        tvFeed = (TextView)findViewById(R.id.feed);
        ivFeedNext = (ImageView)findViewById(R.id.feednext);

        tvSymbolLabel = (TextView)findViewById(R.id.symbollabel);
        symbolSelect = (LinearLayout)findViewById(R.id.symbolselection);

        tvSymbol = (TextView)findViewById(R.id.symbol);
        ivSymbolNext = (ImageView)findViewById(R.id.symbolnext);

        tvPriceTypeLabel = (TextView)findViewById(R.id.pricetypelabel);
        priceTypeSelect = (LinearLayout)findViewById(R.id.pricetypeselection);

        tvPriceType = (TextView)findViewById(R.id.pricetype);
        ivPriceTypeNext = (ImageView)findViewById(R.id.pricetypenext);

        tvTimeframeLabel = (TextView)findViewById(R.id.timeframelabel);
        timeframeSelect = (LinearLayout)findViewById(R.id.timeframeselection);

        tvTimeframe = (TextView)findViewById(R.id.timeframe);
        ivTimeframeNext = (ImageView)findViewById(R.id.timeframenext);

        tvTradeDate = (TextView)findViewById(R.id.tradedate);
        tvTradeDateLabel = (TextView)findViewById(R.id.tradedatelabel);

        tvStartDate = (TextView)findViewById(R.id.startdate);
        tvStartDateLabel = (TextView)findViewById(R.id.startdatelabel);

        tvEndDate = (TextView)findViewById(R.id.enddate);
        tvEndDateLabel = (TextView)findViewById(R.id.enddatelabel);

        tvDisclaimer = (TextView)findViewById(R.id.disclaimer);

        sbTradeDate = (SeekBar)findViewById(R.id.pbtradedate);

        // Styling and localization run before the listeners are wired and before any show call;
        // applyLocalization also creates sdf, which setup needs.
        applyTemplate();
        applyLocalization();

        addListeners();
    }



    @Override
    public void applyTemplate() {

        setBackgroundColor(StyleRepository.AppTemplate.getBackground());

        // The chevrons get the template tint, while the labels and the disclaimer get the text
        // colour; the value TextViews are not restyled here.
        int tintColor = StyleRepository.AppTemplate.getTintColor();

        ivFeedNext.setColorFilter(tintColor);
        ivSymbolNext.setColorFilter(tintColor);
        ivPriceTypeNext.setColorFilter(tintColor);
        ivTimeframeNext.setColorFilter(tintColor);

        tvFeedLabel.setTextColor(StyleRepository.AppTemplate.getTextColor());

        tvSymbolLabel.setTextColor(StyleRepository.AppTemplate.getTextColor());

        tvPriceTypeLabel.setTextColor(StyleRepository.AppTemplate.getTextColor());

        tvTimeframeLabel.setTextColor(StyleRepository.AppTemplate.getTextColor());

        tvTradeDateLabel.setTextColor(StyleRepository.AppTemplate.getTextColor());

        tvStartDateLabel.setTextColor(StyleRepository.AppTemplate.getTextColor());

        tvEndDateLabel.setTextColor(StyleRepository.AppTemplate.getTextColor());

        tvDisclaimer.setTextColor(StyleRepository.AppTemplate.getTextColor());

    }


    @Override
    public void applyLocalization() {

        // Rebuilt on each call, so dates formatted afterwards use whatever format Localizer now
        // returns; dates already on screen are not reformatted here.
        sdf = Localizer.getDateFormat("MMM dd, yyyy");

        btnBack.setText(Localizer.getValue("BACK", "Back"));

        tvTitle.setText(Localizer.getValue("PAPER_CONFIGURATION_TITLE", "Configuration"));

        btnOK.setText(Localizer.getValue("DONE", "Done"));

        tvCaption.setText(Localizer.getValue("PAPER_CONFIGURATION_SUBTITLE", "Simulated Trading Configuration"));

        tvFeedLabel.setText(Localizer.getValue("FEED", "Feed"));

        tvSymbolLabel.setText(Localizer.getValue("SYMBOL", "Symbol"));

        tvPriceTypeLabel.setText(Localizer.getValue("PRICE_TYPE", "Price type"));

        tvTimeframeLabel.setText(Localizer.getValue("TIMEFRAME", "Timeframe"));

        tvTradeDateLabel.setText(Localizer.getValue("SIMULATION_TRADE_DATE", "Trade Date"));

        tvStartDateLabel.setText(Localizer.getValue("SIMULATION_START_DATE", "Start Date"));

        tvEndDateLabel.setText(Localizer.getValue("SIMULATION_END_DATE", "End Date"));


        // In right-to-left layouts the next-arrows point left, so they still face the reading
        // direction.
        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {

            ivFeedNext.setImageResource(R.drawable.chevron_left);
            ivSymbolNext.setImageResource(R.drawable.chevron_left);
            ivPriceTypeNext.setImageResource(R.drawable.chevron_left);
            ivTimeframeNext.setImageResource(R.drawable.chevron_left);

        } else {

            ivFeedNext.setImageResource(R.drawable.chevron_right);
            ivSymbolNext.setImageResource(R.drawable.chevron_right);
            ivPriceTypeNext.setImageResource(R.drawable.chevron_right);
            ivTimeframeNext.setImageResource(R.drawable.chevron_right);
        }

        // The tint is applied again after the drawables are swapped, so the chevrons end up tinted
        // even when applyLocalization is called on its own.
        int tintColor = StyleRepository.AppTemplate.getTintColor();

        ivFeedNext.setColorFilter(tintColor);
        ivSymbolNext.setColorFilter(tintColor);
        ivPriceTypeNext.setColorFilter(tintColor);
        ivTimeframeNext.setColorFilter(tintColor);
    }




    /**
     * Resets the range to the 365 days ending now, with the trade date about half-way back, and
     * then clamps it through setTime. It reads the timeframe tag, so initDefaultValues must have
     * set that tag first. The seek bar max becomes the day count UIHelper.getDaysBetween gives for
     * the span, and its progress is half that count, rounded down by integer division.
     */
    private void setup() {


        Date currentDate = new Date();
        startDate = new Date(currentDate.getTime() - 1000L * 60 * 60 * 24 * 365);
        endDate = new Date(currentDate.getTime());


        // Multiplying by 0.5 turns the product into a double, so the offset is 182.5 days, and the
        // cast truncates it back to whole milliseconds.
        tradeDate = new Date((long)(currentDate.getTime() - 1000L * 60 * 60 * 24 * 365 * 0.5));


        tvStartDate.setText(sdf.format(startDate));
        tvEndDate.setText(sdf.format(endDate));

        tvTradeDate.setText(sdf.format(tradeDate));


        int daysAmount = (int)UIHelper.getDaysBetween(endDate, startDate);
        sbTradeDate.setMax(daysAmount);
        sbTradeDate.setProgress(daysAmount / 2);


        // setTime pulls start forward when the default timeframe allows less than 365 days, and it
        // recomputes the seek bar and tradeDate, replacing the half-way value set above.
        setTime(startDate.getTime(), endDate.getTime());


        updatePeriodInfo();
    }

    // each minute of the selected timeframe allows 30 days of history
    private long getMaxTimePeriodInMiliseconds() {

        // Reads the Integer tag on tvTimeframe, so a null tag fails on unboxing and a non-Integer
        // tag fails on the cast; RFPTimingInterval turns that code into seconds.
        long intervalValueInSeconds = RFPTimingInterval.getSecondsFromInterval((Integer)tvTimeframe.getTag());

        // Integer division drops partial minutes, so an interval under 60 seconds yields a cap of
        // 0. For example, 300 seconds gives 5 minutes, and 5 × 30 days = 150 days = 12,960,000,000
        // ms. The long operand keeps the product in 64-bit arithmetic.
        long timeperiodInMinutes = intervalValueInSeconds / 60;

        return timeperiodInMinutes * 30 * 24 * 60 * 60 * 1000;
    }


    /**
     * Clamps a range to the timeframe cap by moving start back from end, stores both dates, and
     * rescales the seek bar so the trade date keeps its relative position. A negative range also
     * collapses to exactly the cap, ending at end.
     */
    private void setTime(long start, long end) {

        long period = end - start;

        long maxTimePeriod = getMaxTimePeriodInMiliseconds();

        if (period < 0 || maxTimePeriod < period)
            start = end - maxTimePeriod;

        // Fresh Date objects are stored, so earlier references to the old dates stay unchanged.
        startDate = new Date(start);
        endDate = new Date(end);


        tvStartDate.setText(sdf.format(startDate));
        tvEndDate.setText(sdf.format(endDate));


        // The percentage is taken before setMax changes the scale. For example, progress 182 of
        // max 365 is about 49.86 percent; with a new span of 150 days the progress becomes
        // (int)(150 × 49.86 / 100) = 74. Because the division is in double, a max of 0 gives NaN,
        // which the int cast turns into 0.
        double percent = sbTradeDate.getProgress() * 100d / sbTradeDate.getMax();


        int daysAmount = (int)UIHelper.getDaysBetween(endDate, startDate);
        sbTradeDate.setMax(daysAmount);
        sbTradeDate.setProgress((int)(daysAmount * percent / 100));


        // The trade date is rebuilt as the new start plus the progress in calendar days, so it
        // follows the clamped range even when the user never touched the seek bar.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        calendar.add(Calendar.DAY_OF_MONTH, sbTradeDate.getProgress());

        tradeDate = calendar.getTime();


        tvTradeDate.setText(sdf.format(tradeDate));
    }

    /**
     * Converts the cap to days and picks one of three disclaimer texts by size. For example, a
     * 3600-second interval gives 60 × 30 = 1800 days, which is above 720, so the year form shows
     * 1800 days as 4 years and 340 days. 300 seconds gives 150 days and the days-only form. 86400
     * seconds gives 43200 days, at least 7000, so the No Limits text shows.
     */
    private void updatePeriodInfo() {

        float maxTimePeriod = getMaxTimePeriodInMiliseconds() / 1000f / 3600f / 24f;

        int maxPeriod = Math.round(maxTimePeriod);

        if (maxPeriod < 7000) {

            if (maxPeriod > 720) {

                tvDisclaimer.setText(Localizer.format(Localizer.getValue("SIMULATION_MAX_INTERVAL_YEAR",
                                "Maximum interval between Start and End date is %d days (%d years and %d days)"),
                        maxPeriod, maxPeriod / 365, maxPeriod % 365));
            } else {

                tvDisclaimer.setText(Localizer.format(Localizer.getValue("SIMULATION_MAX_INTERVAL_DAYS",
                                "Maximum interval between Start and End date is %d days"),
                        maxPeriod));
            }

        } else {

            tvDisclaimer.setText(Localizer.getValue("No Limits", "No Limits"));
        }
    }




    /**
     * Registers a callback for requests built by the Done button; listeners stay registered across
     * show calls until clearListeners runs.
     */
    public void addHistoryRequestListener(HistoryRequestListener listener) {

        historyRequestListeners.add(listener);
    }



    /**
     * Passes the same HistoryRequest object to each listener in HashSet iteration order; an
     * exception from one listener stops the loop before the rest are called.
     */
    private void fireHistoryRequestCreated(HistoryRequest hr) {

        for (HistoryRequestListener frl : historyRequestListeners) {

            frl.onHistoryRequestCreated(hr);
        }
    }



    public void clearListeners() {

        historyRequestListeners.clear();
    }

    public interface HistoryRequestListener {

        public void onHistoryRequestCreated(HistoryRequest hr);
    }



    /**
     * Gives picker callbacks a way back to this view; it throws ViewNotCreatedException only when
     * no instance has been constructed yet.
     */
    public static TradingHistoryRequestView getCurrentInstance() throws ViewNotCreatedException {

        if (_instance != null)
            return _instance;
        else
            throw new ViewNotCreatedException();
    }


    /**
     * Returns to the chart view given to the last show call and returns true, reporting the back
     * action as handled.
     */
    @Override
    public boolean backButtonAction() {

        chartView.show();

        return true;
    }


    /**
     * Wires each row to its own picker view. Every picker's selection and back callbacks reopen
     * this view with isBack true, so the current tags and dates are kept and only the back
     * animation plays.
     */
    private void addListeners() {

        btnBack.setOnClickListener(view -> {

            backButtonAction();

            view.refreshDrawableState();
        });


        feedSelect.setOnClickListener(view -> {


            // A new selector is created on each tap and listed with DataRepository.getFeeds().
            ItemSelectorView<FeedInfo> itemSelectorView = new ItemSelectorView<>(MainHost.getInstance(), null);

            itemSelectorView.setItemSelectedListener((ItemSelectedListener<FeedInfo>) (feedInfo, position) -> {

                tvFeed.setText(feedInfo.getName());
                tvFeed.setTag(feedInfo);

                // Runs only when a symbol is already chosen. The same symbol name is looked up on
                // the new feed; failing that, the feed's first symbol is taken; failing that, the
                // symbol is cleared, so Done refuses until one is picked.
                if (tvSymbol.getTag() != null) {

                    MarketItem symbol = (MarketItem) tvSymbol.getTag();

                    MarketItem marketItem = DataRepository.getMarketItem(
                            feedInfo.getFeedID(), symbol.getName());

                    if (marketItem != null) {

                        tvSymbol.setText(marketItem.getName());
                        tvSymbol.setTag(marketItem);
                    } else {

                        List<MarketItem> items = DataRepository.getMarketItemsList(feedInfo);

                        if (items != null && items.size() > 0) {

                            marketItem = items.get(0);

                            tvSymbol.setText(marketItem.getName());
                            tvSymbol.setTag(marketItem);
                        } else {

                            tvSymbol.setText("");
                            tvSymbol.setTag(null);
                        }
                    }
                }

                TradingHistoryRequestView.getCurrentInstance().show(chartView, true);
            });

            itemSelectorView.setBackButtonClickListener(() -> TradingHistoryRequestView.getCurrentInstance().show(chartView, true));

            itemSelectorView.show(Localizer.getValue("FEED", "Feed"), DataRepository.getFeeds());

            view.refreshDrawableState();
        });


        symbolSelect.setOnClickListener(view -> {


            // Symbols are listed per feed, so without a FeedInfo tag there is nothing to list and
            // the tap only shows a prompt.
            if (tvFeed.getTag() == null) {

                MainHost.getInstance().showInfoDialog(Localizer.getValue(
                        "NO_FEED_SELECTED", "Please, select a feed"), null);

                view.refreshDrawableState();

                return;
            }


            ItemSelectorView<MarketItem> itemSelectorView = new ItemSelectorView<>(MainHost.getInstance(), null);

            itemSelectorView.setItemSelectedListener((ItemSelectedListener<MarketItem>) (marketItem, position) -> {

                tvSymbol.setText(marketItem.getName());
                tvSymbol.setTag(marketItem);

                TradingHistoryRequestView.getCurrentInstance().show(chartView, true);
            });

            itemSelectorView.setBackButtonClickListener(() -> TradingHistoryRequestView.getCurrentInstance().show(chartView, true));

            List<MarketItem> items = DataRepository.getMarketItemsList((FeedInfo) tvFeed.getTag());

            // A null list shows an error dialog instead of the picker; an empty list still opens
            // the picker.
            if (items != null) {

                itemSelectorView.show(Localizer.getValue("SYMBOL", "Symbol"), items);
            } else {

                MainHost.getInstance().showInfoDialog(Localizer.getValue("NO_SYMBOLS", "No Symbols"),
                        Localizer.getValue("ERROR", "Error"), null);
            }

            view.refreshDrawableState();
        });



        priceTypeSelect.setOnClickListener(view -> {


            ItemSelectorView<Request.PriceType> itemSelectorView = new ItemSelectorView<>(MainHost.getInstance(), null);

            itemSelectorView.setItemSelectedListener((ItemSelectedListener<Request.PriceType>) (priceType, position) -> {

                tvPriceType.setText(priceType.toStringLocalized());
                tvPriceType.setTag(priceType);

                TradingHistoryRequestView.getCurrentInstance().show(chartView, true);
            });

            itemSelectorView.setBackButtonClickListener(() -> TradingHistoryRequestView.getCurrentInstance().show(chartView, true));

            List<Request.PriceType> types = new ArrayList<>();

            // Every price type except TRADE is offered.
            for (Request.PriceType pt : Request.PriceType.values()) {

                if (pt != Request.PriceType.TRADE) {

                    types.add(pt);
                }
            }

            itemSelectorView.show(Localizer.getValue("PRICE_TYPE", "Price type"), types);

            view.refreshDrawableState();
        });



        timeframeSelect.setOnClickListener(view -> {


            ItemSelectorView<String> itemSelectorView = new ItemSelectorView<>(MainHost.getInstance(), null);

            itemSelectorView.setItemSelectedListener((ItemSelectedListener<String>) (name, position) -> {

                // An unknown name leaves the timeframe unchanged. A known one stores its value as
                // the tag, re-clamps the current range to the new cap and refreshes the
                // disclaimer, so switching to a shorter timeframe can move the start date forward.
                TimeframeInfo timeframeInfo = TimeframeInfo.getTimeframeByName(name);

                if (timeframeInfo != null) {

                    tvTimeframe.setText(timeframeInfo.getShortName());
                    tvTimeframe.setTag(timeframeInfo.getTfValue());

                    setTime(startDate.getTime(), endDate.getTime());

                    updatePeriodInfo();
                }

                TradingHistoryRequestView.getCurrentInstance().show(chartView, true);
            });

            itemSelectorView.setBackButtonClickListener(() -> TradingHistoryRequestView.getCurrentInstance().show(chartView, true));

            List<String> tfNamesList = TimeframeInfo.getTimeframesStringList();

            itemSelectorView.show(Localizer.getValue("TIMEFRAME", "Timeframe"), tfNamesList);

            view.refreshDrawableState();
        });


        // trade date changed

        sbTradeDate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Only user drags update tradeDate here; setTime and the trade-date picker set the
                // progress themselves and set tradeDate directly. Progress 30 means start plus 30
                // calendar days.
                if (fromUser) {

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(startDate);
                    calendar.add(Calendar.DAY_OF_MONTH, progress);

                    tradeDate = calendar.getTime();
                    tvTradeDate.setText(sdf.format(tradeDate));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        tvStartDate.setOnClickListener(view -> {


            DateTimeSelectorView dateTimeSelector = new DateTimeSelectorView(host, null);

            dateTimeSelector.addBackButtonClickListener(() -> TradingHistoryRequestView.getCurrentInstance().show(chartView, true));
            dateTimeSelector.addOkButtonClickListener(view12 -> {

                // keep the period within the allowed maximum by moving the end date

                Date date = dateTimeSelector.getDate();

                long start = date.getTime();
                long end = endDate.getTime();

                long period = end - start;

                long maxTimePeriod = getMaxTimePeriodInMiliseconds();

                // A start after end also moves end to start plus the cap. For example, with a
                // 150-day cap, a start picked 200 days before end makes end equal start plus 150
                // days.
                if (period < 0 || maxTimePeriod < period)
                    end = start + maxTimePeriod;

                endDate = new Date(end);
                tvEndDate.setText(sdf.format(endDate));

                startDate = date;
                tvStartDate.setText(sdf.format(startDate));

                // By now the range fits the cap, so setTime leaves the dates alone but still
                // rescales the seek bar and recomputes the trade date.
                setTime(startDate.getTime(), endDate.getTime());

                updatePeriodInfo();

                TradingHistoryRequestView.getCurrentInstance().show(chartView, true);
            });
            dateTimeSelector.show(startDate, DateTimeSelectorView.Mode.DATE);

            view.refreshDrawableState();
        });


        tvEndDate.setOnClickListener(view -> {


            DateTimeSelectorView dateTimeSelector = new DateTimeSelectorView(host, null);

            dateTimeSelector.addBackButtonClickListener(() -> TradingHistoryRequestView.getCurrentInstance().show(chartView, true));
            dateTimeSelector.addOkButtonClickListener(view1 -> {

                // keep the period within the allowed maximum by moving the start date

                Date date = dateTimeSelector.getDate();

                long start = startDate.getTime();
                long end = date.getTime();

                long period = end - start;

                long maxTimePeriod = getMaxTimePeriodInMiliseconds();

                // An end before start, or a span over the cap, pulls start back to end minus the
                // cap.
                if (period < 0 || maxTimePeriod < period)
                    start = end - maxTimePeriod;

                endDate = date;
                tvEndDate.setText(sdf.format(endDate));

                startDate = new Date(start);

                // getYear() is relative to 1900, so a negative value means a year before 1900
                if (startDate.getYear() < 0) {

                    // Such a start is replaced by the epoch, time 0.
                    startDate = new Date(0);
                }

                tvStartDate.setText(sdf.format(startDate));

                setTime(startDate.getTime(), endDate.getTime());

                updatePeriodInfo();

                TradingHistoryRequestView.getCurrentInstance().show(chartView, true);
            });
            dateTimeSelector.show(endDate, DateTimeSelectorView.Mode.DATE);

            view.refreshDrawableState();
        });


        tvTradeDate.setOnClickListener(view -> {


            DateTimeSelectorView dateTimeSelector = new DateTimeSelectorView(host, null);

            dateTimeSelector.addBackButtonClickListener(() -> TradingHistoryRequestView.getCurrentInstance().show(chartView, true));
            dateTimeSelector.addOkButtonClickListener(view1 -> {

                Date date = dateTimeSelector.getDate();

                // Both bounds are inclusive, so a date equal to start or to end is accepted.
                if (!date.before(startDate) && !date.after(endDate)) {

                    tradeDate = date;
                    tvTradeDate.setText(sdf.format(tradeDate));

                    TradingHistoryRequestView.getCurrentInstance().show(chartView, true);

                    // The progress becomes the day count from start to the picked date. Because
                    // this change does not come from the user, the seek listener leaves tradeDate
                    // as just set.
                    int daysAmount = (int) UIHelper.getDaysBetween(tradeDate, startDate);
                    sbTradeDate.setProgress(daysAmount);
                } else {

                    // invalid date

                    MainHost.getInstance().showInfoDialog(Localizer.getValue("SIMULATION_INVALID_DATE", "Invalid date"),
                            Localizer.getValue("ERROR", "Error"), null);
                }
            });
            dateTimeSelector.show(tradeDate, DateTimeSelectorView.Mode.DATE);

            view.refreshDrawableState();
        });


        btnOK.setOnClickListener(view -> {


            HistoryRequest historyRequest = new HistoryRequest();

            // Done refuses to build a request unless both a feed tag and a symbol tag are present.
            if (tvFeed.getTag() == null || tvSymbol.getTag() == null) {

                MainHost.getInstance().showInfoDialog(Localizer.getValue("NO_SYMBOLS", "No Symbols"),
                        Localizer.getValue("ERROR", "Error"), null);

                view.refreshDrawableState();

                return;
            }

            // Each accepted tap gets a fresh id, so pressing Done twice produces two separate
            // requests.
            historyRequest.setRequestId(HistoryRequest.generateUniqueHistoryId());

            historyRequest.setFeedId(((FeedInfo) tvFeed.getTag()).getFeedID());

            historyRequest.setSymbol(((MarketItem) tvSymbol.getTag()).getName());
            // Price type and timeframe come straight from their tags, which initDefaultValues or
            // the pickers set.
            historyRequest.setPriceType((Request.PriceType) tvPriceType.getTag());
            historyRequest.setVariant(TimescaleVariantType.DEFAULT.getCode());
            historyRequest.setTimeInterval((Integer)tvTimeframe.getTag());

            // The dates are copied, so later edits in this view cannot change a request that was
            // already handed out.
            historyRequest.setStartDate(new Date(startDate.getTime()));
            historyRequest.setEndDate(new Date(endDate.getTime()));

            historyRequest.setCurrentTradeTime(tradeDate.getTime());

            // This handler does not navigate away; what follows is left to the listeners.
            fireHistoryRequestCreated(historyRequest);
        });
    }




    @Override
    public MainHost getHost() {
        return host;
    }

    @Override
    public void setHost(MainHost host) {
        this.host = host;
    }


    /**
     * Records the chart view and makes this the host's current view. A fresh open (isBack false)
     * resets the selections and dates, while a return from a picker keeps them. initDefaultValues
     * runs before setup because setup reads the timeframe tag.
     */
    public void show(PTChartView chartView, boolean isBack) {

        this.chartView = chartView;

        host.setCurrentView(this);

        if (!isBack) {

            initDefaultValues();
            setup();
        }

        // An animation plays only when Animations allows one, and it is the back or the in
        // animation according to isBack.
        if (Animations.canUseAnimation()) {

            if (isBack)
                startAnimation(Animations.getBackAnimation(getContext()));
            else
                startAnimation(Animations.getInAnimation(getContext()));
        }
    }


    /**
     * Preselects the first feed, its first symbol, BID and timeframe value 5. If the first feed or
     * first symbol in its list is null, the method returns before setting anything, including the
     * price type and timeframe. With no feeds or no symbols, the existing feed and symbol tags are
     * left as they were.
     */
    private void initDefaultValues()
    {
        List<FeedInfo> feeds = DataRepository.getFeeds();

        FeedInfo feed = null;
        MarketItem marketItem = null;

        if(feeds != null && feeds.size() > 0)
        {
            feed = feeds.get(0);

            if(feed == null)
                return;
        }

        List<MarketItem> marketItems = feed != null ? DataRepository.getMarketItemsList(feed) : null;

        if(marketItems != null && marketItems.size() > 0)
        {
            marketItem = marketItems.get(0);

            if (marketItem == null)
                return;
        }

        if (feed != null) {
            tvFeed.setText(feed.getName());
            tvFeed.setTag(feed);
        }

        if (marketItem != null) {
            tvSymbol.setText(marketItem.getName());
            tvSymbol.setTag(marketItem);
        }

        tvPriceType.setText(Request.PriceType.BID.toStringLocalized());
        tvPriceType.setTag(Request.PriceType.BID);


        // The value 5 is used both to look up the short name and as the tag, so the two must stay
        // the same number.
        String item = TimeframeInfo.getShortNameByValue(5);

        tvTimeframe.setText(item);

        int value = 5;

        tvTimeframe.setTag(value);
    }




    /**
     * Tablets get the popover action and other devices the left action.
     */
    public LayoutAction getLayoutAction() {
        if (host.isTablet())
            return LayoutAction.Popover;
        return LayoutAction.Left;
    }

    /**
     * When shown as a popover, the view is placed at the right location.
     */
    public PopoverView.Location getPopOverLocation() {
        return PopoverView.Location.Right;
    }
}
