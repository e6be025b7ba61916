/*
 * Maps office file types to a short label resource and resolves that label to text through a
 * Context.
 */
package unnamed

import android.content.Context
import androidx.annotation.StringRes

/**
 * File types with a short display name string resource
 */
enum class OfficeFileType(@StringRes private val mShortNameResId: Int) {
    NONE(-1),
    DOCX(R.string.file_application_type_doc),
    PPT(R.string.file_application_type_ppt),
    XLSX(R.string.file_application_type_excel),;

    fun toString(context: Context?): String {
        // The -1 on NONE marks the lack of a resource, so it returns an empty string without
        // reading resources.
        if (mShortNameResId == -1) return ""
        // A null context also gives an empty string.
        return context?.resources?.getString(mShortNameResId) ?: ""
    }
}
