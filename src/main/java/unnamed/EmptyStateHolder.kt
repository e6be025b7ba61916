package unnamed

/**
 * This is an empty holder.
 */
class EmptyStateHolder private constructor() {
    companion object {
        /**
         * The constructor is private, so instances come only from this factory.
         */
        fun create(): EmptyStateHolder {
            return EmptyStateHolder()
        }
    }
}
