/*
 * Shows instrument cards as a selectable RecyclerView list and diffs each newly submitted list
 * with DiffCallback. Each holder applies theme colors and a rounded background once, when it is
 * created. Each bind fills the texts, border and tick for the item's selection state and starts an
 * image load, whose Job is kept on the holder. When a view is recycled, that job is cancelled and
 * Glide is cleared, so a reused view starts without an image. A click passes the holder's current
 * adapter position to onItemClick.
 */
package com.pridevia.more.gym.simulation.create

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.pridevia.core.interactors.AppModuleMediator
import com.pridevia.core.interactors.AppModuleThemeMediator
import com.pridevia.core.ui.RoundCornersShapeFactory
import com.pridevia.more.R
import com.pridevia.more.databinding.ItemInstrumentSelectionBinding
import com.pridevia.more.gym.InstrumentAssetUtility

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class InstrumentsAdapter(
    private val appModuleThemeMediator: AppModuleThemeMediator,
    private val appModuleMediator: AppModuleMediator,
    @LayoutRes private val layoutId: Int,
    private val scope: CoroutineScope? = null,
    private val getAssetUrl: (suspend (String) -> String)? = null,
    private val onItemClick: (position: Int) -> Unit
) : ListAdapter<ChooseInstrumentViewModel.ItemUi, InstrumentsAdapter.InstrumentViewHolder>(DiffCallback()) {

    class DiffCallback : DiffUtil.ItemCallback<ChooseInstrumentViewModel.ItemUi>() {
        /**
         * Rows are matched by name alone, so an item keeping its name but changing other fields is
         * updated in place rather than removed and re-added.
         */
        override fun areItemsTheSame(oldItem: ChooseInstrumentViewModel.ItemUi, newItem: ChooseInstrumentViewModel.ItemUi): Boolean =
            oldItem.name == newItem.name

        /**
         * Relies on ItemUi's equals; whenever it reports a difference, the matched row is rebound.
         */
        override fun areContentsTheSame(oldItem: ChooseInstrumentViewModel.ItemUi, newItem: ChooseInstrumentViewModel.ItemUi): Boolean =
            oldItem == newItem
    }

    class InstrumentViewHolder(
        itemView: View,
        private val appModuleThemeMediator: AppModuleThemeMediator,
        private val appModuleMediator: AppModuleMediator,
        private val scope: CoroutineScope,
        private val getAssetUrl: suspend (String) -> String,
    ) : RecyclerView.ViewHolder(itemView) {

        val binding = ItemInstrumentSelectionBinding.bind(itemView)
        /**
         * Holds the image load from the latest bindView so onViewRecycled can cancel it.
         */
        var job: Job? = null

        /**
         * Runs once per holder, so these theme settings are not repeated on each bind.
         */
        init {
            with(binding) {
                name.setTextColor(appModuleThemeMediator.textColor)
                shortName.setTextColor(appModuleThemeMediator.textColor)
                root.background =
                    RoundCornersShapeFactory.create(
                        itemView.context,
                        backgroundColor = appModuleThemeMediator.surfacePrimary,
                        left = 4, top = 4, right = 4, bottom = 4,
                        cornerRadii = floatArrayOf(8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f)
                    )
            }
        }

        fun bindView(item: ChooseInstrumentViewModel.ItemUi) {
            // The URL is fetched from displayName while the market item is looked up by name; both
            // lambdas run inside the given scope.
            job = InstrumentAssetUtility.setAssetImage(
                view = binding.instrumentImage,
                this.appModuleThemeMediator.surfaceTertiary,
                { this@InstrumentViewHolder.getAssetUrl(item.displayName) },
                { this@InstrumentViewHolder.appModuleMediator.getMarketItem(item.name) },
                scope
            )
            with(binding) {
                shortName.text = item.displayName
                name.text = item.fullName
                // Selected cards always get the selected border; otherwise isLightTemplate picks
                // the light or dark normal border.
                container.setBackgroundResource(
                    if (item.selected) R.drawable.selected_card_border else (if(appModuleThemeMediator.isLightTemplate)(R.drawable.normal_light_card_border) else (R.drawable.normal_dark_card_border))
                )
                val checkDrawable = if (item.selected) {
                    itemView.context.getDrawable(R.drawable.tick_selected)
                } else {
                    // SRC_IN keeps the tick's alpha shape and replaces its color with the fixed
                    // grey.
                    itemView.context.getDrawable(R.drawable.tick_unselected)?.apply {
                        setColorFilter(
                            Color.parseColor("#6A7585"),
                            PorterDuff.Mode.SRC_IN
                        )
                    }
                }
                binding.checkMark.background = checkDrawable
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstrumentViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        // Both scope and getAssetUrl must be non-null here; otherwise creating the first holder
        // throws NullPointerException.
        return InstrumentViewHolder(itemView, this.appModuleThemeMediator, this.appModuleMediator, scope!!, getAssetUrl!!)
    }

    override fun onBindViewHolder(holder: InstrumentViewHolder, position: Int) {
        val item = getItem(position)
        holder.bindView(item)

        holder.itemView.setOnClickListener {
            // The position is read when the click happens, so it reflects moves made after
            // binding.
            onItemClick(holder.adapterPosition)
        }
    }

    override fun onViewRecycled(holder: InstrumentViewHolder) {
        super.onViewRecycled(holder)
        // Cancelling first stops a pending load from setting an image after Glide clears the view.
        holder.job?.cancel()
        Glide.with(holder.binding.instrumentImage.context)
            .clear(holder.binding.instrumentImage)
    }
}
