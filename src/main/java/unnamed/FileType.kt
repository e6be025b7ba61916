/*
 * Maps each file category to a string key and turns that key into a display name through a shared
 * lookup; PDF, DOCX, PPT and XLSX share one key and so show one name.
 */
package unnamed

import android.content.Context

enum class FileType(private val mShortNameResId: String) {
    PDF("file_type_doc"),
    APPLICATION("file_type_application"),
    IMAGE("file_type_image"),
    DOCX("file_type_doc"),
    PPT("file_type_doc"),
    XLSX("file_type_doc"),
    MP3("file_type_audio"),
    FOLDER("file_type_folder"),
    VIDEO("file_type_video"),
    GENERIC("file_type_generic"),
    TEXT("file_type_plain_text"),
    LINK("file_type_link"),
    NONE("file_type_none"),
    OFFLINE("file_type_offline");

    fun getShortName(context: Context?): CharSequence {
        return sdkStringProvider.getString(mShortNameResId)
    }

    companion object {

        /**
         * Resolved once when the enum class initializes, so the lookup service must be registered
         * before any FileType is used.
         */
        private val sdkStringRepository: Lazy<StringLookup> = ServiceLocator.getService(StringLookup::class.java)
        private val sdkStringProvider = sdkStringRepository.value
    }
}
