/*
 * Holds component data models keyed by id in insertion order, and can build one where each given
 * key maps to an empty files-section model.
 */
package com.galsavik.coresdk.subsystems.state.model

import com.galsavik.coresdk.subsystems.state.model.appstate.ComponentDataModelKind

data class ComponentDataListModel(var allComponentData: LinkedHashMap<String, ComponentDataModel> = LinkedHashMap()){
    companion object{
        fun makeEmpty(keys: List<String>) : ComponentDataListModel {
            val dict = LinkedHashMap<String, ComponentDataModel>()
            for(id in keys){
                // A repeated key overwrites the earlier entry but keeps its first position, so
                // there is one entry per distinct id.
                dict[id] = ComponentDataModel(id, ComponentDataModelKind.filesSection, arrayListOf())
            }
            return ComponentDataListModel(dict)
        }
    }
}
