package unnamed

import kotlinx.collections.immutable.implementations.immutableSet.TrieNode

/**
 * Depth-first walk over the trie. paths[i] iterates the node at depth i, and currentIndex is the
 * depth holding the current value.
 */
internal open class TrieIterator<E>(
  rootNode: TrieNode<E>
) : Iterator<E> {
  protected val paths = mutableListOf(TrieNodeIterator<E>())
  private var hasMore: Boolean = true
  protected var currentIndex: Int = 0

  init {
    paths[0].reset(rootNode.buffer)
    currentIndex = 0
    moveToNextLeaf()
  }

  private fun moveToNextLeaf() {
    // Already on a value, so there is nothing to move past.
    if (paths[currentIndex].hasValue()) {
      return
    }

    var indexToValidate = currentIndex
    while (indexToValidate >= 0) {
      var leafIndex = findLeafFrom(indexToValidate)

      // When there are no more leaves from the current iterator position, we need to shift
      // our search to the next position available
      if (leafIndex == -1 && paths[indexToValidate].hasNextSlot()) {
        paths[indexToValidate].advance()
        leafIndex = findLeafFrom(indexToValidate)
      }

      if (leafIndex != -1) {
        currentIndex = leafIndex
        return
      }

      // At this point, we already know there are no more leaves for the current branch. We need
      // to move to the next branch and try again.
      // We need to clear all the previous paths, so that every path is ready for traversing
      // once we find the next leaf.
      if (indexToValidate > 0) {
        paths[indexToValidate - 1].advance()
      }
      // The depth is reset to an empty buffer so a finished branch is never walked again.
      paths[indexToValidate].reset(TrieNode.a().buffer, 0)
      indexToValidate--
    }
    // Only reached after climbing past the root with no leaf found, so the walk is over.
    hasMore = false
  }

  private fun findLeafFrom(pathIndex: Int): Int {
    if (paths[pathIndex].hasValue()) {
      return pathIndex
    }

    if (paths[pathIndex].hasNode()) {
      val node = paths[pathIndex].currentNode()
      val nextPathIndex = pathIndex + 1
      // paths grows by one iterator per new depth reached and never shrinks.
      if (nextPathIndex == paths.size) {
        paths.add(TrieNodeIterator())
      }
      paths[nextPathIndex].reset(node.buffer)
      return findLeafFrom(nextPathIndex)
    }

    return -1
  }

  fun currentElement(): E {
    assertCondition(hasNext())
    return paths[currentIndex].currentValue()
  }

  override fun hasNext(): Boolean = hasMore

  override fun next(): E {
    if (hasMore) {
      // The next leaf is found right after taking the value, so hasNext() is correct before the
      // following call.
      val result = paths[currentIndex].takeValue()
      moveToNextLeaf()
      return result
    }

    throw NoSuchElementException()
  }
}
