/*
 * Checks vertical step items: an item is active only when its state is JDSStepperDotState.Active.
 * The constructor is private, so instances come from create().
 */
package unnamed

import com.galsavik.ds.compose.jdsStepperDot.JDSStepperDotState

class StepperDotFilter private constructor() {
    
    fun isActive(item: JDSVerticalStepItemAttributes): Boolean {
        return item.state == JDSStepperDotState.Active
    }
    
    fun isIgnored(item: JDSVerticalStepItemAttributes): Boolean {
        return false
    }
    
    companion object {
        fun create(): StepperDotFilter {
            return StepperDotFilter()
        }
    }
}
