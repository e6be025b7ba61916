package com.vallelia.jio.jiosdk.util;

/**
 * Class contains different type of Enums
 */

@SuppressWarnings("ALL")
public class FileFilterTypeList {
    /**
     * enum sort list defines different type of sorting options
     */
    public enum QUERY_SORT_LIST {
        /**
         * sort by file name
         */
        SORT_BY_NAME("nameSort"),
        /**
         * sort by date modified
         */
        SORT_BY_DATE_MODIFIED("dateModifiedSort"),
        /**
         * sort by size
         */
        SORT_BY_SIZE("sizeSort"),
        /**
         * sort by date created
         */
        SORT_BY_DATE_CREATED("dateCreatedSort"),
        /**
         * sort used for search, with folders at top
         */
        SORT_FOR_SEARCH("folderAtTop");

        /**
         * This is the string toString() returns, not the constant name. For example,
         * SORT_BY_NAME.toString() gives "nameSort" while name() gives "SORT_BY_NAME".
         */
        private final String enumValue;

        QUERY_SORT_LIST(String s) {
            enumValue = s;
        }

        /**
         * The match is case-sensitive and uses the string value, not the constant name. For
         * example, equalsName("nameSort") is true and equalsName("SORT_BY_NAME") is false. A null
         * argument returns false instead of throwing.
         */
        public boolean equalsName(String otherName) {
            return otherName != null && enumValue.equals(otherName);
        }

        @Override
        public String toString() {
            // valueOf() looks constants up by name(), so valueOf(x.toString()) throws
            // IllegalArgumentException. Map a stored string back with equalsName instead.
            return this.enumValue;
        }
    }

    /**
     * The enum mime type list defines the mime type and filter list
     */


    public enum QUERY_FILTER_LIST {
        /**
         * Indicates no filter specified
         */
        MIME_TYPE_NONE("none"),

        /**
         * Indicates all extensions should get included in the call
         */
        MIME_TYPE_ALL("all"),
        /**
         * Indicates document extensions should get included in the call
         */
        MIME_TYPE_DOCUMENTS("documents"),
        /**
         * Indicates mime type application
         */
        MIME_TYPE_APPLICATION("application"),
        /**
         * Indicates mime type audio
         */
        MIME_TYPE_AUDIO("audio"),
        /**
         * Indicates mime type image
         */
        MIME_TYPE_IMAGE("image"),
        /**
         * Indicates mime type  message
         */
        MIME_TYPE_MESSAGE("message"),
        /**
         * Indicates mime type  model
         */

        MIME_TYPE_MODEL("model"),
        /**
         * Indicates mime type  multipart
         */
        MIME_TYPE_MULTIPART("multipart"),
        /**
         * Indicates mime type  text
         */

        MIME_TYPE_TEXT("text"),
        /**
         * Indicates mime type  video
         */

        MIME_TYPE_VIDEO("video"),
        /**
         * Indicates mime type  image and video
         */

        MIME_TYPE_IMAGE_AND_VIDEO("image_video"),
        /**
         * Audio filter applied to all folders.
         */
        MIME_TYPE_FILTER_AUDIO_FROM_ALL("only_audio_from_all"),
        /**
         * Indicates default folder
         */
        FILTER_BY_FOLDER("filterByFolder"),
        /**
         * Indicates offline
         */
        FILTER_BY_OFFLINE("filterByOffline"),
        /**
         * Indicates folder parent key
         */
        FILTER_BY_FOLDER_PARENT_KEY("filterByFolderParentKey"),
        /**
         * Indicates a folder by non board in folder parent key
         */
        FILTER_BY_NON_BOARD_FOLDER_PARENT_KEY("filterByFolderNonBoardFolders"),
        /**
         * Indicates board media files
         */
        FILTER_BY_BOARD_MEDIA_FILES("filterByBoardMediaFiles"),
        /**
         * Indicates board folders
         */
        FILTER_BY_BOARD_FOLDERS("filterByBoardFolders");

        /**
         * As in QUERY_SORT_LIST, toString() and equalsName use this string. For example,
         * MIME_TYPE_IMAGE_AND_VIDEO maps to "image_video".
         */
        @SuppressWarnings("TypeMayBeWeakened")
        private final String enumValue;

        QUERY_FILTER_LIST(String s) {
            enumValue = s;
        }

        /**
         * Case-sensitive match on the string value. Null gives false.
         */
        public boolean equalsName(String otherName) {
            return otherName != null && enumValue.equals(otherName);
        }

        @Override
        public String toString() {
            return this.enumValue;
        }

    }

    /**
     * The enum unified view filter defines the different types of filtering options on the unified
     * view data
     */
    public enum UNIFIED_VIEW_FILTER {
        /**
         * For fetching file from local and cloud both, use the filter BRATERIA_AND_LOCAL
         */
        BRATERIA_AND_LOCAL("brateria_and_local"),
        /**
         * For fetching file from BrateRia only, use the filter BRATERIA_ONLY
         */
        BRATERIA_ONLY("brateria_only"),
        /**
         * For fetching file from local only, use the filter LOCAL_ONLY
         */
        LOCAL_ONLY("local_only");
        /**
         * The string here is what toString() and equalsName use, such as "local_only" for
         * LOCAL_ONLY. valueOf() needs the constant name instead.
         */
        @SuppressWarnings("TypeMayBeWeakened")
        private final String enumValue;

        UNIFIED_VIEW_FILTER(String s) {
            enumValue = s;
        }

        /**
         * Case-sensitive match on the string value. Null gives false.
         */
        public boolean equalsName(String otherName) {
            return otherName != null && enumValue.equals(otherName);
        }

        @Override
        public String toString() {
            return this.enumValue;
        }

    }
}
