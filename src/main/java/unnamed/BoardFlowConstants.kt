/*
 * Defines the board flow types and the string keys for starting and current item positions.
 */
package unnamed

object BoardFlowConstants {

	enum class FlowType {
		BOARD_FEED_FLOW,
		BOARD_DETAIL_FLOW;
	}

	@JvmField var startingItemPositionKey = "starting_item_position"
	@JvmField var currentItemPositionKey = "current_item_position"

}
