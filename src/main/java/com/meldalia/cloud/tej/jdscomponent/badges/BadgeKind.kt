/*
 * Defines two badge kinds, each with a numeric key and string label.
 */
package com.meldalia.cloud.tej.jdscomponent.badges

enum class BadgeKind (val key:Int, val value:String){
    NORMAL(1,"normal"),
    SERVICE(2,"service")
    ;
    companion object{
        /**
         * Matches by ordinal, not key: 0 gives NORMAL, and an unmatched value throws.
         */
        fun getByValue(value: Int) = values().first{it.ordinal==value}
    }
}
