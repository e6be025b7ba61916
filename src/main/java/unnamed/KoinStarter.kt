/*
 * Abstracts starting Koin from a declaration block and then retrieving the resulting Koin
 * instance.
 */
package unnamed

import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.dsl.KoinAppDeclaration

interface KoinStarter {

  fun startKoin(
    appDeclaration: KoinAppDeclaration,
  ): KoinApplication

  fun get(): Koin
}
