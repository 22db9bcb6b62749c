/*
 * Shows a list of StandardFrameModel rows as a RecyclerView with two row kinds: rows whose typeRow
 * is 2 become plain titles, and every other row becomes a selectable frame cell showing its info's
 * shortName. Selection is tracked in two places: the models' own selected flags, which are changed
 * in place in the shared list, and selectedPosition, which binding refreshes. A click on a frame
 * cell first reports the row's info to the ItemClickListener. It then moves the selected flag to
 * the clicked row and redraws the whole list.
 */
package com.pridevia.tradeinterceptormobile.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridevia.veldevio.model.StandardFrameModel
import com.pridevia.tradeinterceptormobile.R
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.utils.TimeframeInfo

class StandardFrameAdapter(private val timeFrames: List<StandardFrameModel>, private val listener: ItemClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * -1 means no selected row is recorded. Binding a row whose model is flagged selected
     * overwrites this, so after a full redraw it holds the last selected row that was bound.
     */
    private var selectedPosition = -1
    interface ItemClickListener {
        fun onClick(position: Int, data: TimeframeInfo)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // The viewType is the model's typeRow (see getItemViewType), so only the value 2 gets the
        // title layout; any other value gets frame_item.
        return if (viewType == 2) {
            val inflater = LayoutInflater.from(parent.context)
            val v = inflater.inflate(R.layout.title_item, parent, false)
            TextViewHolder(v)
        } else {
            val inflater = LayoutInflater.from(parent.context)
            val v = inflater.inflate(R.layout.frame_item, parent, false)
            FrameViewHolder(v)

        }


    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = timeFrames[position]
        if (holder.itemViewType == 2) {
            (holder as TextViewHolder).title.text = data.title
            (holder).title.setTextColor(StyleRepository.AppTemplate.textColor)

        } else {
            (holder as FrameViewHolder).textView.text = data.info?.shortName
            (holder).textView.setTextColor(StyleRepository.AppTemplate.textColor)
            // Both branches set a background because holders are recycled and would otherwise keep
            // the previous row's highlight.
            if ((data).selected) {
                selectedPosition = position
                holder.textView.setBackgroundResource(R.drawable.frame_selected)
            } else holder.textView.setBackgroundResource(if(StyleRepository.isLightTemplate()) R.drawable.frame_background_light else R.drawable.frame_brackground)
            holder.itemView.setOnClickListener {
                // Frame rows need non-null info: the label tolerates null by showing nothing, but
                // a click uses info!! and throws.
                listener.onClick(position, data.info!!)
                // Example: row 3 selected, row 5 clicked: row 3's flag is cleared,
                // selectedPosition becomes 5 and row 5 is flagged. Clicking row 5 again clears and
                // re-sets its flag and sets selectedPosition to -1, which the rebind then sets
                // back to 5.
                if (selectedPosition != -1) {
                    timeFrames[selectedPosition].selected = false
                }
                selectedPosition = if (selectedPosition == position) -1 else position
                (data).selected = true
                notifyDataSetChanged()
            }
        }

    }

    override fun getItemCount(): Int {
        return timeFrames.size
    }

    /**
     * The row kind comes straight from the model, which ties onCreateViewHolder and
     * onBindViewHolder to the same typeRow value.
     */
    override fun getItemViewType(position: Int) = timeFrames[position].typeRow

    class FrameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.value)
    }

    class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
    }

}
