/*
 * Handles the Document category of the file backup. It collects the MIME types that the platform
 * MimeTypeMap knows for a fixed list of office, spreadsheet, presentation, PDF and text
 * extensions, and hands them to FileBackupHelper through the mimeTypes override. One shared
 * instance comes from the double-checked getInstance.
 */
package com.vallelia.jio.jiosdk.autobackup.core

import android.webkit.MimeTypeMap
import com.vallelia.jio.jiosdk.autobackup.model.BackupConfig
import unnamed.BackupFolderType

class DocumentBackupHelper(
    dbHelper: DbHelper,
    backupConfig: BackupConfig
) : FileBackupHelper(dbHelper, backupConfig) {

    var mimeTypeMap = MimeTypeMap.getSingleton()
    var set: MutableSet<String?> = HashSet()
    override val dataClass: BackupFolderType = BackupFolderType.Document

    /**
     * Extensions the platform map does not recognise give null and are dropped by filterNotNull.
     * The set merges extensions that map to the same type. Because set is a field, later calls add
     * to the same set instead of a new one. The array comes out in HashSet order, not in the order
     * listed here.
     */
    override fun mimeTypes(): Array<String>? {
        set.add(mimeTypeMap.getMimeTypeFromExtension("pptx"))
        set.add(mimeTypeMap.getMimeTypeFromExtension("ppsx"))
        set.add(mimeTypeMap.getMimeTypeFromExtension("odp"))
        set.add(mimeTypeMap.getMimeTypeFromExtension("ppt"))
        set.add(mimeTypeMap.getMimeTypeFromExtension("pps"))
        set.add(mimeTypeMap.getMimeTypeFromExtension("pptm"))
        set.add(mimeTypeMap.getMimeTypeFromExtension("potm"))
        set.add(mimeTypeMap.getMimeTypeFromExtension("ppsm"))
        set.add(mimeTypeMap.getMimeTypeFromExtension("potx"))
        set.add(mimeTypeMap.getMimeTypeFromExtension("pdf"))
        set.add(mimeTypeMap.getMimeTypeFromExtension("one"))
        set.add(mimeTypeMap.getMimeTypeFromExtension("xls"))
        set.add(mimeTypeMap.getMimeTypeFromExtension("xlsx"))
        set.add(mimeTypeMap.getMimeTypeFromExtension("xlsb"))
        set.add(mimeTypeMap.getMimeTypeFromExtension("xlsm"))
        set.add(mimeTypeMap.getMimeTypeFromExtension("ods"))
        set.add(mimeTypeMap.getMimeTypeFromExtension("xltx"))
        set.add(mimeTypeMap.getMimeTypeFromExtension("docx"))
        set.add(mimeTypeMap.getMimeTypeFromExtension("docm"))
        set.add(mimeTypeMap.getMimeTypeFromExtension("odt"))
        set.add(mimeTypeMap.getMimeTypeFromExtension("doc"))
        set.add(mimeTypeMap.getMimeTypeFromExtension("dot"))
        set.add(mimeTypeMap.getMimeTypeFromExtension("dotx"))
        set.add(mimeTypeMap.getMimeTypeFromExtension("dotm"))
        set.add(mimeTypeMap.getMimeTypeFromExtension("rtf"))
        set.add(mimeTypeMap.getMimeTypeFromExtension("txt"))
        set.add(mimeTypeMap.getMimeTypeFromExtension("xps"))
        set.add(mimeTypeMap.getMimeTypeFromExtension("pages"))
        set.add(mimeTypeMap.getMimeTypeFromExtension("numbers"))
        set.add(mimeTypeMap.getMimeTypeFromExtension("key"))
        set.add(mimeTypeMap.getMimeTypeFromExtension("gdoc"))
        set.add(mimeTypeMap.getMimeTypeFromExtension("gslides"))
        set.add(mimeTypeMap.getMimeTypeFromExtension("gsheet"))
        set.add(mimeTypeMap.getMimeTypeFromExtension("csv"))
        return set.filterNotNull().toTypedArray()
    }


    companion object {

        @Volatile
        private var sInstance: DocumentBackupHelper? = null

        @JvmStatic
        fun getInstance(dbHelper: DbHelper, backupConfig: BackupConfig): DocumentBackupHelper {
            if (sInstance == null) {
                synchronized(DocumentBackupHelper::class.java) {
                    if (sInstance == null) {
                        sInstance = DocumentBackupHelper(dbHelper, backupConfig)
                    }
                }
            }
            return sInstance!!
        }

    }

}
