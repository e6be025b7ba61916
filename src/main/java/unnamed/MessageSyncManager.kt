/*
 * Adapts the message SDK bridge to collaborators from MessageManagers: a database manager, an HTTP
 * sync API, a sync handler built with the shared LocalMessageStore cache, and a local message
 * handler. The init block creates them in that order and then registers this instance for network
 * changes, so construction alone starts listening. Most bridge calls forward to the sync handler
 * and pass the stores in. Their !! checks throw NullPointerException if a factory returned null.
 * The notifier helper is created lazily, on the first getMessageCount or getErrorCode call.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.os.ResultReceiver
import android.util.Log
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import com.vallelia.jio.jiosdk.util.BatteryInfo
import com.vallelia.jio.msgsdk.system.JioLocalMessage
import com.vallelia.jio.msgsdk.utils.MessagePreferences
import jio.cloud.drive.log.JioLog

class MessageSyncManager(context: Context,private var cache:LocalMessageStore):MessageSdkBridge(),NetworkConnectionMonitor.ConnectionListener{
    /**
     * Nullable copy of the constructor context. release() and ensureBackupHelper() read it, and
     * both skip their context work when it is null.
     */
    private var context: Context? = context
private var dataSource:LocalMessageHandler?=null
    private var syncer:MessageSyncHandler?=null
    private var messageStore:DbManager?=null
    private var deviceStore:MessageSyncApi?=null
    private var backupHelper:MessageNotifier?=null
    companion object{
        val TAG: String? = MessageSyncManager::class.java.simpleName
    }
    /**
     * Runs after the null field initializers above, so each ensure call creates its collaborator
     * rather than reusing one. The syncer gets the same cache that connect() and
     * getMessagesByCategory() later use.
     */
    init{

        messageStore=ensureMessageStore(context)
        deviceStore=ensureDeviceStore(context)
        syncer=ensureSyncer(context,cache)
        dataSource=ensureDataSource(context)
        initialize(context,cache)
    }
    override fun onConnectionChanged(
        connectionState: NetworkConnectionMonitor.ConnectionState?,
        newConnectionState: NetworkConnectionMonitor.ConnectionState?,
        networkType: NetworkConnectionMonitor.NetworkType?,
        newNetworkType: NetworkConnectionMonitor.NetworkType?
    ) {
val oldConnectivity: NetworkConnectionMonitor.ConnectionState? =connectionState
        val newConnectivity: NetworkConnectionMonitor.ConnectionState? = newConnectionState
        val oldType: NetworkConnectionMonitor.NetworkType? = networkType
        val newConnectivityType: NetworkConnectionMonitor.NetworkType? = newNetworkType

        // Repeated callbacks with the same state and network type are dropped. For example,
        // CONNECTED/WIFI to CONNECTED/MOBILE differs only by type and still reaches the syncer as
        // TYPE_CONNECTED.
        if (oldConnectivity == newConnectivity && oldType == newConnectivityType) {
            JioLog.d("NetworkUtil", "Connection status are equal")
            return
        }
        Log.d(TAG, "connectionStatus $newConnectivity")
        if(newConnectivity != null) {
            // Only CONNECTED and DISCONNECTED are forwarded; any other state is logged above and
            // ignored.
            when (newConnectivity) {
                NetworkConnectionMonitor.ConnectionState.TYPE_CONNECTED,
                NetworkConnectionMonitor.ConnectionState.TYPE_DISCONNECTED-> {
                    syncer!!.handleNetworkConnectionChange(newConnectivity)
                }
                else -> {}
            }
        }

    }

    override fun setEventListener(listener: ISdkEventInterface.SdkEventListner) {
        // Does nothing if the syncer was never created.
        syncer?.addQueueListener(listener)
    }

    /**
     * Preferences and the in-memory cache are cleared after messageStore.clearDatabase().
     */
    override fun release() {
// The network listener added in the constructor is left registered by release().
messageStore?.clearDatabase()
        context?.let {
            MessagePreferences.getInstance(it)?.clear()
        }
        cache.clearMessages()
    }

    @Throws(JioTejException::class)
    override fun connect() {

// With a null syncer, the safe call skips the whole call, including the !! argument checks.
// Otherwise both cached lists and the three stores go to deleteAllMessages.
syncer?.deleteAllMessages(cache.inboundMessages, cache.outboundMessages,dataSource!!,messageStore!!, deviceStore!!)
    }

    override fun getMessagesByCategory(category: String): List<JioLocalMessage> {
        // The first query result is copied into the cache; the list returned comes from a second
        // call to getMessagesByCategory.
        var messages=messageStore!!.getMessagesByCategory(category)
var data=ArrayList(messages)
        // "others" messages are removed from the cache, every other category is added to it
        if(category== "others") {
            cache.addOutboundMessages(data)
        }else {
            cache.addInboundMessages(data)
        }
        return messageStore!!.getMessagesByCategory(category)

    }

    override fun getThreadMessages(threadId: String, phoneNo: String): List<JioLocalMessage> {
     return messageStore!!.getMessagesByThreadAndPhone(threadId,phoneNo)
    }

    @Throws(JioTejException::class)
    override fun getConversations(): ArrayList<TextPair> {
val emptyList=ArrayList<TextPair>()
        var detail:ArrayList<TextPair>?
        detail=syncer?.getDeviceDetail(messageStore!!,deviceStore!!)
// Falls back to a new empty list when the syncer is missing or returns null, so callers never get
// null.
if(detail==null)
    return emptyList
        return detail
    }



    override fun setResultReceiver(receiver: ResultReceiver) {
syncer?.getMessageBackupTimeForDevice(receiver, deviceStore!!)
    }

    override fun getAllMessages(): List<JioLocalMessage> {
        return messageStore!!.getCategories()

    }

    override fun getStatus(): Int {
        return syncer!!.getNotSyncedMsgCount(
            dataSource!!,
            messageStore!!,
            deviceStore!!
        )
    }

    override fun start() {
syncer!!.startMessagesInitialSync(messageStore!!, deviceStore!!)
    }


    override fun updateBatteryInfo(batteryInfo: BatteryInfo) {
syncer!!.handleBatteryChange(batteryInfo)
    }

    override fun applyConfig(bundle: Bundle) {
syncer?.onMessageBackupEventReceived(bundle)
    }

    override fun getMessageCount(): Int {
        // Returns 0 when no helper can be created, for instance when context is null; otherwise
        // returns saveMessage's result on the database manager.
        backupHelper = ensureBackupHelper()
        return if (backupHelper != null) {
            backupHelper!!.saveMessage(messageStore!!)
        } else {
            0
        }

    }

    override fun isReady(receiver: ResultReceiver?): Boolean {
        // A null receiver returns false without calling the syncer; otherwise returns the result
        // of starting the deleted-messages backup.
        if (receiver != null) {
            return syncer!!.initStartDeletedMessagesBackup(
                dataSource!!,
                messageStore!!,
                deviceStore!!,receiver
            )
        }
        return false
    }

    override fun requestSync(receiver: ResultReceiver?) {
// The receiver is passed through even when null, unlike in isReady().
syncer!!.initStartMessagesBackup(dataSource!!, messageStore!!, deviceStore!!,receiver)
    }

    override fun getErrorCode(): Int {
        backupHelper = ensureBackupHelper()
        // As in getMessageCount(), 0 is returned when there is no helper.
        return if (backupHelper != null) {
            return backupHelper!!.restoreMessage(deviceStore!!, messageStore!!)
        } else {
            0
        }
    }



    fun registerNetworkListener() {
        NetworkConnectionMonitor.instance.addListener(this)


    }

    /**
     * Each ensure method returns the field when it is already set; otherwise it creates and stores
     * one, so repeated calls share one instance.
     */
    fun ensureDataSource(context: Context): LocalMessageHandler? {
        if (dataSource == null) {
            dataSource = MessageManagers.getLocalManager(context)
        }
        return dataSource
    }

    fun ensureSyncer(
        context: Context,
        cache: LocalMessageStore?
    ): MessageSyncHandler? {
        // No syncer is created without a cache. The constructor always supplies one, since its
        // cache parameter is non-null.
        if (syncer == null && cache!=null) {
            syncer =
                MessageManagers.createMessageSyncer(context, cache)
        }
        return syncer
    }

    fun ensureMessageStore(context: Context): DbManager? {
        if (messageStore == null) {
            messageStore = MessageManagers.getDbManager(context)
        }
        return messageStore
    }

    fun ensureDeviceStore(context: Context?): MessageSyncApi? {
        if (deviceStore == null && context!=null) {
            deviceStore = MessageManagers.getHttpManager(context)
        }
        return deviceStore
    }

    fun ensureBackupHelper(): MessageNotifier? {
        // Creation needs a context. A null result leaves the field null, so the next call tries
        // again.
        if (context!= null && backupHelper == null) {
            backupHelper = MessageManagers.createMessageNotifier(
                context!!)
        }
        return backupHelper
    }

    /**
     * Both parameters are unused; the only effect is registering this instance with
     * NetworkConnectionMonitor.
     */
    fun initialize(context: Context, cache: LocalMessageStore) {
registerNetworkListener()

    }
}
