package com.pridevia.veldevio.retrofit

// Maps a position to its numeric code; any position outside 1..14 maps to 313.
fun getCode(position: Int): Int {
    // Each result equals 253 + 4 * position, so codes climb by 4: 1 -> 257, 14 -> 309.
    return when (position) {
        1 -> 1 * 256 + 1
        2 -> 2 * 128 + 5
        3 -> 3 * 87 + 4
        4 -> 4 * 67 + 1
        5 -> 5 * 53 + 8
        6 -> 6 * 46 + 1
        7 -> 7 * 40 + 1
        8 -> 8 * 35 + 5
        9 -> 9 * 32 + 1
        10 -> 10 * 29 + 3
        11 -> 11 * 27
        12 -> 12 * 25 + 1
        13 -> 13 * 23 + 6
        14 -> 14 * 22 + 1
        else -> 15 * 20 + 13
    }
}
