package com.meldalia.cloud.tej.amiko.fragment

import android.content.ComponentCallbacks
import unnamed.ComponentScopes
import unnamed.InjectedDependency
import unnamed.InjectionQualifier

// Resolves the dependency from the component's scope each time the returned function is invoked
internal fun ComponentCallbacks.injectedDependencyProvider(
    qualifier: InjectionQualifier? = null,
    parameters: (() -> Any?)? = null
): () -> Any = {
    ComponentScopes.scopeOf(this).get(InjectedDependency::class, qualifier, parameters)
}
