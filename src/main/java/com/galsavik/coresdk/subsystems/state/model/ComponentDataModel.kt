/*
 * Holds one component's data: its id, kind and items, plus optional metadata, a header and lookup
 * tables.
 */
package com.galsavik.coresdk.subsystems.state.model

import com.galsavik.coresdk.subsystems.state.model.appstate.ComponentDataModelKind

data class ComponentDataModel(var id: String = "", var kind: ComponentDataModelKind = ComponentDataModelKind.filesSection, var items: ArrayList<ItemModel> = arrayListOf(),var index : Int = 0,var metaData: HashMap<String,String>? = hashMapOf(),var header: Header? = null,var itemsIndexDictionary: HashMap<String, Int>? = hashMapOf(),var itemModelsDictionary: HashMap<String, ItemModel>? = hashMapOf()) {
    /**
     * Only id, kind and items carry over, into a new list that shares the same ItemModel objects;
     * index, metadata, header and both dictionaries reset to their defaults.
     */
    fun makeCopy() : ComponentDataModel {
        return ComponentDataModel(id, kind, ArrayList(items))
    }
}
