/*
 * Shows a platform date picker themed with nordario__DatePicker. It starts at the LocalDate passed
 * in the arguments, or else twenty years before today, and reports the picked date to a listener
 * obtained through findFragment on attach.
 */
package io.nordario.app.library.common.dialog

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.fragment.app.DialogFragment
import io.nordario.app.library.common.R
import io.nordario.app.library.common.analyzer.Analyzer
import io.nordario.app.library.common.extension.findFragment
import org.threeten.bp.LocalDate

class DatePickerDialogFragment : DialogFragment() {
    companion object {
        const val KEY_DATE = "date"

        /**
         * Turns the picker's zero-based month into a LocalDate, so year 2020, month 0, day 15
         * gives 2020-01-15.
         */
        fun factoryLocalDate(year: Int, month: Int, dayOfMonth: Int) =
            LocalDate.of(year, month + 1, dayOfMonth)
    }

    private var listener: DatePickerDialog.OnDateSetListener? = null
    private var date: LocalDate? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener =
            (findFragment(DatePickerDialog.OnDateSetListener::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        date = arguments?.let { BundleCompat.getSerializable(it, KEY_DATE, LocalDate::class.java) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        requireNotNull(date ?: LocalDate.now().minusYears(20))
            .run {
                // DatePickerDialog counts months from 0, so monthValue is lowered by one; March
                // (3) is passed as 2.
                DatePickerDialog(
                    requireActivity(),
                    R.style.nordario__DatePicker,
                    listener,
                    year,
                    monthValue - 1,
                    dayOfMonth
                )
            }

    override fun onDetach() {
        // Dropping the listener on detach keeps the fragment from holding it after it leaves.
        listener = null
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        Analyzer.setCurrentScreen(this)
    }
}
