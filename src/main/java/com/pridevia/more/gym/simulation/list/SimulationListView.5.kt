package com.pridevia.more.gym.simulation.list

import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.platform.LocalContext
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.Glide
import com.pridevia.more.R
import com.pridevia.more.gym.InstrumentAssetUtility
import com.pridevia.rfp.connection.clientsdk.MarketItem

private fun simulationCardHeaderLambda21Lambda19Lambda18Lambda17Lambda16(
    onAction: (Int) -> Unit,
    index: Int,
) {
    onAction(index)
}

private fun simulationCardHeaderLambda21Lambda20(
    isSimulationReadyToRun: () -> Boolean,
    onAction: (Boolean) -> Unit,
    simulation: SimulationListUiItem.SimulationItemUiState,
) {
    // Passes the current running state so the caller can decide whether to start or stop.
    if (isSimulationReadyToRun())
        onAction(simulation.isRunning())
}

@Composable
fun GlideImageWithBlackCircle(
    modifier: Modifier = Modifier,
    getAssetUrl: suspend (instrumentName: String) -> String?,
    getMarketItem: (instrumentName: String) -> MarketItem?,
    instrumentDisplayName: String,
    imgPlaceHolderTintColor: Int,
    instrumentName: String,
) {
    val bitmapState = remember {
        mutableStateOf<Bitmap?>(null)
    }
    val error = remember {
        mutableStateOf(false)
    }
    val context = LocalContext.current

    val urlState = remember {
        mutableStateOf<String?>(null)
    }

    // Fetch instrument image URL
    LaunchedEffect(instrumentDisplayName) {
        // Re-runs only when the display name changes; a null result leads to the fallback path
        // below.
        urlState.value = getAssetUrl(instrumentDisplayName)
    }

    // Load the image into a Bitmap using Glide
    LaunchedEffect(urlState.value) {
        if (urlState.value != null) {
            // The target writes the result into bitmapState and error, which triggers
            // recomposition of the Image.
            Glide.with(context)
                .asBitmap()
                .load(urlState.value)
                .into(GlideImageWithBlackCircleTarget(bitmapState, error))
        } else {
            // A null URL clears any bitmap left from an earlier URL and sets the error flag,
            // forcing the fallback image.
            bitmapState.value = null
            error.value = true
        }

    }

    // Tint the placeholder drawable
    var imageDrawable: Drawable? =
        AppCompatResources.getDrawable(context, R.drawable.instrument_placeholder)
    val wrappedDrawable = DrawableCompat.wrap(imageDrawable!!)
    DrawableCompat.setTint(wrappedDrawable, imgPlaceHolderTintColor)
    DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.SRC_IN)

    // If there is an asset for this instrument, use its icon instead of the placeholder
    val marketItem = getMarketItem(instrumentName)
    // The asset icon replaces the placeholder only when the market item exists and its isin is a
    // key in categoryAssetsUrls.
    if (marketItem != null && InstrumentAssetUtility.categoryAssetsUrls.contains(marketItem.isin)) {
        imageDrawable = AppCompatResources.getDrawable(
            context,
            InstrumentAssetUtility.categoryAssetsUrls[marketItem.isin]!!
        )
    }

    Image(
        painter = BitmapPainter(
            if (!error.value && bitmapState.value != null) bitmapState.value!!.asImageBitmap()
            // Show the fallback image instead of the loaded image
            else imageDrawable!!.toBitmap().asImageBitmap()
        ),
        contentDescription = "Loaded Image",
    )
}
