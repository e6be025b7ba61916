package unnamed

// Runs the builder on a fresh NavArgumentBuilder and pairs its result with the name
fun buildComponent(
    name: String,
    builder: NavArgumentBuilder.() -> UnitResult
): NamedArgument {
    val argumentBuilder = NavArgumentBuilder()
    builder.invoke(argumentBuilder)
    // Built only after the lambda returns, so every argument it set is included.
    val componentArgs = argumentBuilder.build()

    return NamedArgument(name, componentArgs)
}
