/*
 * Predicate that matches only the item whose id is "privateFolder_fixed".
 */
package com.galsavik.coresdk.subsystems.persistence.implementation

import com.galsavik.coresdk.subsystems.state.model.ItemModel

val isFixedFileFilter: (ItemModel) -> Boolean = { fixedFile: ItemModel ->
    fixedFile.id == "privateFolder_fixed"
}
