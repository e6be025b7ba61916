/*
 * Returns whatever failure the ek4 result reports through its fast-path accessor.
 */
package unnamed;

public final class FailureExtractor {
    public static Throwable extractFailure(ek4 result) {
        return result.tryInternalFastPathGetFailure();
    }
}
