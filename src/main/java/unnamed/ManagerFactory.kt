/*
 * Declares one creation method per SDK component and leaves every implementation to a subclass, so
 * the class itself holds no state. The parameter lists fix a build order: a DbController, an
 * HttpRequestHandler and a NetworkDetector feed most other methods, createHttpManager needs the
 * callbacks from createUserInformationManager, createContactSyncManager needs the
 * ContactCopyCallback from createCopyManager, and createSyncEngine needs the UploadQueue and
 * NotificationApi built earlier. Most results are nullable, while createCopyManager,
 * createContactSyncManager and createBackupManager demand non-null inputs, so a caller must check
 * or unwrap earlier results before passing them on.
 */
package unnamed

import android.content.Context
import com.vallelia.jio.jiosdk.Notification.NotificationApi
import com.vallelia.jio.jiosdk.UserInformation.UserInfoBase
import com.vallelia.jio.jiosdk.autobackup.IBackupManager
import com.vallelia.jio.jiosdk.contact.AmikoManager
import com.vallelia.jio.jiosdk.contact.ContactRepository
import com.vallelia.jio.jiosdk.contact.ContactTrashManager
import com.vallelia.jio.jiosdk.contact.RestoreListener
import com.vallelia.jio.jiosdk.contact.backup.ContactBackupListener
import com.vallelia.jio.jiosdk.contact.merge.ContactMergeService
import com.vallelia.jio.jiosdk.detector.NetworkDetector
import com.vallelia.jio.jiosdk.http.FileUploadHandler
import com.vallelia.jio.jiosdk.http.HttpRequestHandler
import com.vallelia.jio.jiosdk.upload.UploadQueue

/**
 * Every member is abstract and the class has no fields or constructor logic, so a concrete
 * subclass must implement all of the creation methods before it can be instantiated.
 */
abstract class ManagerFactory {

    /**
     * Unlike most methods here this takes a non-null Context, and its ListenerRegistry result is
     * not a parameter of any other method in this class, so it sits outside the dependency chain.
     */
    abstract fun createPreferences(context: Context): ListenerRegistry?


    abstract fun createDbController(context: Context?): DbController?


    abstract fun createHttpTasks(mContext: Context?): FileUploadHandler?


    abstract fun createSyncEngine(
        context: Context?,
        dbController: DbController?,
        httpManager: HttpRequestHandler?,
        detector: NetworkDetector?,
        amikoManager: AmikoManager?,
        uploadManager: UploadQueue?,
        notificationManager: NotificationApi?
    ): SyncOperations?


    abstract fun createContactManager(
        context: Context?,
        dbController: DbController?,
        httpManager: HttpRequestHandler?,
        detector: NetworkDetector?
    ): ContactRepository?


    abstract fun createRestoreManager(
        context: Context?,
        httpManager: HttpRequestHandler?,
        dbController: DbController?
    ): UserDetailsManager?


    abstract fun createHttpManager(
        context: Context?,
        userInformationManager: UserInfoBase.UserInfoCallbacks?
    ): HttpRequestHandler?


    abstract fun createCopyManager(
        context: Context,
        dbController: DbController,
        httpManager: HttpRequestHandler,
        detector: NetworkDetector
    ): ContactCopyCallback


    /**
     * Needs a non-null Context but accepts a nullable DbController and NetworkDetector, and unlike
     * the other contact-related methods it takes no HttpRequestHandler; its CabDataService result
     * is consumed by no other method here.
     */
    abstract fun createContactCopyHelper(
        context: Context,
        dbController: DbController?,
        detector: NetworkDetector?
    ): CabDataService?


    abstract fun createContactSyncManager(
        context: Context,
        dbController: DbController,
        httpManager: HttpRequestHandler,
        copyManager: ContactCopyCallback,
        detector: NetworkDetector,
    ): RestoreListener?


    abstract fun createMergeManager(
        context: Context?,
        dbController: DbController?,
        httpManager: HttpRequestHandler?,
        detector: NetworkDetector?
    ): ContactMergeService?


    abstract fun createContactRestoreManager(
        context: Context?,
        dbController: DbController?,
        httpManager: HttpRequestHandler?,
        detector: NetworkDetector?
    ): ContactTrashManager?


    abstract fun createContactBackupManager(
        context: Context,
        dbController: DbController?,
        httpManager: HttpRequestHandler?,
        detector: NetworkDetector?
    ): ContactBackupListener?


    abstract fun createNetworkStatusHolder(mContext: Context?): NetworkStatusHolder?


    abstract fun createEventLogger(context: Context?, dbController: DbController?): OfflineDownloadController?


    abstract fun createNotificationManager(
        context: Context?,
        dbController: DbController?,
        httpManager: HttpRequestHandler?
    ): NotificationApi?

    abstract fun createSyncManager(
        context: Context?,
        dbController: DbController?,
        httpManager: HttpRequestHandler?,
        detector: NetworkDetector?
    ): JioService?


    abstract fun createDetector(): NetworkDetector?


    abstract fun createBackupManager(dbController: DbController): IBackupManager


    /**
     * Takes no Context and joins the DbController, the FileUploadHandler from createHttpTasks and
     * the IBackupManager from createBackupManager; its UploadQueue is then a parameter of
     * createSyncEngine, giving the order database, then upload tasks and backup manager, then
     * upload queue, then sync engine. createBackupManager itself requires a non-null DbController
     * although createDbController may return null.
     */
    abstract fun createUploadManager(
        dbController: DbController?,
        uploadHttpTasks: FileUploadHandler?  ,
        backupManager: IBackupManager?
    ): UploadQueue?


    abstract fun createAccountManager(
        context: Context?,
        httpManager: HttpRequestHandler?,
        dbController: DbController?
    ): CloudStore?

    abstract fun createSettingsManager(
        mContext: Context?,
        httpManager: HttpRequestHandler?,
        dbController: DbController?
    ): ReferralService?


    abstract fun createSessionManager(
        context: Context?,
        httpManager: HttpRequestHandler?,
        dbController: DbController?
    ): Connection?

    abstract fun createMediaManager(
        mContext: Context?,
        httpManager: HttpRequestHandler?
    ): PinStatusSender?


    abstract fun createDownloadManager(
        context: Context?,
        httpManager: HttpRequestHandler?
    ): HomeCardDataSource?


    abstract fun createUserInformationManager(context: Context?, dbController: DbController?): UserInfoBase.UserInfoCallbacks?
}
