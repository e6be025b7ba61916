/*
 * Turns rows of the TrayNotification table into Android tray notifications, working on a
 * background thread. start() queues generate() on a one-thread executor. generate() first posts a
 * single summed board-invite notification and the merge-result notifications. It then posts one
 * notification per remaining row that has shouldShow=1, with createMessage building each row's
 * text from its code, user names and count. When the pass ends, shouldShow is set to 0 on every
 * row, so no row is posted again until something sets the flag back to 1.
 */
package com.meldalia.cloud.tej.client.app.task

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils

import com.vallelia.jio.jiosdk.util.DriveConstants.BoardNotificationType
import com.vallelia.jio.jiosdk.util.LocalNotificationManager
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.common.Util
import com.privilix.StringProvider

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import unnamed.DimenIds
import unnamed.DrawableIds2
import unnamed.FileProviderUris
import unnamed.FileProviderUris.TrayNotification
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository
import jio.cloud.drive.R

/**
 * Turns off the lint check about getColumnIndex possibly returning -1, because every column index
 * in this class is passed straight to a cursor getter.
 */
@SuppressLint("Range")
class TrayNotificationGenerator {
    private val stringRepository: Lazy<StringRepository> = ServiceLocator.inject(StringRepository::class.java)
    /**
     * Built when the object is constructed, so the lazy repository is resolved at that point
     * rather than on first use.
     */
    private val stringProvider: StringProvider = stringRepository.value.createStringProvider(SdkModule.NOTIFICATION)

    /**
     * Gets the text from the current cursor row. An inviteBoard row uses its stored Message when
     * count is 1; otherwise the count is put directly in front of the "new_invites" string, so 3
     * gives "3" plus that text with no separator. The other four handled codes fill templates with
     * the row's names. Any other code returns null, and that null is passed on as the notification
     * message.
     */
    private fun createMessage(context: Context, cursor: Cursor, notificationCode: String, count: Int): String? {
        if (BoardNotificationType.inviteBoard.name == notificationCode) {
            return if (count == 1) cursor.getString(cursor.getColumnIndex("Message"))
            else "$count${stringProvider.getString("new_invites")}"
        }
        val emailId = cursor.getString(cursor.getColumnIndex("AppEmailId"))
        val userName = cursor.getString(cursor.getColumnIndex("UserName"))
        val boardName = cursor.getString(cursor.getColumnIndex("BoardName"))
        val fileName = cursor.getString(cursor.getColumnIndex("FileName"))
        // UserName holds several names separated by ';', with trailing empty parts dropped, so
        // "a;b;" becomes ["a","b"] before Util combines them into one display name.
        val userNameArray = userName.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val un = Util.createNotificationUserName(context, userNameArray)

        if (BoardNotificationType.joinBoard.name == notificationCode) {
            // The plural form is chosen by count, so a single join and several joins get different
            // wording.
            return context.resources.getQuantityString(R.plurals.tray_join_board_msg, count, un, boardName)
        } else if (BoardNotificationType.like.name == notificationCode) {
            return String.format(stringProvider.getString("tray_notification_like_msg"), un, fileName, boardName)
        } else if (BoardNotificationType.comment.name == notificationCode) {
            return String.format(stringProvider.getString("tray_notification_comment_msg"), un, fileName, boardName)
        } else if (BoardNotificationType.emailVerifiedConfirm.name == notificationCode) {
            // A missing AppEmailId is formatted as an empty string, not the text "null".
            val email = emailId ?: ""
            return String.format(stringProvider.getString("email_verified_msg"), email)
        }
        return null
    }

    /**
     * Order matters here. The invite and merge helpers run before the main query, which excludes
     * those three codes. The finally block then clears shouldShow on all rows, including invite
     * and merge rows, so those helpers would find nothing if they ran afterwards.
     */
    private fun generate() {
        var cursor: Cursor? = null
        postInviteNotification()
        postMergeNotification()
        val context = App.context!!
        try {
            val contentResolver = context.contentResolver
            // The first argument binds shouldShow=1. The next three fill the NotificationCode!=?
            // slots that leave out rows handled by the two helpers.
            val args = arrayOf("1",
                    BoardNotificationType.inviteBoard.name,
                    BoardNotificationType.mergeSuccess.name,
                    BoardNotificationType.mergeFailure.name)
            // Sorting by Time ascending means older rows are posted first.
            cursor = contentResolver.query(TrayNotification.getContentUri(), null, "shouldShow=? AND NotificationCode!=? AND NotificationCode!=? AND NotificationCode!=?", args, "Time ASC")
            if (cursor != null && cursor.moveToFirst()) {
                // The dimension is returned in pixels as a float and cut to an Int, then used as
                // both the width and the height of the icon bitmap.
                val iconsize = context.resources.getDimension(DimenIds.notification_icon_size).toInt()
                val notificationManger = LocalNotificationManager.getInstance()
                do {
                    val notificationCode = cursor.getString(cursor.getColumnIndex("NotificationCode"))
                    // The row id, cut down to an Int, becomes the notification id, so each row
                    // keeps its own slot in the tray.
                    val id = cursor.getLong(cursor.getColumnIndex(TrayNotification.idColumn)).toInt()
                    val imgUrl = cursor.getString(cursor.getColumnIndex("ImageUrl"))
                    val objKey = cursor.getString(cursor.getColumnIndex("ObjectKey"))
                    val count = cursor.getInt(cursor.getColumnIndex(TrayNotification.countColumn))
                    val emailId = cursor.getString(cursor.getColumnIndex("AppEmailId"))
                    val message = createMessage(context, cursor, notificationCode, count)
                    var url: String
                    val bitmap: Bitmap?
                    if (!TextUtils.isEmpty(imgUrl)) {
                        // Everything from the first '?' onward is dropped before the image is
                        // fetched, so "a/b.png?s=1" becomes "a/b.png".
                        url = imgUrl.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                        bitmap = Util.getBitmap(context, url, iconsize, iconsize)
                    } else {
                        bitmap = null
                    }
                    val data = Bundle()
                    data.putString("fileKey", objKey)
                    data.putString("jio_notification_code", notificationCode)
                    data.putString("", emailId)

                    // The old notification with this id is removed before the new one is shown, so
                    // a changed row replaces its earlier notification.
                    notificationManger.removeLocalNotification(id)
                    notificationManger.showNotification(context, id,
                            message, stringProvider.getString("app_name"), data, bitmap)
                } while (cursor.moveToNext())
            }
        } catch (pEx: Exception) {
            // A failure partway through the rows is only logged. The finally block still runs, so
            // rows that were not yet posted are marked as shown as well.
            pEx.printStackTrace()
        } finally {
            cursor?.close()
            // Mark every tray notification as already shown
            val values = ContentValues()
            values.put("shouldShow", 0)
            // A null selection updates the whole table, not just the rows read above.
            context.contentResolver.update(TrayNotification.getContentUri(), values, null, null)
        }
    }

    // Pending board invites are summed up into a single notification
    private fun postInviteNotification() {
        var cursor: Cursor? = null
        try {
            // Uses SUM without GROUP BY, so all inviteBoard rows collapse into one result row
            // carrying the total count and the latest Time. The whole SQL statement is passed in
            // the sortOrder argument of query().
            val rawQuery = ("SELECT sum(" + TrayNotification.countColumn + ") as " + TrayNotification.countColumn +
                    ", NotificationCode, shouldShow, BoardKey, BoardName, ObjectKey, FileName, ImageUrl, UserName, InviteCode, Message, max(Time) as Time FROM TrayNotification WHERE NotificationCode='" +
                    BoardNotificationType.inviteBoard.name + "' ORDER BY Time DESC")

            val context = App.context!!
            val resolver = context.contentResolver
            cursor = resolver.query(FileProviderUris.getRaqQueryUri(), null, null, null, rawQuery)
            cursor?.let {
                if (it.moveToFirst()) {
                    val iconsize = App.context!!.resources.getDimension(DimenIds.notification_icon_size).toInt()
                    val notificationManger = LocalNotificationManager.getInstance()
                    do {
                        val shouldShow = it.getInt(it.getColumnIndex("shouldShow"))
                        // Nothing is posted unless the collapsed row reports shouldShow as 1.
                        if (shouldShow == 1) {
                            val notificationCode = it.getString(it.getColumnIndex("NotificationCode"))
                            val imgUrl = it.getString(it.getColumnIndex("ImageUrl"))
                            val boardKey = it.getString(it.getColumnIndex("BoardKey"))
                            val objKey = it.getString(it.getColumnIndex("ObjectKey"))
                            val count = it.getInt(it.getColumnIndex(TrayNotification.countColumn))
                            val message = createMessage(App.context!!, it, notificationCode, count)

                            var url: String
                            val bitmap = if (!TextUtils.isEmpty(imgUrl)) {
                                // An image URL that still contains the literal ${userProfilePic}
                                // placeholder gets no bitmap.
                                if (!imgUrl.contains("\${userProfilePic}")) {
                                    url = imgUrl.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                                    @Suppress("NAME_SHADOWING") val context = App.context!!
                                    Util.getBitmap(context, url, iconsize, iconsize)
                                } else {
                                    null
                                }
                            } else {
                                null
                            }
                            val data = Bundle()
                            data.putString("fileKey", objKey)
                            data.putString("jio_notification_code", notificationCode)
                            // The invite code is attached only when there is exactly one invite,
                            // because a summed notification has no single code to carry.
                            if (count == 1) {
                                val inviteCode = it.getString(it.getColumnIndex("InviteCode"))
                                data.putString("jio_invite_code", inviteCode)
                            }
                            // Uses a fixed id, so each new invite summary replaces the previous
                            // one instead of adding another notification.
                            val notificationId = 7995
                            notificationManger?.removeLocalNotification(notificationId)
                            notificationManger?.showNotification(App.context!!, notificationId, message,
                                    stringProvider.getString("app_name"), data, bitmap)
                        }
                    } while (it.moveToNext())
                }
            }
        } catch (pEx: Exception) {
            pEx.printStackTrace()
        } finally {
            cursor?.close()
        }
    }

    private fun postMergeNotification() {
        var cursor: Cursor? = null
        try {
            // Returns both merge outcomes, newest first. This query is not collapsed, so every
            // shown row is posted in turn.
            val rawQuery = ("SELECT NotificationCode, shouldShow, UserName, Message, Time" +
                    " FROM TrayNotification" +
                    " WHERE (NotificationCode='" + BoardNotificationType.mergeSuccess.name + "'" +
                    " OR NotificationCode='" + BoardNotificationType.mergeFailure.name + "')" +
                    " ORDER BY Time DESC")

            @Suppress("NAME_SHADOWING") val context = App.context!!
            val resolver = context.contentResolver
            cursor = resolver.query(FileProviderUris.getRaqQueryUri(), null, null, null, rawQuery)
            if (cursor != null && cursor.moveToFirst()) {
                val notificationManger = LocalNotificationManager.getInstance()
                @Suppress("NAME_SHADOWING") val context = App.context!!
                // The logo is decoded once and reused for every merge notification in this pass.
                val logo = BitmapFactory.decodeResource(context.resources, DrawableIds2.jio_logo_svg)

                do {
                    val shouldShow = cursor.getInt(cursor.getColumnIndex("shouldShow"))
                    if (shouldShow == 1) {
                        val notificationCode = cursor.getString(cursor.getColumnIndex("NotificationCode"))
                        val message = cursor.getString(cursor.getColumnIndex("Message"))
                        val data = Bundle()
                        data.putString("jio_notification_code", notificationCode)
                        val notificationId: Int
                        // Success and failure each have their own fixed id, so a later row with
                        // the same outcome replaces the earlier one in the tray.
                        if (notificationCode == BoardNotificationType.mergeSuccess.name) {
                            notificationId = 7996
                        } else {
                            notificationId = 7997
                        }
                        notificationManger?.removeLocalNotification(notificationId)
                        notificationManger?.showNotification(App.context!!, notificationId, message,
                                stringProvider.getString("app_name"), data, logo)
                    }
                } while (cursor.moveToNext())
            }
        } catch (pEx: Exception) {
            pEx.printStackTrace()
        } finally {
            cursor?.close()
        }
    }

    /**
     * A single-thread executor runs queued generate() calls one after another, so two passes never
     * read or clear the table at the same time.
     */
    var excecutorService: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Returns right away and ignores the Future. Failures inside the pass are logged by the
     * try/catch blocks in generate() and its helpers.
     */
    fun start() {
        excecutorService.submit {
            generate()
        }
    }
}
