package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test

class ArrayStackTest {

    @Test
    fun aStackOfTextsGivesItsItemsBottomFirst() {
        val stack = ArrayStack<String>()
        stack.push("a")
        stack.push("b")

        val items = stack.toArray()

        assertEquals(listOf("a", "b"), items.toList())
    }
}
