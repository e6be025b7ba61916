/*
 * Exposes one shared BracketedSymbol, RESUME_TOKEN, as a static JVM field.
 */
package unnamed

import kotlin.jvm.JvmField

public object ResumeTokens {
    /**
     * Sentinel symbol named `RESUME_TOKEN`.
     */
    @JvmField public val RESUME_TOKEN: BracketedSymbol = BracketedSymbol("RESUME_TOKEN")
}
