package com.galsavik.filesdk.navigation

import org.junit.Assert.assertEquals
import org.junit.Test

class RoutingDestinationTest {

    @Test
    fun everyDestinationIsFoundByItsOwnRoute() {
        RoutingDestination.values().forEach { assertEquals(it, RoutingDestination.invoke(it.destination)) }
    }
}
