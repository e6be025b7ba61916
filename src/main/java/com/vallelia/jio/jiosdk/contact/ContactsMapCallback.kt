/*
 * Builds BackedUpContact entries from cursor rows, including the version column, and stores them
 * in the shared ConcurrentHashMap keyed by the native_contact_id string. Existing keys are
 * overwritten, so when two rows share an id the later row wins. A null or empty cursor leaves the
 * map unchanged.
 */
package com.vallelia.jio.jiosdk.contact

import android.database.Cursor
import java.util.concurrent.ConcurrentHashMap
import unnamed.BackedUpContact
import unnamed.CursorCallback

internal class ContactsMapCallback(private val map: ConcurrentHashMap<String, BackedUpContact> ) : CursorCallback {
    override fun onCursorLoaded(cursor: Cursor?) {

        if (cursor != null && cursor.count > 0) {
            if (cursor.moveToFirst()) {
                val native_contact_id = cursor.getColumnIndexOrThrow("native_contact_id");
                val account_name =  cursor.getColumnIndexOrThrow("account_name");
                val account_type =  cursor.getColumnIndexOrThrow("account_type");
                val full_hash = cursor.getColumnIndexOrThrow("full_hash");
                val binary_hash = cursor.getColumnIndexOrThrow("binary_hash");
                // Version is read as an int, unlike server_version elsewhere, which is read as a
                // long.
                val version = cursor.getColumnIndexOrThrow("version");

                do {
                    val nativeContactId = cursor.getString(native_contact_id);
                    val cabEntry = BackedUpContact();
                    cabEntry.nativeContactId = nativeContactId.toLong();
                    cabEntry.accountName = cursor.getString(account_name);
                    cabEntry.accountType = cursor.getString(account_type);
                    cabEntry.fullHash = cursor.getString(full_hash);
                    cabEntry.binaryHash = cursor.getString(binary_hash);
                    cabEntry.version = cursor.getInt(version);
                    // The key is the raw string, not the converted Long. So "007" and "7" become
                    // two keys even though both convert to 7.
                    map.put(nativeContactId, cabEntry);
                } while (cursor.moveToNext());

            }
        }

    }
}
