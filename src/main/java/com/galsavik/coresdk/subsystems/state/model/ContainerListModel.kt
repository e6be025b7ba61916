/*
 * Wraps a map from key to ContainerModel and builds placeholder maps whose entries stand for
 * containers still loading.
 */
package com.galsavik.coresdk.subsystems.state.model

data class ContainerListModel(
        var allContainers: HashMap<String, ContainerModel>) {

    companion object {
        fun makeEmpty(): ContainerListModel {
            val data : HashMap<String,ContainerModel> = HashMap()
            data.put("loading",ContainerModel())
            return ContainerListModel(data)
        }
        /**
         * Makes one entry per key, with id set to that key. A repeated key keeps only one entry,
         * and an empty list gives an empty map.
         */
        fun makeEmpty(keys:List<String>): ContainerListModel {
            val data : HashMap<String,ContainerModel> = HashMap()
            for(i in keys){
                data.put(i,ContainerModel(id = i, title = "loading..."))
            }

            return ContainerListModel(data)
        }
    }
}
