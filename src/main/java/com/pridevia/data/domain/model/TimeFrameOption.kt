/*
 * Defines chart time frames, each with an interval ID, minute length, optional static limit and
 * label, with lookups by ID or label.
 */
package com.pridevia.data.domain.model

/**
 * staticLimit is 30 times minutesCount up to H1 (M15: 15*30 = 450) and null from H4 on.
 */
enum class TimeFrameOption(val rfpTimingInterval: Int, val minutesCount: Int, val staticLimit: Int?, val displayName: String) {

    M1(1, 1, 30, "1 min"),
    M5(2, 5, 150, "5 min"),
    M10(16, 10, 300, "10 min"),
    M15(3, 15, 450, "15 min"),
    M30(4, 30, 900, "30 min"),
    H1(5, 60, 1800, "1 hour"),
    H4(8, 4 * 60, null, "4 hours"),
    D1(9, 24 * 60, null, "1 day"),
    W1(10, 7 * 24 * 60, null, "1 week"),
    MN(11, 28 * 24 * 60, null, "1 month");

    companion object {
        /**
         * The first and last entries are also the shortest and longest frames by minutesCount.
         */
        val min = M1

        val max = MN

        /**
         * Returns the TimeFrameOption matching the given rfpTimingInterval ID, or H1 if none matches.
         *
         * @param rfpTimingInterval ID of the timing interval to look up.
         */
        fun getTimeFrameOption(rfpTimingInterval: Int): TimeFrameOption {
            // IDs do not follow declaration order (M10 is 16), and unknown IDs such as 0 or 6
            // yield H1.
            return when(rfpTimingInterval) {
                1 -> M1
                2 -> M5
                16 -> M10
                3 -> M15
                4 -> M30
                5 -> H1
                8 -> H4
                9 -> D1
                10 -> W1
                11 -> MN
                else -> H1 // default
            }
        }

        /**
         * Matching is exact and case-sensitive, so "1 Hour" returns H1 through the fallback.
         */
        fun getTimeFrameOptionByDisplayName(name: String): TimeFrameOption {
            return when(name) {
                "1 min" -> M1
                "5 min" -> M5
                "10 min" -> M10
                "15 min" -> M15
                "30 min" -> M30
                "1 hour" -> H1
                "4 hours" -> H4
                "1 day" -> D1
                "1 week" -> W1
                "1 month" -> MN
                else -> H1 // default
            }
        }
    }
}
