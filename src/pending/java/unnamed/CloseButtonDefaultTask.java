/*
 * Posted by CloseButtonLayoutListener. It places the close button so that its centre sits on the
 * top-right corner of the fragment's relative layout.
 */
package unnamed;

public class CloseButtonDefaultTask implements Runnable {
    public final CloseButtonLayoutListener listener;

    public CloseButtonDefaultTask(CloseButtonLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The button is shifted by half its width on both axes; a button 48 wide gives 24, so
        // right 600 and top 100 put it at x 576, y 76.
        int margin = listener.closeButton.getMeasuredWidth() / 2;
        listener.closeButton.setX(HalfInterstitialImageFragment.getRelativeLayout(listener.fragment).getRight() - margin);
        listener.closeButton.setY(HalfInterstitialImageFragment.getRelativeLayout(listener.fragment).getTop() - margin);
    }
}
