/*
 * Edits one price alarm. The user picks a feed, a quote from that feed and a price type, sets a
 * target price with up and down steps, and chooses greater-or-equal or less-or-equal; OK then
 * commits the alarm to the alarms plugin as a new or a modified alarm. Callers open the editor
 * with show, passing the alarm to edit or null to add one, and close it with hide. While it is
 * shown it listens for data objects and mirrors the live price of the chosen quote. The feed,
 * quote and price type views carry their selections in their tags, and the flags doUpdate and
 * initialUpdate decide whether a live quote updates only the current price or also the target
 * price.
 */
package com.pridevia.tradeinterceptormobile.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevia.charting.api.CalculationSource;
import com.pridevia.charting.api.Request;
import com.pridevia.charting.api.Request.PriceType;
import com.pridevia.rfp.alarms.model.AlarmCondition;
import com.pridevia.rfp.alarms.model.AlarmCondition.AlarmRelation;
import com.pridevia.rfp.alarms.model.IServerAlarm;
import com.pridevia.rfp.alarms.model.terms.ConstantTerm;
import com.pridevia.rfp.alarms.model.terms.PriceTerm;
import com.pridevia.rfp.alarms.model.terms.Term;
import com.pridevia.rfp.alarms.xml.request.AlarmCommitEntry;
import com.pridevia.rfp.alarms.xml.request.AlarmCommitEntry.Action;
import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectListener;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;
import com.pridevia.rfp.connection.clientsdk.FeedInfo;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.server.alarms.AlarmException;
import com.pridevia.server.alarms.AlarmsPlugin;
import com.pridevia.server.alarms.RequestParametersImpl;
import com.pridevia.server.alarms.persist.RequestEntity;
import com.pridevia.server.alarms.persist.ServerAlarmEntity;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.MainHost.LayoutAction;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.listeners.ItemSelectedListener;
import com.pridevia.tradeinterceptormobile.utils.AlarmUtils;
import com.pridevia.tradeinterceptormobile.utils.AlarmsMsg;
import com.pridevia.tradeinterceptormobile.utils.DataFormatter;
import com.pridevia.tradeinterceptormobile.views.AlarmsView;
import com.pridevia.tradeinterceptormobile.views.ItemSelectorView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;

/**
 * Implements DataObjectListener so that registering in show and removing in hide turn the live
 * price updates on and off.
 */
public class AlarmsControlView extends LinearLayout implements DataObjectListener {
    private TextView tvLabel;

    /**
     * The tag holds the selected FeedInfo; a null tag means no feed is chosen, which both validate
     * and the quote button check.
     */
    private TextView tvFeed;
    private Button btnSelectFeed;

    /**
     * The tag holds the selected MarketItem and is cleared whenever a new feed is chosen; the text
     * is its name, which onDataObject compares to each quote's currency pair.
     */
    private TextView tvQuote;
    private Button btnSelectQuote;

    /**
     * The tag holds the chosen PriceType, which price conversions and request parameters read by
     * casting; the text is the enum name and goes into the request's price type.
     */
    private TextView tvPriceType;
    private Button btnSelectPriceType;

    /**
     * Target price of the alarm, kept as text and parsed back with the default locale number
     * format by the step buttons and by OK.
     */
    private TextView tvPrice;

    private ImageButton btnUp;
    private ImageButton btnDown;

    /**
     * Index 0 is greater-or-equal and index 1 is less-or-equal, in the order the constructor adds
     * them.
     */
    private RadioPanel switchPanel;

    private TextView tvCurrentPrice;

    private Button btnCancel;
    private Button btnOK;

    private OnClickListener cancelListener;
    private OnClickListener okListener;

    /**
     * Gates onDataObject: true once a quote is chosen or an alarm is loaded, false after a feed
     * change or hide.
     */
    private boolean doUpdate;
    /**
     * Alarm being edited, or null when adding; it selects the label and the commit action, and
     * supplies the id copied into the committed alarm.
     */
    private IServerAlarm alarm;
    /**
     * Quote whose decimal precision sets the step size; while it is null the up and down buttons
     * do nothing.
     */
    private MarketItem currentMarketItem;

    /**
     * Format for the chosen quote's decimal precision, used for both price views; it is set
     * whenever currentMarketItem is set, so the step buttons and live updates find it ready.
     */
    private DecimalFormat formatter;

    /**
     * While false, the next matching live quote also overwrites the target price; once true, only
     * the current price follows the feed.
     */
    private volatile boolean initialUpdate;

    public AlarmsControlView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // inflate the alarm editor layout
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.alarmscontrollayout, this);

        tvLabel = (TextView) findViewById(R.id.label);

        tvFeed = (TextView) findViewById(R.id.feed);
        btnSelectFeed = (Button) findViewById(R.id.selectfeed);
        tvQuote = (TextView) findViewById(R.id.quote);
        btnSelectQuote = (Button) findViewById(R.id.selectquote);
        tvPriceType = (TextView) findViewById(R.id.pricetype);
        btnSelectPriceType = (Button) findViewById(R.id.selectpricetype);

        // Average is the default price type until the user picks another; clearData restores the
        // same default.
        tvPriceType.setText(PriceType.AVERAGE.name());
        tvPriceType.setTag(PriceType.AVERAGE);

        btnDown = (ImageButton) findViewById(R.id.down);
        btnUp = (ImageButton) findViewById(R.id.up);

        tvPrice = (TextView) findViewById(R.id.price);
        switchPanel = (RadioPanel) findViewById(R.id.switchpanel);

        // Members are added in this order so that index 0 means greater-or-equal and index 1
        // less-or-equal; the OK handler and initData map relations to indexes on that basis.
        RadioPanel.RadioMember member = new RadioPanel.RadioMember(0, AlarmCondition.AlarmRelation.GREATER_THAN_EQ.getNotation());
        member.setTag(AlarmCondition.AlarmRelation.GREATER_THAN_EQ);
        switchPanel.addMember(member);

        member = new RadioPanel.RadioMember(0, AlarmCondition.AlarmRelation.LESS_THAN_EQ.getNotation());
        member.setTag(AlarmCondition.AlarmRelation.LESS_THAN_EQ);
        switchPanel.addMember(member);

        switchPanel.setActiveIndex(0);

        tvCurrentPrice = (TextView) findViewById(R.id.currentprice);
        btnCancel = (Button) findViewById(R.id.cancel);
        btnOK = (Button) findViewById(R.id.ok);

        addListeners();
    }

    private void addListeners() {
        btnSelectFeed.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Choosing a feed invalidates the quote, so the quote, both prices and
                // currentMarketItem are reset and live updates stop until a new quote is chosen.
                ItemSelectorView<FeedInfo> feedSelector = new ItemSelectorView<FeedInfo>(MainHost.getInstance(), null);
                feedSelector.setDeviceAction(LayoutAction.Left);
                feedSelector.addItemSelectedListener(new ItemSelectedListener<FeedInfo>() {
                    @Override
                    public void itemSelected(FeedInfo item) {
                        tvFeed.setText(item.getName());
                        tvFeed.setTag(item);

                        tvQuote.setText("");
                        tvQuote.setTag(null);

                        tvCurrentPrice.setText("...");
                        tvPrice.setText("...");


                        AlarmsView.getInstance().show();

                        doUpdate = false;
                        currentMarketItem = null;
                    }
                });
                feedSelector.addBackButtonClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlarmsView.getInstance().show();
                    }
                });

                feedSelector.Show("Feeds", DataRepository.feeds);
                v.refreshDrawableState();
            }
        });

        btnSelectQuote.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Quotes are listed per feed from the currency store, keyed by the feed tag, so a
                // feed must be chosen first.
                if(tvFeed.getTag()==null){
                    MainHost.getInstance().showInfoDialog(AlarmsMsg.ALARMS_SELECT_FEED_MSG, null);
                    v.refreshDrawableState();
                }
                else{
                    ItemSelectorView<MarketItem> quoteSelector = new ItemSelectorView<MarketItem>(MainHost.getInstance(), null);
                    quoteSelector.setDeviceAction(LayoutAction.Left);
                    quoteSelector.addItemSelectedListener(new ItemSelectedListener<MarketItem>() {
                        @Override
                        public void itemSelected(MarketItem item) {
                            tvQuote.setText(item.getName());
                            tvQuote.setTag(item);

                            PriceQuote pq = SubscriptionManager.Instance.getPriceQuote(item.getName(), item.getFeedID());
                            // With no cached quote the prices stay as they are. The first live
                            // quote then fills them in; the up and down buttons use the chosen
                            // quote's precision meanwhile.
                            if(pq==null){
                                formatter = DataFormatter.getDataFormater(item.getDecimalPrecision());
                                initialUpdate = false;
                            }
                            else{
                                // With a cached quote both price views start at its value for the
                                // current price type, and initialUpdate is set so later quotes
                                // leave the target price alone.
                                MarketItem mitem = DataRepository.getMarketItem(pq.getCompositeKey());
                                formatter = DataFormatter.getDataFormater(mitem.getDecimalPrecision());

                                String val =formatter.format(AlarmUtils.toPriceValue((PriceType)tvPriceType.getTag(),pq));
                                tvCurrentPrice.setText(val);
                                tvPrice.setText(val);

                                initialUpdate = true;
                            }

                            currentMarketItem = item;
                            doUpdate = true;
                            AlarmsView.getInstance().show();
                        }
                    });
                    quoteSelector.addBackButtonClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlarmsView.getInstance().show();
                        }
                    });

                    quoteSelector.Show("Quotes", DataRepository.currencyStore.get(tvFeed.getTag()));
                    v.refreshDrawableState();
                }
            }
        });

        btnSelectPriceType.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ItemSelectorView<PriceType> priceTypeSelector = new ItemSelectorView<PriceType>(MainHost.getInstance(), null);
                priceTypeSelector.setDeviceAction(LayoutAction.Left);
                priceTypeSelector.addItemSelectedListener(new ItemSelectedListener<PriceType>() {
                    @Override
                    public void itemSelected(PriceType item) {
                        tvPriceType.setText(item.name());
                        tvPriceType.setTag(item);
                        AlarmsView.getInstance().show();
                    }
                });
                priceTypeSelector.addBackButtonClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlarmsView.getInstance().show();
                    }
                });

                // Every price type except TRADE is offered.
                ArrayList<PriceType> priceTypes = new ArrayList<PriceType>();

                for(PriceType priceType : PriceType.values()){
                    if(priceType == PriceType.TRADE)
                        continue;
                    priceTypes.add(priceType);
                }

                priceTypeSelector.Show("Price Type", priceTypes);

                v.refreshDrawableState();
            }
        });

        btnDown.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lowers the target price by one step; a price that does not parse, such as the
                // "..." placeholder, is left unchanged because the ParseException is swallowed.
                if(currentMarketItem ==null)
                    return;

                try {
                    double val = NumberFormat.getNumberInstance().parse(tvPrice.getText().toString()).doubleValue();
                    val -= getAbsolutePrice();
                    tvPrice.setText(formatter.format(val));
                } catch (ParseException e) {}
            }
        });

        btnUp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raises the target price by one step, under the same rules as the down button.
                if(currentMarketItem ==null)
                    return;

                try {
                    double val = NumberFormat.getNumberInstance().parse(tvPrice.getText().toString()).doubleValue();
                    val += getAbsolutePrice();
                    tvPrice.setText(formatter.format(val));
                } catch (ParseException e) {}
            }
        });

        btnCancel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                fireCancelClicked(v);
            }
        });

        btnOK.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // validate reports every missing selection, so both dialogs can appear, and
                // nothing is committed.
                if(!validate())
                    return;

                PriceTerm leftTerm = new PriceTerm();

                //fill the request
                RequestEntity request = new RequestEntity();
                // The left term is a close-price request on timescale 1 for the chosen feed, quote
                // and price type.
                request.setFeedId(((FeedInfo)tvFeed.getTag()).getFeedID());
                request.setQuoteCode(((MarketItem) tvQuote.getTag()).getName());
                request.setTimescale(1);
                request.setPriceType(tvPriceType.getText().toString());
                request.setRequestParameters(RequestParametersImpl.getInstance((PriceType)tvPriceType.getTag()));

                leftTerm.setRequest(request);
                leftTerm.setCalculationSource(CalculationSource.CLOSE);

                ConstantTerm rightTerm = new ConstantTerm();
                // The right term is the constant target price; a price that does not parse shows
                // an error and aborts the commit.
                try {
                    rightTerm.setValue(NumberFormat.getNumberInstance().parse(tvPrice.getText().toString()).doubleValue());
                } catch (ParseException e) {
                    MainHost.getInstance().showInfoDialog("Unable to parse price", "Error", null);
                    return;
                }

                AlarmCondition.AlarmRelation rel;
                // Index 0 maps to greater-or-equal, matching the member order set in the
                // constructor.
                if(switchPanel.getActiveIndex()==0)
                    rel = AlarmCondition.AlarmRelation.GREATER_THAN_EQ;
                else
                    rel = AlarmCondition.AlarmRelation.LESS_THAN_EQ;

                AlarmCondition condition = new AlarmCondition(rel, leftTerm, rightTerm);

                // The committed alarm is enabled and fires once; when editing, it takes the edited
                // alarm's id and is sent as MODIFY instead of ADD.
                ServerAlarmEntity tmpalarm = new ServerAlarmEntity();
                tmpalarm.setEnabled(true);
                tmpalarm.setOneTimeFire(true);
                tmpalarm.addAlarmCondition(condition);
                if(alarm!=null)
                    tmpalarm.setId(alarm.getId());
                tmpalarm.setText(AlarmUtils.composeAlarmMessage(tmpalarm));

                AlarmCommitEntry commitEntry = new AlarmCommitEntry(
                        tmpalarm, alarm==null ? Action.ADD : Action.MODIFY);

                try {
                    // The OK listener runs only after a successful commit; on AlarmException the
                    // error is shown and the editor stays open.
                    AlarmsPlugin.Instance.commit(commitEntry, 0L);
                    fireOkClicked(v);
                } catch (AlarmException e) {
                    MainHost.getInstance().showErrorDialog(e.getMessage());
                }
            }
        });
    }

    /**
     * Resets the fields, registers for live data and makes the view visible; a non-null alarm is
     * loaded into the fields through initData.
     */
    public void show(IServerAlarm alarm){
        this.alarm = alarm;

        clearData();
        MainHost.getInstance().addOnDataObjectListener(this);
        currentMarketItem = null;

        if(alarm == null)
            tvLabel.setText("Add Alarm");
        else{
            tvLabel.setText("Edit Alarm");

            initData();
        }

        this.setVisibility(VISIBLE);
    }

    /**
     * Stops live updates and unregisters before hiding, so quotes that arrive later are ignored.
     */
    public void hide(){
        doUpdate = false;
        MainHost.getInstance().removeOnDataObjectListener(this);
        this.setVisibility(GONE);
    }

    /**
     * Checks both selections instead of stopping at the first, and returns false if either tag is
     * null.
     */
    private boolean validate(){
        boolean rez = true;

        if(tvFeed.getTag()==null){
            MainHost.getInstance().showInfoDialog(AlarmsMsg.ALARMS_SELECT_FEED_MSG, null);
            rez = false;
        }

        if(tvQuote.getTag()==null){
            MainHost.getInstance().showInfoDialog(AlarmsMsg.ALARMS_SELECT_SECURITY_MSG, null);
            rez = false;
        }

        return rez;
    }

    public void setCancelListener(OnClickListener listener){
        cancelListener = listener;
    }

    public void setOKListener(OnClickListener listener){
        okListener = listener;
    }

    /**
     * Listeners are optional; with none set, the click does nothing further.
     */
    private void fireCancelClicked(View source){
        if(cancelListener!=null)
            cancelListener.onClick(source);
    }

    private void fireOkClicked(View source){
        if(okListener!=null)
            okListener.onClick(source);
    }

    /**
     * Needs a non-null alarm whose feed and quote resolve through DataRepository; only the alarm's
     * first condition is read for the target price.
     */
    public void initData(){
        Request request = alarm.getRequest();
        FeedInfo feed = DataRepository.getFeedInfo(request.getFeedID());
        MarketItem mki = DataRepository.getMarketItem(feed, request.getQuoteCode());
        currentMarketItem = mki;
        PriceQuote pq = SubscriptionManager.Instance.getPriceQuote(mki.getName(), feed.getFeedID());

        tvFeed.setText(feed.getName());
        tvFeed.setTag(feed);
        tvQuote.setText(mki.getName());
        tvQuote.setTag(mki);
        tvPriceType.setText(request.getRequestParameters().getPriceType().name());
        tvPriceType.setTag(request.getRequestParameters().getPriceType());

        AlarmRelation rel = AlarmUtils.getAlarmRelation(alarm);
        // Maps the stored relation to the radio index; any other relation leaves the index as it
        // was.
        switch (rel) {
            case LESS_THAN_EQ:
                switchPanel.setActiveIndex(1);
            break;
            case GREATER_THAN_EQ:
                switchPanel.setActiveIndex(0);
            break;
        }

        AlarmCondition alarmCondition = (AlarmCondition) alarm.getConditions().iterator().next();
        tvPrice.setText(String.valueOf(AlarmUtils.asString((Term) alarmCondition.getRightTerm(), request)));

        // The formatter follows the quote's decimal precision, with or without a cached quote, and
        // live quotes only refresh the current price, so the alarm's target price is kept.
        formatter= DataFormatter.getDataFormater(mki.getDecimalPrecision());
        initialUpdate = true;
        if(pq!=null){
            String val =formatter.format(AlarmUtils.toPriceValue(request.getRequestParameters().getPriceType(),pq));
            tvCurrentPrice.setText(val);
        }
        doUpdate = true;
    }

    /**
     * Resets the selections and prices but not doUpdate or currentMarketItem, which show, hide and
     * the selectors manage.
     */
    public void clearData(){
        initialUpdate = false;

        tvFeed.setText("");
        tvFeed.setTag(null);
        tvQuote.setText("");
        tvQuote.setTag(null);
        tvPriceType.setText(PriceType.AVERAGE.name());
        tvPriceType.setTag(PriceType.AVERAGE);
        tvPrice.setText("...");
        tvCurrentPrice.setText("...");
    }

    /**
     * Step size for the up and down buttons: 1/10^(d-1) for precision d, or 1 when d is 0. For d =
     * 5 the step is 1/10^4 = 0.0001; for both d = 1 and d = 0 it is 1.
     */
    private double getAbsolutePrice(){
        int decimal = currentMarketItem.getDecimalPrecision();
        double rez = 1/java.lang.Math.pow(10.0, decimal!=0 ? decimal-1:decimal);
        return rez;
    }

    @Override
    public void onDataObject(DataObject obj) {
        // Ignores data until a quote is chosen or an alarm is loaded, and again after hide or a
        // feed change.
        if(!doUpdate)
            return;

        DataObjectType type = obj.getType();

        // Only price quotes are handled; other data object types are ignored.
        switch (type) {
            case PRICE_QUOTE:
                final PriceQuote pq = (PriceQuote) obj;
                // Only quotes of the chosen feed whose currency pair equals the displayed quote
                // name are used, and the views are then changed on the UI thread.
                if (pq.getFeedID().equals(((FeedInfo)tvFeed.getTag()).getFeedID())
                        && pq.getCurrencyPair().equals(tvQuote.getText().toString())) {
                    MainHost.getInstance().runOnUiThread(new Runnable() {
                        public void run() {
                            // The value is converted with the price type selected when the
                            // runnable runs. The first quote after a selection that had no cached
                            // quote also sets the formatter from the quote's market item and fills
                            // in the target price.
                            double value = AlarmUtils.toPriceValue((PriceType)tvPriceType.getTag(), pq);
                            if(!initialUpdate){
                                MarketItem mitem = DataRepository.getMarketItem(pq.getCompositeKey());
                                formatter = DataFormatter.getDataFormater(mitem.getDecimalPrecision());

                                tvPrice.setText(formatter.format(value));

                                initialUpdate = true;
                            }

                            tvCurrentPrice.setText(formatter.format(value));
                        }
                    });
                }
                break;
        }
    }
}
