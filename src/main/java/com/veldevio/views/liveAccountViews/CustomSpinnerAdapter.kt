package com.veldevio.views.liveAccountViews

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.pridevia.tradeinterceptormobile.StyleRepository

/**
 * Spinner of address values whose first entry is a placeholder ("Name of Prefecture"): it shows in
 * the hint colour and can't be picked from the list.
 */
class CustomSpinnerAdapter(context: Context, items: List<String>) :
    ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items) {

    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    override fun isEnabled(position: Int): Boolean = position != 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        tint(super.getView(position, convertView, parent), position)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        tint(super.getDropDownView(position, convertView, parent), position).apply {
            setBackgroundColor(StyleRepository.AppTemplate.getCardBackgroundColor())
        }

    private fun tint(view: View, position: Int): View {
        (view as TextView).setTextColor(
            if (position == 0) StyleRepository.AppTemplate.getSubTextColor() else StyleRepository.AppTemplate.getTextColor()
        )
        return view
    }
}
