/*
 * Koin instance factory that keeps nothing: every get calls create anew, and isCreated always
 * answers false.
 */
package unnamed

import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.InstanceFactory
import org.koin.core.scope.Scope

/**
 * Reference to an instance - Factory pattern
 */
internal class FactoryInstanceFactory<T>(beanDefinition: BeanDefinition<T>) :InstanceFactory<T>(beanDefinition){

    override fun isCreated(context: ai4?): Boolean=false

    override fun get(context: ai4): T = create(context)

    /**
     * With no stored instance, drop only invokes the definition's onClose callback, passing null.
     */
    override fun drop(scope: Scope?) {
        val onClose = beanDefinition.callbacks.onClose
        if (onClose != null) {
            onClose(null)
        }
    }

    override fun dropAll() {}
}
