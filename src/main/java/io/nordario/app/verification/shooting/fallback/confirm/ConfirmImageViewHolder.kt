package io.nordario.app.verification.shooting.fallback.confirm

import androidx.recyclerview.widget.RecyclerView

import io.nordario.app.verification.databinding.LinearImageBinding

/**
 * キャプチャ画像一覧の各アイテムViewHolder。
 */
internal class ConfirmImageViewHolder(
  val binding: LinearImageBinding,
) : RecyclerView.ViewHolder(binding.root)
