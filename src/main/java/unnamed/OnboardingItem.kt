/*
 * Holds four display strings: main text, highlighted text, subtext and an image reference.
 */
package unnamed

data class OnboardingItem(
    val text: String,
    val highlightText: String,
    val subText: String,
    val image: String
) {
    /**
     * Replaces the generated data class toString and prints under the name OnboardingItems.
     */
    override fun toString(): String {
        return "OnboardingItems(text=$text, highlightText=$highlightText, subText=$subText, image=$image)"
    }
}
