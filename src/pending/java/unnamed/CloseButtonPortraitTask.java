/*
 * Runnable posted by CloseButtonLayoutListener for the tablet branch. It centres the close button
 * on the relative layout's top-right corner.
 */
package unnamed;

public class CloseButtonPortraitTask implements Runnable {
    public final CloseButtonLayoutListener listener;

    public CloseButtonPortraitTask(CloseButtonLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Half the measured width: a 40-pixel button with right 500 and top 80 lands at x 480, y
        // 60.
        int margin = listener.closeButton.getMeasuredWidth() / 2;
        listener.closeButton.setX(HalfInterstitialImageFragment.getRelativeLayout(listener.fragment).getRight() - margin);
        listener.closeButton.setY(HalfInterstitialImageFragment.getRelativeLayout(listener.fragment).getTop() - margin);
    }
}
