/*
 * Mutable holder for one optional Contact, null until set, used as a PlayerSource.
 */
package unnamed

import com.vallelia.jio.jiosdk.contact.Contact

class ContactHolder : PlayerSource
{
	var contact: Contact? = null
}
