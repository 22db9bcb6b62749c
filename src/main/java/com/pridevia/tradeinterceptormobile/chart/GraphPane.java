package com.pridevia.tradeinterceptormobile.chart;

/**
 * One cell of the main pane: it holds a graph view and whether that view is shown and selected in
 * the current layout (see {@link MainPane}).
 */
public class GraphPane extends PaneBase {

	private final GraphView graphView;

	private boolean visible = true;

	private boolean selected;

	public GraphPane(GraphView graphView) {
		this.graphView = graphView;
	}

	public GraphView getGraphView() {
		return graphView;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Lays the graph view out again and redraws it, once it sits in its (new) cell.
	 */
	public void reloadGraphVeiw() {
		graphView.doLayout();
		graphView.postInvalidate();
	}
}
