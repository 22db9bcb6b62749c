package com.pridevia.tradeinterceptormobile.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.TypedValue;

import com.pridevia.androidlog.Logger;
import com.pridevia.charting.api.CalculationSource;
import com.pridevia.charting.indicators.impl.SerieDescriptor;
import com.pridevia.indicators.queues.DoubleList;
import com.pridevia.localization.Localizer;
import com.pridevia.quotepump.compress.HistoryItem;
import com.pridevia.rfp.connection.clientsdk.HistoryTickItem;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.chart.GraphObject.GraphObjectType;
import com.pridevia.tradeinterceptormobile.chart.advtools.AbstractTool;
import com.pridevia.tradeinterceptormobile.chart.graphtypes.MainIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.themes.GraphViewTheme;
import com.pridevia.tradeinterceptormobile.chart.themes.types.GraphViewCloseLineProps;
import com.pridevia.tradeinterceptormobile.chart.themes.types.GraphViewGridProps;
import com.pridevia.tradeinterceptormobile.utils.UserDataStorage;
import com.pridevia.util.ApplicationHost;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The pane is a logical area, which covers entire graph view or placed in it. The graph can contain one or more panes.
 * It is loadable entity with main indicators, and other custom objects, which can be added to it.
 */
public class Pane extends PaneBase {

    public static final int MIN_SCALE = 5;
    public static final int MAX_SCALE = 300;
    /**
     * Random source used to generate pane identifiers.
     **/
    private static Random random = new Random(System.currentTimeMillis());
    /**
     * Percentage of the range added above and below; setScaleDistance keeps it within
     * MIN_SCALE..MAX_SCALE.
     */
    public int scaleDistance = 5; // percentage for top(max values) and bottom(min values)
    private float infoAccumulatedY = 0f; // Accumulated Y coordinate of an screen location in pixels indicator information will be drawn at.
    private String paneID;
    private RectF frame;
    private boolean isMainPane;
    /**
     * Contains the collection of all graph objects added in the pane.
     */
    private List<GraphObject> graphObjects;
    public GraphView graphView;
    private YScale yScale;
    private int horizontalNumberLine;
    //Pixels per price unit: height / (Max High - Min Low)
    private double scaleValue;
    private int horizontalStartValue;
    //Distance step of horizontal line
    private int horizontalScaleStep;
    private double maxHigh;
    private double minLow;
    private boolean expanded;
    private Rect textBoundsRect = new Rect();
    private Paint boxPaint;

    public Pane(RectF frame, GraphView graphView, boolean isMainPane, String paneID) {
        super(frame);
        this.paneID = paneID;

        this.frame = frame;
        this.isMainPane = isMainPane;
        this.graphObjects = new ArrayList<GraphObject>();

        this.margin.setLeft(2f);
        this.margin.setTop(2f);
        this.margin.setRight(2f);
        this.margin.setBottom(2f);
        this.graphView = graphView;
        this.yScale = new YScale(this);
        this.horizontalNumberLine = 5;
        this.scaleValue = 0.0;

        // This label style is transparent with no border. Its background is replaced for each
        // indicator label when drawn.
        this.indicatorPriceLabelStyle = new LabelStyle();
        indicatorPriceLabelStyle.setBorderWidth(0f);
        indicatorPriceLabelStyle.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Gets the GraphView associated with this pane.
     */
    public GraphView getGraphView() {
        return this.graphView;
    }

    /**
     * Adds collection of the graph objects to this pane.
     *
     * @param graphObjects
     */
    public void addGraphObjects(List<GraphObject> graphObjects) {
        // A null list is ignored. Each object is added with storing on, so the pane is stored once
        // per object.
        if (graphObjects != null) {
            for (GraphObject graphObject : graphObjects) {
                addGraphObject(graphObject);
            }
        }
    }

    /**
     * Adds new graph object in this pane and stores it in locale storage.
     *
     * @param graphObject new object to insert
     */
    public void addGraphObject(GraphObject graphObject) {
        addGraphObject(graphObject, true);
    }

    /**
     * Adds new graph object to this pane.
     * It additionally stores the object in locale storage and store this pane if need.
     *
     * @param graphObject new object to insert
     * @param requireStore if it is true then this pane will be stored in local storage
     */
    public void addGraphObject(GraphObject graphObject, boolean requireStore) {
        // An object already present, compared with equals, is ignored, so an object is never
        // listed twice.
        if (graphObject == null || graphObjects.indexOf(graphObject) != -1)
            return;

        switch (graphObject.getObjectType()) {
            case Indicator:
                //connect chart with indicator
                AbstractIndicator indicator = (AbstractIndicator) graphObject;
                indicator.setPane(this);
                // Only a non-main indicator that redefines bar colors is registered. The last one
                // added replaces any earlier one.
                if (indicator instanceof MainIndicator == false) {
                    if (indicator.isBarColorRedefiner()) {
                        graphView.getGraphIndicator().setIndicatorColorBars(indicator);
                    }
                }
                this.graphObjects.add(indicator);

                //store object
                indicator.storeObject();
                break;
            case Tool:
                AbstractTool tool = (AbstractTool)graphObject;
                tool.setPane(this);
                this.graphObjects.add(tool);
                graphObject.storeObject();
                break;
            // None objects are placeholders. They are listed and kept in the stored id list but
            // have no data of their own to store.
            case None:
                this.graphObjects.add(graphObject);
                break;
        }

        if (requireStore) {
            this.store();
        }
    }

    /**
     * Moves given graph object one level up.
     * Objects without rendering of their own are skipped.
     *
     * @param graphObject object to move.
     */
    public void moveGraphObjectUp(GraphObject graphObject) {
        //find the target object if any
        int targetIndex = this.graphObjects.indexOf(graphObject);
        // The first object cannot move up.
        if (targetIndex == -1 || targetIndex <= 0 || this.graphObjects.size() <= 1)
            return;

        //find the next object which can have rendering
        GraphObject otherObject;
        int otherIndex = -1;

        // The scan skips None placeholders, so the object moves past the nearest drawable object
        // above it.
        for (int i = targetIndex - 1; i >= 0; i--) {
            otherObject = this.graphObjects.get(i);
            if (otherObject.getObjectType() != GraphObject.GraphObjectType.None) {
                otherIndex = i;
                break;
            }
        }

        if (otherIndex != -1) {
            //both indexes are ready to be used now
            this.graphObjects.remove(targetIndex);
            // Indexes below targetIndex do not shift when the target is removed, so otherIndex is
            // still valid.
            this.graphObjects.add(otherIndex, graphObject);

            graphView.postInvalidate();

            this.store();
        }
    }

    /**
     * Moves given graph object one level down.
     * Objects without rendering of their own are skipped.
     *
     * @param graphObject object to move.
     */
    public void moveGraphObjectDown(GraphObject graphObject) {
        //find the target object if any
        int targetIndex = this.graphObjects.indexOf(graphObject);
        if (targetIndex == -1 || this.graphObjects.size() <= 1)
            return;

        //find the next object which can have rendering
        GraphObject otherObject;
        int otherIndex = -1;

        if (targetIndex + 1 < this.graphObjects.size()) {
            for (int i = targetIndex + 1; i < this.graphObjects.size(); i++) {
                otherObject = this.graphObjects.get(i);
                if (otherObject.getObjectType() != GraphObject.GraphObjectType.None) {
                    otherIndex = i;
                    break;
                }
            }
        } else {
            //reached the end of objects list
            this.graphObjects.remove(targetIndex);
            this.graphObjects.add(graphObject);
        }

        if (otherIndex != -1) {
            //both indexes are ready to be used now
            this.graphObjects.remove(targetIndex);
            // Removing the target shifts later items left by one, so inserting at otherIndex puts
            // it just after the found object. For example, moving A in [A, B, C] gives [B, A, C].
            this.graphObjects.add(otherIndex, graphObject);
        }

        graphView.postInvalidate();

        this.store();
    }

    /**
     * Inserts the new graph object in given index.
     *
     * @param index place where the object will be start rendering.
     * @param graphObject new object to insert in this pane.
     */
    public void insertGraphObject(int index, GraphObject graphObject) {
        // The index must be between 0 and size. Duplicates are ignored, and the pane is always
        // stored.
        if (graphObject == null || graphObjects.indexOf(graphObject) != -1) {
            return;
        }

        switch (graphObject.getObjectType()) {
            case Indicator:
                //connect chart with indicator
                AbstractIndicator indicator = (AbstractIndicator) graphObject;
                indicator.setPane(this);
                if (indicator instanceof MainIndicator == false) {
                    if (indicator.isBarColorRedefiner()) {
                        graphView.getGraphIndicator().setIndicatorColorBars(indicator);
                    }
                }
                this.graphObjects.add(index, indicator);

                //store object
                indicator.storeObject();
                break;
            case Tool:
                AbstractTool tool = (AbstractTool)graphObject;
                tool.setPane(this);
                this.graphObjects.add(index, tool);
                graphObject.storeObject();
                break;
            case None:
                this.graphObjects.add(index, graphObject);
                break;
        }

        // Store this pane
        this.store();
    }

    /**
     * Removes given graph object from this pane.
     * It additionally destroys this pane if it has no any indicators and this isn't main pane.
     * Also removes the object from locale storage.
     *
     * @param graphObject object to remove.
     */
    public void removeGraphObject(GraphObject graphObject) {
        removeGraphObject(graphObject, true);
    }

    /**
     * Removes given graph object from this pane.
     * It additionally destroys this pane if it has no any indicators and this isn't main pane.
     * Also removes the object from locale storage.
     *
     * @param graphObject object to remove.
     * @param destroyPane if it is true then the pane will be destroyed if it will have no more indicators.
     */
    public void removeGraphObject(GraphObject graphObject, boolean destroyPane) {
        if (graphObject == null) {
            return;
        }

        switch (graphObject.getObjectType()) {
            case Indicator:
                AbstractIndicator indicator = (AbstractIndicator) graphObject;

                // The bar color source is cleared only if it is this indicator.
                if (indicator.isBarColorRedefiner() && graphView.getGraphIndicator().getIndicatorColorBars() == indicator) {
                    graphView.getGraphIndicator().setIndicatorColorBars(null);
                }

                this.graphView.ensureExpandedPanes();

                //delete object and object storage
                this.graphObjects.remove(graphObject);
                GraphObject.deleteObject(graphObject);

                List<AbstractIndicator> indicators = this.getAllIndicators(true);
                if (this.isMainPane) {
                    // The list is searched from the end, so on the main pane the last remaining
                    // bar color indicator in list order takes over.
                    for (int i = indicators.size() - 1; i >= 0; i--) {
                        indicator = indicators.get(i);
                        if (indicator.isBarColorRedefiner()) {
                            graphView.getGraphIndicator().setIndicatorColorBars(indicator);
                            break;
                        }
                    }
                }
                // A non-main pane left with no stand-alone indicators is removed from the graph
                // view, unless destroyPane is false, in which case it is only stored.
                if (!this.isMainPane && indicators.size() == 0) {
                    if(destroyPane){
                        //no more indicators will be hosted by this pane and is not main pane
                        //destroy this pane store also
                        this.destroy();
                    } else {
                        this.store();
                    }
                } else {
                    graphView.postInvalidate();
                    this.store();
                }
                break;
            case Tool:
                this.graphObjects.remove(graphObject);
                GraphObject.deleteObject(graphObject);
                this.store();
                break;
        }

        graphObject.freeInstances();
    }

    /**
     * Removes all graph objects with given type from this pane.
     *
     * @param objectType graph object type to remove from this pane.
     */
    public void removeAllGraphObjects(GraphObject.GraphObjectType objectType) {
        removeAllGraphObjects(objectType, true);
    }

    /**
     * Removes all graph objects with given type from this pane.
     *
     * @param objectType graph object type to remove from this pane.
     * @param destroyPane if it is true then the pane will be destroyed if it will have no more indicators.
     */
    public void removeAllGraphObjects(GraphObject.GraphObjectType objectType, boolean destroyPane) {
        GraphObject graphObject;

        for (int i = 0; i < this.graphObjects.size(); i++) {
            graphObject = this.graphObjects.get(i);

            if (graphObject.getObjectType() != objectType) {
                continue;
            }

            //remove the graph object and its storage; the main indicator of the main pane stays
            if (this.isMainPane == false
                    || graphObject.getObjectType() != GraphObjectType.Indicator
                    || graphObject instanceof MainIndicator == false) {

                if (graphObject.getObjectType() == GraphObjectType.Indicator) {
                    AbstractIndicator indicator = (AbstractIndicator) graphObject;
                    if (indicator.isBarColorRedefiner() && getGraphView().getGraphIndicator().getIndicatorColorBars() == indicator) {
                        this.graphView.getGraphIndicator().setIndicatorColorBars(null);
                    }
                }

                // The object is freed and its stored data deleted before it leaves the list.
                graphObject.freeInstances();
                GraphObject.deleteObject(graphObject);
                this.graphObjects.remove(i);
                // This compensates for the shift caused by remove(i), so the next object is not
                // skipped.
                i--;
            }
        }

        // The count is of stand-alone indicators only, so a pane holding just a main indicator
        // counts as empty.
        if (this.isMainPane == false && this.getAllIndicators(true).size() == 0) {
            if(destroyPane){
                //no more indicators will be hosted by this pane and is not main pane
                //destroy this pane store also
                this.destroy();
            } else {
                this.store();
            }
        } else {
            this.store();
        }
    }

    /**
     * Removes all selection for tools.
     */
    public void removeToolsSelection() {
        GraphObject graphObject;
        AbstractTool tool;

        for (int i = 0; i < this.graphObjects.size(); i++) {
            graphObject = this.graphObjects.get(i);

            if (graphObject.getObjectType() == GraphObjectType.Tool) {
                tool = (AbstractTool) graphObject;
                tool.setSelected(false);
            }
        }
    }

    /**
     * Deletes all graph objects from this pane.
     * Also removes each graph object from locale memory.
     */
    public void deleteStore() {
        //remove store for the whole pane
        this.removeStore();

        // Every object's stored data is deleted, placeholders included, after the pane's own key
        // is removed.
        while (this.graphObjects.size() > 0) {
            GraphObject.deleteObject(this.graphObjects.get(0));
            this.graphObjects.remove(0);
        }
    }

    /**
     * Removes this pane from locale storage and removes it from graph view panes.
     */
    public void destroy() {
        // Stored data is cleared before the pane is detached from the graph view.
        this.deleteStore();
        this.graphView.removePane(this);
    }

    /**
     * Gets list of all indicators which are associated with this pane.
     */
    public List<AbstractIndicator> getAllIndicators() {
        return this.getAllIndicators(false);
    }

    /**
     * Gets list of all indicators which are associated with this pane.
     */
    public List<AbstractIndicator> getAllIndicators(boolean onlyStandAlone) {
        List<AbstractIndicator> indicators = new ArrayList<AbstractIndicator>();
        for (GraphObject object : this.graphObjects) {
            if (object.getObjectType() == GraphObjectType.Indicator) {
                // Stand-alone mode excludes MainIndicator instances.
                if (onlyStandAlone) {
                    if (!(object instanceof MainIndicator)) {
                        indicators.add((AbstractIndicator) object);
                    }
                    continue;
                }
                indicators.add((AbstractIndicator) object);
            }
        }
        return indicators;
    }

    /**
     * Indicates is the given graph object owned by this pane or not.
     *
     * @param graphObject graph object to verify.
     * @return true is give graph object belongs to this pane, or false(default) in otherwise cases.
     */
    public boolean containGraphObject(GraphObject graphObject) {
        return this.graphObjects.contains(graphObject);
    }

    /**
     * Gets value of the horizontal line number position.
     */
    public int getHorizontalNumberLine() {
        return this.horizontalNumberLine;
    }

    /**
     * Sets value of the horizontal line number position.
     *
     * @param value
     */
    public void setHorizontalNumberLine(int value) {
        this.horizontalNumberLine = value;
    }

    /**
     * @return the IsMainPane
     */
    public boolean isMainPane() {
        return isMainPane;
    }

    /**
     * @param value the IsMainPane to set
     */
    public void setMainPane(boolean value) {
        this.isMainPane = value;
    }

    /**
     * @return the IsExpandedPane
     */
    public boolean isExpanded() {
        return this.expanded;
    }

    /**
     * @param value the IsExpandedPane to set
     */
    public void setExpanded(boolean value) {
        this.expanded = value;
    }

    public int getScaleDistance() {
        return scaleDistance;
    }

    /**
     * The argument is a step added to the current value, and the result is clamped to
     * MIN_SCALE..MAX_SCALE. For example, 298 with a step of +5 gives 300.
     */
    public void setScaleDistance(int scaleStep) {
        int value = scaleDistance + scaleStep;
        if (value < MIN_SCALE) {
            scaleDistance = MIN_SCALE;
        } else if (value > MAX_SCALE) {
            scaleDistance = MAX_SCALE;
        } else {
            scaleDistance = value;
        }
    }

    /**
     * This sets the value directly without clamping.
     */
    public void initScaleDistance(int value) {
        scaleDistance = value;
    }

    public void resetScaleDistance() {
        scaleDistance = MIN_SCALE;
    }

    /**
     * Gets the number of pixels per price unit.
     * <value>height / (Max High - Min Low)</value>
     */
    public double getScaleValue() {
        return this.scaleValue;
    }

    public void setScaleValue(int value) {
        this.scaleValue = value;
    }

    /**
     * Gets value of getting started drawing position.
     */
    public int getHorizontalStartValue() {
        return this.horizontalStartValue;
    }

    /**
     * Sets value of getting started drawing position.
     */
    public void setHorizontalStartValue(int value) {
        this.horizontalStartValue = value;
    }

    /**
     * Gets distance between horizontal numbers line.
     * <value>Distance step of horizontal line</value>
     */
    public int getHorizontalScaleStep() {
        return this.horizontalScaleStep;
    }

    /**
     * Sets distance between horizontal numbers line.
     */
    public void setHorizontalScaleStep(int value) {
        this.horizontalScaleStep = value;
    }

    /**
     * Gets or sets the max value of each visible items.
     *
     * @return the MaxHigh
     */
    public double getMaxHigh() {
        return maxHigh;
    }

    /**
     * Gets or sets the max value of each visible items.
     *
     * @param value the MaxHigh to set
     */
    public void setMaxHigh(double value) {
        this.maxHigh = value;
    }

    /**
     * Gets or sets the min value of each visible items.
     *
     * @return the MinLow
     */
    public double getMinLow() {
        return this.minLow;
    }

    /**
     * Gets or sets the min value of each visible items.
     *
     * @param value the MinLow to set
     */
    public void setMinLow(double value) {
        this.minLow = value;
    }

    /**
     * Gets the boundaries of this pane in pixels.
     */
    public RectF getFrame() {
        // A copy is returned so callers can adjust it, as draw() does with top, without moving the
        // pane.
        return new RectF(this.frame);
    }

    /**
     * Sets the boundaries of this pane in pixels and recalculates internal frame data.
     * @param frame arbitrary frame in pixels.
     */
    public void setFrame(RectF frame) {
        // Rects are recomputed only when the frame changes. The scale step below is always
        // refreshed.
        if (!GraphicUtils.rectEquals(this.frame, frame)) {
            // The frame is copied before the caller's RectF is narrowed below, so this.frame keeps
            // the full width including the Y scale.
            this.frame = new RectF(frame);
            this.yScale.setRect(frame, this.getGraphView().getMaxYScaleWidth());
            // This narrows the caller's RectF in place by the Y scale width.
            frame.right -= this.yScale.getRect().width();
            this.setRect(frame);
            this.setRect(this.calcClientRect());
        }

        this.setHorizontalScaleStep(calcHorizontalScaleStep());
        this.setHorizontalStartValue(this.getHorizontalScaleStep());
    }

    /**
     * Updates this Y scale size according to size of HR scale in graph view.
     */
    public void updateYScale() {
        // Update yScale if pane boundaries valid.
        if(this.frame.width() > 0 && this.frame.height() > 0) {
            RectF frame = new RectF(this.frame);
            this.yScale.setRect(frame, this.getGraphView().getMaxYScaleWidth());
            frame.right -= this.yScale.getRect().width();
            this.setRect(frame);
            this.setRect(this.calcClientRect());
        }
    }

    /**
     * Gets Y scale object used in this pane.
     */
    public YScale getYScale() {
        return this.yScale;
    }

    /**
     * Sets new Y scale object for this pane.
     */
    public void setYScale(YScale yScale) {
        this.yScale = yScale;
    }

    private int calcHorizontalScaleStep() {
        // Integer division of the height into horizontalNumberLine + 1 bands. For example, 300 px
        // with 5 lines gives a step of 50 px.
        return this.getHeight() / (this.horizontalNumberLine + 1);
    }

    /**
     * Gets the height of this pane in pixels.
     */
    public int getHeight() {
        return (int) this.getRect().height();
    }

    /**
     * Gets the width of this pane in pixels.
     */
    public int getWidth() {
        return (int) this.getRect().width();
    }

    /**
     * Returns price at given Y position (in pixels) in this pane.
     */
    public double getPriceAtYPosition(double yPos) {
        // This is the inverse of getYPositionAtPrice. For example, with maxHigh 1.2, scaleValue
        // 1000 and top 10, a Y of 110 gives 1.2 - 100/1000 = 1.1. Because this is double division,
        // a scaleValue of 0 yields an infinite or NaN price.
        return this.maxHigh - (yPos - this.getRect().top) / this.scaleValue;
    }

    /**
     * Returns Y position (in pixels) on given price in this pane.
     */
    public float getYPositionAtPrice(double price) {
        // Screen Y grows downward, so higher prices map to smaller Y. For example, with maxHigh
        // 1.2, scaleValue 1000 and top 10, a price of 1.1 maps to 110.
        return (float) (this.scaleValue * (this.maxHigh - price) + this.rect.top);
    }

    /**
     * Returns a point whose Y coordinate is the position of given price in this pane.
     */
    public PointF getPointFrom(double price) {
        float y = getYPositionAtPrice(price);
        return new PointF(0, y);
    }

    public void doLayout() {
        int hsclStep = this.calcHorizontalScaleStep();
        this.setHorizontalScaleStep(hsclStep);
        this.setHorizontalStartValue(hsclStep);
    }

    /**
     * Calculates the number of pixels per price unit from the current MaxHigh - MinLow range.
     * @return the calculated scale value
     */
    public double calcScaleValue() {
        double value = this.maxHigh - this.minLow;

        // A flat range gives a scale of 0, so every price maps to the top of the rect instead of
        // the code dividing by zero.
        if (value == 0.0) {
            this.scaleValue = 0.0;
        } else {
            int height = this.getHeight();
            // For example, a height of 200 px over a range of 0.5 gives 400 px per price unit.
            this.scaleValue = height / value;
        }

        return this.scaleValue;
    }

    void calcIndicatorsRange(AbstractIndicator standAloneIndicator) {
        int start = this.getGraphView().getScroller().getStart();
        int end = this.getGraphView().getScroller().getEnd();
        double minValue = standAloneIndicator.getFixMin();
        double maxValue = standAloneIndicator.getFixMax();

        // When both bounds are fixed, the data is not scanned and no padding is added.
        if (!Double.isNaN(minValue) && !Double.isNaN(maxValue)) {
            this.maxHigh = maxValue;
            this.minLow = minValue;
            this.calcScaleValue();
            return;
        }

        boolean shouldCalcMax = false;
        boolean shouldCalcMin = false;

        // A missing bound is first set to an extreme so that the first Math.min or Math.max takes
        // the data value.
        if (Double.isNaN(minValue)) {
            this.minLow = Double.MAX_VALUE;
            shouldCalcMin = true;
        } else {

            this.minLow = minValue;
        }

        if (Double.isNaN(maxValue)) {
            this.maxHigh = -Double.MAX_VALUE;
            shouldCalcMax = true;
        } else {

            this.maxHigh = maxValue;
        }

        DoubleList indicatorContent = standAloneIndicator.getResult()[0];
        // The end is capped at the length of the first result series so the min/max query never
        // reaches past the computed values.
        int normEnd = end > indicatorContent.size() ? indicatorContent.size() : end;
        AbstractIndicator.MinMax minmax = standAloneIndicator.getMinMax(start, normEnd);

        if (shouldCalcMax) {
            this.maxHigh = Math.max(this.maxHigh, minmax.getMax());
        }

        if (shouldCalcMin) {
            this.minLow = Math.min(this.minLow, minmax.getMin());
        }

        //make top - bottom margin
        double delta = (this.maxHigh - this.minLow) * this.getScaleDistance() / 100;

        this.maxHigh += delta;
        this.minLow -= delta;
        this.calcScaleValue();
    }

    /**
     * Gets the base indicator of this pane.
     */
    public AbstractIndicator GetBaseIndicator() {

        // The main pane uses the graph view's indicator. Other panes use the first indicator in
        // list order, or null if there is none.
        if (this.isMainPane) {
            return this.graphView.getGraphIndicator();
        } else {
            for (GraphObject object : this.graphObjects) {
                if (object.getObjectType() == GraphObjectType.Indicator) {
                    return (AbstractIndicator) object;
                }
            }
        }

        return null;
    }

    /**
     * Gets the base indicator's DecimalPrecision value of this pane
     */
    public int getDecimalPrecision() {
        // A pane without an indicator reports precision 0.
        int precision = 0;

        AbstractIndicator indicator = this.GetBaseIndicator();
        if (indicator != null)
            precision = indicator.getDecimalPrecision();

        return precision;
    }

    public PointF snapToGraphObject(PointF position) {
        // The main pane delegates snapping to its main indicator.
        if (this.isMainPane) {
            return this.graphView.getGraphIndicator().snapPoint(position);
        }

        int index = GraphUtil.findIndex(position, this);
        if (index > -1) {
            AbstractIndicator indicator;
            double nearestValue, yValue, indicatorValue;
            double minimumDiff;
            DoubleList[] resultsContainer;

            // The pointer's price is the starting candidate. If no series has a value at this
            // index, Y is only recomputed from that price.
            yValue = nearestValue = this.getPriceAtYPosition(position.y);
            minimumDiff = Double.MAX_VALUE;

            for (GraphObject graphObject : this.graphObjects) {
                if (graphObject.getObjectType() != GraphObjectType.Indicator) {
                    continue;
                }

                indicator = (AbstractIndicator) graphObject;
                resultsContainer = indicator.getResult();

                for (DoubleList doubleObjects : resultsContainer) {
                    // Series shorter than the bar index are skipped, and so are NaN values.
                    if (doubleObjects.size() > index) {
                        indicatorValue = doubleObjects.get(index);

                        if (Double.isNaN(indicatorValue) == false) {
                            double diff = Math.abs(yValue - indicatorValue);

                            if (minimumDiff > diff) {
                                minimumDiff = diff;
                                nearestValue = indicatorValue;
                            }
                        }
                    }
                }
            }

            // The caller's point is changed in place and also returned.
            position.y = this.getYPositionAtPrice(nearestValue);
        }

        return position;
    }

    /**
     * Calculates the visible price range from history data and indicators, then the scale value.
     */
    public void calcOHLC() {
        int weight = getGraphView().getNumVisibleItems();
        int start = getGraphView().getScroller().getStart();
        // For example, with start 90, 20 visible items and 100 records, the end is 100.
        int end = Math.min((start + weight), getGraphView().getHistoryRecordCount());

        HistoryTickItem tickDataItem;
        AbstractIndicator indicator;
        boolean shouldCalcMax, shouldCalcMin;

        this.maxHigh = Double.MIN_VALUE;
        this.minLow = Double.MAX_VALUE;

        if (this.isMainPane) {
            // These chart types are not drawn per history bar, so their range comes from the main
            // indicator itself.
            switch (this.graphView.getGraphIndicator().getIndicatorType()) {
                case RENKO:
                case POINT_AND_FIGURE:
                case KAGI:
                    AbstractIndicator.MinMax minMax = this.graphView.getGraphIndicator().getMinMax(start, end);
                    this.maxHigh = minMax.getMax();
                    this.minLow = minMax.getMin();
                    break;
                default:
                    // The range is built from the raw high and low of each visible history item,
                    // from start inclusive to end exclusive.
                    for (int i = start; i < end; i++) {
                        tickDataItem = this.getGraphView().getHistoryData().get(i);
                        this.maxHigh = Math.max(this.maxHigh, tickDataItem.getHigh());
                        this.minLow = Math.min(this.minLow, tickDataItem.getLow());
                    }
            }
        }

        if (this.getGraphView().getDrawIndicators()) {
            for (GraphObject object : this.graphObjects) {
                if (object.getObjectType() != GraphObjectType.Indicator) {
                    continue;
                }
                indicator = (AbstractIndicator) object;
                shouldCalcMax = Double.isNaN(indicator.getFixMax());
                shouldCalcMin = Double.isNaN(indicator.getFixMin());

                // Only fit-in-window indicators change the range. A fixed bound replaces the range
                // outright, so the last such indicator in list order wins.
                if (indicator.isFitInWindow()) {
                    AbstractIndicator.MinMax minmax = indicator.getMinMax(start, end);
                    if (shouldCalcMax == false) {
                        this.maxHigh = indicator.getFixMax();
                    } else {
                        // NaN is filtered out here because Math.max and Math.min return NaN if
                        // either argument is NaN, which would spoil the whole range.
                        if (!Double.isNaN(minmax.getMax()))
                            this.maxHigh = Math.max(this.maxHigh, minmax.getMax());
                    }

                    if (shouldCalcMin == false) {
                        this.minLow = indicator.getFixMin();
                    } else {
                        if (!Double.isNaN(minmax.getMin()))
                            this.minLow = Math.min(this.minLow, minmax.getMin());
                    }
                }
            }
        }

        if (this.isMainPane) {
            // The callback receives the range before the top and bottom padding is applied.
            this.graphView.onOHLCCalculated(this);
        }

        //make top - bottom margin
        double delta = (this.maxHigh - this.minLow) * this.getScaleDistance() / 100;
        this.maxHigh += delta;
        this.minLow -= delta;
        calcScaleValue();
    }

    /**
     * Expands pane to maximum available size for rendering.
     * All other panes will be hidden until collapse method will be called.
     */
    public void expandPane() {
        this.expanded = true;
        this.graphView.setSinglePaneExpanded(true);
        this.graphView.doLayout();
        this.graphView.postInvalidate();
    }

    /**
     * Collapses expanded pane and then resizes pane to the default size.
     */
    public void CollapsePane() {
        this.expanded = false;
        this.graphView.setSinglePaneExpanded(false);
        this.graphView.restoreCustomLayout();
        this.graphView.doLayout();
        this.graphView.postInvalidate();
    }

    /**
     * The first unlocked tool hit in list order is returned. A locked tool is returned only if no
     * unlocked tool is hit, and the last locked hit wins.
     */
    public AbstractTool findToolByPoint(PointF point, boolean checkHandles) {
        GraphObject graphObject;
        AbstractTool abstractTool, foundLockedTool = null;

        try {
            for (int i = 0; i < this.graphObjects.size(); i++) {
                graphObject = this.graphObjects.get(i);
                if (graphObject.getObjectType() == GraphObjectType.Tool) {
                    abstractTool = (AbstractTool) graphObject;
                    if (abstractTool.isVisible()) {
                        if (abstractTool.hitTest(point)) {
                            if (abstractTool.isLocked()) {
                                //save result for locked tool and continue checking, there may be some unlocked tool in graph
                                foundLockedTool = abstractTool;
                            } else {
                                return abstractTool;
                            }
                        }

                        if (checkHandles && abstractTool.hitTestOnHandle(point)) {
                            if (abstractTool.isLocked()) {
                                //save result for locked tool and continue checking, there may be some unlocked tool in graph
                                foundLockedTool = abstractTool;
                            } else {
                                return abstractTool;
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // On an exception, the locked tool found so far, or null, is returned.
            Logger.write(ex);
        }

        return foundLockedTool;
    }

    private void drawInfoPanel(Canvas context) {
        // The main pane shows this panel only when the graph view allows info. Other panes always
        // show it.
        if (this.isMainPane ? graphView.isDrawInfo() : true) {
            float posY;

            if(this.isMainPane) {
                // On the main pane, indicator lines continue below the title line, using the
                // offset that drawOHLCInfo leaves in infoAccumulatedY.
                posY = this.infoAccumulatedY;
            } else {
                if(this.graphView.isSinglePaneExpanded() && this.isExpanded()) {
                    posY = this.getRect().top + graphView.getChartView().getRealtimePanelOverlapDistance();
                } else {
                    posY = this.getRect().top;
                }
            }

            List<AbstractIndicator> list = this.getAllIndicators(true);
            String paramText;
            AbstractIndicator indicator;
            GraphViewTheme theme = this.getGraphView().getTheme();

            for (int i = 0; i < list.size(); i++) {
                indicator = list.get(i);
                if(theme.getCommonProps().isIndicatorTitleVisible()) {
                    paramText = Localizer.format("%s %s", indicator.getName(), indicator.getParameters());
                } else {
                    paramText = indicator.getParameters();
                }

                if (this.graphView.getChartView().shouldHideInfo() == false && this.graphView.isCrossHairActive() == false) {
                    // drawText takes a baseline, so Y is advanced by the text height plus 2 px
                    // before each line is drawn.
                    posY += (this.graphView.getTextSizeF(paramText).height() + 2);
                    context.drawText(paramText, this.getRect().left + 2, posY, theme.getCommonProps().getTextPaint());
                }
            }
        }
    }

    /**
     * Draws solid rectangle in given area which represents boundaries of this pane.
     * @param context Canvas allocated by the graph control for rendering.
     */
    public void drawBorder(Canvas context) {
        GraphViewGridProps gridProps = this.graphView.getTheme().getGridProps();
        if (gridProps.isShowBorder()) {
            float[] pattern = GraphicUtils.getLineDashPattern(gridProps.getBorderPattern());
            border.setPattern(pattern);
            border.setWidth((float) gridProps.getBorderWidth());
            border.setColor(gridProps.getBorderColor());
            border.draw(context, this.rect);
        }
    }

    /**
     * Draws solid horizontal lines in this pane.
     * @param context Canvas allocated by the graph control for rendering.
     */
    public void drawHorizontalGridLine(Canvas context) {
        GraphViewGridProps gridProps = this.graphView.getTheme().getGridProps();
        if (gridProps.isShowHorizontalGrid()) {
            float lineWidth = (float) gridProps.getHorizontalGridWidth();
            int lineColor = gridProps.getHorizontalGridColor();
            float[] lineDashPattern = GraphicUtils.getLineDashPattern(gridProps.getHorizontalGridPattern());
            // Grid lines are drawn at the prices chosen by the Y scale, so they line up with its
            // labels.
            List<Double> mapPrice = this.yScale.getMapPrice();
            double value;

            for (int i = 0; i < mapPrice.size(); i++) {
                value = mapPrice.get(i);

                float y = getYPositionAtPrice(value);
                GraphicUtils.drawLine(context, new PointF(this.getRect().left, y), new PointF(this.getRect().right, y), lineWidth, lineColor, lineDashPattern);
            }
        }
    }

    private double getClosePrice() {
        // The Heikin-Ashi close comes from the main indicator's close series. Otherwise the last
        // history item is used, which requires non-empty history.
        boolean useHAPrice = this.graphView.getChartItemType() == ChartType.HEIKINASHI && DataRepository.showOriginalOHLC == false;
        if (useHAPrice) {
            return this.graphView.getGraphIndicator().getResult()[CalculationSource.CLOSE.ordinal()].last();
        } else {
            HistoryItem lastItem = (HistoryItem) this.graphView.getHistoryData().get(this.graphView.getHistoryData().size() - 1);
            return lastItem.getClose();
        }
    }

    private void drawCloseMovingPrice(Canvas context) {

        double closePrice = getClosePrice();
        drawCloseMovingPrice(context, closePrice);
    }

    /**
     * Draws label for close price in given point represents the actual close price in real time.
     * @param context
     */
    public void drawCloseMovingPrice(Canvas context, double closePrice) {
        GraphViewTheme theme = this.graphView.getTheme();
        if(theme.getCloseLineProps().isCloseLinePriceVisible()) {
            DecimalFormat decimalFormat = Localizer.getDecimalFormat(this.graphView.getCurrentMarketItem().getDecimalPrecision());
            String closePriceStr = decimalFormat.format(closePrice);
            Rect rect = this.graphView.getTextSizeF(closePriceStr);
            int width = rect.width();
            int height = rect.height();
            int halfHeight = height / 2;
            float yPos = getYPositionAtPrice(closePrice);

            // The label is skipped when its top half would cross the top of the pane, or when its
            // centre is at or below the bottom.
            if (yPos < this.getRect().top + halfHeight || yPos >= this.getRect().bottom) {
                return;
            }

            // The label starts at the Y scale's left edge plus half the left margin, 1 px with the
            // default margin of 2.
            int xPos = (int) (this.yScale.getRect().left + this.margin.getLeft() / 2);

            if (yPos - halfHeight < this.getRect().top) {
                yPos -= halfHeight;
            }

            // This rect is reused across frames. drawYAxisLabels also rewrites it.
            if(closePriceRect == null) {
                closePriceRect = new RectF();
            }
            closePriceRect.left = xPos;
            closePriceRect.top = yPos - halfHeight;
            closePriceRect.right = xPos + width;
            closePriceRect.bottom = yPos + halfHeight;

            GraphViewCloseLineProps props = theme.getCloseLineProps();
            GraphicUtils.drawLine(context, new PointF(this.getRect().left, yPos), new PointF(this.getRect().right, yPos), (float) props.getCloseLinePriceWidth(), props.getCloseLinePriceColor());
            GraphicUtils.drawPriceLabel(context, this, yPos, decimalFormat.format(closePrice),
                    theme.getCommonProps().getTextFontSizeDIP(),
                    props.getTextColor(),
                    props.getFillColor(),
                    props.getStrokeColor(),
                    3);
        }
    }

    private RectF closePriceRect;
    private RectF lastLabelRect;
    private LabelStyle indicatorPriceLabelStyle;
    private RectF labelRect;

    /**
     * Draws all Price labels available in this pane.
     * @param context Canvas allocated by the graph control for rendering.
     */
    private void drawYAxisLabels(Canvas context) {
        if(!this.graphView.getDrawIndicators() || !this.graphView.getShouldShowIndicatorPriceLabel()) {
            return;
        }

        RectF yScaleRect = this.yScale.getRect();
        if(yScaleRect == null) return;

        try {
            context.save();
            // The clip confines the indicator price labels to the Y scale strip, so stacked labels
            // cannot spill into the plot area.
            context.clipRect(yScaleRect);

            // Find all series descriptors of the visible indicators

            List<SerieDescriptor> seriesDescriptors = new ArrayList<>();
            for(GraphObject object : this.graphObjects) {
                if(object.getObjectType() != GraphObjectType.Indicator) continue;
                AbstractIndicator indicator = (AbstractIndicator) object;
                if (indicator.isVisible()) {
                    List<SerieDescriptor> itemSeries = indicator.getLastSeriesDescriptors();
                    seriesDescriptors.addAll(itemSeries);
                }
            }

            // Sort list in ascending order
            Collections.sort(seriesDescriptors, (object1, object2) -> Double.compare(object1.getValue(), object2.getValue()));

            float textFontSizeDIP = graphView.getTheme().getCommonProps().getTextFontSizeDIP();
            this.indicatorPriceLabelStyle.setTextSize(textFontSizeDIP);

            if(lastLabelRect == null) {
                lastLabelRect = new RectF();
            }

            if (this.isMainPane) {

                List<SerieDescriptor> lowerSeries = new ArrayList<>();

                double closePrice = getClosePrice();

                // Postpone drawing of the indicator labels whose value below close price to be put lower  in Y axis
                while (seriesDescriptors.size() > 0)
                {
                    SerieDescriptor lastSerieDesc = seriesDescriptors.get(0);
                    if (closePrice < lastSerieDesc.getValue()) {
                        break;
                    }

                    lowerSeries.add(lastSerieDesc);
                    seriesDescriptors.remove(0);
                }

                // The lower group is sorted descending, so its labels are stacked downward from
                // the close label, nearest value first.
                Collections.sort(lowerSeries, (object1, object2) -> Double.compare(object2.getValue(), object1.getValue()));

                DecimalFormat decimalFormat = Localizer.getDecimalFormat(this.graphView.getCurrentMarketItem().getDecimalPrecision());
                String closePriceStr = decimalFormat.format(closePrice);
                Rect textSize = this.graphView.getTextSizeF(closePriceStr);

                // Reserve the area of the close price label
                int labelWidth =  textSize.width();
                int labelHeight = textSize.height();
                int halfLabelHeight = labelHeight / 2;
                float x = (int) (this.yScale.getRect().left + this.margin.getLeft() / 2);
                float y = getYPositionAtPrice(closePrice);
                y -= halfLabelHeight;

                // A negative inset grows the rectangle, so the reserved area extends 1 dp beyond
                // the text on every side.
                float offset = -1f * MainHost.getDIPSize(1);
                if(closePriceRect == null) {
                    closePriceRect = new RectF();
                }
                closePriceRect.left = x;
                closePriceRect.top = y;
                closePriceRect.right = x + labelWidth;
                closePriceRect.bottom = y + labelHeight;
                closePriceRect.inset(offset, offset);

                // lastLabelRect is seeded with the close price label area. The first indicator
                // label is then pushed clear of the close label instead of covering it.
                lastLabelRect.left = closePriceRect.left;
                lastLabelRect.top = closePriceRect.top;
                lastLabelRect.right = closePriceRect.right;
                lastLabelRect.bottom = closePriceRect.bottom;

                // Draw visible indicator labels
                for (SerieDescriptor sDesc : seriesDescriptors) {
                    if (sDesc.shouldBeDisplayed()) {
                        drawIndicatorPriceAtContext(context, sDesc, lastLabelRect, true);
                    }
                }

                // The seed is reset before the second pass, so the lower labels stack from the
                // close label and not from the last upper label.
                lastLabelRect.left = closePriceRect.left;
                lastLabelRect.top = closePriceRect.top;
                lastLabelRect.right = closePriceRect.right;
                lastLabelRect.bottom = closePriceRect.bottom;

                // Draw moved down indicator labels whose value below close price
                for(SerieDescriptor sDesc : lowerSeries)  {

                    if (sDesc.shouldBeDisplayed()) {
                        drawIndicatorPriceAtContext(context, sDesc, lastLabelRect, false);
                    }
                }
            } else {

                // Non-main panes have no close price label, so the chain starts empty and the
                // first label keeps its own Y position.
                lastLabelRect.left = 0;
                lastLabelRect.top = 0;
                lastLabelRect.right = 0;
                lastLabelRect.bottom = 0;

                for (SerieDescriptor sDesc : seriesDescriptors) {

                    if (sDesc.shouldBeDisplayed()) {

                        drawIndicatorPriceAtContext(context, sDesc, lastLabelRect, true);
                    }
                }
            }
        } finally {
            context.restore();
        }
    }

    private void drawIndicatorPriceAtContext(Canvas context, SerieDescriptor sDesc, RectF lastLabelRect, boolean moveUp) {
        // Skipped descriptors leave lastLabelRect untouched, so the next drawn label still stacks
        // against the last one actually drawn.
        if (!sDesc.isVisible() || Double.isNaN(sDesc.getValue())) {
            return;
        }

        // Set background color
        indicatorPriceLabelStyle.setBackgroundColor(sDesc.getColor());
        DecimalFormat decimalFormat = Localizer.getDecimalFormat(sDesc.getDecimalPrecision());
        String priceStr = decimalFormat.format(sDesc.getValue());
        // Choose text color
        Rect textSize = this.graphView.getTextSizeF(priceStr);
        int backgroundColor = indicatorPriceLabelStyle.getBackgroundColor();

        // When the background is transparent, the text color is left as it was, which may be the
        // color from the previous label.
        if (backgroundColor != 0 /* 0 is a transparent color */)
        {
            int compColor = GraphicUtils.getComplimentColor(backgroundColor);
            indicatorPriceLabelStyle.setTextColor(compColor);
        }
        float x = lastLabelRect.left;
        float y = getYPositionAtPrice(sDesc.getValue());
        y -= textSize.height() / 2;
        float offset = -1f * MainHost.getDIPSize(1);

        if(labelRect == null) {
            labelRect = new RectF();
        }
        labelRect.left = x;
        labelRect.top = y;
        labelRect.right = x + textSize.width();
        labelRect.bottom = y + textSize.height();
        labelRect.inset(offset, offset);

        float labelHeight = labelRect.height();

        // Move the label next to the previous one if they overlap or are out of order
        if (moveUp) {
            // Labels arrive in ascending value order, so each should sit above the one before it.
            // If the new label overlaps the previous one, or lies below it on screen (the previous
            // bottom is smaller than the new top), it is moved to sit just above. For example,
            // with a previous top of 100 and a label height of 16, the new label spans 84 to 100.
            if (!lastLabelRect.isEmpty() && (lastLabelRect.intersects(labelRect.left, labelRect.top, labelRect.right, labelRect.bottom) || lastLabelRect.bottom < labelRect.top)) {
                labelRect.top = lastLabelRect.top - labelHeight;
                labelRect.bottom = lastLabelRect.bottom - labelHeight;
            }
        } else {
            // This mirrors the upward case for labels below the close price, which arrive in
            // descending value order. An overlapping label, or one that ended up above the
            // previous label, is placed directly under it. For example, with a previous top of 100
            // and height 16, the new label spans 116 to 132.
            if (!lastLabelRect.isEmpty() && (lastLabelRect.intersects(labelRect.left, labelRect.top, labelRect.right, labelRect.bottom) || lastLabelRect.top > labelRect.bottom)) {
                labelRect.top = lastLabelRect.top + lastLabelRect.height();
                labelRect.bottom = lastLabelRect.bottom + lastLabelRect.height();
            }
        }

        GraphicUtils.drawPriceLabel(context, this.getRect(), labelRect.top + labelRect.height() / 2f, priceStr, indicatorPriceLabelStyle);
        // The drawn rectangle is recorded so the next label in the same pass can avoid it.
        lastLabelRect.top = labelRect.top;
        lastLabelRect.left = labelRect.left;
        lastLabelRect.right = labelRect.right;
        lastLabelRect.bottom = labelRect.bottom;
    }

    private void drawOHLCInfo(Canvas context) {
        if (this.graphView.getDrawTitle()) {
            double open, high, low, close;

            // The offset is reset on every draw, including when the crosshair is active and
            // nothing else is drawn, so drawInfoPanel never reuses a stale position.
            this.infoAccumulatedY = graphView.getChartView().getRealtimePanelOverlapDistance();
            if (this.graphView.isCrossHairActive()) {
                return;
            }

            String chartName = this.graphView.getSymbolDisplayName();
            GraphViewTheme theme = this.getGraphView().getTheme();

            if (this.graphView.getDrawTitleBox()) {
                // The title box covers the middle half of the view. For example, a view width of
                // 800 gives a box from 200 to 600.
                float insetSize = (this.getGraphView().getWidth() / 4.0f);

                //draw a box
                if (this.boxPaint == null) {
                    this.boxPaint = new Paint();
                    this.boxPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    this.boxPaint.setStrokeWidth(1f);
                    this.boxPaint.setTypeface(Typeface.DEFAULT_BOLD);

                    float fontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, MainHost.getInstance().getResources().getDisplayMetrics());
                    this.boxPaint.setTextSize(fontSize);
                }

                this.boxPaint.getTextBounds(chartName, 0, chartName.length(), textBoundsRect);
                int verticalTextSize = textBoundsRect.height();

                this.infoAccumulatedY += MainHost.getDIPSize(8) + verticalTextSize + this.getRect().top;

                this.boxPaint.setAntiAlias(false);
                this.boxPaint.setStyle(Paint.Style.FILL);
                this.boxPaint.setColor(StyleRepository.AppTemplate.getHeaderColor());
                context.drawRect(insetSize, this.getRect().top, insetSize * 3, this.infoAccumulatedY + this.getRect().top, this.boxPaint);

                this.boxPaint.setStyle(Paint.Style.STROKE);
                this.boxPaint.setColor(0x301C282E);
                context.drawRect(insetSize, this.getRect().top, insetSize * 3, this.infoAccumulatedY + this.getRect().top, this.boxPaint);

                //draw string
                this.boxPaint.setAntiAlias(true);
                this.boxPaint.setStyle(Paint.Style.FILL);
                this.boxPaint.setColor(StyleRepository.AppTemplate.getTextColor());
                this.boxPaint.setTextAlign(Paint.Align.CENTER);
                context.drawText(chartName, this.getGraphView().getWidth() / 2.0f, this.getRect().top + verticalTextSize + MainHost.getDIPSize(4), this.boxPaint);
            } else {
                //tick indicator info
                HistoryTickItem item;
                String info, chartSuffix;

                // The Heikin-Ashi values are read from the last entries of the main indicator's
                // result series 0 to 3, in that order. This branch also adds the "HA" suffix.
                if (this.graphView.getChartItemType() == ChartType.HEIKINASHI && DataRepository.showOriginalOHLC == false) {
                    open = this.graphView.getGraphIndicator().getResult()[0].last();
                    high = this.graphView.getGraphIndicator().getResult()[1].last();
                    low = this.graphView.getGraphIndicator().getResult()[2].last();
                    close = this.graphView.getGraphIndicator().getResult()[3].last();
                    chartSuffix = "HA";
                } else {
                    item = this.graphView.getHistoryData().get(this.graphView.getHistoryData().size() - 1);
                    open = item.getOpen();
                    high = item.getHigh();
                    low = item.getLow();
                    close = item.getClose();
                    chartSuffix = "";
                }

                DecimalFormat decimalFormat = Localizer.getDecimalFormat(this.graphView.getCurrentMarketItem().getDecimalPrecision());
                if(theme.getCommonProps().isOhlcVisible()) {
                    // When info is hidden, only the close price is shown.
                    if (this.graphView.getChartView().shouldHideInfo()) {
                        info = Localizer.format("%s (C: %s) %s", chartName, decimalFormat.format(close), chartSuffix);
                    } else {
                        info = Localizer.format("%s (O: %s, H: %s, L: %s, C: %s) %s", chartName, decimalFormat.format(open), decimalFormat.format(high), decimalFormat.format(low), decimalFormat.format(close), chartSuffix);
                    }
                } else {
                    info = Localizer.format("%s %s", chartName, chartSuffix);
                }
                int height = this.getGraphView().getTextSizeF(info).height();
                // Y is a baseline, so it is moved down by the text height plus 2 px before
                // drawing.
                this.infoAccumulatedY += this.getRect().top + height + 2;
                context.drawText(info, this.getRect().left + 2, this.infoAccumulatedY, theme.getCommonProps().getTextPaint());
            }
        }
    }

    private void drawChartInfo(Canvas context) {

        // Chart info is not drawn at all when isSAFeed() is true.
        if (!ApplicationHost.isSAFeed()) {
            if (this.graphView.getDrawTitle() == false) {
                return;
            }

            GraphViewTheme theme = this.getGraphView().getTheme();
            if(theme.getCommonProps().isChartInfoVisible()) {
                String timescale = this.graphView.getTimescaleName();
                String pricetype = this.graphView.getPriceTypeName();
                String timeframe = this.graphView.getTimeframeName();
                String chartInfoName;
                if (timescale.length() != 0) {
                    chartInfoName = Localizer.format("%s, %s, %s", pricetype, timeframe, timescale);
                } else {
                    chartInfoName = Localizer.format("%s, %s", pricetype, timeframe);
                }
                Rect textSize = this.getGraphView().getTextSizeF(chartInfoName);
                // The text is centered on the rect width and sits half its height above the
                // bottom.
                float x = this.getRect().width() / 2 - textSize.width() / 2;
                float y = this.getRect().bottom - textSize.height() / 2;
                context.drawText(chartInfoName, x, y, theme.getCommonProps().getTextPaint());
            }
        }
    }

    /**
     * Indicates whether this pane should be skipped when the graph view draws its panes.
     * @return true if indicators are not drawn and this is not the main pane.
     */
    public boolean isHidden() {
        // Non-main panes hold only indicators, so with indicators off they are not drawn at all.
        return !this.graphView.getDrawIndicators() && !this.isMainPane;
    }

    /**
     * Draws entire elements on given Canvas allocated by the graph view.
     * @param context Canvas used for rendering.
     */
    public void draw(Canvas context) {

        if (this.isHidden()) return;

        // The range and scale are recomputed on every draw. On non-main panes, drawGraphObjects
        // later overwrites them per indicator through calcIndicatorsRange.
        this.calcOHLC();
        this.drawBorder(context);
        int precision = this.graphView.getCurrentMarketItem().getDecimalPrecision();

        // A negative market precision stops drawing after the border and before any content.
        if(precision < 0) return;

        RectF boundsFrame = getFrame();
        // This is a copy of the full frame, including the Y scale strip, raised 1 px above the
        // client rect so text touching the top edge is not cut.
        boundsFrame.top = this.getRect().top - 1;

        if(this.isMainPane) {
            this.graphView.getGraphIndicator().drawYAxis(context, this, precision);
            this.drawHorizontalGridLine(context);
            this.drawGraphObjects(context);

            try {
                context.save();
                context.clipRect(boundsFrame);
                // drawOHLCInfo must run before drawInfoPanel, because it sets infoAccumulatedY,
                // which is where the main pane's indicator lines start.
                this.drawOHLCInfo(context);
                if(this.getGraphView().getDrawIndicators()) {
                    this.drawInfoPanel(context);
                }
                this.drawChartInfo(context);
            } finally {
                context.restore();
            }

            // Labels and the close price are drawn after the clip is restored so they can reach
            // the Y scale. The close label is drawn last and ends up on top.
            this.drawYAxisLabels(context);
            this.drawCloseMovingPrice(context);
            return;
        } else {
            this.drawGraphObjects(context);

            try {
                context.save();
                context.clipRect(boundsFrame);
                this.drawInfoPanel(context);
            } finally {
                context.restore();
            }
        }

        this.drawYAxisLabels(context);
    }

    private void drawGraphObjects(Canvas canvas) {
        // On a non-main pane, the first indicator in list order sets the price range before
        // anything is drawn. A value of -1 means no such indicator was found, or this is the main
        // pane.
        int indicatorToCalcRangeId = -1;

        //find the first indicator which will be used to calculate ranges for rest indicators
        if (this.isMainPane == false) {
            for (int index = 0; index < this.graphObjects.size(); index++) {
                GraphObject graphObject = this.graphObjects.get(index);
                if (graphObject.getObjectType() == GraphObjectType.Indicator) {
                    indicatorToCalcRangeId = index;
                    this.calcIndicatorsRange((AbstractIndicator) graphObject);
                    break;
                }
            }
        }

        for (int i = 0; i < this.graphObjects.size(); i++) {
            GraphObject graphObject = this.graphObjects.get(i);
            switch (graphObject.getObjectType()) {
                case Indicator:
                    try {
                        //rendering site-effect: indicator can go out of pane!
                        RectF paneFrame = getFrame();
                        paneFrame.top = this.getRect().top - 1;
                        canvas.save();
                        canvas.clipRect(paneFrame);

                        // The range of the first indicator was already computed above, so only the
                        // other indicators ask drawIndicator to recompute theirs. On the main pane
                        // this flag has no effect.
                        this.drawIndicator(canvas, (AbstractIndicator) graphObject, i, i != indicatorToCalcRangeId);

                    } catch(Exception ec) {
                        ((AbstractIndicator)graphObject).onDrawingError();
                    } finally {
                        canvas.restore();
                    }
                    break;
                case Tool:
                    this.drawTool(canvas, (AbstractTool) graphObject);
                    break;
            }
        }
    }

    private void drawIndicator(Canvas context, AbstractIndicator drawedIndicator, int index, boolean needCalcRanges) {
        if (this.graphView.getDrawIndicators()) {
            // Each stand-alone indicator on a non-main pane rescales the pane to its own range. An
            // indicator with an external source uses the range of the base indicator instead.
            if (!this.isMainPane && needCalcRanges) {
                if (!drawedIndicator.getHasExternalSource()) {
                    this.calcIndicatorsRange(drawedIndicator);
                } else {
                    this.calcIndicatorsRange(this.GetBaseIndicator());
                }
            }

            if (drawedIndicator.isVisible()) {
                // Levels or grid lines and the Y axis are drawn only for the pane's first
                // indicator, so they appear once per pane.
                if (drawedIndicator.isStandAlone() && (this.isMainPane ? index == 0 : drawedIndicator == this.GetBaseIndicator()) && drawedIndicator instanceof MainIndicator == false) {
                    if(drawedIndicator.hasLevels()) {
                        drawedIndicator.drawLevels(context, this);
                    } else {
                        this.drawHorizontalGridLine(context);
                    }
                    drawedIndicator.drawYAxis(context, this, drawedIndicator.getDecimalPrecision());
                }
                drawedIndicator.draw(context, this);
            }
        } else {
            //render main indicator anyway
            if (drawedIndicator == this.graphView.getGraphIndicator()) {
                drawedIndicator.draw(context, this);
            }
        }
    }

    private void drawTool(Canvas context, AbstractTool drawedTool) {
        if (this.graphView.getDrawTools()) {
            try {
                drawedTool.draw(context, this);
            } catch(Exception exc) {
                Logger.write(Logger.Condition.WARN, "Fail to draw tool, exception reason: %s", exc.getMessage());
            }
        }
    }

    public String getPaneID() {
        return this.paneID;
    }

    public void setPaneID(String value) {
        this.paneID = value;
    }

    /**
     * Generates a random pane identifier.
     *
     * @return identifier in the form pane-N-N-N
     */
    public static String GenerateUniquePaneId() {

        // Each part is in 0..999, for example "pane-42-7-913". Nothing here checks the id against
        // existing panes.
        int min = 0;
        int max = 1000;
        int tempValue;
        tempValue = random.nextInt(max - min) + min;
        int midValue;
        midValue = random.nextInt(max - min) + min;
        int tempNextValue;
        tempNextValue = random.nextInt(max - min) + min;

        return Localizer.formatInvariant("pane-%d-%d-%d", tempValue, midValue, tempNextValue);
    }

    private ArrayList<String> getGraphObjectIdsList() {
        ArrayList<String> shortenedList = new ArrayList<String>();
        for (GraphObject item : this.graphObjects) {
            // Duplicate ids are written once, and the first occurrence fixes the order.
            if (!shortenedList.contains(item.getGraphObjectId())) {
                shortenedList.add(item.getGraphObjectId());
            }
        }
        return shortenedList;
    }

    public List<GraphObject> getGraphObjectList() {
        return this.getGraphObjectList(false);
    }

    /**
     * With true, a new list without None placeholders is returned. With false, the live internal
     * list is returned, and changes to it change the pane.
     */
    public List<GraphObject> getGraphObjectList(boolean ignoreExisting) {
        if (ignoreExisting) {
            List<GraphObject> objects = new ArrayList<GraphObject>();
            for (GraphObject object : this.graphObjects) {
                if (object.getObjectType() != GraphObject.GraphObjectType.None) {
                    objects.add(object);
                }
            }

            return objects;
        }

        return this.graphObjects;
    }

    /**
     * Only the list of object ids is saved under paneID. Each object saves its own data through
     * storeObject. An IOException is logged and not thrown.
     */
    public void store() {
        // Store entire list in a GraphObject block
        ArrayList<String> shortenedList = getGraphObjectIdsList();

        try {
            UserDataStorage.storeObject(this.paneID, shortenedList, true);
        } catch (IOException ex) {
            Logger.write(Logger.Condition.ERROR, Localizer.formatInvariant("Unable to store Pane - key: %s", this.paneID));
        }
    }

    @SuppressWarnings("unchecked")
    public void restore() {
        //reset list here
        this.graphObjects = new ArrayList<GraphObject>();
        ArrayList<String> shortenedList = null;

        try {
            shortenedList = (ArrayList<String>) UserDataStorage.readObject(this.paneID, true);
            if (shortenedList != null && shortenedList.size() > 0) {
                for (int i = 0; i < shortenedList.size(); i++) {
                    String graphObjectKey = shortenedList.get(i);

                    // Check if graph object is specific type and restore only in right place.
                    if (graphObjectKey.startsWith("t-")) {
                        String symbolName = this.getGraphView().getSymbolName();
                        int graphViewID = this.getGraphView().getGraphID();
                        String uniqueToolKey = AbstractTool.compositeUniqueKey(symbolName, graphViewID);

                        // Handle tool object restoring
                        if (!graphObjectKey.startsWith(uniqueToolKey) && !graphObjectKey.startsWith(uniqueToolKey)) {
                            GraphObject graphObject = new GraphObject(GraphObject.GraphObjectType.None);
                            graphObject.setGraphObjectId(graphObjectKey);
                            // Stores are suppressed during restore so the id list being read is
                            // not rewritten part-way through.
                            this.addGraphObject(graphObject, false);
                            continue;

                        }
                    }

                    GraphObject object = GraphObject.restoreObject(graphObjectKey);
                    if (object != null) {
                        // A restored main indicator becomes the graph view's indicator and takes
                        // the slot of any existing main indicator. The pane is not stored again.
                        if (object instanceof MainIndicator) {
                            MainIndicator mainIndicator = (MainIndicator) object;
                            mainIndicator.setPane(this);
                            mainIndicator.restoreIndicatorSettings(this.graphView.getGraphID());

                            AbstractIndicator.reapplyProperties(mainIndicator, mainIndicator.getProperties());
                            this.graphView.setGraphIndicator(mainIndicator);

                            this.replaceMainIndicator(mainIndicator, false);
                        } else {
                            this.addGraphObject(object, false);

                            if (object.getObjectType() == GraphObjectType.Indicator) {
                                AbstractIndicator indicator = (AbstractIndicator) object;
                                AbstractIndicator.reapplyProperties(indicator, indicator.getProperties());

                                // An indicator with an external source takes the precision of the
                                // pane's base indicator. Restore order therefore matters: on a
                                // non-main pane, the base indicator is the first indicator already
                                // in the list.
                                if (indicator.getHasExternalSource()) {
                                    indicator.setDecimalPrecision(this.getDecimalPrecision());
                                }
                            }
                        }
                    } else {
                        // A key that fails to restore is not added, so the next store() drops it
                        // from the pane's list.
                        Logger.write(Logger.Condition.ERROR, "ERROR - PaneID: %s, Object: %s", this.paneID, graphObjectKey);
                    }
                }
            }
        } catch (Exception ex) {
            Logger.write(Logger.Condition.ERROR, Localizer.formatInvariant("Unable to restore Pane - key: %s, Exception: %s", this.paneID, ex.getMessage()));
        }
    }

    void replaceMainIndicator(MainIndicator chartTypeIndicator) {
        this.replaceMainIndicator(chartTypeIndicator, true);
    }

    void replaceMainIndicator(MainIndicator chartTypeIndicator, boolean store) {
        GraphObject graphObject;
        boolean replaced = false;

        for (int i = 0; i < this.graphObjects.size(); i++) {
            graphObject = this.graphObjects.get(i);

            //remove the graph object storage and replace it with the new main indicator
            if (graphObject instanceof MainIndicator) {
                GraphObject.deleteObject(graphObject);
                this.graphObjects.set(i, chartTypeIndicator);
                replaced = true;
            }
        }

        // With no main indicator present, the new one is appended and drawn last.
        if (!replaced) {
            this.graphObjects.add(chartTypeIndicator);
        }

        // The indicator's own data is written before the pane's id list that refers to it.
        if (store) {
            chartTypeIndicator.storeObject();
            this.store();
        }
    }

    /**
     * Removes all preference keys associated with this pane from locale storage.
     */
    public void removeStore() {
        UserDataStorage.removeByKey(this.paneID);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hashCode depend only on paneID, and the class must match exactly.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final Pane pane = (Pane) obj;
        return this.paneID.equals(pane.paneID);
    }

    @Override
    public int hashCode() {
        return this.paneID.hashCode();
    }

}
