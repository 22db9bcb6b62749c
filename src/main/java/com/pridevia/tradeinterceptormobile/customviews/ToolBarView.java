/*
 * Builds a toolbar from ActionItem objects. Each added item is inflated from the item layout,
 * filled with its icon, title and checked state, and appended to the track container. Each item
 * keeps a reference to its view and to this toolbar, and actionList keeps the items in the order
 * they were added.
 */
package com.pridevia.tradeinterceptormobile.customviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.listeners.ActionItemClickListener;

import java.util.ArrayList;

public class ToolBarView extends LinearLayout {

	private LayoutInflater inflater;
	private ViewGroup mTrack;

	private ArrayList<ActionItem> actionList = new ArrayList<ActionItem>();

	public ToolBarView(Context context, AttributeSet attrs) {
		super(context, attrs);

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		inflater.inflate(R.layout.toolbarlayout, this);
		mTrack = (ViewGroup) findViewById(R.id.tracks);

	}

	/**
	 * Add action item
	 * 
	 * @param action
	 *            {@link ActionItem}
	 */
	public void addActionItem(ActionItem action) {
		actionList.add(action);
		String title = action.getTitle();
		Drawable icon = action.getIcon();
		boolean checked = action.isChecked();
		View view = getActionItem(title, icon, checked, action.getListener());
		view.setFocusable(true);
		view.setClickable(true);
		// Every item gets weight 1.0, so items share the track's spare space equally. The inflated
		// view has no layout params of its own because it was inflated without a parent.
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));
		action.setRelatedView(view);
		action.setParent(this);
		mTrack.addView(view);
	}

	private View getActionItem(String title, Drawable icon, boolean isCnecked,
			final ActionItemClickListener listener) {
		LinearLayout container = (LinearLayout) inflater.inflate(
				R.layout.toolbar_item, null);
		LinearLayout panelChecked = (LinearLayout) container
				.findViewById(R.id.checked);
		ImageView img = (ImageView) container.findViewById(R.id.icon);
		TextView text = (TextView) container.findViewById(R.id.title);

		// The checked indicator is optional in the item layout, so a layout without it is
		// tolerated.
		if (panelChecked != null) {
			panelChecked.setVisibility(isCnecked ? VISIBLE : GONE);
		}

		if (icon != null) {
			img.setImageDrawable(icon);
		} else {
			img.setVisibility(View.GONE);
		}

		if (title != null) {
			text.setText(title);
		} else {
			text.setVisibility(View.GONE);
		}

		// With no listener the view is still focusable and clickable, but nothing handles the
		// click.
		if (listener != null)
			container.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onClick(v);
				}
			});

		return container;
	}
}
