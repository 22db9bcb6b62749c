/*
 * A ListView that holds back data-change refreshes while a finger is down or moving, then replays
 * one when the gesture ends. skipUpdates is 0 when idle, 1 while touching, and 2 once a refresh
 * was requested during a touch.
 */
package com.pridevia.tradeinterceptormobile.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class ListViewX extends ListView {

	private int skipUpdates;

	public ListViewX(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ListViewX(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewX(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		boolean res = super.onTouchEvent(ev);

		if ((action == MotionEvent.ACTION_MOVE)
				|| (action == MotionEvent.ACTION_DOWN)) {
			// Only 0 becomes 1, so a pending 2 survives further move events.
			if (skipUpdates == 0) {
				skipUpdates = 1;
			}
		} else {
			clearSkip();
		}

		return res;
	}

	public void notifyDataSetChanged() {
		if (skipUpdates > 0) {
			skipUpdates = 2;
		} else {
			if (getAdapter() instanceof ArrayAdapter) {
				// Refreshes the ArrayAdapter after 5 ms on the view's message queue. Other adapter
				// types are not refreshed here.
				postDelayed(new Runnable() {
					@Override
					public void run() {
						((ArrayAdapter<?>) getAdapter())
								.notifyDataSetChanged();
					}
				}, 5);
			}
		}
	}

	void clearSkip() {
		int skipped = skipUpdates;
		skipUpdates = 0;
		// an update was skipped while touching; replay it now
		if (skipped == 2) {
			postDelayed(new Runnable() {
				@Override
				public void run() {

					notifyDataSetChanged();
				}
			}, 5);
		}
	}
}
