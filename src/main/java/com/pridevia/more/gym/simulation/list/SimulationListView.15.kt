package com.pridevia.more.gym.simulation.list

import android.graphics.Bitmap
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

// The footer is shown while the header is completely visible and the "show less" item is not.
@Composable
private fun footerMustBeShowed(
    getCurrentHeaderAndShowLessIndexes: () -> Pair<Int, Int>,
    lazyColumnState: LazyListState,
    showFooter: MutableState<Boolean>
) {
    val (currentBuyWithSellHeaderForHideIndex, showLessIndex) = getCurrentHeaderAndShowLessIndexes()
    val headerItemVisible = lazyColumnState.layoutInfo.visibleItemsInfo
        .any {
            // Only a header lying fully inside the viewport counts; a partly scrolled header
            // counts as hidden.
            it.index == currentBuyWithSellHeaderForHideIndex &&
                    it.offset >= lazyColumnState.layoutInfo.viewportStartOffset &&
                    it.offset + it.size <= lazyColumnState.layoutInfo.viewportEndOffset
        }

    var showLessItemVisible = true

    if (headerItemVisible) {
        // With an index of -1 the footer is left unchanged here.
        if (showLessIndex > -1) {
            showLessItemVisible = lazyColumnState.layoutInfo.visibleItemsInfo
                .any { it.index == showLessIndex }
            // Writes only when the footer is wrong, that is, when it equals the show-less
            // visibility.
            if (showFooter.value == showLessItemVisible) {
                showFooter.value = !showLessItemVisible
            }
        }
    } else if (showFooter.value) {
        showFooter.value = false
    }

    // Re-runs only when either flag changes. Because showLessItemVisible starts true, a hidden
    // header or a show-less index of -1 sets the footer to false.
    LaunchedEffect(headerItemVisible, showLessItemVisible) {
        showFooter.value = headerItemVisible && !showLessItemVisible
    }
}

private fun setBitmapState(state: MutableState<Bitmap>, bitmap: Bitmap) {
    state.value = bitmap
}

private fun setUrlState(state: MutableState<String>, s: String) {
    state.value =
        s
}

private fun currentFloat(state: State<Float>): Float =
    state.value
