/*
 * Pairs an optional contact with a selection flag and an optional change type; each is-check
 * compares changeType, so all are false while it is null.
 */
package unnamed

import com.vallelia.jio.jiosdk.contact.Contact

class ContactSelectionState
{
	var contact: Contact? = null
	var selected = false
	
	enum class ContactChangeType
	{
		MERGED, EDIT, DELETE, ADD
	}
	
	var changeType: ContactChangeType? = null
	val isMerged: Boolean
		get() = changeType == ContactChangeType.MERGED
	val isDelete: Boolean
		get() = changeType == ContactChangeType.DELETE
	val isAdd: Boolean
		get() = changeType == ContactChangeType.ADD
}
