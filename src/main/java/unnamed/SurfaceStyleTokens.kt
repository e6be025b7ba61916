/*
 * Mutable HashMap from keys m_0 to m_7 to brace-wrapped token strings.
 */
package unnamed

object SurfaceStyleTokens {
val tokens = hashMapOf<String,Any>(
	"m_0" to "{global.transparent}",
	"m_1" to "{flexDirection.stack}",
	"m_2" to "{size.max}",
	"m_3" to "{intrinsicSize.max}",
	"m_4" to "{primaryBackground}",
	"m_5" to "{flexDirection.column}",
	"m_6" to "{medium}",
	"m_7" to "{size.max}"
)}
