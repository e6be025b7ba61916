/*
 * Holds a fixed palette of Compose colours as read-only properties of a singleton, plus functions
 * that map UI roles to palette entries. Several entries repeat the same literal but stay separate
 * values, so editing one does not change its twins. The role functions read only color38 and
 * color6, so changes elsewhere in the palette reach callers only through direct property use.
 */
package unnamed

import androidx.compose.ui.graphics.Color

object HomeColors {
    /**
     * Decimal and hex literals both go to the Color(Long) constructor, which reads the value as
     * packed ARGB, so the two notations can be swapped.
     */
    val color1 = Color(4294967295)
    val color2 = Color(2785017856)
    val color3 = Color(0xFF0078AD)
    val color4 = Color(2785017856)
    val color5 = Color(0xFF007FAD)
    val color6 = Color(0xFF141414)
    val color7 = Color(4289488396)
    val color8 = Color(0xFF141414)
    val color9 = Color(4294309365)
    val color10 = Color(4293946639)
    val color11 = Color(4280658721)
    val color12 = Color(4294967295)
    val color13 = Color(4294309365)
    val color14 = Color(4281677299)
    val color15 = Color(4294246449)
    val color16 = Color(0x00FFFFFF)
    val color17 = Color(0xFF141414)
    /**
     * Bound to color9 itself rather than to a copy of its literal, so editing color9 also changes
     * this entry; this works because color9 is declared earlier.
     */
    val color18 = color9
    val color19 = Color(4293259767)
    val color20 = Color(4292927712)
    val color21 = Color(4294246449)
    val color22 = Color(4280658721)
    val color23 = Color(4278997619)
    val color24 = Color(4294421280)
    val color25 = Color(4289309097)
    val color26 = Color(0xFF009345)
    val color27 = Color(4292616715)
    val color28 = Color(4280578272)
    val color29 = Color(4291904547)
    val color30 = Color(4286529431)
    val color31 = Color(0xFFFEE6EA)
    val color32 = Color(2147483648)
    val color33 = Color(4284990447)
    val color34 = Color(0xFF00364E)
    val color35 = Color(4043309055)
    val color36 = Color(0xFFB5B5B5)
    val color37 = Color(2785017856)
    val color38 = Color(0xFF0078AD)
    val color39 = Color(0xFFFFE3AE)
    val color40 = Color(4289197801)
    val color41 = Color(0xFF1ECCB0)
    val color42 = Color(4287225087)
    val color43 = Color(0xFF08332C)
    val color44 = Color(4292927712)

    /** Icon glyphs: the brand blue, as IconData's default colour. */
    fun iconColor() = color38
    /** Text of headers, titles, headlines, labels and body: the near-black text colour. */
    fun headerColor() = color6
    /**
     * Every role from here to italicTextColor returns color6, so recolouring one role means
     * pointing its function at another entry rather than editing color6.
     */
    fun titleColor() = color6
    fun headlineColor() = color6
    fun textColor() = color6
    fun boldLabelColor() = color6
    fun regularLabelColor() = color6
    fun italicTextColor() = color6
}
