/*
 * Backs the signer PIN entry screen. Typed input is cleaned and then checked against a 6 to 16
 * character upper-case alphanumeric pattern. The header, subtitle, counter text, colour and
 * visibility are all LiveData derived from remainingCount. remainingCount stays null, giving the
 * normal state, until setRemainingCount is first called, which switches the screen to its error
 * state.
 */
package io.nordario.app.verification.nfc.jpki.itrust

import android.app.Application
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.nordario.app.library.common.livedata.Event
import androidx.lifecycle.map
import io.nordario.app.domain.model.document.shooting.ItrustJpkiShootingData
import io.nordario.app.domain.usecase.ProcessManagementUseCase
import io.nordario.app.library.common.presentation.view.MessageHeaderView
import io.nordario.app.verification.R
import java.util.Locale

class ItrustJpkiReadingInputSignerPinViewModel(
    app: Application,
    processManagementUseCase: ProcessManagementUseCase
) : AndroidViewModel(app) {

    val pinText = MutableLiveData<String>()
    /**
     * Each read builds a new mapped LiveData, so an observer must keep the instance it subscribed
     * to. It emits only once pinText holds a value.
     */
    val pinValidity: LiveData<Boolean>
        get() = pinText.map {
            pinPattern.matches(it)
        }

    var shootingData: ItrustJpkiShootingData? = null

    // Upper-cases the input and strips non-alphanumerics; null keeps the input unchanged.
    fun sanitizePin(source: CharSequence?, start: Int): CharSequence? {
        if (source == null || source.isEmpty()) return null

        val sourceString = source.toString()
            .uppercase(Locale.ROOT)
            .replace(nonAlphanumericRegex, "")
        // Example: "ab-1" becomes "AB1" and is returned, while an input of "AB1" is already clean
        // and gives null.
        if (sourceString == source.toString()) {
            return null
        }

        return if (source is Spanned) {
            val sp = SpannableString(sourceString)
            // Spans of every kind are copied, because the class filter is null, from the original
            // input onto the cleaned text at offset 0.
            TextUtils.copySpansFrom(source, start, sourceString.length, null, sp, 0)
            sp
        } else {
            sourceString
        }
    }

    internal val maxPinLength = 16
    private val nonAlphanumericRegex = Regex("[^A-Za-z0-9]")
    /**
     * maxPinLength must stay declared above this line because property initialisers run in order.
     * Declared here, it is read as 16.
     */
    private val pinPattern = Regex("[A-Z0-9]{6,$maxPinLength}")

    /** One-shot "PIN accepted, go on to the card reading" events. */
    internal val mutableStatus = MutableLiveData<Event<Unit>>()
    val status: LiveData<Event<Unit>> = mutableStatus

    /**
     * Null means no count has been reported yet. setRemainingCount stores a non-null wrapper even
     * when the count itself is null.
     */
    internal val remainingCount = MutableLiveData<RemainingCount?>(null)

    val visibility = remainingCount.map {
        if (it == null) View.GONE else View.VISIBLE
    }

    val remainingText = remainingCount.map { it?.count ?: 0 }.map { remaining ->
        app.getString(R.string.nordario__nfcPin_contentDescription_remaining2)
            .format(remaining)
    }
    /**
     * A null count is shown as 0 and, like 1, gets the red colour.
     */
    val remainingColor = remainingCount.map { it?.count ?: 0 }.map {
        if (it <= 1) R.color.nordario__red500 else R.color.nordario__grey800
    }.map { app.getColor(it) }

    val subTitle = remainingCount.map { it == null }.map {
        when {
            it -> app.getString(R.string.nordario__nfcMNPassword_subTitle)
            else -> app.getString(R.string.nordario__nfcMNPasswordError_subTitle)
        }
    }
    val headerText = remainingCount.map { it == null }.map {
        when {
            it -> MessageHeaderView.Type.Ok
            else -> MessageHeaderView.Type.Error
        }
    }.map {
        it.toString()
    }

    /**
     * postValue lets callers report from any thread, and observers get the value later on the main
     * thread. Example: setRemainingCount(1) makes the counter visible and red, and switches the
     * header and subtitle to their error forms.
     */
    fun setRemainingCount(count: Int?) {
        remainingCount.postValue(RemainingCount(count))
    }
}

/** Tries left for the signer PIN, as the card reported it (null when unknown). */
data class RemainingCount(val count: Int?)
