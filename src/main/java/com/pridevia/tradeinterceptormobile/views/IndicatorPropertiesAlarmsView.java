/*
 * Adapts the indicator properties screen: it turns off invokeCalc, limits the view to the
 * Parameters section, hides the defaults panel and the back button, and shows the Done button
 * instead.
 */
package com.pridevia.tradeinterceptormobile.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.tradeinterceptormobile.utils.ButtonStateChanger;

public class IndicatorPropertiesAlarmsView extends IndicatorPropertiesView {

	public IndicatorPropertiesAlarmsView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		invokeCalc = false;
		sectionFilter = "Parameters";
		panelDefaults.setVisibility(View.GONE);
		ButtonStateChanger.changeButtonState(btnBack, Color.rgb(0, 0x7f, 0xff));
		btnBack.setVisibility(View.GONE);
		btnDone.setVisibility(View.VISIBLE);
	}

	/**
	 * Tablets place it with Right and phones with Left.
	 */
	@Override
	public LayoutAction getLayoutAction() {
		
		if(host.isTablet())
			return LayoutAction.Right;
		
		return LayoutAction.Left;
	}
}
