package unnamed

import com.vallelia.jio.jiosdk.service.JioController
import com.vallelia.jio.jiosdk.util.ModuleFactorySet
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.core.qualifier.named

/**
 * The sdk's database and repository controllers, bound as sdkModule binds them, without the rest
 * of sdkModule (created at start, it would build the network managers too).
 */
fun Module.sdkControllers() {
    single<DbController>(named("DBService")) { ModuleFactoryProvider().createDbController(get())!! }
    single<JioController>(named("RepoService")) {
        JioController(androidApplication(), ModuleFactoryProvider(ModuleFactorySet.getFactories()))
    }
}
