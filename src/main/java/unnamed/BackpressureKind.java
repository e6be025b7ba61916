/*
 * Six backpressure modes as plain enum constants, with no fields or behavior.
 */
package unnamed;

public enum BackpressureKind {
  PASS_THROUGH,
  FULL,
  SPECIAL,
  UNBOUNDED_IN,
  ERROR,
  NONE;
}
