/*
 * Fills trend risk scanner rows with the symbol, timescale, target with a direction arrow, close,
 * stop tip, risk reward and date, using a ViewHolder cached in the view tag. One decimal formatter
 * serves all four numeric fields, and applyLocalization rebuilds the date formatter. Items are
 * read from the list passed to the constructor, which is also handed to the superclass. Column
 * labels are localized on every bind, so rows drawn after a language change pick up the new text.
 */
package com.veldevio.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.utils.LocalizedAdapter;
import com.pridevia.tradeinterceptormobile.utils.TrendRiskScannerItem;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.List;

public class TrendRiskScannerAdapter extends ArrayAdapter<TrendRiskScannerItem> implements LocalizedAdapter {

    class ViewHolder {
        public TextView tvSymbol;
        public TextView tvTimescale;
        public TextView tvTargetLabel;
        public TextView tvCloseLabel;
        public TextView tvTipLabel;
        public TextView tvRiskRewardLabel;
        public TextView tvTarget;
        public TextView tvClose;
        public TextView tvTip;
        public TextView tvRiskReward;
        public TextView tvDate;
        private ImageView imgDirection;
    }

    /**
     * Created once per adapter and reused for target, close, tip and risk reward; unlike the date
     * formatter, applyLocalization does not rebuild it.
     */
    private DecimalFormat formatter = Localizer.getDecimalFormat(4);
    private DateFormat custDateFormatter;
    /**
     * The same list given to the superclass; getView indexes it directly, so the position must be
     * within its size.
     */
    private List<TrendRiskScannerItem> items;

    public TrendRiskScannerAdapter(Context context, List<TrendRiskScannerItem> filteredItems) {
        super(context, 0, filteredItems);
        this.items = filteredItems;
        initdateFormat();
    }

    @Override
    public void applyLocalization() {
        // Only swaps the date formatter; rows already on screen change their date text at their
        // next getView.
        initdateFormat();
    }

    public void initdateFormat() {
        custDateFormatter = Localizer.getDateFormat("MMM dd, yyyy HH:mm:ss");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {

            LayoutInflater inflater = MainHost.getInstance().getLayoutInflater();
            convertView = inflater.inflate(R.layout.tm_trendrisk_scanner_row, null);

            holder = new ViewHolder();

            holder.tvSymbol = (TextView) convertView.findViewById(R.id.symbol);
            holder.tvTimescale = (TextView) convertView.findViewById(R.id.timescale);
            holder.tvTargetLabel = (TextView) convertView.findViewById(R.id.targetlabel);
            holder.tvTarget = (TextView) convertView.findViewById(R.id.target);
            holder.imgDirection = (ImageView) convertView.findViewById(R.id.targetimage);
            holder.tvCloseLabel = (TextView) convertView.findViewById(R.id.closelabel);
            holder.tvClose = (TextView) convertView.findViewById(R.id.close);
            holder.tvTipLabel = (TextView) convertView.findViewById(R.id.tiplabel);
            holder.tvTip = (TextView) convertView.findViewById(R.id.tip);
            holder.tvRiskRewardLabel = (TextView) convertView.findViewById(R.id.riskrewardlabel);
            holder.tvRiskReward = (TextView) convertView.findViewById(R.id.riskreward);
            holder.tvDate = (TextView) convertView.findViewById(R.id.date);

            convertView.setTag(holder);

        } else {
            // A recycled view reuses its cached holder, so each field below must be set on every
            // bind or it keeps the previous row's value.
            holder = (ViewHolder) convertView.getTag();
        }

        // Get the data item for this position
        final TrendRiskScannerItem item = items.get(position);
        if (item != null) {
            // Text colours are applied again on each bind, so a template change shows in newly
            // bound rows.
            holder.tvSymbol.setTextColor(StyleRepository.AppTemplate.getTextColor());
            holder.tvSymbol.setText(item.getDisplayName());

            holder.tvTimescale.setTextColor(StyleRepository.AppTemplate.getTextColor());
            // The upper-cased timescale is passed as the key and the raw timescale as the second
            // argument; for example, daily gives the key DAILY.
            holder.tvTimescale.setText(Localizer.getValue(item.getTimescale().toUpperCase(), item.getTimescale()));

            holder.tvTarget.setTextColor(StyleRepository.AppTemplate.getTextColor());
            holder.tvTargetLabel.setTextColor(StyleRepository.AppTemplate.getTextColor());
            holder.tvTarget.setText(formatter.format(item.getTarget()));

            // UP and DOWN each pick an arrow and tint it with the positive or negative colour; any
            // other direction clears the background so that a reused row does not keep an earlier
            // arrow.
            if (item.getDirection() == TrendRiskScannerItem.Direction.UP) {
                holder.imgDirection.setBackgroundResource(R.drawable.trup);
                holder.imgDirection.setBackgroundTintList(ColorStateList.valueOf(StyleRepository.AppTemplate.getPositiveColor()));

            } else if (item.getDirection() == TrendRiskScannerItem.Direction.DOWN) {
                holder.imgDirection.setBackgroundResource(R.drawable.trdown);
                holder.imgDirection.setBackgroundTintList(ColorStateList.valueOf(StyleRepository.AppTemplate.getNegativeColor()));

            } else
                holder.imgDirection.setBackground(null);

            holder.tvClose.setTextColor(StyleRepository.AppTemplate.getTextColor());
            holder.tvCloseLabel.setTextColor(StyleRepository.AppTemplate.getTextColor());
            holder.tvClose.setText(formatter.format(item.getClose()));

            holder.tvTip.setTextColor(StyleRepository.AppTemplate.getTextColor());
            holder.tvTipLabel.setTextColor(StyleRepository.AppTemplate.getTextColor());
            holder.tvTip.setText(formatter.format(item.getTip()));

            holder.tvRiskReward.setTextColor(StyleRepository.AppTemplate.getTextColor());
            holder.tvRiskRewardLabel.setTextColor(StyleRepository.AppTemplate.getTextColor());
            holder.tvRiskReward.setText(formatter.format(item.getRiskReward()));

            // Uses the current custDateFormatter, so a localization change applies from the next
            // bind on.
            holder.tvDate.setText(custDateFormatter.format(item.getDate()));
        }

        // Labels are set outside the null check, so every bind, even one with no item, writes the
        // current localized label text.
        holder.tvTargetLabel.setText(Localizer.getValue("TREND_RISK_TARGET", "Target"));
        holder.tvCloseLabel.setText(Localizer.getValue("TREND_RISK_CLOSE", "Close"));
        holder.tvRiskRewardLabel.setText(Localizer.getValue("TREND_RISK_RISKREWARD", "RiskReward"));
        holder.tvTipLabel.setText(Localizer.getValue("TREND_RISK_STOP_TIP", "Stop Tip"));

        // Return the completed view to render on screen
        return convertView;
    }
}
