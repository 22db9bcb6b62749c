/*
 * Holds a title row, which keeps no binding since nothing is bound to it.
 */
package io.nordario.app.verification.allcomplete

import androidx.recyclerview.widget.RecyclerView
import io.nordario.app.verification.databinding.SingleRootBinding

class TitleViewHolder(binding: SingleRootBinding) : RecyclerView.ViewHolder(binding.root)
