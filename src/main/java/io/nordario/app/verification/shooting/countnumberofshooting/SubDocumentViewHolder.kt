/*
 * Shows a SubDocumentItem's value once, at bind time, with a middle dot in front; a null value
 * leaves the title empty.
 */
package io.nordario.app.verification.shooting.countnumberofshooting

import androidx.recyclerview.widget.RecyclerView
import io.nordario.app.verification.databinding.CardTextBinding

class SubDocumentViewHolder(private val binding: CardTextBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(viewModel: SubDocumentItem) {
        binding.titleText.text = viewModel.valueLiveData.value?.let { "・%s".format(it) }
    }
}
