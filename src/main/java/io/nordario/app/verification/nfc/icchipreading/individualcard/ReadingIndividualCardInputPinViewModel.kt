/*
 * Holds the PIN screen's inputs, which are an era-based date, a four-digit PIN and the card's
 * expiry year, and works out whether submitting is allowed and which header label to show. The
 * screen writes the inputs and calls validate, which sets submitEnabled and posts either an error
 * label or the default subtitle. The header type, error text and header message are all mapped
 * from that one validation state.
 */
package io.nordario.app.verification.nfc.icchipreading.individualcard

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.nordario.app.domain.model.AppError
import io.nordario.app.library.common.livedata.Event
import androidx.lifecycle.map
import io.nordario.app.domain.model.nfc.icchipreading.EraYmd
import io.nordario.app.library.common.presentation.view.MessageHeaderView
import io.nordario.app.verification.R
import java.util.Calendar

class ReadingIndividualCardInputPinViewModel(
    app: Application,
) : AndroidViewModel(app) {

    private val _validationState = MutableLiveData<IndividualCardLabelProvider>(DefaultSubtitleMessage)
    /**
     * Grey for the default subtitle or null, Error for any other label.
     */
    val headerType = _validationState.map(::toHeaderType)
    /** The header's label, set by validation or by a wrong-PIN result. */
    internal val stateInput: MutableLiveData<IndividualCardLabelProvider> get() = _validationState

    /** One-shot errors the screen shows as a dialog (a wrong PIN). */
    internal val stateEventsInput = MutableLiveData<Event<AppError>>()
    val stateEvents: LiveData<Event<AppError>> = stateEventsInput
    /**
     * errorText and headerMessage are this same mapping, so they always show the same text.
     */
    private val errorSource = _validationState.map { it.resolveLabel(getApplication<Application>().applicationContext) }
    val errorText = errorSource
    val headerMessage = errorSource
    internal val eraYmdInput = MutableLiveData<EraYmd?>(DEFAULT_ERA_YMD)
    val eraYmdOutput = eraYmdInput
    internal val pinInput = MutableLiveData<String>("")
    val pinOutput = pinInput
    internal val expirationYearInput = MutableLiveData<String>("")
    val expirationYearOutput = expirationYearInput
    private val submitEnabled = MutableLiveData<Boolean>(false)
    val submitEnabledOutput = submitEnabled

    fun validate() {
        val eraYmdValid = eraYmdInput.value != null
        val passwordValid = pinInput.value?.length == 4
        val expirationYear = expirationYearInput.value?.takeIf { it.length == 4 }?.toIntOrNull()
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        // The range is inclusive, from 2016 up to ten years past the current year, so 2015 fails.
        val expirationYearValid =
            expirationYear != null && 2016 <= expirationYear && expirationYear <= currentYear + 10
        submitEnabled.value = eraYmdValid && passwordValid && expirationYearValid
        // 有効期限の年が誤っている場合に、エラー表示させる。4桁以外の場合は、入力途中という扱いにするためエラーにはしない
        if (expirationYearInput.value?.length == 4 && expirationYearValid.not()) {
            // postValue applies the label later on the main thread, while submitEnabled above is
            // set at once.
            _validationState.postValue(InputErrorMessage(R.string.nordario__nfcMNError_expirationYear))
        } else {
            _validationState.postValue(DefaultSubtitleMessage)
        }
    }

    companion object {
        /**
         * The picker starts at day 1 of month 1 of year 1 in the default Japanese era, so
         * eraYmdValid holds from the start.
         */
        private val DEFAULT_ERA_YMD = EraYmd(
            era = EraYmd.DEFAULT_JAPANESE_ERA,
            year = 1,
            month = 1,
            day = 1,
        )

        private fun toHeaderType(labelProvider: IndividualCardLabelProvider?) = when (labelProvider) {
            DefaultSubtitleMessage, null -> MessageHeaderView.Type.Grey
            else -> MessageHeaderView.Type.Error
        }
    }

}
