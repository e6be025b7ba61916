/*
 * Empty model that inherits BaseModel and adds no fields or behavior.
 */
package com.vallelia.jio.jiosdk.contact.merge

import com.vallelia.jio.jiosdk.contact.BaseModel

class DupContact : BaseModel()
