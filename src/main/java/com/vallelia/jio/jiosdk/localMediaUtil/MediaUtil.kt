/*
 * Queries the Android MediaStore for videos, images, audio and document files and turns the rows
 * into MediaItem objects, which are grouped into Gallery objects by bucket or album, returned as a
 * list, or passed to a JioFile.OnItemsListener. Each query builder picks a projection and content
 * URI for the requested MediaType and ScopeType, adds a shared SQL clause that drops rows under
 * excluded folder patterns, and hands the cursor to one of two extractDataFromCursor overloads.
 * Those overloads read columns by position and skip rows whose file no longer exists on disk. The
 * thumbs map is the state that the thumbnail helpers and the extractors share. loadThumbs fills it
 * and returns the image ids that have no thumbnail, which generateThumbs can then pass to
 * MediaStore. The getMedia calls only use a thumbnail other than the file's own path if loadThumbs
 * has run before them.
 */
package com.vallelia.jio.jiosdk.localMediaUtil

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.database.MergeCursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.webkit.MimeTypeMap
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.JioMimeTypeUtil
import java.io.File
import java.util.Locale
import unnamed.MediaItem
import com.vallelia.jio.jiosdk.localMediaUtil.MediaType
import unnamed.ScopeType

object MediaUtil {
    /**
     * Maps an image's DATA path to the path of its thumbnail. loadThumbs fills it, and both
     * extractDataFromCursor overloads read it, using the image's own path when no entry exists.
     */
    val thumbs: MutableMap<String, String> = HashMap()

    /**
     * Joins every pattern from excludedFolders into one SQL condition on the _data column, such as
     * "_data not like '%/system/%' and _data not like '%/.%/%' and ...". Callers either use it
     * alone as the selection or append it to a selection that already ends in " and ", so it must
     * not begin with a connector.
     */
    @JvmStatic
    private fun excludedFoldersClause(): String {
        val excluded = excludedFolders()
        var `val` = ""
        if (!excluded.isNullOrEmpty()) {
            for (i in excluded.indices) {
                // Only the first term lacks a leading " and ", so n patterns give n-1 connectors.
                `val` += (if (i == 0) "" else " and ") + "_data not like '" + excluded[i] + "'"
            }
        }
        return `val`
    }

    /**
     * Groups the media of one type and storage scope into galleries keyed by bucket display name,
     * or by album for audio. Rows arrive newest id first, so the first row seen for a bucket
     * creates its gallery and also supplies the thumbnail path for images and video. The returned
     * list follows HashMap order, not query order. A type other than Video, Images or Audio leaves
     * uri null, so no query runs and the list is empty.
     */
    @JvmStatic
    fun getGalleries(
        context: Context,
        location: ScopeType,
        type: MediaType,
        ignoreIds: ArrayList<Any?>
    ): ArrayList<Gallery> {
        // Keyed by bucket name; HashMap accepts a null key, so all rows with a null bucket share
        // one gallery.
        val galleries = HashMap<String, Gallery>()
        var uri: Uri? = null
        var projection: Array<String>? = null
        var order: String? = null
        if (type == MediaType.Video) {
            projection = arrayOf(
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DATE_MODIFIED
            )
            uri =
                if (location == ScopeType.INTERNAL) MediaStore.Video.Media.INTERNAL_CONTENT_URI else MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            order = MediaStore.Video.Media._ID + " DESC"
        } else if (type == MediaType.Images) {
            projection = arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_MODIFIED
            )
            uri =
                if (location == ScopeType.INTERNAL) MediaStore.Images.Media.INTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            order = MediaStore.Images.Media._ID + " DESC"
        } else if (type == MediaType.Audio) {
            // For audio the grouping column is ALBUM and the time column is DATE_ADDED, but they
            // still sit at positions 1 and 3, which the loop below reads by index.
            projection = arrayOf(
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DATE_ADDED
            )
            uri =
                if (location == ScopeType.INTERNAL) MediaStore.Audio.Media.INTERNAL_CONTENT_URI else MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            order = MediaStore.Audio.Media._ID + " DESC"
        }
        var cursor: Cursor? = null
        if (uri != null) {
            cursor = context.contentResolver.query(uri, projection, null, null, order)
        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Columns are read by position, so every projection above must keep the order id,
                // bucket, path, time.
                val id = cursor.getLong(0)
                val bucket = cursor.getString(1)
                val data = cursor.getString(2)
                val time =
                    cursor.getLong(3)
                // ignoreIds holds Any?, and id is boxed as a Long here, so only Long entries with
                // an equal value match; an Int 5 does not match id 5L.
                if (ignoreIds.contains(id)) {
                    continue
                }
                val media = MediaItem(id, type, location)
                media.time = time
                if (galleries.containsKey(bucket)) {
                    galleries[bucket]?.addMedia(media)
                } else {
                    val gallery = Gallery(bucket, type, location)
                    galleries[bucket] = gallery
                    gallery.addMedia(media)
                    // Audio galleries get no thumbnail path.
                    if (type == MediaType.Images || type == MediaType.Video) {
                        gallery.setThumbnail(data)
                    }
                }
            }
            cursor.close()
        }
        return ArrayList(galleries.values)
    }

    /**
     * Calls MediaStore.Images.Thumbnails.getThumbnail for each image id with the given kind and
     * discards the returned bitmap. It is usually fed the set that loadThumbs returns. The try
     * wraps the whole loop, so the first exception ends it and the remaining ids are not
     * processed.
     */
    @JvmStatic
    fun generateThumbs(ctx: Context, ids: Set<Long>, kind: Int) {
        try {
            for (id in ids) {
                MediaStore.Images.Thumbnails.getThumbnail(ctx.contentResolver, id, kind, null)
            }
        } catch (e: Exception) {
            // thumbnail generation is best effort
        }
    }

    /**
     * Reads the thumbnail table at thumbUri into a map from image id to thumbnail path, then walks
     * every image at origUri. An image with a thumbnail gets its DATA path mapped to that
     * thumbnail in thumbs, and an image without one is added to the returned set. For example, if
     * thumbnails exist for ids 7 and 9 and images 7, 8 and 9 are present, thumbs gains entries for
     * 7 and 9 and the result is {8}. A null origUri skips the second query and returns an empty
     * set.
     */
    @JvmStatic
    fun loadThumbs(ctx: Context, thumbUri: Uri?, origUri: Uri?): Set<Long> {
        val projection = arrayOf(MediaStore.Images.Thumbnails.DATA, MediaStore.Images.Thumbnails.IMAGE_ID)
        // Kind 1 with the DATA, IMAGE_ID projection; the loop reads positions 0 and 1 to match.
        val cursorState = MediaStore.Images.Thumbnails.queryMiniThumbnails(ctx.contentResolver, thumbUri, 1, projection)
        val thumbIds = HashMap<Long, String>()
        if (cursorState != null) {
            while (cursorState.moveToNext()) {
                val imgID = cursorState.getLong(1)
                val imgThumb = cursorState.getString(0)
                // A later row for the same image id replaces the earlier path.
                thumbIds[imgID] = imgThumb
            }
            cursorState.close()
        }
        val regenerateThumb = HashSet<Long>()
        val originalProjection = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA)
        val originalCursorState =
            if (origUri != null) ctx.contentResolver.query(origUri, originalProjection, null, null, null) else null
        if (originalCursorState != null) {
            while (originalCursorState.moveToNext()) {
                val imgID = originalCursorState.getLong(0)
                val imgUri = originalCursorState.getString(1)
                val imgThumb = thumbIds[imgID]
                // TextUtils.isEmpty treats both a missing entry and an empty thumbnail path as
                // absent, which is what makes the !! below hold.
                if (TextUtils.isEmpty(imgThumb)) {
                    regenerateThumb.add(imgID)
                } else {
                    thumbs[imgUri] = imgThumb!!
                }
            }
            originalCursorState.close()
        }
        return regenerateThumb
    }


    @JvmStatic
    fun getMediaType(path: String): MediaType? {
        var path = path
        if (!TextUtils.isEmpty(path)) {
            val i = path.lastIndexOf('.')
            if (i <= -1) {
                return null
            }
            // Only the part from the last dot is kept, placed after a fixed name. For example,
            // "/storage/My Photos/clip.mp4" becomes "file.mp4", so characters in the folder or
            // file name cannot affect getFileExtensionFromUrl. That call then yields "mp4", which
            // the MIME map turns into a video type.
            path = "file" + path.substring(i)
        }
        val extension = MimeTypeMap.getFileExtensionFromUrl(path)
        var mimeType: String? = null
        if (extension != null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        }
        if (mimeType != null) {
            if (mimeType.startsWith("image/")) {
                return MediaType.Images
            }
            // application/ogg is matched by prefix next to audio/, so Ogg files count as audio.
            if (mimeType.startsWith("audio/") || mimeType.startsWith("application/ogg")) {
                return MediaType.Audio
            }
            if (mimeType.startsWith("video/")) {
                return MediaType.Video
            }
            return MediaType.File
        }
        return null
    }

    /**
     * Returns the media of one type and scope, newest modification first, built by the list
     * overload of extractDataFromCursor. For Video, Images and Audio, a non-null bucket limits
     * rows to that bucket display name, or to that album for audio. File limits rows to the
     * document MIME types from JioMimeTypeUtil. Any other type, or a null context, gives an empty
     * list. On API 29 and below, limit is appended as-is after the sort order, so it acts as a SQL
     * fragment such as " LIMIT 20 ".
     */
    @JvmStatic
    fun getMedia(
        context: Context?,
        bucket: String?,
        location: ScopeType?,
        type: MediaType?,
        withThumbnail: Boolean,
        limit: String?
    ): ArrayList<MediaItem> {
        val medias = ArrayList<MediaItem>()
        var uri: Uri? = null
        var projection: Array<String>? = null
        var selection: String? = null
        var selectionArgs: Array<String>? = null
        val sortingKey: String?
        if (type === MediaType.Video) {
            projection = arrayOf(
                MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_MODIFIED,
                MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION
            )
            uri =
                if (location == ScopeType.INTERNAL) MediaStore.Video.Media.INTERNAL_CONTENT_URI else MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            sortingKey = MediaStore.Video.Media.DATE_MODIFIED
            // The bucket selections end in " and " so the excluded-folder clause can be appended
            // directly; the ? placeholder is bound to bucket through selectionArgs.
            if (bucket == null) {
                selection = null
            } else {
                selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ? and "
                selectionArgs = arrayOf(bucket)
            }
        } else if (type === MediaType.Images) {
            projection = arrayOf(
                MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE
            )
            uri =
                if (location == ScopeType.INTERNAL) MediaStore.Images.Media.INTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            sortingKey = MediaStore.Images.Media.DATE_MODIFIED
            if (bucket == null) {
                selection = null
            } else {
                selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ? and "
                selectionArgs = arrayOf(bucket)
            }
        } else if (type === MediaType.Audio) {
            projection = arrayOf(
                MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DATE_MODIFIED,
                MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.SIZE
            )
            uri =
                if (location == ScopeType.INTERNAL) MediaStore.Audio.Media.INTERNAL_CONTENT_URI else MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            sortingKey = MediaStore.Audio.Media.DATE_MODIFIED
            if (bucket == null) {
                selection = null
            } else {
                selection = MediaStore.Audio.Media.ALBUM + " = ? and "
                selectionArgs = arrayOf(bucket)
            }
        } else if (type === MediaType.File) {
            projection = arrayOf(
                MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.MIME_TYPE
            )
            uri =
                MediaStore.Files.getContentUri(if (location == ScopeType.INTERNAL) "internal" else "external")
            sortingKey = MediaStore.Files.FileColumns.DATE_MODIFIED
            // The document MIME types are joined into a quoted SQL list with no selection
            // arguments. For example, two types a/b and c/d give "mime_type in ('a/b','c/d') and
            // ".
            selection = MediaStore.Files.FileColumns.MIME_TYPE +
                    " in ('" +
                    TextUtils.join("','", JioMimeTypeUtil.getAllDocumentMimeTypes()) +
                    "') and "
        } else {
            selection = null
            selectionArgs = null
            sortingKey = null
            projection = null
            uri = null
        }
        var cursor: Cursor? = null
        // API 29 and below take the SQL sort string, while newer releases use the Bundle form of
        // query below. excludedFolders switches its list at the same boundary, so the Android
        // folder pattern only applies on this branch.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            try {
                if (uri != null && context != null) {
                    val contentResolver = context.contentResolver
                    if (contentResolver != null) {
                        cursor = if (selection == null) contentResolver.query(
                            uri, projection, excludedFoldersClause(),
                            selectionArgs, "$sortingKey DESC $limit"
                        ) else contentResolver.query(
                            uri,
                            projection,
                            selection + excludedFoldersClause(),
                            selectionArgs,
                            "$sortingKey DESC $limit"
                        )
                    }
                }
                // Runs even when no query was made, and a null cursor just leaves medias empty. An
                // exception in the query or in extraction is printed, and the items gathered up to
                // that point are returned.
                extractDataFromCursor(location, type, withThumbnail, cursor, medias)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            val queryArgs = Bundle()
            // On API 30 and up the query goes through a Bundle, so a non-empty limit such as
            // " LIMIT 20 " gives its row count as the query's limit; an empty one leaves no limit.
            if (limit != null && limit.isNotBlank()) {
                queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, limit.trim().substringAfterLast(' ').toInt())
            }
            // sortingKey is not used on this branch; the sort is fixed to the DATE_MODIFIED
            // column, newest first.
            queryArgs.putStringArray(
                ContentResolver.QUERY_ARG_SORT_COLUMNS,
                arrayOf(MediaStore.MediaColumns.DATE_MODIFIED)
            )
            queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING)
            queryArgs.putString(
                ContentResolver.QUERY_ARG_SQL_SELECTION,
                if (selection == null) excludedFoldersClause() else selection + excludedFoldersClause()
            )
            // Selection args are only present when a bucket was given, which happens only in the
            // bucket-filtered Video, Images and Audio cases.
            if (selectionArgs != null && selectionArgs.isNotEmpty()) queryArgs.putStringArray(
                ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS,
                selectionArgs
            )
            if (uri != null && context != null) {
                val contentResolver = context.contentResolver
                if (contentResolver != null) cursor =
                    contentResolver.query(uri, projection, queryArgs, null)
            }
            // This branch has no try, so an exception from the query or from extraction reaches
            // the caller.
            extractDataFromCursor(location, type, withThumbnail, cursor, medias)
        }
        return medias
    }

    /**
     * Path patterns of folders whose contents are left out of media queries.
     */
    @JvmStatic
    private fun excludedFolders(): Array<String> {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            arrayOf(
                "%/Android/%", "%/system/%", "%/.%/%",
                "%/BrateRia/%"
            )
        } else {
            arrayOf<String>(
                "%/system/%", "%/.%/%",
                "%/BrateRia/%"
            )
        }
    }

    /**
     * Reads each row by position, in the order shared by every getMedia projection: id, DATA path,
     * DATE_MODIFIED, DISPLAY_NAME, SIZE, then a type-specific column 5. A row is kept only if its
     * DATA path exists on the file system, so entries whose files are gone are dropped without
     * error. Items are appended to medias in cursor order.
     */
    @JvmStatic
    private fun extractDataFromCursor(
        location: ScopeType?,
        type: MediaType?,
        withThumbnail: Boolean,
        cursor: Cursor?,
        medias: ArrayList<MediaItem>
    ) {
        if (cursor != null) {
            // Closed here on every path, so callers need not close it themselves.
            try {
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    val data = cursor.getString(1)
                    val time = cursor.getLong(2)
                    val name = cursor.getString(3)
                    val size = cursor.getLong(4)
                    val mimeType: String?
                    if (withThumbnail && (type == MediaType.Images || type == MediaType.Video)) {
                        // mimeType receives the thumbnail path from thumbs, or the file's own path
                        // when none is stored. For example, /dcim/a.jpg becomes its recorded
                        // thumbnail path if loadThumbs found one, and stays /dcim/a.jpg otherwise.
                        // Without withThumbnail, or for other types, it is null.
                        mimeType = if (thumbs[data] == null) data else thumbs[data]
                    } else {
                        mimeType = null
                    }
                    //Verifying Path exists or not
                    if (File(data).exists()) {
                        val mediaItem = MediaItem(id, type, location)
                        mediaItem.path = data
                        mediaItem.mimeType = mimeType
                        mediaItem.time = time
                        mediaItem.name = name
                        mediaItem.modified = size
                        if (type == MediaType.Video) {
                            // Column 5 is read only for Video; the other types leave their sixth
                            // column unread.
                            mediaItem.fileSize = cursor.getLong(5)
                        }
                        medias.add(mediaItem)
                    }
                }
            } finally {
                cursor.close()
            }
        }
    }

    /**
     * Reports results to a listener instead of returning them, and always queries both the
     * internal and the external MediaStore tables, merging the results. Each cursor is sorted and
     * limited on its own, so the merged rows are grouped by table, each group newest first, and
     * limit applies to each table separately. Every item is tagged ScopeType.EXTERNAL, whichever
     * table it came from.
     */
    @JvmStatic
    fun getMedia(
        context: Context,
        bucket: String?,
        type: MediaType?,
        withThumbnail: Boolean,
        limit: String,
        callback: JioFile.OnItemsListener
    ) {
        val medias: ArrayList<MediaItem> = ArrayList()
        var uri: Uri? = null
        var extUri: Uri? = null
        var projection: Array<String>? = null
        var sortingKey: String? = null
        var selection: String? = null
        var selectionArgs: Array<String>? = null
        // These hold one projection per table family for ALL. Each puts MIME_TYPE at position 5 so
        // the extractor can classify rows, and the video projection adds DURATION at position 6.
        var projectionForAll1: Array<String>? = null
        var projectionForAll2: Array<String>? = null
        var projectionForAll3: Array<String>? = null
        var projectionForAll4: Array<String>? = null

        if (type === MediaType.Video) {
            projection = arrayOf(
                MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_MODIFIED,
                MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION
            )
            uri = MediaStore.Video.Media.INTERNAL_CONTENT_URI
            extUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            sortingKey = MediaStore.Video.Media.DATE_MODIFIED
            if (bucket == null) {
                selection = null
            } else {
                selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ? and "
                selectionArgs = arrayOf(bucket)
            }
        } else if (type === MediaType.Images) {
            projection = arrayOf(
                MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE
            )
            uri = MediaStore.Images.Media.INTERNAL_CONTENT_URI
            extUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            sortingKey = MediaStore.Images.Media.DATE_MODIFIED
            if (bucket == null) {
                selection = null
            } else {
                selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ? and "
                selectionArgs = arrayOf(bucket)
            }
        } else if (type === MediaType.Audio) {
            projection = arrayOf(
                MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DATE_MODIFIED,
                MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.SIZE
            )
            uri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI
            extUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            sortingKey = MediaStore.Audio.Media.DATE_MODIFIED
            if (bucket == null) {
                selection = null
            } else {
                selection = MediaStore.Audio.Media.ALBUM + " = ? and "
                selectionArgs = arrayOf(bucket)
            }
        } else if (type === MediaType.File) {
            projection = arrayOf(
                MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.MIME_TYPE
            )
            uri = MediaStore.Files.getContentUri("internal")
            extUri = MediaStore.Files.getContentUri("external")
            sortingKey = MediaStore.Files.FileColumns.DATE_MODIFIED
            selection = MediaStore.Files.FileColumns.MIME_TYPE + " in ('" + TextUtils.join(
                "','",
                JioMimeTypeUtil.getAllDocumentMimeTypes()
            ) +
                    "') and "
        } else if (type === MediaType.ALL) {

            projectionForAll1 = arrayOf(
                MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE, MediaStore.MediaColumns.MIME_TYPE

            )

            projectionForAll2 = arrayOf(
                MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DATE_MODIFIED,
                MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.SIZE, MediaStore.MediaColumns.MIME_TYPE
            )

            projectionForAll3 = arrayOf(
                MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_MODIFIED,
                MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.Video.Media.DURATION
            )

            projectionForAll4 = arrayOf(
                MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.MIME_TYPE
            )

            // For ALL, only the two Files queries use this MIME selection and the excluded-folder
            // clause. The image, video and audio queries pass no selection, so folders do not
            // filter them, and selectionArgs stays null.
            selection = MediaStore.Files.FileColumns.MIME_TYPE + " in ('" + TextUtils.join(
                "','",
                JioMimeTypeUtil.getAllDocumentMimeTypes()
            ) +
                    "') and "
        }

        val cursor: MergeCursor
        cursor = if (type === MediaType.ALL) {
            // The array order sets the row order: internal then external images, then video, then
            // audio, then files.
            MergeCursor(arrayOf(context.contentResolver.query(MediaStore.Images.Media.INTERNAL_CONTENT_URI, projectionForAll1, null, selectionArgs, MediaStore.MediaColumns.DATE_MODIFIED + " DESC " + limit),
                context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionForAll1, null, selectionArgs, MediaStore.MediaColumns.DATE_MODIFIED + " DESC " + limit),
                context.contentResolver.query(MediaStore.Video.Media.INTERNAL_CONTENT_URI, projectionForAll3, null, selectionArgs, MediaStore.MediaColumns.DATE_MODIFIED + " DESC " + limit),
                context.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projectionForAll3, null, selectionArgs, MediaStore.MediaColumns.DATE_MODIFIED + " DESC " + limit),
                context.contentResolver.query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, projectionForAll2, null, selectionArgs, MediaStore.MediaColumns.DATE_MODIFIED + " DESC " + limit),
                context.contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projectionForAll2, null, selectionArgs, MediaStore.MediaColumns.DATE_MODIFIED + " DESC " + limit),
                context.contentResolver.query(MediaStore.Files.getContentUri("internal"), projectionForAll4, if ((selection == null)) excludedFoldersClause() else (selection + excludedFoldersClause()), selectionArgs, MediaStore.MediaColumns.DATE_MODIFIED + " DESC " + limit),
                context.contentResolver.query(MediaStore.Files.getContentUri("external"), projectionForAll4, if ((selection == null)) excludedFoldersClause() else (selection + excludedFoldersClause()), selectionArgs, MediaStore.MediaColumns.DATE_MODIFIED + " DESC " + limit)))
        } else {
            // A type outside the handled cases leaves both URIs null, so the MergeCursor wraps two
            // null entries and yields no rows, and the listener receives one empty list.
            MergeCursor(arrayOf(if (uri != null) context.contentResolver.query(
                uri, projection, if ((selection == null)) excludedFoldersClause() else (selection + excludedFoldersClause()),
                selectionArgs, sortingKey + " DESC " + limit
            ) else null,
                if (extUri != null) context.contentResolver.query(
                    extUri, projection,
                    if ((selection == null)) excludedFoldersClause() else (selection + excludedFoldersClause()), selectionArgs, sortingKey + " DESC " + limit
                ) else null))
        }

        // The extractor closes this MergeCursor, which closes every cursor it wraps.
        extractDataFromCursor(ScopeType.EXTERNAL, type, withThumbnail, cursor, callback)
    }

    /**
     * Builds MediaItem objects from the merged cursor in the same way as the list overload. If at
     * least 100 items pass the file check, the listener is called twice: once with the first 100
     * as soon as the hundredth is added, and once at the end with every item, including those
     * first 100. With fewer items, or a null cursor, only the final call is made, possibly with an
     * empty list.
     */
    @JvmStatic
    private fun extractDataFromCursor(
        location: ScopeType?,
        type: MediaType?,
        withThumbnail: Boolean,
        cursor: Cursor?,
        callback: JioFile.OnItemsListener
    ) {
        val items = ArrayList<MediaItem>()
        if (cursor != null) {
            val recent = ArrayList<MediaItem>()
            // Closed here on every path, before the final callback.
            try {
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    val data = cursor.getString(1)
                    val time = cursor.getLong(2)
                    val name = cursor.getString(3)
                    val size = cursor.getLong(4)
                    // For ALL, the item type starts as ALL and is only narrowed inside the
                    // thumbnail block, so when withThumbnail is false every ALL item keeps the
                    // type ALL.
                    var dataType: MediaType? = type
                    var mimeType: String? = type?.name
                    if (type === MediaType.ALL) {
                        // All four ALL projections hold MIME_TYPE at position 5. For other types
                        // mimeType stays the enum name, and only the ALL checks read it.
                        mimeType = cursor.getString(5)
                    }
                    var thumbnail: String? = null
                    // resolve the thumbnail and, for ALL, the item's type from its mime type
                    if (withThumbnail && (type === MediaType.Images || type === MediaType.Video || type === MediaType.ALL)) {
                        if (type !== MediaType.ALL) {
                            thumbnail = if (thumbs[data] == null) data else thumbs[data]
                        } else {
                            if (mimeType != null) {
                                val mimeLowerCase = mimeType.lowercase(Locale.getDefault())
                                // Matching is by substring on the lowercased type, with image
                                // tested first. "image/png" gives Images with a thumbnail and
                                // "video/mp4" gives Video with a thumbnail. "audio/mpeg" gives
                                // Audio, and "application/pdf" or a null MIME type gives File.
                                if (mimeLowerCase.contains("image") || mimeLowerCase.contains("video")) {
                                    dataType = if (mimeLowerCase.contains("image")) {
                                        MediaType.Images
                                    } else {
                                        MediaType.Video
                                    }
                                    thumbnail = if (thumbs[data] == null) data else thumbs[data]
                                } else if (mimeLowerCase.contains("audio")) {
                                    dataType = MediaType.Audio
                                } else {
                                    dataType = MediaType.File
                                }
                            } else {
                                dataType = MediaType.File
                            }
                        }
                    }
                    //Verifying Path exists or not
                    if (File(data).exists()) {
                        val mediaItem: MediaItem = MediaItem(id, dataType, location)
                        mediaItem.path = data
                        // The thumbnail path, or null, goes into the mimeType field, as in the
                        // list overload.
                        mediaItem.mimeType = thumbnail
                        mediaItem.time = time
                        mediaItem.name = name
                        mediaItem.modified = size
                        // For ALL, only rows whose MIME type contains "video" read column 6, which
                        // exists only in the video projection.
                        if (type === MediaType.Video) {
                            mediaItem.fileSize = cursor.getLong(5)
                        } else if (type === MediaType.ALL && mimeType != null) {
                            val mimeLowerCase = mimeType.lowercase(Locale.getDefault())
                            if (mimeLowerCase.contains("video")) {
                                mediaItem.fileSize = cursor.getLong(6)
                            }
                        }
                        items.add(mediaItem)
                        // hand out the first 100 items early
                        if (recent.isEmpty() && items.size == 100) {
                            // recent also acts as a once-only flag: after the copy it is
                            // non-empty, so later rows never trigger a second early call while
                            // items keeps growing. Because it is a separate list, later additions
                            // to items do not change what the listener already received.
                            recent.addAll(items)
                            callback.onItems(recent)
                        }
                    }
                }
            } finally {
                cursor.close()
            }
        }
        // Reached whenever no exception is thrown, even with a null cursor. An exception from the
        // cursor propagates after the close and skips this call.
        callback.onItems(items)
    }
}
