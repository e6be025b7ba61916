/*
 * InteractionEvent that carries one ObjectStateWrapper, exposed as the press property.
 */
package unnamed

public class PressInteractionWrapper(
    public val press: ObjectStateWrapper
) : InteractionEvent
