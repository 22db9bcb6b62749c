/*
 * Holds a table from each MachineReadableTravelDocument.CharType constant's ordinal to a case
 * number from 1 to 14, so a switch over the enum can index this array and jump on a plain int. The
 * order of assignments here sets the case numbers, not the enum's declaration order.
 */
package io.nordario.app.verification.shooting.detector.ocr;

public abstract class MrzCharTypeMapping {
    public static final int[] $SwitchMap$io$nordario$app$verification$shooting$detector$ocr$MachineReadableTravelDocument$CharType;

    static {
        // One slot per constant; any constant not named below keeps the default 0, which matches
        // no case. For example, if documentType had ordinal 0, mapping[0] would hold 1.
        int[] mapping = new int[MachineReadableTravelDocument.CharType.values().length];
        // Each assignment sits in its own try, so a constant missing from the enum throws
        // NoSuchFieldError, is skipped, and the remaining entries are still filled.
        try {
            mapping[MachineReadableTravelDocument.CharType.documentType.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MachineReadableTravelDocument.CharType.separator.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MachineReadableTravelDocument.CharType.monthLeft.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MachineReadableTravelDocument.CharType.dateLeft.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MachineReadableTravelDocument.CharType.sex.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MachineReadableTravelDocument.CharType.numeric.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MachineReadableTravelDocument.CharType.alphabet.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MachineReadableTravelDocument.CharType.optionalData.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MachineReadableTravelDocument.CharType.documentTypeAdditional.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MachineReadableTravelDocument.CharType.both.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MachineReadableTravelDocument.CharType.countryCode1.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MachineReadableTravelDocument.CharType.countryCode2.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MachineReadableTravelDocument.CharType.countryCode3.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MachineReadableTravelDocument.CharType.optionalCheckDigit.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        // Published after every entry is filled; class initialisation completes before any reader
        // sees the array.
        $SwitchMap$io$nordario$app$verification$shooting$detector$ocr$MachineReadableTravelDocument$CharType = mapping;
    }
}
