/*
 * Static factory methods that build trees of ToolProperty objects for a chart tool, with each
 * child attached to its parent through addPropety. getDefaultPropertyStyleGroup turns a list of
 * ToolPropertyIndex values into a Group of preset properties, and it reuses getColorsProperty and
 * getLineStylePropertyGroup for the colour and line-style entries. The other methods build a
 * parameters group and MultiValue choice properties, whose TitleValue children list the values a
 * user can pick. The class keeps no state, so the methods can be called in any order.
 */
package com.pridevia.tradeinterceptormobile.chart.advtools;

import android.graphics.Color;

import com.pridevia.charting.api.CalculationSource;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.chart.TextHorizontalAlignment;
import com.pridevia.tradeinterceptormobile.chart.TextVerticalAlignment;
import com.pridevia.tradeinterceptormobile.chart.advtools.elliottwaves.ElliottWave;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ToolPropertyHelper {

    /**
     * The private constructor keeps this holder of static helpers from being instantiated.
     */
    private ToolPropertyHelper() {

    }

    /**
     * Builds a Group titled "Style <styleName>" with code 0 and one child per index, added in list
     * order. An empty list gives an empty group. A repeated index adds a second, separate child.
     * An index with no case below, such as LevelPrices, Font or Levels, throws
     * IllegalArgumentException, so the caller gets no group at all. A null list fails in the
     * for-each loop.
     */
    public static ToolProperty getDefaultPropertyStyleGroup(AbstractTool tool, String styleName, List<ToolPropertyIndex> propertyIndices) {
        ToolProperty result = new ToolProperty(tool, Localizer.formatInvariant("Style %s", styleName), "", "", ToolPropertyType.Group, 0);
        // Declared outside the loop and never reset, so between iterations it still holds the
        // previous child; each case assigns a new object before it is added.
        ToolProperty property = null;

        for (ToolPropertyIndex propertyIndex : propertyIndices) {

            switch (propertyIndex) {
                case Text:
                    property = new ToolProperty(tool, "Text", "text", "Text", ToolPropertyType.StringField, ToolPropertyIndex.Text.getCode());
                    break;
                case FontSize:
                    // UpDownFloat is paired with a float default of 40 and float ValueHolder
                    // arguments, unlike the int UpDown entries such as Size and IconSize.
                    property = new ToolProperty(tool, "Font Size", "fontSize", 40f, ToolPropertyType.UpDownFloat, ToolPropertyIndex.FontSize.getCode(), new ToolProperty.ValueHolder(8f, 72f, 1f));
                    property.setTag("pt");
                    break;
                case Color:
                    // The flat colour entry is bound to the field "color" and keeps the gray
                    // default from getColorsProperty.
                    property = getColorsProperty(tool, "Line Color", "color", ToolPropertyIndex.Color.getCode());
                    break;
                case Size:
                    property = new ToolProperty(tool, "Size", "size", 1, ToolPropertyType.UpDown, ToolPropertyIndex.Size.getCode(), new ToolProperty.ValueHolder(1, 10, 1));
                    property.setTag("pt");
                    break;
                case DashStyle:
                    property = new ToolProperty(tool, "Line Style", "lineStyle", 0, ToolPropertyType.Dash, ToolPropertyIndex.DashStyle.getCode());
                    break;
                case ExtensionsDashStyle:
                    property = new ToolProperty(tool, "Extensions Style", "extensionLineStyle", 0, ToolPropertyType.Dash, ToolPropertyIndex.ExtensionsDashStyle.getCode());
                    break;
                case DrawExtensions:
                    property = new ToolProperty(tool, "Extend Line", "shouldDrawExtensions", true, ToolPropertyType.ToggleSwitch, ToolPropertyIndex.DrawExtensions.getCode());
                    break;
                case Locked:
                    property = new ToolProperty(tool, "Locked", "locked", false, ToolPropertyType.ToggleSwitch, ToolPropertyIndex.Locked.getCode());
                    break;
                case IconSize:
                    property = new ToolProperty(tool, "Icon Size", "iconSize", 16, ToolPropertyType.UpDown, ToolPropertyIndex.IconSize.getCode(), new ToolProperty.ValueHolder(5, 50, 1));
                    break;
                case Visible:
                    property = new ToolProperty(tool, "Visible", "visible", true, ToolPropertyType.ToggleSwitch, ToolPropertyIndex.Visible.getCode());
                    break;
                case ShowDateOnXAxis:
                    property = new ToolProperty(tool, "Show Date on XAxis", "showDateOnXAxis", true, ToolPropertyType.ToggleSwitch, ToolPropertyIndex.ShowDateOnXAxis.getCode());
                    break;
                case ShowPriceOnYAxis:
                    property = new ToolProperty(tool, "Show Price on YAxis", "showPriceOnYAxis", true, ToolPropertyType.ToggleSwitch, ToolPropertyIndex.ShowPriceOnYAxis.getCode());
                    break;
                case ColorFill:
                    property = getColorsProperty(tool, "Fill Color", "fillColor", ToolPropertyIndex.ColorFill.getCode());
                    // Replaces the gray default with Color.argb(128, 255, 0, 0), which is red at
                    // alpha 128 out of 255, so it is about half transparent.
                    property.setValue(Color.argb(128, 255, 0, 0));
                    break;
                case ColorBackground:
                    property = getColorsProperty(tool, "Background Color", "backgroundColor", ToolPropertyIndex.ColorBackground.getCode());
                    // An ARGB value of 0 has alpha 0, so the background starts fully transparent;
                    // the border below starts the same way.
                    property.setValue(0);
                    break;
                case ColorText:
                    property = getColorsProperty(tool, "Text Color", "textColor", ToolPropertyIndex.ColorText.getCode());
                    // setValue is called even though gray is already the default from
                    // getColorsProperty, so a change there does not affect text colour.
                    property.setValue(Color.GRAY);
                    break;
                case ColorBorder:
                    property = getColorsProperty(tool, "Border Color", "borderColor", ToolPropertyIndex.ColorBorder.getCode());
                    property.setValue(0);
                    break;
                case ExtendLineRight:
                    // ExtendLineRight and ExtendRight write the same field
                    // "shoudDrawRightExtensions", and the Left pair shares
                    // "shoudDrawLeftExtensions"; only the labels and defaults differ (true here,
                    // false for ExtendRight).
                    property = new ToolProperty(tool, "Extend Line (Right)", "shoudDrawRightExtensions", true, ToolPropertyType.ToggleSwitch, ToolPropertyIndex.ExtendLineRight.getCode());
                    break;
                case ExtendLineLeft:
                    property = new ToolProperty(tool, "Extend Line (Left)", "shoudDrawLeftExtensions", false, ToolPropertyType.ToggleSwitch, ToolPropertyIndex.ExtendLineLeft.getCode());
                    break;
                case ExtendLeft:
                    property = new ToolProperty(tool, "Extend Left", "shoudDrawLeftExtensions", false, ToolPropertyType.ToggleSwitch, ToolPropertyIndex.ExtendLeft.getCode());
                    break;
                case ExtendRight:
                    property = new ToolProperty(tool, "Extend Right", "shoudDrawRightExtensions", false, ToolPropertyType.ToggleSwitch, ToolPropertyIndex.ExtendRight.getCode());
                    break;
                case LineGroupProps:
                    // Adds a whole nested line-style property (colour, size and dash) as a single
                    // child, instead of three flat children.
                    property = getLineStylePropertyGroup(tool, "Line", ToolPropertyIndex.LineGroupProps.getCode());
                    break;
                // Reached for any enum value the switch does not list; the message carries the
                // index's toString.
                default:
                    throw new IllegalArgumentException(Localizer.formatInvariant("Unsupported property type index: %s", propertyIndex));
            }

            if (property == null) {
                throw new IllegalArgumentException(Localizer.formatInvariant("Unsupported Property [%s]", propertyIndex.name()));
            }

            // Children keep the order of propertyIndices, so the caller's list decides display
            // order.
            result.addPropety(property);
        }

        return result;
    }

    /**
     * The first index is required, so the list is never empty. A null rest array, as from
     * asList(x, (ToolPropertyIndex[]) null), is skipped. Null elements are copied in as they are.
     * For example, asList(Color, Size, Locked) gives [Color, Size, Locked].
     */
    public static ArrayList<ToolPropertyIndex> asList(ToolPropertyIndex first, ToolPropertyIndex... rest) {
        ArrayList<ToolPropertyIndex> target = new ArrayList<ToolPropertyIndex>();
        target.add(first);
        if (rest != null) {
            for (ToolPropertyIndex i : rest) {
                target.add(i);
            }
        }

        return target;
    }

    /**
     * The same list built from an array of indices, in order.
     */
    public static ArrayList<ToolPropertyIndex> asList(ToolPropertyIndex[] indices) {
        // Copying into a new ArrayList gives a resizable list that does not write through to the
        // caller's array, unlike the fixed-size view from Arrays.asList.
        return new ArrayList<ToolPropertyIndex>(Arrays.asList(indices));
    }


    /**
     * Every colour entry is a CustomMultiValue with the Color style and Color.GRAY as its start
     * value; callers that need another default call setValue afterwards, as the style group does.
     */
    public static ToolProperty getColorsProperty(AbstractTool tool, String dname, String fieldName, int code) {
        ToolProperty color = new ToolProperty(tool, dname, fieldName, Color.GRAY, ToolPropertyType.CustomMultiValue, code);
        color.setStyle(ToolPropertyStyle.Color);
        return color;
    }

    /**
     * Builds a CustomMultiValue node styled GroupLineStyle with three children in a fixed order:
     * colour, size (int, 1) and dash (0). The children use the same codes as the flat Color, Size
     * and DashStyle entries but an empty field name, whereas the flat versions bind to "color",
     * "size" and "lineStyle".
     */
    public static ToolProperty getLineStylePropertyGroup(AbstractTool tool, String name, int code) {
        ToolProperty property = new ToolProperty(tool, name, "", "", ToolPropertyType.CustomMultiValue, code);
        property.setStyle(ToolPropertyStyle.GroupLineStyle);

        ToolProperty color = getColorsProperty(tool, "Line Color", "", ToolPropertyIndex.Color.getCode());
        ToolProperty size = new ToolProperty(tool, "Size", "", 1, ToolPropertyType.UpDown, ToolPropertyIndex.Size.getCode(), new ToolProperty.ValueHolder(1, 10, 1));
        ToolProperty lineStyle = new ToolProperty(tool, "Line Style", "", 0, ToolPropertyType.Dash, ToolPropertyIndex.DashStyle.getCode());

        property.addPropety(color);
        property.addPropety(size);
        property.addPropety(lineStyle);

        return property;
    }

    /**
     * Passes null rather than an int code for the group and both children. Name and description
     * are read from the tool at call time, so later edits to the tool are not reflected until the
     * group is built again.
     */
    public static ToolProperty getDefaultParametersGroup(AbstractTool tool) {
        ToolProperty result = new ToolProperty(tool, "Parameters", "", "", ToolPropertyType.Group, null);

        ToolProperty name = new ToolProperty(tool, "Name", "name", tool.getName(), ToolPropertyType.StringField, null);
        ToolProperty description = new ToolProperty(tool, "Description", "description", tool.getDescription(), ToolPropertyType.StringField, null);

        result.addPropety(name);
        result.addPropety(description);

        return result;
    }

	public static ToolProperty getTextHorizontalAlignmentProperty(AbstractTool tool, TextHorizontalAlignment alignmentValue) {
		// The current alignment is the MultiValue's value, and its TitleValue children list the
		// choices in the order Left, Center, Right; these children use the constructor without a
		// code.
		ToolProperty alignment = new ToolProperty(tool, "Text H Alignment", "textHorizontalAlignment", alignmentValue, ToolPropertyType.MultiValue, ToolPropertyIndex.TextVerticalAlignment.getCode());
		alignment.addPropety(new ToolProperty(tool, "Left", "", TextHorizontalAlignment.Left, ToolPropertyType.TitleValue));
		alignment.addPropety(new ToolProperty(tool, "Center", "", TextHorizontalAlignment.Center, ToolPropertyType.TitleValue));
		alignment.addPropety(new ToolProperty(tool, "Right", "", TextHorizontalAlignment.Right, ToolPropertyType.TitleValue));
		return alignment;
	}

	public static ToolProperty getTextVerticalAlignmentProperty(AbstractTool tool, TextVerticalAlignment alignmentValue) {
		// Builds the vertical counterpart with the choices in the order Top, Middle, Bottom.
		ToolProperty alignment = new ToolProperty(tool, "Text V Alignment", "textVerticalAlignment", alignmentValue, ToolPropertyType.MultiValue,ToolPropertyIndex.TextHorizontalAlignment.getCode());
        alignment.addPropety(new ToolProperty(tool, "Top", "", TextVerticalAlignment.Top, ToolPropertyType.TitleValue));
		alignment.addPropety(new ToolProperty(tool, "Middle", "", TextVerticalAlignment.Middle, ToolPropertyType.TitleValue));
		alignment.addPropety(new ToolProperty(tool, "Bottom", "", TextVerticalAlignment.Bottom, ToolPropertyType.TitleValue));
		return alignment;
	}

	public static ToolProperty getApplyToProperty(AbstractTool tool, String displayName, String fieldName, CalculationSource calculationSource) {
		// Uses the constructor without a code. There are seven choices, each labelled by
		// CalculationSource.getName(): the four price fields OPEN, HIGH, LOW and CLOSE, followed
		// by TYPICAL_PRICE, WEIGHTED_CLOSE and MEDIAN.
		ToolProperty result = new ToolProperty(tool, displayName, fieldName, calculationSource, ToolPropertyType.MultiValue);

		result.addPropety(new ToolProperty(tool, CalculationSource.OPEN.getName(), "", CalculationSource.OPEN, ToolPropertyType.TitleValue));
		result.addPropety(new ToolProperty(tool, CalculationSource.HIGH.getName(), "", CalculationSource.HIGH, ToolPropertyType.TitleValue));
		result.addPropety(new ToolProperty(tool, CalculationSource.LOW.getName(), "",CalculationSource.LOW, ToolPropertyType.TitleValue));
		result.addPropety(new ToolProperty(tool, CalculationSource.CLOSE.getName(), "",CalculationSource.CLOSE, ToolPropertyType.TitleValue));

		result.addPropety(new ToolProperty(tool, CalculationSource.TYPICAL_PRICE.getName(), "",CalculationSource.TYPICAL_PRICE, ToolPropertyType.TitleValue));
		result.addPropety(new ToolProperty(tool, CalculationSource.WEIGHTED_CLOSE.getName(), "",CalculationSource.WEIGHTED_CLOSE, ToolPropertyType.TitleValue));
		result.addPropety(new ToolProperty(tool, CalculationSource.MEDIAN.getName(), "",CalculationSource.MEDIAN, ToolPropertyType.TitleValue));
		return result;
	}

	public static ToolProperty getElliottWaveDegreeProperty(AbstractTool tool, String displayName, String fieldName, ElliottWave.ElliottWaveDegree calculationSource) {
		// Despite its name, calculationSource holds the currently selected wave degree. The
		// fifteen choices are labelled with enum name() strings, so the labels are the constant
		// names without localisation, and they appear in the order listed, from Supermillennium to
		// Miniscule.
		ToolProperty result = new ToolProperty(tool, displayName, fieldName, calculationSource, ToolPropertyType.MultiValue);

		result.addPropety(new ToolProperty(tool, ElliottWave.ElliottWaveDegree.Supermillennium.name(), "", ElliottWave.ElliottWaveDegree.Supermillennium, ToolPropertyType.TitleValue));
		result.addPropety(new ToolProperty(tool, ElliottWave.ElliottWaveDegree.Millennium.name(), "", ElliottWave.ElliottWaveDegree.Millennium, ToolPropertyType.TitleValue));
		result.addPropety(new ToolProperty(tool, ElliottWave.ElliottWaveDegree.Submillennium.name(), "", ElliottWave.ElliottWaveDegree.Submillennium, ToolPropertyType.TitleValue));
		result.addPropety(new ToolProperty(tool, ElliottWave.ElliottWaveDegree.GrandSupercycle.name(), "", ElliottWave.ElliottWaveDegree.GrandSupercycle, ToolPropertyType.TitleValue));
		result.addPropety(new ToolProperty(tool, ElliottWave.ElliottWaveDegree.Supercycle.name(), "", ElliottWave.ElliottWaveDegree.Supercycle, ToolPropertyType.TitleValue));

		result.addPropety(new ToolProperty(tool, ElliottWave.ElliottWaveDegree.Cycle.name(), "", ElliottWave.ElliottWaveDegree.Cycle, ToolPropertyType.TitleValue));
		result.addPropety(new ToolProperty(tool, ElliottWave.ElliottWaveDegree.Primary.name(), "", ElliottWave.ElliottWaveDegree.Primary, ToolPropertyType.TitleValue));
		result.addPropety(new ToolProperty(tool, ElliottWave.ElliottWaveDegree.Intermediate.name(), "", ElliottWave.ElliottWaveDegree.Intermediate, ToolPropertyType.TitleValue));
		result.addPropety(new ToolProperty(tool, ElliottWave.ElliottWaveDegree.Minor.name(), "", ElliottWave.ElliottWaveDegree.Minor, ToolPropertyType.TitleValue));

        result.addPropety(new ToolProperty(tool, ElliottWave.ElliottWaveDegree.Minute.name(), "", ElliottWave.ElliottWaveDegree.Minute, ToolPropertyType.TitleValue));
        result.addPropety(new ToolProperty(tool, ElliottWave.ElliottWaveDegree.Minuette.name(), "", ElliottWave.ElliottWaveDegree.Minuette, ToolPropertyType.TitleValue));
        result.addPropety(new ToolProperty(tool, ElliottWave.ElliottWaveDegree.Subminuette.name(), "", ElliottWave.ElliottWaveDegree.Subminuette, ToolPropertyType.TitleValue));

        result.addPropety(new ToolProperty(tool, ElliottWave.ElliottWaveDegree.Micro.name(), "", ElliottWave.ElliottWaveDegree.Micro, ToolPropertyType.TitleValue));
        result.addPropety(new ToolProperty(tool, ElliottWave.ElliottWaveDegree.Submicro.name(), "", ElliottWave.ElliottWaveDegree.Submicro, ToolPropertyType.TitleValue));
        result.addPropety(new ToolProperty(tool, ElliottWave.ElliottWaveDegree.Miniscule.name(), "", ElliottWave.ElliottWaveDegree.Miniscule, ToolPropertyType.TitleValue));
		return result;
	}

}
