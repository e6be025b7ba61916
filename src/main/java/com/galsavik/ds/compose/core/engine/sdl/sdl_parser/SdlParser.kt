/*
 * Builds the per-layer property maps that a design-system component needs for drawing.
 * getLayersProps is a composable: it fills in missing config defaults, then remembers the result
 * of mergeAndPrepareForDrawing. That function merges base, variant, combination, data and override
 * attributes, then attaches child slots, event callbacks, accessibility text and componentSpecs
 * substitutions, and resolves token values last. Unless removeEmptyContainers is false,
 * checkIfLayersHaveProperData and then removeContainerLayerIfChildDataNotProper drop layers
 * without usable content. The result is wrapped as immutable maps in LayersProps next to the
 * hierarchy. All maps are keyed by layer name, and the layer kind is whatever
 * substringAfterLastDash returns for that name.
 */
package com.galsavik.ds.compose.core.engine.sdl.sdl_parser

import com.galsavik.ds.compose.core.common.ComposableSlot
import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.core.os.TraceCompat
import com.galsavik.ds.compose.core.engine.sdl.common.mergeAllAttributes
import com.galsavik.ds.compose.core.engine.utility.getAcceptedComposable
import com.galsavik.ds.compose.themes.JdsTheme
import com.galsavik.ds.engine.utils.convertHashMapToImmutableMap
import com.galsavik.ds.engine.utils.convertLinkedTreeMapToHashMap
import com.galsavik.ds.token.base.fetchTokenValue
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toImmutableMap
import unnamed.componentSpecs
import unnamed.HeadlessToken
import unnamed.LayersProps
import unnamed.OverrideUIToken
import unnamed.SDLToken
import unnamed.StyleNode
import com.google.gson.internal.LinkedTreeMap
import unnamed.decodeOverride
import unnamed.getSdlToken
import com.google.gson.Gson
import unnamed.stripBraces
import unnamed.substringAfterLastDash
import unnamed.defaultValues
import unnamed.propertyGroups

/**
 * Null and the empty string count as no value. Any other value counts as a value, including a
 * string of spaces or an empty collection.
 */
private fun checkForNonValue(value: Any?): Boolean {
    return when {
        value == null -> {
            true
        }

        value is String -> {
            value.isEmpty()
        }

        else -> {
            false
        }
    }
}

/**
 * Mutates and returns the same map instance. Each layer not marked hidden == true that fails
 * doesLayerHasProperData is removed. Names are collected first and removed afterwards, because
 * removing entries inside forEach over a HashMap would throw ConcurrentModificationException.
 */
fun checkIfLayersHaveProperData(mergedAttributes: HashMap<String, HashMap<String, Any?>>): HashMap<String, HashMap<String, Any?>> {
    val layersToBeRemove = ArrayList<String>()
    mergedAttributes.forEach { (layerName, layerProps) ->
        if (layerProps?.get("hidden") == true) {
            // Hidden layers are kept as they are
        } else if (!doesLayerHasProperData(layerName, layerProps)) {
            layersToBeRemove.add(layerName)
        }
    }

    layersToBeRemove.forEach {
        mergedAttributes.remove(it)
    }

    return mergedAttributes
}

/**
 * Chooses by layer suffix which property must carry content. For example, a jds_text layer with
 * text "" fails, while text "Hi" passes. Values are checked through toString, so any non-null
 * value with a non-empty string form counts. Suffixes not listed always pass.
 */
fun doesLayerHasProperData(
    layerName: String,
    layerProps: HashMap<String, Any?>?
): Boolean {
    when (layerName.substringAfterLastDash()) {
        "jds_text" -> {
            return !layerProps?.get("text")?.toString().isNullOrEmpty()
        }

        "jds_icon" -> {
            return !layerProps?.get("ic")?.toString().isNullOrEmpty()
        }

        "jds_image" -> {
            return !layerProps?.get("src")?.toString().isNullOrEmpty()
        }

        "jds_button" -> {
            // A button passes with a label, an iconLeft or an icon, or when loading is the Boolean
            // true.
            return !layerProps?.get("label")?.toString().isNullOrEmpty() ||
                    !layerProps?.get("iconLeft")?.toString().isNullOrEmpty() ||
                    !layerProps?.get("icon")?.toString().isNullOrEmpty() ||
                    layerProps?.get("loading") as Boolean? == true
        }

        "jds_action_button" -> {
            // Here loading is a string comparison: state must print as "loading". A missing state
            // prints "null" and does not count.
            return !layerProps?.get("label")?.toString().isNullOrEmpty() ||
                    !layerProps?.get("icon")?.toString().isNullOrEmpty() ||
                    layerProps?.get("state").toString() == "loading"
        }

        "jds_feedback_block" -> {
            // Both parts must hold: a non-empty stateText, and a state that is non-empty and not
            // "none". For example, text "Saved" with state "none" is removed.
            return !layerProps?.get("stateText")?.toString().isNullOrEmpty() &&
                    (!layerProps?.get("state")?.toString().isNullOrEmpty() && layerProps?.get("state") != "none")
        }

        "text" -> {
            return !layerProps?.get("value")?.toString().isNullOrEmpty()
        }

        "icon" -> {
            return !layerProps?.get("value")?.toString().isNullOrEmpty()
        }

        "image" -> {
            return !layerProps?.get("value")?.toString().isNullOrEmpty()
        }

        "slot" -> {
            // Passes when child is not a ComposableSlot, which includes when it is absent, or when
            // its content is non-null. Only a ComposableSlot with null content fails.
            return layerProps?.get("child") !is ComposableSlot || (layerProps["child"] as ComposableSlot).content != null
        }

        else -> {
            return true
        }
    }
}

/**
 * Builds a new map instead of editing value, recursing into nested HashMaps with the same layer
 * name and tokens. A leaf goes through fetchTokenValue only when propertyGroups lists token types
 * for its key and the jds_text color exception does not apply. In that case the first element of
 * defaultValues for the key is passed as defaultValue.
 */
fun evaluateAllTokens(
    value: HashMap<String, Any?>,
    layerName: String,
    switchableTokens: ImmutableMap<String, String>,
    headlessToken: HeadlessToken
): HashMap<String, Any?> {
    val plist = HashMap<String, Any?>()
    value.forEach {
        // Only HashMap instances recurse. Any other map type, such as a Gson LinkedTreeMap, is
        // treated as a leaf here.
        if (it.value is HashMap<*, *>) {
            plist[it.key] = evaluateAllTokens(
                it.value as HashMap<String, Any?>,
                layerName,
                switchableTokens,
                headlessToken
            )
        } else {
            // jds_text color and text-color keep their raw value instead of being resolved as
            // tokens.
            // Properties without token types in propertyGroups keep their value as well.
            val tokenTypes = propertyGroups[it.key]
            if (tokenTypes == null || skipTokenEvaluationForCondition(layerName.substringAfterLastDash(), it.key)) {
                plist[it.key] = it.value
            } else {
                plist[it.key] = fetchTokenValue(
                    token = it.value,
                    tokenTypes = tokenTypes,
                    switchableTokens = switchableTokens,
                    headlessToken = headlessToken,
                    defaultValue = defaultValues[it.key]?.first
                )
            }
        }
    }

    return plist
}

/**
 * Reads the switchable and headless tokens from JdsTheme and caches the merge in remember, keyed
 * on the inputs and the switchable theme, so a recomposition with equal keys reuses the merged
 * map. headlessToken is not among the keys, so a change to it alone does not start a new merge.
 */
@Composable
fun getLayersProps(
    componentName: String,
    selectedConfig: Map<String, Any?>,
    userInputData: Map<String, Any?>? = LinkedHashMap(),
    childLayerMap: Map<String, Any?>? = HashMap(),
    childrenLayerMap: Map<String, List<CoreSlot?>>? = HashMap(),
    callbackFunctions: Map<String, Any?>? = LinkedHashMap(),
    accessibility: Map<String, Any?>? = persistentHashMapOf(),
    custom: String = "",
    removeEmptyContainers: Boolean = true,
): LayersProps {
    // The section opened here is closed just before the return. The return inside run exits
    // getLayersProps itself.
    TraceCompat.beginSection("getLayersProps -> ${componentName}")
    run {
        val theme = JdsTheme.switchable
        val headlessToken = JdsTheme.tokens

        val parsedJson = getSdlToken(componentName)
        val hierarchy = parsedJson.hierarchy
        // When the SDL api declares config, configMap is a fresh LinkedHashMap on each call.
        // remember compares keys with equals, which for maps is by content, so equal entries keep
        // the cached merge.
        val configMap = updateSelectedConfigWithMissingValue(componentName, selectedConfig)
        val detailsMemToComposable =
            remember(
                componentName,
                configMap,
                userInputData,
                childLayerMap,
                childrenLayerMap,
                callbackFunctions,
                accessibility,
                theme,
                custom
            ) {
                mutableStateOf(
                    mergeAndPrepareForDrawing(
                        parsedJson,
                        hierarchy,
                        componentName,
                        configMap,
                        userInputData,
                        childLayerMap,
                        childrenLayerMap,
                        callbackFunctions,
                        accessibility,
                        custom,
                        theme,
                        headlessToken
                    )
                )
            }

        // Filtering works on the remembered map itself. checkIfLayersHaveProperData removes
        // entries in place, so the cached state also loses those layers. Containers are then
        // checked starting from the root of the hierarchy.
        val layersProps = if (removeEmptyContainers) {
            LayersProps(
                layersList = hierarchy,
                layersPropsMap = convertHashMapToImmutableMap(removeContainerLayerIfChildDataNotProper(
                    hierarchy, checkIfLayersHaveProperData(detailsMemToComposable.value)
                ) as HashMap<String, Any?>) as ImmutableMap<String, ImmutableMap<String, Any?>>
            )
        } else {
            LayersProps(
                layersList = hierarchy,
                layersPropsMap = convertHashMapToImmutableMap(detailsMemToComposable.value as HashMap<String, Any?>) as ImmutableMap<String, ImmutableMap<String, Any?>>
            )
        }
        TraceCompat.endSection()
        return layersProps
    }
}

//Util Function
fun getListOfValuesFromTypeParam(type: String): Any? {
    // Resolves a type reference such as "JDSButton.size". The text before the first dot, with
    // every "JDS" removed, names the SDL component, and the text after the last dot names a config
    // key or a data entry. A matching config entry returns its "values" list. Otherwise the first
    // data entry whose name matches returns its type as a string, and null is returned when
    // nothing matches.
    val dsChild = getSdlToken(type.split(".").first().replace("JDS", ""))
    val dataSet = dsChild?.api?.get("data") as ImmutableMap<String, Map<String, Any>?>?
    val apiSet = dsChild?.api?.get("config") as ImmutableMap<String, Any>?
    apiSet?.forEach { (key, value) ->
        if (key == type.split(".").last()) {
            return (value as Map<String, Any>)["values"] as List<Any>?
        }
    }
    // Data is a map of maps, and each inner value is cast to a map expected to hold name and type.
    dataSet?.forEach { (key, value) ->
        value?.forEach { (k, v) ->
            v as Map<String, Any>
            if (v["name"].toString() == type.split(".").last()) {
                return v["type"].toString()
            }
        }

    }
    return null

}

/**
 * Config wins when both maps hold the key. A present key with a null value yields "null", and a
 * missing key yields "".
 */
private fun getPropValue(
    key: String, selectedConfig: Map<String, Any?>, userInputData: Map<String, Any?>
): String {
    return when {
        selectedConfig.containsKey(key) -> selectedConfig[key].toString()
        userInputData.containsKey(key) -> userInputData[key].toString()
        else -> ""
    }
}

/**
 * data is the component name used to look up componentSpecs. The stages run in a fixed order: the
 * attribute merge, then children, events and accessibility, then the componentSpecs substitution
 * across all layers, and token evaluation last, so substituted values are resolved too. Each stage
 * creates a layer entry when it is missing, so a layer named only in an api section still appears.
 */
fun mergeAndPrepareForDrawing(
    parsedJson: SDLToken,
    hierarchy: StyleNode,
    data: String,
    selectedConfig: Map<String, Any?>,
    userInputData: Map<String, Any?>? = LinkedHashMap(),
    childLayerMap: Map<String, Any?>? = HashMap(),
    childrenLayerMap: Map<String, List<CoreSlot?>>? = HashMap(),
    callbackFunctions: Map<String, Any?>? = LinkedHashMap(),
    accessibility: Map<String, Any?>? = persistentHashMapOf(),
    custom: String = "",
    switchableTokens: ImmutableMap<String, String>,
    headlessToken: HeadlessToken
): HashMap<String, HashMap<String, Any?>> {
    val dataSet = parsedJson.api["data"] as ImmutableMap<String, Any?>?
    val children =
        parsedJson.api["children"] as ImmutableMap<String, Any?>? ?: persistentMapOf<String, Any>()
    val events = parsedJson.api["events"] as ImmutableMap<String, Any?>? ?: persistentMapOf<String, Any>()
    val a11yLabels = accessibility ?: emptyMap()
    val a11ySet = parsedJson.api["a11y"] as ImmutableMap<String, Any?>? ?: persistentMapOf<String, Any>()
    // An empty custom string gives a null override.
    val override: OverrideUIToken? = readOverrideData(custom)
    // selectedConfig and userInputData are copied into new LinkedHashMaps before they are passed
    // to the merge.
    val mergedAttributes: HashMap<String, HashMap<String, Any?>> = mergeAllAttributes(
        parsedJson.base,
        parsedJson.variant ?: persistentMapOf(),
        parsedJson.combination ?: persistentListOf(),
        parsedJson.combinationConfig ?: ArrayList(),
        LinkedHashMap(selectedConfig),
        dataSet as ImmutableMap<String, Any>?,
        LinkedHashMap(userInputData ?: emptyMap()),
        override
    )


    // For a single-child slot, the accepted composable, or null, is stored under child. A null
    // child also sets hidden, so checkIfLayersHaveProperData keeps the layer, but it does not
    // count as content for its container.
    children.forEach {
        if (!childLayerMap.isNullOrEmpty() && childLayerMap.containsKey(it.key)) {
            val childComposable = getAcceptedComposable(
                (it.value as ImmutableMap<String, Any>?)?.get("accepts") as List<String>?,
                childLayerMap[it.key] as CoreSlot?
            )

            if (!mergedAttributes.containsKey(it.key)) {
                mergedAttributes[it.key] = LinkedHashMap()
            }
            mergedAttributes[it.key]!!["child"] = childComposable
            if (childComposable == null) {
                mergedAttributes[it.key]!!["hidden"] = true
            }
        }
        // For a multi-child slot, each accepted composable is appended to one list, which is
        // stored under children on every pass. The stored reference therefore holds all accepted
        // items. max is copied from the api only when the layer has none yet.
        if (!childrenLayerMap.isNullOrEmpty() && childrenLayerMap.containsKey(it.key)) {
            val list = ArrayList<CoreSlot>()
            childrenLayerMap[it.key]!!.forEach { composable ->
                val childComposable = getAcceptedComposable(
                    (it.value as ImmutableMap<String, Any>?)?.get("accepts") as List<String>?,
                    composable
                )
                if (childComposable != null) {
                    list.add(childComposable)
                }

                if (!mergedAttributes.containsKey(it.key)) {
                    mergedAttributes[it.key] = HashMap()
                }
                mergedAttributes[it.key]!!["children"] = list
                if ((it.value as ImmutableMap<String, Any?>?)?.containsKey("max") == true) {
                    if (mergedAttributes[it.key]?.containsKey("max") != true) {
                        mergedAttributes[it.key]!!["max"] =
                            (it.value!! as Map<String, Any>)["max"]
                    }
                }
            }
            // When nothing was accepted, hidden is set on the layer if it has an entry. If the
            // given list was empty, no entry was created and this does nothing.
            if (list.isEmpty()) {
                mergedAttributes[it.key]?.set("hidden", true)
            }

        }
    }

    // Each event maps a prop name either to a callback key string or to a map whose name field is
    // the key. The looked-up callback is stored even when it is missing, as null. A
    // MutableInteractionSource from callbackFunctions is added to each event layer without
    // replacing an existing one.
    events.forEach {
        if (it.value != null) {
            val eventMap = it.value as ImmutableMap<*, *>
            eventMap.keys.forEach { key ->
                if (!mergedAttributes.containsKey(it.key)) {
                    mergedAttributes[it.key] = HashMap()
                }
                if (eventMap[key] is String) {
                    mergedAttributes[it.key]!![key.toString()] =
                        callbackFunctions?.get(eventMap[key])
                } else if (eventMap[key] is Map<*, *>) {
                    val evtName = (eventMap[key] as Map<String, String>)["name"]
                    mergedAttributes[it.key]!![key.toString()] =
                        callbackFunctions?.get(evtName)
                }

                if (callbackFunctions?.containsKey("MutableInteractionSource") == true) {
                    if (mergedAttributes[it.key]?.containsKey("MutableInteractionSource") == false) {
                        mergedAttributes[it.key]!!["MutableInteractionSource"] =
                            callbackFunctions["MutableInteractionSource"]
                    }
                }
            }
        }
    }

    // A string property value is a label key and is stored only when accessibility has a non-null
    // entry for it. A map value with a platform field whose text lacks "android" is skipped.
    // Otherwise the named label is tried first, then the config or input prop, then a literal
    // value, and "" is stored if none of them gives text.
    a11ySet.forEach {
        if (it.value != null) {
            val a11yConfig = it.value as ImmutableMap<*, *>
            if (a11yConfig.containsKey("properties") && a11yConfig["properties"] is ImmutableMap<*, *>) {
                val accessibilityProperties = a11yConfig["properties"] as ImmutableMap<*, *>
                accessibilityProperties.forEach { entry ->
                    val key: Any? = entry.key
                    val value: Any? = entry.value
                    if (!mergedAttributes.containsKey(it.key)) {
                        mergedAttributes[it.key] = HashMap()
                    }
                    if (value is String) {
                        if (a11yLabels[value] != null) {
                            mergedAttributes[it.key]!![key.toString()] =
                                a11yLabels[value].toString()
                        }
                    } else if (value is ImmutableMap<*, *>) {
                        val mapValue = value as Map<String, Any?>
                        if (mapValue.containsKey("platform")) {
                            if (!mapValue["platform"].toString().contains("android")) {
                                // This return leaves only the lambda for this property, so the
                                // next property is still processed.
                                return@forEach
                            }
                        }
                        var a11yVal = ""
                        if (mapValue.containsKey("name")) {
                            a11yVal = a11yLabels[mapValue["name"]]?.toString() ?: ""
                        }
                        if (a11yVal.toString().isEmpty() && mapValue.containsKey("prop")) {
                            a11yVal = getPropValue(
                                mapValue["prop"].toString(),
                                selectedConfig,
                                userInputData ?: emptyMap()
                            )
                        }
                        if (a11yVal.isEmpty() && mapValue.containsKey("value")) {
                            a11yVal = mapValue["value"].toString()
                        }
                        mergedAttributes[it.key]!![key.toString()] = a11yVal
                    }
                }
            }
        }
    }

    // componentSpecs is keyed by component name. When it has an entry, every layer is rewritten
    // through mergeMaps with it, and entries with null maps are left as they are.
    val componentToken = componentSpecs[data] as HashMap<String, Any?>?

    if (componentToken != null) {
        mergedAttributes.keys.forEach {
            if (mergedAttributes[it] != null) {
                mergedAttributes[it] =
                    mergeMaps(mergedAttributes[it]!!, componentToken)
            }
        }
    }

    // Assigning to an existing key while iterating a HashMap does not change its structure, so
    // iteration continues safely. A layer with a mode prop evaluates its tokens with that mode in
    // place of the theme's, and a null mode becomes "light".
    mergedAttributes.forEach { (layerName, layerProps) ->
        val currentSwitchableTokens =
            if (layerProps.containsKey("mode") && layerProps.containsKey("mode")) {
                switchableTokens.toMutableMap().apply {
                    this["mode"] = layerProps["mode"]?.toString() ?: "light"
                }.toImmutableMap()
            } else {
                switchableTokens
            }
        mergedAttributes[layerName] = evaluateAllTokens(
            layerProps,
            layerName,
            currentSwitchableTokens,
            headlessToken
        )
    }
    return mergedAttributes
}

//Merge Layers attributes
fun mergeMaps(
    layerPropMap: HashMap<String, Any?>, componentToken: HashMap<String, Any?>
): HashMap<String, Any?> {
    // Returns a new map with the same keys. Nested HashMaps, and Gson LinkedTreeMaps after
    // conversion, recurse. Any other value is compared by its string form, after stripBraces,
    // against the componentToken keys. When stripBraces turns a value into such a key, that key's
    // entry replaces the value. Unmatched values are kept as they are.
    val newLayerPropMap: HashMap<String, Any?> = HashMap()
    layerPropMap.forEach {
        val keyBraceRemoved = it.key
        if (it.value is HashMap<*, *>) {
            val layerPropMap = it.value as HashMap<String, Any?>
            newLayerPropMap[keyBraceRemoved] = mergeMaps(layerPropMap, componentToken)
        } else if (it.value is LinkedTreeMap<*, *>) {
            val linkedTree = it.value as LinkedTreeMap<String, Any?>
            val hashMap = convertLinkedTreeMapToHashMap(linkedTree)
            newLayerPropMap[keyBraceRemoved] = mergeMaps(hashMap, componentToken)
        } else {
            if (componentToken.containsKey(it.value.toString().stripBraces())) {
                newLayerPropMap[keyBraceRemoved] =
                    componentToken[it.value.toString().stripBraces()]
            } else {
                newLayerPropMap[keyBraceRemoved] = it.value
            }
        }
    }
    return newLayerPropMap
}

/**
 * Only the text after the last "--" is decoded, and a string without "--" is decoded whole.
 * decodeOverride runs before the try block. Inside the block, any exception from Gson becomes a
 * null result.
 */
fun readOverrideData(override: String): OverrideUIToken? {
    return if (override.isNotEmpty()) {
        val data = override.split("--").last()
        val jsonData = decodeOverride(data)
        // A failure while converting into OverrideUIToken yields null instead of propagating.
        try {
            val override = Gson().fromJson(jsonData, OverrideUIToken::class.java)
            return override
        } catch (e: Exception) {
            return null
        }
    } else null
}

/**
 * Mutates and returns the same map. A container is removed when no child has an entry without
 * hidden == true, its show is not true, and its entry lacks enter-animation-name or
 * exit-animation-name. For example, a container whose children are one hidden layer and one absent
 * layer goes. Recursion continues only below containers, so a container nested under any other
 * node is not checked.
 */
fun removeContainerLayerIfChildDataNotProper(
    hierarchy: StyleNode,
    mergedAttributes: HashMap<String, HashMap<String, Any?>>
): HashMap<String, HashMap<String, Any?>> {
    var newMergedAttributes = mergedAttributes
    if (hierarchy.name.substringAfterLastDash() == "container") {
        var isDataProper = false
        hierarchy.children.forEach {
            if (newMergedAttributes[it.name] != null) {
                if (newMergedAttributes[it.name]?.get("hidden") != true) {
                    isDataProper = true
                }
            }
        }

        if (!isDataProper && newMergedAttributes[hierarchy.name]?.get(
                "show"
            ) != true && (newMergedAttributes[hierarchy.name]?.containsKey("enter-animation-name") == false || newMergedAttributes[hierarchy.name]?.containsKey(
                "exit-animation-name"
            ) == false)
        ) {
            newMergedAttributes.remove(hierarchy.name)
        }

        hierarchy.children.forEach {
            newMergedAttributes = removeContainerLayerIfChildDataNotProper(it, newMergedAttributes)
        }
    }
    return newMergedAttributes
}

/**
 * True only for the color and text-color props of a jds_text layer.
 */
fun skipTokenEvaluationForCondition(layerName: String, propName: String) = listOf(
    layerName == "jds_text" && propName == "color", layerName == "jds_text" && propName == "text-color"
).any { it }

/**
 * For each config key the caller left out, puts the first declared value. When values is missing
 * or empty, it uses the first element of the list that getListOfValuesFromTypeParam returns for
 * the key's type. A lookup that yields a string or null leaves the key unset. Keys the caller
 * gave, even with null values, are kept. Without a config section, the caller's map is returned
 * unchanged.
 */
private fun updateSelectedConfigWithMissingValue(
    componentName: String, selectedConfig: Map<String, Any?>
): Map<String, Any?> {
    val headerComp = getSdlToken(componentName)
    val mappedConfig = headerComp.api["config"] as ImmutableMap<String, Any?>? ?: return selectedConfig

    return LinkedHashMap<String, Any?>().apply {
        putAll(selectedConfig)
        mappedConfig.forEach {
            if (!selectedConfig.containsKey(it.key)) {
                val innerMap = it.value as Map<String, Any?>
                val listOfValue = innerMap["values"] as List<Any>?
                if (listOfValue != null && listOfValue.isNotEmpty()) {
                    put(it.key, listOfValue.first())
                } else {
                    val list = getListOfValuesFromTypeParam(innerMap["type"].toString())
                    if (list != null && list is List<*> && list.isNotEmpty()) {
                        put(
                            it.key,
                            list.first()
                        )
                    }
                }
            }
        }
    }
}

/**
 * Sets hidden only on layers that have an entry without a hidden key, so explicit values are kept.
 * It then visits every descendant, mutating and returning the same map.
 */
fun updateVisibility(
    hidden: Boolean,
    hierarchy: StyleNode,
    mergedAttributes: HashMap<String, HashMap<String, Any?>>
): HashMap<String, HashMap<String, Any?>> {
    if (mergedAttributes[hierarchy.name]?.containsKey("hidden") == false) {
        mergedAttributes[hierarchy.name]?.set("hidden", hidden)
    }
    hierarchy.children.forEach {
        updateVisibility(hidden, it, mergedAttributes)
    }
    return mergedAttributes
}
