/*
 * Lets the user pick a date in either a Japanese era or the Gregorian calendar, using a radio
 * group and four NumberPickers. showEraYmd writes an EraYmd into the pickers, choosing the era
 * list and the year range from the era and maxYear, and readEraYmd reads the pickers back. Every
 * radio or wheel change ends in updateSelection, which posts the read value to currentEraYmd only
 * when it differs from the last value. Era wheel changes are debounced by 150 ms on the view
 * tree's lifecycle scope, so they take effect only while the view has a lifecycle owner.
 */
package io.nordario.app.verification.nfc.icchipreading.individualcard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

import io.nordario.app.domain.model.nfc.icchipreading.EraYmd
import io.nordario.app.verification.R

import java.util.Calendar

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * [EraYmd] クラスのためのNumberPickerView
 */
internal class EraYmdPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {
    /**
     * 現在選択されている年月日
     *
     * セレクタホイールやカレンダー種別の変更時に [updateSelection] を呼び出すことで更新される
     */
    private val mutableCurrentEraYmd = MutableLiveData<EraYmd>()
    /**
     * Assigns the same LiveData object, so outside code can write to it as well as observe it.
     */
    val currentEraYmd: MutableLiveData<EraYmd> = mutableCurrentEraYmd

    /**
     * セレクタホイールの最大年の値
     *
     * [setEraYmd] で指定された場合はその値に更新される
     */
    private var maxYear: Int = 2100

    /**
     * セレクタホイールをループさせるかどうか
     */
    private val wrapSelectorWheel = true

    private val binding: EraYmdLayoutBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.nordario__view_era_ymd_picker, this, true)
        // Replaces the 2100 default with the current calendar year at construction, so the year
        // range ends at this year until setEraYmd passes maxSelectableYear.
        maxYear = Calendar.getInstance().get(Calendar.YEAR)

        binding = EraYmdLayoutBinding(
            radioGroup = findViewById(R.id.radioGroup),
            japaneseCalendarRadio = findViewById(R.id.japaneseCalendarRadio),
            gregorianCalendarRadio = findViewById(R.id.gregorianCalendarRadio),
            eraNumberPicker = findViewById(R.id.eraNumberPicker),
            ymdLayout = findViewById(R.id.ymdLayout),
            yearNumberPicker = findViewById(R.id.yearNumberPicker),
            monthNumberPicker = findViewById(R.id.monthNumberPicker),
            dayNumberPicker = findViewById(R.id.dayNumberPicker),
        )

        setupListeners()
    }

    /**
     * The era wheel's value is an Era ordinal, as showEraYmd sets it, so it indexes Era.entries
     * directly.
     */
    private val selectedEra
        get() = EraYmd.Era.entries[binding.eraNumberPicker.value]

    /**
     * 画面に表示されている生年月日を取得する
     */
    fun readEraYmd(): EraYmd {
        // Takes the raw wheel values without checking that the day exists in that month, since the
        // day wheel offers 1 to 31 for every month.
        return EraYmd(
            era = selectedEra,
            year = binding.yearNumberPicker.value,
            month = binding.monthNumberPicker.value,
            day = binding.dayNumberPicker.value,
        )
    }

    /**
     * 画面に表示される生年月日を変更する
     *
     * @param eraYmd 新しく表示させたい生年月日
     */
    fun setEraYmd(eraYmd: EraYmd, maxSelectableYear: Int? = null) {
        // すでに読み取れる情報が同じだった場合には何もしない
        if (eraYmd == readEraYmd() && (maxSelectableYear == null || maxSelectableYear == maxYear))
            // Nothing is posted to currentEraYmd on this path, so observers see no change when the
            // date and cap are equal.
            return

        // The new cap is stored before showEraYmd runs, so the year range is built from it.
        maxSelectableYear?.let { this.maxYear = it }

        showEraYmd(eraYmd)
        updateSelection()
    }

    private fun setupListeners() {
        listOf(
            binding.eraNumberPicker,
            binding.yearNumberPicker,
            binding.monthNumberPicker,
            binding.dayNumberPicker,
        ).forEach {
            it.wrapSelectorWheel = wrapSelectorWheel
        }


        // カレンダーの種別変更で、元号・和暦の切替を行う
        binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            // 現在の表示を読み取ってから和暦か西暦に変換する
            val ymd = readEraYmd()

            // The radio group is passed as the excluded view, and it is not the era wheel, so the
            // era wheel is still rebuilt for the converted era.
            when (checkedId) {
                R.id.japaneseCalendarRadio -> showEraYmd(ymd.toJapaneseCalendar(), group)
                R.id.gregorianCalendarRadio -> showEraYmd(ymd.toGregorianCalendar(), group)
            }

            updateSelection()
        }

        // Captured by the era listener below and shared across its calls to hold the pending
        // delayed update.
        var prevJob: Job? = null

        // 元号変更で、年の選択範囲と表示を更新する
        binding.eraNumberPicker.setOnValueChangedListener { picker, oldVal, newVal ->
            val owner = this.findViewTreeLifecycleOwner() ?: return@setOnValueChangedListener

            // 連続して変更された場合は直前の処理を取り消し、最後の変更だけを少し待ってから処理する
            prevJob?.cancel()
            // Each change cancels the previous job, so scrolling through three eras with less than
            // 150 ms between steps rebuilds the wheels only once, for the last era. If there is no
            // lifecycle owner, the change is not applied to the year range.
            prevJob = owner.lifecycleScope.launch {
                delay(150)
                val ymd = readEraYmd()
                // The era wheel is excluded so its range and labels are not reset while the user
                // is still turning it.
                showEraYmd(ymd, picker)
                updateSelection()
                prevJob = null
            }
        }

        binding.yearNumberPicker.setOnValueChangedListener { _, _, _ ->
            updateSelection()
        }
        binding.monthNumberPicker.setOnValueChangedListener { _, _, _ ->
            updateSelection()
        }
        binding.dayNumberPicker.setOnValueChangedListener { _, _, _ ->
            updateSelection()
        }
    }

    /**
     * 画面に表示されているセレクタホイールの状況を読み取って、自身のフィールドにある値を更新する
     * また [currentEraYmd] の変更を通知する
     */
    private fun updateSelection() {
        val ymd = readEraYmd()

        // Skips posting when the date is unchanged, which avoids repeat notifications when several
        // listeners fire for one change.
        if (ymd != mutableCurrentEraYmd.value) {
            mutableCurrentEraYmd.postValue(ymd)
        }
    }

    /**
     * セレクタホイールの表示を切り替える
     *
     * @param ymd セレクタホイールに表示させたい生年月日
     */
    private fun showEraYmd(
        ymd: EraYmd,
        exceptionPicker: View? = null, // 値変更をセレクタホイール自身に行うと問題が発生するので、そのようなケースを避ける
    ) {
        // 和暦と西暦の切替で、元号リストの表示をするか西暦だけにするかを切り替える
        when (ymd.era) {
            EraYmd.Era.GREGORIAN -> {
                binding.eraNumberPicker.visibility = View.GONE
                binding.gregorianCalendarRadio.isChecked = true
            }

            else -> {
                binding.eraNumberPicker.visibility = View.VISIBLE
                binding.japaneseCalendarRadio.isChecked = true
            }
        }

        val range = ymd.era.yearRange(maxYear)

        if (exceptionPicker != binding.eraNumberPicker) {
            binding.eraNumberPicker.apply {
                // 範囲を変更する前に表示値の設定を外しておく
                displayedValues = null

                // For Gregorian, the era wheel is reduced to a single entry at the Gregorian
                // ordinal, which keeps selectedEra consistent while the wheel is hidden.
                if (ymd.era == EraYmd.Era.GREGORIAN) {
                    minValue = EraYmd.Era.GREGORIAN.ordinal
                    maxValue = EraYmd.Era.GREGORIAN.ordinal
                    value = EraYmd.Era.GREGORIAN.ordinal
                    displayedValues = arrayOf(EraYmd.Era.GREGORIAN.displayText())
                } else {
                    // Wheel positions run from 0 to japaneseEras.size - 1 and the value is the
                    // era's ordinal, so selectedEra maps a position back through Era.entries.
                    minValue = 0
                    maxValue = EraYmd.Era.japaneseEras.size - 1
                    value = ymd.era.ordinal
                    displayedValues = EraYmd.Era.japaneseEras.map { it.displayText() }.toTypedArray()
                }
            }
        }

        // NumberPickerの [displayedValues] は [minValue]~[maxValue] の範囲に合ったものでないと設定できず、
        // 範囲を変えるときに古い [displayedValues] が残っていると例外がスローされることがあるため、
        // 事前に [displayedValues] を null に設定し、範囲を設定したあとで正しい配列を設定する
        binding.yearNumberPicker.apply {
            displayedValues = null
            minValue = range.first
            maxValue = range.last
            // Set after the new bounds, so the year is applied within this era's range and not the
            // previous one.
            value = ymd.year
            displayedValues = ymd.era.createDisplayYears(maxYear)
        }

        binding.monthNumberPicker.apply {
            displayedValues = null
            minValue = 1
            maxValue = 12
            value = ymd.month
            displayedValues = (1..12).map { "${it}月" }.toTypedArray()
        }

        binding.dayNumberPicker.apply {
            displayedValues = null
            minValue = 1
            maxValue = 31
            value = ymd.day
            displayedValues = (1..31).map { "${it}日" }.toTypedArray()
        }
    }
}
