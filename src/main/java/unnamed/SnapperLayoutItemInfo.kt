/*
 * An abstract item position record whose toString prints index, offset and size, in that order.
 */
package unnamed

abstract class SnapperLayoutItemInfo {
  abstract val index: Int

  abstract val size: Int

  abstract val offset: Int

  override fun toString(): String {
    return "SnapperLayoutItemInfo(index=$index, offset=$offset, size=$size)"
  }
}
