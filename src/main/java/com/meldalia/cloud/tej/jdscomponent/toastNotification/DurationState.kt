/*
 * Enum giving each duration level a key and a value; setValue changes the shared entry for every
 * user.
 */
package com.meldalia.cloud.tej.jdscomponent.toastNotification

enum class DurationState(private val key: Int,private var value: Int) {


    ShortXS(-1,1000),
    Short(0,4000),
    Medium(1,7000),
    Long(2,10000),
    Persist(3,Int.MAX_VALUE);

    fun getKey() : Int{
        return key
    }

    fun getValue() : Int{
        return value
    }

    fun setValue(value:Int){
        this.value = value
    }


    /**
     * getByValue matches ordinals rather than keys, so getByValue(1) returns Short (key 0); first
     * throws if nothing matches.
     */
    companion object {
        // Looks up the entry whose ordinal equals the given value
        fun getByValue(value:Int)=values().first{it.ordinal == value }
    }
}
