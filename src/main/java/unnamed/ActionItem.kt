/*
 * Holds one popup action button's id, label text and action type. equals, hashCode and toString
 * all use exactly these three fields, so items with equal fields compare equal.
 */
package unnamed

class ActionItem(
    val id: String="",
    val buttonText: String="",
    val actionType: PopupCardActionType
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionItem) return false

        if (this.id != other.id)
            return false
        if (this.buttonText != other.buttonText)
            return false
        if (this.actionType != other.actionType)
            return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // Uses the usual 31-multiplier mix over the same fields equals compares, so equal items
        // hash equally.
        result = 31 * result + buttonText.hashCode()
        result = 31 * result + actionType.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionItems(id=$id, buttonText=$buttonText, actionType=$actionType)"
    }
}
