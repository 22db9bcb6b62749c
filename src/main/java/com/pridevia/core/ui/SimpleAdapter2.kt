/*
 * Non-diffing counterpart to SimpleAdapter, with the same reflective holder creation and click
 * wiring. It keeps the list itself and redraws every row on each submitList.
 */
package com.pridevia.core.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pridevia.core.interactors.AppModuleThemeMediator

class SimpleAdapter2<T : ViewHolder<K>, K>(
    private val appModuleThemeMediator: AppModuleThemeMediator,
    private val layoutId: Int,
    private val viewHolderClass: Class<T>,
    private val onItemClick: ((Int) -> Unit)? = null
) : RecyclerView.Adapter<T>() {

    /**
     * Stays null until submitList, and getItemCount then reports 0, so the !! in onBindViewHolder
     * is not reached before a list exists.
     */
    private var items: List<K>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): T {
        val inflater = LayoutInflater.from(parent.context)
        val layoutId = this.layoutId
        val view = inflater.inflate(layoutId, parent, false)

        val viewHolderConstructor = viewHolderClass.getConstructor(View::class.java, AppModuleThemeMediator::class.java)
        return viewHolderConstructor.newInstance(view, appModuleThemeMediator)
    }

    override fun onBindViewHolder(holder: T, position: Int) {
        // Get the item for this position
        holder.bindView(items!![position])
        onItemClick?.let { onItemClick ->
            holder.itemView.setOnClickListener {
                // Read at click time, so the position reflects the holder's current place, or -1
                // once it is detached.
                onItemClick(holder.adapterPosition)
            }
        }
    }

    /**
     * A null list counts as empty.
     */
    override fun getItemCount() = items?.size ?: 0

    fun submitList(items: List<K>) {
        this.items = items
        // Rebinds all rows because no diff is computed; only the reference is kept, so later
        // changes to the same list appear only after another notify.
        notifyDataSetChanged()
    }
}
