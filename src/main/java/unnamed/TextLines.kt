/*
 * Finds the edges of a text line by scanning outward from an index for '\n' characters. lineRange
 * joins the start and end scans into a TextRange. findLineEnd returns text.length when no newline
 * follows.
 */
package unnamed

import androidx.compose.ui.text.TextRange

fun findLineEnd(text: CharSequence, startIndex: Int): Int {
  for (i in startIndex + 1 until text.length) {
    if (text[i] == '\n') {
      return i
    }
  }

  return text.length
}

fun findLineStart(text: CharSequence, startIndex: Int): Int {
  for (i in startIndex - 1 downTo 1) {
    if (text[i - 1] == '\n') {
      return i
    }
  }

  return 0
}

fun lineRange(text: CharSequence, index: Int): TextRange {
  return TextRange(
    start = findLineStart(text, index),
    end = findLineEnd(text, index)
  )
}
