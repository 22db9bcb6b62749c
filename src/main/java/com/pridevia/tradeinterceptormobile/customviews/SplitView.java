/*
 * Inflates the split layout into itself and hands out its regions to other code to fill. These are
 * the header, footer, left and right panels with their fragment containers, the fullscreen, top
 * and overlay panels, the toast area and a popover. applyTemplate colours these regions from
 * StyleRepository.AppTemplate. Static flags shared by all instances record which optional panels
 * are shown, so a newly built SplitView starts with the fullscreen and overlay panels as the last
 * one left them. Each hide method also removes the panel's children, so content is not kept
 * between showings.
 */
package com.pridevia.tradeinterceptormobile.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentContainerView;

import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.Template;

public class SplitView extends FrameLayout implements Template
{
	public final static int HEADER_HEIGHT_WITH_OFFSET = 42;
	public final static int FOOTER_HEIGHT = 42;
	public final static int LEFT_PANEL_WIDTH = 360;
	public final static int LEFT_PANEL_WIDTH_WITH_OFFSET = 361;

	private LinearLayout headerPanel;
	private LinearLayout footerPanel;
	private FrameLayout leftPanel;
	private FrameLayout rightPanel;
	private FrameLayout fullscreenPanel;
	private CardView overlayPanel;
	private FrameLayout topPanel;
	private CardView overlayFragmentPopup;
	private LinearLayout toastWrap;
	private LinearLayout overlayWrap;
	private FragmentContainerView leftFragmentContainer;
	private FragmentContainerView rightFragmentContainer;
	private PopoverView popover;

	/**
	 * Static, so these outlive any one SplitView and are shared by every instance in the process.
	 */
	private static boolean isTopPanelVisible = false;
	private static boolean isFullscreenPanelVisible = false;
	private static boolean isOverlayVisible = false;

	public SplitView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching the inflated layout to this view is what lets the findViewById calls below
		// find its regions.
		inflater.inflate(R.layout.splitlayout, this);

		headerPanel = (LinearLayout) findViewById(R.id.header);
		footerPanel = (LinearLayout) findViewById(R.id.footer);
		leftPanel = (FrameLayout) findViewById(R.id.leftpanel);
		leftFragmentContainer = (FragmentContainerView) findViewById(R.id.left_nav_host);
		rightPanel = (FrameLayout) findViewById(R.id.rightpanel);
		rightFragmentContainer = (FragmentContainerView) findViewById(R.id.right_nav_host);

		fullscreenPanel = (FrameLayout) findViewById(R.id.fullscreenpanel);
		// Restores the visibility last recorded by the show and hide methods, for example after
		// this view is rebuilt.
		fullscreenPanel.setVisibility(isFullscreenPanelVisible ? View.VISIBLE : View.GONE);

		overlayWrap = (LinearLayout) findViewById(R.id.overlayWrap);
		overlayPanel = (CardView) findViewById(R.id.overlay);
		overlayFragmentPopup = (CardView) findViewById(R.id.card_nav_host_container);
		toastWrap = (LinearLayout) findViewById(R.id.toastWrap);

		overlayWrap.setVisibility(!isOverlayVisible ? View.GONE : View.VISIBLE);

		// Clipping to the outline with a 15-pixel radius makes children follow the cards' rounded
		// corners.
		overlayPanel.setClipToOutline(true);
		overlayPanel.setRadius(15);
		overlayFragmentPopup.setClipToOutline(true);
		overlayFragmentPopup.setRadius(15);

		topPanel = (FrameLayout) findViewById(R.id.topPanel);
		// Must be created before applyTemplate, which sets the popover's background through
		// adjustPopupBackground.
		popover = new PopoverView(this);

		applyTemplate();
		addListeners();
	}

	/**
	 * Rereads every colour from StyleRepository.AppTemplate, so calling it again repaints the
	 * regions with the current template values.
	 */
	@Override
	public void applyTemplate()
	{
		this.setBackgroundColor(StyleRepository.AppTemplate.getWindowColor());

		adjustPopupBackground();

		leftPanel.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor());
		leftFragmentContainer.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor());

		rightPanel.setBackgroundColor(StyleRepository.AppTemplate.getRightPanelBackgroundColor());
		rightFragmentContainer.setBackgroundColor(StyleRepository.AppTemplate.getRightPanelBackgroundColor());

		headerPanel.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
		footerPanel.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());

		fullscreenPanel.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor());

		overlayPanel.setCardBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor());
	}

	public void adjustPopupBackground()
	{
		popover.setBackground(StyleRepository.AppTemplate.getPopupBackground());
	}

	private void addListeners()
	{
		// A click that reaches the overlay wrap dismisses the overlay's first child: a Hideable is
		// hidden, otherwise a BackButtonHandler gets its back action. A child implementing both
		// gets only hide(), and any other child is left in place.
		overlayWrap.setOnClickListener((view) -> {

			if (overlayPanel.getChildCount() > 0)
			{
				View currentCh = overlayPanel.getChildAt(0);

				if (currentCh instanceof Hideable)
				{
					((Hideable) currentCh).hide();
				}
				else if (currentCh instanceof BackButtonHandler)
				{
					((BackButtonHandler) currentCh).backButtonAction();
				}
			}
		});

	}

	public ViewGroup getHeaderPanel()
	{
		return headerPanel;
	}

	public ViewGroup getFooterPanel()
	{
		return footerPanel;
	}

	public ViewGroup getLeftPanel()
	{
		return leftPanel;
	}

	public ViewGroup getRightPanel()
	{
		return rightPanel;
	}

	public ViewGroup getFullscreenPanel()
	{
		return fullscreenPanel;
	}

	public View getLeftFragmentContainer()
	{
		return leftFragmentContainer;
	}

	public ViewGroup getTopPanel()
	{
		return topPanel;
	}

	public ViewGroup getOverlayPanel()
	{
		return overlayPanel;
	}

	public ViewGroup getToastWrap()
	{
		return toastWrap;
	}

	public PopoverView getPopoverView()
	{
		return popover;
	}

	public void showFullscreenPanel()
	{
		fullscreenPanel.setVisibility(View.VISIBLE);
		isFullscreenPanelVisible = true;
	}

	public void hideFullscreenPanel()
	{
		// Clearing the children and the flag means the next show starts empty and a newly built
		// SplitView starts with the panel hidden.
		fullscreenPanel.setVisibility(View.GONE);
		fullscreenPanel.removeAllViews();
		isFullscreenPanelVisible = false;
	}

	public void showOverlayPanel()
	{
		overlayWrap.setVisibility(View.VISIBLE);
		isOverlayVisible = true;
	}

	public void hideOverlayPanel()
	{
		overlayWrap.setVisibility(View.GONE);
		// Drops the overlay content and records the overlay as hidden for later instances.
		overlayPanel.removeAllViews();
		isOverlayVisible = false;
	}

	public void showTopPanel()
	{
		topPanel.setVisibility(View.VISIBLE);
		isTopPanelVisible = true;
	}

	public void hideTopPanel()
	{
		topPanel.setVisibility(View.GONE);
		// Also drops the top panel's content, so the next show starts empty.
		topPanel.removeAllViews();
		isTopPanelVisible = false;
	}
}
