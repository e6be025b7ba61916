/*
 * Keeps at most one instance of a Koin bean. The first get creates it under a lock on the factory
 * and caches it, and later gets return the cached value. drop runs the definition's onClose
 * callback and clears the cache, so the next get builds a fresh instance.
 */
package unnamed

import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.InstanceFactory
import org.koin.core.scope.Scope
import org.koin.mp.KoinPlatformTools
import org.koin.core.instance.InstanceContext

class SingletonInstanceFactory<T>(beanDefinition: BeanDefinition<T>) : InstanceFactory<T>(beanDefinition){
    private var instance: T? = null
    private val requireInstance: T
        get() = instance
            ?: throw IllegalStateException("Single instance created couldn't return value")

    override fun create(context: InstanceContext): T {
        return if (instance == null) super.create(context) else requireInstance
    }

    override fun drop(scope: Scope?) {
       beanDefinition.callbacks.onClose?.invoke(instance)
       instance = null
    }

    override fun dropAll() {
        drop()
    }

    override fun get(context: InstanceContext): T {
        KoinPlatformTools.synchronized(this) {
            if (!isCreated(context)) {
                instance = create(context)
            }
        }
        return requireInstance
    }

    /**
     * Ignores the context, so the one cached instance is shared by every caller.
     */
    override fun isCreated(context: InstanceContext?): Boolean {
        return instance != null
    }
}
