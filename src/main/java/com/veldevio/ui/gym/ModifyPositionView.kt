/*
 * Shows the selected position and lets the user edit its pending trigger price, take-profit and
 * stop-loss before confirming. While attached, three coroutines in a main-thread scope collect the
 * selected position to fill the labels, the view model's state to enable confirm, and its one-shot
 * events to apply the change through GymTradingManager; detaching cancels them. Take-profit and
 * stop-loss each have a price field and a pips field whose text watchers convert one into the
 * other, guarded by flags so each edit converts once. Price wheels write into these fields, and
 * touches or outside clicks close an open wheel first.
 */
package com.veldevio.ui.gym

import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.pridevia.core.interactors.AppModuleThemeMediator
import com.pridevia.core.ui.RoundCornersShapeFactory
import com.pridevia.core.utility.CurrencyFormatter
import com.pridevia.core.utility.LocaleUtils.CurrentLanguageTokenKey
import com.pridevia.core.utility.LocaleUtils.getCurrentLanguageToken
import com.pridevia.core.utility.MemoryRepository
import com.pridevia.data.domain.model.Position
import com.pridevia.data.domain.model.RecordType
import com.pridevia.data.domain.model.Side
import com.pridevia.localization.Localizer
import com.pridevia.more.databinding.ViewModifyPositionBinding
import com.pridevia.more.gym.InstrumentAssetUtility
import com.pridevia.more.gym.position.ModifyPositionViewModel
import com.pridevia.more.gym.position.ModifyPositionViewModel.ActionIntent
import com.pridevia.more.gym.position.ModifyPositionViewModel.ActionIntent.ModifyPositionWasClicked
import com.pridevia.more.gym.position.ModifyPositionViewModel.OnceEvent
import com.pridevia.rfp.connection.clientsdk.MarketItem
import com.pridevia.server.trading.PositionUtils
import com.pridevia.tradeinterceptormobile.DataRepository
import com.pridevia.tradeinterceptormobile.MainHost
import com.pridevia.tradeinterceptormobile.R
import com.pridevia.tradeinterceptormobile.pt.GymTradingManager
import com.pridevia.tradeinterceptormobile.pt.accounts.AccountUtils
import com.pridevia.tradeinterceptormobile.pt.accounts.GymAccount
import com.pridevia.util.CustomNumberFormat
import com.veldevio.components.PriceWheel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

private const val PIPS_STEP = 1
/**
 * Number of getAbsolutePrice steps between the last close and a default take-profit or stop-loss
 * when the position has none.
 */
private const val PIP_OFFSET = 30

@AndroidEntryPoint
class ModifyPositionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val baseCurrency: String,
    private val getTradePipsText: (position: Position) -> String,
    private val getQuantityTex: (position: Position) -> String
) : Hilt_ModifyPositionView(context, attrs, defStyleAttr) {

    @Inject
    lateinit var appModuleThemeMediator: AppModuleThemeMediator

    private val binding: ViewModifyPositionBinding
    /**
     * Resolved on first use from the view tree's ViewModelStoreOwner, so it must not be touched
     * before the view sits under an owner; the !! throws otherwise.
     */
    private val viewModel by lazy {
        ViewModelProvider(findViewTreeViewModelStoreOwner()!!).get(ModifyPositionViewModel::class.java)
    }
    /**
     * Exists only between attach and detach; the collectors launch through scope?, so they start
     * nothing while it is null.
     */
    private var scope: CoroutineScope? = null
    /**
     * Looked up again for each selected position; null until the first one arrives, and the
     * watchers' !! uses rely on that having happened.
     */
    private var marketItem: MarketItem? = null
    /**
     * The one wheel currently open, if any; clearing it makes the next outside click dismiss the
     * whole view instead.
     */
    private var currentPriceWheel: PriceWheel? = null
    private var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Last seen keyboard state, so onKeyboardShow and onKeyboardHide each run once per change
     * rather than on every layout pass.
     */
    private var isKeyboardShowing = false

    /**
     * The keyboard listener is only created here and is registered in onAttachedToWindow. The
     * theme colors come from appModuleThemeMediator, which the Hilt base constructor injects
     * before this block runs.
     */
    init {
        val inflatedView = FrameLayout.inflate(context, R.layout.view_modify_position, this)
        binding = ViewModifyPositionBinding.bind(inflatedView)
        // The keyboard is considered shown when it covers more than 15% of the root view
        keyboardLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val r = Rect()
            rootView.getWindowVisibleDisplayFrame(r)
            val screenHeight = rootView.height
            // Example: a root 2000 px tall with a visible bottom of 1400 gives 600 px, above the
            // 300 px threshold, so the keyboard counts as shown; a bottom of 1950 gives 50 px and
            // counts as hidden.
            val keypadHeight = screenHeight - r.bottom
            if (keypadHeight > screenHeight * 0.15) {
                if (!isKeyboardShowing) {
                    isKeyboardShowing = true
                    onKeyboardShow()
                }
            } else {
                if (isKeyboardShowing) {
                    isKeyboardShowing = false
                    onKeyboardHide()
                }
            }
        }
        applyCurrentTheme()
        addListeners()
        binding.currentPriceLabel.text =
            getCurrentLanguageToken(CurrentLanguageTokenKey.CURRENT_PRICE)
        binding.takeProfitLabel.text =
            getCurrentLanguageToken(CurrentLanguageTokenKey.TP_LABEL)
        binding.stopLossLabel.text =
            getCurrentLanguageToken(CurrentLanguageTokenKey.SL_LABEL)
        binding.tpPriceLabel.text =
            getCurrentLanguageToken(CurrentLanguageTokenKey.PRICE)
        binding.tpPipsLabel.text =
            getCurrentLanguageToken(CurrentLanguageTokenKey.PIPS)
        binding.potentialTpLabel.text =
            getCurrentLanguageToken(CurrentLanguageTokenKey.POTENTIAL_PROFIT)
        binding.slPriceLabel.text =
            getCurrentLanguageToken(CurrentLanguageTokenKey.PRICE)
        binding.slPipsLabel.text =
            getCurrentLanguageToken(CurrentLanguageTokenKey.PIPS)
        binding.potentialSlLabel.text =
            getCurrentLanguageToken(CurrentLanguageTokenKey.POTENTIAL_PROFIT)
    }

    /**
     * A shift of −150 on show and +150 on hide; isKeyboardShowing makes the two alternate, so each
     * pair cancels out.
     */
    private fun onKeyboardShow() {
        modifyMarginRequest?.invoke(-150)
    }

    private fun onKeyboardHide() {
        modifyMarginRequest?.invoke(150)

    }

    /**
     * The scope is created first because collectUiStates, the position collector and
     * collectOnceEvents all launch in it. Each attach makes a fresh scope and registers the
     * keyboard listener again, matching the cleanup in onDetachedFromWindow.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        rootView.viewTreeObserver.addOnGlobalLayoutListener(keyboardLayoutListener)
        collectUiStates()
        scope?.launch {
            // Every non-null position refreshes all labels; a null emission leaves the previous
            // contents shown.
            MemoryRepository.selectedPositionFlow.collect {
                it?.let { position ->
                    val feeds = DataRepository.getFeeds()
                    // Always uses the first feed, so at least one feed must exist.
                    marketItem = DataRepository.getMarketItem(feeds[0].feedID, position.code)
                    // The side label is the localized side name; for a pending position, the
                    // localized type, looked up under TYPE_ plus the type name, is appended after
                    // a space.
                    var side =
                        Localizer.getValue(position.side.name, position.side.name)
                    if (position.state == RecordType.PENDING) {
                        side = Localizer.format(
                            "%s %s",
                            side,
                            Localizer.getValue(
                                Localizer.format("TYPE_%s", position.type.name),
                                position.type.name
                            )
                        )
                    }
                    val decimalFormatter = Localizer.getDecimalFormat(position.decimalPrecision)
                    val pipsFormatter = Localizer.getDecimalFormat(1)
                    val openPriceString =
                        decimalFormatter.format(position.price)
                    // A null or NaN close shows N/A. For a BUY the spread is added, so close
                    // 1.1000 with spread 0.0002 shows 1.1002, while a SELL shows 1.1000.
                    val currentPrice = position.lastDataClosePrice ?: Double.NaN
                    val currentPriceString =
                        if (currentPrice.isNaN()) "N/A" else decimalFormatter.format(
                            currentPrice + if (position.side == Side.BUY) position.spread else 0.0
                        )
                    val pendingPipsLeft = pipsFormatter.format(position.pendingPips)
                    // The text before the first space of position.account must be an integer. Type
                    // 4 switches the wording from pips to points, and the singular form is used
                    // only when pendingPips is exactly 1.0.
                    val accountType = position.account.split(" ")[0].toInt()
                    val pendingPipsLeftString =
                        if (position.pendingPips == 1.0) if (accountType == 4) Localizer.getValue(
                            "POINT_LEFT",
                            "point left",
                        ) else Localizer.getValue("PIP_LEFT", "pip left")
                        else if (accountType == 4) Localizer.getValue(
                            "POINTS_LEFT",
                            "points left",
                        ) else Localizer.getValue("PIPS_LEFT", "pips left")
                    val balance = CurrencyFormatter.format(position.profit, baseCurrency)

                    binding.instrument.setText(marketItem?.displayName)
                    binding.instrumentName.setText(position.code)
                    binding.sizeLabel.setText(side)
                    binding.size.setText(getQuantityTex(position))
                    binding.currentPrice.setText(currentPriceString)
                    // Pending orders show the pips left to the trigger; open positions show the
                    // formatted profit.
                    binding.amount.setText(if (position.state == RecordType.PENDING) {
                        pendingPipsLeft + " " + pendingPipsLeftString
                    } else balance)

                    // Pending orders show the trigger price selector and hide the open price and
                    // pips; open positions do the reverse and color the amount by profit sign,
                    // with zero counted as positive.
                    if (position.state == RecordType.PENDING) {
                        binding.amountPips.visibility = View.GONE
                        binding.valueSelectorContainer1.visibility = View.VISIBLE
                        binding.openPrice.visibility = View.GONE
                        binding.amount.setTextColor(appModuleThemeMediator.textPrimary)
                        binding.triggerPrice.setText(openPriceString)
                    } else {
                        binding.amountPips.visibility = View.VISIBLE
                        binding.valueSelectorContainer1.visibility = View.GONE
                        binding.openPrice.visibility = View.VISIBLE
                        binding.openPrice.setText("@ $openPriceString")
                        binding.amountPips.setText(getTradePipsText(position))
                        binding.amount.setTextColor(
                            if (position.profit < 0)
                                appModuleThemeMediator.textNegative
                            else
                                appModuleThemeMediator.textPositive
                        )
                    }

                    // A switch is checked only for a take-profit or stop-loss that is non-null and
                    // not NaN. A change of isChecked runs the switch listeners from addListeners,
                    // which also shift margins and fill the price fields; when the state is
                    // already the same, nothing fires.
                    val currentSwitchTp = position.takeProfit
                    binding.tpSwitch.isChecked = !(currentSwitchTp == null || currentSwitchTp.isNaN())
                    val currentSwitchSl = position.stopLoss
                    binding.slSwitch.isChecked = !(currentSwitchSl == null || currentSwitchSl.isNaN())
                    InstrumentAssetUtility.setAssetImage(
                        binding.instrumentImage,
                        appModuleThemeMediator.surfaceTertiary,
                        { viewModel.getUrlAsset(marketItem?.displayName ?: "") },
                        { marketItem },
                        this@launch
                    )
                }
            }
        }
        collectOnceEvents()
        // The first outside click closes an open wheel; only a click with no wheel open dismisses
        // the view.
        alternativeClickOutBehaviour = {
            if (currentPriceWheel != null) {
                currentPriceWheel?.dismiss()
                currentPriceWheel = null
            } else {
                dismissRequest?.invoke()
            }
        }
    }

    override fun reset() {

    }

    /**
     * Cancelling the scope ends all three collectors. The shared selected position is reset to
     * null so it does not outlive this view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope?.cancel()
        scope = null
        keyboardLayoutListener?.let {
            rootView.viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
        MemoryRepository.upsertSelectedPosition(null)
    }

    /**
     * Value texts and the take-profit and stop-loss labels take the primary text color; the name,
     * side and current-price labels take the secondary one. The first two cards use surfacePrimary
     * and the other five surfaceSecondary. Discard is an outlined button and confirm a filled
     * accent one, both with corner radius 12.
     */
    private fun applyCurrentTheme() {
        listOf(
            binding.instrument,
            binding.openPrice,
            binding.currentPrice,
            binding.size,
            binding.triggerPrice,
            binding.takeProfitLabel,
            binding.stopLossLabel,
            binding.tpPriceLabel,
            binding.tpPrice,
            binding.tpPipsLabel,
            binding.tpPips,
            binding.potentialTpLabel,
            binding.slPriceLabel,
            binding.slPrice,
            binding.slPipsLabel,
            binding.slPips,
            binding.potentialSlLabel,
        ).forEach { it.setTextColor(appModuleThemeMediator.textPrimary) }
        listOf(
            binding.instrumentName,
            binding.sizeLabel,
            binding.currentPriceLabel,
        ).forEach { it.setTextColor(appModuleThemeMediator.textSecondary) }
        listOf(
            binding.card1,
            binding.card2,
            binding.card3,
            binding.card4,
            binding.card5,
            binding.card6,
            binding.card7,
        ).forEach {
            if (it === binding.card1 || it === binding.card2) {
                it.setCardBackgroundColor(appModuleThemeMediator.surfacePrimary)
            } else {
                it.setCardBackgroundColor(appModuleThemeMediator.surfaceSecondary)
            }
        }
        binding.div.setBackgroundColor(appModuleThemeMediator.surfaceSecondary)
        binding.discard.setTextColor(appModuleThemeMediator.textPrimary)
        binding.discard.background = RoundCornersShapeFactory.create(
            context,
            strokeWidth = 1,
            strokeColor = appModuleThemeMediator.buttonNeutral,
            cornerRadius = 12
        )
        binding.confirm.background = RoundCornersShapeFactory.create(
            context, backgroundColor = appModuleThemeMediator.surfaceAccent, cornerRadius = 12
        )
        binding.actionsContainer.setBackgroundColor(appModuleThemeMediator.surfaceSecondary)
    }

    /**
     * Re-entry guards for the paired fields. setText runs the other field's watcher at once, so a
     * take-profit price edit sets tpChangeInput and writes the pips field; that pips watcher sees
     * the flag and does not write the price back, and the flag is then cleared. The pips side
     * works the same way through tpPipsChangedInput, and the two sl flags do this for stop-loss.
     */
    private var tpChangeInput = false
    private var slChangeInput = false
    private var tpPipsChangedInput = false
    private var slPipsChangedInput = false

    private fun addListeners() {
        binding.confirm.setOnClickListener {
            viewModel.triggerEvent(ModifyPositionWasClicked)
        }

        binding.discard.setOnClickListener {
            dismissRequest?.invoke()
        }

        // Opens a wheel only when the trigger price field has text. The wheel starts at the
        // field's parsed value, with the market's precision (5 when there is no market item) and a
        // step of getAbsolutePrice. Each wheel update writes into the field, which runs its text
        // watcher. The take-profit and stop-loss price selectors below follow the same pattern.
        binding.selectOpenPrice.setOnClickListener {
            if (binding.triggerPrice.text.toString().isNotEmpty()) {
                val currentPriceWheel = PriceWheel()
                currentPriceWheel.setCurrentPrice(
                    CustomNumberFormat.parse(binding.triggerPrice.text.toString())
                )
                currentPriceWheel.setDefaultPrecision(marketItem?.decimalPrecision ?: 5)
                currentPriceWheel.setStep(PositionUtils.getAbsolutePrice(marketItem))
                currentPriceWheel.show(MainHost.getInstance().supportFragmentManager, "")
                currentPriceWheel.setOnUpdateListener {
                    binding.triggerPrice.setText(it)
                }
                // Kept so outside clicks and touches can close it; opening another wheel replaces
                // the reference.
                this@ModifyPositionView.currentPriceWheel = currentPriceWheel
            }
        }

        binding.selectTpPrice.setOnClickListener {
            if (binding.tpPrice.text.toString().isNotEmpty()) {
                val currentPriceWheel = PriceWheel()
                currentPriceWheel.setCurrentPrice(
                    CustomNumberFormat.parse(binding.tpPrice.text.toString())
                )
                currentPriceWheel.setDefaultPrecision(marketItem?.decimalPrecision ?: 5)
                currentPriceWheel.setStep(PositionUtils.getAbsolutePrice(marketItem))
                currentPriceWheel.show(MainHost.getInstance().supportFragmentManager, "")
                currentPriceWheel.setOnUpdateListener {
                    binding.tpPrice.setText(it)
                }
                this@ModifyPositionView.currentPriceWheel = currentPriceWheel
            }
        }

        binding.selectSlPrice.setOnClickListener {
            if (binding.slPrice.text.toString().isNotEmpty()) {
                val currentPriceWheel = PriceWheel()
                currentPriceWheel.setCurrentPrice(
                    CustomNumberFormat.parse(binding.slPrice.text.toString())
                )
                currentPriceWheel.setDefaultPrecision(marketItem?.decimalPrecision ?: 5)
                currentPriceWheel.setStep(PositionUtils.getAbsolutePrice(marketItem))
                currentPriceWheel.show(MainHost.getInstance().supportFragmentManager, "")
                currentPriceWheel.setOnUpdateListener {
                    binding.slPrice.setText(it)
                }
                this@ModifyPositionView.currentPriceWheel = currentPriceWheel
            }
        }

        // Pips wheels use whole numbers with a step of 1, and their title reads Points for account
        // type 4 and Pips otherwise.
        binding.selectTpPips.setOnClickListener {
            if (binding.tpPips.text.toString().isNotEmpty()) {
                val currentPriceWheel = PriceWheel()
                currentPriceWheel.setCurrentPrice(
                    CustomNumberFormat.parse(binding.tpPips.text.toString())
                )
                currentPriceWheel.setTitle(Localizer.getValue(
                    if (marketItem?.accountType == 4) "POINTS_SB" else "PIPS",
                    if (marketItem?.accountType == 4) "Points" else "Pips"
                ))
                currentPriceWheel.setDefaultPrecision(0)
                currentPriceWheel.setStep(1.0)
                currentPriceWheel.show(MainHost.getInstance().supportFragmentManager, "")
                currentPriceWheel.setOnUpdateListener {
                    binding.tpPips.setText(it)
                }
                this@ModifyPositionView.currentPriceWheel = currentPriceWheel
            }
        }

        binding.selectSlPips.setOnClickListener {
            if (binding.slPips.text.toString().isNotEmpty()) {
                val currentPriceWheel = PriceWheel()
                currentPriceWheel.setCurrentPrice(
                    CustomNumberFormat.parse(binding.slPips.text.toString())
                )
                currentPriceWheel.setTitle(Localizer.getValue(
                    if (marketItem?.accountType == 4) "POINTS_SB" else "PIPS",
                    if (marketItem?.accountType == 4) "Points" else "Pips"
                ))
                currentPriceWheel.setDefaultPrecision(0)
                currentPriceWheel.setStep(1.0)
                currentPriceWheel.show(MainHost.getInstance().supportFragmentManager, "")
                currentPriceWheel.setOnUpdateListener {
                    binding.slPips.setText(it)
                }
                this@ModifyPositionView.currentPriceWheel = currentPriceWheel
            }
        }

        // Trigger price edits are only forwarded to the view model as raw text, with no local
        // conversion.
        binding.triggerPrice.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    viewModel.triggerEvent(
                        ActionIntent.OpenPriceForOrderChanged(
                            s.toString()
                        )
                    )
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            }
        )

        binding.tpPrice.addTextChangedListener(
            object : TextWatcher {
                // Every edit goes to the view model first and is then converted here. Unparsable
                // or non-positive input becomes NaN before the conversion to pips, where true
                // marks take-profit.
                override fun afterTextChanged(s: Editable?) {
                    viewModel.triggerEvent(ActionIntent.TakeProfitChanged(s.toString()))
                    val price = try {
                        CustomNumberFormat.parse(s.toString()).takeIf { it > 0 } ?: Double.NaN
                    } catch (ex: Exception) {
                        Double.NaN
                    }
                    val position =
                        MemoryRepository.selectedPositionFlow.value!!
                    val pips = viewModel.priceToPips(
                        price,
                        position.lastDataClosePrice!!,
                        marketItem!!,
                        position.side,
                        true
                    )
                    tpChangeInput = true
                    if (!tpPipsChangedInput) {
                        // Pips are shown rounded to whole numbers, so 12.6 shows as 13, and only
                        // when the edit did not come from the pips field.
                        binding.tpPips.setText(String.format("%.0f", pips))
                    }
                    // Cleared right after the write, so the next user edit in the pips field
                    // updates the price as usual.
                    tpChangeInput = false
                    var potentialPLValid = false
                    // The potential result is valid only on the profitable side of the last close.
                    // For a BUY at close 1.1000, a take-profit of 1.1050 is valid, while 1.0950
                    // shows Invalid in the negative color. Any other side stays invalid.
                    when (position.side) {
                        Side.BUY -> potentialPLValid = price > position.lastDataClosePrice!!
                        Side.SELL -> potentialPLValid = price < position.lastDataClosePrice!!
                        else -> {}
                    }
                    if (!price.isNaN() && potentialPLValid) {
                        // Needs a default account; its base currency formats the result, and a
                        // zero result is colored positive.
                        val defaultAccount: GymAccount =
                            GymTradingManager.defaultAccount!!
                        val potentialPLAmount = AccountUtils.calcPotentialPL(
                            position.lastDataClosePrice!!,
                            price,
                            position.quantity.toDouble(),
                            marketItem!!.quoteCurrency,
                            baseCurrency,
                            position.side,
                            marketItem,
                            defaultAccount.pplSubscribers,
                            defaultAccount::getTTTradingInstrumentInfo,
                        )
                        binding.potentialTp.text = CurrencyFormatter.format(
                            potentialPLAmount,
                            defaultAccount.baseCurrency
                        )
                        binding.potentialTp.setTextColor(
                            if (potentialPLAmount >= 0)
                                appModuleThemeMediator.textPositive
                            else
                                appModuleThemeMediator.textNegative
                        )
                    } else {
                        binding.potentialTp.setText(
                            Localizer.getValue(
                                "INVALID",
                                "Invalid"
                            )
                        )
                        binding.potentialTp.setTextColor(appModuleThemeMediator.textNegative)
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            }
        )

        binding.tpPips.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    viewModel.triggerEvent(ActionIntent.TakeProfitPipsChanged(s.toString()))
                    // After conversion this variable holds a price, not pips; unparsable input
                    // stays NaN and empties the price field.
                    var pips = try {
                        CustomNumberFormat.parse(s.toString())
                    } catch (ex: Exception) {
                        Double.NaN
                    }
                    val position =
                        MemoryRepository.selectedPositionFlow.value!!
                    val priceFormatter =
                        Localizer.getDecimalFormat(position.decimalPrecision)
                    if (!pips.isNaN()) {
                        // Pips are truncated to an Int before conversion, so 12.7 is treated as
                        // 12. When the input does not parse, the price field is left empty.
                        pips = viewModel.pipsToPrice(
                            pips.toInt(),
                            position.lastDataClosePrice!!,
                            marketItem!!,
                            position.side,
                            true
                        )
                    }
                    // Set before writing the price, so the price watcher that this write triggers
                    // skips its own pips write.
                    tpPipsChangedInput = true
                    if (!tpChangeInput) {
                        binding.tpPrice.setText(if (pips.isNaN()) "" else priceFormatter.format(pips))
                    }
                    tpPipsChangedInput = false
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            }
        )

        binding.slPrice.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Mirrors the take-profit watcher, with false marking stop-loss and the valid
                    // side reversed. For a BUY at close 1.1000, 1.0950 is valid and 1.1050 shows
                    // Invalid; for a SELL it is the other way round.
                    viewModel.triggerEvent(ActionIntent.StopLossChanged(s.toString()))
                    val price = try {
                        CustomNumberFormat.parse(s.toString()).takeIf { it > 0 } ?: Double.NaN
                    } catch (ex: Exception) {
                        Double.NaN
                    }
                    val position =
                        MemoryRepository.selectedPositionFlow.value!!
                    val pips = viewModel.priceToPips(
                        price,
                        position.lastDataClosePrice!!,
                        marketItem!!,
                        position.side,
                        false
                    )
                    slChangeInput = true
                    if (!slPipsChangedInput) {
                        binding.slPips.setText(String.format("%.0f", pips))
                    }
                    slChangeInput = false
                    var potentialPLValid = false
                    when (position.side) {
                        Side.BUY -> potentialPLValid = price < position.lastDataClosePrice!!
                        Side.SELL -> potentialPLValid = price > position.lastDataClosePrice!!
                        else -> {}
                    }
                    if (!price.isNaN() && potentialPLValid) {
                        val defaultAccount: GymAccount =
                            GymTradingManager.defaultAccount!!
                        val potentialPLAmount = AccountUtils.calcPotentialPL(
                            position.lastDataClosePrice!!,
                            price,
                            position.quantity.toDouble(),
                            marketItem!!.quoteCurrency,
                            baseCurrency,
                            position.side,
                            marketItem,
                            defaultAccount.pplSubscribers,
                            defaultAccount::getTTTradingInstrumentInfo,
                        )
                        binding.potentialSl.text = CurrencyFormatter.format(
                            potentialPLAmount,
                            defaultAccount.baseCurrency
                        )
                        binding.potentialSl.setTextColor(
                            if (potentialPLAmount >= 0)
                                appModuleThemeMediator.textPositive
                            else
                                appModuleThemeMediator.textNegative
                        )
                    } else {
                        binding.potentialSl.setText(
                            Localizer.getValue(
                                "INVALID",
                                "Invalid"
                            )
                        )
                        binding.potentialSl.setTextColor(appModuleThemeMediator.textNegative)
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            }
        )

        binding.slPips.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Same as the take-profit pips watcher, with false passed for stop-loss;
                    // non-numeric input empties the price field.
                    viewModel.triggerEvent(ActionIntent.StopLossPipsChanged(s.toString()))
                    var pips = try {
                        CustomNumberFormat.parse(s.toString())
                    } catch (ex: Exception) {
                        Double.NaN
                    }
                    val position =
                        MemoryRepository.selectedPositionFlow.value!!
                    val priceFormatter =
                        Localizer.getDecimalFormat(position.decimalPrecision)
                    if (!pips.isNaN()) {
                        pips = viewModel.pipsToPrice(
                            pips.toInt(),
                            position.lastDataClosePrice!!,
                            marketItem!!,
                            position.side,
                            false
                        )
                    }
                    slPipsChangedInput = true
                    if (!slChangeInput) {
                        binding.slPrice.setText(if (pips.isNaN()) "" else priceFormatter.format(pips))
                    }
                    slPipsChangedInput = false
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            }
        )

        // Showing the section asks for −160 margin and hiding it +160, so switching on and off
        // cancels out. When switched on, focus leaves both fields and the price field is filled,
        // which runs its watcher and fills pips. Switching off empties both fields.
        binding.tpSwitch.setOnCheckedChangeListener { _, newState ->
            binding.tpSection.visibility = if (newState) View.VISIBLE else View.GONE
            modifyMarginRequest?.invoke(if (newState) -160 * 1 else 160 * 1)
            val position = MemoryRepository.selectedPositionFlow.value!!
            val priceFormatter = Localizer.getDecimalFormat(position.decimalPrecision)
            if (newState) {
                binding.tpPrice.clearFocus()
                binding.tpPips.clearFocus()
                // If the price exists use it
                val takeProfitPrice = position.takeProfit
                if (!(takeProfitPrice == null || takeProfitPrice.isNaN())) {
                    viewModel.priceToPips(
                        takeProfitPrice,
                        position.lastDataClosePrice!!,
                        marketItem!!,
                        position.side,
                        true
                    )
                    binding.tpPrice.setText(priceFormatter.format(takeProfitPrice))
                } else {
                    // Otherwise default to 30 steps from the current price
                    var newTakeProfitPrice = if (position.side == Side.BUY)
                        // Example: with close 1.1000 and a step of 0.0001, the default take-profit
                        // is 1.1030 for a BUY and 1.0970 for a SELL.
                        position.lastDataClosePrice!! + (PIP_OFFSET * PositionUtils.getAbsolutePrice(marketItem))
                    else
                        position.lastDataClosePrice!! - (PIP_OFFSET * PositionUtils.getAbsolutePrice(marketItem))
                    viewModel.priceToPips(
                        newTakeProfitPrice,
                        position.lastDataClosePrice!!,
                        marketItem!!,
                        position.side,
                        true
                    )
                    binding.tpPrice.setText(priceFormatter.format(newTakeProfitPrice))
                }
            } else {
                binding.tpPrice.setText("")
                binding.tpPips.setText("")
            }
        }

        // Works like the take-profit switch, but the default stop-loss lies on the losing side:
        // with close 1.1000 and step 0.0001, a BUY gets 1.0970 and a SELL 1.1030.
        binding.slSwitch.setOnCheckedChangeListener { _, newState ->
            binding.slSection.visibility = if (newState) View.VISIBLE else View.GONE
            modifyMarginRequest?.invoke(if (newState) -160 * 1 else 160 * 1)
            val position = MemoryRepository.selectedPositionFlow.value!!
            val priceFormatter =
                Localizer.getDecimalFormat(position.decimalPrecision)
            if (newState) {
                binding.slPrice.clearFocus()
                binding.slPips.clearFocus()
                // If the price exists use it
                val stopLossPrice = position.stopLoss
                if (!(stopLossPrice == null || stopLossPrice.isNaN())) {
                    viewModel.priceToPips(
                        stopLossPrice,
                        position.lastDataClosePrice!!,
                        marketItem!!,
                        position.side,
                        false
                    )
                    binding.slPrice.setText(priceFormatter.format(stopLossPrice))
                } else {
                    var newStopLossPrice = if (position.side == Side.BUY)
                        position.lastDataClosePrice!! - (PIP_OFFSET * PositionUtils.getAbsolutePrice(marketItem))
                    else
                        position.lastDataClosePrice!! + (PIP_OFFSET * PositionUtils.getAbsolutePrice(marketItem))
                    viewModel.priceToPips(
                        newStopLossPrice,
                        position.lastDataClosePrice!!,
                        marketItem!!,
                        position.side,
                        false
                    )
                    binding.slPrice.setText(priceFormatter.format(newStopLossPrice))
                }
            } else {
                binding.slPrice.setText("")
                binding.slPips.setText("")
            }
        }
    }

    /**
     * Confirm is enabled only while the state allows it, and it is dimmed to 0.3 alpha when
     * disabled.
     */
    private fun collectUiStates() = scope?.launch {
        viewModel.state.collect { state ->
            binding.confirm.isEnabled = state.modifyButtonEnable
            binding.confirm.alpha = if (state.modifyButtonEnable) 1.0f else 0.3f
        }
    }

    /**
     * Reads events until the scope is cancelled. On ExecuteModifyPosition it clones the stored
     * position with that id and copies the open price. It copies only the take-profit and
     * stop-loss prices and pips that are non-null, so null fields keep the clone's values. It then
     * passes the clone to modifyPosition and dismisses the view. When getPositionById returns
     * null, null is passed on.
     */
    private fun collectOnceEvents() = scope?.launch {
        for (event in viewModel.onceEventChannel) {
            when (event) {
                is OnceEvent.ExecuteModifyPosition -> {
                    val updatePosition = GymTradingManager.getPositionById(event.position.id)?.clone()
                    updatePosition?.openPrice = event.position.price
                    event.position.takeProfit?.let {
                        updatePosition?.takeProfit = it
                    }
                    event.position.takeProfitPips?.let {
                        updatePosition?.tpInPips = it
                    }
                    event.position.stopLoss?.let {
                        updatePosition?.stopLoss = it
                    }
                    event.position.stopLossPips?.let {
                        updatePosition?.slInPips = it
                    }
                    GymTradingManager.modifyPosition(updatePosition)
                    dismissRequest?.invoke()
                }
            }
        }
    }

    /**
     * Any touch passing through this view group first closes an open wheel; whether to intercept
     * is still left to the superclass.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (currentPriceWheel != null) {
            currentPriceWheel?.dismiss()
            currentPriceWheel = null
        }
        return super.onInterceptTouchEvent(ev)
    }

}
