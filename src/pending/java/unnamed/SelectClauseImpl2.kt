/*
 * An internal SelectClause that only stores its clause object, its registration and result
 * functions, and an optional cancellation constructor.
 */
package unnamed

internal class SelectClauseImpl2<P, Q>(
    override val clauseObject: Any,
    override val regFunc: RegistrationFunction,
    override val processResFunc: ProcessResultFunction,
    override val onCancellationConstructor: OnCancellationConstructor? = null
) : SelectClause<P, Q>
