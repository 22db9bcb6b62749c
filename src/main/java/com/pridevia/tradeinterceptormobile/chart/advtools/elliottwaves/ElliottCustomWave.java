package com.pridevia.tradeinterceptormobile.chart.advtools.elliottwaves;

import com.pridevia.tradeinterceptormobile.chart.ToolType;

/**
 * Custom wave tool: five anchor points numbered 1 to 5, in the label style and size of the chosen
 * wave degree (digits, Roman or small Roman numerals; circled for the first degree of each group of
 * three, in brackets for the second).
 */
public class ElliottCustomWave extends ElliottWave {

    private static final long serialVersionUID = 1L;

    private static final String[] DIGITS = {"1", "2", "3", "4", "5"};
    private static final String[] ROMAN = {"I", "II", "III", "IV", "V"};
    private static final String[] SMALL_ROMAN = {"i", "ii", "iii", "iv", "v"};

    public ElliottCustomWave(String symbol, int graphId) {
        super(symbol, graphId);
        type = ToolType.ElliottCustomWave;
        name = "Elliott Custom Wave";
        requiredPoints = 5;
        setDefaultParameters();
        setDefaultStyles();
    }

    @Override
    protected WaveDescriptor getWaveSymbolAt(int index) {
        WaveDescriptor result = new WaveDescriptor();
        int degree = waveDegree.ordinal();
        // groups of three degrees share a text size: 36, 26, 24, 20, 16
        int group = degree / 3;
        int place = degree % 3;
        String[] palette = group == 1 ? ROMAN : group == 3 ? SMALL_ROMAN : DIGITS;
        result.waveSign = place == 1 ? "(" + palette[index] + ")" : palette[index];
        result.requiredCircle = place == 0;
        result.textSize = new float[] {36, 26, 24, 20, 16}[group];
        return result;
    }
}
