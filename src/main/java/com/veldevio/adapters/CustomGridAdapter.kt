/*
 * Fills a grid of timeframe cells from a fixed list, showing each one's shortName and letting the
 * user toggle a single highlighted cell. The selection lives only in selectedPosition, which no
 * member exposes, and each click rebinds the grid to repaint the backgrounds.
 */
package com.veldevio.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.pridevia.tradeinterceptormobile.R
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.utils.TimeframeInfo

class CustomGridAdapter(
    private val context: Context,
    private val frames :List<TimeframeInfo>) : BaseAdapter() {


    /**
     * -1 means no cell is highlighted.
     */
    private var selectedPosition = -1

    override fun getCount(): Int = frames.size

    override fun getItem(position: Int): TimeframeInfo = frames[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled convertView is reused; a new view is inflated only when it is null.
        var view = convertView
        if (view == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.title_item, parent, false)
        }
        val tvTitle: TextView? = view!!.findViewById(com.appsflyer.R.id.title)
        tvTitle?.text = getItem(position).shortName
        tvTitle?.setTextColor(StyleRepository.AppTemplate.textColor)
        // Highlight selected item
        if (position == selectedPosition) {
            tvTitle?.setBackgroundResource(R.drawable.frame_selected)
        } else {
            tvTitle?.setBackgroundResource(StyleRepository.AppTemplate.frameBackground)
        }

        view.setOnClickListener {
            // Tapping the highlighted cell clears it, and tapping any other cell moves the
            // highlight. For example, with 2 selected, a tap on 2 gives -1 and a tap on 3 gives 3.
            selectedPosition = if (selectedPosition == position) -1 else position
            notifyDataSetChanged() // refresh colors
        }

        return view
    }
}
