/*
 * Shows ChooseInstrumentViewModel.ItemUi entries in a RecyclerView, inflating the given layout for
 * each row and passing the tapped row's adapter position to onItemClick. List updates go through
 * ListAdapter diffing, which matches rows by name and compares whole items. Each holder styles its
 * row from the selected flag, using colors from the theme mediator.
 */
package com.pridevia.more.gym.simulation.create

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.pridevia.core.interactors.AppModuleThemeMediator
import com.pridevia.core.ui.RoundCornersShapeFactory
import com.pridevia.more.databinding.ItemCategoryBinding

/**
 * layoutId must inflate a view that ItemCategoryBinding.bind accepts, including a name view, or
 * creating the holder fails.
 */
class CategoryAdapter (
    private val appModuleThemeMediator: AppModuleThemeMediator,
    private val layoutId: Int,
    private val onItemClick: (Int) -> Unit
): ListAdapter<ChooseInstrumentViewModel.ItemUi, CategoryAdapter.CategoryViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(layoutId, parent, false)
        return CategoryViewHolder(view, appModuleThemeMediator)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val item = getItem(position)

        holder.bindView(item)
        holder.itemView.setOnClickListener {
            // The position is read when the click happens rather than captured at bind time, so it
            // stays correct after items move. It is passed on unchecked, even if it is
            // RecyclerView.NO_POSITION.
            onItemClick(holder.getAdapterPosition())
        }
    }



    class DiffCallback : DiffUtil.ItemCallback<ChooseInstrumentViewModel.ItemUi>() {
        override fun areItemsTheSame(oldItem: ChooseInstrumentViewModel.ItemUi, newItem: ChooseInstrumentViewModel.ItemUi): Boolean {
            // A row's identity is its name alone, so a new displayName or selected value under the
            // same name updates the existing row.
            return oldItem.name == newItem.name
        }

        override fun areContentsTheSame(oldItem: ChooseInstrumentViewModel.ItemUi, newItem: ChooseInstrumentViewModel.ItemUi): Boolean {
            // Relies on ItemUi's equals, so toggling selected rebinds only that row.
            return oldItem == newItem
        }
    }

    class CategoryViewHolder(
        itemView: View,
        private val appModuleThemeMediator: AppModuleThemeMediator
    ): RecyclerView.ViewHolder(itemView) {

        /**
         * Bound once per holder and reused on every rebind.
         */
        private val binding: ItemCategoryBinding = ItemCategoryBinding.bind(itemView)

        fun bindView(item: ChooseInstrumentViewModel.ItemUi) {
            // Selected rows swap colors: surfaceSecondary text on a textColor background, versus
            // textColor text on surfaceTertiary.
            binding.name.setTextColor(
                if (item.selected) appModuleThemeMediator.surfaceSecondary
                else appModuleThemeMediator.textColor
            )

            // Rounded background with a 20px radius on every corner
            binding.root.background = RoundCornersShapeFactory.create(
                itemView.context,
                if (item.selected) appModuleThemeMediator.textColor else appModuleThemeMediator.surfaceTertiary,
                cornerRadii = FloatArray(8) { 20f }
            )

            binding.name.text = item.displayName
        }
    }
}
