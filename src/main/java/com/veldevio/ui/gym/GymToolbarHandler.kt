/*
 * Builds the chart toolbar for a GymChartView. It has one ActionItem per toolbar button, plus
 * twelve chart-type items that appear only in a popup menu. createToolBarActions must run before
 * any item field is read: it resets the ToolBar, creates every item with its icon and click
 * listener, then adds eleven of them to the toolbar in display order. Each listener looks up
 * chartView.selectedGraphView when it is clicked, so an action applies to whichever graph is
 * selected at that moment. Panel buttons build a fresh view per click and route showing and
 * closing through the shared goBack and showContainer lambdas in the companion object.
 */
package com.veldevio.ui.gym

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import com.pridevia.localization.Localizer
import com.pridevia.tradeinterceptormobile.MainHost
import com.pridevia.tradeinterceptormobile.R
import com.pridevia.tradeinterceptormobile.chart.ChartType
import com.pridevia.tradeinterceptormobile.svg.PathHelper
import com.pridevia.tradeinterceptormobile.views.GraphObjectsView
import com.pridevia.tradeinterceptormobile.views.IndicatorsView
import com.pridevia.tradeinterceptormobile.views.TemplatesView
import com.pridevia.tradeinterceptormobile.views.ThemesView
import com.pridevia.tradeinterceptormobile.views.ToolsView
import com.veldevio.components.ActionItem
import com.veldevio.components.Popup
import com.veldevio.components.ToolBar

/**
 * Wraps the ToolBar it fills. The item fields are public and nullable, so they can be read from
 * outside, and they stay null until createToolBarActions assigns them.
 */
class GymToolbarHandler(private val toolbar:ToolBar) {

    /**
     * Toolbar buttons. Listeners reach sibling items through these fields with ?. at click time,
     * so aiCross can switch off aiPipMeasure even though aiPipMeasure is created after it.
     */
    var aiInfo:ActionItem? = null
    var aiCross:ActionItem? = null
    var aiPipMeasure:ActionItem? = null
    var aiChartType:ActionItem? = null
    var aiMagnet:ActionItem? = null
    var aiTools:ActionItem? = null
    var aiToolsList:ActionItem? = null
    var aiChartTemplates:ActionItem? = null
    var aiIndicators:ActionItem? = null
    var aiShare:ActionItem? = null
    var aiTheme:ActionItem? = null

    /**
     * Chart-type menu entries. None of them is added to the toolbar; they go only into the popup
     * that aiChartType builds on each click.
     */
    var aiCandles:ActionItem? = null
    var aiBars:ActionItem? = null
    var aiLine:ActionItem? = null
    var aiHighLow:ActionItem? = null
    var aiHighLowClose:ActionItem? = null
    var aiHeikinAshi:ActionItem? = null
    var aiMountain:ActionItem? = null
    var aiCandleVolume:ActionItem? = null
    var aiEquiVolume:ActionItem? = null
    var aiRenko:ActionItem? = null
    var aiPointAndFigure:ActionItem? = null
    var aiKagi:ActionItem? = null

    var aiThreeChartsH:ActionItem? = null
    var aiTwoChartsV:ActionItem? = null
    var aiTwoChartsH:ActionItem? = null
    var aiFourCharts:ActionItem? = null
    var aiOneChart:ActionItem? = null
    var aiRow2x3:ActionItem? = null
    var aiRow3x2:ActionItem? = null
    var aiRow2_1x3H:ActionItem? = null
    var aiRow2_1x2H:ActionItem? = null
    var aiRow2_1x3V:ActionItem? = null
    var aiRow2_1x2V:ActionItem? = null
    var aiLinker:ActionItem? = null
    var aiSettings:ActionItem? = null
    var aiAlarms:ActionItem? = null
    var aiAddToWatchlist:ActionItem? = null

    /**
     * Companion members are shared by every GymToolbarHandler instance, so assigning these lambdas
     * once affects all toolbars. Until they are replaced, both are empty lambdas and calling them
     * does nothing.
     */
    companion object {

        /**
         * A var which will be used to hold a lambda to show the new view and hide the old one.
         */
        var goBack:(View) -> Unit = { }

        /**
         * Lambda which shows the properties view container
         */
        var showContainer: (View) -> Unit = { }

        var gymStarted = false
    }

    interface ShowView {
        fun show(view: View, onShow: () -> Unit)
    }

    /**
     * Each call creates new ActionItem objects and overwrites every field assigned below, so code
     * holding an item from an earlier call keeps the old object. The context parameter is used
     * only for ToolsView; the other panels are built with MainHost.getInstance() instead.
     */
    fun createToolBarActions(context: Context, resources: Resources, chartView: GymChartView) {
        // Runs before any item is built, so the items appended at the end of this method are added
        // to a toolbar that has just been reset.
        toolbar.reset()

        //Show information of the current chart
        aiInfo = ActionItem().apply {
            // The initial highlight mirrors the graph selected when the item is created; later
            // clicks re-read the current selection.
            setActive(chartView.selectedGraphView.isDrawInfo)
            setIcon(resources.getDrawable(R.drawable.chart_info))
            setOnClickListener {
                // Flips the flag on the currently selected graph and sets the highlight from the
                // new value. For example, isDrawInfo false becomes true and the button turns
                // active.
                val graphView = chartView.selectedGraphView
                val drawInfo = !graphView.isDrawInfo
                graphView.isDrawInfo = drawInfo
                aiInfo?.setActive(drawInfo)
            }
        }

        //Crosshair
        aiCross = ActionItem().apply {
            setIcon(resources.getDrawable(R.drawable.chart_cross))
            setActive(false)
            setOnClickListener {
                val graphView = chartView.selectedGraphView
                // Clicks before the graph is ready are ignored, leaving both the crosshair flag
                // and the button highlight unchanged.
                if (!graphView.isReady) {
                    return@setOnClickListener
                }

                // Crosshair and pip measure exclude each other. Tool drawing is switched off and
                // pip measure is cleared, on both the graph and its button, before the crosshair
                // flag is flipped.
                chartView.ensureToolsDrawingOFF()
                graphView.isPipMeasureActive = false
                aiPipMeasure?.setActive(false)
                graphView.isCrossHairActive = !graphView.isCrossHairActive
                // setActive here resolves to the apply receiver, which is this crosshair item.
                // invalidate() redraws so the change shows at once.
                setActive(graphView.isCrossHairActive)
                graphView.invalidate()
            }
        }

        //Pip measure
        aiPipMeasure = ActionItem().apply {
            setIcon(resources.getDrawable(R.drawable.chart_pipmeasure))
            setActive(false)

            setOnClickListener {
                val graphView = chartView.selectedGraphView
                if (!graphView.isReady) {
                    return@setOnClickListener
                }

                // Mirrors the crosshair handler: turning pip measure on or off first clears the
                // crosshair and its button, so after any click on either button at most one of the
                // two modes is active.
                chartView.ensureToolsDrawingOFF()
                graphView.isCrossHairActive = false
                aiCross?.setActive(false)
                graphView.isPipMeasureActive = !graphView.isPipMeasureActive
                setActive(graphView.isPipMeasureActive)
                graphView.invalidate()
            }
        }


        // Icon edge length in dp. Each chart-type icon is rendered to a square bitmap whose width
        // and height are both MainHost.getDIPSize(baseSize) truncated to Int.
        val baseSize = 30f

        aiCandles = ActionItem().apply {
            setTextGravity(Gravity.CENTER_VERTICAL)
            setTitle(Localizer.getValue("CHART_CANDLESTICKS", "Candlesticks"))

            // PathHelper renders the SVG path data into a bitmap of the given width and height.
            // Every chart-type item below repeats this call shape, changing only the path data.
            val bitmap = PathHelper.createBitmap(
                "M16 3v3h-2v12h2v5h1v-5h2V6h-2V3h-1zM9 4v5H7v11h2v3h1v-3h2V9h-2V4H9zm-1 6h3v9H8v-9z",
                MainHost.getDIPSize(baseSize).toInt(),
                MainHost.getDIPSize(baseSize).toInt(),
                MainHost.getInstance().resources,
                5,
                -1
            )

            setIcon(BitmapDrawable(resources, bitmap))
            setOnClickListener {
                val graphView = chartView.selectedGraphView
                // Switches the selected graph's chart type, then schedules a redraw with
                // postInvalidate, which unlike invalidate() may be called from any thread. The
                // item's own parent is then cast to PopupWindow to close the menu, so this item
                // must only be shown inside a popup.
                graphView.setChartItemType(ChartType.CANDLE, true)
                graphView.postInvalidate()
                (parent as PopupWindow).dismiss()
            }
        }

        aiBars = ActionItem().apply {
            setTextGravity(Gravity.CENTER_VERTICAL)
            setTitle(Localizer.getValue("CHART_BAR_CHART", "Bar Chart"))

            val bitmap = PathHelper.createBitmap(
                "M16 4v7h-3v2h3v7h2v-2h3v-2h-3V4h-2zM7 6v12H4v2h3v2h2V10h3V8H9V6H7z",
                MainHost.getDIPSize(baseSize).toInt(),
                MainHost.getDIPSize(baseSize).toInt(),
                MainHost.getInstance().resources,
                5,
                -1
            )

            setIcon(BitmapDrawable(resources, bitmap))
            setOnClickListener {
                val graphView = chartView.selectedGraphView
                // Same flow as the candlestick item: set the type on the graph selected now,
                // schedule a redraw, then close the menu through this item's own popup parent.
                graphView.setChartItemType(ChartType.BAR, true)
                graphView.postInvalidate()
                (parent as PopupWindow).dismiss()
            }
        }

        aiLine = ActionItem().apply {
            setTextGravity(Gravity.CENTER_VERTICAL)
            setTitle(Localizer.getValue("CHART_LINE_CHART", "Line Chart"))

            val bitmap = PathHelper.createBitmap(
                "M3.5027471,8.217123 C3.4355896,8.3321934 3.3700454,8.4445 3.30616,8.5539646 L3.30281,8.5597048 3.2638364,8.626483 C3.110641,8.8889751 2.9695418,9.1307411 2.8401747,9.3524046 L2.783565,9.4494028 2.7772057,9.4602985 2.7276297,9.5452442 2.6548772,9.6699018 C2.596014,9.7707605 2.5400383,9.8666716 2.4869049,9.9577131 L2.4339983,10.048366 2.4101527,10.089224 C2.3658903,10.165066 2.3235369,10.237636 2.2831376,10.306857 L2.2488844,10.365548 2.2018425,10.446152 C2.0550256,10.697715 1.9419079,10.891536 1.8605385,11.030958 L1.8329172,11.078285 1.8294337,11.084254 1.8279638,11.086773 1.8276038,11.08739 1.8270278,11.088377 1.8015026,11.132113 C1.7927415,11.147124 1.7845316,11.161192 1.7768786,11.174305 L1.771009,11.184361 1.7517838,11.217303 C1.7387201,11.239687 1.728157,11.257787 1.720049,11.271679 L1.7178547,11.275439 1.7121383,11.285233 C1.6966048,11.31185 1.6955626,11.313635 1.709723,11.289372 L1.7178547,11.275439 1.7231919,11.266294 C1.7317126,11.251695 1.7425292,11.233161 1.7555962,11.210772 L1.771009,11.184361 1.7732607,11.180504 C1.7810485,11.16716 1.7894673,11.152735 1.7985226,11.137218 L1.8270278,11.088377 1.8279638,11.086773 1.8329172,11.078285 1.8606381,11.030787 C1.9481838,10.880783 2.0702789,10.671579 2.2240109,10.408168 L2.2488844,10.365548 2.2668333,10.334794 C2.3115432,10.258185 2.3590271,10.176825 2.4093301,10.090633 L2.4339983,10.048366 2.477973,9.9730177 C2.5472133,9.8543787 2.6206977,9.728467 2.6982727,9.5955458 L2.7276297,9.5452442 2.7453432,9.5148935 2.783565,9.4494028 2.8588316,9.3204374 C2.9694462,9.1309052 3.0871508,8.929225 3.2115815,8.7160196 L3.30281,8.5597048 3.3810067,8.4257183 C3.4208231,8.3574953 3.4614015,8.2879667 3.5027471,8.217123 z M13.779189,0 L15,1.5666374 12.715487,6.782877 10.049793,6.782877 5.8619504,15 3.5027471,10.04413 1.0662775,14.21889 0,12.391881 2.5111606,8.0891438 3.5027471,6.2621365 5.8619504,11.218007 9.3646975,4.1747565 11.953124,4.1747565 z",
                MainHost.getDIPSize(baseSize).toInt(),
                MainHost.getDIPSize(baseSize).toInt(),
                MainHost.getInstance().resources,
                5,
                -1
            )

            setIcon(BitmapDrawable(resources, bitmap))
            setOnClickListener {
                val graphView = chartView.selectedGraphView
                graphView.setChartItemType(ChartType.LINE, true)
                graphView.postInvalidate()
                (parent as PopupWindow).dismiss()
            }
        }

        aiHighLow = ActionItem().apply {
            setTextGravity(Gravity.CENTER_VERTICAL)
            setTitle(Localizer.getValue("CHART_HL", "High Low Chart"))

            val bitmap = PathHelper.createBitmap(
                "M16 4v7h-3v2h3v7h2v-2h3v-2h-3V4h-2zM7 6v12H4v2h3v2h2V10h3V8H9V6H7z",
                MainHost.getDIPSize(baseSize).toInt(),
                MainHost.getDIPSize(baseSize).toInt(),
                MainHost.getInstance().resources,
                5,
                -1
            )

            setIcon(BitmapDrawable(resources, bitmap))
            setOnClickListener {
                val graphView = chartView.selectedGraphView
                // Unlike the three items above, this one closes the menu through aiCandles' parent
                // rather than its own. That relies on aiCandles being in the same popup, which
                // aiChartType arranges by adding all twelve items to one Popup.
                graphView.setChartItemType(ChartType.HL, true)
                graphView.postInvalidate()
                (aiCandles?.parent as PopupWindow).dismiss()
            }
        }

        aiHighLowClose = ActionItem().apply {
            setTextGravity(Gravity.CENTER_VERTICAL)
            setTitle(Localizer.getValue("CHART_HLC", "HLC Chart"))

            val bitmap = PathHelper.createBitmap(
                "M16 4v7h-3v2h3v7h2v-2h3v-2h-3V4h-2zM7 6v12H4v2h3v2h2V10h3V8H9V6H7z",
                MainHost.getDIPSize(baseSize).toInt(),
                MainHost.getDIPSize(baseSize).toInt(),
                MainHost.getInstance().resources,
                5,
                -1
            )

            setIcon(BitmapDrawable(resources, bitmap))
            setOnClickListener {
                val graphView = chartView.selectedGraphView
                graphView.setChartItemType(ChartType.HLC, true)
                graphView.postInvalidate()
                (aiCandles?.parent as PopupWindow).dismiss()
            }
        }

        aiHeikinAshi = ActionItem().apply {
            setTextGravity(Gravity.CENTER_VERTICAL)
            setTitle(Localizer.getValue("CHART_HEIKIN_ASHI", "Heikin Ashi"))

            val bitmap = PathHelper.createBitmap(
                "M16 3v3h-2v12h2v5h1v-5h2V6h-2V3h-1zM9 4v5H7v11h2v3h1v-3h2V9h-2V4H9z",
                MainHost.getDIPSize(baseSize).toInt(),
                MainHost.getDIPSize(baseSize).toInt(),
                MainHost.getInstance().resources,
                5,
                -1
            )

            setIcon(BitmapDrawable(resources, bitmap))
            setOnClickListener {
                val graphView = chartView.selectedGraphView
                graphView.setChartItemType(ChartType.HEIKINASHI, true)
                // From here on the cast uses as?, so if aiCandles has no PopupWindow parent the
                // dismiss is skipped rather than the cast throwing.
                graphView.postInvalidate()
                (aiCandles?.parent as? PopupWindow)?.dismiss()
            }
        }

        aiMountain = ActionItem().apply {
            setTextGravity(Gravity.CENTER_VERTICAL)
            setTitle(Localizer.getValue("CHART_MOUNTAIN", "Mountain"))

            val bitmap = PathHelper.createBitmap(
                "M3.6168388,14.873537 L3.6100859,14.887448 C3.5325188,15.047215 3.5406322,15.030502 3.614813,14.87771 z M0.0065935386,10.458944 L0,10.468211 0,10.464504 z M5.7694992,10.439663 L5.6806253,10.62272 C5.5317186,10.929426 5.3918194,11.217579 5.2605704,11.487915 L5.231027,11.548767 5.3063892,11.393538 C5.4280309,11.14299 5.5518688,10.887919 5.6764387,10.631341 z M3.5033313,8.4843312 L5.2310256,11.548764 5.2155928,11.580552 C4.4778232,13.100147 3.8361749,14.421764 3.6270718,14.85246 L3.6168388,14.873537 0,14.873537 0,10.468211 1.0661198,12.010819 z M15,1.3201146 L15,14.873537 3.61684,14.873537 3.6230484,14.86075 C3.7872099,14.522625 4.2626742,13.543303 5.1828565,11.647985 L5.231027,11.548767 5.8636598,12.670876 10.051255,5.7291489 12.716555,5.7291489 z M13.782676,0 L15,1.3201146 11.496668,4.7353554 9.136341,4.9578462 5.8636598,10.575749 5.7694992,10.439664 5.7710527,10.436463 C5.8015579,10.373632 5.832426,10.310053 5.8636598,10.24572 L5.7694992,10.439663 3.6545362,7.3830004 0.0065935386,10.458944 2.588416,6.8304811 3.5776524,5.2878747 5.9379801,9.4744177 9.3669919,3.5264859 11.955408,3.5264859 z",
                MainHost.getDIPSize(baseSize).toInt(),
                MainHost.getDIPSize(baseSize).toInt(),
                MainHost.getInstance().resources,
                5,
                -1
            )

            setIcon(BitmapDrawable(resources, bitmap))
            setOnClickListener {
                val graphView = chartView.selectedGraphView
                graphView.setChartItemType(ChartType.MOUNTAIN, true)
                graphView.postInvalidate()

                (aiCandles?.parent as? PopupWindow)?.dismiss()
            }
        }

        aiCandleVolume = ActionItem().apply {
            setTextGravity(Gravity.CENTER_VERTICAL)
            setTitle(Localizer.getValue("CHART_CANDLEVOLUME", "Candlevolume"))

            val bitmap = PathHelper.createBitmap(
                "M16 3v3h-2v12h2v5h1v-5h2V6h-2V3h-1zM9 4v5H7v11h2v3h1v-3h2V9h-2V4H9zm-1 6h3v9H8v-9z",
                MainHost.getDIPSize(baseSize).toInt(),
                MainHost.getDIPSize(baseSize).toInt(),
                MainHost.getInstance().resources,
                5,
                -1
            )

            setIcon(BitmapDrawable(resources, bitmap))
            setOnClickListener {
                val graphView = chartView.selectedGraphView
                // Only the ChartType value and the icon differ from the other menu entries; the
                // dismissal goes through aiCandles' popup as in the items above.
                graphView.setChartItemType(ChartType.CANDLE_VOLUME, true)
                graphView.postInvalidate()

                (aiCandles?.parent as? PopupWindow)?.dismiss()
            }
        }

        aiEquiVolume = ActionItem().apply {
            setTextGravity(Gravity.CENTER_VERTICAL)
            setTitle(Localizer.getValue("CHART_EQUIVOLUME", "Equivolume"))

            val bitmap = PathHelper.createBitmap(
                "M8.5627527,6.0123968 L10.1417,6.0123968 10.1417,15 8.5627527,15 z M11.295547,1.1157026 L15,1.1157026 15,9.7314043 11.295547,9.7314043 z M0,0 L7.530364,0 7.530364,11.033057 0,11.033057 z",
                MainHost.getDIPSize(baseSize).toInt(),
                MainHost.getDIPSize(baseSize).toInt(),
                MainHost.getInstance().resources,
                5,
                -1
            )

            setIcon(BitmapDrawable(resources, bitmap))
            setOnClickListener {
                val graphView = chartView.selectedGraphView
                graphView.setChartItemType(ChartType.EQUI_VOLUME, true)
                graphView.postInvalidate()

                (aiCandles?.parent as? PopupWindow)?.dismiss()
            }
        }

        aiRenko = ActionItem().apply {
            setTextGravity(Gravity.CENTER_VERTICAL)
            setTitle(Localizer.getValue("CHART_RENKO", "Renko"))

            val bitmap = PathHelper.createBitmap(
                "M10.457143,7.7837834 L15,7.7837834 15,14.999999 10.457143,14.999999 z M0,7.7837834 L4.5428572,7.7837834 4.5428572,14.999999 0,14.999999 z M5.2285714,0 L9.7714291,0 9.7714291,7.2162161 5.2285714,7.2162161 z",
                MainHost.getDIPSize(baseSize).toInt(),
                MainHost.getDIPSize(baseSize).toInt(),
                MainHost.getInstance().resources,
                5,
                -1
            )

            setIcon(BitmapDrawable(resources, bitmap))
            setOnClickListener {
                val graphView = chartView.selectedGraphView
                graphView.setChartItemType(ChartType.RENKO, true)
                graphView.postInvalidate()

                (aiCandles?.parent as? PopupWindow)?.dismiss()
            }
        }

        aiPointAndFigure = ActionItem().apply {
            setTextGravity(Gravity.CENTER_VERTICAL)
            setTitle(Localizer.getValue("CHART_POINT_AND_FIGURE", "Point And Figure"))

            val bitmap = PathHelper.createBitmap(
                "M4 4v1h1v1h1v1H5v1H4v1h2V8h1v1h2V8H8V7H7V6h1V5h1V4H7v1H6V4H4zm12 0v1h1v1h1v1h-1v1h-1v1h2V8h1v1h2V8h-1V7h-1V6h1V5h1V4h-2v1h-1V4h-2zM4 10v1h1v1h1v1H5v1H4v1h2v-1h1v1h2v-1H8v-1H7v-1h1v-1h1v-1H7v1H6v-1H4zm7 0v1h-1v3h1v1h3v-1h1v-3h-1v-1h-3zm5 0v1h1v1h1v1h-1v1h-1v1h2v-1h1v1h2v-1h-1v-1h-1v-1h1v-1h1v-1h-2v1h-1v-1h-2zm-4 1h1v1h1v1h-1v1h-1v-1h-1v-1h1v-1zm-8 5v1h1v1h1v1H5v1H4v1h2v-1h1v1h2v-1H8v-1H7v-1h1v-1h1v-1H7v1H6v-1H4z",
                MainHost.getDIPSize(baseSize).toInt(),
                MainHost.getDIPSize(baseSize).toInt(),
                MainHost.getInstance().resources,
                5,
                -1
            )

            setIcon(BitmapDrawable(resources, bitmap))
            setOnClickListener {
                val graphView = chartView.selectedGraphView
                graphView.setChartItemType(ChartType.POINT_AND_FIGURE, true)
                graphView.postInvalidate()

                (aiCandles?.parent as? PopupWindow)?.dismiss()
            }
        }

        aiKagi = ActionItem().apply {
            setTextGravity(Gravity.CENTER_VERTICAL)
            setTitle(Localizer.getValue("CHART_KAGI", "Kagi"))

            val bitmap = PathHelper.createBitmap(
                "M7,4 L7,21 5,21 5,17 4,17 4,22 8,22 8,6 10,6 10,17 18,17 17.924,10 20,10 20.019608,6.952 15,7 15,14 13,14 13,4 z",
                MainHost.getDIPSize(baseSize).toInt(),
                MainHost.getDIPSize(baseSize).toInt(),
                MainHost.getInstance().resources,
                5,
                -1
            )

            setIcon(BitmapDrawable(resources, bitmap))
            setOnClickListener {
                val graphView = chartView.selectedGraphView
                // Last entry of the menu; it follows the same set-type, redraw, dismiss sequence
                // as every other chart-type item.
                graphView.setChartItemType(ChartType.KAGI, true)
                graphView.postInvalidate()

                (aiCandles?.parent as? PopupWindow)?.dismiss()
            }
        }

        //Chart Type
        aiChartType = ActionItem().apply {
            setIcon(resources.getDrawable(R.drawable.chart_type))
            // A new Popup anchored to the tapped view is built on every click and filled with the
            // twelve chart-type items. The order of the addActionItem calls is the menu order, and
            // the animation style and template are set before show() opens it.
            setOnClickListener { view ->
                Popup(view, false, false).apply {
                    addActionItem(aiCandles)
                    addActionItem(aiBars)
                    addActionItem(aiLine)
                    addActionItem(aiHighLow)
                    addActionItem(aiHighLowClose)
                    addActionItem(aiHeikinAshi)
                    addActionItem(aiMountain)
                    addActionItem(aiCandleVolume)
                    addActionItem(aiEquiVolume)
                    addActionItem(aiRenko)
                    addActionItem(aiPointAndFigure)
                    addActionItem(aiKagi)
                    setAnimStyle(Popup.ANIM_AUTO)
                    setPopupTemplate(true)
                    show()
                }
            }
        }


        //Magnet option
        aiMagnet = ActionItem().apply {
            setIcon(resources.getDrawable(R.drawable.chart_magnet))
            setActive(false)
            setOnClickListener {
                val graphView = chartView.selectedGraphView
                if (!graphView.isReady) {
                    return@setOnClickListener
                }
                // Snapping toggles independently of crosshair and pip measure. Like them, it is
                // ignored until the graph is ready, and the button highlight follows the new flag
                // value.
                graphView.isSnapActive = !graphView.isSnapActive
                setActive(graphView.isSnapActive)
            }
        }

        //Open tools list
        aiTools = ActionItem().apply {
            setIcon(resources.getDrawable(R.drawable.chart_tools))
            setOnClickListener {
                // A new ToolsView is created on every click, using the context passed to
                // createToolBarActions. Inside apply, this is that view, and it is the view that
                // goBack and showContainer receive.
                ToolsView(context, null).apply {
                    // Back closes the panel through goBack and then brings the chart back with
                    // chartView.show(). Every panel below repeats this same pair of calls in this
                    // order.
                    this.setBackButtonClickListener {
                        goBack.invoke(this)
                        chartView.show()
                    }

                    // Choosing a tool first clears the selected graph's state and any tool
                    // drawing, then stores the chosen descriptor, so the new tool starts on a
                    // reset graph. The panel then closes exactly as it does on back.
                    this.addItemSelectedListener { item, _ ->
                        val selectedGraphView = chartView.selectedGraphView
                        selectedGraphView.resetState()
                        chartView.ensureToolsDrawingOFF()

                        selectedGraphView.toolDescriptor = item
                        goBack.invoke(this)

                        chartView.show()
                    }

                    // showContainer is invoked before show(); each panel opened from this toolbar
                    // uses that same order.
                    showContainer.invoke(this)
                    show()
                }
            }
        }

        //Open drawings on current chart
        aiToolsList = ActionItem().apply {
            setIcon(resources.getDrawable(R.drawable.chart_layers))
            setOnClickListener {
                val graphView = chartView.selectedGraphView
                // Lists objects on the graph selected at click time. This panel receives that
                // graph in its constructor, whereas the templates, indicators and themes panels
                // receive it through show().
                GraphObjectsView(graphView, MainHost.getInstance() as Context, null).apply {
                    setBackButtonClickListener {
                        goBack.invoke(this)
                        chartView.show()
                    }

                    showContainer.invoke(this)
                    show(false)
                }
            }
        }

        //Open all the chart templates
        aiChartTemplates = ActionItem().apply {
            setIcon(resources.getDrawable(R.drawable.chart_templates))
            setOnClickListener {
                TemplatesView(MainHost.getInstance() as Context, null).apply {
                    setBackButtonClickListener {
                        goBack.invoke(this)
                        chartView.show()
                    }
                    showContainer.invoke(this)
                    // selectedGraphView is read at the moment the panel opens, so the templates
                    // panel works on the graph selected then.
                    show(chartView.selectedGraphView,false)
                }
            }
        }

        //Open the current chart indicators
        aiIndicators = ActionItem().apply {
            setIcon(resources.getDrawable(R.drawable.chart_indicators))
            setOnClickListener {
                val graphView = chartView.selectedGraphView
                // Resets the graph and turns tool drawing off before the indicators panel opens,
                // the same preparation that selecting a tool performs.
                graphView.resetState()
                chartView.ensureToolsDrawingOFF()

                // graphView was captured before the reset, so the panel is shown for the same
                // graph that was just reset.
                IndicatorsView(MainHost.getInstance() as Context, null).apply {
                    setBackButtonClickListener {
                        goBack.invoke(this)
                        chartView.show()
                    }
                    showContainer.invoke(this)
                    show(graphView, false)
                }
            }
        }

        //Share an image of the chart
        aiShare = ActionItem().apply {
            setIcon(resources.getDrawable(R.drawable.chart_share))
            setOnClickListener { view ->
                chartView.shareImage()
                // After shareImage returns, the tapped button's drawable state is recomputed from
                // its current state.
                view.refreshDrawableState()
            }
        }

        //Open the theme view container
        aiTheme = ActionItem().apply {
            setIcon(resources.getDrawable(R.drawable.chart_themes))
            setOnClickListener {
                ThemesView(MainHost.getInstance() as Context, null).apply {
                    setBackButtonClickListener {
                        goBack.invoke(this)
                        chartView.show()
                    }
                    showContainer.invoke(this)
                    // The themes panel is shown for the graph selected when the button is tapped;
                    // its show call takes only that graph.
                    show(chartView.selectedGraphView)
                }
            }
        }

        // The order of these calls sets the button order on the toolbar. The twelve chart-type
        // items are left out and appear only in the popup that aiChartType opens.
        toolbar.apply {
            addActionItem(aiInfo)
            addActionItem(aiCross)
            addActionItem(aiPipMeasure)
            addActionItem(aiChartType)
            addActionItem(aiIndicators)
            addActionItem(aiMagnet)
            addActionItem(aiTools)
            addActionItem(aiTheme)
            addActionItem(aiToolsList)
            addActionItem(aiChartTemplates)
            addActionItem(aiShare)
        }
    }
}
