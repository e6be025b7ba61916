/*
 * Builds the SDK's managers and services, gating each on whether its FactoryModule is in an
 * enabled set. Every create method except createContactManager checks one module with
 * isModuleEnabled. When the module is present, the method delegates to a type-specific factory,
 * usually passing a native, Java, SQLite or Volley type constant. When it is absent, the method
 * returns either a no-op implementation or null, depending on the method. Results feed one
 * another, so some must be built first: user information before HTTP, DB, HTTP tasks and backup
 * before upload, and upload and notification before the sync engine.
 */
package unnamed

import android.content.Context
import com.vallelia.jio.jiosdk.Notification.NotificationApi
import com.vallelia.jio.jiosdk.UserInformation.UserInfoBase
import com.vallelia.jio.jiosdk.UserInformation.UserInformationFactory
import com.vallelia.jio.jiosdk.autobackup.IBackupManager
import com.vallelia.jio.jiosdk.contact.AmikoManager
import com.vallelia.jio.jiosdk.contact.ContactRepository
import com.vallelia.jio.jiosdk.contact.ContactTrashManager
import com.vallelia.jio.jiosdk.contact.RestoreListener
import com.vallelia.jio.jiosdk.contact.backup.ContactBackupListener
import com.vallelia.jio.jiosdk.contact.merge.ContactMergeService
import com.vallelia.jio.jiosdk.detector.DetectorFactory
import com.vallelia.jio.jiosdk.detector.NetworkDetector
import com.vallelia.jio.jiosdk.http.FileUploadHandler
import com.vallelia.jio.jiosdk.http.HttpRequestHandler
import com.vallelia.jio.jiosdk.offline.OfflineFactory
import com.vallelia.jio.jiosdk.referral.ReferralFactory
import com.vallelia.jio.jiosdk.userfirstlastname.UserNameFactory
import com.vallelia.jio.jiosdk.upload.UploadQueue
import com.vallelia.jio.jiosdk.util.DriveConstants
import java.util.EnumSet

/**
 * The default argument enables every FactoryModule, so a no-argument construction sends each gated
 * method down its delegating branch. An empty set sends each gated method to its fallback.
 */
class ModuleFactoryProvider constructor(factoryMap: EnumSet<DriveConstants.FactoryModule> = EnumSet.allOf(DriveConstants.FactoryModule::class.java!!)) : ManagerFactory() {
    /**
     * Read on every create call. Because it is a public var, replacing or mutating it afterwards
     * changes what later create calls return, but not objects already built.
     */
    var enabledModules: EnumSet<DriveConstants.FactoryModule>

    /**
     * After init the field refers to factoryMap itself, not a copy. Later changes the caller makes
     * to that EnumSet object therefore also change which modules are enabled.
     */
    init {
        this.enabledModules = EnumSet.allOf(DriveConstants.FactoryModule::class.java!!)
        this.enabledModules = factoryMap
    }

    /**
     * A plain membership test. For example, with EnumSet.of(HTTP_FACTORY), createHttpManager
     * delegates to ApiRouter while createDetector returns null.
     */
    fun isModuleEnabled(moduleFactory: DriveConstants.FactoryModule): Boolean {
        return enabledModules.contains(moduleFactory)
    }

    /**
     * One of six contact builders gated on AMIKO_FACTORY. When that module is off, this returns a
     * NoOpContactBackupListener instead of null.
     */
    override fun createContactBackupManager(
        context: Context,
        dbController: DbController?,
        httpManager: HttpRequestHandler?,
        detector: NetworkDetector?
    ): ContactBackupListener? {
        return if (isModuleEnabled(DriveConstants.FactoryModule.AMIKO_FACTORY)) {
            NativeFactoryHolder.createContactBackupManager(
                context,
                dbController,
                httpManager,
                NativeFactoryHolder.NativeType.TYPE_NATIVE
            )
        } else {
            NoOpContactBackupListener()
        }
    }

    override fun createContactCopyHelper(
        context: Context,
        dbController: DbController?,
        detector: NetworkDetector?
    ): CabDataService? {
        return if (isModuleEnabled(DriveConstants.FactoryModule.AMIKO_FACTORY)) {
            NativeFactoryHolder.createContactCopyHelper(
                context,
                dbController,
                NativeFactoryHolder.NativeType.TYPE_NATIVE
            )
        } else {
            NoOpCabDataService()
        }
    }

    /**
     * Parameters and result are non-null here. The ContactCopyCallback returned is the copyManager
     * that createContactSyncManager takes, so build this first.
     */
    override fun createCopyManager(
        context: Context,
        dbController: DbController,
        httpManager: HttpRequestHandler,
        detector: NetworkDetector
    ): ContactCopyCallback {
        return if (isModuleEnabled(DriveConstants.FactoryModule.AMIKO_FACTORY)) {
            NativeFactoryHolder.createCopyManager(
                context,
                dbController,
                httpManager,
                NativeFactoryHolder.NativeType.TYPE_NATIVE
            )
        } else {
            NoOpContactCopyCallback()
        }
    }

    override fun createMergeManager(
        context: Context?,
        dbController: DbController?,
        httpManager: HttpRequestHandler?,
        detector: NetworkDetector?
    ): ContactMergeService? {
        return if (isModuleEnabled(DriveConstants.FactoryModule.AMIKO_FACTORY)) {
            NativeFactoryHolder.createMergeManager(
                context,
                dbController,
                httpManager,
                NativeFactoryHolder.NativeType.TYPE_NATIVE
            )
        } else {
            NoOpMergeListener()
        }
    }

    /**
     * Takes the copyManager from createCopyManager. Since both share the AMIKO_FACTORY gate,
     * disabling it yields NoOpContactCopyCallback there and NoOpRestoreListener here.
     */
    override fun createContactSyncManager(
        context: Context,
        dbController: DbController,
        httpManager: HttpRequestHandler,
        copyManager: ContactCopyCallback,
        detector: NetworkDetector
    ): RestoreListener? {
        return if (isModuleEnabled(DriveConstants.FactoryModule.AMIKO_FACTORY)) {
            NativeFactoryHolder.createContactSyncManager(
                context, dbController, httpManager, copyManager,
                NativeFactoryHolder.NativeType.TYPE_NATIVE
            )
        } else {
            NoOpRestoreListener()
        }
    }

    /**
     * Ignores the module set and always delegates to NativeFactoryHolder with TYPE_NATIVE. Even an
     * empty set still yields whatever that factory returns.
     */
    override fun createContactManager(
        context: Context?,
        dbController: DbController?,
        httpManager: HttpRequestHandler?,
        detector: NetworkDetector?
    ): ContactRepository? {
        return NativeFactoryHolder.createContactManager(
            context,
            dbController,
            httpManager,
            NativeFactoryHolder.NativeType.TYPE_NATIVE
        )
    }

    /**
     * With AMIKO_FACTORY off, the fallback is EmptyContactTrashManager.
     */
    override fun createContactRestoreManager(
        context: Context?,
        dbController: DbController?,
        httpManager: HttpRequestHandler?,
        detector: NetworkDetector?
    ): ContactTrashManager? {
        return if (isModuleEnabled(DriveConstants.FactoryModule.AMIKO_FACTORY)) {
            NativeFactoryHolder.createContactRestoreManager(
                context, dbController, httpManager, NativeFactoryHolder.NativeType.TYPE_NATIVE
            )
        } else {
            EmptyContactTrashManager()
        }
    }

    /**
     * Gated on BACKUP_FACTORY. The IBackupManager returned is the backupManager input of
     * createUploadManager, and dbController must be non-null.
     */
    override fun createBackupManager(dbController: DbController): IBackupManager {
        return if (isModuleEnabled(DriveConstants.FactoryModule.BACKUP_FACTORY)) {
            BackupManagerFactory.getInstance().createBackupManager(dbController, BackupManagerFactory.BackupType.TYPE_NATIVE)
        } else {
            NoOpBackupManager()
        }
    }


    /**
     * Shares the DETECTOR_FACTORY gate with createDetector. It returns the battery level detector
     * as a ListenerRegistry, or null when off, so callers must handle null.
     */
    override fun createPreferences(context: Context): ListenerRegistry? {
        return if (isModuleEnabled(DriveConstants.FactoryModule.DETECTOR_FACTORY)) {
            DetectorFactory.getInstance().getBatteryLevelDetector(context, DetectorFactory.DetectorType.TYPE_JAVA)
        } else {
            null
        }
    }

    /**
     * Returns null, not a no-op, when DB_FACTORY is off. From Kotlin that null cannot be passed to
     * createCopyManager, createContactSyncManager or createBackupManager, whose dbController is
     * non-null.
     */
    override fun createDbController(context: Context?): DbController? {
        return if (isModuleEnabled(DriveConstants.FactoryModule.DB_FACTORY)) {
            DatabaseFactory.instance.createDatabase(context, DatabaseFactory.DatabaseType.TYPE_SQLITE_JAVA)
        } else {
            null
        }
    }

    /**
     * Gated on DEVICE_FACTORY and forwards all four inputs, including detector, to
     * JioServiceFactory.default. When off, it returns NoOpResultCallback.
     */
    override fun createSyncManager(
        context: Context?,
        dbController: DbController?,
        httpManager: HttpRequestHandler?,
        detector: NetworkDetector?
    ): JioService? {
        return if (isModuleEnabled(DriveConstants.FactoryModule.DEVICE_FACTORY)) {
            JioServiceFactory.default.createClient(
                context,
                dbController,
                httpManager,
                detector,
                JioServiceFactory.ClientType.TYPE_NATIVE
            )
        } else {
            NoOpResultCallback()
        }
    }

    /**
     * Gated on HOMESCREEN_FACTORY. When off, it returns NoOpHomeCardDataSource instead of null.
     */
    override fun createDownloadManager(context: Context?, httpManager: HttpRequestHandler?): HomeCardDataSource? {
        return if (isModuleEnabled(DriveConstants.FactoryModule.HOMESCREEN_FACTORY)) {
            ClientFactory.getInstance().createClient(context, httpManager, ClientFactory.ClientType.TYPE_NATIVE)
        } else {
            NoOpHomeCardDataSource()
        }
    }

    /**
     * The HttpRequestHandler built here is the httpManager most other builders take. It consumes
     * the callbacks from createUserInformationManager, so build that first. It returns null when
     * HTTP_FACTORY is off.
     */
    override fun createHttpManager(
        context: Context?,
        userInformationManager: UserInfoBase.UserInfoCallbacks?
    ): HttpRequestHandler? {
        return if (isModuleEnabled(DriveConstants.FactoryModule.HTTP_FACTORY)) {
            ApiRouter.getInstance().createHttpClient(
                context,
                userInformationManager,
                ApiRouter.ApiType.TYPE_VOLLEY
            )
        } else {
            null
        }
    }

    /**
     * Returns null when DETECTOR_FACTORY is off. createCopyManager and createContactSyncManager
     * take a non-null NetworkDetector, so from Kotlin this null cannot be passed to them.
     */
    override fun createDetector(): NetworkDetector? {
        return if (isModuleEnabled(DriveConstants.FactoryModule.DETECTOR_FACTORY)) {
            DetectorFactory.getInstance().getNetworkDetector(DetectorFactory.DetectorType.TYPE_JAVA)
        } else {
            null
        }
    }

    /**
     * Gated on NETWORK_FACTORY and built by NetworkStatusHolderFactory.
     */
    override fun createNetworkStatusHolder(mContext: Context?): NetworkStatusHolder? {
        // When the module is off, returns NoOpNetworkStatusHolder rather than null.
        return if (isModuleEnabled(DriveConstants.FactoryModule.NETWORK_FACTORY)) {
            NetworkStatusHolderFactory.getHolder(mContext, NetworkStatusHolderFactory.HolderType.TYPE_NATIVE)
        } else {
            NoOpNetworkStatusHolder()
        }
    }

    /**
     * The NotificationApi returned is the notificationManager input of createSyncEngine. When
     * NOTIFICATION_FACTORY is off, that input is a NoOpNotificationService.
     */
    override fun createNotificationManager(context: Context?, dbController: DbController?, httpManager: HttpRequestHandler?): NotificationApi? {
        return if (isModuleEnabled(DriveConstants.FactoryModule.NOTIFICATION_FACTORY)) {
            NotificationManagerFactory.getInstance().createNotificationManager(context, dbController, httpManager, NotificationManagerFactory.NotificationType.TYPE_NATIVE)
        } else {
            NoOpNotificationService()
        }
    }

    /**
     * Gated on OFFLINE_FACTORY. The result comes from OfflineFactory.createOffline, or
     * NoOpOfflineDownloadController when off.
     */
    override fun createEventLogger(context: Context?, dbController: DbController?): OfflineDownloadController? {
        return if (isModuleEnabled(DriveConstants.FactoryModule.OFFLINE_FACTORY)) {
            OfflineFactory.getInstance().createOffline(context, dbController, OfflineFactory.OfflineFactoryType.TYPE_NATIVE)
        } else {
            NoOpOfflineDownloadController()
        }
    }

    /**
     * Gated on QRCODE_FACTORY. The result comes from QRCodeManagerFactory, or NoOpCloudStore when
     * off.
     */
    override fun createAccountManager(context: Context?, httpManager: HttpRequestHandler?, dbController: DbController?): CloudStore? {
        return if (isModuleEnabled(DriveConstants.FactoryModule.QRCODE_FACTORY)) {
            QRCodeManagerFactory.instance.createManager(context, httpManager, dbController, QRCodeManagerFactory.QRCodeType.TYPE_NATIVE)
        } else {
            NoOpCloudStore()
        }
    }

    /**
     * Gated on REFERRAL_FACTORY. The result comes from ReferralFactory, or NoOpResultListener when
     * off.
     */
    override fun createSettingsManager(context: Context?, httpManager: HttpRequestHandler?, dbController: DbController?): ReferralService? {
        return if (isModuleEnabled(DriveConstants.FactoryModule.REFERRAL_FACTORY)) {
            ReferralFactory.getInstance().createReferral(context, httpManager, dbController, ReferralFactory.ReferralFactoryType.TYPE_NATIVE)
        } else {
            NoOpResultListener()
        }
    }

    /**
     * Gated on SHARE_LINK_FACTORY. When off, it returns ReceiverCallbackImpl.
     */
    override fun createSessionManager(context: Context?, httpManager: HttpRequestHandler?, dbController: DbController?): Connection? {
        return if (isModuleEnabled(DriveConstants.FactoryModule.SHARE_LINK_FACTORY)) {
            ConnectionFactory.createConnection(context, httpManager, dbController, ConnectionFactory.ConnectionType.TYPE_NATIVE)
        } else {
            ReceiverCallbackImpl()
        }
    }

    /**
     * Gated on STB_PIN_FACTORY, and the only delegation here that passes no type constant. When
     * off, it returns NoOpResultReceiverCallback.
     */
    override fun createMediaManager(context: Context?, httpManager: HttpRequestHandler?): PinStatusSender? {
        return if (isModuleEnabled(DriveConstants.FactoryModule.STB_PIN_FACTORY)) {
            HttpClientProvider.getInstance().createHttpClient(context, httpManager)
        } else {
            NoOpResultReceiverCallback()
        }
    }

    /**
     * Takes uploadManager from createUploadManager and notificationManager from
     * createNotificationManager. Note that notificationManager goes after the SyncType constant in
     * the delegated call. Returns null when SYNC_FACTORY is off.
     */
    override fun createSyncEngine(
        context: Context?,
        dbController: DbController?,
        httpManager: HttpRequestHandler?,
        detector: NetworkDetector?,
        amikoManager: AmikoManager?,
        uploadManager: UploadQueue?,
        notificationManager: NotificationApi?
    ): SyncOperations? {
        return if (isModuleEnabled(DriveConstants.FactoryModule.SYNC_FACTORY)) {
            SyncManagerFactory.instance.createSyncManager(
                context, dbController, httpManager, detector, amikoManager, uploadManager,
                SyncManagerFactory.SyncType.TYPE_NATIVE, notificationManager
            )
        } else {
            null
        }
    }

    /**
     * The FileUploadHandler returned is the httpTasks input of createUploadManager. It is null
     * when UPLOAD_HTTP_TASKS_FACTORY is off.
     */
    override fun createHttpTasks(mContext: Context?): FileUploadHandler? {
        return if (isModuleEnabled(DriveConstants.FactoryModule.UPLOAD_HTTP_TASKS_FACTORY)) {
            HttpTaskFactory.createUploadTask(mContext, HttpTaskFactory.UploadType.TYPE_NATIVE)
        } else {
            null
        }
    }

    /**
     * Depends on the results of createDbController, createHttpTasks and createBackupManager. The
     * UploadQueue it returns feeds createSyncEngine, and it is null when UPLOAD_FACTORY is off.
     */
    override fun createUploadManager(
        dbController: DbController?,
        httpTasks: FileUploadHandler?,
        backupManager: IBackupManager?
    ): UploadQueue? {
        return if (isModuleEnabled(DriveConstants.FactoryModule.UPLOAD_FACTORY)) {
            UploadManagerFactory.getInstance().createUploadManager(
                dbController, httpTasks, backupManager,
                UploadManagerFactory.UploadType.TYPE_NATIVE
            )
        } else {
            null
        }
    }

    /**
     * Gated on USERNAME_FACTORY. The result comes from UserNameFactory, or NoOpSettingsService
     * when off.
     */
    override fun createRestoreManager(context: Context?, httpManager: HttpRequestHandler?, dbController: DbController?): UserDetailsManager? {
        return if (isModuleEnabled(DriveConstants.FactoryModule.USERNAME_FACTORY)) {
            UserNameFactory.getInstance().createUserNameManager(context, httpManager, dbController, UserNameFactory.UserNameFactoryType.TYPE_NATIVE)
        } else {
            NoOpSettingsService()
        }
    }

    /**
     * Gated on USER_INFORMATION_FACTORY. Its result is the userInformationManager that
     * createHttpManager takes, so it comes first in that chain.
     */
    override fun createUserInformationManager(context: Context?, dbController: DbController?): UserInfoBase.UserInfoCallbacks? {
        return if(isModuleEnabled(DriveConstants.FactoryModule.USER_INFORMATION_FACTORY)){
            UserInformationFactory.getInstance().createManager(context, dbController, UserInformationFactory.ManagerType.TYPE_NATIVE)
        }else{
            NoOpUserInfoCallbacks()
        }
    }
}
