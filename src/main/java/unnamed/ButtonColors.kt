/*
 * Holds background, content and optional border colors for a button.
 */
package unnamed

class ButtonColors(
    val backgroundColor: JdsColor,
    val contentColor: JdsColor,
    val borderColor: JdsColor?
)
