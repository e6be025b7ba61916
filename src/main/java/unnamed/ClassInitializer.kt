package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder

/**
 * Holds a view model class together with the initializer that creates it.
 */
class ClassInitializer<T : ViewModel>(
    val clazz: Class<T>,
    val initializer: InitializerViewModelFactoryBuilder.() -> T,
)
