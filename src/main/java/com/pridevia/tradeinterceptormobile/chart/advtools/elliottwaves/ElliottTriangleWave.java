/*
 * Supplies the labels for a six-point triangle wave tool, marked 0 then A to E. The constructor
 * sets the tool's type, name and six required points before applying defaults. getWaveSymbolAt
 * uses the current wave degree to pick one of four static letter palettes, a circle flag and a
 * text size. It returns the entry at the given point index inside a new WaveDescriptor.
 */
package com.pridevia.tradeinterceptormobile.chart.advtools.elliottwaves;

import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.chart.ToolType;

public class ElliottTriangleWave
extends ElliottWave
{
    private static final long serialVersionUID = 1L;

    /**
     * Each palette has six entries, one per required point. Palettes 1 and 3 are capital and
     * lower-case letters, and 2 and 4 are their parenthesized forms.
     */
    private static final String[] impulsePalete1 = new String[] {"0", "A", "B", "C", "D", "E"};
    private static final String[] impulsePalete2 = new String[] {"(0)", "(A)", "(B)", "(C)", "(D)", "(E)"};
    private static final String[] impulsePalete3 = new String[] {"0", "a", "b", "c", "d", "e"};
    private static final String[] impulsePalete4 = new String[] {"(0)", "(a)", "(b)", "(c)", "(d)", "(e)"};

    /**
     * The inherited fields are set first so that the two default setters run after this tool's
     * type, name and point count are in place.
     */
    public ElliottTriangleWave(String symbol, int graphId) {
        super(symbol, graphId);
        type = ToolType.ElliottTriangleWave;
        name = "Elliott Triangle Wave";
        requiredPoints = 6;
        setDefaultParameters();
        setDefaultStyles();
    }

    /**
     * Three consecutive degrees share a size and cycle circled plain, parenthesized, then
     * uncircled plain. The groups alternate capitals (sizes 36, 24, 16) with lower case (sizes 26,
     * 20). For example, Subminuette with index 5 gives "e", no circle, size 20. Indexes outside 0
     * to 5 throw ArrayIndexOutOfBoundsException, and a null waveDegree throws NullPointerException
     * at the switch.
     */
    @Override
    protected WaveDescriptor getWaveSymbolAt(int index) {
        // A new descriptor is created per call, so no returned instance is shared.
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
            // Lower-case letters return here for the Minute group at size 20.
            case Minute:
                result.waveSign = impulsePalete3[index];
                result.requiredCircle = true;
                result.textSize = 20;
                break;
            case Minuette:
                result.waveSign = impulsePalete4[index];
                result.requiredCircle = false;
                result.textSize = 20;
                break;
            case Subminuette:
                result.waveSign = impulsePalete3[index];
                result.requiredCircle = false;
                result.textSize = 20;
                break;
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
            // Any degree without a case above reaches this branch and raises an
            // IllegalArgumentException that names it.
            default:
                throw new IllegalArgumentException(
                        Localizer.formatInvariant("Wave degree not handled: %s", waveDegree.name()));
        }
        return result;
    }
}
