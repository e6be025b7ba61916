/*
 * Holds a recent file's details. Every field except date and duration is nullable.
 */
package unnamed

data class RecentFileModel(
    val key : String?,
    val type : String?,
    val subtype : String?,
    val url : String?,
    val name : String?,
    val size : Long?,
    val date : Long,
    val duration : Long
) {
    /**
     * The text is labelled FileModel rather than with the class name.
     */
    override fun toString(): String =
        "FileModel(key=$key, type=$type, subtype=$subtype, url=$url, name=$name, size=$size, date=$date, duration=$duration)"
}
