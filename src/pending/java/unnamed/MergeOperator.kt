package unnamed

/**
 * AlignmentLine subclass that only passes the given two-argument merger to its parent.
 */
class MergeOperator(merger: TwoArgFunction<Int, Int, Int>) :
    AlignmentLine(merger = merger)
