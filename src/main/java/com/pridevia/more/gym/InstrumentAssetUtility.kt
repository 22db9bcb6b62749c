/*
 * Chooses an icon for an instrument. It shows a tinted generic placeholder, or a category image
 * when the market item's isin is one of the category keys. It then loads the image URL with Glide
 * over that placeholder. The URL is fetched on the IO dispatcher, and Glide is called on the main
 * thread, where views are touched.
 */
package com.pridevia.more.gym

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import com.pridevia.more.R
import com.pridevia.rfp.connection.clientsdk.MarketItem

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object InstrumentAssetUtility {
    /**
     * Each category name maps to its drawable both as it is and with the SB suffix. Lookups use
     * marketItem.isin as the key.
     */
    val categoryAssetsUrls = ConcurrentHashMap<String, Int>().apply {
        putIfAbsent("Shares", R.drawable.shares)
        putIfAbsent("ETFs", R.drawable.etfs)
        putIfAbsent("Indices", R.drawable.indices)
        putIfAbsent("Crypto", R.drawable.crypto)
        putIfAbsent("Forex", R.drawable.forex)
        putIfAbsent("Energy", R.drawable.energy)
        putIfAbsent("Metals", R.drawable.metals)

        putIfAbsent("SharesSB", R.drawable.shares)
        putIfAbsent("ETFsSB", R.drawable.etfs)
        putIfAbsent("IndicesSB", R.drawable.indices)
        putIfAbsent("CryptoSB", R.drawable.crypto)
        putIfAbsent("ForexSB", R.drawable.forex)
        putIfAbsent("EnergySB", R.drawable.energy)
        putIfAbsent("MetalsSB", R.drawable.metals)
    }

    fun setAssetImage(
        view: ImageView,
        defaultPlaceHolderColor: Int,
        getImageUrl: suspend () -> String?,
        getMarketItem: () -> MarketItem?,
        scope: CoroutineScope
    ): Job {
        var placeHolderDrawable: Drawable? = AppCompatResources.getDrawable(view.context, R.drawable.instrument_placeholder)

        // The tint uses SRC_IN, so the given color fills the placeholder's shape.
        val wrappedDrawable: Drawable = DrawableCompat.wrap(placeHolderDrawable!!)
        DrawableCompat.setTint(wrappedDrawable, defaultPlaceHolderColor)
        DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.SRC_IN)

        val marketItem = getMarketItem()
        if (marketItem != null) {
            // A category match replaces the placeholder with the category drawable, which is not
            // tinted here.
            if (categoryAssetsUrls.containsKey(marketItem.isin)) {
                placeHolderDrawable =
                    AppCompatResources.getDrawable(view.context, categoryAssetsUrls[marketItem.isin]!!)
            }
        }

        view.setImageDrawable(placeHolderDrawable)

        // The returned job lets the caller cancel the load. A null URL leaves the placeholder in
        // place. The chosen placeholder is also Glide's placeholder while the image loads.
        return scope.launch(Dispatchers.IO) {
            val url = getImageUrl()
            withContext(Dispatchers.Main) {
                if (url != null) {
                    Glide.with(view)
                        .load(url)
                        .placeholder(placeHolderDrawable)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .skipMemoryCache(false)
                        .into(view)
                }
            }
        }
    }
}
