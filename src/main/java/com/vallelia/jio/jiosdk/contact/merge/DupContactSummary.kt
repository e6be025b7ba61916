/*
 * Empty BaseModel subtype that only adds the Serializable marker.
 */
package com.vallelia.jio.jiosdk.contact.merge

import com.vallelia.jio.jiosdk.contact.BaseModel
import java.io.Serializable

class DupContactSummary : BaseModel(), Serializable
