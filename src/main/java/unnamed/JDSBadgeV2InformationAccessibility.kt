package unnamed

/**
 * @property {string} ariaLabel - ariaLabel
*/

data class JDSBadgeV2InformationAccessibility(
  val ariaLabel: String = ""

)
