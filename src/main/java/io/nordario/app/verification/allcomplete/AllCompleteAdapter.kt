/*
 * Renders a list of completion rows in a RecyclerView, choosing one of four layouts from each
 * item's type. getItemViewType turns the type into its enum ordinal. onCreateViewHolder turns that
 * ordinal back into the type, inflates the matching layout, checks its required child view and
 * wraps it in a binding and holder. onBindViewHolder then fills the holder from the item, cast to
 * its matching subclass. The list is used as passed in, not copied.
 */
package io.nordario.app.verification.allcomplete

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import io.nordario.app.library.common.presentation.view.AnimationView
import io.nordario.app.library.common.presentation.view.MessageHeaderView
import io.nordario.app.verification.R
import io.nordario.app.verification.databinding.AnimationBinding
import io.nordario.app.verification.databinding.MessageHeaderPairBinding
import io.nordario.app.verification.databinding.SingleRootBinding
import io.nordario.app.verification.databinding.TitleTextBinding
import java.util.ArrayList

class AllCompleteAdapter(val items: ArrayList<AllCompleteItemViewModel>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size

    /**
     * Ordinals link the two ends: an item whose type is the third enum constant gets view type 2,
     * and onCreateViewHolder maps 2 back to that constant.
     */
    override fun getItemViewType(position: Int) = items[position].type.ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's class follows from the item's view type, so each cast below holds only
        // while an item's type agrees with its subclass; a mismatch throws ClassCastException.
        when (holder) {
            is MessageHeaderViewHolder -> {
                val item = items[position] as AllCompleteItemMessageHeaderViewModel
                // A null message value is shown as an empty string.
                holder.binding.secondHeader.message = item.message.value.orEmpty()
            }
            is AnimationViewHolder -> {
                val item = items[position] as AllCompleteItemAnimationViewModel
                // The asset is set and playback started on every bind, so a recycled holder plays
                // the asset of its new item.
                holder.binding.animationView.apply {
                    setAnimation(item.animationAsset)
                    play()
                }
            }
            is TitleViewHolder -> {
            }
            is ContentViewHolder -> {
                val item = items[position] as AllCompleteItemContentViewModel
                holder.binding.titleText.setText(item.content)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // first throws NoSuchElementException if no constant has this ordinal; view types produced
        // by getItemViewType always match one.
        val itemType = AllCompleteItemType.values().first {
            viewType == it.ordinal
        }
        return when (itemType) {
            AllCompleteItemType.MESSAGE_HEADER -> {
                val view = layoutInflater.inflate(R.layout.nordario__item_all_complete_for_sdk_message_header, parent, false)
                    ?: throw NullPointerException("rootView")
                // The header view is both the root and the bound view
                val messageHeaderView = view as MessageHeaderView
                MessageHeaderViewHolder(MessageHeaderPairBinding(messageHeaderView, messageHeaderView))
            }

            AllCompleteItemType.ANIMATION -> {
                val view = layoutInflater.inflate(R.layout.nordario__item_all_complete_for_sdk_animation, parent, false)
                val animationViewId = R.id.animationView
                // findChildViewById looks through the inflated view's descendants, so a missing
                // view fails here at creation, naming its resource, rather than later at bind.
                val animationView = ViewBindings.findChildViewById<AnimationView>(view, animationViewId)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(animationViewId)
                    )
                AnimationViewHolder(AnimationBinding(view as ConstraintLayout, animationView))
            }

            AllCompleteItemType.TITLE -> {
                val view = layoutInflater.inflate(R.layout.nordario__item_all_complete_for_sdk_title, parent, false)
                val purposeTitleId = R.id.purposeTitle
                // The title view is only checked, not kept, because the title row has nothing to
                // bind.
                if (ViewBindings.findChildViewById<TextView>(view, purposeTitleId) == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(purposeTitleId)
                    )
                }
                TitleViewHolder(SingleRootBinding(view as ConstraintLayout))
            }

            AllCompleteItemType.CONTENT -> {
                val view = layoutInflater.inflate(R.layout.nordario__item_all_complete_for_sdk_content, parent, false)
                val purposeId = R.id.purpose
                val purposeView = ViewBindings.findChildViewById<TextView>(view, purposeId)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(purposeId)
                    )
                // The found purpose view goes into the binding alongside the root.
                ContentViewHolder(TitleTextBinding(view as ConstraintLayout, purposeView))
            }
        }
    }
}
