package unnamed

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class NavigationStack {
    /**
     * The last element is the top of the stack. Duplicates are allowed.
     */
    private val entries = mutableListOf<ViewContract>()

    fun clear() {
        entries.clear()
    }

    /**
     * Checks if the stack is empty.
     *
     * @return `true` if the stack is empty; `false` otherwise.
     */
    fun isEmpty(): Boolean {
        return entries.isEmpty()
    }

    /**
     * Returns the top element on the stack without removing it.
     *
     * @return The top element on the stack, or `null` if the stack is empty.
     */
    fun peek(): ViewContract? {
        return entries.lastOrNull()
    }

    /**
     * Removes and returns the top element from the stack.
     *
     * @return The top element on the stack, or `null` if the stack is empty.
     */
    fun pop(): ViewContract? {
        val top = entries.lastOrNull()
        // Because of this guard, popping an empty stack returns null instead of throwing.
        if (!isEmpty()) entries.removeAt(entries.size - 1)
        return top
    }

    /**
     * Removes the top element from the stack only if it matches the given [navigationController].
     *
     * @param navigationController The element to match against the top element.
     * @return The removed element if it matches, `null` otherwise.
     */
    fun popIfMatches(navigationController: ViewContract): ViewContract? {
        val top = entries.lastOrNull()
        // The match uses equals, not identity. If the stack is empty or the top differs, nothing
        // is removed.
        val item = if (top == navigationController) {
            if (!isEmpty()) entries.removeAt(entries.size - 1)
            top
        } else {
            null
        }
        return item
    }

    /**
     * Pushes an element onto the top of the stack.
     *
     * @param item The element to be pushed onto the stack.
     */
    fun push(item: ViewContract): Boolean {
        // Adding to a MutableList always returns true, so this never reports false.
        return entries.add(item)
    }

    override fun toString(): String {
        return entries.toString()
    }

}
