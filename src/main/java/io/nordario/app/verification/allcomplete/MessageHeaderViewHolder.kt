/*
 * Holds a message header row's binding, whose root is also the header view it fills.
 */
package io.nordario.app.verification.allcomplete

import androidx.recyclerview.widget.RecyclerView
import io.nordario.app.verification.databinding.MessageHeaderPairBinding

class MessageHeaderViewHolder(val binding: MessageHeaderPairBinding) :
    RecyclerView.ViewHolder(binding.root)
