/*
 * Contract for a setup step and for registering modules into a supplied Koin.
 */
package unnamed

import org.koin.core.Koin

interface KoinBootstrap {
  fun setUp()

  fun registerModules(koin: Koin)
}
