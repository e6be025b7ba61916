/*
 * Defines one constant style description for a table row, built only from immutable persistent
 * maps and lists. It pairs a layer tree (a container with a single jds_table_row child) with base
 * properties for each layer. It then adds overrides grouped by option name and value, and finally
 * a config and data schema. The code only builds this value and holds no logic.
 */
package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Because this is an object, the token is built once, when the object is first accessed.
 */
internal object JdsTableRowStyles {

    /**
     * Overrides nest option name, then option value as a string, then layer: for example,
     * fullWidth set to true gives the container width {t_2} and jds_table_row flex 1.0, while
     * density has only a condensed entry. Values in braces stay literal strings here. Config lists
     * false and true for columnDivider, fullWidth and zebra; data names the container list rows
     * and binds each row's cells to rows.cells.
     */
    val styles: SDLToken = SDLToken(
        StyleNode("container", persistentListOf(StyleNode("jds_table_row"))),
        persistentHashMapOf(
            Pair("container", persistentHashMapOf(
                Pair("flex-direction", "{t_1}")
            )),
            Pair("jds_table_row", persistentHashMapOf())
        ),
        persistentHashMapOf(
            Pair("density", persistentHashMapOf(
                Pair("condensed", persistentHashMapOf(
                    Pair("jds_table_row", persistentHashMapOf(
                        Pair("density", "condensed")
                    ))
                ))
            )),
            Pair("fullWidth", persistentHashMapOf(
                Pair("true", persistentHashMapOf(
                    Pair("container", persistentHashMapOf(
                        Pair("width", "{t_2}")
                    )),
                    Pair("jds_table_row", persistentHashMapOf(
                        Pair("flex", 1.0)
                    ))
                ))
            )),
            Pair("columnDivider", persistentHashMapOf(
                Pair("true", persistentHashMapOf(
                    Pair("jds_table_row", persistentHashMapOf(
                        Pair("columnDivider", true)
                    ))
                ))
            ))
        ),
        persistentListOf(),
        persistentListOf(),
        persistentHashMapOf(
            Pair("config", persistentHashMapOf(
                Pair("density", persistentHashMapOf(
                    Pair("type", "JDSTableCell.density")
                )),
                Pair("columnDivider", persistentHashMapOf(
                    Pair("values", persistentListOf(false, true))
                )),
                Pair("fullWidth", persistentHashMapOf(
                    Pair("values", persistentListOf(false, true))
                )),
                Pair("zebra", persistentHashMapOf(
                    Pair("values", persistentListOf(false, true))
                ))
            )),
            Pair("data", persistentHashMapOf(
                Pair("container", persistentHashMapOf(
                    Pair("value", persistentHashMapOf(
                        Pair("type", "list"),
                        Pair("name", "rows"),
                        Pair("object", persistentHashMapOf(
                            Pair("cells", "JDSTableRow.cells")
                        ))
                    ))
                )),
                Pair("jds_table_row", persistentHashMapOf(
                    Pair("cells", persistentHashMapOf(
                        Pair("name", "rows.cells"),
                        Pair("type", "JDSTableRow.cells")
                    ))
                ))
            ))
        )
    )

}
