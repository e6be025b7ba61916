package unnamed

import androidx.compose.ui.unit.Density

/**
 * Public method to compute curve tables.
 *
 *
 * This method accepts curve element arrays. These arrays will be filled with the table values.
 *
 *
 * The entry at index [n] of both arrays is set to 1.
 *
 * @param curveX receives the curve's y value for evenly spaced x values
 * @param curveY receives the inverse curve's value for evenly spaced y values
 * @param n      number of points produced
 */
fun fillCurves(curveX: FloatArray, curveY: FloatArray, n: Int) {
    // cx and cy need at least n + 1 elements, because index n is written.
    computeCurveTables(curveX, curveY, n)
}

/**
 * Computes curve tables.
 *
 * @param cx receives the curve's y value for evenly spaced x values
 * @param cy receives the inverse curve's value for evenly spaced y values
 * @param n  number of points produced
 */
fun computeCurveTables(cx: FloatArray, cy: FloatArray, n: Int) {
    // lower bounds of both searches are kept from point to point, as p only grows
    var xLow = 0f
    // The searches never restart at zero, which relies on the curve rising as t grows.
    var yLow = 0f

    for (ii in 0 until n) {
        // Sample points are evenly spaced below 1; for example, n = 4 gives p = 0, 0.25, 0.5,
        // 0.75.
        val p = ii.toFloat() / n

        // bisect for the parameter whose x is p, then take y there
        var tHigh = 1.0f
        do {
            val tC = xLow + (tHigh - xLow) / 2
            val onemtC = 1 - tC
            // This is the cubic Bezier x with control points 0.175 and 0.35.
            val xC = 3 * tC * onemtC * (onemtC * 0.175f + tC * 0.35000002f) + tC * tC * tC
            if (Math.abs(xC - p) < 1e-5) {
                // This is the Bezier y with control points 0.5 and 1.
                cx[ii] = 3 * tC * onemtC * (onemtC * 0.5f + tC) + tC * tC * tC
                break
            }
            if (xC > p) {
                tHigh = tC
            } else {
                xLow = tC
            }
        } while (true)

        // inverse: bisect for the parameter whose y is p, then take x there
        tHigh = 1.0f
        do {
            val tC = yLow + (tHigh - yLow) / 2
            val onemtC = 1 - tC
            val yC = 3 * tC * onemtC * (onemtC * 0.5f + tC) + tC * tC * tC
            if (Math.abs(yC - p) < 1e-5) {
                cy[ii] = 3 * tC * onemtC * (onemtC * 0.175f + tC * 0.35000002f) + tC * tC * tC
                break
            }
            if (yC > p) {
                tHigh = tC
            } else {
                yLow = tC
            }
        } while (true)
    }

    // add final guard value to avoid overrun, final point on curve is 1,1
    cy[n] = 1.0f
    // The final point is (1,1), so a lookup at p = 1 stays in range.
    cx[n] = 1.0f
}

fun <T> createDensityValue(density: Density): Vectorizable<T> {
    val platformFlingDecay = PlatformFlingDecay(density)
    return wrapDecaySpec(platformFlingDecay)
}
