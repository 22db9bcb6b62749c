/*
 * Renders one day's economic calendar events as list rows, using either a regular layout or a
 * special layout. The regular layout shows time, currency, name and actual, forecast and previous
 * figures; the special layout shows duration, type and description. An alarm icon appears on rows
 * whose event id is in a set of alarm indicators loaded from CalendarAlarmPersister when the
 * adapter is built; the id is derived from the adapter's date and the item. addAlarmIndicator adds
 * to that same set and saves it back. Colors come from StyleRepository.AppTemplate and label text
 * from Localizer.
 */
package com.veldevio.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.core.ui.Panel;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.economiccalendar.parser.CalendarAlarmPersister;
import com.pridevia.tradeinterceptormobile.economiccalendar.parser.EconomicCalendarItem;

import java.util.Calendar;
import java.util.List;
import java.util.Set;

public class EconomicCalendarAdapter extends ArrayAdapter<EconomicCalendarItem> {
    /**
     * The same list handed to the superclass; getView reads rows from it directly by position.
     */
    private List<EconomicCalendarItem> items;
    /**
     * The day the events belong to; it is part of every event id looked up in the alarm set.
     */
    private Calendar date;
    private CalendarAlarmPersister alarmPersister;
    /**
     * In-memory copy of the persisted alarm ids, looked up for each row and extended by
     * addAlarmIndicator.
     */
    private Set<String> alarmIndicators;

    public EconomicCalendarAdapter(Context context, List<EconomicCalendarItem> items, Calendar date) {
        super(context, 0, items);
        this.items = items;
        this.date = date;
        this.alarmPersister = new CalendarAlarmPersister();
        // Loaded only here; afterwards every lookup uses this set rather than re-reading persisted
        // data.
        this.alarmIndicators = alarmPersister.loadAlarmIndicators();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = MainHost.getInstance().getLayoutInflater();
            // Inflated with a null parent, so the layout parameters declared on the row's root in
            // XML are not applied.
            convertView = inflater.inflate(R.layout.economic_calendar_row, null);

            viewHolder = new ViewHolder();
            viewHolder.panel = convertView.findViewById(R.id.panel);
            viewHolder.mainPanel = convertView.findViewById(R.id.mainPanel);
            viewHolder.alarm = convertView.findViewById(R.id.alarm);
            viewHolder.tvTime = convertView.findViewById(com.appsflyer.R.id.time);
            viewHolder.tvCurrency = convertView.findViewById(R.id.currency);
            viewHolder.tvName = convertView.findViewById(R.id.name);
            viewHolder.tvActualLabel = convertView.findViewById(R.id.actuallabel);
            viewHolder.tvForecastLabel = convertView.findViewById(R.id.forecastlabel);
            viewHolder.tvPreviousLabel = convertView.findViewById(R.id.previouslabel);
            viewHolder.tvActual = convertView.findViewById(R.id.actual);
            viewHolder.tvForecast = convertView.findViewById(R.id.forecast);
            viewHolder.tvPrevious = convertView.findViewById(R.id.previous);
            viewHolder.specialPanel = convertView.findViewById(R.id.specialPanel);
            viewHolder.tvDuration = convertView.findViewById(R.id.duration);
            viewHolder.tvType = convertView.findViewById(R.id.type);
            viewHolder.tvDesc = convertView.findViewById(R.id.desc);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Read from the held list rather than getItem; a null entry leaves a recycled row showing
        // whatever it last displayed.
        EconomicCalendarItem item = items.get(position);
        if (item != null) {
            // The id is built from the adapter's day plus the item; if the set contains it the
            // alarm icon is VISIBLE, otherwise GONE.
            String eventUID = CalendarAlarmPersister.generateEventUID(date, item);
            viewHolder.alarm.setVisibility(alarmIndicators.contains(eventUID) ? View.VISIBLE : View.GONE);
            
            // Special events swap panels: the regular figures panel is hidden, the item's time is
            // shown as the duration, and its name is shown as the description.
            if (item.isSpecial()) {
                viewHolder.mainPanel.setVisibility(View.GONE);
                viewHolder.specialPanel.setVisibility(View.VISIBLE);

                viewHolder.tvDuration.setTextColor(StyleRepository.AppTemplate.getTextColor());
                viewHolder.tvType.setTextColor(StyleRepository.AppTemplate.getTextColor());
                viewHolder.tvDesc.setTextColor(StyleRepository.AppTemplate.getSubTextColor());

                viewHolder.tvDuration.setText(item.getTime());
                viewHolder.tvType.setText(item.getType());
                viewHolder.tvDesc.setText(item.getName());
            } else {
                viewHolder.mainPanel.setVisibility(View.VISIBLE);
                viewHolder.specialPanel.setVisibility(View.GONE);

                viewHolder.tvTime.setTextColor(StyleRepository.AppTemplate.getTextColor());
                viewHolder.tvTime.setText(item.getTime());
                viewHolder.tvCurrency.setTextColor(StyleRepository.AppTemplate.getTextColor());
                viewHolder.tvCurrency.setText(item.getCurrency());
                viewHolder.tvName.setTextColor(StyleRepository.AppTemplate.getTextColor());
                viewHolder.tvName.setText(item.getName());

                // Only the actual figure is colored by outcome: RED uses the negative color, GREEN
                // the positive color, and any other value plain text color.
                switch (item.getColor()) {
                    case RED:
                        viewHolder.tvActual.setTextColor(StyleRepository.AppTemplate.getNegativeColor());
                        break;
                    case GREEN:
                        viewHolder.tvActual.setTextColor(StyleRepository.AppTemplate.getPositiveColor());
                        break;
                    default:
                        viewHolder.tvActual.setTextColor(StyleRepository.AppTemplate.getTextColor());
                }

                // Labels are looked up on every bind; the second argument is the text used when no
                // localized value is found.
                viewHolder.tvActualLabel.setText(Localizer.getValue("ECONOMIC_CALENDAR_ACTUAL_LABEL", "Act:"));
                viewHolder.tvForecastLabel.setText(Localizer.getValue("ECONOMIC_CALENDAR_FORECAST_LABEL", "For:"));
                viewHolder.tvPreviousLabel.setText(Localizer.getValue("ECONOMIC_CALENDAR_PREVIOUS_LABEL", "Prev:"));

                viewHolder.tvActual.setText(item.getActual());
                viewHolder.tvForecast.setTextColor(StyleRepository.AppTemplate.getTextColor());
                viewHolder.tvForecast.setText(item.getForecast());
                viewHolder.tvPrevious.setTextColor(StyleRepository.AppTemplate.getTextColor());
                viewHolder.tvPrevious.setText(item.getPrevious());

                // Importance tints the outer panel; any other importance value leaves the panel's
                // previous background unchanged.
                switch (item.getImportance()) {
                    case LOW:
                        viewHolder.panel.setBackgroundColor(MainHost.getInstance().getResources().getColor(R.color.calendar_box_low));
                        break;
                    case MEDIUM:
                        viewHolder.panel.setBackgroundColor(MainHost.getInstance().getResources().getColor(R.color.calendar_box_medium));
                        break;
                    case HIGH:
                        viewHolder.panel.setBackgroundColor(MainHost.getInstance().getResources().getColor(R.color.calendar_box_high));
                        break;
                    default:
                        break;
                }
            }
        }
        return convertView;
    }

    /**
     * Adds the id to the in-memory set and persists the whole set. Rows already on screen show the
     * icon only when getView runs for them again.
     */
    public void addAlarmIndicator(String eventUID) {
        alarmIndicators.add(eventUID);
        alarmPersister.saveAlarmIndicators(alarmIndicators);
    }

    /**
     * Holds the views of both layouts so getView can switch between regular and special rows
     * without new lookups.
     */
    class ViewHolder {

        public Panel panel;
        public ImageView alarm;
        public RelativeLayout mainPanel;
        public TextView tvTime;
        public TextView tvCurrency;
        public TextView tvName;
        public TextView tvActualLabel;
        public TextView tvForecastLabel;
        public TextView tvPreviousLabel;
        public TextView tvActual;
        public TextView tvForecast;
        public TextView tvPrevious;

        public LinearLayout specialPanel;
        public TextView tvDuration;
        public TextView tvType;
        public TextView tvDesc;
    }
}
