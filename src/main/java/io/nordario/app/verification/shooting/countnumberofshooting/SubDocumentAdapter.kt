/*
 * Shows a fixed list of SubDocumentItem rows in a RecyclerView. onCreateViewHolder inflates the
 * card layout and binds it by hand into CardTextBinding. onBindViewHolder then hands each item to
 * its SubDocumentViewHolder.
 */
package io.nordario.app.verification.shooting.countnumberofshooting

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import io.nordario.app.verification.R
import io.nordario.app.verification.databinding.CardTextBinding

class SubDocumentAdapter(private val items: List<SubDocumentItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = items.size
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder as SubDocumentViewHolder).bind(item)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.nordario__item_sub_document_card_data_list, parent, false)
        val valueId = R.id.value
        // Throws with the resource name when the layout lacks the value TextView, instead of
        // building a binding around a missing view.
        val valueView = ViewBindings.findChildViewById<TextView>(view, valueId)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(valueId)
            )
        // The inflated root must be a CardView, or this cast throws.
        val binding = CardTextBinding(view as CardView, valueView)
        return SubDocumentViewHolder(binding)
    }
}
