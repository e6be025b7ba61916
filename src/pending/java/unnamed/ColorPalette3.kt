/*
 * Holds named constants, each made by ur1 from four float arguments; Crimson and DarkRed pass
 * identical arguments.
 */
package unnamed

object ColorPalette3 {
  val Crimson = ur1(0.2f, 0f, 0f, 1f)
  val Lavender = ur1(0.3f, 0f, 0.8f, 0.15f)
  val Green = ur1(0.05f, 0.7f, 0.1f, 1f)
  val Plum = ur1(0.4f, 0f, 0.2f, 1f)
  val Violet = ur1(0.4f, 0f, 1f, 1f)
  val Navy = ur1(0f, 0f, 0.2f, 1f)
  val Blue = ur1(0f, 0f, 1f, 1f)
  val DarkRed = ur1(0.2f, 0f, 0f, 1f)
  val Purple = ur1(0.3f, 0f, 1f, 1f)
  val Black = ur1(0f, 0f, 0f, 1f)
}
