/*
 * A predicate that tests each candidate against a fixed target through PredicateDefaults.matches.
 * and, or and negate are built by PredicateDefaults with this wrapper passed as the first operand.
 */
package unnamed;

import androidx.core.util.Predicate;

/** Predicate bound to a target object. */
public final class PredicateWrapper implements Predicate {
    public final Object target;

    public PredicateWrapper(Object target) {
        this.target = target;
    }

    @Override
    public Predicate and(Predicate predicate) {
        return PredicateDefaults.and(this, predicate);
    }

    @Override
    public Predicate negate() {
        return PredicateDefaults.negate(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return PredicateDefaults.or(this, predicate);
    }

    @Override
    public final boolean test(Object t) {
        return PredicateDefaults.matches(target, t);
    }
}
