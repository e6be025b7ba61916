/*
 * Holds shared composable lambda instances, created once as object fields so every composition
 * reuses the same instances. Four of them (lambda1, lambda2, lambda4, lambda5) emit no UI and only
 * bracket an empty body with trace events. lambda3 shows a SnackbarHost for the state it receives,
 * and lambda6 runs lambda5 with LocalFabPlacement set to null. Each body follows one pattern:
 * check the changed bits and the composer's skipping flag, skip to the group end when nothing
 * changed, otherwise emit trace start, content, then trace end.
 */
package unnamed

import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.meldalia.cloud.tej.compose.custom.scaffold.LocalFabPlacement

object ComposableSingletons4 {
  @JvmField
  public val lambda1: Function2<Composer, Int, Unit> = composableLambdaInstance(
      key = 1518229390,
      tracked = false
  ) { composer: Composer, changed: Int ->
    if (changed and 11 != 2 || !composer.skipping) {
      // Trace start and end are each guarded by isTraceInProgress, so with tracing off the body
      // costs only these checks; the event key repeats the lambda's instance key.
      if (isTraceInProgress()) traceEventStart(
          1518229390,
          changed,
          -1,
          "com.meldalia.cloud.tej.compose.custom.scaffold.ComposableSingletons${"$"}CustomScaffoldKt.lambda-1.<anonymous> (CustomScaffold.kt:184)"
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      // Reached when changed and 11 equals 2 and composer.skipping is true; skipToGroupEnd keeps
      // the group's previous output instead of re-running the body.
      composer.skipToGroupEnd()
    }
  } as Function2<Composer, Int, Unit>

  @JvmField
  public val lambda2: Function2<Composer, Int, Unit> = composableLambdaInstance(
      key = -1974017890,
      tracked = false
  ) { composer: Composer, changed: Int ->
    if (changed and 11 != 2 || !composer.skipping) {
      if (isTraceInProgress()) traceEventStart(
          -1974017890,
          changed,
          -1,
          "com.meldalia.cloud.tej.compose.custom.scaffold.ComposableSingletons${"$"}CustomScaffoldKt.lambda-2.<anonymous> (CustomScaffold.kt:185)"
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  } as Function2<Composer, Int, Unit>

  @JvmField
  public val lambda3: Function3<SnackbarHostState, Composer, Int, Unit> = composableLambdaInstance(
      key = 216002923,
      tracked = false
  ) { snackbarHostState: SnackbarHostState, composer: Composer, changed: Int ->
    var dirty = changed
    // Record whether the host state changed so the group can be skipped
    if (dirty and 14 == 0) {
      // When the caller left the state's bits unknown, composer.changed compares against the
      // remembered value and sets 4 if it differs or 2 if it is the same.
      dirty = dirty or if (composer.changed(snackbarHostState)) 4 else 2
    }
    // Example: dirty 18 (state unchanged plus bit 16) gives 18 and 91 = 18, so a skipping composer
    // skips; dirty 20 (state changed, 4 or 16) gives 16, so the snackbar host recomposes.
    if (dirty and 91 == 18 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) traceEventStart(
          216002923,
          dirty,
          -1,
          "com.meldalia.cloud.tej.compose.custom.scaffold.ComposableSingletons${"$"}CustomScaffoldKt.lambda-3.<anonymous> (CustomScaffold.kt:186)"
      )
      // Passes only the host state's change bits; the nulls with default mask 6 leave the modifier
      // and snackbar parameters at their defaults.
      SnackbarHost(snackbarHostState, null, null, composer, dirty and 14, 6)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  } as Function3<SnackbarHostState, Composer, Int, Unit>

  @JvmField
  public val lambda4: Function2<Composer, Int, Unit> = composableLambdaInstance(
      key = -1775831426,
      tracked = false
  ) { composer: Composer, changed: Int ->
    if (changed and 11 != 2 || !composer.skipping) {
      if (isTraceInProgress()) traceEventStart(
          -1775831426,
          changed,
          -1,
          "com.meldalia.cloud.tej.compose.custom.scaffold.ComposableSingletons${"$"}CustomScaffoldKt.lambda-4.<anonymous> (CustomScaffold.kt:187)"
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  } as Function2<Composer, Int, Unit>

  @JvmField
  public val lambda5: Function2<Composer, Int, Unit> = composableLambdaInstance(
      key = -318648313,
      tracked = false
  ) { composer: Composer, changed: Int ->
    if (changed and 11 != 2 || !composer.skipping) {
      if (isTraceInProgress()) traceEventStart(
          -318648313,
          changed,
          -1,
          "com.meldalia.cloud.tej.compose.custom.scaffold.ComposableSingletons${"$"}CustomScaffoldKt.lambda-5.<anonymous> (CustomScaffold.kt:363)"
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  } as Function2<Composer, Int, Unit>

  @JvmField
  public val lambda6: Function2<Composer, Int, Unit> = composableLambdaInstance(
      key = -1598903481,
      tracked = false
  ) { composer: Composer, changed: Int ->
    if (changed and 11 != 2 || !composer.skipping) {
      if (isTraceInProgress()) traceEventStart(
          -1598903481,
          changed,
          -1,
          "com.meldalia.cloud.tej.compose.custom.scaffold.ComposableSingletons${"$"}CustomScaffoldKt.lambda-6.<anonymous> (CustomScaffold.kt:360)"
      )
      // lambda5 is read from this object each time lambda6 runs, so it always gets the same shared
      // instance.
      val content: Function2<Composer, Int, Unit> = ComposableSingletons4.lambda5
      // Within this provider, LocalFabPlacement reads null for the content, and lambda5 itself
      // emits nothing.
      CompositionLocalProvider(
          LocalFabPlacement provides null,
          content,
          composer,
          56
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  } as Function2<Composer, Int, Unit>
}
