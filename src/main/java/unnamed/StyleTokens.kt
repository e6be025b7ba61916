package unnamed

import java.util.HashMap

/**
 * Keys run t_0 through t_41 with no gaps. Many values repeat under different keys, so lookups must
 * go by key. The map is a mutable top-level value, so any write is seen by every reader. These are
 * the placeholders of the Tooltip and TooltipInternal SDL tokens (componentSpecs names the map).
 */
val tooltipConfig: HashMap<String, Any> = hashMapOf(
	"t_0" to "{flexDirection.row}",
	"t_1" to "{justifyContent.start}",
	"t_2" to "{alignItems.start}",
	"t_3" to "{flexDirection.row}",
	"t_4" to "{justifyContent.start}",
	"t_5" to "{alignItems.center}",
	"t_6" to "hidden",
	"t_7" to "{medium}",
	"t_8" to "{border_thin}",
	"t_9" to "{primaryGrey100}",
	"t_10" to "{primaryGrey100}",
	"t_11" to "{primaryGrey100}",
	"t_12" to "{base}",
	"t_13" to "{base}",
	"t_14" to "{xs}",
	"t_15" to "{xs}",
	"t_16" to "{alignItems.start}",
	"t_17" to "{xs}",
	"t_18" to "{alignItems.end}",
	"t_19" to "{xs}",
	"t_20" to "{alignItems.start}",
	"t_21" to "{xs}",
	"t_22" to "{alignItems.end}",
	"t_23" to "{xs}",
	"t_24" to "{flexDirection.column}",
	"t_25" to "{alignItems.center}",
	"t_26" to "{flexDirection.column}",
	"t_27" to "{alignItems.start}",
	"t_28" to "{xs}",
	"t_29" to "{flexDirection.column}",
	"t_30" to "{alignItems.end}",
	"t_31" to "{xs}",
	"t_32" to "{flexDirection.column}",
	"t_33" to "{alignItems.center}",
	"t_34" to "{flexDirection.column}",
	"t_35" to "{alignItems.start}",
	"t_36" to "{xs}",
	"t_37" to "{flexDirection.column}",
	"t_38" to "{alignItems.end}",
	"t_39" to "{xs}",
	"t_40" to "{xl}",
	"t_41" to "{alignItems.center}",
)
