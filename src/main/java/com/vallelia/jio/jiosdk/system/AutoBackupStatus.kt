/*
 * Immutable snapshot of auto-backup progress: an event category, optional upload items, and bytes
 * uploaded against total bytes.
 */
package com.vallelia.jio.jiosdk.system

data class AutoBackupStatus(val eventsStatus : SdkEvents.EventCategory,
                            val packetList : List<ISdkEventInterface.UploadItem>?,
                            val uploadedBytes : Long,
                            val totalBytes : Long)
