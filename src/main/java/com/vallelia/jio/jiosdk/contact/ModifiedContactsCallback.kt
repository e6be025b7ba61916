/*
 * Besides the native id, account and hashes, each entry carries the row's global_unique_id and
 * server_version. This lets later steps match it with its server copy.
 */
package com.vallelia.jio.jiosdk.contact

import android.database.Cursor
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.BackedUpContact
import unnamed.CursorCallback
import unnamed.TagType

/**
 * Appends one BackedUpContact per cursor row to the shared list, each tagged as modified. Entries already
 * in the list are kept.
 */
internal class ModifiedContactsCallback(private val list: CopyOnWriteArrayList<BackedUpContact>) : CursorCallback{

    override fun onCursorLoaded(cursor: Cursor?) {
        if (cursor != null && cursor.count > 0) {
            if (cursor.moveToFirst()) {
                val native_contact_id = cursor.getColumnIndexOrThrow("native_contact_id");
                val account_name =  cursor.getColumnIndexOrThrow("account_name");
                val account_type =  cursor.getColumnIndexOrThrow("account_type");
                val full_hash = cursor.getColumnIndexOrThrow("full_hash");
                // These two extra columns are required too. A query without them throws before any
                // row is read.
                val global_unique_id = cursor.getColumnIndexOrThrow("global_unique_id");
                val server_version = cursor.getColumnIndexOrThrow("server_version");
                val binary_hash = cursor.getColumnIndexOrThrow("binary_hash");

                do {
                    val nativeContactId = cursor.getString(native_contact_id);
                    val cabEntry = BackedUpContact();
                    // A null or non-numeric native_contact_id throws here, and rows already added
                    // stay in the list.
                    cabEntry.nativeContactId = nativeContactId.toLong();
                    cabEntry.accountName = cursor.getString(account_name);
                    cabEntry.accountType = cursor.getString(account_type);
                    cabEntry.fullHash = cursor.getString(full_hash);
                    // A null binary hash is stored as "0", so the entry never holds a null
                    // binaryHash.
                    cabEntry.binaryHash = cursor.getString(binary_hash)?:"0";
                    cabEntry.serverVersion = cursor.getLong(server_version);

                    cabEntry.globalUniqueId = cursor.getString(global_unique_id);

                    // Every entry gets the same MODIFIED_TAG type, whatever its row contains.
                    cabEntry.tagType = TagType.MODIFIED_TAG.type;
                    list.add(cabEntry);

                } while (cursor.moveToNext());

            }
        }
    }
}
