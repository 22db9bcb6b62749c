/*
 * Shows one row per alarm condition: a quote description built from the condition's left and right
 * terms, the alarm's last trigger time, the condition text, a state icon and a tinted drag handle.
 * When the list holds more than one condition, the last-triggered text is hidden, and the last row
 * of an enabled alarm adds a note that all conditions must be true. applyLocalization only
 * rebuilds the date format, so rows pick it up the next time getView binds them.
 */
package com.veldevio.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridevia.charting.api.Request;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.alarms.model.IServerAlarm;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.message.field.custom.RFPTimingInterval;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.utils.AlarmConditionWrap;
import com.pridevia.tradeinterceptormobile.utils.AlarmUtils;
import com.pridevia.tradeinterceptormobile.utils.LocalizedAdapter;
import com.pridevia.tradeinterceptormobile.utils.TimeframeInfo;

import java.text.SimpleDateFormat;
import java.util.List;

public class AlarmsAdapter extends ArrayAdapter<AlarmConditionWrap> implements LocalizedAdapter {

	/**
	 * Passed to AlarmUtils.formatLastTriggered when each row is bound.
	 */
	private SimpleDateFormat dateFormat;

	public AlarmsAdapter(Context context, List<AlarmConditionWrap> objects) {
		super(context, 0, objects);
		initDateFormat();

	}

	@Override
	public void applyLocalization() {
		initDateFormat();
	}

	private void initDateFormat(){
		dateFormat = Localizer.getDateFormat("MMM dd, yyyy HH:mm:ss");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlarmConditionWrap alarmWrap = getItem(position);

		View v = convertView;
		ViewHolder holder;
		if (v == null) {
			v = MainHost.getInstance().getLayoutInflater().inflate(R.layout.tm_alarms_row, parent, false);
			holder = new ViewHolder();
			holder.tvQuote = (TextView) v.findViewById(R.id.quote);
			holder.tvLastFire = (TextView) v.findViewById(R.id.lastfire);
			holder.tvCondition = (TextView) v.findViewById(R.id.condition);
			holder.tvCombined = (TextView) v.findViewById(R.id.combined);
			holder.ivImage = (ImageView) v.findViewById(R.id.img);
			holder.ivDrag = (ImageView) v.findViewById(R.id.dragImage);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		// A null item returns the row without rebinding any of its views.
		if (alarmWrap != null){
			IServerAlarm alarm = alarmWrap.getAlarm();
			// The left term may have no request, and then quote stays null for the merge below.
			Request request = alarmWrap.getCondition().getLeftTerm().getRequest();
			String quote = null;
			if(request != null) {
				String priceType = request.getRequestParameters().getPriceType().toStringLocalized();
				// The timescale is multiplied by 60 before the seconds-based lookup, so 15 becomes
				// 900 seconds before its short timeframe name is fetched.
				String timeframe = TimeframeInfo.getShortNameByValue(RFPTimingInterval.getIntervalFromSeconds(request.getTimescale()*60));

				// If no market item is found for the feed and quote code, the raw quote code is
				// shown as the name.
				MarketItem mItem = DataRepository.getMarketItem(request.getFeedID(), request.getQuoteCode());
				String displayName = null;
				if(mItem != null){
					displayName = mItem.getDisplayName();
				} else {
					displayName = request.getQuoteCode();
				}

				// Closed-bar conditions get a "(CB)" prefix on the description.
				if(alarmWrap.getCondition().isClosedBar()){
					quote = Localizer.format("(CB) %s %s %s", displayName, timeframe, priceType);
				} else {
					quote = Localizer.format("%s %s %s", displayName, timeframe, priceType);
				}
			}

			String quoteRight = null;

			// The same description is built for the right term, but its price type is taken from
			// the enum's name() rather than its localized text.
			request = alarmWrap.getCondition().getRightTerm().getRequest();
			if(request != null) {
				String priceType = request.getRequestParameters().getPriceType().name();
				String timeframe = TimeframeInfo.getShortNameByValue(RFPTimingInterval.getIntervalFromSeconds(request.getTimescale()*60));
				MarketItem mItem = DataRepository.getMarketItem(request.getFeedID(), request.getQuoteCode());
				String displayName = null;
				if(mItem != null){
					displayName = mItem.getDisplayName();
				} else {
					displayName = request.getQuoteCode();
				}
				if(alarmWrap.getCondition().isClosedBar()){
					quoteRight = Localizer.format("(CB) %s %s %s", displayName, timeframe, priceType);
				} else {
					quoteRight = Localizer.format("%s %s %s", displayName, timeframe, priceType);
				}
			}

			String NA = Localizer.format("(%s)", "N/A");

			// Both descriptions are shown, each in parentheses, only when both exist and differ
			// ignoring case. Equal ones keep just the left, for example "EURUSD H1 BID" and
			// "eurusd h1 bid". A missing left falls back to the right, and when both are missing
			// the row shows "(N/A)".
			if (quote != null && quoteRight != null && !quote.equalsIgnoreCase(quoteRight)){
				quote = Localizer.format("(%s)  (%s)", quote, quoteRight);
			} else {
				if (quote == null){
					if (quoteRight != null){
						quote = quoteRight;
					} else {
						quote = NA;
					}
				}
			}

			int textColor = StyleRepository.AppTemplate.getTextColor();

			holder.tvQuote.setTextColor(textColor);
			holder.tvQuote.setText(quote);

			holder.tvLastFire.setTextColor(textColor);
			holder.tvLastFire.setText(AlarmUtils.formatLastTriggered(alarm, dateFormat));

			holder.tvCondition.setTextColor(textColor);
			holder.tvCondition.setText(AlarmUtils.composeAlarmMessage(alarmWrap.getCondition()));

			holder.ivImage.setImageResource(R.drawable.alarm_state);
			// An enabled alarm that has never fired gets the positive tint, and a disabled alarm
			// that has fired gets the negative tint. The other two combinations set no filter in
			// this method.
			if (alarm.isEnabled()){
				if (alarm.getLastFired() == null){
					holder.ivImage.setColorFilter(StyleRepository.AppTemplate.getPositiveColor());
				}
				holder.ivImage.postInvalidate();
			} else {
				if (alarm.getLastFired() != null){
					holder.ivImage.setColorFilter(StyleRepository.AppTemplate.getNegativeColor());
				}
				holder.ivImage.postInvalidate();
			}
			int tintColor = StyleRepository.AppTemplate.getTintColor();
			holder.ivDrag.setColorFilter(tintColor);

			// With several conditions, the last-triggered text is hidden on every row.
			int count = getCount();
			
			if (count > 1){
				holder.tvLastFire.setVisibility(View.GONE);
			} else {
				holder.tvLastFire.setVisibility(View.VISIBLE);				
			}
			
			holder.tvCombined.setTextColor(StyleRepository.AppTemplate.getSubTextColor());
			// The combined-conditions note appears only on the final row, only when there is more
			// than one condition and only while the alarm is enabled.
			if (count > 1 && (position == (count - 1)) && alarm.isEnabled()){
				holder.tvCombined.setVisibility(View.VISIBLE);
				String message = Localizer.getValue(
						"The above alarm will trigger when all conditions are true",
                        "The above alarm will trigger when all conditions are true");
				holder.tvCombined.setText(message);
			} else {
				// Recycled rows have the note hidden and its text cleared, so it does not carry
				// over to other positions.
				holder.tvCombined.setVisibility(View.GONE);			
				holder.tvCombined.setText("");
			}

		}

		return v;
	}

	private class ViewHolder {
		TextView tvQuote;
		TextView tvLastFire;
		TextView tvCondition;
		TextView tvCombined;
		ImageView ivImage;
		ImageView ivDrag;
	}

}
