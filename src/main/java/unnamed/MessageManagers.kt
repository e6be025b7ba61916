/*
 * Holds process-wide, lazily built message components: three getters each cache one instance in a
 * private field, while the create functions build a fresh component on every call. All
 * construction goes through factories with CodeType.TYPE_JAVA.
 */
package unnamed

import android.content.Context

object MessageManagers {
    private var dbManager: DbManager? = null
    private var httpManager: MessageSyncApi? = null
    private var localManager: LocalMessageHandler? = null

    /**
     * The context from the first call builds the instance; later calls return the cached one and
     * ignore their context.
     */
    fun getDbManager(context: Context): DbManager {
        if (dbManager == null) {
            dbManager = ViewFactory.create(context, CodeType.TYPE_JAVA)
        }
        return dbManager as DbManager
    }

    fun getHttpManager(context: Context): MessageSyncApi {
        if (httpManager == null) {
            httpManager = MessageManagerFactory.create(context, CodeType.TYPE_JAVA)
        }
        return httpManager as MessageSyncApi
    }

    fun getLocalManager(context: Context): LocalMessageHandler {
        if (localManager == null) {
            localManager = LocalMessageManagerProvider.create(context, CodeType.TYPE_JAVA)
        }
        return localManager as LocalMessageHandler
    }

    /**
     * Not cached: each call returns a new bridge over the given store.
     */
    fun createMessageStore(context: Context, cache: LocalMessageStore): MessageSdkBridge {
        return MessageComponentFactory.createSdkBridge(context, cache, CodeType.TYPE_JAVA)
    }

    fun createMessageSyncer(context: Context, cache: LocalMessageStore): MessageSyncHandler {
        return MessageComponentFactory.createSyncHandler(context, cache, CodeType.TYPE_JAVA)
    }

    fun createMessageNotifier(context: Context): MessageNotifier {
        return MessageComponentFactory.createNotifier(context, CodeType.TYPE_JAVA)
    }
}
