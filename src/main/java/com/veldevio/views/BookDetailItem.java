/*
 * Builds one row of an order-book detail list, with number, volume and price texts separated by
 * three divider views. setup inflates either a normal or a reversed layout, looks up the children
 * and colours them from the app template. Callers then fill and recolour the row through the
 * setters.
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

public class BookDetailItem extends LinearLayout {

	private TextView number;
	private TextView volume;
	private TextView price;
	private View div1;
	private View div2;
	private View div3;
	/**
	 * setup reads this to choose the layout. The AttributeSet constructor never sets it, so rows
	 * built that way always use the normal layout.
	 */
	private boolean reversed;


	public BookDetailItem(Context context, boolean reversed) {
		super(context);
		// This must be assigned before setup runs, because setup picks the layout from it.
		this.reversed = reversed;
		setup();
	}

	public BookDetailItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup();
	}
	
	private void setup() {
		LayoutInflater inflater = MainHost.getInstance().getLayoutInflater();

		int layOutId = reversed ? R.layout.tm_book_details_reversed : R.layout.tm_book_details;

		// Inflating without attaching and then calling addView makes the inflated root this row's
		// child, so the findViewById calls below search inside it.
		View view = inflater.inflate(layOutId, this, false);
		this.addView(view);

		this.number = (TextView)findViewById(R.id.number);
		this.volume = (TextView)findViewById(R.id.volume);
		this.price = (TextView)findViewById(R.id.price);
		this.div1 = findViewById(R.id.div1);
		this.div2 = findViewById(R.id.div2);
		this.div3 = findViewById(R.id.div3);
		
		int color = StyleRepository.AppTemplate.getTextColor();
		
		setNumberColor(color);
		setVolumeColor(color);
		setPriceColor(color);
		setDividerColor(StyleRepository.AppTemplate.getDividerColor());
	}
	
	/**
	 * Colours all three dividers alike; it relies on setup having found them, which both
	 * constructors guarantee.
	 */
	public void setDividerColor(int color) { 

		div1.setBackgroundColor(color);
		div2.setBackgroundColor(color);
		div3.setBackgroundColor(color);
	}

	public void setNumberText(String text) 		{ number.setText(text); 	}
	public void setVolumeText(String text) 		{ volume.setText(text); 	}
	public void setPriceText(String text) 		{ price.setText(text); 	}
	
	public void setNumberColor(int color) 		{ number.setTextColor(color); 	}
	public void setVolumeColor(int color) 		{ volume.setTextColor(color); 	}
	public void setPriceColor(int color) 		{ price.setTextColor(color); 	}
}
