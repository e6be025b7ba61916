package unnamed

import com.vallelia.jio.jiosdk.Repository.ContainerCallback

/**
 * The answer of a theme, string or container-definition load or save: the data, or the fault.
 * The sdk's ContainerCallback under the name the theme and container stores use.
 */
typealias ThemeResultCallback<T> = ContainerCallback<T>
