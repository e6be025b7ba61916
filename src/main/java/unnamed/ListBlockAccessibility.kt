package unnamed

/**
 * Accessibility node consisting of accessibility properties for a list block
 *
 * @property ariaLabelledby - Aria label for the list block
 */
class ListBlockAccessibility(val ariaLabelledby: String = "") {
    /**
     * Equality and hash use only ariaLabelledby, so two instances with the same label are
     * interchangeable.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ListBlockAccessibility) return false

        if (ariaLabelledby != other.ariaLabelledby) return false

        return true
    }

    override fun hashCode(): Int {
        return ariaLabelledby.hashCode()

    }

    override fun toString(): String {
        return "JDSListBlockAccessibility(ariaLabelledby=$ariaLabelledby)"
    }
}
