/*
 * Contract for showing and hiding the upload floating action button.
 */
package unnamed

interface UploadFabController {
    fun showUploadFab()
    fun hideUploadFab()
}
