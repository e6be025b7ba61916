/*
 * Ties each sort option to a string value that serves as both its toString result and its lookup
 * key, and fromValue turns such a string back into the matching constant.
 */
package unnamed

enum class SortOrder(private val enumValue: String) {

    SORT_BY_NAME("nameSort"),
    SORT_BY_DATE_MODIFIED("dateModifiedSort"),
    SORT_BY_SIZE("sizeSort"),
    SORT_BY_DATE_CREATED("dateCreatedSort"),
    SORT_FOR_SEARCH("folderAtTop"),
    SORT_FOR_SHARE_ROOT_LEVEL_SMD("smd"),
    SORT_FOR_SHARE_ROOT_LEVEL_SCD("scd"),
    SORT_BY_OBJECT_NAME("objectName"),
    SORT_FOR_SHARE_INNER_FOLDER_LMD("lmd");

    /**
     * A null argument never matches, and the comparison is against the stored string value rather
     * than the constant's name.
     */
    fun equalsName(otherName: String?): Boolean {
        return otherName != null && enumValue == otherName
    }

    override fun toString(): String {
        return enumValue
    }

    companion object {
        private val displayNameIndex: MutableMap<String, SortOrder> =
            HashMap()

        /**
         * The shared index is refilled before every lookup, and an unknown string returns null;
         * for example, "smd" gives SORT_FOR_SHARE_ROOT_LEVEL_SMD.
         */
        fun fromValue(name: String): SortOrder? {
            for (sortOrder in values()) {
                displayNameIndex[sortOrder.enumValue] = sortOrder
            }
            return displayNameIndex[name]
        }
    }

}
