/*
 * Merges ValueReader of R and SegmentCancelHandler into one type with no members of its own.
 */
package unnamed

interface ValueHolder5<R> : ValueReader<R>, SegmentCancelHandler
