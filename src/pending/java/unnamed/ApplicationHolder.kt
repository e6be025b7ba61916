package unnamed

import android.app.Application

/**
 * Base view model that holds the [application].
 */
open class ApplicationHolder(val application: Application) : BaseViewModel()
