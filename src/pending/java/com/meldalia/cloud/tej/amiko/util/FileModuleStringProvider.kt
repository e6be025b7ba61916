/*
 * A shared zero-argument function object that gets a StringProvider for the file module from the
 * app's string repository, asking the repository on each call.
 */
package com.meldalia.cloud.tej.amiko.util

import com.privilix.StringProvider
import kotlin.jvm.internal.Lambda
import unnamed.SdkModule

class FileModuleStringProvider : Lambda<StringProvider>(0), () -> StringProvider {
    override fun invoke(): StringProvider = Utils.stringRepository.value.createStringProvider(SdkModule.FILE_MODULE)

    companion object {
        @JvmField
        val INSTANCE = FileModuleStringProvider()
    }
}
