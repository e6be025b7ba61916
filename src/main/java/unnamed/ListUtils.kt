package unnamed

/** Small list and map helpers the file, board and picker screens call. */
object ListUtils {

    /** True for a list holding at least one element; false for null or empty. */
    @JvmStatic
    fun <T> isNotEmpty(list: Collection<T>?): Boolean = !list.isNullOrEmpty()

    /** The map itself, seen as mutable (the maps passed in are mutable ones). */
    @JvmStatic
    fun <K, V> asMutableMap(map: Map<K, V>): MutableMap<K, V> = map as MutableMap<K, V>

    /** A new list with the same elements, so later changes to either leave the other alone. */
    @JvmStatic
    fun <T> copyList(list: List<T>): MutableList<T> = ArrayList(list)

    @JvmStatic
    fun <T> copyOf(list: List<T>): ArrayList<T> = ArrayList(list)
}
