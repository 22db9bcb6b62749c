/*
 * Shows one trading position or pending order taken from MemoryRepository.selectedPositionFlow,
 * and offers details, modify, close and delete actions through callbacks passed to the
 * constructor. Theme colors and click listeners are set once in the constructor. Each attach to a
 * window opens a main-thread coroutine scope that re-renders every non-null position the flow
 * emits, and detach cancels that scope. The removeThePositionSelection flag links the two: attach
 * sets it, the details, modify and delete actions clear it, and detach clears the shared selection
 * only while it is still set.
 */
package com.pridevia.more.gym.position

import android.content.Context
import android.util.AttributeSet
import com.pridevia.core.interactors.AppModuleThemeMediator
import com.pridevia.core.ui.RoundCornersShapeFactory
import com.pridevia.core.utility.CurrencyFormatter
import com.pridevia.core.utility.LocaleUtils
import com.pridevia.core.utility.MemoryRepository
import com.pridevia.data.domain.model.Position
import com.pridevia.data.domain.model.RecordType
import com.pridevia.data.domain.model.Side
import com.pridevia.localization.Localizer
import com.pridevia.more.R
import com.pridevia.more.databinding.ViewPositionBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PositionView : Hilt_PositionView {
    /**
     * Must be injected before the constructor body runs, because applyCurrentTheme reads it there;
     * an uninitialized lateinit would throw.
     */
    @Inject
    lateinit var appModuleThemeMediator: AppModuleThemeMediator

    /**
     * Inflating in the property initializer makes the binding ready before the constructor body
     * themes it; the layout is attached to this view.
     */
    private val binding = ViewPositionBinding.bind(inflate(context, R.layout.view_position, this))

    private val baseCurrency: String
    private val showPositionInfo: () -> Unit
    private val showModifyPosition: () -> Unit
    private val closePosition: () -> Unit
    private val deletePosition: () -> Unit
    /**
     * When true, detaching also clears the shared selected position; an action that needs the
     * selection afterwards sets it to false.
     */
    private var removeThePositionSelection = false
    /**
     * Called on every open-position render to fill the pips row; pending orders never call it.
     */
    private val getTradePipsText: (Position) -> String
    private val getQuantityTex: (Position) -> String
    /**
     * Null while detached; a fresh scope replaces it on each attach.
     */
    private var scope: CoroutineScope? = null

    /**
     * Delegates with no attributes and default style 0.
     */
    constructor(
        context: Context,
        baseCurrency: String,
        showPositionInfo: () -> Unit,
        showModifyPosition: () -> Unit,
        closePosition: () -> Unit,
        deletePosition: () -> Unit,
        getTradePipsText: (Position) -> String,
        getQuantityTex: (Position) -> String,
    ) : this(
        context,
        null,
        0,
        baseCurrency,
        showPositionInfo,
        showModifyPosition,
        closePosition,
        deletePosition,
        getTradePipsText,
        getQuantityTex,
    )

    /**
     * Delegates with default style 0.
     */
    constructor(
        context: Context,
        attrs: AttributeSet?,
        baseCurrency: String,
        showPositionInfo: () -> Unit,
        showModifyPosition: () -> Unit,
        closePosition: () -> Unit,
        deletePosition: () -> Unit,
        getTradePipsText: (Position) -> String,
        getQuantityTex: (Position) -> String,
    ) : this(
        context,
        attrs,
        0,
        baseCurrency,
        showPositionInfo,
        showModifyPosition,
        closePosition,
        deletePosition,
        getTradePipsText,
        getQuantityTex,
    )

    /**
     * The callbacks are stored before listeners are added, though the listeners only read them
     * when clicked.
     */
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        baseCurrency: String,
        showPositionInfo: () -> Unit,
        showModifyPosition: () -> Unit,
        closePosition: () -> Unit,
        deletePosition: () -> Unit,
        getTradePipsText: (Position) -> String,
        getQuantityTex: (Position) -> String,
    ) : super(context, attrs, defStyleAttr) {
        this.baseCurrency = baseCurrency
        this.showPositionInfo = showPositionInfo
        this.showModifyPosition = showModifyPosition
        this.closePosition = closePosition
        this.deletePosition = deletePosition
        this.getTradePipsText = getTradePipsText
        this.getQuantityTex = getQuantityTex
        applyCurrentTheme()
        addListeners()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // SupervisorJob stops a failing child from cancelling the scope, and Dispatchers.Main lets
        // the collector write to views directly.
        this.scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        // Each attach starts with the flag set, so a value from an earlier attachment never
        // carries over.
        removeThePositionSelection = true
        // Collection runs until onDetachedFromWindow cancels the scope. A null emission is
        // skipped, so the last rendered values stay on screen.
        scope?.launch {
            MemoryRepository.selectedPositionFlow.collect { position ->
                position?.let { position ->
                    var sideToken = Localizer.getValue(position.side.name, position.side.name)
                    // Pending orders append the localized order type, looked up as "TYPE_" plus
                    // the type name, with the raw name as fallback.
                    if (position.state == RecordType.PENDING) {
                        sideToken = Localizer.format(
                            "%s %s",
                            sideToken,
                            Localizer.getValue(Localizer.format("TYPE_%s", position.type.name), position.type.name)
                        )
                    }
                    val priceFormatter = Localizer.getDecimalFormat(position.decimalPrecision)
                    val singleDigitFormatter = Localizer.getDecimalFormat(1)
                    val from = priceFormatter.format(position.price)
                    val price: Double? = position.lastDataClosePrice
                    // BUY adds the spread to the last close price and SELL does not. For example,
                    // close 1.1000 with spread 0.0002 at precision 4 shows 1.1002 for BUY and
                    // 1.1000 for SELL. A null or NaN price shows the literal "N/A".
                    val to = if (price == null || price.isNaN()) "N/A" else priceFormatter.format(price + (if(position.side == Side.BUY) position.spread else 0.0))
                    val amount = singleDigitFormatter.format(position.pendingPips)
                    // The first space-separated token of account must parse as an Int, or toInt
                    // throws NumberFormatException and ends this collector.
                    val instrumentId = position.account.split(" ")[0].toInt()
                    // Exactly 1.0 pending pips picks the singular label, so 1.0 gives "pip left"
                    // and 2.5 gives "pips left". Instrument id 4 uses the point wording instead.
                    val amountToken = if (position.pendingPips == 1.0) (if (instrumentId == 4) Localizer.getValue("POINT_LEFT", "point left") else Localizer.getValue("PIP_LEFT", "pip left"))
                        else (if (instrumentId == 4) Localizer.getValue("POINTS_LEFT", "points left") else Localizer.getValue("PIPS_LEFT", "pips left"))
                    val profit = CurrencyFormatter.format(position.profit, baseCurrency)
                    val na = Localizer.getValue("N/A", "N/A")
                    binding.instrument.text = position.code
                    binding.name.text = "${sideToken} ${position.code} ${getQuantityTex(position)}"
                    binding.from.text = "@ ${from}"
                    binding.to.text = to
                    binding.amount.text = if (position.state == RecordType.PENDING) "${amount} ${amountToken}" else profit
                    // The expiration label is always paired with the localized N/A.
                    binding.time.text = "${LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.EXPIRATION)} ${na}"
                    // A profit of exactly zero counts as positive here and for the amount color
                    // below.
                    binding.to.setTextColor(if (position.profit < 0) appModuleThemeMediator.textNegative else appModuleThemeMediator.textPositive)
                    // Pending orders hide the pips row and use the neutral secondary color for the
                    // amount.
                    if (position.state == RecordType.PENDING) {
                        binding.modify.text = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.TRADES_MODIFY_ORDER)
                        binding.details.text = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.TRADES_ORDER_DETAILS)
                        binding.pipsValue.visibility = GONE
                        binding.amount.setTextColor(appModuleThemeMediator.textSecondary)
                    } else {
                        binding.modify.text = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.TRADES_MODIFY_POSITION)
                        binding.details.text = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.TRADES_POSITION_DETAILS)
                        binding.pipsValue.visibility = VISIBLE
                        binding.pipsValue.text = getTradePipsText(position)
                        binding.amount.setTextColor(if (position.profit < 0) appModuleThemeMediator.textNegative else appModuleThemeMediator.textPositive)
                    }
                    // The same close button reads "cancel order" for pending orders and "close
                    // position" otherwise.
                    binding.close.text = LocaleUtils.getCurrentLanguageToken(if (position.state == RecordType.PENDING) LocaleUtils.CurrentLanguageTokenKey.TRADES_CANCEL_ORDER else LocaleUtils.CurrentLanguageTokenKey.TRADES_CLOSE_POSITION)
                    // A null or NaN take profit replaces both its price and its pips with N/A.
                    // Pips use grouping and one decimal place, so 1234.56 may show as "1,234.6"
                    // depending on locale.
                    val tpPrice = if (position.takeProfit == null || position.takeProfit?.isNaN() == true) na else priceFormatter.format(position.takeProfit)
                    val tpPips = if (position.takeProfit == null || position.takeProfit?.isNaN() == true) na else Localizer.format("%,.1f", position.takeProfitPips)
                    val slPrice = if (position.stopLoss == null || position.stopLoss?.isNaN() == true) na else priceFormatter.format(position.stopLoss)
                    val slPips = if (position.stopLoss == null || position.stopLoss?.isNaN() == true) na else Localizer.format("%,.1f", position.stopLossPips)
                    // Each line reads label, price, pips, for example "TP 1.1050 50.0".
                    binding.tp.text = Localizer.format("%s %s %s", Localizer.getValue("TP_SHORT", "TP"), tpPrice, tpPips)
                    binding.sl.text = Localizer.format("%s %s %s", Localizer.getValue("SL_SHORT", "SL"), slPrice, slPips)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling stops the collector so a detached view no longer receives updates.
        scope?.cancel()
        scope = null
        // Clears the selection only if no action asked to keep it for the screen opened next.
        if (removeThePositionSelection){
            MemoryRepository.upsertSelectedPosition(null)
        }
    }

    override fun reset() { }

    /**
     * Sets only the colors that do not depend on the position. The to and amount colors change
     * with profit and are set during rendering.
     */
    private fun applyCurrentTheme() {
        listOf(binding.instrument, binding.modify, binding.details).forEach { view ->
            view.setTextColor(appModuleThemeMediator.textPrimary)
        }

        listOf(binding.from, binding.tp, binding.sl).forEach { view ->
            view.setTextColor(appModuleThemeMediator.textSecondary)
        }

        listOf(binding.arrow, binding.left1, binding.left2).forEach { view ->
            view.setColorFilter(appModuleThemeMediator.iconSecondary)
        }

        listOf(binding.icon1, binding.icon2).forEach { view ->
            view.setColorFilter(appModuleThemeMediator.iconPrimary)
        }

        listOf(binding.separator1, binding.separator2).forEach { view ->
            view.setBackgroundColor(appModuleThemeMediator.borderSecondary)
        }

        binding.close.setTextColor(appModuleThemeMediator.textAlert)
        binding.icon4.setColorFilter(appModuleThemeMediator.iconAlert)

        // The card gets a rounded background with a 1-width stroke and radius 12, in whatever
        // units RoundCornersShapeFactory applies.
        binding.card.background = RoundCornersShapeFactory.create(
            context = context,
            backgroundColor = appModuleThemeMediator.surfaceSecondary,
            strokeColor = appModuleThemeMediator.borderSecondary,
            strokeWidth = 1,
            cornerRadius = 12
        )
    }

    private fun addListeners() {
        // Delete clears the flag like details and modify, since its confirmation reads the
        // selection after the sheet is gone. Close leaves it unchanged.
        binding.delete.setOnClickListener {
            removeThePositionSelection = false
            deletePosition()
            dismissRequest?.invoke()
        }

        // Keeps the selection so the details screen can still read it after this view detaches.
        binding.detailsContainer.setOnClickListener {
            removeThePositionSelection = false
            showPositionInfo()
            dismissRequest?.invoke()
        }

        // Keeps the selection for the modify screen, in the same way as details.
        binding.modifyContainer.setOnClickListener {
            removeThePositionSelection = false
            showModifyPosition()
            dismissRequest?.invoke()
        }

        // Because the flag stays set, the dismissal that follows lets detach clear the selected
        // position.
        binding.closeContainer.setOnClickListener {
            closePosition()
            dismissRequest?.invoke()
        }
    }
}
