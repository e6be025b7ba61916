/*
 * Built once, on first load, by passing NullStateFactory to DefaultValueFactory.create.
 */
package unnamed

val NullableStateHolder: ValueHolder<ki0?> = DefaultValueFactory.create(NullStateFactory)
