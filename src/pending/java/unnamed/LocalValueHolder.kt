/*
 * Defines LocalDensition through DefaultValueFactory.create, passing NullLocalDefault, whose
 * invoke returns null.
 */
package unnamed

    val LocalDensition: LocalProvider<LocalEntry> = DefaultValueFactory.create(NullLocalDefault)
