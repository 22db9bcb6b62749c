/*
 * Holds the state of the residence card number screen: the typed number, a character filter, and
 * the header and event LiveData the fragment observes. The filter takes a twelve-position pattern
 * of two letters, eight digits and two letters, and isInputValid checks the current number against
 * it. shootingData is lateinit, so the fragment must set it before the Next handler reads it.
 */
package io.nordario.app.verification.nfc.icchipreading.residencecard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import io.nordario.app.domain.model.document.shooting.NfcShootingData
import io.nordario.app.library.common.livedata.Event
import io.nordario.app.library.common.presentation.view.MessageHeaderView
import io.nordario.app.verification.R
import io.nordario.app.verification.common.AlphaCharTypeValidation
import io.nordario.app.verification.common.ValidatableUppercaseInputFilter

/**
 * 在留カード番号の入力画面 ViewModel
 */
class ReadingResidenceCardInputIdViewModel : ViewModel() {

    /** ICチップ読み取り 撮影データ */
    lateinit var shootingData: NfcShootingData

    /** 在留カード番号 */
    val residenceCardId = MutableLiveData("")

    /**
     * 文字の入力をフィルタするためのもの
     */
    val inputFilter =
        ValidatableUppercaseInputFilter(
            listOf(
                ValidatableUppercaseInputFilter.CharType.ALPHABET,
                ValidatableUppercaseInputFilter.CharType.ALPHABET,
                ValidatableUppercaseInputFilter.CharType.NUMERIC,
                ValidatableUppercaseInputFilter.CharType.NUMERIC,
                ValidatableUppercaseInputFilter.CharType.NUMERIC,
                ValidatableUppercaseInputFilter.CharType.NUMERIC,
                ValidatableUppercaseInputFilter.CharType.NUMERIC,
                ValidatableUppercaseInputFilter.CharType.NUMERIC,
                ValidatableUppercaseInputFilter.CharType.NUMERIC,
                ValidatableUppercaseInputFilter.CharType.NUMERIC,
                ValidatableUppercaseInputFilter.CharType.ALPHABET,
                ValidatableUppercaseInputFilter.CharType.ALPHABET
            )
        )

    /** バリデーションチェック結果 */
    val isInputValid: LiveData<Boolean>
        get() = residenceCardId.map { input ->
            val validation = inputFilter.validateText(input)
            // Only the AlphaCharTypeValidation.INSTANCE result counts as valid. The getter builds
            // a new mapped LiveData on every access.
            validation == AlphaCharTypeValidation.INSTANCE
        }

    /** ヘッダータイプ */
    val typeState = MutableLiveData(MessageHeaderView.Type.Ok)

    /** ヘッダータイプ */
    val typeText = typeState.map { it.toString() }

    /** ヘッダータイトル */
    val subTitleState = MutableLiveData(R.string.nordario__nfcRCNumber_subTitle)

    /** ヘッダータイトル */
    val subTitleText = subTitleState

    /** 進むためのイベント */
    val proceedEvent = MutableLiveData<Event<Unit?>>()
    /**
     * Same object as proceedEvent; values posted to proceedEvent reach proceedEvents observers
     * directly.
     */
    val proceedEvents = proceedEvent

    /** エラー時に通知 */
    val errorState = MutableLiveData<Throwable?>()
    /**
     * Same object as errorState, exposed under the name the fragment observes.
     */
    val errorEvents = errorState
}
