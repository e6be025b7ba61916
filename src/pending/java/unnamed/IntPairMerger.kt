/*
 * Fixes the merger's three type parameters to Int and passes it to kb.
 */
package unnamed

class IntPairMerger(merger: ht3<Int, Int, Int>) : kb(merger)
