/*
 * RecyclerView adapter for a single-choice list of texts. The row whose position equals
 * selectedPosition shows the selected tick and the blue outlined background, and every other row
 * shows the unselected tick and the template's option background. A tap first tells the listener
 * the position, then makes that row the selected one and redraws the list.
 */
package com.veldevio.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridevia.tradeinterceptormobile.R
import com.pridevia.tradeinterceptormobile.StyleRepository

/**
 * Single-choice list of texts, as CountryAdapter lists countries: the row at selectedPosition
 * shows the tick. A touched row becomes the selected one and is reported to the listener.
 */
class SimpleSelectorAdapter(private var mList: List<String>, private var selectedPosition: Int = -1) :
    RecyclerView.Adapter<SimpleSelectorAdapter.ViewHolder>() {

    class ViewHolder(val myView: View) : RecyclerView.ViewHolder(myView) {
        val itemName: TextView = myView.findViewById(R.id.itemName)
        val state: ImageView = myView.findViewById(R.id.state)
    }

    interface OnItemClickListener {
        fun onClick(position: Int)
    }

    /**
     * While this is null, taps still move the tick but nobody is told.
     */
    private var onItemClickListener: OnItemClickListener? = null

    /** The texts shown, in the order of the positions reported to the listener. */
    val currentFilteredList: List<String>
        get() = mList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.simple_selector_row, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemName.text = mList[position]
        holder.itemName.setTextColor(StyleRepository.AppTemplate.textColor)
        // Both branches set the image and the background, because a recycled holder may still
        // carry the other state.
        if (position == selectedPosition) {
            holder.state.setImageResource(com.pridevia.core.R.drawable.tick_selected)
            holder.myView.setBackgroundResource(R.drawable.background_blue_stroke_shadow)
        } else {
            holder.state.setImageResource(com.pridevia.core.R.drawable.tick_unselected)
            holder.myView.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        }
        holder.myView.setOnClickListener {
            // The listener runs before selectedPosition changes, so during the call the adapter
            // still holds the old selection.
            onItemClickListener?.onClick(position)
            selectedPosition = position
            // A full refresh rebinds every row, which clears the tick from the row selected
            // before.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = mList.size

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }
}
