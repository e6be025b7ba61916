/*
 * Declares itself a StoreComponent; reduxStore is a plain constructor parameter, not kept as a
 * property.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import org.meldevan.Store

class StoreHolder(reduxStore: Store<AppState>) : StoreComponent
