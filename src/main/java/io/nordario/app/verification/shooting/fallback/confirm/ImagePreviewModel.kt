package io.nordario.app.verification.shooting.fallback.confirm

import android.graphics.Bitmap

/**
 * 確認画像一覧の各アイテムに表示する画像のモデルです。
 */
@Suppress("UNUSED_PARAMETER")
internal class ImagePreviewModel(image: Bitmap)
