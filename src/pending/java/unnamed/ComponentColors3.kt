package unnamed

/**
 * Represents colors used by the component.
 *
 * @property backgroundColor the background [DesignColor] of the component
 * @property contentColor the content [DesignColor] of the component
 * @property borderColor the border [DesignColor] of the component
 */
class ComponentColors3(
    val backgroundColor: DesignColor,
    val contentColor: DesignColor,
    val borderColor: DesignColor?
)
