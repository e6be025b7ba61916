package unnamed

/**
 * Accessibility properties for JDS Badge V2 notifications.
 *
 * @property ariaLabel The ARIA label used by screen readers to describe the
 * notification element.
 */
class BadgeNotificationAccessibility (val ariaLabel: String = "") {
    /**
     * Checks if this JDS Badge V2 Notification Accessibility is equal to another object.
     *
     * @param other The object to compare with
     * @return True if the objects are equal, false otherwise
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is unnamed.BadgeNotificationAccessibility) return false

        // Equality rests only on ariaLabel, so two badges with equal labels are interchangeable.
        if (ariaLabel != other.ariaLabel) return false

        return true
    }

    /**
     * Returns a hash code value for this JDS Badge V2 Notification Accessibility.
     *
     * @return Int representing the hash code
     */
    override fun hashCode(): Int {
        // Must hash ariaLabel alone to stay consistent with equals; equal labels give equal
        // hashes.
        var result = ariaLabel.hashCode()
        return result
    }

    /**
     * Returns a string representation of this JDS Badge V2 Notification Accessibility.
     *
     * @return String containing all properties and their values
     */
    override fun toString(): String {
        return "JDSBadgeV2NotificationAccessibility(" +
                "ariaLabel=$ariaLabel" +
                ")"
    }
}
