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
   * One label per integer from from to to. For example, from 0, to 3, step 1 gives "0" to "3",
   * each wrapped in prefix and postfix.
   */
  fun buildLabels(): ArrayList<String> {
    val labels = ArrayList<String>()
    var current = from.toInt()

    for (i in from.toInt()..to.toInt()) {
      labels.add(prefix + current + postfix)
      current += step.toInt()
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
