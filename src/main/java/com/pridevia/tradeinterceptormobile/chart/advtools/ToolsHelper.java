/*
 * Builds a fixed catalogue of chart drawing tools once, when the class loads, and answers lookups
 * against it. Most tool icons are android.graphics.Path objects parsed from SVG path data into
 * static fields; five icons are parsed inline. The static initializer wraps each icon in a
 * ToolDescriptor together with a display name, a ToolType and the tool's class. It adds the
 * descriptors to ten ToolDescriptorGroup objects and appends those groups to one shared list. The
 * find methods walk that list group by group in insertion order and return the first match. The
 * create methods resolve a ToolType to a descriptor, first mapping legacy types to current ones,
 * and then ask that descriptor for a new tool instance.
 */
package com.pridevia.tradeinterceptormobile.chart.advtools;

import android.graphics.Path;

import com.pridevia.tradeinterceptormobile.chart.ToolType;
import com.pridevia.tradeinterceptormobile.chart.advtools.elliottwaves.ElliottCorrectionWave;
import com.pridevia.tradeinterceptormobile.chart.advtools.elliottwaves.ElliottCustomWave;
import com.pridevia.tradeinterceptormobile.chart.advtools.elliottwaves.ElliottDoubleComboWave;
import com.pridevia.tradeinterceptormobile.chart.advtools.elliottwaves.ElliottImpulseWave;
import com.pridevia.tradeinterceptormobile.chart.advtools.elliottwaves.ElliottTriangleWave;
import com.pridevia.tradeinterceptormobile.chart.advtools.elliottwaves.ElliottTripleComboWave;
import com.pridevia.tradeinterceptormobile.chart.advtools.fibonacci.FibonacciArcs;
import com.pridevia.tradeinterceptormobile.chart.advtools.fibonacci.FibonacciExpansion;
import com.pridevia.tradeinterceptormobile.chart.advtools.fibonacci.FibonacciFan;
import com.pridevia.tradeinterceptormobile.chart.advtools.fibonacci.FibonacciRetracement;
import com.pridevia.tradeinterceptormobile.chart.advtools.fibonacci.FibonacciTargets;
import com.pridevia.tradeinterceptormobile.chart.advtools.fibonacci.FibonacciTimeZones;
import com.pridevia.tradeinterceptormobile.chart.advtools.gann.GannFan;
import com.pridevia.tradeinterceptormobile.chart.advtools.gann.GannLine;
import com.pridevia.tradeinterceptormobile.chart.advtools.harmonicpatterns.ABCDPattern;
import com.pridevia.tradeinterceptormobile.chart.advtools.harmonicpatterns.HeadAndShouldersPattern;
import com.pridevia.tradeinterceptormobile.chart.advtools.harmonicpatterns.ThreeDriversPattern;
import com.pridevia.tradeinterceptormobile.chart.advtools.harmonicpatterns.TrianglePattern;
import com.pridevia.tradeinterceptormobile.chart.advtools.harmonicpatterns.XABCDPattern;
import com.pridevia.tradeinterceptormobile.chart.advtools.icons.SvgTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.icons.SvgToolHelper;
import com.pridevia.tradeinterceptormobile.chart.advtools.icons.SvgToolType;
import com.pridevia.tradeinterceptormobile.chart.advtools.lines.HorizontalLine;
import com.pridevia.tradeinterceptormobile.chart.advtools.lines.HorizontalRay;
import com.pridevia.tradeinterceptormobile.chart.advtools.lines.ParallelChannel;
import com.pridevia.tradeinterceptormobile.chart.advtools.lines.TrendAngle;
import com.pridevia.tradeinterceptormobile.chart.advtools.lines.TrendArrow;
import com.pridevia.tradeinterceptormobile.chart.advtools.lines.TrendLine;
import com.pridevia.tradeinterceptormobile.chart.advtools.lines.VerticalLine;
import com.pridevia.tradeinterceptormobile.chart.advtools.objects.ArrowDown;
import com.pridevia.tradeinterceptormobile.chart.advtools.objects.ArrowUp;
import com.pridevia.tradeinterceptormobile.chart.advtools.objects.CurveTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.objects.DoubleCurveTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.objects.EllipseTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.objects.RectangleTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.objects.RotateRectangleTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.objects.SegmentTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.objects.TriangleTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.others.AndrewsPitchfork;
import com.pridevia.tradeinterceptormobile.chart.advtools.others.CycleLines;
import com.pridevia.tradeinterceptormobile.chart.advtools.others.DateAndPriceRange;
import com.pridevia.tradeinterceptormobile.chart.advtools.others.DateRange;
import com.pridevia.tradeinterceptormobile.chart.advtools.others.PriceRange;
import com.pridevia.tradeinterceptormobile.chart.advtools.others.QuadrantLines;
import com.pridevia.tradeinterceptormobile.chart.advtools.regression.RaffRegressionChannel;
import com.pridevia.tradeinterceptormobile.chart.advtools.regression.RegressionChannel;
import com.pridevia.tradeinterceptormobile.chart.advtools.regression.RegressionLine;
import com.pridevia.tradeinterceptormobile.chart.advtools.regression.StandardDeviationChannel;
import com.pridevia.tradeinterceptormobile.chart.advtools.regression.StandardErrorChannel;
import com.pridevia.tradeinterceptormobile.chart.advtools.text.AnchoredTextTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.text.TextTool;
import com.pridevia.tradeinterceptormobile.svg.PathParser;

import java.util.ArrayList;

/**
 * All members are static and there is no instance state. The catalogue exists as soon as the class
 * is initialized, so callers never need to set anything up first.
 */
public class ToolsHelper {
    /**
     * Parsed once at class load. This same Path object is passed to three descriptors: Trend Line,
     * Gann Line and Segment. Those three tools therefore share one icon, and editing this string
     * changes all three.
     */
    private static final Path kTrendLine =
            PathParser.createPathFromPathData(
                    "M21 5v3.3L8.3 21H5v4h4v-3.3L21.7 9H25V5zm1 1h2v2h-2zM6 22h2v2H6z"
            );
    /**
     * Used only by the Trend Angle descriptor in the Lines group. It is private, so it reaches
     * other code only through that descriptor.
     */
    private static final Path kTrendAngle =
            PathParser.createPathFromPathData(
                    "M21 5v3.3L8.3 21H5v4h4v-1h16v-1h-7c0-3.5-1.5-5.5-3.3-7l7-7H25V5zm1 1h2v2h-2zm-8 10.7c1.75 1.3 3 3.55 3 6.3H9v-1.3zM6 22h2v2H6z"
            );
    /**
     * Icon of the Trend Arrow descriptor. Legacy ToolType.ArrowLine is also mapped onto this
     * descriptor by oldToolTypeToNewToolType.
     */
    private static final Path kTrendArrow =
            PathParser.createPathFromPathData(
                    "M21 5v3.302l-5.598 2.3 1.7 1.702L9.298 20H6v4h4v-3.298l7.7-7.7 1.5 1.5 2.3-5.4.102-.1L25 9V5zM9 23H7v-2h2zM24 8l-1.9-.002.1-.2-.202.1L22 6h2z"
            );
    /**
     * Icon of the Horizontal Line descriptor in the Lines group.
     */
    private static final Path kHorizontalLine =
            PathParser.createPathFromPathData(
                    "M3 17h4v-2h16v2h4v-4h-4v1H7v-1H3zm1-1v-2h2v2zm20 0v-2h2v2z"
            );
    /**
     * Icon of the Horizontal Ray descriptor in the Lines group.
     */
    private static final Path kHorizontalRay =
            PathParser.createPathFromPathData(
                    "M3 13v4h4v-2h21v-1H7v-1zm1 1h2v2H4z"
            );
    /**
     * Icon of the Vertical Line descriptor in the Lines group.
     */
    private static final Path kVerticalLine =
            PathParser.createPathFromPathData(
                    "M17 27v-4h-2V7h2V3h-4v4h1v16h-1v4zm-1-1h-2v-2h2zm0-20h-2V4h2z"
            );
    /**
     * Icon of the Parallel Channel descriptor, the last entry added to the Lines group.
     */
    private static final Path kParallelChannel =
            PathParser.createPathFromPathData(
                    "M17 4v3.293L7.293 17H4v4h4v-3.293L17.707 8H21V4zm1 1h2v2h-2zm7.646 4.646L19.293 16H16v3.293l-6.354 6.353.708.708 6.376-6.377L20 20l.014-3.307 6.34-6.34zM17 17h2v2h-2zM5 18h2v2H5z"
            );
    /**
     * Icon of the Raff Regression Channel, the first entry added to the Regressions group. Like
     * every field here, it is built once and is referenced by a single descriptor.
     */
    private static final Path kRaffRegressionChannel =
            PathParser.createPathFromPathData(
                    "M23.073304,22.403393 L23.073304,25.330397 24.115024,25.330397 C24.44143,25.330398 24.726167,25.301752 24.969236,25.244462 25.212303,25.187172 25.418911,25.080404 25.589059,24.924158 25.745317,24.778329 25.860774,24.610799 25.935432,24.421568 26.010088,24.232337 26.047417,23.991892 26.047417,23.700233 26.047417,23.478017 26.008352,23.280973 25.930223,23.109102 25.852094,22.937232 25.722747,22.792271 25.542182,22.674218 25.392868,22.573527 25.215776,22.503217 25.010904,22.463287 24.806032,22.423358 24.5647,22.403393 24.286908,22.403393 z M22.042,21.517999 L24.213988,21.517999 C24.682762,21.518 25.073407,21.548381 25.385924,21.609143 25.69844,21.669906 25.979704,21.77841 26.229718,21.934655 26.510982,22.111734 26.730611,22.334818 26.888606,22.603908 27.046599,22.872999 27.125597,23.214135 27.125597,23.627318 27.125597,24.186331 26.984965,24.6542 26.703701,25.030926 26.422436,25.407652 26.035263,25.691499 25.542182,25.882466 L28.459,29.273 27.120389,29.273 24.526504,26.189749 23.073304,26.189749 23.073304,29.273 22.042,29.273 z M29.087356,15.150999 L29.993831,16.502304 1.0853024,30 0.18499374,28.648696 z M29.093524,7.6471596 L30,8.9984646 1.0853024,22.501279 0.18499374,21.149976 z M28.908529,0 L29.815005,1.351305 0.90647507,14.849001 0,13.497697 z"
            );

    /**
     * Icon of the Regression Channel descriptor, the second entry in the Regressions group.
     */
    private static final Path kRegressionChannel =
            PathParser.createPathFromPathData(
                    "M29.087356,15.150999 L29.993831,16.502304 1.0853024,30 0.18499374,28.648696 z M29.093524,7.6471596 L30,8.9984646 1.0853024,22.501279 0.18499374,21.149976 z M28.908529,0 L29.815005,1.351305 0.90647507,14.849001 0,13.497697 z"
            );
    /**
     * Icon of the Regression Line descriptor in the Regressions group.
     */
    private static final Path kRegressionLine =
            PathParser.createPathFromPathData(
                    "M16.186516,12.058296 L16.86629,12.058296 16.86629,16.585887 19.370515,16.585887 19.370515,17.195296 16.186516,17.195296 z M22.659974,0 L23.370514,1.2760735 0.71054173,14.022308 0,12.746235 z"
            );
    /**
     * Icon of the Standard Deviation Channel descriptor in the Regressions group.
     */
    private static final Path kStandardDeviationChannel =
            PathParser.createPathFromPathData(
                    "M20.128857,20.729848 L20.128857,24.113153 20.859336,24.113153 C21.179654,24.113153 21.446584,24.074084 21.660129,23.995948 21.873674,23.917811 22.043598,23.805165 22.169902,23.658008 22.296206,23.510851 22.3854,23.331138 22.437485,23.118867 22.489568,22.906597 22.51561,22.665025 22.51561,22.394152 22.51561,22.133698 22.490219,21.900591 22.439437,21.694832 22.388655,21.489073 22.300112,21.314569 22.173809,21.171318 22.047505,21.028069 21.87758,20.918678 21.664035,20.843146 21.450491,20.767614 21.182258,20.729848 20.859336,20.729848 z M19.163999,19.843 L20.863243,19.843 C22.621081,19.843 23.5,20.693385 23.5,22.394152 23.5,24.131384 22.621081,25 20.863243,25 L19.163999,25 z M25.209042,13.130866 L25.994653,14.301997 0.94059563,26 0.16032791,24.82887 z M25.214387,6.6275387 L26,7.7986698 0.94059563,19.501109 0.16032791,18.32998 z M25.054058,0 L25.839671,1.1711311 0.78561211,12.869134 0,11.698005 z"
            );
    /**
     * Icon of the Standard Error Channel descriptor, the last entry in the Regressions group.
     */
    private static final Path kStandardErrorChannel =
            PathParser.createPathFromPathData(
                    "M19.164,19.863001 L22.88281,19.863001 22.88281,20.472409 19.843698,20.472409 19.843698,22.034995 22.687495,22.034995 22.687495,22.648309 19.843698,22.648309 19.843698,24.390592 23,24.390592 23,25 19.164,25 z M25.209042,13.130867 L25.994653,14.301998 0.94059563,26.000001 0.16032791,24.828871 z M25.214387,6.6275396 L26,7.7986698 0.94059563,19.501109 0.16032791,18.32998 z M25.054058,0 L25.839671,1.1711311 0.78561211,12.869135 0,11.698005 z"
            );

    /**
     * Icon of the Elliott Impulse Wave, the first entry in the Elliott Waves group.
     */
    private static final Path kElliottImpulseWave = PathParser.createPathFromPathData(
            "M10.943 9.127c-1.294 0-2.347 1.06-2.347 2.35s1.058 2.347 2.347 2.347c1.29 0 2.348-1.058 2.348-2.347 0-1.29-1.052-2.35-2.346-2.35zm14.805.707l-5.873 5.87.824.825 5.875-5.88-.828-.817zM8.125 13.357l-4.7 4.702.823.822 4.7-4.7-.823-.826zm5.637 0l-.823.825 2.346 2.347.822-.826-2.348-2.348zm4.23 2.82c-1.294 0-2.347 1.057-2.347 2.346 0 1.295 1.058 2.35 2.347 2.35 1.29 0 2.348-1.06 2.348-2.35.005-1.29-1.054-2.347-2.348-2.347z M6 11.03h-.89V5.308q0-.714.044-1.35-.115.114-.258.24-.143.127-1.307 1.072l-.485-.628L5.23 3H6v8.03z M23.802 23.126q1.27 0 1.994.63.73.628.73 1.72 0 1.248-.796 1.956-.79.71-2.186.71-1.357 0-2.07-.435v-.88q.384.248.955.39.57.138 1.125.138.967 0 1.5-.456.538-.457.538-1.32 0-1.68-2.06-1.68-.522 0-1.395.16l-.473-.303.303-3.757h3.993v.84H22.75l-.204 2.412q.632-.126 1.258-.126z"
    );

    /**
     * Icon of the Elliott Triangle Wave descriptor.
     */
    private static final Path kElliottTriangleWave = PathParser.createPathFromPathData(
            "M10.943 9.127c-1.294 0-2.347 1.06-2.347 2.35s1.058 2.347 2.347 2.347c1.29 0 2.348-1.058 2.348-2.347 0-1.29-1.052-2.35-2.346-2.35zm14.805.707l-5.873 5.87.824.825 5.875-5.88-.828-.817zM8.125 13.357l-4.7 4.702.823.822 4.7-4.7-.823-.826zm5.637 0l-.823.825 2.346 2.347.822-.826-2.348-2.348zm4.23 2.82c-1.294 0-2.347 1.057-2.347 2.346 0 1.295 1.058 2.35 2.347 2.35 1.29 0 2.348-1.06 2.348-2.35.005-1.29-1.054-2.347-2.348-2.347z M7.593 10.064l-1-2.554h-3.22l-.988 2.554H1.44L4.615 2H5.4l3.16 8.064h-.967zM6.303 6.67l-.935-2.49q-.18-.472-.373-1.158-.12.527-.347 1.16l-.944 2.487h2.598z M25.477 28.03H21V20h4.477v.83h-3.543v2.587h3.33v.824h-3.33v2.956h3.543v.835z"
    );

    /**
     * Icon of the Elliott Triple Combo Wave descriptor.
     */
    private static final Path kElliottTripleComboWave = PathParser.createPathFromPathData(
            "M10.943 9.127c-1.294 0-2.347 1.06-2.347 2.35s1.058 2.347 2.347 2.347c1.29 0 2.348-1.058 2.348-2.347 0-1.29-1.052-2.35-2.346-2.35zm14.805.707l-5.873 5.87.824.825 5.875-5.88-.828-.817zM8.125 13.357l-4.7 4.702.823.822 4.7-4.7-.823-.826zm5.637 0l-.823.825 2.346 2.347.822-.826-2.348-2.348zm4.23 2.82c-1.294 0-2.347 1.057-2.347 2.346 0 1.295 1.058 2.35 2.347 2.35 1.29 0 2.348-1.06 2.348-2.35.005-1.29-1.054-2.347-2.348-2.347z M8.91 9.03h-.924l-1.62-5.377q-.116-.357-.26-.9-.142-.545-.147-.654-.122.724-.386 1.586L4.004 9.03H3.08L.944 1h.988l1.27 4.96q.263 1.044.384 1.89.148-1.005.44-1.967L5.463 1h.99l1.51 4.927q.263.852.445 1.923.103-.78.394-1.9L10.068 1h.988L8.91 9.03z M27.52 28.03H22v-.73l4.263-6.46h-4.13V20H27.4v.73l-4.263 6.455h4.384v.846z"
    );

    /**
     * Icon of the Elliott Correction Wave descriptor.
     */
    private static final Path kElliottCorrectionWave = PathParser.createPathFromPathData(
            "M10.943 9.127c-1.294 0-2.347 1.06-2.347 2.35s1.058 2.347 2.347 2.347c1.29 0 2.348-1.058 2.348-2.347 0-1.29-1.052-2.35-2.346-2.35zm14.805.707l-5.873 5.87.824.825 5.875-5.88-.828-.817zM8.125 13.357l-4.7 4.702.823.822 4.7-4.7-.823-.826zm5.637 0l-.823.825 2.346 2.347.822-.826-2.348-2.348zm4.23 2.82c-1.294 0-2.347 1.057-2.347 2.346 0 1.295 1.058 2.35 2.347 2.35 1.29 0 2.348-1.06 2.348-2.35.005-1.29-1.054-2.347-2.348-2.347z M6.593 11.064l-1-2.554h-3.22l-.988 2.554H.44L3.615 3H4.4l3.16 8.064h-.967zM5.303 7.67l-.935-2.49q-.18-.472-.373-1.158-.12.527-.347 1.16l-.944 2.487h2.598z M24.818 20.835q-1.323 0-2.092.884-.764.878-.764 2.41 0 1.577.736 2.44.742.857 2.11.857.84 0 1.917-.302v.818q-.835.313-2.06.313-1.775 0-2.74-1.076-.963-1.077-.963-3.06 0-1.242.462-2.175.467-.934 1.34-1.44.88-.505 2.065-.505 1.263 0 2.208.46l-.396.803q-.912-.428-1.824-.428z"
    );

    /**
     * Icon of the Elliott Double Combo Wave descriptor.
     */
    private static final Path kElliottDoubleComboWave = PathParser.createPathFromPathData(
            "M10.943 9.127c-1.294 0-2.347 1.06-2.347 2.35s1.058 2.347 2.347 2.347c1.29 0 2.348-1.058 2.348-2.347 0-1.29-1.052-2.35-2.346-2.35zm14.805.707l-5.873 5.87.824.825 5.875-5.88-.828-.817zM8.125 13.357l-4.7 4.702.823.822 4.7-4.7-.823-.826zm5.637 0l-.823.825 2.346 2.347.822-.826-2.348-2.348zm4.23 2.82c-1.294 0-2.347 1.057-2.347 2.346 0 1.295 1.058 2.35 2.347 2.35 1.29 0 2.348-1.06 2.348-2.35.005-1.29-1.054-2.347-2.348-2.347z M7.91 10.03h-.924l-1.62-5.377q-.116-.357-.26-.9-.142-.545-.147-.654-.122.724-.386 1.586l-1.57 5.345H2.08L-.056 2h.988l1.27 4.96q.263 1.044.384 1.89.148-1.005.44-1.967L4.463 2h.99l1.51 4.927q.263.852.445 1.923.103-.78.394-1.9L9.068 2h.988L7.91 10.03z M24.997 24l2.143-4.016h1.01L25.47 24.9v3.116h-.945v-3.07l-2.675-4.962h1.02L24.998 24z"
    );

    /**
     * Icon of the Elliott Custom Wave, the last entry in the Elliott Waves group.
     */
    private static final Path kElliottCustomWave = PathParser.createPathFromPathData(
            "M21.675673,9.0979997 C22.04024,9.0979996 22.404047,9.1420476 22.767095,9.2301441 23.130143,9.3182408 23.533445,9.4731685 23.977001,9.6949285 L23.977001,10.765755 23.908645,10.765755 C23.534964,10.452861 23.164321,10.225026 22.796716,10.082249 22.429111,9.9394717 22.035682,9.8680834 21.616431,9.8680832 21.27313,9.8680834 20.964008,9.9235234 20.689064,10.034403 20.41412,10.145283 20.168797,10.317678 19.953095,10.551589 19.743469,10.779425 19.580173,11.067257 19.463208,11.415085 19.346243,11.762914 19.28776,12.164664 19.28776,12.620335 19.28776,13.09727 19.352319,13.507374 19.481437,13.850646 19.610554,14.193918 19.776888,14.473396 19.980438,14.689081 20.193102,14.913878 20.441463,15.080198 20.725521,15.18804 21.009579,15.295882 21.309587,15.349803 21.625545,15.349803 22.059987,15.349803 22.467087,15.275377 22.846844,15.126524 23.226601,14.977672 23.582054,14.754393 23.913202,14.456688 L23.977001,14.456688 23.977001,15.513844 C23.809908,15.586751 23.658764,15.655102 23.523571,15.718896 23.388377,15.782691 23.211411,15.849522 22.992671,15.919392 22.807349,15.977109 22.606078,16.026474 22.388857,16.067485 22.171636,16.108495 21.932389,16.129 21.671116,16.129 21.178951,16.129 20.731597,16.05989 20.329054,15.92167 19.926512,15.78345 19.576376,15.567007 19.278646,15.272339 18.986993,14.983747 18.759139,14.616932 18.595084,14.171894 18.431028,13.726856 18.349001,13.209669 18.349001,12.620335 18.349001,12.061378 18.42799,11.56166 18.585969,11.121178 18.743948,10.680696 18.971802,10.308565 19.269532,10.004784 19.558147,9.7101175 19.906765,9.4853201 20.315383,9.3303915 20.724002,9.1754637 21.177432,9.0979996 21.675673,9.0979997 z M14.567001,7.0489998 C15.861001,7.0489995 16.920001,8.1059996 16.915001,9.3959995 16.915001,10.686 15.857001,11.746 14.567001,11.746 13.278001,11.746 12.220001,10.691 12.220001,9.3959995 12.220001,8.1069996 13.273001,7.0499995 14.567001,7.0499995 z M10.336501,4.2305002 L12.682001,6.5759995 11.860001,7.4019996 9.5140009,5.0549994 z M10.334001,4.2279997 L10.337001,4.2299995 10.336501,4.2305002 z M4.7000008,4.2279997 L5.5230007,5.0539994 0.82300186,9.7539995 0,8.9319997 4.7000008,4.2299995 z M22.321001,0.70499992 L23.149001,1.5219994 17.274001,7.4019996 16.450001,6.5769994 22.323001,0.70699978 z M7.5180006,0 L7.5200005,0 C8.8140011,0 9.8660011,1.0599995 9.8660011,2.3499994 9.8660011,3.6389995 8.8080006,4.6969995 7.5180006,4.6969995 6.229001,4.6969995 5.1710005,3.6399994 5.1710005,2.3499994 5.1710005,1.0599995 6.2240009,0 7.5180006,0 z"
    );

    /**
     * Icon of Andrew's Pitchfork, the last entry added to the Others group.
     */
    private static final Path kAndrewsPitchfork =
            PathParser.createPathFromPathData(
                    "M15.646 3.646L7.293 12 11 15.707v2.586l-7.354 7.353.708.708L11.707 19h2.586L18 22.707l8.354-8.353-.708-.708L18 21.293l-3-3v-2.586l6.354-6.353-.708-.708L14.293 15h-2.586l-3-3 7.647-7.646zM12 16h2v2h-2z"
            );
    /**
     * Icon of the Cycle Lines descriptor, the first entry in the Others group.
     */
    private static final Path kCycleLines =
            PathParser.createPathFromPathData(
                    "M7 4v22h1V4H7zm5 0v22h1V4h-1zm5 0v22h1V4h-1zm5 0v22h1V4h-1z"
            );
    /**
     * Icon of the Rectangle object tool. Legacy ToolType.Rectangle resolves to that descriptor
     * through oldToolTypeToNewToolType.
     */
    private static final Path kRectangle =
            PathParser.createPathFromPathData(
                    "M4 4v4h2v16h16v2h4v-4h-2V6H8V4zm1 1h2v2H5zm3 2h15v15h-1v1H7V8h1zm15 16h2v2h-2z"
            );
    /**
     * Icon of the Rotate Rectangle object tool.
     */
    private static final Path kRotateRectangle =
            PathParser.createPathFromPathData(
                    "M10 2v3.293L5.293 10H2v4h3.293L16 24.707V28h4v-3.293L24.707 20H28v-4h-3.293L14 5.293V2h-4zm1 1h2v2h-2V3zm-.293 3h2.586L24 16.707v2.586L19.293 24h-2.586L6 13.293v-2.586L10.707 6zM3 11h2v2H3v-2zm22 6h2v2h-2v-2zm-8 8h2v2h-2v-2z"
            );
    /**
     * Icon of the Ellipse object tool. Legacy ToolType.Ellipse resolves to that descriptor.
     */
    private static final Path kEllipse =
            PathParser.createPathFromPathData(
                    "M13 5v1.557C10.26 6.84 7.792 7.69 5.887 8.95c-2.36 1.564-3.885 3.78-3.885 6.27 0 2.49 1.525 4.708 3.885 6.27 2.36 1.563 5.574 2.508 9.115 2.508 3.54 0 6.755-.945 9.115-2.508 2.36-1.562 3.885-3.78 3.885-6.27 0-2.49-1.525-4.706-3.885-6.27C22.21 7.69 19.743 6.84 17 6.558V5zm1 1h2v2h-2zm3 1.562c2.555.282 4.838 1.08 6.563 2.223C25.727 11.218 27 13.14 27 15.22c0 2.082-1.273 4-3.438 5.434-2.164 1.433-5.198 2.342-8.56 2.342s-6.398-.91-8.563-2.342C4.27 19.22 3 17.302 3 15.22c0-2.08 1.27-4 3.435-5.433 1.723-1.14 4.006-1.94 6.56-2.22V9h4z"
            );
    /**
     * Icon of the Triangle object tool. Legacy ToolType.Triangle resolves to that descriptor.
     */
    private static final Path kTriangle =
            PathParser.createPathFromPathData(
                    "M4 3v4h1.012L5 23H4v4h4v-3.373L22.78 7H26V3h-4v1H8V3zm1 1h2v2H5zm18 0h2v2h-2zM8 5h14v1.373L7.22 23H6l.012-16H8zM5 24h2v2H5z"
            );
    /**
     * Icon of the Curve object tool.
     */
    private static final Path kCurve =
            PathParser.createPathFromPathData(
                    "M23 3v1.5c-9.658 0-14.39 4.657-16.576 9.287C4.256 18.377 4.496 22.922 4.5 23H3v4h4v-4H5l.5-.027s-.237-4.39 1.826-8.76C9.39 9.843 13.658 5.5 23 5.5V7h4V3zm1 1h2v2h-2zM4 24h2v2H4z"
            );
    /**
     * Icon of the Double Curve object tool.
     */
    private static final Path kDoubleCurve =
            PathParser.createPathFromPathData(
                    "M23 3v4h1.447c-.458.96-3.4 6.5-10.447 6.5-4.187 0-6.633 2.41-7.938 4.758-1.304 2.35-1.558 4.687-1.558 4.687L5 23H3v4h4v-4H5.504c.018-.15.282-2.186 1.434-4.258C8.133 16.592 10.188 14.5 14 14.5c8.292 0 11.46-7.303 11.46-7.303L25 7h2V3h-4zm1 1h2v2h-2V4zM4 24h2v2H4v-2z"
            );
    /**
     * Icon of the XABCD Pattern, the first entry in the Harmonic Patterns group.
     */
    private static final Path kXABCDPattern =
            PathParser.createPathFromPathData(
                    "M25.3 19L22.5 8H24V4h-4v4h1.3l-4 4h-2.4L12 7.6V4H8v4h1.5L5.7 23H4v4h4v-3.4l6.8-7.6h2.798L23 19.9V23h4v-4zM9 7V5h2v2zM7.003 26H5v-2h2v2zM14 15.4L7.2 23h-.397L10.5 8.102l-.498-.098h1.1l2.898 4.4zm3-.4h-2v-2h2zm4-8V5h2v2zm-3.002 8.102v-2.4l3.698-3.697L24.2 19h-.8zM26 22h-2v-2h2z"
            );
    /**
     * Icon of the ABCD Pattern descriptor.
     */
    private static final Path kABCDPattern =
            PathParser.createPathFromPathData(
                    "M21 3v1.975l-9 4.91V9H8v4h1.34L7.648 24H6v4h4v-1.975l9-4.91V22h4v-4h-1.34l1.692-11H25V3zm1 1h2v2h-2zm-1 2.115V7h1.34l-1.692 11h-1.12L12 12.145v-1.12zM9 10h2v2H9zm1.352 3h1.12L19 18.855v1.12l-9 4.91V24H8.66zM20 19h2v2h-2zM7 25h2v2H7z"
            );
    /**
     * Icon of the Triangle Pattern descriptor. It is separate from kTriangle, which belongs to the
     * Triangle object tool.
     */
    private static final Path kTrianglePattern =
            PathParser.createPathFromPathData(
                    "M4.5 3.238V22H3v4h4v-2.05l5-2.24V22h4v-2.08l13.238-5.926L22 10.848V9h-4v.107L14 7.37V5h-4v.63zm1 1.526L10 6.72V9h1.44L5.5 20.883zM11 6h2v2h-2zm3 2.46l4 1.737V13h1.064l-4.755 4.078L12.51 9H14zM19 10h2v2h-2zm-7.184.482L13.488 18H12v2.615l-5 2.24V22h-.94zM22 11.937l4.76 2.07L16 18.823V18h-1.232l5.834-5H22zM13 19h2v2h-2zm-9 4h2v2H4z"
            );
    /**
     * Icon of the Head & Shoulders descriptor.
     */
    private static final Path kHeadAndShouldersPattern =
            PathParser.createPathFromPathData(
                    "M13 0v4h1.06l-5.2 13h-.247l-3-6H7V7H3v4h.8l-1.958 8.242-1.91.262.136.992 1.526-.21L.236 26H0v4h4v-4H1.264l1.392-5.86L7 19.546V21h4v-2.002l7-.96V19h4v-1.512l4.043-.554L28.33 24H26v4h4v-4h-.617l-2.332-7.203 3.02-.414-.13-.992-3.19.44-1.9-5.83H26V6h-4v4h.99l-2.898 4.867L15.844 4H17V0zm1 1h2v2h-2zm.95 3.46L19.073 15H18v2.027l-7 .96V17H9.94zM23 7h2v2h-2zM4 8h2v2H4zm19.924 2.39l1.805 5.577-3.73.512V15h-.83zM4.72 11.452L7.495 17H7v1.535l-4.096.56zM21 16v2h-2v-2zm-11 2v2H8v-2zm17 7h2.18v2H27zM1.025 27H3v2H1v-1.893z"
            );
    /**
     * Icon of the Three Drivers Pattern descriptor.
     */
    private static final Path kThreeDriversPattern =
            PathParser.createPathFromPathData(
                    "M25 2v4h1.387l-2.602 7.145L21 12.005V10h-4v.37l-3-1.23V7h-4v.506L6 5.87V3H2v4h1.072l1.76 11H4v1.664l-2.416-.89-.346.94L4 20.73V22h3.45l2.55.937v1.995h3.828v-.584L18 25.88V28h4v-.646l2.002.736.346-.938L22 26.29V24h-1.102l3.473-9.535 2.44.998.38-.926-2.47-1.014L27.46 6H29V2zm1 1h2v2h-2zM3 4h2v2H3zm3 2.95l4 1.636V11h.287l-4.264 7h-.18L4.083 7H6zM11 8h2v2h-2zm3 2.223l3 1.226V14h.652l-5.502 7h-.318l-.11-10H14zM18 11h2v2h-2zm-7.266 1.19l.098 8.81H10v.873l-2-.736V18h-.805zM21 13.085l2.44.998-3.13 8.602L19.583 14H21zm-2.385 1.307l.8 9.607H18v.81l-4.172-1.54V21h-.406zM7 19v2H5v-2zm6 3v2h-2v-1.996zm6 3h2v2h-2z"
            );
    /**
     * Icon of the Arrow Up entry in the Objects group, which is keyed by ToolType.ArrowUp. It is a
     * different Path from kIconArrowUp, which belongs to the Icons group entry with the same
     * display name.
     */
    private static final Path kArrowUp =
            PathParser.createPathFromPathData(
                    "M11.612903,0 L23.225805,11.612903 16.258064,11.612903 16.258064,24 6.9677416,24 6.9677416,11.612903 0,11.612903 z"
            );
    /**
     * Icon of the Arrow Down entry in the Objects group, which is keyed by ToolType.ArrowDown. It
     * is distinct from kIconArrowDown.
     */
    private static final Path kArrowDown =
            PathParser.createPathFromPathData(
                    "M6.9677416,0 L16.258064,0 16.258064,12.387097 23.225805,12.387097 11.612903,24 0,12.387097 6.9677416,12.387097 z"
            );
    /**
     * Parsed from exactly the same path-data string as kFibonacciTargets and kQuadrantLines. Those
     * three tools therefore show identical icons, although each holds its own Path object, so
     * editing one string changes only one icon.
     */
    private static final Path kFibonacciRetracement =
            PathParser.createPathFromPathData(
                    "M0,15.998636 L24,15.998636 24,17.332197 0,17.332197 z M0,7.9972725 L24,7.9972725 24,9.3308334 0,9.3308334 z M0,0 L24,0 24,1.3335605 0,1.3335605 z"
            );
    /**
     * Icon of the Fibonacci Arcs descriptor.
     */
    private static final Path kFibonacciArcs =
            PathParser.createPathFromPathData(
                    "M9.5926181,0.0041012764 L10.794258,0.0041012764 C10.794258,0.60697222 11.393028,1.2057419 11.995898,1.2057419 12.598769,1.2057419 13.197539,0.7259059 13.197539,0.0041012764 L14.399181,0.0041012764 C14.399181,1.3246756 13.320574,2.4032812 12,2.4032812 10.679425,2.4032812 9.6008197,1.3205743 9.5926181,0.0041012764 z M3.6008202,0.0041012764 L4.7942582,0.0041012764 C4.7942582,3.9658241 8.034176,7.2057419 11.995898,7.2057419 15.957621,7.2057419 19.197538,3.9658241 19.197538,0.0041012764 L20.39918,0.0041012764 C20.39918,4.683527 16.679426,8.4032812 12,8.4032812 7.3205739,8.4032812 3.6008202,4.683527 3.6008202,0.0041012764 z M5.9917976,0 L7.1934382,0 C7.1934382,2.6411486 9.3547508,4.8024607 11.995898,4.8024607 14.637047,4.8024607 16.798359,2.6411486 16.798359,0 L18,0 C18,3.3588514 15.239918,6 12,6 8.6411487,6 6.0000001,3.3629532 5.9917976,0 z M0,0 L1.2016405,0 C1.2016407,6 6.0000001,10.80246 12,10.80246 18,10.80246 22.80246,6 22.80246,0 L24,0 C24,6.5987692 18.59877,12 12,12 5.4012305,12 0,6.6028709 0,0 z"
            );

    /**
     * Icon of the Fibonacci Expansion descriptor, which is registered under
     * ToolType.FibonacciExtension.
     */
    private static final Path kFibonacciExpansion =
            PathParser.createPathFromPathData(
                    "M0,21.571201 L24,21.571201 24,22.771199 0,22.771199 z M0,17.9712 L24,17.9712 24,19.171201 0,19.171201 z M20.1516,0 L20.648399,1.0920002 1.224,9.9552004 1.2600001,14.3712 24,14.3712 24,15.571201 0.66840017,15.571201 0.068400085,15.575999 0.068400085,15.571201 0,15.571201 0,14.3712 0.0600003,14.3712 0.019200146,9.1871998 z"
            );
    /**
     * Same path data as kFibonacciRetracement, but a separate Path object used only by Fibonacci
     * Targets.
     */
    private static final Path kFibonacciTargets =
            PathParser.createPathFromPathData(
                    "M0,15.998636 L24,15.998636 24,17.332197 0,17.332197 z M0,7.9972725 L24,7.9972725 24,9.3308334 0,9.3308334 z M0,0 L24,0 24,1.3335605 0,1.3335605 z"
            );
    /**
     * Icon of the Fibonacci Time Zones descriptor.
     */
    private static final Path kFibonacciTimeZones =
            PathParser.createPathFromPathData(
                    "M7 4v22h1V4zm5 0v22h1V4zm10 0v22h1V4z"
            );
    /**
     * Parsed from the same string as kGannFan, so Fibonacci Fan and Gann Fan look alike while
     * holding separate Path objects.
     */
    private static final Path kFibonacciFan =
            PathParser.createPathFromPathData(
                    "M14.04 3.303l-.788 1.838.92.4.787-1.84-.92-.39zM5 4.5V25h20.5v-1H7.936l.378-.162-.394-.92-.23.098L23.855 6.854l-.708-.708L6.984 22.31l.098-.23-.92-.394-.162.378V4.5H5zm7.465 2.48l-.787 1.838.918.393.79-1.83-.92-.39zm-1.576 3.676l-.79 1.838.92.395.79-1.84-.92-.4zm-1.58 3.676l-.79 1.84.92.392.78-1.837-.92-.395zm16.99.71l-1.84.786.39.92 1.83-.79-.397-.917zm-3.68 1.573l-1.84.79.39.917 1.84-.787-.4-.92zM7.73 18.01l-.787 1.838.92.394.78-1.84-.918-.392zm11.213.18l-1.84.79.39.918 1.84-.787-.396-.92zm-3.68 1.578l-1.84.787.392.92 1.84-.788-.396-.92zm-3.678 1.576l-1.84.787.393.92 1.84-.78-.393-.92z"
            );
    /**
     * Same path data as kFibonacciFan, used only by the Gann Fan descriptor.
     */
    private static final Path kGannFan =
            PathParser.createPathFromPathData(
                    "M14.04 3.303l-.788 1.838.92.4.787-1.84-.92-.39zM5 4.5V25h20.5v-1H7.936l.378-.162-.394-.92-.23.098L23.855 6.854l-.708-.708L6.984 22.31l.098-.23-.92-.394-.162.378V4.5H5zm7.465 2.48l-.787 1.838.918.393.79-1.83-.92-.39zm-1.576 3.676l-.79 1.838.92.395.79-1.84-.92-.4zm-1.58 3.676l-.79 1.84.92.392.78-1.837-.92-.395zm16.99.71l-1.84.786.39.92 1.83-.79-.397-.917zm-3.68 1.573l-1.84.79.39.917 1.84-.787-.4-.92zM7.73 18.01l-.787 1.838.92.394.78-1.84-.918-.392zm11.213.18l-1.84.79.39.918 1.84-.787-.396-.92zm-3.68 1.578l-1.84.787.392.92 1.84-.788-.396-.92zm-3.678 1.576l-1.84.787.393.92 1.84-.78-.393-.92z"
            );
    /**
     * Icon of Price Range, which is registered under ToolType.PercentageRetracement.
     */
    private static final Path kPriceRange =
            PathParser.createPathFromPathData(
                    "M9 4v1h11V4H9zm5.5 1l-3.387 5H14v15H9v1h11v-1h-5V10h3.113L14.5 5z"
            );
    /**
     * Icon of the Date Range descriptor in the Others group.
     */
    private static final Path kDateRange =
            PathParser.createPathFromPathData(
                    "M4 10v11h1v-5h15v3l5-3.5-5-3.5v3H5v-5H4zm21 5.5V21h1V10h-1v5.5z"
            );
    /**
     * Icon of the Date And Price Range descriptor in the Others group.
     */
    private static final Path kDateAndPriceRange =
            PathParser.createPathFromPathData(
                    "M10 4v1h9V4zm4.5 1l-3.387 5H14v5H5v-4H4v9h1v-4h9v9h-4v1h9v-1h-4v-9h4.5v3l5.5-3.5-5.5-3.5v3H15v-5h3.113zM25 15.5V20h1v-9h-1z"
            );
    /**
     * Same path data as kFibonacciRetracement, used only by the Quadrant Lines descriptor.
     */
    private static final Path kQuadrantLines =
            PathParser.createPathFromPathData(
                    "M0,15.998636 L24,15.998636 24,17.332197 0,17.332197 z M0,7.9972725 L24,7.9972725 24,9.3308334 0,9.3308334 z M0,0 L24,0 24,1.3335605 0,1.3335605 z"
            );
    /**
     * Icon of the plain Text tool. Legacy ToolType.Text resolves to that descriptor.
     */
    private static final Path kCustomText =
            PathParser.createPathFromPathData(
                    "M0,0 L41.577999,0 41.577999,6.1902375 24.224014,6.1902375 24.224014,52.456001 17.282421,52.456001 17.282421,6.1902375 0,6.1902375 z"
            );

    /**
     * Icon of the Anchored Text descriptor, the second entry in the Texts group.
     */
    private static final Path kAnchoredCustomText =
            PathParser.createPathFromPathData(
                    "M34.451504,39.16304 C33.937592,39.16304 33.519451,39.451591 33.519451,39.806259 33.519451,40.160896 33.937592,40.449417 34.451504,40.449417 34.965454,40.449417 35.383557,40.160896 35.383557,39.806259 35.383557,39.451561 34.965412,39.16304 34.451504,39.16304 z M34.451504,38.202999 C35.732571,38.202999 36.774765,38.922222 36.774765,39.806259 36.774765,40.523098 36.08934,41.131496 35.147129,41.335983 L35.147129,42.661339 36.830067,42.661339 C37.036312,42.480179 37.356453,42.363743 37.716175,42.363743 38.338455,42.363743 38.84301,42.711891 38.84301,43.141346 38.84301,43.570824 38.338497,43.919006 37.716175,43.919006 37.356453,43.919006 37.036312,43.80254 36.830067,43.62141 L35.147129,43.62141 35.147129,49.971558 C36.807305,49.818062 38.264187,49.12775 39.066452,48.106682 L38.242645,47.800476 C38.143631,47.763649 38.086434,47.689274 38.097813,47.611988 38.109238,47.534759 38.186962,47.469833 38.294705,47.447525 L40.545082,46.981888 C40.615689,46.967285 40.691941,46.97258 40.756939,46.996754 40.82185,47.020893 40.870323,47.061851 40.891567,47.110661 L41.566246,48.66354 C41.598618,48.737946 41.562748,48.818432 41.47562,48.867531 41.424828,48.896065 41.362442,48.910698 41.299679,48.910698 41.254578,48.910698 41.209179,48.903133 41.167786,48.887749 L40.295464,48.563477 C39.752678,49.276882 38.947335,49.826641 37.965794,50.269501 36.266163,51.036312 35.33411,51.467976 34.950829,52.155525 34.878876,52.284672 34.761357,52.456001 34.451504,52.456001 34.141606,52.456001 34.024128,52.284672 33.952175,52.155525 33.568936,51.467976 32.636841,51.036312 30.93721,50.269501 29.955672,49.826641 29.150326,49.276882 28.607584,48.563477 L27.735218,48.887749 C27.693783,48.903164 27.648386,48.910698 27.603327,48.910698 27.540606,48.910698 27.478178,48.896065 27.427386,48.867531 27.340218,48.818432 27.304388,48.737946 27.33676,48.66354 L28.011521,47.110661 C28.032723,47.061851 28.081198,47.020893 28.146153,46.996754 28.211066,46.97258 28.287318,46.967285 28.357964,46.981888 L30.608303,47.447525 C30.716084,47.469807 30.793812,47.534759 30.805235,47.611988 30.816572,47.689243 30.759415,47.763622 30.660361,47.800476 L29.836552,48.106682 C30.638821,49.127781 32.095658,49.818088 33.755879,49.971558 L33.755879,43.62141 32.072937,43.62141 C31.86665,43.802509 31.546509,43.919006 31.186789,43.919006 30.564465,43.919006 30.059954,43.570824 30.059954,43.141346 30.059954,42.711891 30.564423,42.363743 31.186789,42.363743 31.546551,42.363743 31.86665,42.480179 32.072937,42.661339 L33.755879,42.661339 33.755879,41.335983 C32.813668,41.131496 32.128243,40.523128 32.128243,39.806259 32.128243,38.922222 33.170437,38.202999 34.451504,38.202999 z M0,0 L41.577999,0 41.577999,6.1902375 24.224015,6.1902375 24.224015,52.456001 17.282421,52.456001 17.282421,6.1902375 0,6.1902375 z"
            );

    /**
     * Takes its path data from SvgToolHelper at class load instead of from a literal. The
     * svgToolPath field is read directly from the returned descriptor, so a null result would
     * throw NullPointerException during static initialization. That surfaces as
     * ExceptionInInitializerError, and ToolsHelper would then be unusable.
     */
    private static final Path kIconArrowUp =
            PathParser.createPathFromPathData(SvgToolHelper.getSvgToolDescriptor(SvgToolType.Arrow_Up).svgToolPath);
    /**
     * Built in the same way as kIconArrowUp, for SvgToolType.Arrow_Down, with the same class-load
     * failure behaviour.
     */
    private static final Path kIconArrowDown =
            PathParser.createPathFromPathData(SvgToolHelper.getSvgToolDescriptor(SvgToolType.Arrow_Down).svgToolPath);
    /**
     * Built in the same way, for SvgToolType.Arrow_Left.
     */
    private static final Path kIconArrowLeft =
            PathParser.createPathFromPathData(SvgToolHelper.getSvgToolDescriptor(SvgToolType.Arrow_Left).svgToolPath);
    /**
     * Built in the same way, for SvgToolType.Arrow_Right.
     */
    private static final Path kIconArrowRight =
            PathParser.createPathFromPathData(SvgToolHelper.getSvgToolDescriptor(SvgToolType.Arrow_Right).svgToolPath);


    /**
     * The one catalogue that every lookup reads. It is filled once by createGroups and is never
     * cleared or rebuilt in this class. Group order, then descriptor order within a group, decides
     * which descriptor the find methods return first. getGroups hands out this same list object.
     */
    private static ArrayList<ToolDescriptorGroup> groups = new ArrayList<>();

    static {
        // Java runs static field initializers and static blocks in source order. Every Path field
        // above, and groups itself, is therefore already assigned when createGroups reads them. If
        // this block were moved above them, the descriptors would receive null paths and
        // groups.add would throw NullPointerException.
        createGroups();
    }

    /**
     * Creates each group's descriptors, adds them to that group, and appends all ten groups to
     * groups in display order only at the end. The static block calls it once. A second call would
     * append a duplicate set of groups, but lookups would still return the first copies because
     * they stop at the first match.
     */
    private static void createGroups() {
        // Every ToolDescriptorGroup and ToolDescriptor in this method is given an empty string as
        // its second argument, and it is passed through unchanged.
        ToolDescriptorGroup group = new ToolDescriptorGroup("Lines", "");
        // Descriptors are created in one order, but the addToolDescriptor calls below set the
        // order inside the group, and that order is what callers of getGroups see.
        ToolDescriptor toolDescriptor1 = new ToolDescriptor("Trend Line", "", kTrendLine, ToolType.TrendLine, TrendLine.class);
        ToolDescriptor toolDescriptor2 = new ToolDescriptor("Trend Angle", "", kTrendAngle, ToolType.TrendAngle, TrendAngle.class);
        ToolDescriptor toolDescriptor3 = new ToolDescriptor("Trend Arrow", "", kTrendArrow, ToolType.TrendArrow, TrendArrow.class);
        ToolDescriptor toolDescriptor4 = new ToolDescriptor("Horizontal Ray", "", kHorizontalRay, ToolType.HorizontalRay, HorizontalRay.class);
        ToolDescriptor toolDescriptor5 = new ToolDescriptor("Horizontal Line", "", kHorizontalLine, ToolType.HorizontalLine, HorizontalLine.class);
        ToolDescriptor toolDescriptor6 = new ToolDescriptor("Vertical Line", "", kVerticalLine, ToolType.VerticalLine, VerticalLine.class);
        ToolDescriptor toolDescriptor7 = new ToolDescriptor("Parallel Channel", "", kParallelChannel, ToolType.ParallelChannel, ParallelChannel.class);
        group.addToolDescriptor(toolDescriptor1);
        // Added second, so the group lists Trend Arrow before Trend Angle even though Trend Angle
        // is created first. The next two calls swap Horizontal Line and Horizontal Ray in the same
        // way.
        group.addToolDescriptor(toolDescriptor3);
        group.addToolDescriptor(toolDescriptor2);
        group.addToolDescriptor(toolDescriptor5);
        group.addToolDescriptor(toolDescriptor4);
        group.addToolDescriptor(toolDescriptor6);
        group.addToolDescriptor(toolDescriptor7);

        // The locals toolDescriptor7 down to toolDescriptor3 are reused here for the regression
        // tools. The Lines group already holds references to the earlier objects, so reassigning
        // the variables leaves that group unchanged.
        ToolDescriptorGroup regressionsGroup = new ToolDescriptorGroup("Regressions", "");
        toolDescriptor7 = new ToolDescriptor("Raff Regression Channel", "", kRaffRegressionChannel, ToolType.RaffRegressionChannel, RaffRegressionChannel.class);
        toolDescriptor6 = new ToolDescriptor("Regression Channel", "", kRegressionChannel, ToolType.RegressionChannel, RegressionChannel.class);
        toolDescriptor5 = new ToolDescriptor("Regression Line", "", kRegressionLine, ToolType.RegressionLine, RegressionLine.class);
        toolDescriptor4 = new ToolDescriptor("Standard Deviation Channel", "", kStandardDeviationChannel, ToolType.StandardDeviationChannel, StandardDeviationChannel.class);
        toolDescriptor3 = new ToolDescriptor("Standard Error Channel", "", kStandardErrorChannel, ToolType.StandardErrorChannel, StandardErrorChannel.class);
        // Regression descriptors are added from toolDescriptor7 downward, so the group order is
        // Raff Regression Channel, Regression Channel, Regression Line, Standard Deviation,
        // Standard Error.
        regressionsGroup.addToolDescriptor(toolDescriptor7);
        regressionsGroup.addToolDescriptor(toolDescriptor6);
        regressionsGroup.addToolDescriptor(toolDescriptor5);
        regressionsGroup.addToolDescriptor(toolDescriptor4);
        regressionsGroup.addToolDescriptor(toolDescriptor3);

        ToolDescriptorGroup fibonacciGroup = new ToolDescriptorGroup("Fibonacci", "");
        ToolDescriptor toolDescriptorFibo1 = new ToolDescriptor("Fibonacci Retracement", "", kFibonacciRetracement, ToolType.FibonacciRetracement, FibonacciRetracement.class);
        ToolDescriptor toolDescriptorFibo2 = new ToolDescriptor("Fibonacci Arcs", "", kFibonacciArcs, ToolType.FibonacciArcs, FibonacciArcs.class);
        // The display name says Expansion, but the type key is ToolType.FibonacciExtension. Both
        // findByType(ToolType.FibonacciExtension) and createToolByType with that key resolve to
        // this descriptor and FibonacciExpansion.class.
        ToolDescriptor toolDescriptorFibo3 = new ToolDescriptor("Fibonacci Expansion", "", kFibonacciExpansion, ToolType.FibonacciExtension, FibonacciExpansion.class);
        ToolDescriptor toolDescriptorFibo4 = new ToolDescriptor("Fibonacci Targets", "", kFibonacciTargets, ToolType.FibonacciTargets, FibonacciTargets.class);
        ToolDescriptor toolDescriptorFibo5 = new ToolDescriptor("Fibonacci Time Zones", "", kFibonacciTimeZones, ToolType.FibonacciTimeZones, FibonacciTimeZones.class);
        ToolDescriptor toolDescriptorFibo6 = new ToolDescriptor("Fibonacci Fan", "", kFibonacciFan, ToolType.FibonacciFan, FibonacciFan.class);
        fibonacciGroup.addToolDescriptor(toolDescriptorFibo1);
        fibonacciGroup.addToolDescriptor(toolDescriptorFibo2);
        fibonacciGroup.addToolDescriptor(toolDescriptorFibo3);
        fibonacciGroup.addToolDescriptor(toolDescriptorFibo4);
        fibonacciGroup.addToolDescriptor(toolDescriptorFibo5);
        fibonacciGroup.addToolDescriptor(toolDescriptorFibo6);

        ToolDescriptorGroup gannGroup = new ToolDescriptorGroup("Gann", "");
        // Gann Line reuses kTrendLine as its icon; only its type and class differ from Trend Line.
        // Legacy ToolType.GanLine is mapped onto this descriptor.
        ToolDescriptor toolDescriptorGann1 = new ToolDescriptor("Gann Line", "", kTrendLine, ToolType.GannLine, GannLine.class);
        ToolDescriptor toolDescriptorGann2 = new ToolDescriptor("Gann Fan", "", kGannFan, ToolType.GannFan, GannFan.class);
        gannGroup.addToolDescriptor(toolDescriptorGann1);
        gannGroup.addToolDescriptor(toolDescriptorGann2);

        ToolDescriptorGroup elliottWavesGroup = new ToolDescriptorGroup("Elliott Waves", "");
        // The six Elliott descriptors are added in the same order they are created, e1 through e6.
        ToolDescriptor e1 = new ToolDescriptor("Elliott Impulse Wave", "", kElliottImpulseWave, ToolType.ElliottImpulseWave, ElliottImpulseWave.class);
        ToolDescriptor e2 = new ToolDescriptor("Elliott Triangle Wave", "", kElliottTriangleWave, ToolType.ElliottTriangleWave, ElliottTriangleWave.class);
        ToolDescriptor e3 = new ToolDescriptor("Elliott Triple Combo Wave", "", kElliottTripleComboWave, ToolType.ElliottTripleComboWave, ElliottTripleComboWave.class);
        ToolDescriptor e4 = new ToolDescriptor("Elliott Correction Wave", "", kElliottCorrectionWave, ToolType.ElliottCorrectionWave, ElliottCorrectionWave.class);
        ToolDescriptor e5 = new ToolDescriptor("Elliott Double Combo Wave", "", kElliottDoubleComboWave, ToolType.ElliottDoubleComboWave, ElliottDoubleComboWave.class);
        ToolDescriptor e6 = new ToolDescriptor("Elliott Custom Wave", "", kElliottCustomWave, ToolType.ElliottCustomWave, ElliottCustomWave.class);
        elliottWavesGroup.addToolDescriptor(e1);
        elliottWavesGroup.addToolDescriptor(e2);
        elliottWavesGroup.addToolDescriptor(e3);
        elliottWavesGroup.addToolDescriptor(e4);
        elliottWavesGroup.addToolDescriptor(e5);
        elliottWavesGroup.addToolDescriptor(e6);

        ToolDescriptorGroup harmonicPatternsGroup = new ToolDescriptorGroup("Harmonic Patterns", "");
        ToolDescriptor h1 = new ToolDescriptor("XABCD Pattern", "", kXABCDPattern, ToolType.XABCDPattern, XABCDPattern.class);
        ToolDescriptor h2 = new ToolDescriptor("ABCD Pattern", "", kABCDPattern, ToolType.ABCDPattern, ABCDPattern.class);
        ToolDescriptor h3 = new ToolDescriptor("Three Drivers Pattern", "", kThreeDriversPattern, ToolType.ThreeDriversPattern, ThreeDriversPattern.class);
        ToolDescriptor h4 = new ToolDescriptor("Head & Shoulders", "", kHeadAndShouldersPattern, ToolType.HeadAndShouldersPattern, HeadAndShouldersPattern.class);
        ToolDescriptor h5 = new ToolDescriptor("Triangle Pattern", "", kTrianglePattern, ToolType.TrianglePattern, TrianglePattern.class);
        harmonicPatternsGroup.addToolDescriptor(h1);
        harmonicPatternsGroup.addToolDescriptor(h2);
        harmonicPatternsGroup.addToolDescriptor(h3);
        harmonicPatternsGroup.addToolDescriptor(h4);
        harmonicPatternsGroup.addToolDescriptor(h5);

        ToolDescriptorGroup textsGroup = new ToolDescriptorGroup("Texts", "");
        // Plain Text is the target of the legacy ToolType.Text mapping in
        // oldToolTypeToNewToolType.
        ToolDescriptor t1 = new ToolDescriptor("Text", "", kCustomText, ToolType.TextTool, TextTool.class);
        ToolDescriptor t2 = new ToolDescriptor("Anchored Text", "", kAnchoredCustomText, ToolType.AnchoredTextTool, AnchoredTextTool.class);
        textsGroup.addToolDescriptor(t1);
        textsGroup.addToolDescriptor(t2);

        ToolDescriptorGroup objectsGroup = new ToolDescriptorGroup("Objects", "");
        // Ellipse, Rectangle and Triangle in this group are the targets of the legacy Ellipse,
        // Rectangle and Triangle mappings.
        ToolDescriptor z1 = new ToolDescriptor("Ellipse", "", kEllipse, ToolType.EllipseTool, EllipseTool.class);
        ToolDescriptor z2 = new ToolDescriptor("Rectangle", "", kRectangle, ToolType.RectangleTool, RectangleTool.class);
        ToolDescriptor z3 = new ToolDescriptor("Rotate Rectangle", "", kRotateRectangle, ToolType.RotateRectangleTool, RotateRectangleTool.class);
        // Segment is the third descriptor to share the kTrendLine Path.
        ToolDescriptor z4 = new ToolDescriptor("Segment", "", kTrendLine, ToolType.SegmentTool, SegmentTool.class);
        ToolDescriptor z5 = new ToolDescriptor("Curve", "", kCurve, ToolType.CurveTool, CurveTool.class);
        ToolDescriptor z6 = new ToolDescriptor("Double Curve", "", kDoubleCurve, ToolType.DoubleCurveTool, DoubleCurveTool.class);
        ToolDescriptor z7 = new ToolDescriptor("Triangle", "", kTriangle, ToolType.TriangleTool, TriangleTool.class);
        // The object arrows use their own ToolType constants, ArrowUp and ArrowDown. findByType
        // finds them directly, unlike the Icons group arrows, which share ToolType.SvgTool.
        ToolDescriptor z8 = new ToolDescriptor("Arrow Up", "", kArrowUp, ToolType.ArrowUp, ArrowUp.class);
        ToolDescriptor z9 = new ToolDescriptor("Arrow Down", "", kArrowDown, ToolType.ArrowDown, ArrowDown.class);
        objectsGroup.addToolDescriptor(z1);
        objectsGroup.addToolDescriptor(z2);
        objectsGroup.addToolDescriptor(z3);
        objectsGroup.addToolDescriptor(z4);
        objectsGroup.addToolDescriptor(z5);
        objectsGroup.addToolDescriptor(z6);
        objectsGroup.addToolDescriptor(z7);
        objectsGroup.addToolDescriptor(z8);
        objectsGroup.addToolDescriptor(z9);

        ToolDescriptorGroup othersGroup = new ToolDescriptorGroup("Others", "");
        ToolDescriptor v1 = new ToolDescriptor("Cycle Lines", "", kCycleLines, ToolType.CycleLines, CycleLines.class);
        // Registered under ToolType.PercentageRetracement. A lookup or creation with that type
        // yields this descriptor and PriceRange.class.
        ToolDescriptor v2 = new ToolDescriptor("Price Range", "", kPriceRange, ToolType.PercentageRetracement, PriceRange.class);
        ToolDescriptor v3 = new ToolDescriptor("Date Range", "", kDateRange, ToolType.DateRange, DateRange.class);
        ToolDescriptor v4 = new ToolDescriptor("Date And Price Range", "", kDateAndPriceRange, ToolType.DateAndPriceRange, DateAndPriceRange.class);
        ToolDescriptor v5 = new ToolDescriptor("Quadrant Lines", "", kQuadrantLines, ToolType.QuadrantLines, QuadrantLines.class);
        ToolDescriptor v6 = new ToolDescriptor("Andrew's Pitchfork", "", kAndrewsPitchfork, ToolType.AndrewsPitchfork, AndrewsPitchfork.class);
        othersGroup.addToolDescriptor(v1);
        othersGroup.addToolDescriptor(v2);
        othersGroup.addToolDescriptor(v3);
        othersGroup.addToolDescriptor(v4);
        othersGroup.addToolDescriptor(v5);
        othersGroup.addToolDescriptor(v6);

        ToolDescriptorGroup iconsGroup = new ToolDescriptorGroup("Icons", "");
        // All nine icon descriptors share ToolType.SvgTool and SvgTool.class, and only the extra
        // SvgToolType argument tells them apart. findByType(ToolType.SvgTool) and
        // findByClass(SvgTool.class) both return this first entry, Arrow Up. Only the two-argument
        // findByType reaches the other eight.
        ToolDescriptor i1 = new ToolDescriptor("Arrow Up", "", kIconArrowUp, ToolType.SvgTool, SvgTool.class, SvgToolType.Arrow_Up);
        ToolDescriptor i2 = new ToolDescriptor("Arrow Down", "", kIconArrowDown, ToolType.SvgTool, SvgTool.class, SvgToolType.Arrow_Down);
        ToolDescriptor i3 = new ToolDescriptor("Arrow Left", "", kIconArrowLeft, ToolType.SvgTool, SvgTool.class, SvgToolType.Arrow_Left);
        ToolDescriptor i4 = new ToolDescriptor("Arrow Right", "", kIconArrowRight, ToolType.SvgTool, SvgTool.class, SvgToolType.Arrow_Right);
        // Pencil through Star parse their path data inline instead of from a static field. Each is
        // still parsed only once, because createGroups runs once, and a null SvgToolHelper result
        // here would fail class initialization in the same way as the kIcon fields.
        ToolDescriptor i5 = new ToolDescriptor("Pencil", "", PathParser.createPathFromPathData(SvgToolHelper.getSvgToolDescriptor(SvgToolType.Pencil).svgToolPath), ToolType.SvgTool, SvgTool.class, SvgToolType.Pencil);
        ToolDescriptor i6 = new ToolDescriptor("Pencil 2", "", PathParser.createPathFromPathData(SvgToolHelper.getSvgToolDescriptor(SvgToolType.Pencil2).svgToolPath), ToolType.SvgTool, SvgTool.class, SvgToolType.Pencil2);
        ToolDescriptor i7 = new ToolDescriptor("Spades", "", PathParser.createPathFromPathData(SvgToolHelper.getSvgToolDescriptor(SvgToolType.Icon_Spades).svgToolPath), ToolType.SvgTool, SvgTool.class, SvgToolType.Icon_Spades);
        ToolDescriptor i8 = new ToolDescriptor("Clubs", "", PathParser.createPathFromPathData(SvgToolHelper.getSvgToolDescriptor(SvgToolType.Icon_Clubs).svgToolPath), ToolType.SvgTool, SvgTool.class, SvgToolType.Icon_Clubs);
        // Named Star but keyed by SvgToolType.Icon_Star_Empty. Lookups must pass that constant.
        ToolDescriptor i9 = new ToolDescriptor("Star", "", PathParser.createPathFromPathData(SvgToolHelper.getSvgToolDescriptor(SvgToolType.Icon_Star_Empty).svgToolPath), ToolType.SvgTool, SvgTool.class, SvgToolType.Icon_Star_Empty);
        iconsGroup.addToolDescriptor(i1);
        iconsGroup.addToolDescriptor(i2);
        iconsGroup.addToolDescriptor(i3);
        iconsGroup.addToolDescriptor(i4);
        iconsGroup.addToolDescriptor(i5);
        iconsGroup.addToolDescriptor(i6);
        iconsGroup.addToolDescriptor(i7);
        iconsGroup.addToolDescriptor(i8);
        iconsGroup.addToolDescriptor(i9);

        // This order is both the order getGroups exposes and the order every find method searches:
        // Lines first, Icons last.
        groups.add(group);
        groups.add(regressionsGroup);
        groups.add(fibonacciGroup);
        groups.add(gannGroup);
        groups.add(elliottWavesGroup);
        groups.add(harmonicPatternsGroup);
        groups.add(textsGroup);
        groups.add(objectsGroup);
        groups.add(othersGroup);
        groups.add(iconsGroup);
    }

    /**
     * Returns the live list itself. Adding, removing or reordering through it changes what
     * findByClass, findByType and createToolByType see afterwards.
     */
    public static ArrayList<ToolDescriptorGroup> getGroups() {
        return groups;
    }

    /**
     * Scans every descriptor in group order and compares classes with ==, so only an exact class
     * match counts. A subclass of a registered tool class gives null. For SvgTool.class, the one
     * class registered nine times, the first icon, Arrow Up, is returned.
     */
    public static ToolDescriptor findByClass(Class<?> toolClass) {
        for (ToolDescriptorGroup group : groups) {
            for (ToolDescriptor toolDescriptor : group.getList()) {
                if (toolDescriptor instanceof ToolDescriptor) {
                    ToolDescriptor descriptor = toolDescriptor;
                    if (descriptor.getRegisteredClass() == toolClass)
                        return descriptor;
                }
            }
        }

        // Reached when no descriptor has this class; callers get null rather than an exception.
        return null;
    }

    /**
     * Returns the first descriptor whose type matches. Each ToolType registered here appears once
     * except SvgTool, so the result is unique for all other types. For ToolType.SvgTool it is
     * always the Arrow Up icon, whichever icon was meant.
     */
    public static ToolDescriptor findByType(ToolType type) {
        for (ToolDescriptorGroup group : groups) {
            for (ToolDescriptor toolDescriptor : group.getList()) {
                ToolDescriptor descriptor = toolDescriptor;
                if (descriptor.getToolType() == type)
                    return descriptor;
            }
        }

        // Reached for any type with no descriptor, including the legacy constants that
        // oldToolTypeToNewToolType handles.
        return null;
    }

    /**
     * For any type other than SvgTool, the svg argument is ignored and the result equals
     * findByType(type). For SvgTool, each SvgTool descriptor is checked against svg in order. For
     * example, (SvgTool, Pencil2) passes over the Arrow Up, Down, Left, Right and Pencil icons and
     * returns the sixth icon.
     */
    public static ToolDescriptor findByType(ToolType type, SvgToolType svg) {
        for (ToolDescriptorGroup group : groups) {
            for (ToolDescriptor toolDescriptor : group.getList()) {
                ToolDescriptor descriptor = toolDescriptor;
                if (descriptor.getToolType() == type) {
                    // This test is on the argument, not the descriptor. Because the first matching
                    // type returns at once for non-icon types, the svg comparison only ever runs
                    // for ToolType.SvgTool.
                    if (type != ToolType.SvgTool)
                        return descriptor;
                    else if (descriptor.getSvgType() == svg)
                        return descriptor;
                }
            }
        }
        // Returned when no type matches, or when the type is SvgTool and no icon descriptor
        // carries the requested svg value.
        return null;
    }

    /**
     * Accepts a type that may be a retired constant, maps it first, and then behaves exactly like
     * createToolByType. For example, ToolType.GanLine becomes ToolType.GannLine and yields an
     * instance from the Gann Line descriptor. A type with no mapping passes through unchanged.
     */
    public static AbstractTool createToolByOldType(ToolType type, String symbol, int graphId) {
        type = oldToolTypeToNewToolType(type);
        return createToolByType(type, symbol, graphId);
    }

    /**
     * Maps six legacy constants onto types that have descriptors in the catalogue; any other value
     * is returned as is. A switch on a null enum throws NullPointerException, so
     * createToolByOldType with a null type throws instead of returning null.
     */
    private static ToolType oldToolTypeToNewToolType(ToolType oldtype) {
        switch (oldtype) {
            // Legacy ArrowLine resolves to the Trend Arrow descriptor in the Lines group.
            case ArrowLine:
                return ToolType.TrendArrow;
            case Rectangle:
                return ToolType.RectangleTool;
            case Triangle:
                return ToolType.TriangleTool;
            case Ellipse:
                return ToolType.EllipseTool;
            // The legacy constant is spelled GanLine, with one n; it maps to ToolType.GannLine.
            case GanLine:
                return ToolType.GannLine;
            // Legacy Text resolves to the plain Text descriptor, not to Anchored Text.
            case Text:
                return ToolType.TextTool;
        }
        // The switch has no default branch, so every unmatched constant falls through to this
        // return unchanged.
        return oldtype;
    }

    /**
     * Delegates creation to the descriptor that findByType finds, passing symbol and graphId
     * through unchanged. Returns null when no descriptor has this type, which includes the raw
     * legacy constants; createToolByOldType handles those. For ToolType.SvgTool the instance
     * always comes from the Arrow Up icon descriptor.
     */
    public static AbstractTool createToolByType(ToolType type, String symbol, int graphId) {
        ToolDescriptor descriptor = findByType(type);
        if (descriptor != null)
            return descriptor.createToolInstance(symbol, graphId);
        // A null result means the type is not registered; no tool is created and nothing is
        // thrown.
        return null;
    }
}
