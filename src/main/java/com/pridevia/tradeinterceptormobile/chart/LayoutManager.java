/*
 * Places the chart's panes inside the master pane rectangle. doLayout first reapplies stored pane
 * heights once, if setStoredHeights asked for it. It then either splits the height by fixed shares
 * (default layout) or rescales the panes' current heights to fill it. When a single pane is
 * expanded, both paths give expanded panes the full rectangle and shrink the others to zero
 * height, and applyLayout falls back to the default split when it meets such a zero height.
 */
package com.pridevia.tradeinterceptormobile.chart;

import android.graphics.RectF;

import java.util.List;

public class LayoutManager {

	/**
	 * Set by setStoredHeights for a non-default layout, and cleared once doLayout has restored the
	 * heights.
	 */
	private boolean needRestore = false;
	/**
	 * Together with oldMasterPaneRect, saves the main pane frame while indicators are hidden, so
	 * it can be put back when they are shown again.
	 */
	private boolean needRestoreHeight = false;
	private List<Float> storedHeights;
	private boolean isDefaultLayout = true;
	private RectF oldMasterPaneRect;

	public LayoutManager() {
	}

	public boolean isDefaultLayout() {
		return isDefaultLayout;
	}

	public boolean isNeedRestore() {
		return needRestore;
	}

	public void setNeedRestore(boolean needRestore) {
		this.needRestore = needRestore;
	}

	public void setDefaultLayout(boolean isDefaultLayout) {
		this.isDefaultLayout = isDefaultLayout;
	}

	private void applyFullScreenLayout(GraphView gv,
			List<Pane> paneList) {
		RectF masterPaneRectangle = gv.getMasterPaneRectangle();

		RectF hiddenRectangle = new RectF(masterPaneRectangle);
		// Non-expanded panes get a zero-height rectangle at y 0.
		hiddenRectangle.top = 0;
		hiddenRectangle.bottom = 0;

		for (Pane pane : paneList) {
			if (pane.isExpanded())
				pane.setFrame(masterPaneRectangle);
			else
				pane.setFrame(hiddenRectangle);

			pane.doLayout();
		}
	}

	public void doLayout(GraphView chart) {
		if (needRestore) {
			restoreLayout(chart);
			needRestore = false;
		}

		if (isDefaultLayout)
			applyDefaultLayout(chart);
		else
			applyLayout(chart);
	}

	public void restoreLayout(GraphView gv) {
		if (storedHeights != null) {
			List<Pane> paneList = gv.getPaneList();
			// On a count mismatch the stored heights are abandoned and the default layout is used
			// instead.
			if (storedHeights.size() != paneList.size()) {
				isDefaultLayout = true;
				return;
			}

			for (int i = 0; i < paneList.size(); i++) {
				Pane p = paneList.get(i);
				RectF rect = p.getFrame();
				// Only heights are restored and each frame keeps its top, because the layout pass
				// that follows rescales and restacks the panes.
				rect.bottom = rect.top + storedHeights.get(i);
				p.setFrame(rect);
			}
		}
	}

	public void applyDefaultLayout(GraphView chart) {
		List<Pane> paneList = chart.getPaneList();
		if (paneList.size() == 0)
			return;
		if (chart.isSinglePaneExpanded()) {
			applyFullScreenLayout(chart, paneList);
			return;
		}

		RectF masterPaneRectangle = chart.getMasterPaneRectangle();
		Pane mainPane = chart.getMainPane();

		float hh = masterPaneRectangle.height();
		float hw = masterPaneRectangle.width();
		float ch = 0;

		float h = 0;
		if (chart.getDrawIndicators())
			ch = paneList.size() - 1;

		if (chart.getDrawIndicators())
			ch += 2;

		// With indicators, the height is divided into n+1 units for n panes: the main pane takes 2
		// and every other pane takes 1. For 600 px and 3 panes, h = 150, so the main pane gets 300
		// and two 150 px panes follow, each shifted 2 px down. h is used only in the indicator
		// branch.
		h = hh / ch;

		if (chart.getDrawIndicators()) {
			masterPaneRectangle.bottom = masterPaneRectangle.top + h * 2;
			mainPane.setFrame(masterPaneRectangle);

			for (int i = 1, l = paneList.size(); i < l; i++) {
				Pane pane = paneList.get(i);

				// masterPaneRectangle is reused as a scratch rectangle for each pane's frame.
				float newTop = mainPane.getFrame().bottom + (i - 1) * h + 2;

				masterPaneRectangle.top = newTop;
				masterPaneRectangle.right = masterPaneRectangle.left + hw;
				masterPaneRectangle.bottom = mainPane.getFrame().bottom + (i - 1) * h + 2 + h;

				pane.setFrame(masterPaneRectangle);
				pane.doLayout();
			}
		} else
			mainPane.setFrame(masterPaneRectangle);

		mainPane.doLayout();
	}

	public void applyLayout(GraphView chart) {
		List<Pane> paneList = chart.getPaneList();
		if (paneList.size() == 0)
			return;
		if (chart.isSinglePaneExpanded()) {
			applyFullScreenLayout(chart, paneList);
			return;
		}

		RectF masterPaneRectangle = chart.getMasterPaneRectangle();
		Pane mainPane = chart.getMainPane();

		if (!chart.getDrawIndicators()) {
			if (!needRestoreHeight) {
				// Saved only on the first pass with indicators hidden; needRestoreHeight stops
				// later passes from overwriting it.
				oldMasterPaneRect = mainPane.getFrame();
				needRestoreHeight = true;
			}

			mainPane.setFrame(masterPaneRectangle);
			mainPane.doLayout();
			return;
		}

		float hh = masterPaneRectangle.height();

		if (needRestoreHeight) {
			mainPane.setFrame(oldMasterPaneRect);
			needRestoreHeight = false;
		}

		float paneHeightSum = 0;
		for (Pane pane2 : paneList) {
			// A zero-height frame (left by the full-screen layout) cannot be rescaled.
			if (pane2.getFrame().height() == 0) {
				applyDefaultLayout(chart);
				return;
			}
			paneHeightSum += pane2.getFrame().height();
		}

		float currentTop = masterPaneRectangle.top;
		float currentLeft = masterPaneRectangle.left;
		for (Pane pane : paneList) {
			RectF paneRect = pane.getFrame();
			float pr = paneRect.height();
			// Each pane keeps its share of the old total, so heights 200, 100 and 100 in 600 px
			// become 300, 150 and 150, stacked from the top with no gap.
			float paneHeigth = pr * hh / paneHeightSum;

			paneRect.left = currentLeft;
			paneRect.top = currentTop;
			paneRect.bottom = currentTop + paneHeigth;
			paneRect.right = masterPaneRectangle.right;

			pane.setFrame(paneRect);
			pane.doLayout();

			currentTop = paneRect.bottom;
		}
	}

	public void setStoredHeights(boolean isDefault, List<Float> storedHeights) {
		if (storedHeights != null) {

			for (Float float1 : storedHeights) {
				// Any zero or NaN height forces the default layout, since such heights cannot be
				// rescaled.
				if (float1 == 0f || float1.isNaN())
					isDefault = true;
			}
		}

		isDefaultLayout = isDefault;
		if (!isDefault) {
			// The next doLayout calls restoreLayout with these heights.
			needRestore = true;
		}

		this.storedHeights = storedHeights;
	}
}
