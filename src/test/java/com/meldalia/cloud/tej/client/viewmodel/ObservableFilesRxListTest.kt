package com.meldalia.cloud.tej.client.viewmodel

import org.junit.Assert.assertEquals
import org.junit.Test
import unnamed.SectionBase
import unnamed.SectionRemovalInfo

class ObservableFilesRxListTest {

    @Test
    fun removeAll_emitsOneBulkRemovalWithTheCount_andLeavesTheListAlone() {
        val list = ObservableFilesRxList<String, SectionBase<String>>()
        val events = list.observable.test()

        list.removeAll(listOf(SectionRemovalInfo(0, false), SectionRemovalInfo(3, true)))
        list.removeAll(null)

        events.assertValueCount(1)
        val event = events.values()[0]
        assertEquals(ObservableFilesRxList.ChangeType.REMOVE_BULK, event.changeType)
        assertEquals(2, event.deletedCount)
        assertEquals(0, list.list.size)
    }
}
