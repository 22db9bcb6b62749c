/*
 * A bare View subclass that adds only the inflation constructor, with no drawing or behaviour of
 * its own.
 */
package com.pridevia.tradeinterceptormobile.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Panel extends View {

	public Panel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
