/*
 * Holds one aria label; two tags are equal, and hash alike, exactly when their label strings
 * match.
 */
package unnamed

public class AccessibilityTag(
  public val ariaLabel: String = ""
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }

    if (other !is AccessibilityTag) {
      return false
    }

    if (ariaLabel != other.ariaLabel) {
      return false
    }

    return true
  }

  override fun hashCode(): Int {
    return ariaLabel.hashCode()
  }

  override fun toString(): String {
    return "JDSTagAccessibility(ariaLabel=$ariaLabel)"
  }
}
