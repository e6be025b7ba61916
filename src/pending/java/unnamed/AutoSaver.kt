/*
 * Builds ValueConverter objects from a pair of save and restore lambdas. It also keeps one shared
 * identity converter that returns values unchanged in both directions.
 */
package unnamed

private object IdentitySave : Function2<SaveableChecker, Any?, Any?> {
    override fun invoke(saver: SaveableChecker, value: Any?): Any? = value
}

private object IdentityRestore : Function1<Any, Any?> {
    override fun invoke(value: Any): Any? = value
}

fun <Original, Saveable : Any> createSaver(
    save: (SaveableChecker, Original) -> Saveable?,
    restore: (Saveable) -> Original?
) = object : ValueConverter<Original, Saveable> {
    override fun toSaveable(checker: SaveableChecker, value: Original): Saveable? = save(checker, value)
    override fun toOriginal(value: Saveable): Original? = restore(value)
}

private val autoSaverInstance: ValueConverter<Any?, Any> =
    createSaver(IdentitySave, IdentityRestore)

/**
 * Every call returns that same shared instance, cast to the requested T.
 */
@Suppress("unchecked_cast")
fun <T> autoSaver() = autoSaverInstance as ValueConverter<T, Any>
