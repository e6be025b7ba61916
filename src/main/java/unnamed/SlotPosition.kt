/*
 * A mutable holder for a slot index, a node index and a node count.
 */
package unnamed

class SlotPosition(var slotIndex: Int, var nodeIndex: Int, var nodeCount: Int)
