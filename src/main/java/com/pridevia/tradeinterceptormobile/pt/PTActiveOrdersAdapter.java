/*
 * An ArrayAdapter that draws each TradingPosition as a ptactiveorders_row row, caching the row's
 * child views in a ViewHolder stored as the view tag so recycled rows skip the lookups. Pending
 * records get a pending background and a side-plus-order-type label; other records are coloured
 * and labelled by side. Prices use a formatter built from the position's digits, while pips,
 * profit, swap and commission share the formatter field. applyLocalization only rebuilds the date
 * formatter.
 */
package com.pridevia.tradeinterceptormobile.pt;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.pt.positions.TradingPosition;
import com.pridevia.tradeinterceptormobile.utils.LocalizedAdapter;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

public class PTActiveOrdersAdapter extends ArrayAdapter<TradingPosition> implements LocalizedAdapter {
	/**
	 * Rebuilt by initDateFormat both at construction and on applyLocalization, so dates follow the
	 * current Localizer settings.
	 */
	private DateFormat custDateFormatter;
	/**
	 * Built once when the adapter is created and not rebuilt by applyLocalization.
	 */
	private DecimalFormat formatter = Localizer.getDecimalFormat(2);   
	
    public PTActiveOrdersAdapter(Context context, List<TradingPosition> items) {
        // The resource id 0 is passed because getView inflates its own row layout and never calls
        // super.getView.
        super(context, 0, items);
        initDateFormat();
    }
    
 	@Override
	public void applyLocalization()
	{
		initDateFormat();
	}
    
    private void initDateFormat()
    {
        custDateFormatter = Localizer.getDateFormat("yyyy-MM-dd HH:mm:ss");
    }
	
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;
        // A fresh row is inflated and its children looked up once; a recycled row gets its holder
        // back from the tag set below.
        if (convertView == null) {
            LayoutInflater vi = MainHost.getInstance().getLayoutInflater();
            v = vi.inflate(R.layout.ptactiveorders_row, null);
			holder = new ViewHolder();
			holder.mainPanel = (LinearLayout)v.findViewById(R.id.mainPanel);
			holder.tvBuySell = (TextView)v.findViewById(R.id.buysell);
			holder.tvState = (TextView)v.findViewById(R.id.state);
			holder.tvCurrency = (TextView)v.findViewById(R.id.currency);
			holder.tvFeed = (TextView)v.findViewById(R.id.feed);
			holder.tvQuantity = (TextView)v.findViewById(R.id.quantity);
			holder.tvPips = (TextView)v.findViewById(R.id.pips);
			holder.tvOpen = (TextView)v.findViewById(R.id.open);
			holder.tvPrice = (TextView)v.findViewById(R.id.price);
			holder.tvSL = (TextView)v.findViewById(R.id.sl);
			holder.tvTP = (TextView)v.findViewById(R.id.tp);
			holder.tvSLPips = (TextView)v.findViewById(R.id.slpips);
			holder.tvTPPips = (TextView)v.findViewById(R.id.tppips);
			holder.tvPL = (TextView)v.findViewById(R.id.pl);
			holder.tvOpenDate = (TextView)v.findViewById(R.id.opendate);
			holder.tvTrailingStop = (TextView)v.findViewById(R.id.trailingstop);
			holder.tvCommission = (TextView)v.findViewById(R.id.commission);
			holder.tvSwap = (TextView)v.findViewById(R.id.swap);

			v.setTag(holder);
        }
        else
        {
			holder = (ViewHolder)v.getTag();
        }
        
		final TradingPosition emp = this.getItem(position);
        // With a null item, a recycled row keeps whatever text it showed before.
        if (emp != null) {
        	// Prices use the instrument's digits; pips and money values use the two-digit formatter
        	DecimalFormat decimalFormat = Localizer.getDecimalFormat(emp.getDigits());
        	
        	
        	// The enum constant's name serves as both the localization key and its fallback.
        	String tradeName = emp.getSide().name();
			// Pending records ignore the side for the background. A side other than BUY or SELL
			// leaves the recycled row's previous background.
			if(emp.getRecordType() == TradingPosition.RecordType.PENDING)
				holder.mainPanel.setBackgroundResource(R.drawable.pendingbkg);
			else
			{
				switch(emp.getSide())
				{
					case BUY:
						holder.mainPanel.setBackgroundResource(R.drawable.buybkg);
						break;
					case SELL:
						holder.mainPanel.setBackgroundResource(R.drawable.sellbkg);
						break;
				}
			}
			
			if(emp.getRecordType() == TradingPosition.RecordType.PENDING)
			{
				// The order type key is "TYPE_" followed by the trade type's name, and the raw
				// name is used when no translation exists.
				holder.tvBuySell.setText(Localizer.format("%s %s",Localizer.getValue(tradeName, tradeName), Localizer.getValue(Localizer.format("TYPE_%s", emp.getTradeType().name()), emp.getTradeType().name())));
			}
			else
			{
				holder.tvBuySell.setText(Localizer.getValue(tradeName, tradeName));
			}

			StringBuilder recordTypeText = new StringBuilder();
			recordTypeText.append(emp.getRecordTypeDescription());
			// Only pending records append their distance in pips, using the lowercased localized
			// word for pips.
			if(emp.getRecordType() == TradingPosition.RecordType.PENDING)
			{
				String pipsText = Localizer.getValue("PIPS", "Pips");
				StringBuilder text = new StringBuilder();
				text.append(" (").append(formatter.format(emp.getPendingPips())).append(" ");
				text.append(pipsText.toLowerCase()).append(")");
				recordTypeText.append(text);
			}
			holder.tvState.setText(recordTypeText.toString());
			
			holder.tvCurrency.setText(emp.getSymbol());

			
			holder.tvFeed.setText(DataRepository.getFeedName(emp.getFeedId()));
			// Casting to int truncates the volume, so 2.7 shows as 2.
			holder.tvQuantity.setText(Localizer.format("%s: %d", Localizer.getValue("QUANTITY", "Quantity"), (int)emp.getVolume()));
			
			
			double pips = emp.getPlInPips();
			holder.tvPips.setText(Localizer.format("%s: %s", Localizer.getValue("PIPS", "Pips"),formatter.format(pips)));
			double open = emp.getRecordType() == TradingPosition.RecordType.PENDING ? emp.getOpenPrice() : emp.getOpenPrice();
			holder.tvOpen.setText(Localizer.format("%s: %s", Localizer.getValue("OPEN_LABEL", "Open"), decimalFormat.format(open)));
			holder.tvPrice.setText(Localizer.format("%s: %s", Localizer.getValue("PRICE", "Price"), decimalFormat.format(emp.getLastDataClosePrice())));
			double sl = emp.getSl();
			boolean slSet = false;
			boolean tpSet = false;
			// NaN and 0 both mean no stop loss. The slSet and tpSet flags then decide whether the
			// pips columns are filled.
			if(Double.isNaN(sl) || sl == 0)
			{
				holder.tvSL.setText(Localizer.format("%s: %s", Localizer.getValue("SL", "S/L"), "N/A"));
			}
			else
			{
				holder.tvSL.setText(Localizer.format("%s: %s", Localizer.getValue("SL", "S/L"), decimalFormat.format(sl)));
				slSet = true;
			}
			double tp = emp.getTp();
			if(Double.isNaN(tp) || tp == 0)
			{
				holder.tvTP.setText(Localizer.format("%s: %s", Localizer.getValue("TP", "T/P"), "N/A"));
			}
			else
			{
				holder.tvTP.setText(Localizer.format("%s: %s", Localizer.getValue("TP", "T/P"), decimalFormat.format(tp)));
				tpSet = true;
			}

			double slpips = emp.getSlInPips();
			// The pips value is blanked when the level itself is unset, even if a number is
			// available. Red stays fixed for stop loss and green for take profit.
			if(Double.isNaN(slpips) || slSet == false)
			{
				holder.tvSLPips.setText("");
			}
			else
				holder.tvSLPips.setText(formatter.format(slpips));
			holder.tvSLPips.setTextColor(Color.rgb(212, 0, 0));
			double tppips = emp.getTpInPips();
			if(Double.isNaN(tppips) || tpSet == false)
			{
				holder.tvTPPips.setText("");	
			}
			else
				holder.tvTPPips.setText(formatter.format(tppips));
			holder.tvTPPips.setTextColor(Color.rgb(1, 86, 7));
			double profit = emp.getProfit();
			holder.tvPL.setText(Localizer.format("%s: %s", Localizer.getValue("PL", "P/L"), formatter.format(profit)));
			// A profit of exactly 0 is shown in green, the same as a gain.
			if(profit < 0)
				holder.tvPL.setTextColor(Color.rgb(212, 0, 0));
			else
				holder.tvPL.setTextColor(Color.rgb(1, 86, 7));

			// Always cleared, so a recycled row never shows leftover trailing-stop text.
			holder.tvTrailingStop.setText("");				
			holder.tvSwap.setText(Localizer.format("%s: %s", Localizer.getValue("SWAP", "Swap"), formatter.format(emp.getStorage())));
			
			holder.tvCommission.setText(Localizer.format("%s: %s", Localizer.getValue("COMMISSION", "Commission"), formatter.format(emp.getCommission())));

			Date openDate = emp.getOpenTime();
			// A null open time shows N/A instead of being passed to the formatter.
			holder.tvOpenDate.setText(Localizer.format("%s: %s", Localizer.getValue("OPEN_DATE", "Open Date"), openDate != null ? custDateFormatter.format(openDate).toString() : "N/A"));
        }
 
        return v;
    }

    /**
     * One instance per inflated row, attached with setTag and read back with getTag when the row
     * is recycled.
     */
    class ViewHolder {
        public LinearLayout mainPanel = null;
        public TextView tvBuySell = null;
        public TextView tvState = null;
        public TextView tvCurrency = null;
        public TextView tvFeed = null;
        public TextView tvQuantity = null;
        public TextView tvPips = null;
        public TextView tvOpen = null;
        public TextView tvPrice = null;
        public TextView tvSL = null;
        public TextView tvTP = null;
        public TextView tvSLPips = null;
        public TextView tvTPPips = null;
        public TextView tvPL = null;
        public TextView tvOpenDate = null;
        public TextView tvTrailingStop = null;
        public TextView tvCommission = null;
        public TextView tvSwap = null;
    }
}
