/*
 * A section cell model whose cells list is rebuilt on each read in a fixed order: optional header,
 * the grid section item, then optional footer.
 */
package unnamed

data class SectionViewModel(
    override val id: String,
    val header: CellItem?,
    val footer: CellItem?,
    val recyclerViewCellModel: GridSectionModelItem,
    val componentFactory: ComponentFactory,
) : CellModel("SECTION_VIEW") {


    val cells: ArrayList<CellItem> get() {

        val cells = arrayListOf<CellItem>()
        // With both header and footer null, the list holds only the grid item.
        header?.let { cells.add(it) }
        cells.add(recyclerViewCellModel)
        footer?.let { cells.add(it) }

        return cells
    }
}
