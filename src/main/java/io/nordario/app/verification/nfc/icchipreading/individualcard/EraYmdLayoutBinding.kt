package io.nordario.app.verification.nfc.icchipreading.individualcard

import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.RadioGroup

/**
 * The views of nordario__view_era_ymd_picker that EraYmdPickerView works with: the calendar
 * choice, the era picker and the year, month and day pickers.
 */
data class EraYmdLayoutBinding(
    val radioGroup: RadioGroup,
    val japaneseCalendarRadio: RadioButton,
    val gregorianCalendarRadio: RadioButton,
    val eraNumberPicker: NumberPicker,
    val ymdLayout: LinearLayout,
    val yearNumberPicker: NumberPicker,
    val monthNumberPicker: NumberPicker,
    val dayNumberPicker: NumberPicker,
)
