/*
 * Reads the two-line, 44-character machine-readable zone from a bitmap with the Tesseract engine
 * and returns the document number, birth date and expiry date through a callback. initTesseract
 * must run first: it copies the trained data from the app assets into dataDir and configures the
 * engine, and it leaves tess null on any failure, so readMrz then answers null. readMrz collects
 * each symbol's candidate characters line by line. It rebuilds every MRZ position from the first
 * candidate that fits the kind of character expected there, then passes the second line to
 * MrzChecker, where five check-digit tests must all pass before a result is built. stop cancels
 * recognition from outside, and readMrz calls the engine's stop itself after a verified read.
 */
package io.nordario.app.verification.shooting.detector.ocr

import android.app.Application
import android.graphics.Bitmap
import com.googlecode.tesseract.android.TessBaseAPI
import io.nordario.app.domain.model.MrzInfo
import io.nordario.app.library.common.timber.Timber
import java.io.File
import java.io.FileOutputStream

/**
 * dataDir must be the folder that holds, or will hold, tessdata: the trained data and user
 * patterns are copied there and the engine is pointed at it.
 */
class DocumentOcrDetector(private val dataDir: File) {

    /**
     * The OCR engine; null when it cannot run on this device (its native library or its trained
     * data is missing) - then no MRZ is ever read and the screen offers the fallback shooting.
     */
    private var tess: TessBaseAPI? = null
    /**
     * Throws IllegalStateException while tess is null; it is used only after initTesseract has
     * assigned tess or after readMrz has checked it.
     */
    private val tessApi: TessBaseAPI get() = checkNotNull(tess) { "OCR engine not available" }
    private val mrzCalculator = MrzChecker()

    fun initTesseract(context: Application) {
        try {
            // tess is set before startTesseract because tessApi throws while it is null; an
            // IOException from a missing asset during the copy also lands in the catch below.
            tess = TessBaseAPI()
            startTesseract(context)
        } catch (e: Throwable) {
            // UnsatisfiedLinkError (no native library) or missing trained data.
            Timber.w(e, "OCR engine not available")
            // With tess cleared, readMrz answers null at once instead of calling an engine whose
            // init failed.
            tess = null
        }
    }

    private fun startTesseract(context: Application) {
        // Runs before init, which loads eng.traineddata from dataDir/tessdata.
        copyTrainedData(context)

        // The path must end in a separator; "eng" selects the copied eng.traineddata.
        tessApi.init(dataDir.toString() + File.separator, "eng", TessBaseAPI.OEM_TESSERACT_ONLY)
        tessApi.pageSegMode = TessBaseAPI.PageSegMode.PSM_AUTO_OSD
        tessApi.setVariable("tessedit_char_blacklist", "")
        // Limits recognition to uppercase letters, digits and '<', so every candidate readMrz sees
        // is one of those, and its non-digit test for the alphabet kind lets through letters and
        // '<'.
        tessApi.setVariable(
            "tessedit_char_whitelist",
            "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789<"
        )
        // Keeps per-symbol alternatives so that symbolChoicesAndConfidence in readMrz returns more
        // than the top choice.
        tessApi.setVariable("save_blob_choices", "T")
    }

    /** Stops a recognition in progress (the page was accepted). */
    fun stop() {
        // The safe call does nothing when the engine is unavailable.
        tess?.stop()
    }

    /**
     * Runs synchronously on the caller's thread and, on every normal return, invokes callback once
     * if it is given. It passes null when the engine is unavailable, when no symbols are read or
     * when any check fails; otherwise it passes the bitmap with the MrzInfo parsed from the second
     * line.
     */
    fun readMrz(bitmap: Bitmap, callback: ((MrzScanInput?) -> Unit)?) {
        if (tess == null) {
            callback?.invoke(null)
            return
        }
        // Lines in reading order, each a list of symbols, each symbol a list of candidate
        // characters.
        var charChoiceList: MutableList<List<List<Char>>>

        val before = System.currentTimeMillis()

        tessApi.setImage(bitmap)

        val text = tessApi.getUTF8Text()
        // No text means no lines, which ends in a null callback.
        if (text == null || text.isEmpty()) {
            charChoiceList = mutableListOf()
        } else {
            val resultIterator = tessApi.resultIterator

            if (resultIterator == null) {
                charChoiceList = mutableListOf()
            } else {
                resultIterator.begin()

                var letterList: MutableList<List<Pair<Char, Double>>> =
                    mutableListOf()

                val lineList = mutableListOf<List<List<Pair<Char, Double>>>>()

                // Each pass visits one symbol: its candidates keep the engine's order, empty
                // candidate strings are dropped, and each candidate becomes its first character
                // plus its confidence as a Double.
                do {
                    // 行の開始
                    if (resultIterator.isAtBeginningOf(TessBaseAPI.PageIteratorLevel.RIL_TEXTLINE)) {
                        // At the very first symbol the list is still empty, so no empty line is
                        // stored.
                        if (letterList.isNotEmpty()) {
                            lineList.add(letterList)
                        }

                        letterList = mutableListOf()
                    }

                    // 文字のチェイニスを取得
                    val symbolChoiceList =
                        resultIterator.symbolChoicesAndConfidence.map { pair -> pair.first to pair.second }
                            .filter { pair -> pair.first.isNotEmpty() }.map { s ->
                            s.first.first() to s.second.toDouble()
                        }

                    // 文字の候補を追加
                    letterList.add(symbolChoiceList)

                } while (resultIterator.next(TessBaseAPI.PageIteratorLevel.RIL_SYMBOL))

                // Frees the native iterator once all symbols have been read.
                resultIterator.delete()

                // 行のリストを保存
                if (letterList.isNotEmpty()) {
                    lineList.add(letterList)
                }

                // Confidences are dropped here; only the order of candidates matters below.
                charChoiceList = lineList.map { line ->
                    line.map { charConf ->
                        charConf.map { pair -> pair.first }
                    }
                }.toMutableList()
            }
        }


        if (charChoiceList.isNotEmpty()) {

            // 文字の値の辞書
            val charValueMap = hashMapOf(
                'A' to 10, 'B' to 11, 'C' to 12, 'D' to 13, 'E' to 14,
                'F' to 15, 'G' to 16, 'H' to 17, 'I' to 18, 'J' to 19,
                'K' to 20, 'L' to 21, 'M' to 22, 'N' to 23, 'O' to 24,
                'P' to 25, 'Q' to 26, 'R' to 27, 'S' to 28, 'T' to 29,
                'U' to 30, 'V' to 31, 'W' to 32, 'X' to 33, 'Y' to 34,
                'Z' to 35, '<' to 0, '1' to 1, '2' to 2, '3' to 3,
                '4' to 4, '5' to 5, '6' to 6, '7' to 7, '8' to 8,
                '9' to 9, '0' to 0
            )

            // MRZのレイアウト
            val normalMrz = TravelDocumentMrzLayout()

            // 文字列のセットアップ
            val chars = mutableListOf<MutableList<Char>>()
            chars.clear()
            // Builds a 2 × 44 grid of '<'. A position with no fitting candidate, or a row with no
            // matching line, keeps the filler, and an all-filler second line fails verification
            // because its check digits are not digits.
            for (lineNumber in 0 until 2) {
                chars.add(mutableListOf())
                for (pointNumber in 0 until 44) {
                    chars[lineNumber].add('<')
                }
            }

            // 2: 国コード1, 3: 国コード2, 4: 国コード3
            var code = ""

            // Only lines of exactly 44 symbols count, and only the first two in reading order;
            // other printed text, or an MRZ line read with one symbol too many or too few, is
            // ignored.
            val targetCharChoiceList = charChoiceList.filter { it.size == 44 }.take(2)
            for (charChoiceListIndex in targetCharChoiceList.indices) {
                val charList = targetCharChoiceList[charChoiceListIndex]


                // code is taken once row 0 is filled and before row 1 is walked. For example, row
                // 0 "P<USA…" gives "USA", which makes the document-number positions digits-only
                // and splits the optional data below.
                if (charChoiceListIndex == 1) {
                    code = listOf(
                        chars[0][2], chars[0][3], chars[0][4]
                    ).joinToString(separator = "")
                }

                for (i in charList.indices) {
                    if (charChoiceListIndex >= 2) {
                        break
                    }
                    if (i >= 44) {
                        break
                    }

                    val choiceList = charList[i]

                    // A symbol with no candidate leaves its position as '<'.
                    if (choiceList.isEmpty()) {
                        continue
                    }

                    // Row 1 positions that match no branch below keep both, which takes the first
                    // candidate.
                    var type: MachineReadableTravelDocument.CharType =
                        MachineReadableTravelDocument.CharType.both

                    if (charChoiceListIndex == 0) {

                        // Row 0 positions 0–4 have fixed kinds; every later position takes the
                        // first non-digit candidate.
                        when (i) {
                            0 -> type = MachineReadableTravelDocument.CharType.documentType

                            1 -> type =
                                MachineReadableTravelDocument.CharType.documentTypeAdditional

                            2 -> type = MachineReadableTravelDocument.CharType.countryCode1
                            3 -> type = MachineReadableTravelDocument.CharType.countryCode2
                            4 -> type = MachineReadableTravelDocument.CharType.countryCode3
                            else -> type = MachineReadableTravelDocument.CharType.alphabet
                        }

                    } else {
                        // The first matching branch wins, so a position covered by several layout
                        // conditions takes the earliest kind listed.
                        when {

                            i in normalMrz.documentNumberRange -> {
                                type = if (code == "USA") {
                                    MachineReadableTravelDocument.CharType.numeric
                                } else {
                                    MachineReadableTravelDocument.CharType.both
                                }
                            }
                            i == normalMrz.birthMonthIndex || i == normalMrz.expiryMonthIndex -> type =
                                MachineReadableTravelDocument.CharType.monthLeft
                            i == normalMrz.birthDayIndex || i == normalMrz.expiryDayIndex -> type =
                                MachineReadableTravelDocument.CharType.dateLeft

                            i == normalMrz.documentNumberCheckIndex || i == normalMrz.birthDateCheckIndex || i == normalMrz.expiryDateCheckIndex || i == normalMrz.finalCheckIndex -> type =
                                MachineReadableTravelDocument.CharType.numeric
                            i in normalMrz.birthDateRange || i in normalMrz.expiryDateRange -> type =
                                MachineReadableTravelDocument.CharType.numeric
                            i == normalMrz.countryCode1Index -> type =
                                MachineReadableTravelDocument.CharType.countryCode1
                            i == normalMrz.countryCode2Index -> type =
                                MachineReadableTravelDocument.CharType.countryCode2
                            i == normalMrz.countryCode3Index -> type =
                                MachineReadableTravelDocument.CharType.countryCode3
                            i in normalMrz.sexRange -> type = MachineReadableTravelDocument.CharType.sex
                            i in normalMrz.optionalDataRange -> {

                                // For "USA" the optional data splits into two digit runs, a filler
                                // at optionalDataCheckIndex and check-digit kinds for the rest of
                                // optionalDataRange.
                                type = if (code == "USA") {
                                    when (i) {
                                        in normalMrz.optionalDataFirstRange -> MachineReadableTravelDocument.CharType.numeric
                                        in normalMrz.optionalDataSecondRange -> MachineReadableTravelDocument.CharType.numeric
                                        normalMrz.optionalDataCheckIndex -> MachineReadableTravelDocument.CharType.separator
                                        else -> MachineReadableTravelDocument.CharType.optionalCheckDigit
                                    }
                                } else {
                                    MachineReadableTravelDocument.CharType.optionalData
                                }
                            }
                            i == normalMrz.compositeCheckIndex -> type =
                                MachineReadableTravelDocument.CharType.optionalCheckDigit
                        }
                    }

                    // A filler ranked first or second wins outright; for example, candidates ['K',
                    // '<'] give '<'. With fewer than two candidates the loop below decides.
                    if (type == MachineReadableTravelDocument.CharType.optionalData || type == MachineReadableTravelDocument.CharType.documentTypeAdditional) {
                        if (choiceList.size >= 2) {
                            if (choiceList[0] == '<' || choiceList[1] == '<') {
                                chars[charChoiceListIndex][i] = '<'

                                continue
                            }
                        }
                    }

                    // Candidates are tried in the engine's order, and the first one that fits the
                    // kind is written. break leaves this for loop, and if no candidate fits, the
                    // '<' stays.
                    for (char in choiceList) {

                        when (type) {
                            MachineReadableTravelDocument.CharType.documentType -> {
                                // Position 0 is written as 'P' whatever was read, as long as it
                                // has any candidate.
                                chars[charChoiceListIndex][i] = 'P'
                                break
                            }
                            MachineReadableTravelDocument.CharType.separator -> {
                                chars[charChoiceListIndex][i] = '<'
                                break
                            }
                            MachineReadableTravelDocument.CharType.monthLeft -> {
                                if (char in normalMrz.zeroOrOneChars) {
                                    chars[charChoiceListIndex][i] = char
                                    break
                                }
                            }
                            MachineReadableTravelDocument.CharType.dateLeft -> {
                                if (char in normalMrz.zeroToThreeChars) {
                                    chars[charChoiceListIndex][i] = char
                                    break
                                }

                            }
                            MachineReadableTravelDocument.CharType.sex -> {
                                if (char in normalMrz.sexChars) {
                                    chars[charChoiceListIndex][i] = char
                                    break
                                }
                            }
                            MachineReadableTravelDocument.CharType.numeric -> {
                                if (char in '0'..'9') {
                                    chars[charChoiceListIndex][i] = char
                                    break
                                }
                            }
                            MachineReadableTravelDocument.CharType.alphabet -> {
                                // Given the whitelist, this accepts letters and '<'.
                                if (char !in '0'..'9') {
                                    chars[charChoiceListIndex][i] = char
                                    break
                                }
                            }
                            MachineReadableTravelDocument.CharType.countryCode1 -> {
                                if (char in 'A'..'Z') {
                                    chars[charChoiceListIndex][i] = char
                                    break
                                }
                            }
                            MachineReadableTravelDocument.CharType.countryCode2 -> {
                                if (char in 'A'..'Z') {
                                    chars[charChoiceListIndex][i] = char
                                    break
                                }
                            }
                            MachineReadableTravelDocument.CharType.countryCode3 -> {
                                if (char in 'A'..'Z') {
                                    chars[charChoiceListIndex][i] = char
                                    break
                                }
                            }
                            MachineReadableTravelDocument.CharType.optionalData -> {
                                chars[charChoiceListIndex][i] = char
                                break
                            }
                            MachineReadableTravelDocument.CharType.optionalCheckDigit -> {
                                // Accepts the filler or a digit, skipping letters.
                                if (char == '<') {
                                    chars[charChoiceListIndex][i] = '<'
                                    break
                                } else if (char in '0'..'9') {
                                    chars[charChoiceListIndex][i] = char
                                    break
                                }
                            }
                            MachineReadableTravelDocument.CharType.documentTypeAdditional -> {
                                chars[charChoiceListIndex][i] = char
                                break
                            }
                            MachineReadableTravelDocument.CharType.both -> {
                                chars[charChoiceListIndex][i] = char
                                break
                            }
                        }
                    }
                }
            }

            // MRZの文字列
            val firstLine = chars[0].joinToString(separator = "")
            val secondLine = chars[1].joinToString(separator = "")

            // Only the second line is verified and parsed.
            val mrzda = secondLine

            // All five checks must pass; the infix and does not short-circuit, so every check runs
            // even after one fails.
            var isVerified =
                mrzCalculator.verifyField(mrzda, MrzChecker.documentNumberField)
            isVerified =
                isVerified and mrzCalculator.verifyField(mrzda, MrzChecker.birthDateField)
            isVerified =
                isVerified and mrzCalculator.verifyField(mrzda, MrzChecker.expiryDateField)
            isVerified =
                isVerified and mrzCalculator.verifyOptionalCheck(mrzda)
            isVerified = isVerified and mrzCalculator.verifyComposite(mrzda)

            val mrzInfo = if (isVerified) {

                // Stops the engine once a valid line has been read.
                tessApi.stop()

                // extractField omits the check digit, giving a 9-character document number that
                // may hold '<' fillers and 6-character dates.
                MrzInfo.factory(
                    passportNumber = mrzCalculator.extractField(
                        mrzda,
                        MrzChecker.documentNumberField
                    ),
                    dateOfBirthString = mrzCalculator.extractField(
                        mrzda,
                        MrzChecker.birthDateField
                    ),
                    dateOfExpiryString = mrzCalculator.extractField(
                        mrzda,
                        MrzChecker.expiryDateField
                    )
                )

            } else {
                null
            }

            if (mrzInfo == null) {
                callback?.invoke(null)
            } else {
                val mrzInput = MrzScanInput(bitmap, mrzInfo)
                // The time elapsed since before is logged only for a successful read.
                Timber.d("ocrResult tessBaseApi ocr: " + (System.currentTimeMillis() - before))
                callback?.invoke(mrzInput)
            }

        } else {
            callback?.invoke(null)
        }
    }

    private fun copyTrainedData(application: Application) {

        val trainedData = File("$dataDir/tessdata/eng.traineddata")
        val tessDataDir = File("$dataDir/tessdata")

        if (!trainedData.exists()) {
            if (!tessDataDir.mkdirs()) {
                Timber.e("Couldn't make directory $tessDataDir")
                return
            }

            // Streams the asset into dataDir/tessdata; a missing asset throws, and initTesseract
            // catches it.
            application.assets.open("tessdata/eng.traineddata").use { inputStream ->
                FileOutputStream(trainedData).use { outputStream ->
                    inputStream.copyTo(outputStream)
                    outputStream.close()
                    inputStream.close()
                }
            }
        }

        val userPatterns = File("$dataDir/tessdata/eng.user-patterns")
        // The user-patterns file is copied separately from the trained data, and only when it is
        // absent.
        if (!userPatterns.exists()) {
            application.assets.open("tessdata/eng.user-patterns").use { inputStream ->
                FileOutputStream(userPatterns).use { outputStream ->
                    inputStream.copyTo(outputStream)
                    outputStream.close()
                    inputStream.close()
                }
            }
        }

    }
}
