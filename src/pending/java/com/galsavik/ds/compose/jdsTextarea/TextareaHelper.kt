/*
 * Derives textarea display flags and wraps callbacks for JDSTextarea, keeping the last focus state
 * reported through onFocus for isLabelRaised to use.
 */
package com.galsavik.ds.compose.jdsTextarea

import androidx.compose.ui.focus.FocusState
import unnamed.TextareaItem

class TextareaHelper private constructor() {
  private var focusState: FocusState? = null

  public fun isInputHidden(item: TextareaItem): Boolean  {
        // Returns false for every item, so JDSTextarea never takes its early return.
        return false
  }


  public fun isLabelRaised(item: TextareaItem, isInputFieldFocussed: Boolean): Boolean {
    // Any one condition raises the label: an unfocused field with an empty value but a placeholder
    // of "Type here" still returns true.
    return (focusState?.hasFocus == true  || isInputFieldFocussed || item.value.count() > 0 || item.placeholder.count() > 0)
  }


   public fun onChange(item: TextareaItem): ((newValue: String) -> Unit)? {
        return item.onChange
      }

    public fun onFocus(item: TextareaItem, callback: (Boolean) -> Unit): ((FocusState) -> Unit)? {
      return {
        // Keeps the latest focus state so the label position can follow it
        this@TextareaHelper.focusState = it
        callback(it.hasFocus)
      }
      
}


    public fun onSubmit(item: TextareaItem): ((newValue: String) -> Unit)? {
        return item.onSubmit
      }




  public companion object Factory2 {


    fun create(): TextareaHelper {
      return TextareaHelper()
    }
    
  }
}
