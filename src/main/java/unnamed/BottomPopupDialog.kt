package unnamed

import android.app.Dialog
import android.content.Context

/** The dialog window the casting popups (CastingUIImpl) are shown in. */
class BottomPopupDialog(context: Context) : Dialog(context)
