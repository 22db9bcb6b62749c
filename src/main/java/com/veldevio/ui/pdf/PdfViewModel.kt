/*
 * Holds the PDF screen's state: whether the left back button shows (derived from the popup flag),
 * whether the loading indicator shows, and a loading text localized at construction. loadPdf opens
 * the URL's stream on the IO dispatcher and hands it to the caller on the main dispatcher. onLoad
 * hides the indicator. An IO failure replaces the loading text with the error message. Each update
 * copies the current state, so the other fields are kept.
 */
package com.veldevio.ui.pdf

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pridevia.core.utility.LocaleUtils
import com.pridevia.localization.Localizer

import java.io.IOException
import java.io.InputStream
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PdfViewModel(
    private val isPopup: Boolean
) : ViewModel() {
    data class UiState(
        val isLeftBackButtonVisible: Boolean = true,
        val isLoadingVisible: Boolean = true,
        val loadingText: String = "",
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    init {
        /**
         * The !! makes construction throw a NullPointerException if getValue returns null despite
         * the fallback.
         */
        val localizedLoadingText = Localizer.getValue(
            LocaleUtils.CurrentLanguageTokenKey.LOADING.name,
            LocaleUtils.CurrentLanguageTokenKey.LOADING.fallBackValue,
        )!!
        _uiState.value = _uiState.value.copy(
            loadingText = localizedLoadingText,
            isLeftBackButtonVisible = !isPopup,
        )
    }

    fun loadPdf(pdfUrl: String, loadBlock: (MutableInputStream: InputStream) -> Unit) {
        // The connection runs on Dispatchers.IO. loadBlock is called on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val url = URL(pdfUrl)
                val connection = url.openConnection()
                val inputStream = connection.getInputStream()
                // The open stream is passed to loadBlock without being closed here.
                withContext(Dispatchers.Main) {
                    loadBlock(inputStream)
                }
            } catch (e: IOException) {
                // MalformedURLException is an IOException, so a bad URL string also lands here; a
                // null message becomes empty loading text.
                onError(e.message ?: "")
            }
        }
    }

    fun onLoad() {
        // Only the indicator flag changes, so loadingText keeps its value.
        _uiState.value = _uiState.value.copy(
            isLoadingVisible = false,
        )
    }

    fun onError(message: String) {
        _uiState.value = _uiState.value.copy(
            loadingText = message,
        )
    }
}
