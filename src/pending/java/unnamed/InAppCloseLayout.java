/*
 * Supplies full-size relative layout params pinned to the parent's top-right corner, with top and
 * right margins of a quarter of Q0(40).
 */
package unnamed;

import android.widget.RelativeLayout;

public class InAppCloseLayout extends com.clevertap.android.sdk.inapp.a_2 {
    @Override
    public RelativeLayout.LayoutParams j1() {
        // -1 is MATCH_PARENT for both width and height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        // Rules 11 and 10: align to the parent's right and top edges
        layoutParams.addRule(11, this.v.getId());
        layoutParams.addRule(10, this.v.getId());
        int margin = Q0(40) / 4;
        layoutParams.setMargins(0, margin, margin, 0);
        return layoutParams;
    }
}
