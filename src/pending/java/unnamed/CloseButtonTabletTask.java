/*
 * Runnable posted by CloseButtonLayoutListener when the notification is marked for tablets and the
 * device is one.
 */
package unnamed;

public class CloseButtonTabletTask implements Runnable {
    public final CloseButtonLayoutListener listener;

    public CloseButtonTabletTask(CloseButtonLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The close button's centre is placed on the layout's top-right corner; a width of 60
        // moves it 30 left of right and 30 above top.
        int margin = listener.closeButton.getMeasuredWidth() / 2;
        listener.closeButton.setX(HalfInterstitialImageFragment.getRelativeLayout(listener.fragment).getRight() - margin);
        listener.closeButton.setY(HalfInterstitialImageFragment.getRelativeLayout(listener.fragment).getTop() - margin);
    }
}
