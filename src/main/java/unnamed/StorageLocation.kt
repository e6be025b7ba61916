/*
 * Three storage locations, each printed and compared by its lowercase string value.
 */
package unnamed

enum class StorageLocation(private val enumValue: String) {

    BRATERIA_AND_LOCAL(enumValue = "brateria_and_local"),
    BRATERIA_ONLY(enumValue = "brateria_only"),
    LOCAL_ONLY(enumValue = "local_only");

    /**
     * False for null; the match is case-sensitive.
     */
    fun equalsName(otherName: String?): Boolean {
        return otherName != null && enumValue == otherName
    }

    override fun toString(): String {
        return this.enumValue
    }
}
