/*
 * Shows an EraYmdPickerView in a bottom sheet and seeds it from the "eraYmd" Parcelable argument.
 * It mirrors every value the view reports into eraYmd for callers to observe, and the OK button
 * only dismisses the sheet.
 */
package io.nordario.app.verification.nfc.icchipreading.individualcard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.core.os.BundleCompat
import androidx.lifecycle.MutableLiveData

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import io.nordario.app.domain.model.nfc.icchipreading.EraYmd
import io.nordario.app.library.common.view.onSafeClick
import io.nordario.app.verification.R

/**
 * 和暦・西暦での年月日を入力するダイアログ
 */
class EraYmdPickerDialogFragment : BottomSheetDialogFragment() {
    /**
     * eraYmd below exposes this same object, so callers can both observe it and write to it.
     */
    private val mutableEraYmd = MutableLiveData<EraYmd>()

    /**
     * ダイアログで選択されている年月日
     */
    val eraYmd: MutableLiveData<EraYmd> = mutableEraYmd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.nordario__ShootingHelpBottomSheetStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(
            R.layout.nordario__fragment_era_ymd_picker_dialog,
            container,
            false
        )
    }

    private lateinit var binding: EraYmdPickerBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the fragment was created without arguments, while a missing
        // "eraYmd" entry just leaves the picker at its default.
        val initialEraYmd = BundleCompat.getParcelable(requireArguments(), "eraYmd", EraYmd::class.java)

        isCancelable = true

        // checkNotNull throws IllegalStateException if the inflated layout lacks either id.
        binding = EraYmdPickerBinding(
            eraYmdPickerView = checkNotNull(view.findViewById<EraYmdPickerView>(R.id.eraYmdPickerlView)),
            okButton = checkNotNull(view.findViewById<ImageButton>(R.id.okButton))
        )

        binding.okButton.onSafeClick(viewLifecycleOwner) {
            dismiss()
        }

        // The observer is attached before setEraYmd is called below, so the value posted for the
        // initial date also reaches eraYmd.
        binding.eraYmdPickerView.currentEraYmd.observe(viewLifecycleOwner) {
            mutableEraYmd.value = it
        }

        initialEraYmd?.let {
            binding.eraYmdPickerView.setEraYmd(it)
        }
    }
}
