/*
 * Runs layout blocks under one SnapshotStateObserver, so state read during a block is tied to a
 * node. When that state later changes, the matching callback requests work on that node. The
 * observe helpers choose the callback, and use the lookahead one only when affectsLookahead is
 * true and the node has a lookahead root. Change notifications flow only after start; stopAndClear
 * ends them and drops every recording.
 */
package unnamed

import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.node.LayoutNode

/**
 * Helper class to observe reads inside layout nodes to trigger the invalidation
 * on changes.
 *
 * Separate callbacks request a remeasure, a relayout or a semantics invalidation,
 * with lookahead variants for nodes that have a lookahead root.
 */
internal class LayoutNodeObserver(onChangedExecutor: ((() -> Unit) -> Unit)) {

    /**
     * The executor is handed each change callback and decides when to run it.
     */
    val snapshotObserver = SnapshotStateObserver(onChangedExecutor)
    val onLookaheadRemeasure: (LayoutNode) -> Unit = LookaheadRemeasureOnChange ;
    val onRemeasure: (LayoutNode) -> Unit = RemeasureOnChange ;
    val onSemantics: (LayoutNode) -> Unit = InvalidateSemanticsOnChange ;
    val onRelayoutFallback: (LayoutNode) -> Unit = RelayoutOnChange ;
    val onRelayout: (LayoutNode) -> Unit = RelayoutOnChangeAlt ;
    val onLookaheadRelayout: (LayoutNode) -> Unit = LookaheadRelayoutOnChange
    val onLookaheadRelayoutFallback: (LayoutNode) -> Unit = LookaheadRelayoutOnChangeAlt

    fun clearInvalidObservations() {
        // Keeps only the observations whose scope is still valid.
        snapshotObserver.clearIf(InvalidScopeFilter);
    }

    inline fun observeRelayout(node: LayoutNode, affectsLookahead: Boolean = true, noinline block: () -> Unit) {
        // Example: the default affectsLookahead on a node with a lookahead root picks
        // onLookaheadRelayout, while false picks onRelayout.
        if (affectsLookahead && node.lookaheadRoot != null) {
            observe(node, onLookaheadRelayout, block)
        } else {
            observe(node, onRelayout, block)
        }
    }

    inline fun observeRelayoutFallback(
        node: LayoutNode,
        affectsLookahead: Boolean = true,
        noinline block: () -> Unit
    ) {
        if (affectsLookahead && node.lookaheadRoot != null) {
            observe(node, onLookaheadRelayoutFallback, block)
        } else {
            observe(node, onRelayoutFallback, block)
        }
    }

    inline fun observeRemeasure(node: LayoutNode, affectsLookahead: Boolean = true, noinline block: () -> Unit) {
        if (affectsLookahead && node.lookaheadRoot != null) {
            observe(node, onLookaheadRemeasure, block)
        } else {
            observe(node, onRemeasure, block)
        }
    }

    /**
     * noinline because both lambdas are passed on to observeReads and kept, not called here.
     */
    inline fun <T : ih7> observe(target: T, noinline onChanged: (T) -> Unit, noinline block: () -> Unit) {
        snapshotObserver.observeReads(target, onChanged, block)
    }

    inline fun observeSemantics(node: LayoutNode, noinline block: () -> Unit) {
        observe(node, onSemantics, block)
    }

    fun start() {
        snapshotObserver.start()
    }

    fun stopAndClear() {
        snapshotObserver.stop()
        snapshotObserver.clear()
    }
}
