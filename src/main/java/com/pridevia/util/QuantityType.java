/*
 * Two quantity kinds, each with a localized display name from toString and a fixed code from
 * getServerValue. LOTS is the default.
 */
package com.pridevia.util;

import com.pridevia.localization.Localizer;

public enum QuantityType {
	AMOUNT {
		public String toString() {
			return Localizer.getValue("QT_AMOUNT","Amount");
		}
		public String getServerValue() {
			return "UNITS";
		}
	},
	LOTS {
		public String toString() {
			return Localizer.getValue("QT_LOTS","Lots");
		}
		public String getServerValue() {
			return "LOTS";
		}
	};
	public static QuantityType getDefault() {
		return LOTS;
	}
	public abstract String getServerValue();
}
