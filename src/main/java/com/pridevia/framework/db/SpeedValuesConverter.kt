package com.pridevia.framework.db

import androidx.room.TypeConverter
import com.pridevia.data.domain.model.SpeedValues

/**
 * Older rows may hold x-prefixed names. These map to v2 through v6, and null or unknown values
 * become v2.
 */
class SpeedValuesConverter {
    @TypeConverter
    fun fromString(value: String?): SpeedValues {
        return try {
            SpeedValues.valueOf(value ?: "v2") // fallback to "v2" if null
        } catch (e: IllegalArgumentException) {
            // If the value isn't a constant name, map the x-prefixed names and otherwise fall back
            when (value) {
                "x5" -> SpeedValues.v2
                "x10" -> SpeedValues.v3
                "x50" -> SpeedValues.v4
                "x100" -> SpeedValues.v5
                "x200" -> SpeedValues.v6
                else -> SpeedValues.v2 // default fallback
            }
        }
    }

    /**
     * Rows always store the constant name, so they read back through valueOf.
     */
    @TypeConverter
    fun toString(value: SpeedValues): String {
        return value.name
    }
}
