/*
 * Holds four accessibility label strings for a date input, each defaulting to empty. It gives them
 * value semantics, so equal labels mean equal objects with equal hashes.
 */
package unnamed

public class InputDateAccessibility(
    val datepickerAriaLabel: String = "",
    val dateAriaLabel: String = "",
    val monthAriaLabel: String = "",
    val yearAriaLabel: String = "",
    ) {

    override fun toString(): String = "JDSInputDateAccessibility(" +
            "datepickerAriaLabel=$datepickerAriaLabel, " +
            "dateAriaLabel=$dateAriaLabel, " +
            "monthAriaLabel=$monthAriaLabel, " +
            "yearAriaLabel=$yearAriaLabel)"

    /**
     * Combines the four label hashes with the 31 multiplier in field order, matching the fields
     * that equals checks.
     */
    override fun hashCode(): Int {
        var result = datepickerAriaLabel.hashCode()
        result = 31 * result + dateAriaLabel.hashCode()
        result = 31 * result + monthAriaLabel.hashCode()
        result = 31 * result + yearAriaLabel.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Matches only this class; null or any other type falls through to false.
        if (other is InputDateAccessibility) {
            return datepickerAriaLabel == other.datepickerAriaLabel &&
                    dateAriaLabel == other.dateAriaLabel &&
                    monthAriaLabel == other.monthAriaLabel &&
                    yearAriaLabel == other.yearAriaLabel
        }
        return false
    }
}
