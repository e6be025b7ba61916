package com.vallelia.jio.msgsdk.localMessages

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import androidx.core.content.ContextCompat
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.msgsdk.system.JioLocalMessage
import com.vallelia.jio.msgsdk.utils.MessagePreferences
import com.vallelia.jio.msgsdk.utils.MessageUtil
import unnamed.DbManager
import unnamed.LocalMessageHandler
import unnamed.MessageManagers
import unnamed.MessageSyncApi

class LocalMessageManagerImpl(context: Context) : LocalMessageHandler() {

    private val URI_SMS = Uri.parse("content://sms")

    private var mMessageDbManager: DbManager? = null
    private var isMessageCopyInProgress = false
    lateinit var mContext : Context

    init {
        // Setting mContext here means it is never read before assignment through the lateinit.
        init(context)
    }

    override fun getMassageDBmanager() : DbManager {
        if (mMessageDbManager == null)
            // Created on first use and reused after that; copySystemMessageToLocalDB takes its
            // DbManager as a parameter instead.
            mMessageDbManager = MessageManagers.getDbManager(mContext)
        return mMessageDbManager!!
    }

    override fun init(context : Context) {
        mContext = context
    }

    @Throws(JioTejException::class)
    override fun getLocalMessageList(messageKey: String, httpManager: MessageSyncApi): String? {
        // Returns null for every key, and neither argument is read.
        return null
    }

    /**
     * Returns true when the query and save finish without throwing. The result of
     * saveMessageToLocalDB is not checked, so a null cursor still yields true. It returns false
     * when a copy is running, permission is missing or an exception occurs.
     */
    override fun copySystemMessageToLocalDB(messageDbManager : DbManager) : Boolean {
        if(!isMessageCopyInProgress) {
            try {
                if (isPermissionGranted()) {
                    isMessageCopyInProgress = true
                    val lastMessageTime: Long = MessageUtil.getLastSavedMessageTime(mContext)
                    var selectionQuery: String
                    val c: Cursor?
                    if (lastMessageTime != -1L) {
                        // The comparison is strict. If 1000 was saved last time, the row dated
                        // 1000 is not copied again; only rows after it are.
                        selectionQuery = "date > $lastMessageTime"
                        lastMessageTime.toString()
                        c = getCursor(URI_SMS, null, selectionQuery, null)
                    } else {
                        c = getCursor(URI_SMS, null, null, null)
                    }
                    saveMessageToLocalDB(c, messageDbManager)
                    // The flag is reset on every exit path so that later calls are not blocked for
                    // good.
                    isMessageCopyInProgress = false
                    return true
                } else {
                    isMessageCopyInProgress = false
                    return false
                }
            } catch (ex: Exception) {
                isMessageCopyInProgress = false
                ex.printStackTrace()
                return false
            }
        }
        return false
    }

    @SuppressLint("Range")
    override fun getSystemMessage() : List<JioLocalMessage> {
        if(!isMessageCopyInProgress) {
            var jioLocalMessage: JioLocalMessage?
            val localMessageList = ArrayList<JioLocalMessage>()
            var cursor: Cursor? = null
            try {
                if (isPermissionGranted()) {
                    val lastMessageTime: Long = MessageUtil.getLastSavedMessageTime(mContext)
                    val selectionQuery = "date <= $lastMessageTime"
                    lastMessageTime.toString()
                    // With no saved time (-1), nothing is queried and an empty list is returned.
                    if (lastMessageTime != -1L) {
                        cursor = getCursor(URI_SMS, null, selectionQuery, null)
                        if (cursor == null) {
                            return emptyList()
                        }
                        while (cursor.moveToNext()) {
                            val messageType =
                                cursor.getInt(cursor.getColumnIndex("type"))
                            if (isValidMessage(messageType)) {
                                jioLocalMessage = JioLocalMessage()
                                jioLocalMessage.populateFromAddCursor(cursor)
                                localMessageList.add(jioLocalMessage)
                            }
                        }
                    }
                }
                isMessageCopyInProgress = false
            } catch (ex: Exception) {
                isMessageCopyInProgress = false
                ex.printStackTrace()
            }finally {
                // The finally block also runs on the early emptyList return, so the cursor is
                // always closed here.
                cursor?.close()
            }
            return localMessageList
        }
        return emptyList()
    }

    private fun getCursor(uri: Uri, projection: Array<String>?, selectionQuery: String?, selectionArgs : Array<String>?): Cursor? {
        val contentResolver: ContentResolver? = mContext.contentResolver
        // The provider may return a null cursor, which both callers handle. Rows come back newest
        // first.
        return contentResolver?.query(
            uri, projection, selectionQuery, selectionArgs,
            DEFAULT_SORT_ORDER
        )
    }

    companion object {
        private var TAG: String = LocalMessageManagerImpl::class.java.simpleName
        /**
         * saveMessageToLocalDB relies on this descending order to treat element 0 as the newest
         * copied row.
         */
        const val DEFAULT_SORT_ORDER = "date DESC"
    }

    override fun isValidMessage(type: Int): Boolean {
        // Rejects types 3, 5 and 6; every other value passes, including 0.
        return type != 3 && type != 5 && type != 6
    }

    override fun isPermissionGranted(): Boolean {
        val hasPermission = (ContextCompat.checkSelfPermission(mContext,
            Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED)
        if (!hasPermission) {
            Log.e(TAG, "isPermissionGranted: hasPermission to " + Manifest.permission.READ_SMS + " is NOT GRANTED")
            return false
        }
        return true
    }

    @SuppressLint("Range")
    @Throws(Exception::class)
    private fun saveMessageToLocalDB(c : Cursor?, messageDbManager : DbManager): Boolean {
            val localMessageList = ArrayList<JioLocalMessage>()
            try {
                if (c == null) {
                    return false
                }
                if (c.count > 0) {
                    if(!MessageUtil.isMessageDeleteInvoked(mContext)) {
                        // The delete flag is checked before each row, so a delete request stops
                        // reading part way through.
                        while (c.moveToNext() && !MessageUtil.isMessageDeleteInvoked(mContext)) {
                            val messageType = c.getInt(c.getColumnIndex("type"))
                            val messageBody = c.getString(c.getColumnIndexOrThrow("body"))
                            // Rows with an empty body are skipped as well as rejected types.
                            if (isValidMessage(messageType) && !TextUtils.isEmpty(messageBody)) {
                                val jioLocalMessage = JioLocalMessage()
                                jioLocalMessage.populateFromAddCursor(c)
                                localMessageList.add(jioLocalMessage)
                            }
                        }
                        // If a delete was requested during the loop, nothing is inserted and the
                        // bound does not move, so the next copy starts from the same time.
                        if (!MessageUtil.isMessageDeleteInvoked(mContext)) {
                            messageDbManager.insertMessages(localMessageList)
                            if (localMessageList.size > 0) {
                                // Because of date DESC, kept rows dated 300, 200 and 100 save 300,
                                // and the next copy queries date > 300.
                                localMessageList[0].createdDate?.toLong()?.let {
                                    saveLastMessageTime(it)
                                }
                            }
                        }
                        return true
                    }
                }
            } catch (ex: Exception) {
                // The flag is reset and the exception rethrown, so copySystemMessageToLocalDB's
                // catch returns false.
                isMessageCopyInProgress = false
                ex.printStackTrace()
                throw ex
            } finally {
                // The cursor is closed here for copySystemMessageToLocalDB, which does not close
                // it itself.
                c?.close()
            }
        return false
    }

    private fun saveLastMessageTime(time: Long) {
        val messagePreferences = MessagePreferences.getInstance(mContext)
        // When getInstance returns null, the safe call skips the write and the bound stays
        // unchanged.
        messagePreferences?.putLong("com.vallelia.jio.msgsdk.SHARED_MESSAGE_LAST_LOCAL_SAVE_TIME", time)
    }
}
