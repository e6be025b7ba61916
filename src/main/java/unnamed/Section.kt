/*
 * Holds a section's id, view model and layout strings, and binds them by giving the holder's
 * RecyclerView a fresh ComponentAdapter built from the model's cells and factory.
 */
package unnamed

data class Section(val id: String, val model: SectionViewModel, val columns : String = "", val margin : String = "",  val padding : String = "") {
    var spanCount = 4

    fun bindView(view: SectionViewHolder) {
        view.adapter = ComponentAdapter(model.cells, model.componentFactory)
        view.recyclerView.adapter = view.adapter
        view.adapter?.notifyDataSetChanged()
    }

    /**
     * Equality and hash use only model, so sections with different ids but equal models are equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Section) {
            (model == other.model)
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return model.hashCode()
    }


}
