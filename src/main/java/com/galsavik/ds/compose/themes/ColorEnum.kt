/*
 * Maps lowercase string keys to a fixed set of palette colors, where each base color has a
 * _midnight variant, and resolves a key back to its constant.
 */
package com.galsavik.ds.compose.themes

enum class ColorEnum(val value: String) {

    CRIMSON("crimson"),
    RED("red"),
    ORANGE("orange"),
    MARIGOLD("marigold"),
    GREEN("green"),
    MINT("mint"),
    SKY("sky"),
    RELIANCE("reliance"),
    NAVI("navi"),
    PURPLE("purple"),
    VIOLET("violet"),
    PINK("pink"),
    CRIMSON_MIDNIGHT("crimson_midnight"),
    RED_MIDNIGHT("red_midnight"),
    ORANGE_MIDNIGHT("orange_midnight"),
    MARIGOLD_MIDNIGHT("marigold_midnight"),
    GREEN_MIDNIGHT("green_midnight"),
    MINT_MIDNIGHT("mint_midnight"),
    SKY_MIDNIGHT("sky_midnight"),
    RELIANCE_MIDNIGHT("reliance_midnight"),
    NAVI_MIDNIGHT("navi_midnight"),
    PURPLE_MIDNIGHT("purple_midnight"),
    VIOLET_MIDNIGHT("violet_midnight"),
    PINK_MIDNIGHT("pink_midnight"),
    GOLD("gold"),
    ROSE("rose"),
    WARM_GOLD("warm_gold");

    companion object {

        /**
         * The match on value is exact and case-sensitive, and null or unknown input falls back to
         * RELIANCE, so "sky" gives SKY but "Sky" gives RELIANCE.
         */
        fun fromName(name: String?): ColorEnum {
            return values().firstOrNull { it.value == name } ?: RELIANCE
        }
    }
}
