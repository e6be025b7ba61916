package unnamed

/**
 * A host can call [addOnPictureInPictureModeChangedListener] to listen to mode changes.
 *
 */
public interface PictureInPictureHost {
    /**
     * Add a new listener to be called when the Picture-in-Picture mode changes.
     *
     * @param listener Consumer on [PictureInPictureState] that will be
     * called when there is an update to the PiP state.
     */
    public fun addOnPictureInPictureModeChangedListener(
        listener: Consumer<PictureInPictureState>
    )

    /**
     * Remove a previously registered listener.
     *
     * @param listener Listener to remove
     */
    public fun removeOnPictureInPictureModeChangedListener(
        listener: Consumer<PictureInPictureState>
    )
}
