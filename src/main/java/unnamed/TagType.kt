/*
 * Maps each tag operation to the lowercase string held in type.
 */
package unnamed

enum class TagType(val type: String) {
    ADD_TAG("add"),
    DELETE_TAG("delete"),
    MODIFIED_TAG("update"),
    IGNORED_TAG("ignored"),
    PROFILE_BINARY_TAG("profile_binary")
}
