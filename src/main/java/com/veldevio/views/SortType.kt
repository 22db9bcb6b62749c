package com.veldevio.views

import java.util.Locale

/**
 * Enum for 4 SortTypes, NONE, INSTRUMENT, CHANGE and PRICE
 */
enum class SortType {
	NONE,
	INSTRUMENT,
	CHANGE,
	PRICE;

	companion object {

		/**
		 * Get SortType from int (index) or String (enum name)
		 */
		fun getSortType(value: Any): SortType {
			// An Int is an ordinal, e.g. 2 gives CHANGE; a String matches any case. Out-of-range,
			// unknown or other values give NONE.
			return try {
				if (value is Int) {
					SortType.values()[value]
				} else {
					if (value is String) {
						SortType.valueOf(value.toString().uppercase(Locale.ROOT))
					} else {
						SortType.NONE
					}
				}
			} catch (e: Exception) {
				SortType.NONE
			}
		}
	}
}
