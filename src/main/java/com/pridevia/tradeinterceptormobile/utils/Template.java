/*
 * Walks a view tree and restyles each templated view according to string keys the view carries.
 * Each key is compared against strings resolved from resources, and a match applies a color,
 * drawable or color filter taken from TemplateResources. applyTemplate(ViewGroup) recurses through
 * the children. For each TemplateView it runs the step for that view's kind first and then the
 * background step. Implementers supply the no-argument applyTemplate, which presumably calls the
 * recursive one on their root.
 */
package com.pridevia.tradeinterceptormobile.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.utils.TemplateResources;
import com.veldevio.views.base.TMAnimationView;
import com.veldevio.views.base.TMButton;
import com.veldevio.views.base.TMImageView;
import com.veldevio.views.base.TMTextView;
import com.veldevio.views.interfaces.TemplateView;

public interface Template {
	/**
	 * Only the children of parent are visited, never parent itself. Recursion is depth-first, so
	 * nested groups are fully styled before the next sibling.
	 */
	public default void applyTemplate(ViewGroup parent) {
		View view = null;
		for (int i = 0; i < parent.getChildCount(); i++) {
			view = parent.getChildAt(i);

			if (view instanceof TemplateView) {
				if (view instanceof TMTextView) {
					setTextTemplate((TMTextView)view);
				} else if (view instanceof TMButton) {
					setTextTemplate((TMButton)view);	//set text template before background!!!
					// setButtonTemplate reads the same background key that setBackgroundTemplate
					// reads below. The background step runs afterwards, so if a key matched in
					// both, the later call would decide the final background.
					setButtonTemplate((TMButton)view);
				} else if (view instanceof TMImageView) {
					setOverlayColorTemplate((TMImageView)view);
				} else if (view instanceof TMAnimationView) {
					setOverlayColorTemplate((TMAnimationView)view);
				}

				setBackgroundTemplate((TemplateView)view);	//set background for ALL TemplateViews.
			}

			// A view that is both a TemplateView and a ViewGroup is styled first and then
			// descended into.
			if (view instanceof ViewGroup) {
				applyTemplate((ViewGroup)view);
			}
		}
	}

	public void applyTemplate();

	/**
	 * A null key or one matching neither resource string leaves the text color as it is. The view
	 * must be a TextView, or the cast throws.
	 */
	public default void setTextTemplate(TemplateView textView) {
		final String textTemplate = textView.getTemplateParameters().getTextTemplate();

		if (textTemplate != null) {
			if (TemplateResources.getString(R.string.StyleableText).equals(textTemplate)) {
				((TextView)textView).setTextColor(TemplateResources.getTextColor());
			} else if (TemplateResources.getString(R.string.StyleableSubText).equals(textTemplate)) {
				((TextView)textView).setTextColor(TemplateResources.getSubTextColor());
			}
		}
	}

	/**
	 * Uses the background key, not a separate button key. Only the empty and component button keys
	 * act here, and any other value leaves the view to setBackgroundTemplate.
	 */
	public default void setButtonTemplate(TemplateView buttonView) {
		final String buttonTemplate = buttonView.getTemplateParameters().getBackgroundTemplate();
		if (buttonTemplate != null) {
			if (TemplateResources.getString(R.string.StyleableEmptyButton).equals(buttonTemplate)) {
				((TMButton)buttonView).setBackgroundResource(TemplateResources.getEmptyButtonBackground());
			} else if (TemplateResources.getString(R.string.StyleableComponentButton).equals(buttonTemplate)) {
				((TMButton)buttonView).setBackgroundResource(TemplateResources.getComponentButtonBackground());
			}
		}
	}

	/**
	 * The cast follows the key, not the view's type. An image view carrying the animation key, or
	 * the reverse, would throw ClassCastException, so each key must match its view class.
	 */
	public default void setOverlayColorTemplate(TemplateView view) {
		final String overlayColorTemplate = view.getTemplateParameters().getOverlayColorTemplate();
		if (overlayColorTemplate != null) {
			if (TemplateResources.getString(R.string.StyleableIcon).equals(overlayColorTemplate)) {
				((TMImageView)view).setColorFilter(TemplateResources.getIconOverlayColor());
			} else if (TemplateResources.getString(R.string.StyleableAnimation).equals(overlayColorTemplate)) {
				((TMAnimationView)view).setColorFilter(TemplateResources.getAnimationOverlayColor());
			}
		}
	}

	/**
	 * Checks run in a fixed order and the first match wins. The plain menu-item key sets a color,
	 * while every other key sets a drawable resource. An unmatched or null key leaves the current
	 * background.
	 */
	public default void setBackgroundTemplate(TemplateView view) {
		final String backgroundTemplate = view.getTemplateParameters().getBackgroundTemplate();
		View androidView = (View)view;
		if (backgroundTemplate != null) {
			if (TemplateResources.getString(R.string.StyleableMenuBackground).equals(backgroundTemplate)) {
				androidView.setBackgroundResource(TemplateResources.getMenuBackground());
			} else if (TemplateResources.getString(R.string.StyleableDialogBackground).equals(backgroundTemplate)) {
				androidView.setBackgroundResource(TemplateResources.getDialogBackground());
			} else if (TemplateResources.getString(R.string.StyleableMenuItemBackgroundTop).equals(backgroundTemplate)) {
				androidView.setBackgroundResource(TemplateResources.getTopMenuItemBackground());
			} else if (TemplateResources.getString(R.string.StyleableMenuItemBackground).equals(backgroundTemplate)) {
				androidView.setBackgroundColor(TemplateResources.getMenuItemBackgroundColor());
			} else if (TemplateResources.getString(R.string.StyleableMenuItemBackgroundBottom).equals(backgroundTemplate)) {
				androidView.setBackgroundResource(TemplateResources.getBottomMenuItemBackground());
			} else if (TemplateResources.getString(R.string.StyleableHeader).equals(backgroundTemplate)) {
				androidView.setBackgroundResource(TemplateResources.getHeaderBackground());
			} else if (TemplateResources.getString(R.string.StyleableListItemBackground).equals(backgroundTemplate)) {
				androidView.setBackgroundResource(TemplateResources.getListItemBackground());
			}
		}
	}
}
