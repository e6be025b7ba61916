package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass
import org.koin.core.parameter.ParametersHolder

/**
 * Koin ParametersHolder that also carries [CreationExtras], so that a
 * SavedStateHandle can be created from the extras when one is requested.
 */
class ExtrasParametersHolder(
    initialValues: (() -> ParametersHolder)? = null,
    val extras: CreationExtras,
) : ParametersHolder(initialValues?.invoke()?.values?.toMutableList() ?: mutableListOf()) {

    /**
     * SavedStateHandle requests are always answered with a new handle built from extras, ignoring
     * stored values; every other type goes to block.
     */
    fun <T> getOrCreate(clazz: KClass<*>, block: () -> T): T {
        return if (clazz == SavedStateHandle::class) {
            extras.createSavedStateHandle() as T
        } else {
            block()
        }
    }

    /**
     * An indexed lookup for SavedStateHandle ignores the index and returns the extras-built
     * handle.
     */
    override fun <T> elementAt(index: Int, clazz: KClass<*>): T {
        return getOrCreate(clazz) { super.elementAt<T>(index, clazz) }
    }

    override fun <T> getOrNull(clazz: KClass<*>): T? {
        return getOrCreate(clazz) { super.getOrNull<T>(clazz) }
    }
}
