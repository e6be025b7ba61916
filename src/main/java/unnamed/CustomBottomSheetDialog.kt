/*
 * Material bottom sheet dialog whose two constructors both end up applying the
 * CustomBottomSheetDialog style resource.
 */
package unnamed

import android.content.Context
import jio.cloud.drive.R

import com.google.android.material.bottomsheet.BottomSheetDialog

class CustomBottomSheetDialog : BottomSheetDialog {
    constructor(context: Context) : super(context, R.style.CustomBottomSheetDialog)

    constructor(context: Context, theme: Int) : this(context)
}
