package unnamed

/** A screen that gives the title it shows. */
interface TitledScreen {
    fun getTitle(): String
}
