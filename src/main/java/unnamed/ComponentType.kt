/*
 * Wraps an Int code as a typed inline component kind, with seven named constants numbered 0 to 6,
 * and turns each code back into a display name.
 */
package unnamed

import androidx.compose.runtime.Immutable
import kotlin.jvm.JvmInline

@Immutable
@JvmInline
value class ComponentType(private val value: Int) {
    companion object {

        val button = ComponentType(0)

        val checkbox = ComponentType(1)

        val switchControl = ComponentType(2)

        val radioButton = ComponentType(3)

        val tab = ComponentType(4)

        val image = ComponentType(5)

        val dropdownList = ComponentType(6)
    }

    /**
     * The constructor accepts any Int, so codes outside 0..6 print as "Unknown" instead of
     * failing.
     */
    override fun toString(): String {
        return when (this.value) {
            button.value -> "Button"
            checkbox.value -> "Checkbox"
            switchControl.value -> "Switch"
            radioButton.value -> "RadioButton"
            tab.value -> "Tab"
            image.value -> "Image"
            dropdownList.value -> "DropdownList"
            else -> "Unknown"
        }
    }
}
