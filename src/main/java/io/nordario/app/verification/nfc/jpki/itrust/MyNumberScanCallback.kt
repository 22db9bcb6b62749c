/*
 * Checks a scanned code as a 12-digit number with a trailing check digit. A valid number is
 * returned to the calling activity, which is then finished, while an invalid one opens an error
 * dialog. The fragment's shouldRefresh flag gates handling so that only one scan is processed at a
 * time.
 */
package io.nordario.app.verification.nfc.jpki.itrust

import android.app.Activity
import android.content.Intent
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult

internal class MyNumberScanCallback(
    private val nordarioScanFragment: ItrustJpkiQrReaderFragment
) : BarcodeCallback {

    private fun calcCheckDigit(myNumber: String): Boolean {
        val intArray = ArrayList<Int>(myNumber.length)
        for (char in myNumber) {
            if (char !in '0'..'9') return false
            intArray.add(Character.getNumericValue(char))
        }
        // Any non-digit, or a length other than 12, makes the check fail.
        if (intArray.size != 12) return false

        val checkDigit = intArray.last()
        val calcTarget = intArray.slice(0 until 11).reversed()

        // Weights 2..7 for the six rightmost digits, then 2..6 for the rest
        val check = calcTarget
            .mapIndexed { index, digit ->
                digit * if (index + 1 <= 6) index + 2 else index - 4
            }
            .sum() % 11

        // Example: for 00000000001, the reversed first digit 1 has weight 2, so the sum is 2, 2
        // mod 11 is 2, and the check digit must be 9.
        return if (check == 0 || check == 1) checkDigit == 0 else checkDigit == 11 - check
    }

    override fun barcodeResult(result: BarcodeResult?) {
        if (result == null || !nordarioScanFragment.shouldRefresh) return
        // The flag is cleared before handling, so later results are ignored until the fragment
        // sets it again. The error branch leaves it false.
        nordarioScanFragment.shouldRefresh = false

        val extractedMyNumber = result.text
        when {
            calcCheckDigit(extractedMyNumber) -> {
                nordarioScanFragment.activity?.apply {
                    setResult(Activity.RESULT_OK, Intent().apply {
                        putExtra("my_number_key", extractedMyNumber)
                    }
                    )
                    finish()
                }
            }
            else -> ItrustJpkiQrReaderFragment.MyNumberScanErrorContent().apply {
                nordarioScanFragment.navigator.showNordarioDesignedDialog(this)
            }
        }

    }

    override fun possibleResultPoints(resultPoints: List<ResultPoint?>?) {
    }

}
