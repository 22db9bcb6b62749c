/*
 * Shows a detail list for whichever position is currently selected in MemoryRepository. When
 * attached, the view creates a main-thread coroutine scope, adds a ListFragment to the activity's
 * fragment container and collects selectedPositionFlow. Each non-null position sets the instrument
 * title and rebuilds the fragment's label/value rows. When detached, it cancels the scope, removes
 * the fragment and clears the selected position, so each attach starts fresh. Which rows appear
 * depends on whether the position is PENDING.
 */
package com.pridevia.more.gym.operation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.pridevia.core.interactors.AppModuleThemeMediator
import com.pridevia.core.ui.ListFragment
import com.pridevia.core.ui.ViewHolder
import com.pridevia.core.utility.ActivityUtils
import com.pridevia.core.utility.CurrencyFormatter
import com.pridevia.core.utility.LocaleUtils
import com.pridevia.core.utility.MemoryRepository
import com.pridevia.data.domain.model.Position
import com.pridevia.data.domain.model.RecordType
import com.pridevia.localization.Localizer
import com.pridevia.more.R
import com.pridevia.more.databinding.ItemOperationBinding
import com.pridevia.more.databinding.ViewOperationDetailsBinding
import com.pridevia.util.ApplicationHost
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.joda.time.DateTime

@AndroidEntryPoint
class OperationDetailsView @JvmOverloads constructor(context: Context,
                           attrs: AttributeSet? = null,
                           defStyleAttr: Int = 0,
                           private val baseCurrency : String,
                           private val getQuantityTex: (Position) -> (String)
    ): Hilt_OperationDetailsView(context, attrs, defStyleAttr) {

    /**
     * Supplies the title colour here and is handed on to the list fragment for its rows.
     */
    @Inject
    lateinit var appModuleThemeMediator: AppModuleThemeMediator

    /**
     * Exists only while the view is attached; while it is null, the launch in setupLists does
     * nothing.
     */
    private var scope: CoroutineScope? = null
    /**
     * Kept so that detaching can remove the same fragment instance that setupLists added.
     */
    private var listFragment: ListFragment<OperationViewHolder, Pair<String, String>>? = null
    /**
     * Inflating with this view as parent attaches the layout to it and returns it for binding.
     */
    internal val binding = ViewOperationDetailsBinding.bind(inflate(context, R.layout.view_operation_details, this))

    init {
        applyCurrentTheme()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new scope is made on each attach because the previous one was cancelled on detach and
        // can no longer launch.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        setupLists()
    }

    override fun reset() {

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling stops the flow collection, so no more updates reach a detached view.
        scope?.cancel()
        scope = null
        // commitAllowingStateLoss lets the removal go ahead even after the activity has saved its
        // state.
        listFragment?.let { fragment ->
            (ActivityUtils.getActivity(this) as? AppCompatActivity)?.supportFragmentManager
                ?.beginTransaction()?.remove(fragment)?.commitAllowingStateLoss()
        }
        listFragment = null
        // Clearing the selection means a later collector starts with no stale position; null
        // values are skipped by the collector.
        MemoryRepository.upsertSelectedPosition(null)
    }

    private fun applyCurrentTheme() {
        binding.instrument.setTextColor(appModuleThemeMediator.textPrimary)
    }

    private fun setupLists() {
        // If the host is not an AppCompatActivity, the transaction is null and the fragment is
        // never added, though it is still created and fed data.
        val activity = ActivityUtils.getActivity(this)
        val fragmentManager = (activity as? AppCompatActivity)?.supportFragmentManager
        val transaction = fragmentManager?.beginTransaction()
        val fragment = ListFragment.newInstance(
            R.layout.item_operation,
            OperationViewHolder::class.java,
            false,
            appModuleThemeMediator
        )
        listFragment = fragment
        transaction?.add(R.id.fragment_container, fragment)
        transaction?.commit()
        // Collection runs on the main dispatcher, so view updates happen on the UI thread; a null
        // position leaves the previous content in place.
        scope?.launch { ->
            MemoryRepository.selectedPositionFlow.collect { position: Position? ->
                if (position != null) {
                    binding.instrument.text = position.code
                    updateFragmentListData(position, fragment)
                }
            }
        }
    }

    /**
     * Builds the rows in a fixed order. A PENDING position gives 8 rows: quantity, side, order
     * type, symbol, price, take profit, stop loss and expiry. Any other state gives 9 rows: state,
     * quantity, side, symbol, open time, price, take profit, stop loss and net P/L.
     */
    internal fun updateFragmentListData(
        position: Position,
        fragment: ListFragment<OperationViewHolder, Pair<String, String>>
    ) {
        val na = Localizer.getValue("N/A", "N/A")
        val japanUser = ApplicationHost.isJapanUser()
        // Japanese users get the Localizer full date-time pattern, and everyone else gets
        // day/month/year with seconds.
        val dateFmt = if (japanUser) {
            Localizer.getDateFormat(Localizer.JP_DATE_TIME_FULL_FORMAT)
        } else {
            Localizer.getDateFormat("dd/MM/yyyy HH:mm:ss")
        }
        // Price, take profit and stop loss share this format, with the position's own decimal
        // precision.
        val decimalFormat = Localizer.getDecimalFormat(position.decimalPrecision)
        val list = mutableListOf<Pair<String, String>>()
        if (position.state != RecordType.PENDING) {
            list.add(
                LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.STATE) to
                        position.state.name
            )
        }
        list.add(
            LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.QUANTITY) to
                    getQuantityTex(position)
        )
        list.add(
            LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.SIDE) to
                    position.side.name
        )
        if (position.state == RecordType.PENDING) {
            list.add(
                LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.ORDER_TYPE) to
                        position.type.name
            )
        }
        list.add(
            LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.SYMBOL) to
                    position.code
        )
        if (position.state != RecordType.PENDING) {
            list.add(
                LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.OPEN_TIME) to
                        (position.openTime?.let {
                            dateFmt.format(DateTime(it).toDate())
                        } ?: na)
            )
        }
        list.add(
            LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.PRICE) to
                    decimalFormat.format(position.price)
        )
        // The comparison with false is true only when the value is non-null and not NaN, so both
        // null and NaN show N/A.
        val getTakeProfit = if (position.takeProfit?.isNaN() == false)
            decimalFormat.format(position.takeProfit) else na
        list.add(
            LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.TAKE_PROFIT) to
                    getTakeProfit
        )
        val getStopLose = if (position.stopLoss?.isNaN() == false)
            decimalFormat.format(position.stopLoss) else na
        list.add(
            LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.STOP_LOSS) to
                    getStopLose
        )
        if (position.state == RecordType.PENDING) {
            list.add(
                LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.EXPIRY) to na
            )
        } else {
            // Profit is formatted in the currency passed to the constructor.
            list.add(
                LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.NET_PL) to
                        CurrencyFormatter.format(position.profit, baseCurrency)
            )
        }
        // Replaces the fragment's whole list with the rows just built.
        fragment.setItems(list)
    }

    /**
     * Row holder for one label/value pair, with colours fixed at creation.
     */
    class OperationViewHolder(itemView: View, appModuleThemeMediator: AppModuleThemeMediator) :
        ViewHolder<Pair<String, String>>(itemView) {
        val binding = ItemOperationBinding.bind(itemView)

        init {
            binding.label.setTextColor(appModuleThemeMediator.textSecondary)
            binding.value.setTextColor(appModuleThemeMediator.textPrimary)
            binding.separator.setBackgroundColor(appModuleThemeMediator.borderPrimary)
        }

        /**
         * The pair's first value is the localized label and its second is the formatted value.
         */
        override fun bindView(item: Pair<String, String>) {
            binding.label.text = item.first
            binding.value.text = item.second
        }
    }
}
