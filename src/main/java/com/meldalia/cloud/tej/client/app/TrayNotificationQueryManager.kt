/*
 * Keeps a TrayNotification summary table in step with the notifications table, using raw SQL
 * passed through a content resolver. For invite, like, comment and join, a perform method first
 * runs a SELECT that joins new notifications to tray rows that already exist and updates each
 * returned row by its id. It then runs an INSERT…SELECT that adds rows for keys the tray does not
 * yet hold. Email-verified and contact-merge rows are only ever inserted.
 * performNotificationTransaction drives every kind for the stored user, counting only
 * notifications newer than the given time, and resetNotification hides all notifications, removes
 * posted local notifications and recreates the table empty.
 */
package com.meldalia.cloud.tej.client.app

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.text.TextUtils
import com.vallelia.jio.jiosdk.util.DriveConstants.BoardNotificationType
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.util.LocalNotificationManager
import com.meldalia.cloud.tej.App
import unnamed.FileProviderUris
import unnamed.FileProviderUris.TrayNotification

/**
 * Suppresses the lint check on getColumnIndex, which may return -1, being passed straight into the
 * cursor getters throughout the class.
 */
@SuppressLint("Range")
class TrayNotificationQueryManager private constructor() {

    companion object {

        /**
         * Lazily created single instance, reached only through the instance getter below.
         */
        private var sInstance: TrayNotificationQueryManager? = null
        private val TAG = TrayNotificationQueryManager::class.java.simpleName

        /**
         * The getter is synchronized, so concurrent first calls cannot create two instances; once
         * created, the same object is returned every time.
         */
        @JvmStatic
        @get:Synchronized
        val instance: TrayNotificationQueryManager?
            get() {
                if (sInstance == null) sInstance = TrayNotificationQueryManager()
                return sInstance
            }
    }

    // Raw SQL statements are run through the sort-order argument of the execute-SQL uri
    private fun createTrayNotificationTable(context: Context) {
        try {
            // shouldShow defaults to 1, and none of the INSERT…SELECT statements set it, so every
            // inserted tray row starts out visible. Any exception is swallowed, and a null cursor
            // is tolerated.
            val cursor = App.context!!.contentResolver.query(FileProviderUris.getExecuteSqlUri(), null, null, null, "create table if not exists TrayNotification( _id integer primary key autoincrement,_count integer,NotificationId text,NotificationCode text,BoardKey text,BoardName text,ObjectKey text,FileName text,ImageUrl text,MediaUrl text,UserName text,Message text,InviteCode text,Time DATETIME,AppEmailId text,shouldShow integer default 1 )")
            cursor?.close()
        } catch (e: Exception) {

        }
    }

    private fun dropTrayNotificationTable(context: Context) {
        try {
            // Together with createTrayNotificationTable in resetNotification, this empties the
            // table. Errors are swallowed here as well.
            val cursor = App.context!!.contentResolver.query(FileProviderUris.getExecuteSqlUri(), null, null, null, "DROP TABLE IF EXISTS TrayNotification")
            cursor?.close()
        } catch (e: Exception) {

        }
    }

    /**
     * The inner query keeps comment notifications for this user, newer than time, on objects with
     * no comment tray row yet, and leaves one row per commenting user. The outer query groups by
     * ObjectKey and BoardKey, counts distinct users and joins their names with ';'. For example,
     * users A and B commenting on object X yield one row with count 2 and UserName "A;B".
     */
    private fun getCommentInsertQuery(userId: String, time: Long): String {
        return "INSERT INTO TrayNotification (" + TrayNotification.countColumn + ", NotificationId, NotificationCode, BoardKey, BoardName, ObjectKey, FileName, ImageUrl, MediaUrl, UserName, Message, InviteCode, Time ) SELECT count(DISTINCT NotificationUserId) as NotificationCount, NotificationId, NotificationCode, BoardKey, BoardName, ObjectKey, FileName, ImageUrl, MediaUrl, GROUP_CONCAT(UserName, ';') as UserName, Message, InviteCode, Time FROM(SELECT N1.NotificationId_pk, N1.NotificationUserId, N1.NotificationId, N1.NotificationCode, N1.BoardKey, N1.BoardName, N1.ObjectKey, N1.FileName, N1.ImageUrl, N1.MediaUrl, N1.UserName, N1.Message, N1.InviteCode, N1.Time FROM notifications as N1 WHERE N1.NotificationCode='" + BoardNotificationType.comment.name + "' AND N1.shouldShow=1 AND N1.AppUseId='" + userId.replace("'", "''") + "' AND N1.Time > '" + time + "' AND N1.ObjectKey NOT IN(select N3.ObjectKey FROM TrayNotification as N3 WHERE N3.NotificationCode='" + BoardNotificationType.comment.name + "') GROUP BY N1.NotificationUserId ORDER BY N1.Time DESC) GROUP BY ObjectKey, BoardKey ORDER BY Time DESC "
    }

    /**
     * Returns existing comment tray rows, joined on ObjectKey and BoardKey, with the tray id, the
     * stored count, the stored tray time as TTime and the newest notification time as Time. HAVING
     * TTime < Time keeps only groups with a comment newer than the tray row, whereas the like and
     * join update queries compare counts instead.
     */
    private fun getCommentUpdateQuery(userId: String, time: Long): String {
        return "SELECT " + TrayNotification.idColumn + ", " + TrayNotification.countColumn + ", count(DISTINCT NotificationUserId) as NotificationCount, NotificationCode, BoardKey, BoardName, ObjectKey, FileName, ImageUrl, MediaUrl, GROUP_CONCAT(UserName, ';') as UserName, max(Time) as Time, TTime FROM(SELECT TrayNotification.Time as TTime , " + TrayNotification.idColumn + ", " + TrayNotification.countColumn + ", N1.NotificationId_pk, N1.NotificationUserId, N1.NotificationCode, N1.BoardKey, N1.BoardName, N1.ObjectKey, N1.FileName, N1.ImageUrl, N1.MediaUrl, N1.UserName, N1.Message, N1.InviteCode, N1.Time FROM notifications as N1 INNER JOIN TrayNotification ON TrayNotification.ObjectKey=N1.ObjectKey AND TrayNotification.BoardKey=N1.BoardKey WHERE N1.NotificationCode='" + BoardNotificationType.comment.name + "' AND N1.shouldShow=1 AND N1.AppUseId='" + userId.replace("'", "''") + "' AND N1.Time > '" + time + "' GROUP BY N1.NotificationUserId ORDER BY N1.Time DESC) GROUP BY ObjectKey, BoardKey HAVING TTime <Time ORDER BY Time DESC "
    }

    /**
     * Adds one invite row per BoardKey that has no invite tray row yet, counting distinct senders.
     * There is no GROUP_CONCAT, so UserName comes from a single notification in the group.
     */
    private fun getInviteInsertQuery(userId: String, time: Long): String {
        return "INSERT INTO TrayNotification (" + TrayNotification.countColumn + ", NotificationId, NotificationCode, BoardKey, BoardName, ObjectKey, FileName, ImageUrl, MediaUrl, UserName, Message, InviteCode, Time ) SELECT count(DISTINCT N1.NotificationUserId) as NotificationCount, N1.NotificationId, N1.NotificationCode, N1.BoardKey, N1.BoardName, N1.ObjectKey, N1.FileName, N1.ImageUrl, N1.MediaUrl, N1.UserName, N1.Message, N1.InviteCode, N1.Time FROM notifications as N1 WHERE N1.NotificationCode='" + BoardNotificationType.inviteBoard.name + "' AND N1.shouldShow=1 AND N1.AppUseId='" + userId.replace("'", "''") + "' AND N1.Time > '" + time + "' AND N1.BoardKey NOT IN(select N3.BoardKey FROM TrayNotification as N3 WHERE N3.NotificationCode='" + BoardNotificationType.inviteBoard.name + "') GROUP BY N1.BoardKey ORDER BY N1.Time DESC"
    }

    /**
     * Unlike the comment insert, there is no inner grouping per user, so every matching row feeds
     * GROUP_CONCAT, while count(DISTINCT) still counts each user once. One row is produced per
     * BoardKey that has no join tray row yet.
     */
    private fun getJoinInsertQuery(userId: String, time: Long): String {
        return "INSERT INTO TrayNotification (" + TrayNotification.countColumn + ", NotificationId, NotificationCode, BoardKey, BoardName, ObjectKey, FileName, ImageUrl, MediaUrl, UserName, Message, InviteCode, Time ) SELECT count(DISTINCT NotificationUserId) as NotificationCount, NotificationId, NotificationCode, BoardKey, BoardName, ObjectKey, FileName, ImageUrl, MediaUrl, GROUP_CONCAT(UserName, ';') as UserName, Message, InviteCode, Time FROM(SELECT N1.NotificationId_pk, N1.NotificationUserId, N1.NotificationId, N1.NotificationCode, N1.BoardKey, N1.BoardName, N1.ObjectKey, N1.FileName, N1.ImageUrl, N1.MediaUrl, N1.UserName, N1.Message, N1.InviteCode, N1.Time FROM notifications as N1 WHERE N1.NotificationCode='" + BoardNotificationType.joinBoard.name + "' AND N1.shouldShow=1 AND N1.AppUseId='" + userId.replace("'", "''") + "' AND N1.Time > '" + time + "' AND N1.BoardKey NOT IN(select N3.BoardKey FROM TrayNotification as N3 WHERE N3.NotificationCode='" + BoardNotificationType.joinBoard.name + "') ORDER BY N1.Time DESC) GROUP BY BoardKey ORDER BY Time DESC "
    }

    /**
     * Matches tray rows on BoardKey alone. HAVING keeps a board only when its distinct joiner
     * count is higher than the stored count. For example, with a stored count of 2 and three
     * distinct joiners now, the row is returned and the update writes 3.
     */
    private fun getJoinUpdateQuery(userId: String, time: Long): String {
        return "SELECT " + TrayNotification.idColumn + ", " + TrayNotification.countColumn + ", count(DISTINCT NotificationUserId) as NotificationCount, NotificationCode, BoardKey, BoardName, ObjectKey, FileName, ImageUrl, MediaUrl, GROUP_CONCAT(UserName, ';') as UserName, Time FROM(SELECT " + TrayNotification.idColumn + ", " + TrayNotification.countColumn + ", N1.NotificationId_pk, N1.NotificationUserId, N1.NotificationCode, N1.BoardKey, N1.BoardName, N1.ObjectKey, N1.FileName, N1.ImageUrl, N1.MediaUrl, N1.UserName, N1.Message, N1.InviteCode, N1.Time FROM notifications as N1 INNER JOIN TrayNotification ON TrayNotification.BoardKey=N1.BoardKey WHERE N1.NotificationCode='" + BoardNotificationType.joinBoard.name + "' AND N1.shouldShow=1 AND N1.AppUseId='" + userId.replace("'", "''") + "' AND N1.Time > '" + time + "' ORDER BY N1.Time DESC) GROUP BY BoardKey HAVING NotificationCount >" + TrayNotification.countColumn + " ORDER BY Time DESC "
    }

    /**
     * Produces one like row per object and board pair not yet in the tray as a like, with the
     * count of distinct likers and their names joined by ';'.
     */
    private fun getLikeInsertQuery(userId: String, time: Long): String {
        return "INSERT INTO TrayNotification (" + TrayNotification.countColumn + ", NotificationId, NotificationCode, BoardKey, BoardName, ObjectKey, FileName, ImageUrl, MediaUrl, UserName, Message, InviteCode, Time ) SELECT count(DISTINCT NotificationUserId) as NotificationCount, NotificationId, NotificationCode, BoardKey, BoardName, ObjectKey, FileName, ImageUrl, MediaUrl, GROUP_CONCAT(UserName, ';') as UserName, Message, InviteCode, Time FROM(SELECT N1.NotificationId_pk, N1.NotificationUserId, N1.NotificationId, N1.NotificationCode, N1.BoardKey, N1.BoardName, N1.ObjectKey, N1.FileName, N1.ImageUrl, N1.MediaUrl, N1.UserName, N1.Message, N1.InviteCode, N1.Time FROM notifications as N1 WHERE N1.NotificationCode='" + BoardNotificationType.like.name + "' AND N1.shouldShow=1 AND N1.AppUseId='" + userId.replace("'", "''") + "' AND N1.Time > '" + time + "' AND N1.ObjectKey NOT IN(select N3.ObjectKey FROM TrayNotification as N3 WHERE N3.NotificationCode='" + BoardNotificationType.like.name + "') ORDER BY N1.Time DESC) GROUP BY ObjectKey, BoardKey ORDER BY Time DESC "
    }

    /**
     * Like the join update, this selects a row only when the distinct liker count has grown past
     * the stored count, but it matches on both ObjectKey and BoardKey.
     */
    private fun getLikeUpdateQuery(userId: String, time: Long): String {
        return "SELECT " + TrayNotification.idColumn + ", " + TrayNotification.countColumn + ", count(DISTINCT NotificationUserId) as NotificationCount, NotificationCode, BoardKey, BoardName, ObjectKey, FileName, ImageUrl, MediaUrl, GROUP_CONCAT(UserName, ';') as UserName, Time FROM(SELECT " + TrayNotification.idColumn + ", " + TrayNotification.countColumn + ", N1.NotificationId_pk, N1.NotificationUserId, N1.NotificationCode, N1.BoardKey, N1.BoardName, N1.ObjectKey, N1.FileName, N1.ImageUrl, N1.MediaUrl, N1.UserName, N1.Message, N1.InviteCode, N1.Time FROM notifications as N1 INNER JOIN TrayNotification ON TrayNotification.ObjectKey=N1.ObjectKey AND TrayNotification.BoardKey=N1.BoardKey WHERE N1.NotificationCode='" + BoardNotificationType.like.name + "' AND N1.shouldShow=1 AND N1.AppUseId='" + userId.replace("'", "''") + "' AND N1.Time > '" + time + "' ORDER BY N1.Time DESC) GROUP BY ObjectKey, BoardKey HAVING NotificationCount >" + TrayNotification.countColumn + " ORDER BY Time DESC "
    }

    private fun getMergeInsertQuery(time: Long, notificationCode: String?): String {
        // All matching rows share the one NotificationCode, so max(Time) collapses them into one
        // inserted row, and with no matching row there is no group and nothing is inserted. In
        // SQLite the bare columns come from the row holding the latest Time. This query is not
        // filtered by user id and has no NOT IN check against existing tray rows.
        return "INSERT INTO TrayNotification (NotificationId, NotificationCode, UserName, Message, Time ) SELECT N1.NotificationId, N1.NotificationCode, N1.UserName, N1.Message, max(N1.Time) as Time FROM notifications as N1 WHERE N1.NotificationCode='" + notificationCode + "' AND N1.shouldShow=1 AND N1.Time > '" + time + "' GROUP BY N1.NotificationCode"
    }

    private fun getVerifyEmailInsertQuery(emailId: String, time: Long): String {
        // count(DISTINCT) grouped by the one NotificationCode likewise yields one aggregate row,
        // and none when no row matches. The rows are matched on AppEmailId rather than AppUseId.
        return "INSERT INTO TrayNotification (" + TrayNotification.countColumn + ", NotificationId, NotificationCode, BoardKey, BoardName, ObjectKey, FileName, ImageUrl, MediaUrl, UserName, Message, InviteCode, AppEmailId, Time ) SELECT count(DISTINCT N1.NotificationUserId) as NotificationCount, N1.NotificationId, N1.NotificationCode, N1.BoardKey, N1.BoardName, N1.ObjectKey, N1.FileName, N1.ImageUrl, N1.MediaUrl, N1.UserName, N1.Message, N1.InviteCode, N1.AppEmailId, N1.Time FROM notifications as N1 WHERE N1.NotificationCode='" + BoardNotificationType.emailVerifiedConfirm + "' AND N1.shouldShow=1 AND N1.AppEmailId='" + emailId.replace("'", "''") + "' AND N1.Time > '" + time + "' GROUP BY N1.NotificationCode"
    }

    /**
     * Runs the merge-success insert and then the merge-failure insert, and each adds at most one
     * row. The first cursor is closed at once and the second in finally.
     */
    private fun performTransactionForContactMerge(time: Long) {
        var cursor: Cursor? = null
        try {
            App.context!!.contentResolver.query(FileProviderUris.getExecuteSqlUri(), null, null, null, getMergeInsertQuery(time, BoardNotificationType.mergeSuccess.name))?.close()
            cursor = App.context!!.contentResolver.query(FileProviderUris.getExecuteSqlUri(), null, null, null, getMergeInsertQuery(time, BoardNotificationType.mergeFailure.name))
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
    }

    /**
     * Performs a single insert for the email-verified row, matched on the email id. Errors are
     * printed rather than passed on.
     */
    private fun performTransactionForEmailVerified(emailId: String, time: Long) {
        var cursor: Cursor? = null
        try {
            cursor = App.context!!.contentResolver.query(FileProviderUris.getExecuteSqlUri(), null, null, null, getVerifyEmailInsertQuery(emailId, time))
            cursor?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The update pass refreshes boards already in the tray, and the insert pass then adds boards
     * the NOT IN filter finds absent. Between them, the two passes cover both existing and new
     * keys.
     */
    private fun performTransactionForInvite(userId: String, time: Long) {
        var cursor: Cursor? = null
        try {
            // Row-returning SELECTs go through getRaqQueryUri and are read here. Statements that
            // produce no result go through the execute-SQL uri and are closed right away.
            cursor = App.context!!.contentResolver.query(FileProviderUris.getRaqQueryUri(), null, null, null, getInviteUpdateQuery(userId, time))
            if (cursor != null && cursor.moveToFirst()) {
                // The where clause and its argument array are built once and reused, with
                // whereArgs[0] overwritten for each result row.
                val where = TrayNotification.idColumn + "=?"
                val whereArgs = arrayOf("")
                do {
                    val values = ContentValues()
                    // This is the tray row's own _id, taken from the join, so each update touches
                    // exactly that tray row.
                    whereArgs[0] = cursor.getLong(cursor.getColumnIndex(TrayNotification.idColumn)).toString()
                    val count = cursor.getInt(cursor.getColumnIndex("NotificationCount"))
                    values.put(TrayNotification.countColumn, count)
                    // An updated row no longer points at one notification id, so the field is
                    // cleared to an empty string.
                    values.put("NotificationId", "")
                    values.put("BoardName", cursor.getString(cursor.getColumnIndex("BoardName")))
                    values.put("ImageUrl", cursor.getString(cursor.getColumnIndex("ImageUrl")))
                    values.put("MediaUrl", cursor.getString(cursor.getColumnIndex("MediaUrl")))
                    values.put("UserName", cursor.getString(cursor.getColumnIndex("UserName")))
                    values.put("InviteCode", cursor.getString(cursor.getColumnIndex("InviteCode")))
                    // Storing the new Time and count lets the next run's HAVING clause compare
                    // against these values.
                    values.put("Time", cursor.getLong(cursor.getColumnIndex("Time")))
                    // Sets the row back to visible, even if it had been hidden before.
                    values.put("shouldShow", 1)
                    App.context!!.contentResolver.update(TrayNotification.getContentUri(), values, where, whereArgs)
                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        // This try has no catch, so an exception from the invite insert reaches the caller. In the
        // other kinds, the insert shares the try/catch of the update pass.
        try {
            App.context!!.contentResolver.query(FileProviderUris.getExecuteSqlUri(), null, null, null, getInviteInsertQuery(userId, time))?.close()
        } finally {
            cursor?.close()
        }
    }

    /**
     * Groups invites per BoardKey, joined to existing tray rows, and keeps a board only when its
     * distinct sender count exceeds the stored count. Message and NotificationCode are selected,
     * but performTransactionForInvite does not write them.
     */
    fun getInviteUpdateQuery(userId: String, time: Long): String {
        return "SELECT " + TrayNotification.idColumn + ", " + TrayNotification.countColumn + ", count(DISTINCT N1.NotificationUserId) as NotificationCount, N1.NotificationCode, N1.BoardKey, N1.BoardName, N1.ImageUrl, N1.MediaUrl, N1.UserName, N1.Message, N1.InviteCode, N1.Time FROM notifications as N1 INNER JOIN TrayNotification ON TrayNotification.BoardKey=N1.BoardKey WHERE N1.NotificationCode='" + BoardNotificationType.inviteBoard.name + "' AND N1.shouldShow=1 AND N1.AppUseId='" + userId.replace("'", "''") + "' AND N1.Time > '" + time + "' GROUP BY N1.BoardKey HAVING NotificationCount >" + TrayNotification.countColumn + " ORDER BY N1.Time DESC"
    }

    /**
     * The stored user's title is the id matched against AppUseId, and middleName is the email id
     * matched against AppEmailId. Nothing runs when there is no user or the title is empty.
     */
    fun performNotificationTransaction(time: Long) {
        val jioUser = JioUtils.fetchUserDetails(App.context!!)
        if (jioUser != null && !TextUtils.isEmpty(jioUser.title)) {
            // The kinds run in order: invite, like, comment, join, email, merge. An exception from
            // the invite insert skips all the later kinds, while the others catch their own
            // errors.
            jioUser.title?.let { performTransactionForInvite(it, time) }
            jioUser.title?.let { performTransactionForLike(it, time) }
            jioUser.title?.let { performTransactionForComment(it, time) }
            jioUser.title?.let { performTransactionForJoin(it, time) }
            // The email step runs only when middleName is non-null, independent of the title check
            // above.
            jioUser.middleName?.let { performTransactionForEmailVerified(it, time) }
            // The merge step takes no user id, since its queries are not filtered by user.
            performTransactionForContactMerge(time)
        }
    }

    fun performTransactionForComment(userId: String, time: Long) {
        var cursor: Cursor? = null
        try {
            // This returns only the comment groups whose newest notification is later than the
            // stored tray Time, as enforced by the HAVING clause.
            cursor = App.context!!.contentResolver.query(FileProviderUris.getRaqQueryUri(), null, null, null, getCommentUpdateQuery(userId, time))
            if (cursor != null && cursor.moveToFirst()) {
                val where = TrayNotification.idColumn + "=?"
                val whereArgs = arrayOf("")
                do {
                    val values = ContentValues()
                    whereArgs[0] = cursor.getLong(cursor.getColumnIndex(TrayNotification.idColumn)).toString()
                    val count = cursor.getInt(cursor.getColumnIndex("NotificationCount"))
                    values.put(TrayNotification.countColumn, count)
                    values.put("NotificationId", "")
                    values.put("BoardName", cursor.getString(cursor.getColumnIndex("BoardName")))
                    values.put("FileName", cursor.getString(cursor.getColumnIndex("FileName")))
                    values.put("ImageUrl", cursor.getString(cursor.getColumnIndex("ImageUrl")))
                    values.put("MediaUrl", cursor.getString(cursor.getColumnIndex("MediaUrl")))
                    values.put("UserName", cursor.getString(cursor.getColumnIndex("UserName")))
                    // Time holds max(Time) from the query. For example, with a tray Time of 100
                    // and a new comment at 150, the row is updated to 150, and a rerun with
                    // nothing newer is skipped because 150 < 150 is false.
                    values.put("Time", cursor.getLong(cursor.getColumnIndex("Time")))
                    values.put("shouldShow", 1)
                    App.context!!.contentResolver.update(TrayNotification.getContentUri(), values, where, whereArgs)
                } while (cursor.moveToNext())
            }
            // The insert sits inside the same try, so it is skipped when the update pass throws.
            App.context!!.contentResolver.query(FileProviderUris.getExecuteSqlUri(), null, null, null, getCommentInsertQuery(userId, time))?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
    }

    fun performTransactionForJoin(userId: String, time: Long) {
        var cursor: Cursor? = null
        try {
            // This returns only boards whose distinct joiner count has risen above the stored
            // count.
            cursor = App.context!!.contentResolver.query(FileProviderUris.getRaqQueryUri(), null, null, null, getJoinUpdateQuery(userId, time))
            if (cursor != null && cursor.moveToFirst()) {
                val where = TrayNotification.idColumn + "=?"
                val whereArgs = arrayOf("")
                do {
                    val values = ContentValues()
                    whereArgs[0] = cursor.getLong(cursor.getColumnIndex(TrayNotification.idColumn)).toString()
                    val count = cursor.getInt(cursor.getColumnIndex("NotificationCount"))
                    // Saves the new count so that the same joiners do not trigger another update
                    // on the next run.
                    values.put(TrayNotification.countColumn, count)
                    values.put("NotificationId", "")
                    values.put("BoardName", cursor.getString(cursor.getColumnIndex("BoardName")))
                    values.put("ImageUrl", cursor.getString(cursor.getColumnIndex("ImageUrl")))
                    values.put("MediaUrl", cursor.getString(cursor.getColumnIndex("MediaUrl")))
                    values.put("UserName", cursor.getString(cursor.getColumnIndex("UserName")))
                    values.put("Time", cursor.getLong(cursor.getColumnIndex("Time")))
                    values.put("shouldShow", 1)
                    App.context!!.contentResolver.update(TrayNotification.getContentUri(), values, where, whereArgs)
                } while (cursor.moveToNext())
            }
            // Adds join rows for boards that have none yet. It runs only if the update pass
            // finished without an exception.
            App.context!!.contentResolver.query(FileProviderUris.getExecuteSqlUri(), null, null, null, getJoinInsertQuery(userId, time))?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
    }

    fun performTransactionForLike(userId: String, time: Long) {
        var cursor: Cursor? = null
        try {
            // This returns only the object and board pairs whose distinct liker count has risen
            // above the stored count.
            cursor = App.context!!.contentResolver.query(FileProviderUris.getRaqQueryUri(), null, null, null, getLikeUpdateQuery(userId, time))
            if (cursor != null && cursor.moveToFirst()) {
                val where = TrayNotification.idColumn + "=?"
                val whereArgs = arrayOf("")
                do {
                    val values = ContentValues()
                    whereArgs[0] = cursor.getLong(cursor.getColumnIndex(TrayNotification.idColumn)).toString()
                    val count = cursor.getInt(cursor.getColumnIndex("NotificationCount"))
                    values.put(TrayNotification.countColumn, count)
                    values.put("NotificationId", "")
                    values.put("BoardName", cursor.getString(cursor.getColumnIndex("BoardName")))
                    // The like update writes FileName, as the comment update does, while the
                    // invite and join updates leave it unchanged.
                    values.put("FileName", cursor.getString(cursor.getColumnIndex("FileName")))
                    values.put("ImageUrl", cursor.getString(cursor.getColumnIndex("ImageUrl")))
                    values.put("MediaUrl", cursor.getString(cursor.getColumnIndex("MediaUrl")))
                    values.put("UserName", cursor.getString(cursor.getColumnIndex("UserName")))
                    values.put("Time", cursor.getLong(cursor.getColumnIndex("Time")))
                    values.put("shouldShow", 1)
                    App.context!!.contentResolver.update(TrayNotification.getContentUri(), values, where, whereArgs)
                } while (cursor.moveToNext())
            }
            // Adds like rows for objects not yet in the tray, running after the update pass within
            // the same try.
            App.context!!.contentResolver.query(FileProviderUris.getExecuteSqlUri(), null, null, null, getLikeInsertQuery(userId, time))?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
    }

    /**
     * Hides every notification first, then removes the local notifications tied to tray rows, and
     * finally drops and recreates the table.
     */
    fun resetNotification() {
        resetShouldShowOnNotification(App.context!!)
        var cursor: Cursor? = null
        try {
            cursor = App.context!!.contentResolver.query(TrayNotification.getContentUri(), null, null, null, null)
            // The three fixed ids below are removed only when the tray holds at least one row.
            if (cursor != null && cursor.moveToFirst()) {
                val manager = LocalNotificationManager.getInstance()
                manager.removeLocalNotification(7995)
                manager.removeLocalNotification(7997)
                manager.removeLocalNotification(7996)
                do {
                    // Each tray row's _id, converted to Int, is used as its local notification id.
                    manager.removeLocalNotification(cursor!!.getLong(cursor.getColumnIndex(TrayNotification.idColumn)).toInt())
                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        // Runs after the cursor has been closed. Dropping the table also discards its
        // autoincrement counter, so new tray ids start again from 1.
        dropTrayNotificationTable(App.context!!)
        createTrayNotificationTable(App.context!!)
    }

    fun resetShouldShowOnNotification(context: Context?) {
        try {
            // Sets shouldShow to 0 on every row of notifications. Every query above filters on
            // shouldShow=1, so these notifications are ignored from now on. Errors are swallowed.
            App.context!!.contentResolver.query(FileProviderUris.getExecuteSqlUri(), null, null, null, "UPDATE notifications SET shouldShow=0")?.close()
        } catch (e: Exception) {
        }
    }
}
