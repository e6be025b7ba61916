/*
 * Static map from style keys to brace-wrapped style token strings, where b_4 to b_6 repeat the
 * values of b_0 to b_2.
 */
package unnamed

public object LayoutStyles {
    @JvmStatic
    public val styles: HashMap<String, Any> =
        hashMapOf(
            Pair("b_0", "{flexDirection.row}"),
            Pair("b_1", "{justifyContent.start}"),
            Pair("b_2", "{alignItems.start}"),
            Pair("b_3", "{m}"),
            Pair("b_4", "{flexDirection.row}"),
            Pair("b_5", "{justifyContent.start}"),
            Pair("b_6", "{alignItems.start}"),
        )
}
