/*
 * Lottie position value whose x and y each animate as an independent float. createAnimation joins
 * the two float animations into one point animation, and isStatic reports on both coordinates
 * together.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.SplitDimensionPathKeyframeAnimation;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.value.Keyframe;

public class SplitPositionValue implements AnimatableValue<PointF, PointF> {

    public final AnimatableFloatValue xAnimatable;
    public final AnimatableFloatValue yAnimatable;

    public SplitPositionValue(AnimatableFloatValue xAnimatable, AnimatableFloatValue yAnimatable) {
        this.xAnimatable = xAnimatable;
        this.yAnimatable = yAnimatable;
    }

    @Override public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        // Each call creates fresh x and y animations from the two float animatables and wraps them
        // in one SplitDimensionPathKeyframeAnimation.
        return new SplitDimensionPathKeyframeAnimation(xAnimatable.createAnimation(), yAnimatable.createAnimation());
    }

    @Override public List<Keyframe<PointF>> getKeyframes() {
        // No single list of point keyframes exists, because x and y keep separate keyframes, so
        // this always throws.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override public boolean isStatic() {
        // The point counts as static only when neither coordinate animates.
        return xAnimatable.isStatic() && yAnimatable.isStatic();
    }
}
