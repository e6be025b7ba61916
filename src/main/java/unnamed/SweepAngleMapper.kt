/*
 * Maps a spinner value, as a fraction of a full turn, to whole degrees: 0.25 gives 90, 0.999 gives
 * 359 and null gives 0.
 */
package unnamed

class SweepAngleMapper {

  fun describeItem(item: JDSSpinnerAttributes): String {
    return (item.value != null).toString()
  }

  fun isItemSelected(item: JDSSpinnerAttributes): Boolean {
    return false
  }

  fun toSweepAngle(item: JDSSpinnerAttributes): Int {
    return (360 * (item.value ?: 0F)).toInt()
  }

  companion object {
    fun create(): SweepAngleMapper {
      return SweepAngleMapper()
    }
  }
}
