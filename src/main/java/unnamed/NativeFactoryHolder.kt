package unnamed

import android.content.Context
import com.vallelia.jio.jiosdk.contact.AMRestoreManager
import com.vallelia.jio.jiosdk.contact.AMTrashManager
import com.vallelia.jio.jiosdk.contact.ContactDataSource
import com.vallelia.jio.jiosdk.contact.ContactRepository
import com.vallelia.jio.jiosdk.contact.ContactTrashManager
import com.vallelia.jio.jiosdk.contact.RestoreListener
import com.vallelia.jio.jiosdk.contact.backup.AMBackupManager
import com.vallelia.jio.jiosdk.contact.backup.ContactBackupListener
import com.vallelia.jio.jiosdk.contact.cab.AMCabManager
import com.vallelia.jio.jiosdk.contact.merge.AMDeDupeAndMergeManager
import com.vallelia.jio.jiosdk.contact.merge.ContactMergeService
import com.vallelia.jio.jiosdk.http.HttpRequestHandler

/**
 * Builds the contact managers that ModuleFactoryProvider hands out. Like the SDK's other
 * factories, both types build the same native managers.
 */
object NativeFactoryHolder {

    enum class NativeType {
        TYPE_NATIVE,
        TYPE_POGO
    }

    fun createContactBackupManager(context: Context?, dbController: DbController?, httpManager: HttpRequestHandler?, type: NativeType): ContactBackupListener? =
        AMBackupManager(context, dbController!!, httpManager!!)

    fun createContactCopyHelper(context: Context?, dbController: DbController?, type: NativeType): CabDataService? =
        AMCabManager(context, dbController)

    fun createCopyManager(context: Context, dbController: DbController, httpManager: HttpRequestHandler, type: NativeType): ContactCopyCallback =
        ContactCopyManager(context, dbController, httpManager)

    fun createMergeManager(context: Context?, dbController: DbController?, httpManager: HttpRequestHandler?, type: NativeType): ContactMergeService? =
        AMDeDupeAndMergeManager(context!!, dbController!!, httpManager!!)

    fun createContactSyncManager(context: Context, dbController: DbController, httpManager: HttpRequestHandler, copyManager: ContactCopyCallback, type: NativeType): RestoreListener? =
        AMRestoreManager(context, dbController, httpManager, copyManager)

    fun createContactManager(context: Context?, dbController: DbController?, httpManager: HttpRequestHandler?, type: NativeType): ContactRepository? =
        ContactDataSource(context, dbController, httpManager)

    fun createContactRestoreManager(context: Context?, dbController: DbController?, httpManager: HttpRequestHandler?, type: NativeType): ContactTrashManager? =
        AMTrashManager(context, dbController, httpManager)
}
