/*
 * Supplies the labels for a six-point impulse wave tool, numbered 0 to 5. The constructor sets the
 * tool's type, name and six required points, then applies default parameters and styles.
 * getWaveSymbolAt chooses one of six static numeral palettes, a circle flag and a text size from
 * the current wave degree, and returns the palette entry at the given point index. Each call
 * yields a newly built WaveDescriptor.
 */
package com.pridevia.tradeinterceptormobile.chart.advtools.elliottwaves;

import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.chart.ToolType;

public class ElliottImpulseWave
extends ElliottWave
{
    private static final long serialVersionUID = 1L;

    /**
     * Six palettes of six entries each, one entry per required point. Pairs 1-2, 3-4 and 5-6 give
     * Arabic, upper-case Roman and lower-case Roman numerals, each plain and parenthesized.
     */
    private static final String[] impulsePalete1 = new String[] {"0", "1", "2", "3", "4", "5"};
    private static final String[] impulsePalete2 = new String[] {"(0)", "(1)", "(2)", "(3)", "(4)", "(5)"};
    private static final String[] impulsePalete3 = new String[] {"0", "I", "II", "III", "IV", "V"};
    private static final String[] impulsePalete4 = new String[] {"(0)", "(I)", "(II)", "(III)", "(IV)", "(V)"};
    private static final String[] impulsePalete5 = new String[] {"0", "i", "ii", "iii", "iv", "v"};
    private static final String[] impulsePalete6 = new String[] {"(0)", "(i)", "(ii)", "(iii)", "(iv)", "(v)"};

    /**
     * Type, name and requiredPoints are assigned before the default setters are called, so those
     * setters run with this tool's values already set.
     */
    public ElliottImpulseWave(String symbol, int graphId) {
        super(symbol, graphId);
        type = ToolType.ElliottImpulseWave;
        name = "Elliott Impulse Wave";
        requiredPoints = 6;
        setDefaultParameters();
        setDefaultStyles();
    }

    /**
     * Degrees form five groups of three with sizes 36, 26, 24, 20 and 16. Within a group the first
     * degree is circled and plain, the second parenthesized, and the third plain and uncircled.
     * The groups use Arabic, upper Roman, Arabic, lower Roman and Arabic numerals in turn. For
     * example, Supercycle with index 4 gives "(IV)", no circle, size 26. Any index outside 0 to 5
     * throws ArrayIndexOutOfBoundsException, and a null waveDegree throws NullPointerException at
     * the switch.
     */
    @Override
    protected WaveDescriptor getWaveSymbolAt(int index) {
        WaveDescriptor result = new WaveDescriptor();
        switch (waveDegree) {
            case Supermillennium:
                result.waveSign = impulsePalete1[index];
                result.requiredCircle = true;
                result.textSize = 36;
                break;
            case Millennium:
                result.waveSign = impulsePalete2[index];
                result.requiredCircle = false;
                result.textSize = 36;
                break;
            case Submillennium:
                result.waveSign = impulsePalete1[index];
                result.requiredCircle = false;
                result.textSize = 36;
                break;
            case GrandSupercycle:
                result.waveSign = impulsePalete3[index];
                result.requiredCircle = true;
                result.textSize = 26;
                break;
            case Supercycle:
                result.waveSign = impulsePalete4[index];
                result.requiredCircle = false;
                result.textSize = 26;
                break;
            case Cycle:
                result.waveSign = impulsePalete3[index];
                result.requiredCircle = false;
                result.textSize = 26;
                break;
            case Primary:
                result.waveSign = impulsePalete1[index];
                result.requiredCircle = true;
                result.textSize = 24;
                break;
            case Intermediate:
                result.waveSign = impulsePalete2[index];
                result.requiredCircle = false;
                result.textSize = 24;
                break;
            case Minor:
                result.waveSign = impulsePalete1[index];
                result.requiredCircle = false;
                result.textSize = 24;
                break;
            // The Minute group is the only place palettes 5 and 6 are used, giving lower-case
            // Roman labels such as "iii".
            case Minute:
                result.waveSign = impulsePalete5[index];
                result.requiredCircle = true;
                result.textSize = 20;
                break;
            case Minuette:
                result.waveSign = impulsePalete6[index];
                result.requiredCircle = false;
                result.textSize = 20;
                break;
            case Subminuette:
                result.waveSign = impulsePalete5[index];
                result.requiredCircle = false;
                result.textSize = 20;
                break;
            // The smallest group returns to Arabic numerals at size 16.
            case Micro:
                result.waveSign = impulsePalete1[index];
                result.requiredCircle = true;
                result.textSize = 16;
                break;
            case Submicro:
                result.waveSign = impulsePalete2[index];
                result.requiredCircle = false;
                result.textSize = 16;
                break;
            case Miniscule:
                result.waveSign = impulsePalete1[index];
                result.requiredCircle = false;
                result.textSize = 16;
                break;
            // Any degree without a case above is rejected with an IllegalArgumentException whose
            // message names it.
            default:
                throw new IllegalArgumentException(
                        Localizer.formatInvariant("Wave degree not handled: %s", waveDegree.name()));
        }
        return result;
    }

}
