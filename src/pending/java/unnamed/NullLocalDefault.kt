/*
 * Provides a singleton zero-argument function whose invoke always returns a null LocalEntry.
 */
package unnamed

object NullLocalDefault :
    AbstractLambda<LocalEntry?>(0),
    Function0<LocalEntry?> {

    public override fun invoke(): LocalEntry? {
        return null
    }
}
