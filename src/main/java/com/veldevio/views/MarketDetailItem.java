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

/**
 * The Class MarketDetailItem.
 */
public class MarketDetailItem extends LinearLayout implements Template {

	/**
	 * The label.
	 */
	private TextView tvLabel;

	/**
	 * The value.
	 */
	private TextView tvValue;

	/**
	 * The divider.
	 */
	private View div1;

	/**
	 * Instantiates a new market detail item.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public MarketDetailItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is true, so the inflated children become children of this LinearLayout and
		// can be found with findViewById.
		inflater.inflate(R.layout.market_detail_item, this, true);
		tvLabel = (TextView) findViewById(R.id.label);
		tvValue = (TextView) findViewById(R.id.value);
		div1 = findViewById(R.id.div1);
		// Coloured here too, so the divider is styled even before applyTemplate is called.
		div1.setBackgroundColor(StyleRepository.AppTemplate.getDividerColor());
	}

	@Override
	public void applyTemplate() {
		int textColor = StyleRepository.AppTemplate.getTextColor();
		int subTextColor = StyleRepository.AppTemplate.getSubTextColor();
		// The label uses the secondary text colour and the value uses the main one, so the value
		// stands out.
		tvLabel.setTextColor(subTextColor);
		tvValue.setTextColor(textColor);
		int dividerColor = StyleRepository.AppTemplate.getDividerColor();
		div1.setBackgroundColor(dividerColor);
	}

	/**
	 * Sets the label.
	 * 
	 * @param label
	 *            the new label
	 */
	public void setLabel(String label) {
		tvLabel.setText(label);
	}

	/**
	 * Sets the value.
	 * 
	 * @param value
	 *            the new value
	 */
	public void setValue(String value) {
		tvValue.setText(value);
	}
}
