/*
 * A ViewModelProvider.Factory that resolves view models from a Koin Scope using kClass and an
 * optional qualifier.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class KoinViewModelFactory(
    val kClass: TypeInfo<out ViewModel>,
    val scope: Scope,
    val qualifier: ValueProvider? = null,
    val params: (() -> ParametersHolder)? = null,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Builds one parameters holder from the CreationExtras and the optional params supplier
        // and passes it to the definition.
        val defaultParameters = ExtrasParametersHolder(
            _extras = extras,
            creator = params,
        )
        // The lookup uses kClass and ignores modelClass. The result is cast to T without a check,
        // so kClass must match the requested type.
        return scope.get<ViewModel>(
            clazz = kClass,
            qualifier = qualifier,
        ) {
            defaultParameters
        } as T
    }
}
