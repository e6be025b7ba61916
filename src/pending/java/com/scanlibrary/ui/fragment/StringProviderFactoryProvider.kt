/*
 * No-argument provider that, when invoked, fetches a Koin container for the component callbacks
 * and resolves a StringRepository from it with the optional qualifier and parameters.
 */
package com.scanlibrary.ui.fragment

import android.content.ComponentCallbacks
import unnamed.StringRepository
import unnamed.FunctionBase
import unnamed.KoinHolder
import unnamed.Qualifier
import unnamed.ReflectionUtil
import unnamed.ValueProvider

class StringProviderFactoryProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ValueProvider?
) : FunctionBase(0), ValueProvider {
    override fun invoke(): Any {
        return KoinHolder.getKoin(componentCallbacks).get<Any>(ReflectionUtil.getKClass(StringRepository::class.java), qualifier, parameters)
    }
}
