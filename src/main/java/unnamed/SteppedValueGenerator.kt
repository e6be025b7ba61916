package unnamed

import java.util.ArrayList

class SteppedValueGenerator(
  val from: Float,
  val to: Float,
  private var step: Float = 1.0f,
  private var prefix: String = "",
  private var postfix: String = "",
) : FloatValueProvider {
  private var finished = false

  var current = from

  /**
   * One label per step from from up to to. For example, from 0, to 3, step 1 gives "0" to "3",
   * each wrapped in prefix and postfix.
   */
  fun buildLabels(): ArrayList<String> {
    val labels = ArrayList<String>()
    var current = from
    var i = 0

    // Each value is from + i * step, so a fractional step does not drift; a step that is not
    // positive would never reach to.
    while (current <= to && step > 0f) {
      val text = if (current % 1f == 0f) current.toInt().toString() else current.toString()
      labels.add(prefix + text + postfix)
      current = from + ++i * step
    }

    return labels
  }

  /**
   * The first call already returns from + step. Once current reaches to, it stays fixed. For
   * example, from 0, to 2, step 1 gives 1, 2, 2, ...
   */
  override fun value(): Float {
    if (current >= to) finished = true
    if (!finished) {
      current += step
    }

    return current
  }
}
