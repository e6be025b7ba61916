package unnamed

/**
 * A screen that hosts the upload options sheet (UploadOptionsMenu) and acts on the option picked.
 */
interface FragmentHost {
    fun onDeviceFilesAction()

    fun onPreKitkatUploadDeviceFilesAction()

    fun onBrateRiaUploadAction()

    fun onGalleryUploadAction()

    fun onCapturePhotoAction()

    fun onCaptureVideoAction()

    fun onCreateFolderAction()

    fun onDocScannerAction()

    fun onThisBoardAction()

    fun onUploadSheetClosed()
}
