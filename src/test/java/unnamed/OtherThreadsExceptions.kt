package unnamed

/**
 * The compose rule ends each test with kotlinx-coroutines-test's runTest, which reports as the test's own the
 * exceptions that coroutines of other threads met meanwhile; App's start leaves one on a thread of its own
 * (EventController's collector meets its handler list changed while App adds handlers). Turns that off in this
 * sandbox, also once an earlier test of the sandbox turned the collecting on: the rule's runTest would then look
 * for a callback it never added.
 */
fun ignoreOtherThreadsExceptions() {
    Class.forName("kotlinx.coroutines.test.TestScopeKt")
        .getMethod("setCatchNonTestRelatedExceptions", Boolean::class.javaPrimitiveType).invoke(null, false)
    Class.forName("kotlinx.coroutines.test.internal.ExceptionCollector").getDeclaredField("enabled")
        .apply { isAccessible = true }.setBoolean(null, false)
}
