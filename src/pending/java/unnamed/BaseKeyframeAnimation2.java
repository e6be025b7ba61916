/*
 * Holds the list of value keyframes behind a keyframed value; the single-value constructor wraps
 * its value in a one-element list. isEmpty counts no keyframes, or exactly one static keyframe, as
 * empty.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class BaseKeyframeAnimation2<V, O> implements KeyframedValue<V, O> {

  public final List<ValueKeyframe<V>> values;

  /**
   * singletonList is immutable, so values cannot be added to this list later.
   */
  public BaseKeyframeAnimation2(V value) {
    this(Collections.singletonList(new ValueKeyframe<>(value)));
  }


  public BaseKeyframeAnimation2(List<ValueKeyframe<V>> keyframes) {
    // The caller's list is kept by reference, so later changes to it show through getValues.
    this.values = keyframes;
  }

  @Override
  public List<ValueKeyframe<V>> getValues() {
    return values;
  }

  @Override
  public boolean isEmpty() {
    return values.isEmpty() || (values.size() == 1 && values.get(0).isStatic());
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    if (!values.isEmpty()) {
      sb.append("values=").append(Arrays.toString(values.toArray()));
    }
    return sb.toString();
  }

}
