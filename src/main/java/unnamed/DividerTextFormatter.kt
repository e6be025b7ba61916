/*
 * Builds a plain-text divider description from a JDSDividerAttributes by joining its label and
 * orientation, and reports whether the label is present as a string.
 */
package unnamed

class DividerTextFormatter {
    companion object {
        fun create(): DividerTextFormatter {
            return DividerTextFormatter()
        }
    }

    fun showsDivider(item: JDSDividerAttributes): Boolean {
        return false
    }

    fun hasTitleText(item: JDSDividerAttributes): String {
        return (item.label.isNotEmpty()).toString()
    }

    /**
     * A label "Main" gives "Main <orientation> Divider", and an empty label gives an empty string.
     */
    fun toDividerText(item: JDSDividerAttributes): String {
        var result = ""
        if (item.label.isNotEmpty()) {
            val formattedText = "${item.label} ${item.orientation} Divider"
            result = formattedText
        }
        return result
    }
}
