package io.nordario.app.verification.nfc.icchipreading.individualcard

import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.RadioGroup

data class EraYmdLayoutBinding(
    val radioGroup: RadioGroup,
    val japaneseCalendarRadio: RadioButton,
    val gregorianCalendarRadio: RadioButton,
    val eraNumberPicker: NumberPicker,
    val ymdLayout: ViewGroup,
    val yearNumberPicker: NumberPicker,
    val monthNumberPicker: NumberPicker,
    val dayNumberPicker: NumberPicker,
) {
    /**
     * Uses a short "Binding" prefix instead of the class name and lists all eight views in
     * declaration order.
     */
    override fun toString() =
        "Binding(radioGroup=$radioGroup, japaneseCalendarRadio=$japaneseCalendarRadio, gregorianCalendarRadio=$gregorianCalendarRadio" +
            ", eraNumberPicker=$eraNumberPicker, ymdLayout=$ymdLayout, yearNumberPicker=$yearNumberPicker, monthNumberPicker=$monthNumberPicker" +
            ", dayNumberPicker=$dayNumberPicker)"
}
