/*
 * Displays one row of trade history, with cells for time, volume, price, value and condition
 * separated by five dividers. The constructor inflates the row layout into this view and keeps
 * references to the cells. Callers pass preformatted strings through the setters, and
 * `applyTemplate` recolours the text and dividers from the current app template.
 */
package com.veldevio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.utils.Template;

public class TradeHistoryItem extends LinearLayout implements Template {

    private TextView tvTime;
    private View div1;
    private TextView tvVolume;
    private View div2;
    private TextView tvPrice;
    private View div3;
    private TextView tvValue;
    private View div4;
    private TextView tvCondition;
    private View div5;

    /**
     * The layout is attached directly to this `LinearLayout`, so its cells become children of the
     * row.
     */
    public TradeHistoryItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.tm_tradehistory_details, this, true);
        this.tvTime = findViewById(com.appsflyer.R.id.time);
        this.div1 = findViewById(R.id.div1);
        this.tvVolume = findViewById(R.id.volume);
        this.div2 = findViewById(R.id.div2);
        this.tvPrice = findViewById(R.id.price);
        this.div3 = findViewById(R.id.div3);
        this.tvValue = findViewById(R.id.value);
        this.div4 = findViewById(R.id.div4);
        this.tvCondition = findViewById(R.id.condition);
        this.div5 = findViewById(R.id.div5);
    }

    /**
     * Colours are read from the template on each call, so calling it again after a template change
     * repaints the row. Dividers take the divider colour.
     */
    @Override
    public void applyTemplate() {
        int color = StyleRepository.AppTemplate.getTextColor();
        tvTime.setTextColor(color);
        tvVolume.setTextColor(color);
        tvPrice.setTextColor(color);
        tvValue.setTextColor(color);
        tvCondition.setTextColor(color);
        int divColor = StyleRepository.AppTemplate.getDividerColor();
        div1.setBackgroundColor(divColor);
        div2.setBackgroundColor(divColor);
        div3.setBackgroundColor(divColor);
        div4.setBackgroundColor(divColor);
        div5.setBackgroundColor(divColor);
    }

    /**
     * The setters display text exactly as given, so callers format times, numbers and prices
     * before passing them in.
     */
    public void setTime(String text) {
        tvTime.setText(text);
    }

    public void setVolume(String text) {
        tvVolume.setText(text);
    }

    public void setPrice(String text) {
        tvPrice.setText(text);
    }

    public void setValue(String text) {
        tvValue.setText(text);
    }

    public void setCondition(String text) {
        tvCondition.setText(text);
    }
}
