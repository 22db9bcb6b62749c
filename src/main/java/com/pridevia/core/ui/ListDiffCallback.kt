package com.pridevia.core.ui

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * Diff callback for SimpleAdapter's rows: two items are the same row, with the same content, when
 * they are equal.
 */
class ListDiffCallback<K> : DiffUtil.ItemCallback<K>() {

    override fun areItemsTheSame(oldItem: K & Any, newItem: K & Any): Boolean = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: K & Any, newItem: K & Any): Boolean = oldItem == newItem
}
