/*
 * Builds StorIO's delete statement for an object-member link: the ObjectMemberMapping row whose
 * objectKey and memberKey match the map's object key and user id is removed, leaving the member's
 * links to other objects in place.
 */
package com.vallelia.jio.jioboardsdk.database.operations;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.vallelia.jio.jioboardsdk.system.JioObjectMemberMap;

import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class JioObjectMemberMappingDeleteResolver extends DefaultDeleteResolver<JioObjectMemberMap> {

    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull JioObjectMemberMap jioObjectMemberMap) {
        DeleteQuery.CompleteBuilder builder = DeleteQuery.builder().table("ObjectMemberMapping");
        builder.where("objectKey=? and memberKey=? ");
        builder.whereArgs(new String[]{jioObjectMemberMap.getObjectKey(), jioObjectMemberMap.getUserId()});
        return builder.build();
    }
}
