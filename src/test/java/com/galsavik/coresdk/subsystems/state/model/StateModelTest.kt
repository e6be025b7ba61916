package com.galsavik.coresdk.subsystems.state.model

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

/** The state models as errors and the definitions' JSON give them. */
class StateModelTest {

    @Test
    fun anErrorGivesTheCodeAndDomainOfItsCoreKitCase() {
        assertEquals(404, CoreKitError.EmptyValue.rawValue.getCode())
        assertEquals("Description of empty value", CoreKitError.EmptyValue.rawValue.getDomain())
        assertEquals(999, Error("other").getCode())
    }

    @Test
    fun aModuleReadsItsJsonAsItsContainer() {
        val module = Gson().fromJson("""{"moduleName":"files","json":{"id":"allfiles","title":"Files"}}""", Module::class.java)

        assertEquals("files", module.moduleName)
        assertEquals("allfiles", module.containerModel.id)
    }
}
