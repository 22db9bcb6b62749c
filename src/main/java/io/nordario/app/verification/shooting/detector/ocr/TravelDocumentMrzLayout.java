/*
 * Fixes the character positions of fields within one text line, as zero-based indexes and
 * inclusive Kotlin IntRanges, plus the characters allowed at a few positions. Every value is set
 * once in the constructor and exposed as a final field, so callers read positions from here
 * instead of hard-coding them.
 */
package io.nordario.app.verification.shooting.detector.ocr;

import kotlin.ranges.IntRange;

public final class TravelDocumentMrzLayout {
    public final Character[] zeroOrOneChars;
    public final Character[] zeroToThreeChars;
    public final Character[] sexChars;
    public final IntRange documentNumberRange;
    public final int documentNumberCheckIndex;
    public final int countryCode1Index;
    public final int countryCode2Index;
    public final int countryCode3Index;
    public final int birthMonthIndex;
    public final int birthDayIndex;
    public final IntRange birthDateRange;
    public final int birthDateCheckIndex;
    public final IntRange sexRange;
    public final int expiryMonthIndex;
    public final int expiryDayIndex;
    public final IntRange expiryDateRange;
    public final int expiryDateCheckIndex;
    public final IntRange optionalDataRange;
    public final IntRange optionalDataFirstRange;
    public final int optionalDataCheckIndex;
    public final IntRange optionalDataSecondRange;
    public final int compositeCheckIndex;
    public final int finalCheckIndex;

    public TravelDocumentMrzLayout() {
        Character zero = '0';
        Character one = '1';
        zeroOrOneChars = new Character[]{zero, one};
        zeroToThreeChars = new Character[]{zero, one, '2', '3'};
        sexChars = new Character[]{'M', 'F', '<'};
        new IntRange(2, 4);
        new IntRange(5, 43);
        // IntRange is inclusive, so 0..8 covers nine characters and the check character follows at
        // 9.
        documentNumberRange = new IntRange(0, 8);
        documentNumberCheckIndex = 9;
        countryCode1Index = 10;
        countryCode2Index = 11;
        countryCode3Index = 12;
        new IntRange(13, 14);
        birthMonthIndex = 15;
        birthDayIndex = 17;
        // 13..18 spans six characters; the month starts at 15 and the day at 17, two apart, and
        // the check at 19 follows the range.
        birthDateRange = new IntRange(13, 18);
        birthDateCheckIndex = 19;
        // A one-character range: 20..20 holds index 20 only.
        sexRange = new IntRange(20, 20);
        new IntRange(21, 22);
        expiryMonthIndex = 23;
        expiryDayIndex = 25;
        // Same shape as the birth date: 21..26 with month at 23, day at 25 and check at 27.
        expiryDateRange = new IntRange(21, 26);
        expiryDateCheckIndex = 27;
        // 28..41 is fourteen characters, split into 28..36 (nine), a check at 37, and 38..41
        // (four).
        optionalDataRange = new IntRange(28, 41);
        optionalDataFirstRange = new IntRange(28, 36);
        optionalDataCheckIndex = 37;
        optionalDataSecondRange = new IntRange(38, 41);
        compositeCheckIndex = 42;
        new IntRange(0, 9);
        new IntRange(13, 19);
        new IntRange(21, 42);
        // 43 is the highest index here, so a line needs at least 44 characters for every position
        // to be in range.
        finalCheckIndex = 43;
    }
}
