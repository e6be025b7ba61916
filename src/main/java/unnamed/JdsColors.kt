/*
 * Fixed palette of Compose colors, held as read-only properties of one object. Each color comes
 * from a 32-bit ARGB literal whose top byte is alpha: 0xFF is opaque and 0x00 is fully
 * transparent. Many names share a value, such as black, ink and onyx, or blue and azure, so
 * changing one leaves its twins as they were.
 */
package unnamed

import androidx.compose.ui.graphics.Color

object JdsColors {
    val navy: Color = Color(0xFF001E2B)
    val white: Color = Color(0xFFFFFFFF)
    val maroon: Color = Color(0xFF660014)
    val charcoal: Color = Color(0xFF1F1F1F)
    val gray: Color = Color(0xFF747775)
    /**
     * scrim, overlay and shade hold the same partly transparent black, so change all three
     * together to keep them matched.
     */
    val scrim: Color = Color(0xA6000000)
    val blue: Color = Color(0xFF0078AD)
    val overlay: Color = Color(0xA6000000)
    val ocean: Color = Color(0xFF007FAD)
    val black: Color = Color(0xFF141414)
    val amber: Color = Color(0xFFAC660C)
    val ink: Color = Color(0xFF141414)
    val lightGray: Color = Color(0xFFF5F5F5)
    val orange: Color = Color(0xFFF06D0F)
    val green: Color = Color(0xFF25AB21)
    val snow: Color = Color(0xFFFFFFFF)
    val smoke: Color = Color(0xFFF5F5F5)
    val indigo: Color = Color(0xFF3535F3)
    val red: Color = Color(0xFFF50031)
    val transparentWhite: Color = Color(0x00FFFFFF)
    val onyx: Color = Color(0xFF141414)
    /**
     * mist reads lightGray rather than a literal. Object properties initialize top to bottom, so
     * lightGray must stay declared above it.
     */
    val mist: Color = lightGray
    val iceBlue: Color = Color(0xFFE5F1F7)
    val silver: Color = Color(0xFFE0E0E0)
    val crimson: Color = Color(0xFFF50031)
    val emerald: Color = Color(0xFF25AB21)
    val darkBlue: Color = Color(0xFF0C5273)
    val gold: Color = Color(0xFFF7AB20)
    val darkGray: Color = Color(0xFFA9A9A9)
    val jade: Color = Color(0xFF009345)
    val vermilion: Color = Color(0xFFDC220B)
    val royalBlue: Color = Color(0xFF2470E0)
    val rust: Color = Color(0xFFD14423)
    val purple: Color = Color(0xFF7F3F97)
    val blush: Color = Color(0xFFFEE6EA)
    val halfBlack: Color = Color(0x80000000)
    val skyBlue: Color = Color(0xFF67C3EF)
    val midnight: Color = Color(0xFF00364E)
    val frostedWhite: Color = Color(0xF0FFFFFF)
    val mediumGray: Color = Color(0xFFB5B5B5)
    val shade: Color = Color(0xA6000000)
    val azure: Color = Color(0xFF0078AD)
    val cream: Color = Color(0xFFFFE3AE)
    val mint: Color = Color(0xFFA7F6E9)
    val teal: Color = Color(0xFF1ECCB0)
    val babyBlue: Color = Color(0xFF89DCFF)
    val forest: Color = Color(0xFF08332C)
    val platinum: Color = Color(0xFFE0E0E0)
    val sapphire: Color = Color(0xFF0C5273)
    val transparent: Color = Color(0x00000000)
    /**
     * Keeps navy's RGB channels with zero alpha, the same way transparentWhite does for white.
     */
    val transparentNavy: Color = Color(0x00001E2B)
}
