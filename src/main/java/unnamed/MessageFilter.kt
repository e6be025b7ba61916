/*
 * Message filter options, each paired with the string code held in value.
 */
package unnamed

enum class MessageFilter(val value: String) {

    ALL("all"),
    READ("R"),
    UNREAD("U"),
    DELETE("D")
}
