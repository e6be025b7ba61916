/*
 * Two click callbacks: one for selecting content and one for continuing.
 */
package unnamed

interface ContentPickerListener{
  fun onClickSelectContentButton()
  fun onClickContinueButton()
}
