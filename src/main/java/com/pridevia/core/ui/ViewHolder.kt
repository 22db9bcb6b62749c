/*
 * Base holder the adapters create reflectively and fill through bindView.
 */
package com.pridevia.core.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bindView(item: T)
}
