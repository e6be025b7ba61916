package unnamed

/**
 * Declares no members; every Component is a SelectClauseOps.
 */
public interface Component : SelectClauseOps
