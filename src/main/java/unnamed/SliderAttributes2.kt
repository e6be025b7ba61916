/*
 * Holds immutable settings for a slider input: range, step, labels, validation state, texts,
 * suffix and a value-change callback. Most fields have no default and must be supplied.
 */
package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.inputField.ComponentState

@Deprecated(
    message = "Please use JDSSliderAttributes",
    replaceWith = ReplaceWith(
        expression = "com.galsavik.ds.compose.jdsSlider.JDSSliderAttributes",
        imports = arrayOf()
    )
)
@Stable
data class SliderAttributes2 (
    val modifier: Modifier = Modifier,
    val min:Float,
    val max:Float,
    val step:Int,
    val labelMin:String,
    val labelMax:String,
    val editableTextBox:Boolean=false,
    val state:ComponentState= ComponentState.None,
    val stateText:String,
    val disabled:Boolean = false,
    val label:String,
    val placeholder:String,
    val value:Float,
    val helperText:String,
    val valueSuffix:String="",
    val custom:String="",
    val onValueChange:Function1<Float, Unit>
) {
    // Matches the generated format and field order but prints the type name as SliderAttributes.
    override fun toString(): String =
        "SliderAttributes(modifier=$modifier, min=$min, max=$max, step=$step, labelMin=$labelMin" +
            ", labelMax=$labelMax, editableTextBox=$editableTextBox, state=$state, stateText=$stateText" +
            ", disabled=$disabled, label=$label, placeholder=$placeholder, value=$value" +
            ", helperText=$helperText, valueSuffix=$valueSuffix, custom=$custom, onValueChange=$onValueChange)"
}
