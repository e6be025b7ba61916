package unnamed

import android.app.Application
import androidx.lifecycle.ViewModel

/**
 * Base view model that holds the [application].
 */
open class ApplicationHolder(val application: Application) : ViewModel()
