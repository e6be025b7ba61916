/*
 * Builds the StorIO delete query for a local message, which removes the LocalMessages row whose
 * _id equals the message's id.
 */
package com.vallelia.jio.msgsdk.database.operations;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.vallelia.jio.msgsdk.system.JioLocalMessage;

import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class JioMessageDeleteResolver extends DefaultDeleteResolver<JioLocalMessage> {


    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull JioLocalMessage object) {
        // The id is bound as a where argument rather than written into the clause, and if no row
        // matches, nothing is deleted.
        return DeleteQuery.builder()
                .table("LocalMessages")
                .where("_id=?")
                .whereArgs(new String[]{object.getMessageId()})
                .build();
    }
}
