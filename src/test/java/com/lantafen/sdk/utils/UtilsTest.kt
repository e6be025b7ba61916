package com.lantafen.sdk.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import unnamed.Hyperlink

class UtilsTest {

    @Test
    fun cardTextMarksLinksAsUrlBetweenHashesThenTextBetweenStars() {
        val description = "Read the ## https://a.example/t ##** terms ** and ##/p##**privacy** now"

        assertEquals(
            listOf(Hyperlink("terms", "https://a.example/t"), Hyperlink("privacy", "/p")),
            extractHyperlink(description)
        )
        assertEquals("Read the  terms  and privacy now", description.cleanupLinks())
        assertEquals(emptyList<Hyperlink>(), extractHyperlink("no links"))
    }
}
