/*
 * Holds a content row's binding so onBindViewHolder can set its text.
 */
package io.nordario.app.verification.allcomplete

import androidx.recyclerview.widget.RecyclerView
import io.nordario.app.verification.databinding.TitleTextBinding

class ContentViewHolder(val binding: TitleTextBinding) : RecyclerView.ViewHolder(binding.root)
