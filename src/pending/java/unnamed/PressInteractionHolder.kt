package unnamed

/**
 * A [UiInteraction] that carries a [press].
 */
class PressInteractionHolder(val press: PressEvent) : UiInteraction
