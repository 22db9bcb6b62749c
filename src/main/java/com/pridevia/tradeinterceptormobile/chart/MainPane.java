package com.pridevia.tradeinterceptormobile.chart;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.pridevia.tradeinterceptormobile.MainHost;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class MainPane. Only "Main pane" is exist and contains one or several inner graph panes.<br>
 * This pane is the root and supports different layouts that inner panes data<br>
 * (see {@link PaneLayout} for details)
 */
public class MainPane extends PaneBase {
    // INNER FIELDS ===========================================================
    
    /** user defined chart layout. */
    private PaneLayout paneLayout;
    
    /** holds parent layout container. Controls from pane list are placed into it. */
    private LinearLayout chartHost = null;
    
    /**
     * Maximum number of panes.
     */
    public static final int MAX_NUMBER_PANES = 6;
    
    /** list of registered panes which data is displayed on chart layout. */
    private List<GraphPane> paneList = new ArrayList<GraphPane>(MAX_NUMBER_PANES);
    
    /** index of current selected pane. */
    private int selectedPaneIndex;
    
    // PUBLIC METHODS =========================================================
    
    public MainPane(RectF rect) {
        // The base constructor stores the given rect itself rather than a copy.
        super(rect);
        initLayout();
        // -1 means no pane is selected; getSelectedPane then falls back to the first registered
        // pane.
        selectedPaneIndex = -1;
    }
    
    public MainPane() {
        this(new RectF());
    }
    
    /**
     * Gets the selected pane index.
     * 
     * @return the selectedPaneIndex
     */
    public int getSelectedPaneIndex() {
        return selectedPaneIndex;
    }
    
    /**
     * Update.
     */
    public void update() {
        // postInvalidate only schedules a redraw, so this can be called off the UI thread.
        for (GraphPane pane : paneList)
            pane.getGraphView().postInvalidate();
    }
    
    /**
     * Reset graph views.
     */
    public void resetGraphViews() {
        for (GraphPane pane : paneList)
            pane.getGraphView().resetState();
    }
    
    private void initLayout() {
        this.paneLayout = PaneLayout.SingleCell;
    }
    
    /**
     * Gets the graph pane is contained by the panel.
     * 
     * @param paneIndex
     *            the index of the graph pane.
     * @return the graph pane by index.
     * @throws IndexOutOfBoundsException
     *             the index out of bounds exception
     */
    public GraphPane getGraphPaneByIndex(int paneIndex) {
        // A negative index passes this check, but List.get still throws IndexOutOfBoundsException
        // for it.
        if (paneIndex < paneList.size()) {
            return paneList.get(paneIndex);
        } else {
            throw new IndexOutOfBoundsException("MainPane index out of bounds!");
        }
    }
    
    public void addGraphPane(GraphPane gpane) {
        // No upper bound or uniqueness is enforced here. MAX_NUMBER_PANES only sizes the list
        // initially.
        paneList.add(gpane);
    }
    
    /**
     * Resize.
     * 
     * @param rect
     *            rectangle that represents panel size and position
     */
    public void resize(RectF rect) {
        // Keeps a reference to the caller's rect, so later changes to it are seen by this pane.
        this.rect = rect;
        doLayout();
    }
    
    /** Do layout. */
    public void doLayout() {
        // With no registered panes nothing is laid out, and the host keeps its current children.
        if (paneList.size() > 0) {
            // Each GridItem holds the number of cells in one row, or in one column when false is
            // passed. For example, Square is rows [2, 2], which gives 4 cells.
            // setNumberOfVisiblePanes must run first because the cell loop picks panes by their
            // visible flag. MasterAndChilds has no case here, so it leaves the host unchanged.
            switch (paneLayout) {
            case SingleCell:
                List<GridItem> rowHeights1 = new ArrayList<GridItem>();
                rowHeights1.add(new GridItem(1));
                setNumberOfVisiblePanes(1);
                doLayout(true, rowHeights1);
                break;
            case Square: {
                List<GridItem> rowHeights = new ArrayList<GridItem>();
                rowHeights.add(new GridItem(2));
                rowHeights.add(new GridItem(2));
                setNumberOfVisiblePanes(4);
                doLayout(true, rowHeights);
                break;
            }
            case ExplicitColRow2x1: {
                List<GridItem> rowHeights = new ArrayList<GridItem>();
                rowHeights.add(new GridItem(2));
                setNumberOfVisiblePanes(2);
                doLayout(true, rowHeights);
                break;
            }
            case ExplicitColRow1x2: {
                List<GridItem> rowHeights = new ArrayList<GridItem>();
                rowHeights.add(new GridItem(1));
                rowHeights.add(new GridItem(1));
                setNumberOfVisiblePanes(2);
                doLayout(true, rowHeights);
                break;
            }
            case ExplicitColRow3x1: {
                List<GridItem> rowHeights = new ArrayList<GridItem>();
                rowHeights.add(new GridItem(3));
                setNumberOfVisiblePanes(3);
                doLayout(true, rowHeights);
                break;
            }
            case ExplicitRow2x1x2: {
                List<GridItem> rowHeights = new ArrayList<GridItem>();
                rowHeights.add(new GridItem(1));
                rowHeights.add(new GridItem(2));
                setNumberOfVisiblePanes(3);
                doLayout(true, rowHeights);
                break;
            }
            // Same counts as ExplicitRow2x1x2, but false makes each entry a column: one cell on
            // the left and two stacked on the right.
            case ExplicitCol2x1x2: {
                List<GridItem> rowHeights = new ArrayList<GridItem>();
                rowHeights.add(new GridItem(1));
                rowHeights.add(new GridItem(2));
                setNumberOfVisiblePanes(3);
                doLayout(false, rowHeights);
                break;
            }
            case ExplicitRow2x1x3: {
                List<GridItem> rowHeights = new ArrayList<GridItem>();
                rowHeights.add(new GridItem(1));
                rowHeights.add(new GridItem(3));
                setNumberOfVisiblePanes(4);
                doLayout(true, rowHeights);
                break;
            }
            case ExplicitCol2x1x3: {
                List<GridItem> rowHeights = new ArrayList<GridItem>();
                rowHeights.add(new GridItem(1));
                rowHeights.add(new GridItem(3));
                setNumberOfVisiblePanes(4);
                doLayout(false, rowHeights);
                break;
            }
            case ExplicitColRow3x2: {
                List<GridItem> rowHeights = new ArrayList<GridItem>();
                rowHeights.add(new GridItem(3));
                rowHeights.add(new GridItem(3));
                setNumberOfVisiblePanes(6);
                doLayout(true, rowHeights);
                break;
            }
            case ExplicitColRow2x3: {
                List<GridItem> rowHeights = new ArrayList<GridItem>();
                rowHeights.add(new GridItem(2));
                rowHeights.add(new GridItem(2));
                rowHeights.add(new GridItem(2));
                setNumberOfVisiblePanes(6);
                doLayout(true, rowHeights);
                break;
            }
            default:
                break;
            }
        }
    }
    
    /**
     * Gets the visible graph pane by index used during layout.
     * 
     * @param index
     *            index of the graph pane in the visible set
     * @return the visible pane by index or null if index exceeds number of visible panes
     */
    private GraphPane getVisiblePaneByIndex(int index) {
        // Only visible panes are counted. With visibility [true, false, true], index 1 returns the
        // third pane.
        for (GraphPane gpane : paneList) {
            if (gpane.isVisible()) {
                if (index-- == 0) {
                    return gpane;
                }
            }
        }
        return null;
    }
    
    /**
     * Do layout.
     * 
     * @param vertical
     *            true if vertical layout required, or false if horizontal layout is required
     * @param rowHeights
     *            the row heights
     */
    private void doLayout(boolean vertical, List<GridItem> rowHeights) {
        // setChartHost must have been called before any layout with panes, since chartHost starts
        // as null.
        chartHost.removeAllViews();
        // Counts the cells filled so far across all rows and selects the visible pane for each
        // cell.
        int paneIndex = 0;// to address given panes from fixed list
        if (vertical) {
            chartHost.setOrientation(LinearLayout.VERTICAL);
            int rowIndex = 0;
            for (GridItem rowItem : rowHeights) {
                LinearLayout rowLayout = new LinearLayout(MainHost.getInstance());
                rowLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                chartHost.addView(rowLayout);
                // rowIndex is advanced per cell, not per row, so it is a running cell count
                // compared against the number of registered panes.
                for (int colIndex = 0; colIndex < rowItem.getInnerItems(); colIndex++, rowIndex++) {
                    // Stops as soon as cells outnumber registered panes. The current row stays
                    // partly filled and later rows are never created.
                    if (rowIndex >= paneList.size())
                        // no more panes
                        return;
                    LinearLayout cellLayout = new LinearLayout(MainHost.getInstance());
                    LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    clp.setMargins(0, 0, 0, 0);
                    cellLayout.setLayoutParams(clp);
                    rowLayout.addView(cellLayout);
                    // retrieve requested pane corresponding to layout pane index
                    GraphPane gpane;
                    GraphView gview;
                    // SingleCell always shows the selected pane, whatever its visible flag.
                    if (paneLayout == PaneLayout.SingleCell) {
                        gpane = getSelectedPane();
                        gview = gpane.getGraphView();
                    } else {
                        // Requires the visible set to have an entry at paneIndex; otherwise gpane
                        // is null.
                        gpane = getVisiblePaneByIndex(paneIndex);
                        gview = gpane.getGraphView();
                    }
                    // An Android View can have only one parent, and addView throws if it already
                    // has one. The old cell is emptied so the view can move to its new cell.
                    ViewParent viewParent = gview.getParent();
                    if (viewParent != null) {
                        // clean-up existing parent
                        ((ViewGroup) viewParent).removeAllViews();
                    }
                    // setup graphview layout and add to proper parent
                    LinearLayout.LayoutParams glp = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    gview.setLayoutParams(glp);
                    cellLayout.addView(gview);
                    // Reloads after reattaching so the pane draws into its new cell.
                    gpane.reloadGraphVeiw();
                    paneIndex++;// increment pane layout index
                }
            }
        } else {
            // for horizontal layout we should use reverse loop order - first of all
            // we should create columns in layout pane matrix, and than add rows inside it
            chartHost.setOrientation(LinearLayout.HORIZONTAL);
            int columnIndex = 0;
            for (GridItem columnItem : rowHeights) {
                LinearLayout columnLayout = new LinearLayout(MainHost.getInstance());
                columnLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                // change orientation to vertical to be able add rows inside every column
                columnLayout.setOrientation(LinearLayout.VERTICAL);
                chartHost.addView(columnLayout);
                // columnIndex is also a running cell count, not a column number.
                for (int rowIndex = 0; rowIndex < columnItem.getInnerItems(); rowIndex++, columnIndex++) {
                    if (columnIndex >= paneList.size())
                        // no more panes
                        return;
                    LinearLayout cellLayout = new LinearLayout(MainHost.getInstance());
                    LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    clp.setMargins(1, 1, 1, 1);
                    cellLayout.setLayoutParams(clp);
                    columnLayout.addView(cellLayout);
                    // retrieve requested pane corresponding to layout pane index
                    GraphPane gpane;
                    GraphView gview;
                    if (paneLayout == PaneLayout.SingleCell) {
                        gpane = getSelectedPane();
                        gview = gpane.getGraphView();
                    } else {
                        gpane = getVisiblePaneByIndex(paneIndex);
                        gview = gpane.getGraphView();
                    }
                    ViewParent viewParent = gview.getParent();
                    if (viewParent != null) {
                        ((ViewGroup) viewParent).removeAllViews();// clean-up existing parent
                    }
                    // setup graphview layout and add to proper parent
                    LinearLayout.LayoutParams glp = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    gview.setLayoutParams(glp);
                    cellLayout.addView(gview);
                    gpane.reloadGraphVeiw();
                    paneIndex++;// increment pane layout index
                }
            }
        }
    }
    
    /**
     * Gets the selected pane.<br>
     * If there is not selected pane there it will be first registered pane.
     * 
     * @return the selected graph pane
     */
    public GraphPane getSelectedPane() {
        // Returns null when no panes are registered. A selected index beyond the list falls back
        // to pane 0.
        if (paneList.size() > 0) {
            return this.selectedPaneIndex != -1 && paneList.size() > this.selectedPaneIndex ? paneList
                    .get(this.selectedPaneIndex) : paneList.get(0);
        }
        return null;
    }
    
    /**
     * Gets the layout.
     * 
     * @return the current chart layout
     */
    public PaneLayout getLayout() {
        return paneLayout;
    }
    
    /**
     * Sets the layout.
     * 
     * @param paneLayout
     *            set new chart layout
     */
    public void setLayout(PaneLayout paneLayout) {
        this.initLayout();
        this.paneLayout = paneLayout;
        // Lays out immediately, so chartHost must already be set if panes exist.
        this.doLayout();
    }
    
    /**
     * Sets the number of visible panes.
     * 
     * @param value
     *            number of panes that will be visible in current layout. Note that some of them
     *            might not have input data for displyed instrument
     */
    public void setNumberOfVisiblePanes(int value) {
        // The selected pane is always visible and uses one slot of the budget. The rest goes to
        // the other panes in list order. Example: value 3, selected 2, five panes. Panes 0, 1 and
        // 2 are visible, and panes 3 and 4 are hidden.
        if (this.selectedPaneIndex != -1) {
            value--;
        }
        for (int i = 0; i < paneList.size(); i++) {
            GraphPane gpane = paneList.get(i);
            if (i == this.selectedPaneIndex) {
                gpane.getGraphView().setVisibility(View.VISIBLE);
                gpane.setVisible(true);
            } else {
                boolean hidden = value <= 0;
                value--;
                gpane.getGraphView().setVisibility(hidden ? View.GONE : View.VISIBLE);
                gpane.setVisible(!hidden);
            }
        }
    }
    
    /** Apply new layout for selected pane. */
    public void applyNewSelection() {
        // Only the selected pane keeps a border. Others also lose their selected position, and the
        // selected pane's tool descriptor is cleared.
        for (int i = 0; i < paneList.size(); i++) {
            GraphPane gpane = paneList.get(i);
            if (i != this.selectedPaneIndex) {
                gpane.setSelected(false);
                gpane.getGraphView().getBorder().setVisible(false);
                gpane.getGraphView().clearSelectedPosition();
            } else {
                gpane.setSelected(true);
                gpane.getGraphView().getBorder().setVisible(true);
                gpane.getGraphView().setToolDescriptor(null);
                gpane.getGraphView().getChartView()
                        .updateToolbarInfoIcon(gpane.getGraphView().isDrawInfo());
            }
        }
    }
    
    /**
     * Sets specified pane index as selected.<br>
     * Note that only selected pane will have border drawn in multiple panes layout
     * 
     * @param paneIndex
     *            specified pane index
     */
    public void setSelectedPaneByIndex(int paneIndex) {
        if (paneList.size() > paneIndex) {
            // Reselecting the current index does nothing, so applyNewSelection is not rerun.
            if (this.selectedPaneIndex != paneIndex) {
                this.selectedPaneIndex = paneIndex;
                applyNewSelection();
            }
        }
    }
    
    /**
     * Select specified pane.<br>
     * Note that only selected pane will have border drawn in multiple panes layout
     * 
     * @param gview
     *            graph view object to be selected
     */
    public void selectPaneByObject(GraphView gview) {
        for (int i = 0; i < paneList.size(); i++) {
            GraphPane pane = paneList.get(i);
            // Compares by identity. A view that belongs to no registered pane selects nothing.
            if (pane.getGraphView() == gview) {
                this.setSelectedPaneByIndex(i);
                break;
            }
        }
    }
    
    /**
     * Find pane index.
     * 
     * @param pnt
     *            point in client area of the chart
     * @return the index of pane which matches given point or -1 if nothing found
     */
    public int findPaneIndex(Point pnt) {
        // Each rect is moved from that view's own local coordinates into chart host coordinates.
        // The first pane whose rect contains the point wins.
        for (int i = 0; i < paneList.size(); i++) {
            GraphPane pane = paneList.get(i);
            Rect rect = new Rect();
            pane.getGraphView().getLocalVisibleRect(rect);
            int[] viewLoc = new int[2];
            int[] hostLoc = new int[2];
            pane.getGraphView().getLocationOnScreen(viewLoc);
            chartHost.getLocationOnScreen(hostLoc);
            rect.offset(viewLoc[0] - hostLoc[0], viewLoc[1] - hostLoc[1]);
            if (rect.contains(pnt.x, pnt.y)) {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * Find pane.
     * 
     * @param pnt
     *            point in client area of the chart
     * @return pane which contains point or null if nothing found
     */
    public GraphPane findPane(Point pnt) {
        int paneIndex = findPaneIndex(pnt);
        if (paneIndex != -1) {
            return paneList.get(paneIndex);
        } else
            return null;
    }
    
    /**
     * Select pane.
     * 
     * @param pnt
     *            point in client area of the chart
     * @return pane selected or null if nothing found
     */
    public GraphPane selectPane(Point pnt) {
        // Selects before returning, so the returned pane is already marked selected.
        int paneIndex = findPaneIndex(pnt);
        if (paneIndex != -1) {
            this.setSelectedPaneByIndex(paneIndex);
            return paneList.get(paneIndex);
        } else
            return null;
    }
    
    /**
     * Gets the pane list.
     * 
     * @return the paneList
     */
    public List<GraphPane> getPaneList() {
        return paneList;
    }
    
    public void setChartHost(LinearLayout chartHost) {
        this.chartHost = chartHost;
    }
}
