/*
 * Enumerates speed steps; each delay equals 1000 divided by its label's multiplier.
 */
package com.pridevia.data.domain.model

enum class SpeedValues(val delay: Int, val displayName: String){
    v1(2000, "x0.5"),
    v2(1000, "x1"),
    v3(200, "x5"),
    v4(100, "x10"),
    v5(40, "x25"),
    v6(20, "x50");
}
