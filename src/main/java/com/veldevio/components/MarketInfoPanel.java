/*
 * Shows a market snapshot as pairs of caption and value text views inside a scrolling panel. The
 * constructor inflates the layout, binds every pair, colors and captions them, then fills the
 * values with dashes. update turns a Snapshot into text through setValue, which turns NaN into a
 * dash. Prices use the settable decimalPrecision, while volume, value traded and both changes use
 * a fixed 2. A null snapshot falls back to reset. applyTemplate and applyLocalization can be
 * called again to restyle or recaption the panel without touching the values.
 */
package com.veldevio.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.Snapshot;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MarketInfoPanel extends ScrollView implements Template, LocalizedView {

    /**
     * Each pair is a caption view, styled and captioned by applyTemplate and applyLocalization,
     * and a value view, written by update and reset.
     */
    private TextView tvOpenLabel;
    private TextView tvOpen;
    private TextView tvDayLowLabel;
    private TextView tvDayLow;
    private TextView tvDayHighLabel;
    private TextView tvDayHigh;
    private TextView tvVolumeLabel;
    private TextView tvVolume;
    private TextView tvValueTradedLabel;
    private TextView tvValueTraded;

    private TextView tvPercentChangeLabel;
    private TextView tvPercentChange;

    private TextView tvPointsChangeLabel;
    private TextView tvPointsChange;

    private TextView tvCloseLabel;
    private TextView tvClose;
    private TextView tvStatusLabel;
    private TextView tvStatus;
    private TextView tvMatchPriceLabel;
    private TextView tvMatchPrice;
    private TextView tvDividendLabel;
    private TextView tvDividend;
    private TextView tvDividendPLabel;
    private TextView tvDividendP;
    private TextView tvDividendEXLabel;
    private TextView tvDividendEX;
    private TextView tvUpdatedLabel;
    private TextView tvUpdated;

    /**
     * Decimal count passed to Localizer for the price-like values: open, low, high, close and
     * match price. Volume, value traded and both change figures always use 2.
     */
    private int decimalPrecision = 2;

    public MarketInfoPanel(Context context, AttributeSet attrs){
        super(context,attrs);

        // Inflating with attachToRoot true puts the layout's views under this ScrollView, which
        // must happen before the findViewById calls below or they would find nothing.
        LayoutInflater inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.marketinfopanel, this, true);

        tvOpenLabel  = (TextView) findViewById(R.id.open_label);
        tvOpen  = (TextView) findViewById(R.id.open_val);

        tvDayLowLabel = (TextView) findViewById(R.id.daylow_label);
        tvDayLow = (TextView) findViewById(R.id.daylow_val);

        tvDayHighLabel = (TextView) findViewById(R.id.dayhigh_label);
        tvDayHigh = (TextView) findViewById(R.id.dayhigh_val);

        tvVolumeLabel = (TextView) findViewById(R.id.volume_label);
        tvVolume = (TextView) findViewById(R.id.volume_val);

        tvValueTradedLabel = (TextView) findViewById(R.id.valuetraded_label);
        tvValueTraded = (TextView) findViewById(R.id.valuetraded_val);

        tvPercentChangeLabel = (TextView) findViewById(R.id.percentchange_label);
        tvPercentChange = (TextView) findViewById(R.id.percentchange_val);

        tvPointsChangeLabel = (TextView) findViewById(R.id.pointschange_label);
        tvPointsChange = (TextView) findViewById(R.id.pointschange_val);

        tvCloseLabel = (TextView) findViewById(R.id.close_label);
        tvClose = (TextView) findViewById(R.id.close_val);

        tvStatusLabel  =(TextView) findViewById(R.id.status_label);
        tvStatus =(TextView) findViewById(R.id.status_val);

        tvMatchPriceLabel =(TextView) findViewById(R.id.matchPrice_label);
        tvMatchPrice  = (TextView) findViewById(R.id.matchprice_val);

        // The three dividend rows are made INVISIBLE, so they keep their space in the layout but
        // are not drawn; update still writes text into them.
        tvDividendLabel = (TextView) findViewById(R.id.dividend_label);
        tvDividendLabel.setVisibility(INVISIBLE);
        tvDividend = (TextView) findViewById(R.id.dividend_val);
        tvDividend.setVisibility(INVISIBLE);

        tvDividendPLabel = (TextView) findViewById(R.id.dividendp_label);
        tvDividendPLabel.setVisibility(INVISIBLE);
        tvDividendP = (TextView) findViewById(R.id.dividendp_val);
        tvDividendP.setVisibility(INVISIBLE);

        tvDividendEXLabel = (TextView) findViewById(R.id.dividendex_label);
        tvDividendEXLabel.setVisibility(INVISIBLE);
        tvDividendEX = (TextView) findViewById(R.id.dividendex_val);
        tvDividendEX.setVisibility(INVISIBLE);

        tvUpdatedLabel = (TextView) findViewById(R.id.updated_label);
        tvUpdated = (TextView) findViewById(R.id.updated_val);

        // Colors and captions are set before reset, so the panel shows styled captions with dash
        // values until the first update.
        applyTemplate();
        applyLocalization();
        reset();
    }



    /**
     * Reads the two template colors once per call, giving every caption the sub-text color and
     * every value the main text color; a template change shows only after another call.
     */
    @Override
    public void applyTemplate() {

        int primaryColor = StyleRepository.AppTemplate.getTextColor();
        int subColor = StyleRepository.AppTemplate.getSubTextColor();

        tvOpenLabel.setTextColor(subColor);
        tvOpen.setTextColor(primaryColor);
        tvDayLowLabel.setTextColor(subColor);
        tvDayLow.setTextColor(primaryColor);
        tvDayHighLabel.setTextColor(subColor);
        tvDayHigh.setTextColor(primaryColor);
        tvVolumeLabel.setTextColor(subColor);
        tvVolume.setTextColor(primaryColor);
        tvValueTradedLabel.setTextColor(subColor);
        tvValueTraded.setTextColor(primaryColor);
        tvPercentChangeLabel.setTextColor(subColor);
        tvPercentChange.setTextColor(primaryColor);
        tvPointsChangeLabel.setTextColor(subColor);
        tvPointsChange.setTextColor(primaryColor);
        tvCloseLabel.setTextColor(subColor);
        tvClose.setTextColor(primaryColor);
        tvStatusLabel.setTextColor(subColor);
        tvStatus.setTextColor(primaryColor);
        tvMatchPriceLabel.setTextColor(subColor);
        tvMatchPrice.setTextColor(primaryColor);
        tvDividendLabel.setTextColor(subColor);
        tvDividend.setTextColor(primaryColor);
        tvDividendPLabel .setTextColor(subColor);
        tvDividendP.setTextColor(primaryColor);
        tvDividendEXLabel.setTextColor(subColor);
        tvDividendEX.setTextColor(primaryColor);
        tvUpdatedLabel.setTextColor(subColor);
        tvUpdated.setTextColor(primaryColor);
    }

    /**
     * Sets only the captions, each fetched from Localizer by a key together with an English text;
     * value views are untouched, so calling this again keeps the current figures.
     */
    @Override
    public void applyLocalization() {
        tvOpenLabel.setText(Localizer.getValue("Open", "Open"));
        tvDayLowLabel.setText(Localizer.getValue("Day Low", "Day Low"));
        tvDayHighLabel.setText(Localizer.getValue("Day High", "Day High"));
        tvVolumeLabel.setText(Localizer.getValue("Volume", "Volume"));
        tvValueTradedLabel.setText(Localizer.getValue("Value Traded", "Value Traded"));
        tvPercentChangeLabel.setText( Localizer.getValue("Change %", "Change %"));
        tvPointsChangeLabel.setText(Localizer.getValue("Change", "Change"));
        tvCloseLabel.setText(Localizer.getValue("Close", "Close"));
        tvStatusLabel.setText(Localizer.getValue("Status", "Status"));
        tvMatchPriceLabel.setText(Localizer.getValue("Match Price", "Match Price"));
        tvDividendLabel.setText(Localizer.getValue("DIVIDEND", "Dividend"));
        tvDividendPLabel.setText(Localizer.getValue("DIV Yld", "DIV Yld"));
        tvDividendEXLabel.setText(Localizer.getValue("EX-DIV Date", "EX-DIV Date"));
        tvUpdatedLabel.setText(Localizer.getValue("Updated", "Updated"));
    }

    /**
     * Only stores the count; figures already on screen keep their old decimals until the next
     * update builds a new format from it.
     */
    public void setDecimalPrecision(int decimalPrecision) {
        this.decimalPrecision = decimalPrecision;
    }

    /**
     * Formats one number, returning "-" for NaN so a missing figure shows the same dash as reset;
     * any other value goes through df. It sets nothing itself, only returns the text.
     */
    private String setValue(double value, DecimalFormat df)  {
        String text;
        if (Double.isNaN(value))
            text = "-";
        else
            text = df.format(value);
        return text;
    }

    /**
     * Builds the formats on every call, so a changed decimalPrecision is picked up here. Example:
     * with decimalPrecision 4, getOpen() goes through getDecimalFormat(4) while getVolume() still
     * goes through getDecimalFormat(2).
     */
    public void update(Snapshot snapshot) {
        if (snapshot != null) {
            DecimalFormat df = Localizer.getDecimalFormat(decimalPrecision);
            DecimalFormat dfVolume = Localizer.getDecimalFormat(2);
            SimpleDateFormat dateFormat = Localizer.getDateFormat("dd-MM-yy HH:mm:ss");

            tvOpen.setText(setValue(snapshot.getOpen(), df));
            tvDayLow.setText(setValue(snapshot.getLow(), df));
            tvDayHigh.setText(setValue(snapshot.getHigh(), df));
            tvVolume.setText(setValue(snapshot.getVolume(), dfVolume));
            tvValueTraded.setText(setValue(snapshot.getValue(), dfVolume));
            // The %% in the pattern adds a literal percent sign after the formatted change, so a
            // NaN change shows as "-%" rather than "-".
            tvPercentChange.setText(Localizer.format("%s%%", setValue(snapshot.getPercentChange(), dfVolume)));
            tvPointsChange.setText(setValue(snapshot.getPointsChange(), dfVolume));
            tvClose.setText(setValue(snapshot.getClose(), df));
            // Status text is shown as the snapshot gives it, with no dash for a missing value.
            tvStatus.setText(snapshot.getStatus());
            tvMatchPrice.setText(setValue(snapshot.getEquilibriumPrice(), df));
            // The dividend views get a constant 0.0 through the two-decimal format, not a snapshot
            // field.
            tvDividend.setText(setValue(0.0, dfVolume));

            tvDividendP.setText(Localizer.format("%s%%", setValue(0.0, dfVolume)));
            tvDividendEX.setText(setValue(0.0, dfVolume));


            // A timestamp of 0 leaves the field empty instead of showing the epoch; any other
            // millisecond value is formatted with the dd-MM-yy HH:mm:ss pattern from Localizer.
            long lastUpdate = snapshot.getLastTimestampMillis();
            tvUpdated.setText(lastUpdate != 0 ? dateFormat.format(new Date(lastUpdate)) : "");

        } else {
            // A null snapshot clears every value to a dash instead of leaving stale figures.
            reset();
        }
    }

    /**
     * Puts a dash in every value view, including Updated, which update leaves empty for a zero
     * timestamp; captions and colors are kept.
     */
    public void reset() {
        tvOpen.setText("-");
        tvDayLow.setText("-");
        tvDayHigh.setText("-");
        tvVolume.setText("-");
        tvValueTraded.setText("-");
        tvPercentChange.setText("-");
        tvPointsChange.setText("-");
        tvClose.setText("-");
        tvStatus.setText("-");
        tvMatchPrice.setText("-");
        tvDividend.setText("-");
        tvDividendP.setText("-");
        tvDividendEX.setText("-");
        tvUpdated.setText("-");
    }


}
