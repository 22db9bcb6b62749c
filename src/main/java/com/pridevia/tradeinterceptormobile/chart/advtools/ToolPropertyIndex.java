/*
 * Gives each tool property kind a fixed integer code; ToolPropertyHelper passes getCode() as the
 * code of each property it builds. Most codes run from 100 to 132, with 126 unused, while Levels
 * uses 400 and FontSize uses 500.
 */
package com.pridevia.tradeinterceptormobile.chart.advtools;

public enum ToolPropertyIndex {
    Color(100),
    ColorText(101),
    Size(102),
    Visible(103),
    DashStyle(104),
    LevelPrices(105),
    Locked(106),
    DrawExtensions(107),
    DrawEllipse(108),
    IconSize(109),
    Font(110),
    ColorBackground(111),
    ColorFill(112),
    LevelPercentage(113),
    ShowDateOnXAxis(114),
    ShowPriceOnYAxis(115),
    ExtendLine(116),
    ExtendLineLeft(117),
    ExtendLineRight(118),
    ExtendLeft(119),
    ExtendRight(120),
    LineGroupProps(121),
	TextVerticalAlignment(122),
	TextHorizontalAlignment(123),
	ElliottWaveDegree(124),
    Text(125),
    ColorBorder(127),
    FontName(128),
    FontStyleBold(129),
    FontStyleItalic(130),
    FontOptions(131),
	ExtensionsDashStyle(132),
    Levels(400),
    FontSize(500);

    /**
     * Set only by the private constructor, so each constant's code never changes after the enum is
     * loaded.
     */
    private int code;

    private ToolPropertyIndex(int code) {
        this.setCode(code);
    }

    private void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
