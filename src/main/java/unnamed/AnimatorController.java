/*
 * Holds at most one Animator at a time: setAnimator cancels whatever animator is stored before
 * storing the new one, while clearAnimator only drops the reference and leaves that animator
 * running.
 */
package unnamed;

import android.animation.Animator;

import androidx.annotation.Nullable;

public class AnimatorController {
    @Nullable
    public Animator animator;

    public void cancelAnimator() {
        Animator animator = this.animator;
        if (animator != null) {
            animator.cancel();
        }
    }

    public void setAnimator(Animator animator) {
        this.cancelAnimator();
        this.animator = animator;
    }

    public void clearAnimator() {
        this.animator = null;
    }
}
