/*
 * A drawing modifier whose draw step delegates to the indication drawer's drawIndication.
 */
package unnamed

class IndicationModifier(
    private val indicationInstance: IndicationDrawer
) : ModifierElement {
    override fun DrawContentScope.draw() {
        with(indicationInstance) { drawIndication() }
    }
}
