/*
 * Maps an Int blend value to Android's BlendMode and PorterDuff.Mode through two extension
 * properties that check the same e70.b constants. Each when tests the receiver with e70.G against
 * the constants in a fixed order and returns the first match. A value that matches none of them
 * becomes SRC_OVER in both properties. blendMode needs API 29 (Q), the level that has the
 * BlendMode class. porterDuffMode has no API limit but covers fewer values.
 */
package unnamed

import android.graphics.BlendMode
import android.graphics.PorterDuff
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Converts a blend mode value to the Android API specific [BlendMode]
 */
@get:RequiresApi(Build.VERSION_CODES.Q)
val Int.blendMode: BlendMode
    get() = when {
        // There are 29 branches here; only a receiver that matches none of them reaches the else.
        e70.G(this, e70.b.a()) -> {
            BlendMode.CLEAR
        }
        e70.G(this, e70.b.x()) -> {
            BlendMode.SRC
        }
        e70.G(this, e70.b.g()) -> {
            BlendMode.DST
        }
        e70.G(this, e70.b.B()) -> {
            BlendMode.SRC_OVER
        }
        e70.G(this, e70.b.k()) -> {
            BlendMode.DST_OVER
        }
        e70.G(this, e70.b.z()) -> {
            BlendMode.SRC_IN
        }
        e70.G(this, e70.b.i()) -> {
            BlendMode.DST_IN
        }
        e70.G(this, e70.b.A()) -> {
            BlendMode.SRC_OUT
        }
        e70.G(this, e70.b.j()) -> {
            BlendMode.DST_OUT
        }
        e70.G(this, e70.b.y()) -> {
            BlendMode.SRC_ATOP
        }
        e70.G(this, e70.b.h()) -> {
            BlendMode.DST_ATOP
        }
        e70.G(this, e70.b.C()) -> {
            BlendMode.XOR
        }
        // The same e70.b.t() value becomes PorterDuff.Mode.ADD in porterDuffMode.
        e70.G(this, e70.b.t()) -> {
            BlendMode.PLUS
        }
        // e70.b.q() gives MODULATE here but PorterDuff.Mode.MULTIPLY in porterDuffMode.
        e70.G(this, e70.b.q()) -> {
            BlendMode.MODULATE
        }
        e70.G(this, e70.b.v()) -> {
            BlendMode.SCREEN
        }
        e70.G(this, e70.b.s()) -> {
            BlendMode.OVERLAY
        }
        e70.G(this, e70.b.e()) -> {
            BlendMode.DARKEN
        }
        e70.G(this, e70.b.o()) -> {
            BlendMode.LIGHTEN
        }
        // This branch and all later ones have no match in porterDuffMode, so those eleven values
        // give SRC_OVER there; for example, e70.b.d() is COLOR_DODGE here and SRC_OVER there.
        e70.G(this, e70.b.d()) -> {
            BlendMode.COLOR_DODGE
        }
        e70.G(this, e70.b.c()) -> {
            BlendMode.COLOR_BURN
        }
        e70.G(this, e70.b.m()) -> {
            BlendMode.HARD_LIGHT
        }
        e70.G(this, e70.b.w()) -> {
            BlendMode.SOFT_LIGHT
        }
        e70.G(this, e70.b.f()) -> {
            BlendMode.DIFFERENCE
        }
        e70.G(this, e70.b.l()) -> {
            BlendMode.EXCLUSION
        }
        // e70.b.r() gives MULTIPLY here but has no branch in porterDuffMode, where it falls to
        // SRC_OVER.
        e70.G(this, e70.b.r()) -> {
            BlendMode.MULTIPLY
        }
        e70.G(this, e70.b.n()) -> {
            BlendMode.HUE
        }
        e70.G(this, e70.b.u()) -> {
            BlendMode.SATURATION
        }
        e70.G(this, e70.b.b()) -> {
            BlendMode.COLOR
        }
        e70.G(this, e70.b.p()) -> {
            BlendMode.LUMINOSITY
        }
        else -> BlendMode.SRC_OVER
    }

/**
 * Converts a blend mode value to the respective [PorterDuff.Mode]
 */
val Int.porterDuffMode: PorterDuff.Mode
    get() = when {
        // Checks 18 of the 29 constants that blendMode handles, in the same order, except that q()
        // is moved to the end.
        e70.G(this, e70.b.a()) -> {
            PorterDuff.Mode.CLEAR
        }
        e70.G(this, e70.b.x()) -> {
            PorterDuff.Mode.SRC
        }
        e70.G(this, e70.b.g()) -> {
            PorterDuff.Mode.DST
        }
        e70.G(this, e70.b.B()) -> {
            PorterDuff.Mode.SRC_OVER
        }
        e70.G(this, e70.b.k()) -> {
            PorterDuff.Mode.DST_OVER
        }
        e70.G(this, e70.b.z()) -> {
            PorterDuff.Mode.SRC_IN
        }
        e70.G(this, e70.b.i()) -> {
            PorterDuff.Mode.DST_IN
        }
        e70.G(this, e70.b.A()) -> {
            PorterDuff.Mode.SRC_OUT
        }
        e70.G(this, e70.b.j()) -> {
            PorterDuff.Mode.DST_OUT
        }
        e70.G(this, e70.b.y()) -> {
            PorterDuff.Mode.SRC_ATOP
        }
        e70.G(this, e70.b.h()) -> {
            PorterDuff.Mode.DST_ATOP
        }
        e70.G(this, e70.b.C()) -> {
            PorterDuff.Mode.XOR
        }
        // The value that blendMode turns into PLUS becomes ADD here.
        e70.G(this, e70.b.t()) -> {
            PorterDuff.Mode.ADD
        }
        e70.G(this, e70.b.v()) -> {
            PorterDuff.Mode.SCREEN
        }
        e70.G(this, e70.b.s()) -> {
            PorterDuff.Mode.OVERLAY
        }
        e70.G(this, e70.b.e()) -> {
            PorterDuff.Mode.DARKEN
        }
        e70.G(this, e70.b.o()) -> {
            PorterDuff.Mode.LIGHTEN
        }
        // e70.b.q(), which blendMode maps to MODULATE, is checked last here and gives MULTIPLY.
        e70.G(this, e70.b.q()) -> {
            PorterDuff.Mode.MULTIPLY
        }
        else -> PorterDuff.Mode.SRC_OVER
    }
