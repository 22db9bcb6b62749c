/*
 * Shows confirm images in a RecyclerView, one ImageView per item, with every cell forced to a
 * width set from outside. Callers fill items and itemWidth, then notify the adapter;
 * onCreateViewHolder builds the binding by hand, and onBindViewHolder applies the width and the
 * bitmap.
 */
package io.nordario.app.verification.shooting.normal.frontback

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import io.nordario.app.verification.R
import io.nordario.app.verification.databinding.ImageBinding

class ConfirmImageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<ConfirmImageItem>()
    /**
     * Cell width in pixels. It stays 0 until a caller sets it and is truncated when bound, so
     * 333.3 becomes 333.
     */
    var itemWidth: Float = 0f

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        run {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.nordario__item_image_confirm, parent, false)
            val imageViewId = R.id.confirm_image
            // A layout without the confirm_image view fails at once, with that view's resource
            // name in the message.
            val imageView = ViewBindings.findChildViewById<ImageView>(view, imageViewId)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(imageViewId)
                )
            val binding = ImageBinding(view as ConstraintLayout, imageView)
            ConfirmImageViewHolder(binding)
        }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds only because onCreateViewHolder creates every holder.
        val viewHolder = holder as ConfirmImageViewHolder

        viewHolder.itemView.layoutParams.width = itemWidth.toInt()

        val viewModel = items[position]
        viewHolder.binding.imageView.setImageBitmap(viewModel.image)
    }
}
