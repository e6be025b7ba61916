package unnamed

data class IconAccessibility(
    /**
     * Defines a string value that labels the current element. See aria-label
     */
    val ariaLabel: String = "",
) {
    /**
     * Prints only ariaLabel, which defaults to an empty string.
     */
    override fun toString(): String = "JDSIconAccessibility(ariaLabel=$ariaLabel)"
}
