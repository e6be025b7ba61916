package unnamed;

/**
 * Told when a dialog built on BaseDialogFragment is cancelled (back key or touch outside).
 */
public interface CancelListener {
    void onCancelled(int requestCode);
}
