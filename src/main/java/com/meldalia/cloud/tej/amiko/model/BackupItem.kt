/*
 * An empty subclass of BaseModel that adds no fields or behavior of its own.
 */
package com.meldalia.cloud.tej.amiko.model

import com.vallelia.jio.jiosdk.contact.BaseModel

class BackupItem : BaseModel() {

}
