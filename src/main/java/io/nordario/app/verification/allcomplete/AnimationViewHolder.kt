/*
 * Holds an animation row's binding so onBindViewHolder can reach its animation view.
 */
package io.nordario.app.verification.allcomplete

import androidx.recyclerview.widget.RecyclerView
import io.nordario.app.verification.databinding.AnimationBinding

class AnimationViewHolder(val binding: AnimationBinding) : RecyclerView.ViewHolder(binding.root)
