/*
 * Lets the user pick a chart timeframe, together with the history open-time variant and the price
 * type, and reports the choice through an ItemSelectedListener. show(PTChartView, FeedInfo, List)
 * fills the list and preselects the variant and price type from the selected graph view's
 * timeframe data. The chosen values are kept in the tags of tvIntraday and tvPriceType. Choosing a
 * variant or a price type opens an ItemSelectorView whose callbacks return here through the
 * private show(). Tapping a list row builds a TimeframeData from the raw timeframe name and both
 * tags.
 */
package com.pridevia.tradeinterceptormobile.views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pridevia.charting.api.Request.PriceType;
import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.FeedInfo;
import com.pridevia.rfp.connection.clientsdk.TimescaleVariantType;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.adapters.TimeframeAdapter;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.chart.TimeframeData;
import com.pridevia.tradeinterceptormobile.customviews.PopoverView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.listeners.ItemSelectedListener;
import com.pridevia.tradeinterceptormobile.pt.PTChartView;
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.utils.TimeframeInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TimeframeView extends LinearLayout implements Hostable, BackButtonHandler, Template, LocalizedView
{
	/**
	 * Taken from the constructor's context, which must be a MainHost or the cast fails; setHost
	 * can replace it.
	 */
	private MainHost host;
	
	/**
	 * Raw timeframe names. Row clicks map a position back through this list, so it must keep the
	 * same order as m_data_localized.
	 */
	private List<String> m_data;
	/**
	 * Display strings for the adapter, one for each entry of m_data at the same index.
	 */
	private List<String> m_data_localized;
	private TimeframeAdapter m_adapter;

	private Button btnBack;
	private TextView tvTitle;
	private BackButtonClickedActionListener backButtonListener;
	private ItemSelectedListener<TimeframeData> listener;
	private ListView lvData;
	private LinearLayout intradayPanel;
	private LinearLayout pricetypePanel;
	private TextView tvIntradayLabel;
	private LinearLayout intradaySelect;
	private TextView tvIntraday;
	private ImageView ivIntradayNext;
	private TextView tvPriceTypeLabel;
	private LinearLayout priceTypeSelect;
	private TextView tvPriceType;
	private ImageView ivPriceTypeNext;
	
	/**
	 * Choices for the open-time selector: DEFAULT followed by the feed's variant types, or null
	 * when the feed has no variant.
	 */
	private List<TimescaleVariantType> intradays  ;
	/**
	 * Fixed choices for the price type selector, offered as AVERAGE, BID and ASK in that order.
	 */
	private List<PriceType>  priceTypes = Arrays.asList(PriceType.AVERAGE, PriceType.BID,PriceType.ASK);
	private static TimeframeView instance;
	public TimeframeView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		host = (MainHost) context;
		// Inflating with this view as root attaches the layout to it and returns it, so instance
		// is this view and the lookups below search the inflated layout.
		TimeframeView.instance = (TimeframeView)host.getLayoutInflater().inflate(R.layout.timeframeselectorlayout, this);
		
		btnBack = ((Button)(findViewById(R.id.header_button_left)));
		tvTitle = ((TextView)(findViewById(R.id.header_title)));
		lvData = ((ListView)findViewById(R.id.listData));
		intradayPanel = ((LinearLayout)findViewById(R.id.intradayPanel));
		pricetypePanel = ((LinearLayout)findViewById(R.id.pricetypepanel));
		
		tvIntradayLabel = ((TextView)(findViewById(R.id.intradaylabel)));
		intradaySelect = ((LinearLayout)findViewById(R.id.intradayselection));
		tvIntraday = ((TextView)(findViewById(R.id.intraday)));
		ivIntradayNext = ((ImageView)findViewById(R.id.intradaynext));
		
		tvPriceTypeLabel = ((TextView)(findViewById(R.id.pricetypelabel)));
		priceTypeSelect = ((LinearLayout)findViewById(R.id.pricetypeselection));
		tvPriceType = ((TextView)(findViewById(R.id.pricetype)));
		ivPriceTypeNext = ((ImageView)findViewById(R.id.pricetypenext));
		
		applyTemplate();
		applyLocalization();
		addListeners();
	}

	@Override
	public void applyTemplate() {
		this.setBackgroundColor(StyleRepository.AppTemplate.getBackground());
		lvData.setCacheColorHint(StyleRepository.AppTemplate.getBackground());
		lvData.setDivider(new ColorDrawable(StyleRepository.AppTemplate.getDividerColor()));
		lvData.setDividerHeight(1);
		
		
		tvIntradayLabel.setTextColor(StyleRepository.AppTemplate.getTextColor());
		tvPriceTypeLabel.setTextColor(StyleRepository.AppTemplate.getTextColor());
		
		int tintColor = StyleRepository.AppTemplate.getTintColor();
		ivIntradayNext.setColorFilter(tintColor);
		ivPriceTypeNext.setColorFilter(tintColor);
		
	}

	@Override
	public void applyLocalization() {
		btnBack.setText(Localizer.getValue("BACK", "Back"));
		tvTitle.setText(Localizer.getValue("TIMEFRAME", "Timeframe"));
		tvIntradayLabel.setText(Localizer.getValue("HISTORY_DATA_OPEN_TIME", "History Data open time"));
		tvPriceTypeLabel.setText(Localizer.getValue("PRICE_TYPE", "Price type"));
		Configuration config = getResources().getConfiguration();
		int direction = config.getLayoutDirection();
		if (direction == View.LAYOUT_DIRECTION_RTL) {
			ivIntradayNext.setImageResource(R.drawable.chevron_left);
			ivPriceTypeNext.setImageResource(R.drawable.chevron_left);
		}else {
			ivIntradayNext.setImageResource(R.drawable.chevron_right);
			ivPriceTypeNext.setImageResource(R.drawable.chevron_right);
		}
		int tintColor = StyleRepository.AppTemplate.getTintColor();
		ivIntradayNext.setColorFilter(tintColor);
		ivPriceTypeNext.setColorFilter(tintColor);

	}
	
	@Override
	public MainHost getHost()
	{
		return host;
	}
	
	@Override
	public void setHost(MainHost host)
	{
		this.host = host;
	}

	/**
	 * Return path from an ItemSelectorView. It makes this view current again, plays the back
	 * animation whenever animations are allowed, and re-attaches the existing adapter without
	 * rebuilding it.
	 */
	private void show( )
	{
		host.setCurrentView(this);
		if (Animations.canUseAnimation())
		{
			this.startAnimation(Animations.getBackAnimation(this.getContext()));
		}
		lvData.setAdapter(m_adapter);
	}

	public void show(PTChartView chartView, FeedInfo fi) {
		show(chartView,fi, null );
	}

	public void show(PTChartView chartView, FeedInfo fi, List<String> data) {
		// Without feed info nothing is shown or changed.
		if (fi == null) return;
		// A null list means the full set from TimeframeInfo. A list from the caller also hides
		// both option panels further down.
		if( data == null ) {
			this.m_data = TimeframeInfo.getTimeframesStringList();
		}else
		{
			this.m_data = data;
		}
		this.m_data_localized = new ArrayList<>();
		// Each name is looked up under its upper-case form and falls back to itself, so a name
		// with no translation is shown unchanged.
		for (String s:m_data) {
			s = Localizer.getValue(s.toUpperCase(), s);
			this.m_data_localized.add(s);
		}
		m_adapter = new TimeframeAdapter(host, m_data_localized);
		lvData.setAdapter(m_adapter);
		
		host.setCurrentView(this);
		if (Animations.canUseAnimation() && !host.isTablet())
		{
			this.startAnimation(Animations.getInAnimation(this.getContext()));
		}	
		
		// Current timeframe data of the selected graph view, used for the preselection; it may be
		// null.
		TimeframeData tf = chartView.getSelectedGraphView().getTimeframeData();

		// The open-time panel appears only when the feed reports a variant. DEFAULT is always the
		// first choice and is also preselected when there is no timeframe data.
		if ((fi != null ? fi.getVariant() : null) != null) {
			intradays = new ArrayList<>();
			intradays.add(TimescaleVariantType.DEFAULT);
			for (TimescaleVariantType m:fi.getVariantTypes()) {
				intradays.add(m);
			}
			intradayPanel.setVisibility(VISIBLE);
			TimescaleVariantType vt = tf != null ? tf.getTimescaleVariantType() : TimescaleVariantType.DEFAULT;
			tvIntraday.setText(vt.getDisplayName());
			tvIntraday.setTag(vt);
		} else {
			// A null tag makes a later row click fall back to DEFAULT.
			intradays = null;
			tvIntraday.setText("");
			tvIntraday.setTag(null);
			intradayPanel.setVisibility(GONE);
		}
		if (tf != null) {
			tvPriceType.setText( tf.getPriceType().toStringLocalized());
			tvPriceType.setTag(tf.getPriceType());
		} else {
			tvPriceType.setText( PriceType.BID.toStringLocalized());
			tvPriceType.setTag(PriceType.BID);

		}
		
		// A list from the caller hides both panels, but the tags filled above still go into every
		// selection.
		if ( data != null ) {
			intradayPanel.setVisibility(GONE);
			pricetypePanel.setVisibility(GONE);
		}
		lvData.setAdapter(m_adapter);
	}
	
	public void addItemSelectedListener(ItemSelectedListener<TimeframeData> listener)
	{
		this.listener = listener;
	}
	
	private void fireItemSelected(TimeframeData data, int index)
	{
		if(listener != null) 
			listener.itemSelected(data, index);
	}
	
	public void addBackButtonClickListener(BackButtonClickedActionListener listener)
	{
		this.backButtonListener = listener;
	}
	
	/**
	 * Always reports the press as handled and calls the registered listener, so
	 * addBackButtonClickListener must run before any back press.
	 */
	@Override
	public boolean backButtonAction() {
		backButtonListener.onClick();
		return true;
	}
	
	
	
	private void addListeners()
	{
		btnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v)
			{
				backButtonAction();
				v.refreshDrawableState();
			}
		});

		lvData.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, 
					View view, int position, long id) 
			{
				// The result uses the raw name at the clicked position rather than the localized
				// text shown, plus the values held in the two tags.
				TimeframeData data = new TimeframeData();
				TimeframeInfo ti = TimeframeInfo.getTimeframeByName(m_data.get(position));
				data.setTimeframeInfo(ti);
				Object variantType = tvIntraday.getTag();
				// A null tag means the open-time panel was hidden, so DEFAULT is used.
				if (variantType == null)  variantType = TimescaleVariantType.DEFAULT;
				data.setTimescaleVariantType((TimescaleVariantType)variantType);
				PriceType priceType = (PriceType)tvPriceType.getTag();
				data.setPriceType(priceType);
				fireItemSelected(data, position);
			}
		});
		priceTypeSelect.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
				ItemSelectorView vw = new ItemSelectorView((MainHost)(MainHost.getInstance()),null);
				// Choosing a price type stores it as both text and tag, then returns to this view;
				// the back button returns without a change.
				vw.setItemSelectedListener(new ItemSelectedListener<PriceType>()
				{
					@Override
					public void itemSelected(PriceType data, int index) {
						tvPriceType.setText(data.toStringLocalized());
						tvPriceType.setTag(data);
                        show();
					}
				});
				vw.setBackButtonClickListener(new BackButtonClickedActionListener() {
					@Override
					public void onClick() {
						show();
					}
				});
				vw.show(Localizer.getValue("PRICE_TYPE","Price type"),priceTypes);
				v.refreshDrawableState();
			}
		});
		intradaySelect.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
				ItemSelectorView vw = new ItemSelectorView((MainHost)(MainHost.getInstance()),null);
				vw.setItemSelectedListener(new ItemSelectedListener<TimescaleVariantType>()
				{
					@Override
					public void itemSelected(TimescaleVariantType data, int index) {
						tvIntraday.setText(data.getDisplayName());
						tvIntraday.setTag(data);
                        show();
					}
				});
				vw.setBackButtonClickListener(new BackButtonClickedActionListener() {
					@Override
					public void onClick() {
						show();
					}
				});
				// intradays is null only when the panel is GONE, so this list can be offered only
				// after show has built it.
				vw.show(Localizer.getValue("HISTORY_DATA_OPEN_TIME","History Data open time"),intradays);
				v.refreshDrawableState();
			}
		});
	}

	/**
	 * Tablets present this view as a popover, placed to the right by getPopOverLocation; phones
	 * use the Left layout action.
	 */
	public LayoutAction getLayoutAction()
	{
		if (host.isTablet())
		{
			return LayoutAction.Popover;
		}
		return LayoutAction.Left;
	}
	 
	public PopoverView.Location getPopOverLocation()
	{
		return PopoverView.Location.Right;
	}
}
