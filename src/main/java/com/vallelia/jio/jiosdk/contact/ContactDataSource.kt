/*
 * Implements ContactRepository by handing resets, deletes and contact queries to a DbController
 * and by reading settings rows from two content provider URIs into SettingModel lists. Every
 * dependency is nullable and used through safe calls, so a missing one turns a call into a no-op
 * or a null or empty result. The two read methods share one cursor pattern: walk the rows from
 * first to last, copy columns into a new SettingModel, and close the cursor in a finally block.
 * They differ in error handling: getSettings lets exceptions reach the caller, while
 * getSettingsToSync swallows them.
 */
package com.vallelia.jio.jiosdk.contact

import android.content.Context
import com.vallelia.jio.jiosdk.contact.BackupConstants.BackupDbOperation
import com.vallelia.jio.jiosdk.http.HttpRequestHandler
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.DbController
import unnamed.FileProviderUris

class ContactDataSource : ContactRepository {

    private val context : Context?
    private val dbController : DbController?
    private val httpManager : HttpRequestHandler?

    constructor(context: Context?, dbController: DbController?, httpManager: HttpRequestHandler?){
        this.context = context
        this.dbController = dbController
        this.httpManager = httpManager
    }

    override fun reset() {
        dbController?.insertDefaultProfiles()
    }

    override fun fetchContacts(
        operation: BackupDbOperation?,
        list: CopyOnWriteArrayList<*>?
    ) {
        dbController?.executeContactQuery(operation, list)
    }

    override fun getSettings(
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): CopyOnWriteArrayList<SettingModel>? {
        var accountSettings: CopyOnWriteArrayList<SettingModel>? = null
        // Yields null when context, its resolver or the provider result is null; no sort order is
        // passed, so rows come back in the provider's order.
        val cursor = context?.contentResolver?.query(
            FileProviderUris.AccountSettings.getContentUri(), projection, selection, selectionArgs,
            null
        )
        // Assigned before the cursor check, so the method returns an empty list, never null, when
        // there is no cursor or no rows.
        accountSettings = CopyOnWriteArrayList()

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        val settingID = cursor.getInt(cursor.getColumnIndex("acc_setting_id"))
                        val settingValue = cursor.getString(cursor.getColumnIndex("setting_value"))
                        val accountSettingsModel = SettingModel()
                        accountSettingsModel.settingID = settingID
                        accountSettingsModel.currentValue = settingValue
                        accountSettings.add(accountSettingsModel)
                    } while (cursor.moveToNext())
                }
            } catch (illegalArgumentException: IllegalArgumentException) {
                // Rethrown unchanged; the finally block still closes the cursor before the
                // exception leaves the method.
                throw illegalArgumentException
            } finally {
                cursor.close()
            }
        }

        return accountSettings
    }

    override fun close() {
        dbController?.deleteSettings()
    }

    override fun deleteValuesFromTable(
        tableName: String?,
        whereClause: String?,
        whereArgs: Array<out String>?
    ): Long? {
        // Returns null, not zero, when no DbController was supplied.
        return dbController?.deleteData(tableName, whereClause, whereArgs)
    }

    override fun getSettingsToSync(
        projection: Array<out String>?,
        selection: String?,
         selectionArgs: Array<out String>?
    ): CopyOnWriteArrayList<SettingModel>? {
        var settingModels : CopyOnWriteArrayList<SettingModel> = CopyOnWriteArrayList()
        // Catches any failure, including the query itself and the rethrown
        // IllegalArgumentException, prints it and returns the rows read so far, for example two
        // models if reading the third row fails.
        try {
            val cursor = context?.contentResolver?.query(
                FileProviderUris.ToolsAndSettings.getContentUri(), projection, selection,
                    selectionArgs, null
            )
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            val settingID = cursor.getInt(cursor.getColumnIndex("setting_id"))
                            val settingName = cursor.getString(cursor.getColumnIndex("setting_name"))
                            val settingValue = cursor.getString(cursor.getColumnIndex("current_value"))
                            // Unlike getSettings, this also fills settingName and userId from the
                            // tools-and-settings rows.
                            val userIdForSettings = cursor.getString(cursor.getColumnIndex("jio_user_id"))

                            val settingModel = SettingModel()
                            settingModel.settingID = settingID
                            settingModel.settingName = settingName
                            settingModel.currentValue = settingValue
                            settingModel.userId = userIdForSettings
                            settingModels.add(settingModel)
                        } while (cursor.moveToNext())
                    }
                } catch (illegalArgumentException: IllegalArgumentException) {
                    throw illegalArgumentException
                } finally {
                    cursor.close()
                }
            }
        } catch (e : Exception){
            e.printStackTrace()
        }

        return settingModels
    }


}
