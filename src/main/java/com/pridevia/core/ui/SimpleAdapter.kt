/*
 * Diffing RecyclerView adapter that inflates one layout per row and creates holders of the given
 * class reflectively. Submitted lists are compared with ListDiffCallback, and each row is bound
 * through bindView with an optional click callback.
 */
package com.pridevia.core.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.pridevia.core.interactors.AppModuleThemeMediator

class SimpleAdapter<T : ViewHolder<K>, K>(
    private val appModuleThemeMediator: AppModuleThemeMediator,
    private val layoutId: Int,
    private val viewHolderClass: Class<T>,
    private val onItemClick: ((Int) -> Unit)? = null
) : ListAdapter<K, T>(ListDiffCallback<K>()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): T {
        val inflater = LayoutInflater.from(parent.context)
        val layoutId = this.layoutId
        val view = inflater.inflate(layoutId, parent, false)

        // The holder class needs a public constructor taking exactly (View,
        // AppModuleThemeMediator), or creating a row fails with NoSuchMethodException.
        val viewHolderConstructor = viewHolderClass.getConstructor(View::class.java, AppModuleThemeMediator::class.java)
        return viewHolderConstructor.newInstance(view, appModuleThemeMediator)
    }

    override fun onBindViewHolder(holder: T, position: Int) {
        // Get the item for this position
        val item = getItem(position)!!
        holder.bindView(item)
        onItemClick?.let { onItemClick ->
            holder.itemView.setOnClickListener {
                // adapterPosition is read when the click happens rather than at bind, so the index
                // follows moved rows; it is NO_POSITION (-1) for a detached holder.
                onItemClick(holder.adapterPosition)
            }
        }
    }
}
