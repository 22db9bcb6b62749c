package com.pridevia.more.selector

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.pridevia.core.interactors.AppModuleThemeMediator
import com.pridevia.core.ui.ListDiffCallback
import com.pridevia.tradeinterceptormobile.databinding.SimpleSelectorRowBinding

/**
 * The rows of the selector: one name each. A click reports the row's position.
 */
class SelectorAdapter(
    private val appModuleThemeMediator: AppModuleThemeMediator,
    private val onItemClick: (Int) -> Unit
) : ListAdapter<String, SelectorAdapter.ItemViewHolder>(ListDiffCallback<String>()) {

    class ItemViewHolder(val binding: SimpleSelectorRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(SimpleSelectorRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.binding.itemName.text = getItem(position)
        holder.binding.itemName.setTextColor(appModuleThemeMediator.textColor)
        holder.binding.root.setOnClickListener {
            // Read at click time, so the position stays right after the list changes.
            onItemClick(holder.bindingAdapterPosition)
        }
    }
}
