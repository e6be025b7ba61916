package unnamed

/**
 * Implementations draw through an IndicationDrawScope receiver that the caller supplies.
 */
interface IndicationRenderer {

    /**
     * Draws the indication into the given scope.
     */
    fun IndicationDrawScope.drawIndication()
}
