/*
 * Turns each row of a cursor into a BackedUpContact holding the native id, account name and type,
 * and full and binary hashes. Each one is added to the shared CopyOnWriteArrayList. Entries
 * already in the list stay, and a null or empty cursor adds nothing.
 */
package com.vallelia.jio.jiosdk.contact

import android.database.Cursor
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.BackedUpContact
import unnamed.CursorCallback

internal class ContactsListCallback(private val list: CopyOnWriteArrayList<BackedUpContact>) : CursorCallback {
    override fun onCursorLoaded(cursor: Cursor?) {

        if (cursor != null && cursor.count > 0) {
            if (cursor.moveToFirst()) {
                // Column indices are looked up once, before the loop. getColumnIndexOrThrow throws
                // IllegalArgumentException if the query lacks any of these columns.
                val native_contact_id = cursor.getColumnIndexOrThrow("native_contact_id");
                val account_name =  cursor.getColumnIndexOrThrow("account_name");
                val account_type =  cursor.getColumnIndexOrThrow("account_type");
                val full_hash = cursor.getColumnIndexOrThrow("full_hash");
                val binary_hash = cursor.getColumnIndexOrThrow("binary_hash");

                do {
                    val nativeContactId = cursor.getString(native_contact_id);
                    val cabEntry = BackedUpContact();
                    // The id is read as a string and converted. A null value or non-numeric text
                    // throws, and the rows not yet read are not added.
                    cabEntry.nativeContactId = nativeContactId.toLong();
                    cabEntry.accountName = cursor.getString(account_name);
                    cabEntry.accountType = cursor.getString(account_type);
                    cabEntry.fullHash = cursor.getString(full_hash);
                    cabEntry.binaryHash = cursor.getString(binary_hash);
                    list.add(cabEntry);
                } while (cursor.moveToNext());

            }
        }

    }
}
