/*
 * Converts button states between their string names and JDSButtonState, mapping each constant to
 * the counterpart with the same name.
 */
package com.galsavik.ds.compose.button

import com.galsavik.ds.compose.jdsButton.JDSButtonState

@Deprecated("Please use JDSButtonState", ReplaceWith("JDSButtonState"))
enum class ButtonState(val value : String){
    Normal("normal"),
    Destructive("destructive"),
    Positive("positive");
    companion object{
        fun convert(kind: ButtonState): JDSButtonState{
            return when(kind){
                Normal -> JDSButtonState.Normal
                Destructive -> JDSButtonState.Destructive
                Positive -> JDSButtonState.Positive
            }
        }
        /**
         * Null or unknown names give Normal.
         */
        fun fromName(name: String?): ButtonState {
            values().forEach {
                if(it.value == name) return it
            }
            return Normal
        }
        /**
         * Matches on ordinal: 0 Normal, 1 Destructive, 2 Positive; any other value makes first
         * throw NoSuchElementException.
         */
        fun getByValue(value:Int) = values().first { it.ordinal == value }
    }

}
