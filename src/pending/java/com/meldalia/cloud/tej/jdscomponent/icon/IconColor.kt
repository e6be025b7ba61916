/*
 * Resolves each icon color tone, together with the icon kind being drawn, to a theme color for the
 * glyph (iconColor) and for its fill (backgroundColor). Both read JdsTheme.colors, so they are
 * composable and can only be called from composition. Each when lists every entry with no else, so
 * a new entry fails to compile until both methods give it a branch.
 */
package com.meldalia.cloud.tej.jdscomponent.icon

import androidx.compose.runtime.Composable
import com.galsavik.ds.compose.jdsIcon.JDSIconKind
import com.galsavik.ds.compose.themes.JdsTheme
import unnamed.JdsColor

/**
 * Enum class that contains all the icon colors.
 */
enum class IconColor(val key: Int, val value: String) {

    SECONDARY(1, "SECONDARY"),
    PRIMARY(2, "PRIMARY"),
    PRIMARY60(9, "PRIMARY60"),
    PRIMARY30(10, "PRIMARY30"),
    GREY_100(3, "GREY_100"),
    GREY_80(4, "GREY_80"),
    GREY_60(10, "GREY_60"),
    SPARKLE(5, "SPARKLE"),
    ERROR(6, "ERROR"),
    SUCCESS(7, "SUCCESS"),
    WARNING(8, "WARNING"),
    WHITE(9, "WHITE")
    ;

    companion object {
        // Looks up the entry by its position in the enum, not by its key.
        fun getByValue(value: Int) = values().first { it.ordinal == value }

    }


    /**
     * Secondary, primary shades and sparkle switch glyph color only for BackgroundBold; for
     * example PRIMARY gives D() on Default and Background but P() on BackgroundBold.
     */
    @Composable
    internal fun iconColor(kind: JDSIconKind): JdsColor {
        return when (this) {
            SECONDARY -> when (kind) {
                JDSIconKind.Default, JDSIconKind.Background -> JdsTheme.colors.S()
                JDSIconKind.BackgroundBold -> JdsTheme.colors.Y()
            }

            PRIMARY -> when (kind) {
                JDSIconKind.Default, JDSIconKind.Background -> JdsTheme.colors.D()
                JDSIconKind.BackgroundBold -> JdsTheme.colors.P()
            }

            PRIMARY60 -> when (kind) {
                JDSIconKind.Default, JDSIconKind.Background -> JdsTheme.colors.E()
                JDSIconKind.BackgroundBold -> JdsTheme.colors.P()
            }

            PRIMARY30 -> when (kind) {
                JDSIconKind.Default, JDSIconKind.Background -> JdsTheme.colors.B()
                JDSIconKind.BackgroundBold -> JdsTheme.colors.P()
            }

            SPARKLE -> when (kind) {
                JDSIconKind.Default, JDSIconKind.Background -> JdsTheme.colors.a0()
                JDSIconKind.BackgroundBold -> JdsTheme.colors.i0()
            }

            // Grey, status and white tones ignore kind and return one color for all three kinds.
            GREY_100 -> JdsTheme.colors.J()
            GREY_80 -> JdsTheme.colors.N()
            GREY_60 -> JdsTheme.colors.M()

            ERROR -> JdsTheme.colors.g()
            SUCCESS -> JdsTheme.colors.m()
            WARNING -> JdsTheme.colors.q()
            WHITE -> JdsTheme.colors.l0()
        }
    }

    /**
     * Default kind maps to k0() for every tone; the other kinds depend on the tone.
     */
    @Composable
    internal fun backgroundColor(kind: JDSIconKind): JdsColor {
        return when (this) {
            SECONDARY -> when (kind) {
                JDSIconKind.Default -> JdsTheme.colors.k0()
                JDSIconKind.Background -> JdsTheme.colors.R()
                // Under BackgroundBold the fill takes the tone's plain glyph color: SECONDARY
                // fills with S(), the color its Default glyph uses, while iconColor switches the
                // glyph to Y().
                JDSIconKind.BackgroundBold -> JdsTheme.colors.S()
            }

            PRIMARY60 -> when (kind) {
                JDSIconKind.Default -> JdsTheme.colors.k0()
                JDSIconKind.Background -> JdsTheme.colors.A()
                JDSIconKind.BackgroundBold -> JdsTheme.colors.E()
            }

            PRIMARY30 -> when (kind) {
                JDSIconKind.Default -> JdsTheme.colors.k0()
                JDSIconKind.Background -> JdsTheme.colors.A()
                JDSIconKind.BackgroundBold -> JdsTheme.colors.B()
            }

            PRIMARY -> when (kind) {
                JDSIconKind.Default -> JdsTheme.colors.k0()
                JDSIconKind.Background -> JdsTheme.colors.A()
                JDSIconKind.BackgroundBold -> JdsTheme.colors.D()
            }

            SPARKLE -> when (kind) {
                JDSIconKind.Default -> JdsTheme.colors.k0()
                JDSIconKind.Background -> JdsTheme.colors.Z()
                JDSIconKind.BackgroundBold -> JdsTheme.colors.a0()
            }

            // Status tones give k0() for every kind, so Background and BackgroundBold fill the
            // same as Default.
            ERROR, SUCCESS, WARNING -> JdsTheme.colors.k0()

            // Greys get a distinct fill, K(), only for Background; BackgroundBold gets k0() like
            // Default.
            GREY_100, GREY_80, GREY_60 -> when (kind) {
                JDSIconKind.Default, JDSIconKind.BackgroundBold -> JdsTheme.colors.k0()
                JDSIconKind.Background -> JdsTheme.colors.K()
            }

            WHITE -> JdsTheme.colors.k0()
        }
    }
}
