/*
 * Supplies the grid of identity document choices, one card per spec in the view model's
 * processUseCase list. Both count and binding read that list afresh on each call, so the adapter
 * keeps no copy and shows the current list after a notify.
 */
package io.nordario.app.verification.selectidentity

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import io.nordario.app.verification.R
import io.nordario.app.verification.databinding.ItemIdentityBinding

internal class IdentityAdapter(
	private val lifecycleOwner: LifecycleOwner,
	private val viewModel: SelectIdentityViewModel,
	private val callback: (IdentityItemViewModel) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	override fun getItemCount(): Int {
		// A wrapper is built per spec only to be counted, so the result equals the list size.
		return viewModel.processUseCase.identityDocumentSpecList.map {
			IdentityItemViewModel(it)
		}.size
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		if(holder is IdentityItemViewHolder) {
			// The whole list is wrapped on every bind and the entry at position is taken, so
			// position must stay below the current list size or an IndexOutOfBoundsException
			// follows.
			viewModel.processUseCase.identityDocumentSpecList.map {
				IdentityItemViewModel(it)
			}.let {
				holder.bind(it[position], callback)
			}
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val view = LayoutInflater.from(parent.context).inflate(R.layout.nordario__item_identity, parent, false)

		// id of the child view being looked up, reported when it is missing
		var missingId = R.id.purposeTitle
		val purposeTitle = ViewBindings.findChildViewById<TextView>(view, missingId)
		if(purposeTitle != null) {
			missingId = R.id.thumbnail
			val thumbnail = ViewBindings.findChildViewById<ImageView>(view, missingId)
			if(thumbnail != null) {
				return IdentityItemViewHolder(
					lifecycleOwner,
					ItemIdentityBinding(
						view as CardView,
						purposeTitle,
						thumbnail
					)
				)
			}
		}
		// Reached when either child is absent; missingId then names the lookup that failed, for
		// example thumbnail when only the title was found.
		val resourceName = view.resources.getResourceName(missingId)
		throw NullPointerException("Missing required view with ID: $resourceName")
	}
}
