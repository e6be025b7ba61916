package unnamed

import com.ramcosta.composedestinations.spec.a_2

/**
 * Typed by a destination [D] and a result type [R].
 */
interface DestinationResultCallback<D : a_2<*>, R>
