package unnamed

import com.valrerio.network.service.SyncSpotlightService
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ModuleProviderTest {

    @Test
    fun callRequestsFindTheServiceOfTheirRegisteredModule() {
        ModuleProvider.register(SpotlightModule())

        val module = ModuleProvider.resolveModule("SPOTLIGHT_PROVIDER_MODULE")
        val service = module?.lookup<Any>("fetch_spotlight_service", mapOf("lastSyncTime" to "0"))
        assertTrue(service is SyncSpotlightService)

        assertNull(module?.lookup<Any>("no_such_service", emptyMap<String, String>()))
        assertNull(ModuleProvider.resolveModule("NO_SUCH_MODULE"))
    }
}
