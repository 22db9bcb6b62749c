/*
 * Pairs an optional OHLC data series with a series name; Indicator exposes one through
 * getSourceDescriptor and setSourceDescriptor. Equality needs the very same source object and
 * equal names. Cloning copies the descriptor and then replaces its source with the result of
 * ObjectCopy.copy.
 */
package com.pridevia.charting.indicators;

import com.pridevia.util.cls.CloneX;
import com.pridevia.util.cls.ObjectCopy;

import java.io.Serializable;

public class SourceDescriptor implements Serializable, CloneX {
	private static final long serialVersionUID = -6611191924629123234L;

    public OHLCDataseries source;
    public String series;

    public SourceDescriptor(String series) {
        // Leaves source null, so toString yields just the series name.
        this(null,series);
    }
    public SourceDescriptor(OHLCDataseries source, String series) {
        this.source = source;
        this.series = series;
    }

    @Override
    public boolean equals(Object obj) {
		boolean equal;
		if (obj == this) {
			equal = true;
		} else {
			if (obj instanceof SourceDescriptor) {
				SourceDescriptor sd = (SourceDescriptor)obj;
				// Sources are compared by reference rather than equals, and names count as equal
				// when both are null.
				if (sd.source == source) {
					return sd.series != null ? sd.series.equals(series) : series == null;
				}
			}
			equal = false;
		}
		return equal;
    }

    /**
     * For a null source, or one that is an OHLCDataseries, the result is the series name alone.
     */
    public String toString() {
    	if (source != null && !(source instanceof OHLCDataseries)) {
    		if (series == null) {
    			return source.getName();
    		} else {
    			return source.getName() + "." + series;
    		}
    	} else {
    		return series;
    	}
    }

    public Object clone() {
        try {
            SourceDescriptor res = (SourceDescriptor)super.clone();
            res.source = (OHLCDataseries)ObjectCopy.copy(source);
            return res;
        } catch (CloneNotSupportedException e) {
            throw new Error();
        }
    }
}
