/*
 * Builds the final per-layer attribute map for a component by layering several sources onto a
 * mutable copy of the base attributes. The outer map is keyed by layer name and each inner map by
 * property name. Sources are applied in a fixed order, so later ones win: override-token layers,
 * user input named by the API form, variant attributes picked by selectedConfig, override-token
 * variants, combination attributes, and finally override-token combinations. deepMerge handles
 * nested map values during the variant step.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import com.galsavik.ds.engine.utils.convertImmutableNestedMapToHashMap
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.toImmutableMap
import unnamed.OverrideUIToken

/**
 * Forwards every argument unchanged to mergeAllAttributes and returns its result.
 */
fun getAttributeMergerMethod(
    baseAttributes: ImmutableMap<String, ImmutableMap<String, Any?>>,
    variantAttributes: ImmutableMap<String, ImmutableMap<String, Any?>>,
    combinationAttributes: ImmutableList<ImmutableMap<String, Any?>>,
    combinationConfig: List<List<String>>,
    selectedConfig: LinkedHashMap<String, Any?>,
    apiData: ImmutableMap<String, Any>?,
    userInputData: LinkedHashMap<String, Any?>,
    overrideUIToken: OverrideUIToken?
): HashMap<String, HashMap<String, Any?>> {
    return mergeAllAttributes(
        baseAttributes,
        variantAttributes,
        combinationAttributes,
        combinationConfig,
        selectedConfig,
        apiData,
        userInputData,
        overrideUIToken
    )
}

/**
 * Returns a new HashMap and only reads its inputs. The API and variant steps create missing layers
 * as empty maps before writing. The override-token and combination steps write only into layers
 * that already exist in the result.
 */
fun mergeAllAttributes(
    baseAttributes: ImmutableMap<String, ImmutableMap<String, Any?>>,
    variantAttributes: ImmutableMap<String, ImmutableMap<String, Any?>>,
    combinationAttributes: ImmutableList<ImmutableMap<String, Any?>>,
    combinationConfig: List<List<String>>,
    selectedConfig: LinkedHashMap<String, Any?>,
    apiData: ImmutableMap<String, Any>?,
    userInputData: LinkedHashMap<String, Any?>,
    overrideUIToken: OverrideUIToken?
): HashMap<String, HashMap<String, Any?>> {
    //Convert ImutableConfig to Mutable for each new mutations
    val resultantAttribute =
        convertImmutableNestedMapToHashMap(baseAttributes) as HashMap<String, HashMap<String, Any?>>
    //Override UI token
    overrideUIToken?.layers?.let { overrideTokenLayers ->
        overrideTokenLayers.forEach { layer ->
            layer.value.forEach { property ->
                (resultantAttribute[layer.key] as HashMap<String, Any?>?)
                    ?.set(property.key.toString(), property.value)
            }
        }
    }

    //Extract form data from API form and overwrite the base config
    apiData?.let { apiProps ->
        apiProps.forEach { prop ->
            if (prop.value is ImmutableMap<*, *>) {
                (prop.value as ImmutableMap<*, *>).keys.forEach { key ->
                    if (!resultantAttribute.containsKey(prop.key)) {
                        // Creates the layer named by the API entry as an empty map, so user input
                        // can be written even when the base has no such layer.
                        resultantAttribute[prop.key] = hashMapOf<String, Any?>()
                    }

                    // Each field entry of an API layer is itself a map whose "name" gives the key
                    // to read from userInputData. For example, {title: {name: "heading"}} with
                    // userInputData {heading: "Hi"} sets the layer's title to "Hi". A field entry
                    // that is not a map makes this cast throw.
                    val dataKey =
                        (((prop.value as ImmutableMap<*, *>)[key.toString()]) as ImmutableMap<*, *>)["name"]?.toString()
                    // Missing or null user values leave the existing attribute untouched rather
                    // than clearing it.
                    if (userInputData.containsKey(dataKey) && userInputData[dataKey] != null) {
                        (resultantAttribute[prop.key]!!)[key.toString()] =
                            userInputData[dataKey]
                    }
                }
            }


        }
    }

    //Variant based changes
    selectedConfig.forEach { config ->
        val key = config.key
        val value = config.value
        // variantAttributes is indexed by config key, then by the string form of the selected
        // value, giving layer -> property -> value. For example, size -> "large" -> {label:
        // {fontSize: 18}}. Keys or values with no entry are skipped.
        if (variantAttributes[key] != null && (variantAttributes[key] as ImmutableMap<*, *>)[value.toString()] != null) {

            ((variantAttributes[key] as ImmutableMap<*, *>)[value.toString()] as ImmutableMap<*, *>).forEach {
                val mapWithElements = it.key
                val mapProperties = it.value

                (mapProperties as ImmutableMap<*, *>).forEach { item ->
                    if (resultantAttribute[mapWithElements.toString()] == null) {
                        resultantAttribute[mapWithElements.toString()] =
                            hashMapOf<String, Any?>()
                    }
                    // Map-valued properties are deep-merged into an existing map, so nested keys
                    // the variant doesn't mention survive and the variant's values win on
                    // conflicts. A map that is new to the layer is copied in. Scalar properties
                    // simply overwrite.
                    if (item.value is ImmutableMap<*, *>) {
                        if ((resultantAttribute[mapWithElements.toString()]!!).containsKey(item.key.toString())) {
                            (resultantAttribute[mapWithElements.toString()]!!)[item.key.toString()] =
                                deepMerge(item.value as ImmutableMap<*, *>, resultantAttribute[mapWithElements.toString()]!![item.key.toString()] as HashMap<*, *>)
                        } else {
                            (resultantAttribute[mapWithElements.toString()]!!)[item.key.toString()] =
                                HashMap<Any?, Any?>(item.value as Map<*, *>)
                        }
                    } else {
                        (resultantAttribute[mapWithElements.toString()]!!)[item.key.toString()] =
                            item.value
                    }
                }
            }
        }
    }

    // Repeats the variant step for override-token variants, applied only to config keys present in
    // selectedConfig and only to layers that already exist. It uses a shallow overwrite instead of
    // deepMerge, and its second level is looked up by the raw selected value, not its string form.
    if(overrideUIToken != null) {
        overrideUIToken.variant?.let{

            for (entry in it) {
                val key = entry.key
                if(selectedConfig.containsKey(key)) {
                    val value = overrideUIToken!!.variant!![entry.key] as LinkedHashMap<Any, Any>?

                    value?.let { innerLinkedHashMap ->
                        val result = innerLinkedHashMap[selectedConfig[key]] as LinkedHashMap<Any, Any?>?
                        result?.let{variantAttribute->
                            for (layerVariant in variantAttribute) {
                                for (layerVariantData in layerVariant.value as Map<Any, Any>) {
                                    (resultantAttribute[layerVariant.key.toString()] as HashMap<String, Any?>?)?.let{
                                        it[layerVariantData.key.toString()] = layerVariantData.value
                                    }

                                }
                            }
                        }
                    }

                }
            }
        }
    }

    //Combination based changes
    if (combinationConfig.size == combinationAttributes.size) {
        //loop through each combination config if the combination present in config then merge the combination attribute
        combinationConfig.forEachIndexed { index, element ->
            var target: Map<*, *>? = combinationAttributes[index]
            // Walks down the combination tree one level per config key, using the string form of
            // the selected value. For example, element [size, kind] with selectedConfig {size:
            // "m", kind: "primary"} ends at combinationAttributes[index]["m"]["primary"], which
            // maps layer to properties. An absent level leaves target where it was.
            element.forEach { selectedKey ->
                if (target != null) {
                    if (target[selectedConfig[selectedKey].toString()] is ImmutableMap<*, *>) {
                        target =
                            target[selectedConfig[selectedKey].toString()] as ImmutableMap<String, Any?>
                    } else {
                        if (target[selectedConfig[selectedKey].toString()] != null && (target[selectedConfig[selectedKey].toString()] as ImmutableMap<String, Any?>).isNotEmpty()) {
                            // Convert the ImmutableMap to a regular MutableMap

                            val regularMap = hashMapOf<Any?, Any?>()
                            val exclude = target[selectedConfig[selectedKey].toString()] as ImmutableMap<String, Any?>
                            for ((key, value) in exclude) {
                                regularMap[key] = value
                            }

                            // Convert the MutableMap to an ImmutableMap
                            target = regularMap.toImmutableMap()
                        }

                    }
                }

            }
            // Each outcome entry maps a layer name to properties. Those properties overwrite the
            // layer's values shallowly, and layers missing from the result are ignored.
            target?.forEach { combinationOutcome ->
                val key = combinationOutcome.key.toString()
                val values = combinationOutcome.value
                // Smart-casts values for the loop below, so an outcome entry that isn't an
                // ImmutableMap throws here.
                values  as ImmutableMap<*, *>
                values.forEach { layerValue ->
                    val subKey = layerValue.key
                    val subValue = layerValue.value
                    if (resultantAttribute[key] != null) {
                        (resultantAttribute[key]!!)[subKey as String] = subValue
                    }
                }
            }
        }
    }

    if (overrideUIToken != null) {
        overrideUIToken.overrides?.let{

            // Override combinations apply only when their list lines up one-to-one with
            // combinationConfig, pairing entries by index just as the combination step does.
            if (combinationConfig.size == it.size) {
                    combinationConfig.forEachIndexed { index, element ->
                    var target = overrideUIToken.overrides!![index] as HashMap<Any, Any>
                    element.forEach { selectedKey ->
                        if (target != null) {
                            // Unlike the combination step, this level is looked up with the raw
                            // selected value, so override maps must be keyed by values of the same
                            // type as those in selectedConfig.
                            if (target[selectedConfig[selectedKey]] is HashMap<*, *>) {
                                target = target[selectedConfig[selectedKey]] as HashMap<Any, Any>
                            } else {
                                if (target[selectedConfig[selectedKey]] != null && (target[selectedConfig[selectedKey].toString()] as HashMap<*, *>).isNotEmpty()) {
                                    // Convert the ImmutableMap to a regular MutableMap

                                    val regularMap = hashMapOf<Any?, Any?>()
                                    val exclude = target[selectedConfig[selectedKey].toString()] as HashMap<*, *>
                                    for ((key, value) in exclude) {
                                        regularMap[key] = value
                                    }

                                    // Convert the MutableMap to an ImmutableMap
                                    target = regularMap as HashMap<Any, Any>
                                }

                            }
                        }

                    }
                    // Writes the reached override outcome shallowly into existing layers, and runs
                    // last, so it beats every earlier source.
                    target?.forEach { combinationOutcome ->
                        val key = combinationOutcome.key.toString()
                        val values = combinationOutcome.value
                        values  as HashMap<*, *>
                        values.forEach { layerValue ->
                            val subKey = layerValue.key
                            val subValue = layerValue.value
                            if (resultantAttribute[key] != null) {
                                (resultantAttribute[key]!!)[subKey as String] = subValue
                            }
                        }
                    }
                }
            }
        }
    }

    return resultantAttribute
}


/**
 * Merges two nested maps into a new map with string keys, where map1 wins. Recursion happens only
 * when map1 holds an ImmutableMap and map2 a HashMap under the same key; otherwise map1's value
 * replaces map2's. Keys found only in map2 are kept. For example, map1 {a: {x: 1}} and map2 {a:
 * {x: 0, y: 2}, b: 3} give {a: {x: 1, y: 2}, b: 3}.
 */
fun deepMerge(map1: ImmutableMap<*, *>, map2: HashMap<*, *>): HashMap<String, Any?> {
    val result = hashMapOf<String, Any?>()

    for ((key, value) in map1) {
        if (map2.containsKey(key) && value is ImmutableMap<*, *> && map2[key] is HashMap<*, *>) {
            result[key.toString()] = deepMerge(value, map2[key] as HashMap<*, *>)
        } else {
            result[key.toString()] = value
        }
    }

    for ((key, value) in map2) {
        if (!map1.containsKey(key)) {
            result[key.toString()] = value
        }
    }

    return result
}
