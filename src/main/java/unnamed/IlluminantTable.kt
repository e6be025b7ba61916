package unnamed

/**
 * Reference white points for standard illuminants.
 *
 * @see illuminantC
 * @see illuminantB
 * @see illuminantA
 */
object IlluminantTable {
    /**
     * Reference white point of illuminant A.
     */
    val illuminantA: WhitePoint
    /**
     * Reference white point of illuminant B.
     */
    val illuminantB: WhitePoint
    /**
     * Reference white point of illuminant C.
     */
    val illuminantC: WhitePoint
    /**
     * Reference white point of illuminant E.
     */
    val illuminantE: WhitePoint
    /**
     * Reference white point of illuminant D50.
     */
    val illuminantD50: WhitePoint
    /**
     * Reference white point of illuminant D55.
     */
    val illuminantD55: WhitePoint
    /**
     * Reference white point of illuminant D65.
     */
    val illuminantD65: WhitePoint
    /**
     * Reference white point of illuminant D60.
     */
    val illuminantD60: WhitePoint
    /**
     * Reference white point of illuminant D75.
     */
    val illuminantD75: WhitePoint

    /**
     * XYZ values of the D50 white point.
     */
    val d50Xyz: FloatArray

    /**
     * White points are CIE xy chromaticities. d50Xyz is the D50 point with Y scaled to 1, so X is
     * x/y (0.34567/0.35850 ≈ 0.9642) and Z is (1−x−y)/y (0.29583/0.35850 ≈ 0.8252).
     */
    init {
        d50Xyz = floatArrayOf(0.964212f, 1f, 0.825188f)
        illuminantE = WhitePoint(0.33333f, 0.33333f)
        illuminantD65 = WhitePoint(0.31271f, 0.32902f)
        illuminantD60 = WhitePoint(0.32168f, 0.33767f)
        illuminantD55 = WhitePoint(0.33242f, 0.34743f)
        illuminantD50 = WhitePoint(0.34567f, 0.35850f)
        illuminantD75 = WhitePoint(0.29902f, 0.31485f)
        illuminantC = WhitePoint(0.31006f, 0.31616f)
        illuminantB = WhitePoint(0.34842f, 0.35161f)
        illuminantA = WhitePoint(0.44757f, 0.40745f)
    }

}
