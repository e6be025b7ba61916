package unnamed

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Style token for a table row: a container node wrapping one jds_table_row node.
 */
internal object JdsTableRowStyles {

    /**
     * The arguments are the node tree, then base styles with "{t_1}" left as a token. Next come
     * variants keyed by prop name, then the prop value as a string, then the node. For example,
     * fullWidth "true" sets the container width to "{t_2}" and the row's flex to 1.0. After two
     * empty lists come the accepted config values and the data binding. In that binding the
     * container repeats over the "rows" list and each row reads its cells from "rows.cells".
     */
    val styles: SDLToken = SDLToken(
        StyleNode("container", persistentListOf(StyleNode("jds_table_row"))),
        persistentHashMapOf(
            PairFactory.of("container", persistentHashMapOf(
                PairFactory.of("flex-direction", "{t_1}")
            )),
            PairFactory.of("jds_table_row", persistentHashMapOf())
        ),
        persistentHashMapOf(
            PairFactory.of("density", persistentHashMapOf(
                PairFactory.of("condensed", persistentHashMapOf(
                    PairFactory.of("jds_table_row", persistentHashMapOf(
                        PairFactory.of("density", "condensed")
                    ))
                ))
            )),
            PairFactory.of("fullWidth", persistentHashMapOf(
                PairFactory.of("true", persistentHashMapOf(
                    PairFactory.of("container", persistentHashMapOf(
                        PairFactory.of("width", "{t_2}")
                    )),
                    PairFactory.of("jds_table_row", persistentHashMapOf(
                        PairFactory.of("flex", 1.0)
                    ))
                ))
            )),
            PairFactory.of("columnDivider", persistentHashMapOf(
                PairFactory.of("true", persistentHashMapOf(
                    PairFactory.of("jds_table_row", persistentHashMapOf(
                        PairFactory.of("columnDivider", true)
                    ))
                ))
            ))
        ),
        persistentListOf(),
        persistentListOf(),
        persistentHashMapOf(
            PairFactory.of("config", persistentHashMapOf(
                PairFactory.of("density", persistentHashMapOf(
                    PairFactory.of("type", "JDSTableCell.density")
                )),
                PairFactory.of("columnDivider", persistentHashMapOf(
                    PairFactory.of("values", persistentListOf(false, true))
                )),
                PairFactory.of("fullWidth", persistentHashMapOf(
                    PairFactory.of("values", persistentListOf(false, true))
                )),
                PairFactory.of("zebra", persistentHashMapOf(
                    PairFactory.of("values", persistentListOf(false, true))
                ))
            )),
            PairFactory.of("data", persistentHashMapOf(
                PairFactory.of("container", persistentHashMapOf(
                    PairFactory.of("value", persistentHashMapOf(
                        PairFactory.of("type", "list"),
                        PairFactory.of("name", "rows"),
                        PairFactory.of("object", persistentHashMapOf(
                            PairFactory.of("cells", "JDSTableRow.cells")
                        ))
                    ))
                )),
                PairFactory.of("jds_table_row", persistentHashMapOf(
                    PairFactory.of("cells", persistentHashMapOf(
                        PairFactory.of("name", "rows.cells"),
                        PairFactory.of("type", "JDSTableRow.cells")
                    ))
                ))
            ))
        )
    )

}
