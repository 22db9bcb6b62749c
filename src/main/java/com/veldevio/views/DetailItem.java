/*
 * Builds a single label-and-value row by inflating one of two layouts, vertical or not, chosen by
 * isVertical, as its only child. The label, entry and divider views are then looked up and stored,
 * and the template colors are applied to them. Callers change the row only through the setters.
 */
package com.veldevio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;

public class DetailItem extends LinearLayout {
	private TextView label;
	private TextView entry;
	private View div;
	private boolean isVertical = false;
	
	public DetailItem(Context context) {
		super(context);
		setup();
	}

	public DetailItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup();
	}
	
	/**
	 * isVertical must be assigned before setup() runs, because setup() reads it to pick the
	 * layout.
	 */
	public DetailItem(Context context, boolean isVertical) {
		super(context);	
		this.isVertical = isVertical;
		setup();
	}


	private void setup() {
		LayoutInflater li = MainHost.getInstance().getLayoutInflater();
		// The view is inflated with attachToRoot false and then added by hand, so the explicit
		// fill-width, wrap-height params set on it are the ones that apply.
		View view = li.inflate(isVertical ? R.layout.details_item_vert : R.layout.details_item, this, false);
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		addView(view);
		// These lookups search this view's children, so they only find the views after addView;
		// every setter below relies on them being set.
		label = (TextView) this.findViewById(R.id.label);
		entry = (TextView) this.findViewById(R.id.entry);
		div = this.findViewById(R.id.div);
		setLabelColor(StyleRepository.AppTemplate.getSubTextColor());
		setEntryColor(StyleRepository.AppTemplate.getTextColor());
		// Sets this row's own params, separate from the params given to the inflated child.
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	public void setLabelText(String text) {
		label.setText(text);
	}

	public void setEntryText(String text) {
		entry.setText(text);
	}
	
	public String getEntryText() {
		return entry.getText().toString();
	}

	public void setLabelColor(int t) {
		label.setTextColor(t);
	}

	public void setEntryColor(int t) {
		entry.setTextColor(t);
	}
	
	public void hideDiv(){
		div.setVisibility(View.GONE);
	}
}
