/*
 * Holds editable copies of the selected position's open price, take profit and stop loss, each as
 * a price and as pips, seeded from MemoryRepository.selectedPositionFlow when the view model is
 * built. The UI sends ActionIntent values through triggerEvent into an unlimited channel. One
 * collector, started in init, runs the matching handler for each intent, one at a time and in the
 * order sent. Each handler parses the text and checks it against the position's side, type and
 * last close price. It records pass or fail per field in invalidFields, and that set drives
 * UiState.modifyButtonEnable. A click builds an edited copy of the position, fills in pendingPips
 * for pending orders and emits it once as ExecuteModifyPosition; price and pips conversion helpers
 * and an asset URL lookup sit alongside.
 */
package com.pridevia.more.gym.position

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pridevia.core.utility.MemoryRepository
import com.pridevia.data.domain.model.Position
import com.pridevia.data.domain.model.RecordType
import com.pridevia.data.domain.model.Side
import com.pridevia.data.domain.model.TradeType
import com.pridevia.data.domain.useCase.GetAssetUrlUseCase
import com.pridevia.rfp.connection.clientsdk.MarketItem
import com.pridevia.server.trading.PositionUtils
import com.pridevia.util.CustomNumberFormat
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.pow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch

/**
 * GetAssetUrlUseCase is used only by getUrlAsset.
 */
class ModifyPositionViewModel @Inject constructor(
    private val getAssetUrlUseCase: GetAssetUrlUseCase
) : ViewModel() {

    // Uistate
    private val _state = MutableStateFlow(UiState())
    /**
     * Read-only view of _state; only setFieldValid writes to it.
     */
    val state: StateFlow<UiState> = _state.asStateFlow()

    // Intent
    private val actionIntents: Channel<ActionIntent> = Channel(Channel.UNLIMITED)

    // Event
    private val _onceEventChannel = Channel<OnceEvent>(Channel.UNLIMITED)
    /**
     * Each event is received by one consumer only, and the unlimited buffer keeps events sent
     * before the screen starts receiving.
     */
    val onceEventChannel: ReceiveChannel<OnceEvent> = _onceEventChannel

    // openPrice
    private var openPrice: Double? = null

    // position' args
    private var takeProfit: Double? = null
    /**
     * Prices and pips are stored separately: price handlers set only the price, pips handlers set
     * only the pips, and only empty text clears both.
     */
    private var takeProfitPips: Double? = null
    private var stopLoss: Double? = null
    private var stopLossPips: Double? = null

    // Fields whose last edit failed its check; the modify button is enabled only while none has.
    private val invalidFields = mutableSetOf<Field>()

    /**
     * The collector is started before the fields are seeded, and intents sent earlier wait in the
     * unlimited channel.
     */
    init {
        handleIntent()

        // When no position is selected, all five fields stay null.
        MemoryRepository.selectedPositionFlow.value?.let {
            openPrice = it.price
            takeProfit = it.takeProfit
            takeProfitPips = it.takeProfitPips
            stopLoss = it.stopLoss
            stopLossPips = it.stopLossPips
        }
    }

    /**
     * Failures are tracked per field, so fixing one field does not enable the button while another
     * still fails. For example, with TAKE_PROFIT and STOP_LOSS both failing, a valid stop loss
     * leaves {TAKE_PROFIT} and the button stays off.
     */
    private fun setFieldValid(field: Field, isValid: Boolean) {
        if (isValid) invalidFields.remove(field) else invalidFields.add(field)
        // The positional argument of copy is modifyButtonEnable.
        _state.value = _state.value.copy(invalidFields.isEmpty())
    }

    // Intent
    private fun handleIntent() {
        viewModelScope.launch {
            // consumeAsFlow lets this flow be collected only once, and cancelling viewModelScope
            // also cancels the channel.
            actionIntents.consumeAsFlow().collect { intent ->
                when (intent) {
                    is ActionIntent.OpenPriceForOrderChanged -> onOpenPriceForOrderChanged(intent.priceText)
                    is ActionIntent.TakeProfitChanged -> onTakeProfitChanged(intent.priceText)
                    is ActionIntent.TakeProfitPipsChanged -> onTakeProfitPipsChanged(intent.priceText)
                    is ActionIntent.StopLossChanged -> onStopLossChanged(intent.priceText)
                    is ActionIntent.StopLossPipsChanged -> onStopLossPipsChanged(intent.priceText)
                    // ModifyPositionWasClicked is an object, so it is matched by equality instead
                    // of an is check.
                    ActionIntent.ModifyPositionWasClicked -> onModifyPositionWasClicked()
                }
            }
        }
    }

    // BUY-Position :: stopLossPrice < lastClosePrice
    // SELL-Position :: stopLossPrice > lastClosePrice
    fun onStopLossChanged(priceText: String) {

        // Empty text clears both the price and the pips and the field's failed check, and leaves
        // modifyButtonEnable as it was.
        if (priceText.isEmpty()) {
            stopLoss = null
            stopLossPips = null
            invalidFields.remove(Field.STOP_LOSS)
            return
        }

        // With no selected position, the text is ignored and neither the fields nor the state
        // change.
        MemoryRepository.selectedPositionFlow.value?.let { position ->

            var price: Double

            try {
                price = CustomNumberFormat.parse(priceText)
            } catch (e: NumberFormatException) {
                // A parse failure marks the field invalid but keeps the previously accepted
                // stopLoss.
                setFieldValid(Field.STOP_LOSS, false)
                return
            }

            var isValid: Boolean

            // Zero and negative prices fail before the side check runs.
            if (price <= 0.0) {
                setFieldValid(Field.STOP_LOSS, false)
                return
            }

            // The comparison is strict, and every side other than BUY is treated as SELL. For a
            // BUY with last close 1.2000, 1.1950 passes and 1.2000 fails. The !! throws when no
            // close price is known.
            if (position.side == Side.BUY) {
                // BUY-Position
                isValid = price < position.lastDataClosePrice!!
            } else {
                // SELL-Position
                isValid = price > position.lastDataClosePrice!!
            }

            setFieldValid(Field.STOP_LOSS, isValid)

            // When the check fails, the last accepted stopLoss is kept, so the stored value is
            // always one that passed.
            if (isValid) {
                stopLoss = price
            }
        }
    }

    /**
     * Only positivity is checked here, with no side comparison. Because this shares
     * Field.STOP_LOSS with onStopLossChanged, a valid pips entry clears a failed price check, and
     * the reverse holds too.
     */
    fun onStopLossPipsChanged(priceText: String) {

        if (priceText.isEmpty()) {
            stopLoss = null
            stopLossPips = null
            invalidFields.remove(Field.STOP_LOSS)
            return
        }

        MemoryRepository.selectedPositionFlow.value?.let {

            var price: Double

            try {
                price = CustomNumberFormat.parse(priceText)
            } catch (e: NumberFormatException) {
                setFieldValid(Field.STOP_LOSS, false)
                return
            }

            if (price <= 0.0) {
                setFieldValid(Field.STOP_LOSS, false)
                return
            }

            setFieldValid(Field.STOP_LOSS, true)
            stopLossPips = price
        }
    }

    /**
     * Mirrors onStopLossPipsChanged for take profit and shares Field.TAKE_PROFIT with
     * onTakeProfitChanged.
     */
    fun onTakeProfitPipsChanged(priceText: String) {

        if (priceText.isEmpty()) {
            takeProfit = null
            takeProfitPips = null
            invalidFields.remove(Field.TAKE_PROFIT)
            return
        }

        MemoryRepository.selectedPositionFlow.value?.let {

            var price: Double

            try {
                price = CustomNumberFormat.parse(priceText)
            } catch (e: NumberFormatException) {
                setFieldValid(Field.TAKE_PROFIT, false)
                return
            }

            if (price <= 0.0) {
                setFieldValid(Field.TAKE_PROFIT, false)
                return
            }

            setFieldValid(Field.TAKE_PROFIT, true)
            takeProfitPips = price
        }
    }

    // BUY-Position :: takeProfitPrice > lastClosePrice
    // SELL-Position :: takeProfitPrice < lastClosePrice
    fun onTakeProfitChanged(priceText: String) {

        if (priceText.isEmpty()) {
            takeProfit = null
            takeProfitPips = null
            invalidFields.remove(Field.TAKE_PROFIT)
            return
        }

        MemoryRepository.selectedPositionFlow.value?.let { position ->

            var price: Double
            var isValid: Boolean

            try {
                price = CustomNumberFormat.parse(priceText)
            } catch (e: NumberFormatException) {
                setFieldValid(Field.TAKE_PROFIT, false)
                return
            }

            if (price <= 0.0) {
                setFieldValid(Field.TAKE_PROFIT, false)
                return
            }

            // For a SELL with last close 1.2000, 1.1900 passes and 1.2000 fails, because the
            // comparison is strict.
            if (position.side == Side.BUY) {
                // BUY-Position
                isValid = price > position.lastDataClosePrice!!
            } else {
                // SELL-Position
                isValid = price < position.lastDataClosePrice!!
            }

            setFieldValid(Field.TAKE_PROFIT, isValid)

            if (isValid) {
                takeProfit = price
            }

        }
    }

    // BUY-Limit :: openPrice <= lastClosePrice
    // BUY-Stop :: openPrice >= lastClosePrice
    // SELL-Stop :: openPrice <= lastClosePrice
    // SELL-Limit :: openPrice >= lastClosePrice
    fun onOpenPriceForOrderChanged(priceText: String) {

        // Unlike the other handlers, this one has no empty-text branch, so empty text goes to the
        // parser.
        MemoryRepository.selectedPositionFlow.value?.let { position ->

            var price: Double
            var isValid: Boolean

            try {
                price = CustomNumberFormat.parse(priceText)
            } catch (e: NumberFormatException) {
                setFieldValid(Field.OPEN_PRICE, false)
                return
            }

            if (price <= 0.0) {
                setFieldValid(Field.OPEN_PRICE, false)
                return
            }

            val lastDataClosePrice = position.lastDataClosePrice

            // These comparisons include equality. For a BUY LIMIT with last close 1.2000, both
            // 1.1980 and 1.2000 pass, and a BUY STOP needs 1.2000 or more. A missing close price
            // fails every case.
            isValid = if (position.side == Side.BUY && position.type == TradeType.LIMIT) {

                // BUY - LIMIT
                if (lastDataClosePrice != null) {
                    lastDataClosePrice >= price
                } else {
                    false
                }

            } else if (position.side == Side.BUY && position.type == TradeType.STOP) {

                // BUY - STOP
                if (lastDataClosePrice != null) {
                    lastDataClosePrice <= price
                } else {
                    false
                }
            } else if (position.side == Side.SELL && position.type == TradeType.STOP) {

                // SELL - STOP
                if (lastDataClosePrice != null) {
                    lastDataClosePrice >= price
                } else {
                    false
                }
            } else {

                // SELL - LIMIT
                if (position.side == Side.SELL && position.type == TradeType.LIMIT) {
                    if (lastDataClosePrice != null) {
                        lastDataClosePrice <= price
                    } else {
                        false
                    }
                } else {
                    // Any side and type pair other than these four always fails.
                    false
                }
            }

            setFieldValid(Field.OPEN_PRICE, isValid)

            if (isValid) {
                openPrice = price
            }

        }
    }

    fun onModifyPositionWasClicked() {

        // The edited copy is built from a clone, so the position held in MemoryRepository is not
        // modified here. openPrice must be non-null.
        val modifiedPosition = MemoryRepository.selectedPositionFlow.value?.clone()?.copy(
            price = openPrice!!,
            stopLoss = stopLoss,
            takeProfit = takeProfit,
            stopLossPips = stopLossPips,
            takeProfitPips = takeProfitPips
        )

        // pendingPips is set only for pending records whose close price and open price are
        // non-zero; otherwise the clone's value is kept.
        if (modifiedPosition!!.state == RecordType.PENDING &&
            modifiedPosition.lastDataClosePrice != null &&
            modifiedPosition.lastDataClosePrice != 0.0 &&
            Double.NaN != modifiedPosition.lastDataClosePrice &&
            modifiedPosition.price != 0.0 &&
            Double.NaN != modifiedPosition.price
        ) {
            val initial: Int = modifiedPosition.decimalPrecision
            // The factor is 10 raised to one less than the precision. For precision 5 it is 10^4,
            // so open 1.2050 and close 1.2000 give 0.0050 × 10000 = 50. For precision 0 the factor
            // is 1.
            val dotIndex: Int = if (initial != 0) {
                initial - 1
            } else {
                initial
            }
            val decimalCount: Double = 10.0.pow(dotIndex.toDouble())
            modifiedPosition.pendingPips =
                abs(modifiedPosition.price - modifiedPosition.lastDataClosePrice!!) * decimalCount
        }

        // The send runs in viewModelScope; with the unlimited channel it does not wait for a
        // receiver.
        viewModelScope.launch {
            val value = OnceEvent.ExecuteModifyPosition(modifiedPosition!!)
            _onceEventChannel.send(value)
        }
    }


    /**
     * Takes the distance from currentPrice in units of PositionUtils.getAbsolutePrice(marketItem),
     * with the sign set so a target on the expected side is positive. With a unit of 0.0001, a BUY
     * take profit of 1.2050 from 1.2000 gives (−0.0050 / 0.0001) × −1 = 50.
     */
    fun priceToPips(
        price: Double,
        currentPrice: Double,
        marketItem: MarketItem,
        mode: Side,
        isTP: Boolean
    ): Double {
        var open: Double
        var dpk: Double
        open = currentPrice
        dpk = PositionUtils.getAbsolutePrice(marketItem)
        val sign = (if (mode == Side.BUY) {
            if (isTP) -1 else 1
        } else {  // SELL
            if (isTP) 1 else -1
        }).toDouble()

        return ((open - price) / dpk) * sign
    }

    /**
     * Inverse of priceToPips, using the same sign table. With a unit of 0.0001, 50 pips of BUY
     * take profit from 1.2000 gives 1.2000 − (−1 × 50 × 0.0001) = 1.2050.
     */
    fun pipsToPrice(
        pips: Int,
        currentPrice: Double,
        marketItem: MarketItem,
        mode: Side,
        isTP: Boolean
    ): Double {
        var price: Double = PositionUtils.getAbsolutePrice(marketItem)
        var sign = (if (mode == Side.BUY) {
            if (isTP) -1 else 1
        } else  // SELL
        {
            if (isTP) 1 else -1
        }).toDouble()
        return currentPrice - (sign * (pips.toDouble() * price))
    }

    /**
     * A null from the use case becomes an empty string.
     */
    suspend fun getUrlAsset(assetName: String): String {
        return getAssetUrlUseCase(assetName) ?: ""
    }

    /**
     * Intent for User Actions
     */
    sealed class ActionIntent {
        class OpenPriceForOrderChanged(val priceText: String) : ActionIntent()
        class TakeProfitChanged(val priceText: String) : ActionIntent()
        class TakeProfitPipsChanged(val priceText: String) : ActionIntent()
        class StopLossChanged(val priceText: String) : ActionIntent()
        class StopLossPipsChanged(val priceText: String) : ActionIntent()
        /**
         * Carries no text; the edited values are already held in the view model's fields.
         */
        data object ModifyPositionWasClicked : ActionIntent()
    }

    /**
     * The button starts enabled and is turned off while the latest edit of any field failed
     * validation.
     */
    data class UiState(val modifyButtonEnable: Boolean = true)

    /**
     * Keys of invalidFields; both the price and the pips handler of a level report under the same
     * key.
     */
    private enum class Field { OPEN_PRICE, TAKE_PROFIT, STOP_LOSS }

    /**
     * Each call launches its own coroutine to send the intent, and the collector in handleIntent
     * handles it later.
     */
    fun triggerEvent(intent: ActionIntent) {
        viewModelScope.launch {
            actionIntents.send(intent)
        }
    }

    sealed class OnceEvent {
        /**
         * Holds the edited copy; the receiver decides what to do with it.
         */
        class ExecuteModifyPosition(val position: Position) : OnceEvent()
    }
}
