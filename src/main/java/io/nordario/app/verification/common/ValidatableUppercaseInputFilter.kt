/*
 * Input filter that turns typed text into uppercase ASCII letters and digits, and checks text
 * against a per-position list of expected character types. The list size is exposed as
 * formatLength and used as the minimum length in validateText.
 */
package io.nordario.app.verification.common

import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import java.util.Locale

class ValidatableUppercaseInputFilter(private val format: List<CharType>) : InputFilter {
    enum class CharType {
        ALPHABET,
        NUMERIC,
        ALPHANUMERIC;

        /**
         * Only ASCII letters and digits match, so full-width or accented characters never do.
         */
        fun isMatch(c: Char): Boolean {
            return when (this) {
                ALPHABET -> c.isAsciiAlphabet()
                NUMERIC -> c.isAsciiDigit()
                ALPHANUMERIC -> c.isAsciiDigit() || c.isAsciiAlphabet()
            }
        }

        private fun Char.isAsciiAlphabet(): Boolean {
            return 'a' <= this && this < '{' || 'A' <= this && this < '['
        }

        private fun Char.isAsciiDigit(): Boolean {
            return '0' <= this && this < ':';
        }
    }

    /**
     * Only positions present in both text and format are checked, and the last mismatch wins. For
     * format [ALPHABET, NUMERIC, NUMERIC], "A1B" gives IncorrectCharType(NUMERIC), "A1" is too
     * short and gives NumericCharTypeValidation, and "A12X" gives AlphaCharTypeValidation because
     * extra characters are not checked.
     */
    fun validateText(text: String): CharTypeValidation {
        // 不一致の文字種のうち最後のものを採用する
        val incorrectCharTypeIndex =
            (0..<minOf(text.length, format.size))
                .findLast { i ->
                    val charType = format[i]
                    !charType.isMatch(text[i])
                }
        return if (incorrectCharTypeIndex != null) {
            IncorrectCharType(format[incorrectCharTypeIndex])
        } else {
            if (text.length < minLength) {
                NumericCharTypeValidation.INSTANCE
            } else {
                AlphaCharTypeValidation.INSTANCE
            }
        }
    }

    /**
     * 最低必要文字長
     */
    private val minLength = format.size

    private val disallowedCharsRegex = Regex("[^A-Za-z0-9]")

    /**
     * 最大文字数
     */
    val formatLength = format.size


    /**
     * 大文字に変換し、英数字以外の文字を除去する
     */
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Returning null keeps the input unchanged, so deletions pass through.
        if (source.isNullOrEmpty()) return null

        // 大文字に変換
        val upperCase = source.toString().uppercase(Locale.ROOT)
        // 英数字以外を除去
        val filterResult = upperCase.replace(disallowedCharsRegex, "")
        // True when uppercasing or removal changed anything: "ab-1" becomes "AB1", while "AB1"
        // returns null.
        val hasAlphaChar = filterResult != source.toString()
        // フィルタリングされ変更がある場合は戻す、なければ変化なし
        return if (hasAlphaChar) {
            // Spanned input gets a SpannableString so its spans carry over to the replacement.
            if (source is Spanned) {
                SpannableString(filterResult)
                    .also { TextUtils.copySpansFrom(source, start, filterResult.length, null, it, 0) }
            } else {
                filterResult
            }
        } else null
    }
}
