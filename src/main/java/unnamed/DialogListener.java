package unnamed;

/**
 * Receives the button clicks of a dialog built on BaseDialogFragment; requestCode tells the
 * dialogs of one receiver apart.
 */
public interface DialogListener {
    void onPositiveButtonClicked(int requestCode);

    void onNegativeButtonClicked(int requestCode);
}
