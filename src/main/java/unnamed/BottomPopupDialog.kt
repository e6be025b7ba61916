package unnamed

import android.content.Context
import androidx.activity.ComponentDialog

/** The dialog window the casting popups (CastingUIImpl) are shown in: a ComponentDialog, so their Compose content finds its lifecycle. */
class BottomPopupDialog(context: Context) : ComponentDialog(context)
