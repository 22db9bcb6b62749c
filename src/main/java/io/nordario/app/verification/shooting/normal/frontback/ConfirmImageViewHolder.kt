/*
 * Holds the image layout binding for one confirmation list row.
 */
package io.nordario.app.verification.shooting.normal.frontback

import androidx.recyclerview.widget.RecyclerView
import io.nordario.app.verification.databinding.ImageBinding

class ConfirmImageViewHolder(val binding: ImageBinding) : RecyclerView.ViewHolder(binding.root)
