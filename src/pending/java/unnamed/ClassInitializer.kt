package unnamed

/**
 * Holds a view model class together with the initializer that creates it.
 */
class ClassInitializer<T : BaseViewModel>(
    val clazz: Class<T>,
    val initializer: InitializerViewModelFactoryBuilder.() -> T,
)
