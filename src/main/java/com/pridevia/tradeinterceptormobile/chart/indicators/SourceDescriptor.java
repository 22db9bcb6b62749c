/*
 * Pairs an OHLCDataseries with a series string. Two descriptors are equal only when they hold the
 * very same source object and equal series strings, two nulls counting as equal.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators;

import com.pridevia.util.cls.CloneX;
import com.pridevia.util.cls.ObjectCopy;

import java.io.Serializable;

public class SourceDescriptor implements Serializable, CloneX {

    private static final long serialVersionUID = -6611191924629123234L;
    public OHLCDataseries source;
    public String series;

    public SourceDescriptor(OHLCDataseries source, String series) {
        this.source = source;
        this.series = series;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof SourceDescriptor) {
            final SourceDescriptor temp = (SourceDescriptor) obj;
            if (temp.source == source && ((temp.series != null && temp.series.equals(series)) || (temp.series == null && series == null))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        // The condition holds for a null source and for any OHLCDataseries, so the series string,
        // possibly null, is returned.
        if (source == null || source instanceof OHLCDataseries) {
            return series;
        } else {
            return series == null ? source.getName() : source.getName() + "." + series;
        }
    }

    @Override
    public Object clone() {
        try {
            // super.clone copies both fields by reference; the source is then replaced with what
            // ObjectCopy.copy returns, and the checked exception becomes an Error.
            SourceDescriptor d = (SourceDescriptor) super.clone();
            d.source = (OHLCDataseries) ObjectCopy.copy(source);
            return d;
        } catch (CloneNotSupportedException e) {
            throw new Error();
        }
    }
}
