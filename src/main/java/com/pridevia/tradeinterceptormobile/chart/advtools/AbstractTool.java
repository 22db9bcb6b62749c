/*
 * Base class for chart drawing tools. Each tool keeps its anchor points as two parallel lists, one
 * of prices and one of dates, turns them into screen points through the current pane, and lets
 * touch events move one handle or the whole body. A gesture runs touchDown, which picks handle or
 * body and records the hit index, then touchMove, which rewrites that point or shifts every point
 * by the snapped drag delta, then touchUp, which clears the selection. Settings live in a tree of
 * ToolProperty groups such as style and levels, whose owner links are reset after each
 * deserialization or clone. Tools are saved with Java serialization, both as whole objects and as
 * Base64 default property lists in shared preferences, and readResolve upgrades older versions on
 * load.
 */
package com.pridevia.tradeinterceptormobile.chart.advtools;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Base64;
import android.util.Base64InputStream;
import android.util.Base64OutputStream;

import com.pridevia.androidlog.Logger;
import com.pridevia.charting.api.CalculationSource;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.TradeInterceptorMobileApplication;
import com.pridevia.tradeinterceptormobile.chart.GraphObject;
import com.pridevia.tradeinterceptormobile.chart.GraphUtil;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.GraphicUtils;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.ToolType;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataseries;
import com.pridevia.tradeinterceptormobile.chart.indicators.SourceDescriptor;
import com.pridevia.tradeinterceptormobile.utils.DateFormatter;
import com.pridevia.tradeinterceptormobile.utils.UserDataStorage;
import com.pridevia.util.Pair;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;

public abstract class AbstractTool extends GraphObject {
	 
	/**
	 * Name of the shared preferences file that holds default property lists, keyed by a tool's
	 * tooltip string.
	 */
	public static final String DEFAULT_PROPERTIES = "DefaultToolProperties_v1.0";
	
	/**
	 * Keys of the fields inside each level group built by addLavelGroupProp. getSortedLevels reads
	 * a level's value through the literal key 1000, which is this constant.
	 */
	public static final int kLevelFiledTypeValue = 1000;
	
	public static final int kLevelFiledTypeDescription = 1001;
	
	public static final int kLevelFiledTypeColor = 1002;
	
	public static final int kLevelFiledTypeColorText = 1003;
	
	public static final int kLevelFiledTypeLineSize = 1004;
	
	public static final int kLevelFiledTypeLineStyle = 1005;
	
	/**
	 * Radii are in DIP and are turned into pixels by MainHost.getDIPSize each time a handle is
	 * drawn.
	 */
	private static float HANDLE_RADIUS = 7f;
	private static float SUB_HANDLE_RADIUS = 5f;
	
	/**
	 * Current layout version. readResolve calls updateToolsToVersion once for every step between a
	 * loaded tool's version and this value.
	 */
	private static int kAbstractToolVersion = 2;
	private static final long serialVersionUID = -1;
	
	// The amount of area/space around the tool point to highlight it
	public static float SELECTION_RANGE = 25;
	
	/**
	 * Set by defineToolSelectionAtPoint on touch down; touchMove reads it to choose between moving
	 * one point and moving all points.
	 */
	public static enum ToolSelection {None, // nothing selected, no tracking
									  Handles, // handles selected, tracking the deltas
									  Body} // body selected, tracking the deltas
		
	/**
	 * Version this instance was built or last upgraded to. New tools get the current value, while
	 * serialized older tools carry lower numbers.
	 */
	private int version;
	/**
	 * Transient fields are not serialized. After a tool is read back they hold zero, false or null
	 * rather than their declared initial values.
	 */
	protected transient boolean isSelected;
	
	protected ToolType type;
	protected CalculationSource calcSource = CalculationSource.OPEN;
	protected transient Pane pane;
	protected String symbol;
	/**
	 * priceArray and dates are parallel lists, so index i of both describes anchor point i. Most
	 * readers here use only the first min(size, size) entries.
	 */
	protected ArrayList<Double> priceArray; // values for the Y axis
	protected ArrayList<Long> dates; // dates of the points
	protected ArrayList<ToolProperty> properties; // Here is where we store our properties.
	/**
	 * -1 means no handle is hit. After deserialization this field is 0, which is why cloneTool
	 * resets it.
	 */
	protected transient int handleHitIndex = -1;
	protected boolean isSinglePointTool;
	private boolean drawExtensions;
	private boolean locked;
	private boolean visible = true;
	protected transient boolean isSelectedForAlarms;
	
	/**
	 * One shared generator supplies the two random parts of every tool id.
	 */
	private static Random random = new Random(System.currentTimeMillis()); // when generating id-s
	
	private int graphId; // the id of the graph
	
	/**
	 * 0 means unset; the getters then fall back to a built-in color.
	 */
	private transient int handleFillColor = 0;
	private transient int handleStrokeColor = 0;
	
	/**
	 * Hit path that subclasses fill through the add*InHitPath helpers while drawing; draw resets
	 * it each frame. Field initializers do not run on deserialization, so draw recreates it when
	 * it is null.
	 */
	transient protected Path lastToolPath = new Path();
	protected ToolSelection toolSelection = ToolSelection.None;

	private int tag;
	protected String name;
	protected String description;
	
	/**
	 * Shared by every tool's drawDateTimeLabel call so no paint or rects are allocated per frame.
	 * The paint is created on first use.
	 */
	private static Paint labelPaint;
	private static Rect dateRect = new Rect();
	private static Rect timeRect = new Rect();
	
	protected transient SourceDescriptor sourceDescriptor;
    protected transient OHLCDataseries currentSeries;
           
    // Creates an AbstractTool given a symbol and graphId
	public AbstractTool(final String symbol,
						final int graphId) {
		
		// symbol and graphId must be assigned before generateUniqueId, because the id is built
		// from them.
		this.objectType = GraphObjectType.Tool;
		this.symbol = symbol;
		this.graphId = graphId;
		this.graphObjectId = generateUniqueId();
		
		this.name = "";
		this.description = "";
		
		this.priceArray = new ArrayList<Double>();
		this.dates = new ArrayList<Long>();
		this.properties = new ArrayList<ToolProperty>();
		
		this.version = AbstractTool.kAbstractToolVersion;
	}
	
	/**** 	GETTERS AND SETTERS - START  ****/

	public ArrayList<Double> getPriceArray() {
		// Returns the live list, not a copy. fillValuesForPane replaces the list, so a reference
		// kept from here can stop reflecting the tool.
		return priceArray;
	}

	public void setPriceArray(ArrayList<Double> priceArray) {
		this.priceArray = priceArray;
	}

	public ArrayList<Long> getDates() {
		return dates;
	}

	public void setDates(ArrayList<Long> dates) {
		this.dates = dates;
	}

	public ArrayList<ToolProperty> getProperties() {
		return properties;
	}

	public void setProperties(ArrayList<ToolProperty> properties) {
		this.properties = properties;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ToolType getType() {
		return type;
	}

	public void setType(ToolType type) {
		this.type = type;
	}
	
	public int getTag() {
		return tag;
	}
	
	public void setTag(int tag) {
		this.tag = tag;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
	public boolean isSelectedForAlarms() {
		return isSelectedForAlarms;
	}

	public void setSelectedForAlarms(boolean isSelectedForAlarms) {
		this.isSelectedForAlarms = isSelectedForAlarms;
	}

	public boolean isDrawExtensions() {
		return drawExtensions;
	}

	public void setDrawExtensions(boolean drawExtensions) {
		this.drawExtensions = drawExtensions;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean isLocked) {
		this.locked = isLocked;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public ToolSelection getToolSelection() {
		return toolSelection;
	}
	
	public void setToolSelection(ToolSelection sel) {
		this.toolSelection = sel;
	}
	
	public boolean isSinglePointTool() {
		return isSinglePointTool;
	}

	public void setSinglePointTool(boolean isSinglePointTool) {
		this.isSinglePointTool = isSinglePointTool;
	}

	public int getHandleFillColor() {
		// A stored value of 0 counts as unset, so this getter never returns 0.
		return handleFillColor != 0 ? handleFillColor : Color.argb(0x7D, 0xF5, 0xF5, 0xF5);
	}

	public void setHandleFillColor(int handleFillColor) {
		this.handleFillColor = handleFillColor;
	}

	public int getHandleStrokeColor() {
		return handleStrokeColor != 0 ? handleStrokeColor : Color.argb(0x7D, 0x2E, 0x84, 0xFF);
	}

	public void setHandleStrokeColor(int handleStrokeColor) {
		this.handleStrokeColor = handleStrokeColor;
	}

	public int getGraphId() {
		return graphId;
	}

	public void setGraphId(int graphId) {
		this.graphId = graphId;
	}

	public Pane getPane() {
		return pane;
	}

	public void setPane(Pane pane) {
		this.pane = pane;
	}
	
	/**** 	GETTERS AND SETTERS - END  ****/

	// Generates a unique id for the tool
	private String generateUniqueId() {
		// The id is the composite key plus two random numbers from 0 to 999. For a symbol hash of
		// 12345 and graph 3 it looks like "t-12345-3-417-82".
		return Localizer.formatInvariant("%s-%d-%d", compositeUniqueKey(symbol, graphId), random.nextInt(1000),random.nextInt(1000));
	}
	
	public static String compositeUniqueKey(String symbol, int graphId) {
		// Every tool of one symbol on one graph shares this prefix. symbol must not be null, since
		// hashCode is called on it.
		return Localizer.formatInvariant("t-%d-%d", symbol.hashCode(), graphId);
	}
	
	// Generates a new Unique Id
	void generateNewUniqueObjectId() {
		// Used by cloneTool and readResolve so that a copy, or a loaded tool without an id, gets a
		// fresh id.
		graphObjectId = generateUniqueId();
	}	
	
	// Assigns the instance, which the property belongs to as an owner of each
	// of those properties and as a owner of their children
	public static void forceApplyOwner(final AbstractTool object, List<ToolProperty> toolProperties) {
		// Returning on null ends the recursion at leaves that have no child list.
		if (toolProperties == null) {
			return;
		}
		
		// Recursing into each child resets ownership at every depth of the tree, not just on
		// top-level groups.
		for (ToolProperty property : toolProperties) {
			property.setOwner(object);
			forceApplyOwner(object, property.getInnerProperties());
		}
	}
	
	// Sets current parent and the values
	public void reapplyPropertiesParant(ToolProperty toolParent, List<ToolProperty> toolProperties) {
		if (toolProperties == null) {
			return;
		}
		
		for (ToolProperty property : toolProperties) {
			property.setParent(toolParent);
			property.setValue(property.getValue());
			// Unlike the null check on entry, this line needs getInnerProperties to return a
			// non-null list for every property.
			if(property.getInnerProperties().size() > 0) {
				reapplyPropertiesParant(property, property.getInnerProperties());
			}
		}
	}
		
	// creates a group - Style and adds it to the object's properties
	protected void setDefaultStyles() {
		// toggleVisibleState and toggleLockState find this group again through
		// findCommonStyleGroup, which matches a display name that begins with "Style".
		ToolProperty properties = ToolPropertyHelper.getDefaultPropertyStyleGroup(this,
																				  this.name,
																				  ToolPropertyHelper.asList(ToolPropertyIndex.Color,
																					     ToolPropertyIndex.Size,
																					     ToolPropertyIndex.DashStyle,
																					     ToolPropertyIndex.Visible,
																					     ToolPropertyIndex.Locked,
																					     ToolPropertyIndex.DrawExtensions));
	
		this.properties.add(properties);
	}
	
	// creates the group for the levels
	protected void setDefaultLevels() {		
		// Builds a "Levels" group that holds a Levels-keyed child, which findLevelsGroupProperty
		// locates and addLavelGroupProp appends to, plus two toggles. This must run before
		// addLevel; otherwise findLevelsGroupProperty returns null and adding a level fails.
		ToolProperty propertyFibo = new ToolProperty(this, 
													 "Levels", 
													 "", 
													 "", 
													 ToolPropertyType.Group, 
													 null);
	
		propertyFibo.addPropety(new ToolProperty(this, 
											 	 "Levels", 
											 	 "", 
											 	 null, 
											 	 ToolPropertyType.Levels, 
											 	 ToolPropertyIndex.Levels.getCode(), 
											 	 null));
		
		propertyFibo.addPropety(new ToolProperty(this, 
												 "Show price", 
												 "showPricesForLevels", 
												 true, 
												 ToolPropertyType.ToggleSwitch, 
												 ToolPropertyIndex.LevelPrices.getCode(), 
												 null));
		
		propertyFibo.addPropety(new ToolProperty(this, 
				 							     "Show percentage", 
											     "showPercentageForLevels", 
											     true, 
											     ToolPropertyType.ToggleSwitch, 
											     ToolPropertyIndex.LevelPercentage.getCode(), 
											     null));			
		
		properties.add(propertyFibo);
	}
	
	// adds a level to the group Levels
	public void addLevel(double value, int decimalPrecision) {
		// Adds a level with gray line and text, size 1, dash style 5 (the {5, 5} pattern in
		// getLineDashPattern), no value range, and visible.
		addLavelGroupProp(value, Color.GRAY, 1, 5, null, Color.GRAY, true, decimalPrecision);
	}	

	// Creates the group of fields for a level and adds it to the Levels group
	public void addLavelGroupProp(double value, 
							      int color,
							      int size, 
							      int dashStyle,
							      ToolProperty.ValueHolder<Double> valueRange,
							      int colorText,
							      boolean visible,
							      int decimalPrecision) {
        // Each level is its own Group of six fields, keyed by the kLevelFiled constants plus the
        // Visible code. Code that reads a level looks fields up by these keys.
        ToolProperty propertyLineGroup = new ToolProperty(this, "Level", "", "", ToolPropertyType.Group, null);

        // A text color of 0 means the text follows the line color.
        if (colorText == 0) {
        	colorText = color;
        }
        
        // Level
        ToolProperty temp = new ToolProperty(this,
                                             "Level",
                                             "",
                                             value,
                                             ToolPropertyType.DoubleField,
                                             AbstractTool.kLevelFiledTypeValue,
                                             valueRange);
        temp.setDecimalPrecision(decimalPrecision);
        propertyLineGroup.addPropety(temp);

        // Line Color
        temp = new ToolProperty(this,
                                "Level Color",
                                "",
                                color,
                                ToolPropertyType.CustomMultiValue,
                                AbstractTool.kLevelFiledTypeColor);
        temp.setStyle(ToolPropertyStyle.Color);
        propertyLineGroup.addPropety(temp);

        // Text Color
        temp = new ToolProperty(this,
                                "Text Color",
                                "",
                                colorText,
                                ToolPropertyType.CustomMultiValue,
                                AbstractTool.kLevelFiledTypeColorText);
        temp.setStyle(ToolPropertyStyle.Color);
        propertyLineGroup.addPropety(temp);

        // Line Thickness
        ToolProperty.ValueHolder<Integer> range = new ToolProperty.ValueHolder<Integer>(1, 10, 1);
        temp = new ToolProperty(this,
                                "Size",
                                "",
                                size,
                                ToolPropertyType.UpDown,
                                AbstractTool.kLevelFiledTypeLineSize,
                                range);
        temp.setTag("pt");
        propertyLineGroup.addPropety(temp);

        // Line Style
        temp = new ToolProperty(this,
                                "Dash Style",
                                "",
                                dashStyle,
                                ToolPropertyType.Dash,
                                AbstractTool.kLevelFiledTypeLineStyle);
        propertyLineGroup.addPropety(temp);

        temp = new ToolProperty(this,
                                "Visible",
                                "",
                                visible,
                                ToolPropertyType.ToggleSwitch,
                                ToolPropertyIndex.Visible.getCode());
        propertyLineGroup.addPropety(temp);

        // Returns null unless setDefaultLevels, or a loaded property tree, supplied a Levels-keyed
        // property.
        ToolProperty levelsParentTool = findLevelsGroupProperty();
        levelsParentTool.addPropety(propertyLineGroup);
	}
	
	// This is the parent group to the levels
	public ToolProperty findLevelsGroupProperty() {
		// Searches each top-level property's subtree in list order and returns the first match.
		for(int i = 0; i < this.properties.size(); i++) {
			ToolProperty property = this.properties.get(i);
			ToolProperty levelsGroup = property.findPropertyAtKey(ToolPropertyIndex.Levels.getCode());
			if (levelsGroup != null) {
				return levelsGroup;
			}
		}
		return null;
	}
	
	/**
	 * Returns the first match found by findByFieldName in any top-level property's subtree, taking
	 * the groups in list order.
	 */
	public ToolProperty FindPropertyByField(final String fieldName) { 
		for (ToolProperty property : properties) {
			ToolProperty tool = property.findByFieldName(fieldName);
			if(tool != null) {
				return tool;
			}
		}	
		return null;
	}
	
	/**
	 * Only top-level properties are compared here; nested keys are not searched, unlike the two
	 * finders above.
	 */
	public ToolProperty findPropertyByKey(int key) {
		for (ToolProperty property : properties) {
			if(property.getKey() == key) {
				return property;
			}
		}
		
		return null;
	}
	
	public ToolProperty findCommonStyleGroup() {
		for (ToolProperty property : properties) {
			// Every top-level property must have a non-null display name, because startsWith is
			// called on it.
			if (property.getDisplayName().startsWith("Style")) {
				return property;
			}
		}
		
		return null;
	}
	
	/**
	 * Maps a dash style code to alternating on/off lengths. Codes outside 1 to 6, including 0,
	 * return null.
	 */
	public static float[] getLineDashPattern(int mode) {
		switch (mode) {
		case 1:
			return new float[] { 30, 10, 10, 10 };
		case 2:
			return new float[] { 25, 10, 6, 10 };
		case 3:
			return new float[] { 15, 12, 8, 12 };
		case 4:
			return new float[] { 15, 10 };
		case 5:
			return new float[] { 5, 5 };
		case 6:
			return new float[] { 5, 8 };
		}
		
		return null;
	}
	
	
	/**
	 * Appends one anchor, so both lists grow together. pane must already be set by draw or
	 * setPane, because both conversions use it.
	 */
	public void addPoint(PointF point) throws Exception {
		long date = getDateByPoint(point, this.pane);
		double priceOnY = this.pane.getPriceAtYPosition(point.y);
		priceArray.add(priceOnY);
		dates.add(date);
	}

	/**
	 * Pads both lists up to index, with NaN for prices and 0 for dates. With one stored point and
	 * index 3, prices become [p0, NaN, NaN, new] and dates become [d0, 0, 0, new]. A negative
	 * index throws before either list changes.
	 */
	public void setPointAtIndex(int index, PointF point) throws Exception {
		if(index < 0) {
			throw new Exception(Localizer.formatInvariant("index=%d",index));
		}
		
		while(index >= priceArray.size()) {
			priceArray.add(Double.NaN);
		}
		
		long date = getDateByPoint(point, this.pane);
		double priceOnY = this.pane.getPriceAtYPosition(point.y);
		
		priceArray.set(index, priceOnY);
		
		while(index >= dates.size()) {
			dates.add((long) 0);
		}
		dates.set(index, date);
	}

	/**
	 * Same padding rules as the PointF overload, but it stores the given values directly and does
	 * not need a pane.
	 */
	public void setPointAtIndex(int index, long date, double price) throws Exception {
		if(index < 0) {
			throw new Exception(Localizer.formatInvariant("index=%d",index));
		}
		
		while(index >= priceArray.size()) {
			priceArray.add(Double.NaN);
		}
		priceArray.set(index, price);
		
		while(index >= dates.size()) {
			dates.add(Long.valueOf(0));
		}

		dates.set(index, date);
	}	
	
	/**
	 * Each list is checked on its own, so an index past the end of one list still shifts the
	 * other.
	 */
	public void translateByDeltaTime(long deltaTime, double deltaY, int index) {
		if(index < dates.size()) {
			long date = dates.get(index) + deltaTime;
			dates.set(index, date); 		
		}
		if(index < priceArray.size()) {
			double price = priceArray.get(index) + deltaY;
			priceArray.set(index, price);
		}
	}	
	
	/**
	 * The shift is in date units and price units, not pixels, so it does not depend on the pane's
	 * scale.
	 */
	public void translateByDeltaTime(long deltaTime, double deltaY) {
		for(int i = 0; i < dates.size(); i++) {
			long date = dates.get(i) + deltaTime;
			dates.set(i, date); 
		}
		
		for(int i = 0; i < priceArray.size(); i++) {
			double price = priceArray.get(i) + deltaY;
			priceArray.set(i, price);
		}
	}
	
	public GraphicUtils.PointDescriptor getPointDescriptorByIndex(int index, Pane pane) throws Exception {
		GraphicUtils.PointDescriptor pointDescriptor = new GraphicUtils.PointDescriptor();
		pointDescriptor.point = getPointByIndex(index, pane);
		pointDescriptor.isModified = false;
		return pointDescriptor;
	}
	
	/**
	 * If dates is shorter than prices, the price at index is placed at date 0. If prices is the
	 * shorter list, this throws.
	 */
	public PointF getPointByIndex(int index, Pane pane) throws Exception {
		if (priceArray.size() > index && dates.size() > index) {
			return GraphUtil.findPoint(pane, priceArray.get(index), dates.get(index));
		} else {
			if (priceArray.size() <= index) {
				throw new Exception("The index is out of bounds");
			} else {
				return GraphUtil.findPoint(pane, priceArray.get(index), 0);
			}
		}
	}	
	
	public long getDateByPoint(PointF point, Pane pane) throws Exception {
		return GraphUtil.findDate(pane, point);
	}
	
	public double getPriceAtIndex(int index) throws Exception {
		// Only a negative index or an empty list is rejected here. An index past the end raises
		// IndexOutOfBoundsException from get instead.
		if (index < 0 || priceArray.size() <= 0) {
			throw new Exception(
					Localizer.formatInvariant("Error in price: index: %d, size: %d", 
					index, priceArray.size()));
		}
		return priceArray.get(index).doubleValue();
	}	
	
	public long getDateAtIndex(int index) throws Exception {
		if (index < 0 || !(dates.size() > 0)) { 
			throw new Exception(
					Localizer.formatInvariant("Error in date: index: %d, size: %d", 
					index, priceArray.size()));
		}
		return dates.get(index).longValue();
	}
	
	// Converts the given points to prices and dates and replaces the stored ones
	public void fillValuesForPane(List<PointF> points) throws Exception {
		// A null pane or an empty list leaves the stored values untouched. The lists are replaced
		// rather than edited, so a single-point tool given three points keeps only the third.
		if (pane != null && points.size() > 0) {
			ArrayList<Double> prices = new ArrayList<Double>(points.size());
			ArrayList<Long> timesArray = new ArrayList<Long>(points.size());
			
			// a single point tool keeps only the last point
			if(this.isSinglePointTool)
			{
				PointF point = points.get(points.size() - 1);
				long time = getDateByPoint(point, pane);
				double price = pane.getPriceAtYPosition(point.y);
						
				prices.add(price);
				timesArray.add(time);
			}
			else{
					for (int i = 0; i < points.size(); i++) {
								PointF point = points.get(i);
								long time = getDateByPoint(point, pane);
								double price = pane.getPriceAtYPosition(point.y);
								
								prices.add(price);
								timesArray.add(time);
					}
			}
			
			priceArray = prices; 
			dates = timesArray; 
		}
	}
	
	// Checks whether the point lies within the selection range around the center point.
	protected boolean isPointInCircle(PointF centerPoint, PointF point) {
		// Uses Euclidean distance against SELECTION_RANGE converted to pixels, with the boundary
		// counted as a hit. At a range of 25 DIP and density 2, points up to 50 px away match.
		return Math.sqrt(Math.pow(centerPoint.x - point.x, 2) + Math.pow(centerPoint.y - point.y, 2)) <= MainHost.getDIPSize(SELECTION_RANGE);
	}
	
	/**
	 * The path carries the same PointF objects it was built from, in anchor order. translate edits
	 * those points and relies on path index i matching list index i.
	 */
	protected GraphicsPath getToolPath() {
		PointF[] toolPoints = getToolPoints();
		GraphicsPath path = new GraphicsPath(new Path(), Arrays.asList(toolPoints));
		
		if (toolPoints.length > 0) {
			GraphicUtils.addLinesToPath(path.getPath(), this.getToolPoints()); // add the lines between the points to the path
		}
		
		path.getPath().close();  
		
		
		return path;
	}
	
	// Converts the stored prices and dates to points; a point that cannot be found is left empty
	public PointF[] getToolPoints() {		
		// Entries beyond the shorter list are ignored. A point that cannot be located becomes
		// (0,0), so the array never holds null.
		PointF[] points = new PointF[Math.min(priceArray.size(), dates.size())]; 		   

		for (int i = 0; i < points.length; i++) {			
			try {
				points[i] = GraphUtil.findPoint(this.pane, this.priceArray.get(i), this.dates.get(i));
			} catch (Exception e) {
				points[i] = new PointF();
				continue;
			}
		}
		
		return points;
	}
	
	// Checks whether some of the handle points are alongside the touch action
	int findPointIndex(PointF location) {
		// Scanning from the end means the most recently added point wins when handles overlap.
		PointF[] toolPoints = getToolPoints();
		for (int i = toolPoints.length - 1; i >= 0; i--) { // loop through all the points in the array
			if (isPointInCircle(toolPoints[i], location)) {
				return i;
			}
		}
		
		return -1;
	}
	
	// delta - tracking the oldLocation to the new Location
	protected PointF findDelta() {
		// Snapping both locations to the x scale before subtracting keeps the horizontal delta
		// aligned with that scale.
		GraphView graphView = this.pane.getGraphView();
		PointF oldLocationSnapped = graphView.snapToXScale(graphView.getOldLocationPoint());
		PointF newLocationSnapped = graphView.snapToXScale(graphView.getNewLocationPoint());
		float x = newLocationSnapped.x - oldLocationSnapped.x;
		float y = newLocationSnapped.y - oldLocationSnapped.y;
		return new PointF(x, y);
	}
	
	// Determines whether a handle or the body of the tool is selected at the location
	protected void defineToolSelectionAtPoint(PointF location) {
		
		// touchMove later uses this index directly as the list position to overwrite.
		int pointIndex = findPointIndex(location);
		this.handleHitIndex = pointIndex;
		Logger.write(Logger.Condition.ERROR, "MouseDown index="+pointIndex);

		if (pointIndex != -1) {
			this.toolSelection = ToolSelection.Handles;
		} else {
			this.toolSelection = ToolSelection.Body;
		}
	}
	
	// Translates the points in the array 
	protected void translate(PointF point) throws Exception {		
		// An empty point means there is no movement to apply.
		if(GraphicUtils.isEmptyPoint(point)) {
			return;
		}
		
		// The translation runs in screen space and each moved point is then converted back to
		// price and date, so the result passes through the pane's scale.
		GraphicsPath path = this.getToolPath();
		Matrix matrix = new Matrix();
		matrix.postTranslate(point.x, point.y);
				
		List<PointF> points = path.getPoints();
		float[] pts = {0, 0};
		for (int i = 0; i < points.size(); i++) { // apply the translation to each point			
			PointF point_ = points.get(i);
			pts[0] = point_.x;
			pts[1] = point_.y;

			// mapPoints writes the translated coordinates back into pts in place.
			matrix.mapPoints(pts);
			
			point_.x = pts[0];
			point_.y = pts[1];
			
			// With snapping on, the translated point is replaced by the snapped one before it is
			// converted back.
			if (this.pane.getGraphView().isSnapActive()) {
				point_ = this.pane.snapToGraphObject(point_);
				points.set(i, point_);
			}		
			
			this.priceArray.set(i, this.pane.getPriceAtYPosition(point_.y)); // update the price
			this.dates.set(i, GraphUtil.findDate(this.pane, point_)); // update the date(adjust according the graph)
		}
	}
	
	public void resetToolSelection() {
		this.toolSelection = ToolSelection.None;
		this.handleHitIndex = -1;
	}
	
	public boolean hitTest(PointF point) {		
		GraphicsPath path = getToolPath();
		// The tool counts as touched when the point is near its path, judged within the master
		// pane rectangle.
		return GraphicUtils.isPathSelected(path.getPath(), 
				point.x, 
				point.y, 
				this.pane.getGraphView().getMasterPaneRectangle());
	}
 	
    public boolean hitTestOnHandle(PointF point)
    {
        // Unlike findPointIndex, this only reports whether any handle is hit, so the scan order
        // does not matter.
        PointF[] toolPoints = getToolPoints();
        for (int i = 0; i < toolPoints.length; i++)
        {
            if (isPointInCircle(toolPoints[i], point))
                return true;
            
        }
        return false;
    }	
	
    /**
     * Returns whether this Graph Object is final or not.
     * A non-final Graph Object is in a drawing state (e.g. waiting for another point/anchor).
     * 
     * @return true if this Graph Object is final, otherwise false.
     */
    public boolean isFinalized() {
        // Base tools are complete as soon as they exist; tools that collect points over several
        // taps can override this.
        return true;
    }	
	
	public void touchDown(PointF point) {
			defineToolSelectionAtPoint(point);
	}
	
	public void touchMove(PointF point) {		
		try {
			// Handles overwrites only the point recorded at touchDown. Body shifts every point by
			// the delta since the previous move. None does nothing.
			switch (this.toolSelection) {
				case Handles:
					if (this.pane.getGraphView().isSnapActive()) {
						point = this.pane.snapToGraphObject(point);
					}
					long date = GraphUtil.findDate(this.pane, point);
					double price = this.pane.getPriceAtYPosition(point.y);
					
					this.priceArray.set(this.handleHitIndex, price);
					this.dates.set(this.handleHitIndex, date);	
				
					break;
					
				case Body:	
					PointF deltaPoint = findDelta();
					translate(deltaPoint);
					break;
					
				case None:
					break;
			}
			
			// After each move the old location catches up to the new one, so findDelta returns
			// only the latest step. A drag from x=100 to 110 and then to 125 yields deltas of 10
			// and 15, not 25.
			this.pane.getGraphView().setOldLocationPoint(this.pane.getGraphView().getNewLocationPoint());
		} catch (Exception e) {
			Logger.write(e);
		}
	}
	
	public void touchUp(PointF point) {
		// Ends the gesture, so later moves fall into the None case until the next touchDown.
		resetToolSelection();
	}

	public void draw(Canvas grfx, Pane pane) {
		// Caches the pane for later hit tests and touch handling. Subclasses are expected to call
		// this first and then add to lastToolPath.
		this.pane = pane;
		
		// This is null after deserialization, because field initializers are skipped for transient
		// fields.
		if(this.lastToolPath == null) {
			this.lastToolPath = new Path();
		}
		
		lastToolPath.reset();
	}
	
	public void setCurrentValues() {
	}
    /**
     * Method invoked when the tool is double tapped.
     * 
     * @param point The point location where the tool was double tapped
     */	
	public void doubleTap(PointF point) {
	}
	
	public boolean isMainPaneTool() {
		return false;
	}	
	
    /**
     * Sets the finalized state of the graph object.
     * 
     * @param finalizeState The state to finalize the graph object
     */
    void setFinalize(boolean finalizeState){
    };

    
	public void drawDateTimeLabel(Canvas context, PointF point) {
		// Draws the label with a white fill and a dark gray border.
		drawDateTimeLabel(context, 
				point, 
				Color.WHITE, // fill color
				Color.DKGRAY // stroke color
				);
	}
	
	// Draws the date and time of the point in a label below the pane
	public void drawDateTimeLabel(Canvas context, PointF point, int fillColor, int strokeColor) {
		
		long date = 0;
		try {
			// If the date cannot be found, nothing is drawn.
			date = GraphUtil.findDate(this.pane, point, DataRepository.itemTimeType);
		} catch (Exception e) {
			Logger.write(e);
			return;
		}
		
		Pair<String, String> textPair = DateFormatter.dateToString(new Date(date));
		
		String dateString = textPair.first;
		String timeString = textPair.second;
		
		if (labelPaint == null) {
			labelPaint = new Paint();
			labelPaint.setAntiAlias(true);
		}
		
		// label size
		float xAxisLabelSize = pane.getGraphView().getTheme().getCommonProps().getTextFontSizeDIP();
		labelPaint.setTextSize(xAxisLabelSize);
		
		// Both strings are measured, but the box width comes from the date string alone.
		labelPaint.getTextBounds(dateString, 0, dateString.length(), dateRect);
		labelPaint.getTextBounds(timeString, 0, timeString.length(), timeRect);
		
		// Starts from the master pane rectangle, then sets left to this pane's left edge and right
		// to the main pane's right edge.
		RectF masterRectangle = new RectF(this.pane.getGraphView().getMasterPaneRectangle()); 
		masterRectangle.left = this.pane.getRect().left; 
		masterRectangle.right = (int) this.pane.getGraphView().getMainPaneRect().right;
		float paneMarginBottom = this.pane.getMargin().getBottom(); 
		
		// The clip area reaches down through the height of the x scale so the label can sit under
		// the pane.
		RectF clipRect = new RectF(masterRectangle.left, masterRectangle.top, this.pane.getRect().right, masterRectangle.bottom + this.pane.getGraphView().getxScale().getRect().height());  // left, top, right, bottom
		
		// top of the label
		float temp = masterRectangle.bottom + paneMarginBottom;
		
		float dateMidLabelXPosition = point.x; // horizontal center of the label

		// keep the label inside the clip rectangle
		if (dateMidLabelXPosition - dateRect.width() / 2 < 0) {
			dateMidLabelXPosition = dateRect.width() / 2;
		}
		
		if (dateMidLabelXPosition + dateRect.width() / 2 > clipRect.right) {
			dateMidLabelXPosition = clipRect.right - dateRect.width() / 2;
		}		
		

		// Adds 4 px of padding on each side horizontally and 6 px in total vertically.
		float textWidth = dateRect.width() + 8;  // 4 + 4
		float textHeight = dateRect.height() + timeRect.height() + 6; // 4 + 2

		RectF textContainer = new RectF(dateMidLabelXPosition - textWidth / 2, // left
										temp, // top
										dateMidLabelXPosition + textWidth / 2, // right
										temp + textHeight); //bottom
		
		// A color of 0 skips the fill or the border.
		if (fillColor != 0) {
			labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			labelPaint.setColor(fillColor);
			context.drawRect(textContainer, labelPaint);
		}
		
		if (strokeColor != 0) {
			labelPaint.setStyle(Paint.Style.STROKE);
			labelPaint.setColor(strokeColor);
			context.drawRect(textContainer, labelPaint);
		}
		
		// The text color comes from getComplimentColor of the fill color, including when no fill
		// is drawn.
		int textColor = GraphicUtils.getComplimentColor(fillColor);
		
		// The time sits on the top row, and the date below it, offset by the time text's height.
		GraphicUtils.drawTextLabel(context, 
								   new PointF(dateMidLabelXPosition - timeRect.width() / 2 + timeRect.left, 2 + temp), 
								   timeString,
								   labelPaint.getTextSize(), 
								   textColor, 
								   GraphicUtils.AlignmentY.BOTTOM);
		
		GraphicUtils.drawTextLabel(context, 
								   new PointF(dateMidLabelXPosition - dateRect.width() / 2 - dateRect.left, 4 + temp + timeRect.height()), 
								   dateString, 
								   labelPaint.getTextSize(), 
								   textColor, 
								   GraphicUtils.AlignmentY.BOTTOM);
	}	
	
	public boolean shouldDrawHandles() {
		// Locked tools never show handles, even when selected.
		return isSelected() && !isLocked();
	}

	public void drawHandle(Canvas context, PointF point) {		
		drawHandle(context, point, getHandleStrokeColor(), getHandleFillColor());
	}
	
	// Uses Graphic utils
	public void drawHandle(Canvas context, PointF point, int strokeColor, int fillColor) {
		// While a handle is being dragged, every handle of this tool is drawn with a fixed light
		// color and no fill.
		if(handleHitIndex != -1) { // a handle is being dragged
			GraphicUtils.drawCircle(context, this.pane.getRect(), point, MainHost.getDIPSize(HANDLE_RADIUS), 1, Color.rgb(176, 224, 230), 0);
		} 
		else {
			GraphicUtils.drawCircle(context, this.pane.getRect(), point, MainHost.getDIPSize(HANDLE_RADIUS), 2, strokeColor, fillColor);			
		}
		
	}
	
	public void drawSubHandle(Canvas context, PointF point) {
		GraphicUtils.drawCircle(context, this.pane.getRect(), point, MainHost.getDIPSize(SUB_HANDLE_RADIUS), 1, getHandleStrokeColor(), getHandleFillColor());
	}
	
	/*
	 * Extends the line from p1 through p2 up to the bounds and draws the extension
	 * from the bounds to p2.
	 */
	public PointF[] drawExtensions(Canvas context, PointF p1, PointF p2, RectF bounds, float thickness, int color, float[] pattern) {
		// Returns the endpoints of the segment it drew so callers can add it to the hit path.
		float x1 = p1.x;
		float x2 = p2.x;
		float y1 = p1.y;
		float y2 = p2.y;
		
		float xMin = bounds.left;
		float xMax = bounds.left + bounds.width();
		float yMin = bounds.top;
		float yMax = bounds.top + bounds.height();
		
		// Slope in screen coordinates. A slope of 0 is handled on its own, because the edge checks
		// below divide by it.
		float k = (y2 - y1) / (x2 - x1); // slope of the line
		
		// A horizontal line is extended from p2 to the right or left edge, in the direction from
		// p1 to p2.
		if (k == 0) { // horizontal line
			PointF temp = null;
			if (p1.x < p2.x) { // from left to right
				temp = new PointF(bounds.right, p2.y);
				
				GraphicUtils.drawLine(context, bounds, p2, temp, thickness, color, pattern);
			} else { // from right to left
				temp = new PointF(bounds.left, p2.y);
				
				GraphicUtils.drawLine(context, bounds, p2, temp, thickness, color, pattern);
			}
			
			return new PointF[] { p2, temp };
		}
		
		// find the point where the line crosses the bounds
		PointF p = p1;
		if (x1 > x2) {
            float y = k * (xMin - x2) + y2;
                       
            if (y >= yMin && y <= yMax) {
            	p = new PointF(xMin, y);
            }
		}
		if (x2 > x1) {
            float y = k * (xMax - x2) + y2;

            if (y >= yMin && y <= yMax) {
            	p = new PointF(xMax, y);
            }
		}
		if (y1 > y2) {
            float x = (yMin - y2) / k + x2;
            
            if (x >= xMin && x <= xMax) {
            	p = new PointF(x, yMin);
            }
		}
		if (y1 < y2) {
            float x = (yMax - y2) / k + x2;

            if (x >= xMin && x <= xMax) {
            	p = new PointF(x, yMax);
            }
		}
		
		// The extension runs from the edge crossing back to p2, on the far side of p2 from p1.
		GraphicUtils.drawLine(context, bounds, p, p2, thickness, color, pattern);

		return new PointF[] { p, p2 };
	}
	
	/**
	 * Each segment starts with its own moveTo, so separate segments are not joined.
	 */
	protected void addLineInHitPath(PointF p1, PointF p2) {
		lastToolPath.moveTo(p1.x, p1.y);
		lastToolPath.lineTo(p2.x, p2.y);
	}
	
	protected void addRectInHitPath(RectF rect) {
		lastToolPath.moveTo(rect.left,rect.top);
		lastToolPath.addRect(rect, Path.Direction.CW);
	}
	
	/**
	 * Adds one open polyline through the points in order.
	 */
	protected void addPointsInHitPath(PointF[] points) {
		if(points.length == 0) {
			return;
		}
		lastToolPath.moveTo(points[0].x, points[0].y);
		for(int i = 1; i < points.length; i++) {
			lastToolPath.lineTo(points[i].x, points[i].y);
		}
	}
	
	// distance from the point to the tool's single point or to its line
	public double getDistanceByPoint(PointF point, Pane pane) throws Exception {
		// One point gives the distance to that point, and two points give the distance to the line
		// through them. Any other count throws, so tools with more points must override this.
		int minCount = Math.min(priceArray.size(), dates.size());
		
		if(minCount == 1) { 
			return GraphicUtils.getDistance(point, getPointByIndex(0, pane));
		} else if(minCount == 2) {
			return GraphicUtils.distanceToLine(point, getPointByIndex(0, pane), getPointByIndex(1, pane));	
		} 
		
		throw new Exception("Not Implemented");
	}
	
	// Handling the tools objects - adding them to the storage object
	@Override
	public void storeObject() {
		// Saves the serialized tool under its graphObjectId. A failure is only logged.
		try {
			UserDataStorage.storeObject(graphObjectId, 
										this,
										true);
		} catch (IOException ex) {
			Logger.write(Logger.Condition.ERROR,
						 Localizer.formatInvariant("Unable to store Abstract Tool - key: %s, type:%s", 
						 graphObjectId,
						 objectType.name()));
		}
	}	
	
	/**
	 * By default the copy is shifted up so it does not cover the original.
	 */
	public AbstractTool cloneTool() throws Exception {
		return cloneTool(true);
	}
	
	public boolean toggleVisibleState() {
        // Flips the Visible style value, saves, and returns the new state. It returns false when
        // the group or property is missing, the same value it returns when the tool becomes
        // hidden. The value must be a Boolean.
        ToolProperty commonStyleGroup = findCommonStyleGroup();
        if (commonStyleGroup != null) {
            ToolProperty visibleProperty = commonStyleGroup.findStyleProperty(ToolPropertyIndex.Visible.getCode());
            if (visibleProperty != null) {
            	boolean visible = (Boolean) visibleProperty.getValue();
            	visibleProperty.setValue(!visible);
    			storeObject();
    			return !visible; 
            }
        }    	
		return false;
	}
	
	/**
	 * Same flow as toggleVisibleState, using the Locked style property.
	 */
	public boolean toggleLockState() {
        ToolProperty commonStyleGroup = findCommonStyleGroup();
        if (commonStyleGroup != null) {
            ToolProperty visibleProperty = commonStyleGroup.findStyleProperty(ToolPropertyIndex.Locked.getCode());
            if (visibleProperty != null) {
            	boolean isLocked = (Boolean) visibleProperty.getValue();
            	visibleProperty.setValue(!isLocked);
    			storeObject();
    			return !isLocked;
            }
        }    	
		return false;
	}
	
	// Creates a deep copy of the tool through serialization.
	public AbstractTool cloneTool(boolean movePosition) throws Exception {		
        // A serialization round trip copies every non-transient field in depth. Transient fields
        // such as pane come back null or zero in the copy.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bos);
        out.writeObject(this);
        out.close();
        
        ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
        ObjectInputStream oin = new ObjectInputStream(bis);
        AbstractTool temp = (AbstractTool) oin.readObject();
        oin.close();
        
        // The shift depends on the original tool's pane precision: 0 decimals adds 5, 1 or 2
        // decimals add 1, 4 decimals add 0.01 and 5 decimals add 0.001. This needs this.pane to be
        // set.
        if (movePosition) { // shift the copy up
	        for (int i = 0; i < temp.priceArray.size(); i++) {
	        	Double value = temp.priceArray.get(i);
	        	int decimals = this.pane.getDecimalPrecision();
				if (decimals == 0){
					value += 5 ;
				} else if (decimals == 1) {
					value += 10 * Math.pow(10, -decimals);
				} else {
					value += 10 * Math.pow(10, -(decimals - 1));
				}
				
	        	temp.priceArray.set(i, value);
	        }
        }
        
        // Deserialization leaves this transient field at 0, which would look like handle 0 being
        // hit.
        temp.handleHitIndex = -1;
        
        // A fresh id keeps the copy from being stored over the original. Owners are then pointed
        // at the copy throughout its property tree.
        temp.generateNewUniqueObjectId();
        forceApplyOwner(temp, temp.getProperties()); // Props and Levels
        
		return temp;
	}
	
	public static List<ToolProperty> getDefaultToolProperties(final String tooltip) {
		
		// The value under each tooltip key is Base64 text of a serialized List of ToolProperty.
		final SharedPreferences stored = TradeInterceptorMobileApplication.getContext()
																		 .getSharedPreferences(DEFAULT_PROPERTIES, 
																		 					   Context.MODE_PRIVATE);
		
		// A missing key gives an empty string and returns null. Read failures also return null, so
		// callers cannot tell the two cases apart.
		final byte[] raw = stored.getString(tooltip, "").getBytes();
		if (raw.length == 0) {
			return null;
		}
		
		ByteArrayInputStream dataInputStream = null;
		Base64InputStream base64InputStream = null;
		ObjectInputStream oin = null;
		
		try {
			dataInputStream = new ByteArrayInputStream(raw);
		    base64InputStream = new Base64InputStream(dataInputStream, Base64.DEFAULT);	
			oin = new ObjectInputStream(base64InputStream);
			
			return (List<ToolProperty>)oin.readObject();
		} catch (IOException e) {
			Logger.write(Logger.Condition.ERROR, Localizer.formatInvariant("Unable to reed "+ DEFAULT_PROPERTIES +" for key: %s", tooltip));
		} catch (ClassNotFoundException e) {
			Logger.write(e);
		} finally {
			// Closing the outermost stream also closes the streams it wraps. Only when it was
			// never created is the Base64 stream closed directly.
			if (oin != null) {
				try {
					oin.close();
				} catch (IOException e) {
				}
			} else if (base64InputStream != null) {
				try {
					base64InputStream.close();
				} catch (IOException e) {	
				}
			}
		}		
		
		return null;
	}
	
	// Stores the default properties in the shared preferences
	public static void addDefaultToolProperties(final String tooltip, final List<ToolProperty> toolProperties) {
		
		final SharedPreferences stored = TradeInterceptorMobileApplication.getContext()
																 .getSharedPreferences(DEFAULT_PROPERTIES, 
																		 			   Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = stored.edit();
		
		// 1. Store object as byte array
		// 2. Encode byte array as Base64
		// 3. Store string representing the Base64 into the SharedPreferences
		
		try {
			// convert to byte array
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// The list is serialized to bytes, then Base64-encoded, then stored as a string;
			// getDefaultToolProperties reverses these steps in the opposite order.
			ObjectOutputStream out = new ObjectOutputStream(bos);
			out.writeObject(toolProperties);
			try {out.close();} catch (IOException e2) {}
			
			byte[] toolPropertiesAsByteArray = bos.toByteArray();
			
			// convert to Base64
			ByteArrayOutputStream bos1 = new ByteArrayOutputStream();
			Base64OutputStream fos = new Base64OutputStream(bos1, Base64.DEFAULT);
			fos.write(toolPropertiesAsByteArray);
			try {fos.close();} catch (IOException e2) {}
			
			byte[] decodedBytes = bos1.toByteArray();
			String encodedString = new String(decodedBytes);
			// store string in shared preferences
			editor.putString(tooltip, encodedString);
			// commit writes the change synchronously before returning.
			editor.commit();
		} catch (IOException e1) {
			Logger.write(Logger.Condition.ERROR, Localizer.formatInvariant("Unable to add to "+ DEFAULT_PROPERTIES +" for key: %s", tooltip));
		}
	}
	
	public static void removeDefaultToolProperties(final String tooltip) {
		
		final SharedPreferences stored = TradeInterceptorMobileApplication.getContext()
																 .getSharedPreferences(DEFAULT_PROPERTIES, 
																		 			   Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = stored.edit();
		
		// Removes the stored defaults for one tooltip key only; other keys are kept.
		editor.remove(tooltip);
		editor.commit();
	}
	
	// Here we overwrite the values in the given list with the ones of the matching
	// default properties; the Levels group gets the default levels
	public static void applyProperties(final List<ToolProperty> toolProperties, final List<ToolProperty> defaultProperties) {
		
		// Either list being null stops the merge at this level without changing anything.
		if (toolProperties == null || defaultProperties == null) {
			return;
		}
		
		for (ToolProperty property : toolProperties) {		
			String displayName = property.getDisplayName();
			ToolProperty defaultPropertyMatch = null;
			
			// Properties are matched by display name, and the first default with the same name
			// wins.
			for (ToolProperty propertyIterator : defaultProperties) {
				if (propertyIterator.getDisplayName().equals(displayName)) {
					defaultPropertyMatch = propertyIterator;
					break;
				}
			}
			
			if (defaultPropertyMatch == null) {
				continue;
			}
			
			// The Levels group is replaced wholesale: the default level objects themselves are
			// moved in, then given this tool as owner and this group as parent.
			if(displayName.equals("Levels") && property.getKey() == ToolPropertyIndex.Levels.getCode()) {
				List<ToolProperty> toolPropertiesInner = property.getInnerProperties();
				toolPropertiesInner.clear();
				toolPropertiesInner.addAll(defaultPropertyMatch.getInnerProperties());
				
				forceApplyOwner(property.getOwner(), toolPropertiesInner);
				property.getOwner().reapplyPropertiesParant(property, toolPropertiesInner);
				continue;
			}
			
			// Any other match copies its value and then merges its children by the same rules.
			property.setValue(defaultPropertyMatch.getValue());
			
			applyProperties(property.getInnerProperties(), defaultPropertyMatch.getInnerProperties());	
		}
	}
	
	// Returns the levels sorted by their value
	public static List<ToolProperty> getSortedLevels(ToolProperty levelsProperty) {
	
		// Sorts the list in place and returns that same list, only after finding an out-of-order
		// pair. Values 0.236, 0.5, 0.382 are sorted to 0.236, 0.382, 0.5. Each level needs a
		// key-1000 child that holds a Double.
		List<ToolProperty> levels = levelsProperty.getInnerProperties();
		if (levels.size() > 0) {
			double previous = (double) levels.get(0).findPropertyAtKey(1000).getValue();
			for (int i = 1; i < levels.size(); i++) {
				double next = (double) levels.get(i).findPropertyAtKey(1000).getValue();
				
				if (previous > next) {
					Collections.sort(levels, new Comparator<ToolProperty>() {
						
						@Override
						public int compare(ToolProperty lhs, ToolProperty rhs) {
							return Double.compare((double)lhs.findPropertyAtKey(1000).getValue(), 
												  (double)rhs.findPropertyAtKey(1000).getValue());
						}
					});
					break;
				}
				previous = next;
			}
		}
		
		return levels;
	}
	
	///// Resolving for the SERIALIZATION START //////////
	
	// Fixes a missing unique id and upgrades older versions after deserialization
	protected Object readResolve() throws ObjectStreamException {
		// Called by Java serialization after the object's fields have been read.
		boolean shouldStore = false;
		
		if (getGraphObjectId() == null) {
			generateNewUniqueObjectId();
			shouldStore = true;
		}
		
		// A tool read back with version 0 while the current version is 2 gets
		// updateToolsToVersion(1) and then (2), and ends at version 2.
		for (int i = version + 1; i <= kAbstractToolVersion; i++) {
			updateToolsToVersion(i);
			version = i;
			shouldStore = true;
		}
		
		// Storing again saves the upgraded form, so the upgrade does not repeat on the next load.
		if (shouldStore) {
			storeObject();
		}
		
		// Reassign the owner of the properties
		forceApplyOwner(this, this.properties);
		
		return this;
	}
	
	/**
	 * Upgrade hook that runs once per version step. The base class does nothing.
	 */
	public void updateToolsToVersion(final int newVersion) { 
	}	
	
	///// Resolving for the SERIALIZATION END //////////		
	
	protected void setDefaultParameters(){}
	
	/**** CLASS OVERRIDDEN METHODS - START ****/
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Makes an unshifted copy. Any failure is logged and null is returned instead of an
		// exception.
		try {
			return cloneTool(false);
		} catch (Exception e) {
			Logger.write(e);
		}
		return null;
	}
	
	/**** CLASS OVERRIDDEN METHODS - END ****/	
}
