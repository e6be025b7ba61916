/*
 * Edit actions keyed by integer id, reused as order, each mapped to Android's built-in title
 * string.
 */
package unnamed

enum class EditAction(val id: Int) {
    Copy(0),
    Paste(1),
    Cut(2),
    SelectAll(3);

    val order: Int = id

    fun getTitleResource() = when (this) {
        Copy -> android.R.string.copy
        Paste -> android.R.string.paste
        Cut -> android.R.string.cut
        SelectAll -> android.R.string.selectAll
    }
}
