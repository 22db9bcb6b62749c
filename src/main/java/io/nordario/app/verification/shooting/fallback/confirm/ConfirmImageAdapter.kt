/*
 * Shows the captured bitmaps as list items and keeps one selected index. Tapping an item stores
 * its position, passes that bitmap to onImageSelected and rebinds every item, so that only the
 * matching item shows as selected. Each item's width comes from itemWidth, so the owner must set
 * it before items are bound; the default of 0 gives zero-width items.
 */
package io.nordario.app.verification.shooting.fallback.confirm

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import io.nordario.app.verification.R
import io.nordario.app.verification.databinding.LinearImageBinding

/**
 * キャプチャ画像一覧アダプタ。
 */
internal class ConfirmImageAdapter(
  private val images: List<Bitmap>,
  private val onImageSelected: (Bitmap) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  /** 自身のサイズ */
  var itemWidth: Float = 0f

  /** 選択されたキャプチャ画像ViewHolderインデックス */
  var selectedPosition = 0

  /**
   * Rebinding the whole list is what clears the highlight on the previously selected item. Because
   * selectedPosition starts at 0, the first image is selected before any tap.
   */
  private fun onItemClicked(holder: ConfirmImageViewHolder, v: View) {
    selectedPosition = holder.position
    onImageSelected(images[selectedPosition])
    notifyDataSetChanged()
  }

  override fun getItemCount() = images.size

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    holder as ConfirmImageViewHolder
    holder.itemView.setOnClickListener { onItemClicked(holder, it) }

    // アイテムの大きさを設定
    holder.itemView.updateLayoutParams {
      // The Float is truncated, not rounded: for example, 120.7f gives a width of 120 pixels.
      width = itemWidth.toInt()
    }
    // 選択状態の明示
    holder.itemView.isSelected = selectedPosition == holder.position
    // レビュー用画像
    images[holder.position].let { image ->
      with(ImagePreviewModel(image)) {
        holder.binding.imageView.setImageBitmap(image)
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view = LayoutInflater.from(parent.context)
      .inflate(R.layout.nordario__item_confirm_image, parent, false)
    // Throws at creation time, naming the missing resource, if the layout has no view with the
    // image ID.
    val image = ViewBindings.findChildViewById<ImageView>(view, R.id.image)
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.image))
    return ConfirmImageViewHolder(
      LinearImageBinding(view as LinearLayout, image)
    )
  }
}
