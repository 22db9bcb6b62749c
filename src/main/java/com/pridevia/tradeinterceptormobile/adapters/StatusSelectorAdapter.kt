/*
 * Shows a list of strings as single-choice rows, each with a tick image and a highlighted
 * background on the chosen row. The chosen index starts at the constructor's selectedPosition, 0
 * by default; an index outside the list leaves no row ticked. A tap calls the optional
 * OnItemClickListener with the tapped index, stores that index and redraws every row. Because of
 * that redraw, each row's click handler captures its position again.
 */
package com.pridevia.tradeinterceptormobile.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridevia.tradeinterceptormobile.R
import com.pridevia.tradeinterceptormobile.StyleRepository

class StatusSelectorAdapter(private val mList: List<String>,private var selectedPosition: Int = 0) : RecyclerView.Adapter<StatusSelectorAdapter.ViewHolder>()  {
    interface OnItemClickListener {
        fun onClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val v = inflater.inflate(R.layout.status_selector_row, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount() = mList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mList[position]
        holder.status.setTextColor(StyleRepository.AppTemplate.textColor)
        holder.status.text = data
        // A recycled holder may carry a filter from an earlier bind, so it is cleared before the
        // tick image is chosen.
        holder.state.clearColorFilter()
        // Both branches set the image and the background, so a recycled row never keeps the
        // previous row's tick or highlight.
        if(position == selectedPosition){
            holder.state.setImageResource(R.drawable.tick_selected)
            holder.myView.setBackgroundColor(StyleRepository.AppTemplate.positionBackgroundColor)
        }
        else{
            holder.state.setImageResource(R.drawable.tick_unselected)
            holder.myView.background = null
        }
        holder.myView.setOnClickListener{
            // The listener is called before selectedPosition changes; when no listener is set, the
            // tap still moves the selection.
            onItemClickListener?.onClick(position)
            selectedPosition = position
            notifyDataSetChanged()
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val status: TextView = view.findViewById(R.id.status)
        val state: ImageView = view.findViewById(R.id.state)
        val myView: View = view
    }
    /**
     * Declared after use but set in the constructor, so it is ready before any row is bound. It
     * stays null until setOnItemClickListener is called.
     */
    private var onItemClickListener: OnItemClickListener? = null
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

}
