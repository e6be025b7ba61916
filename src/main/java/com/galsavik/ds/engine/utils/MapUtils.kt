/*
 * Converts string-keyed maps, often nested, between mutable forms (HashMap, LinkedHashMap, Gson's
 * LinkedTreeMap) and kotlinx immutable maps. Each call builds a new outer map. How deep a call
 * converts differs from function to function, and any value it does not convert is kept as the
 * same object.
 */
package com.galsavik.ds.engine.utils

import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import com.google.gson.internal.LinkedTreeMap

fun convertHashMapToImmutableMap(hashMap: HashMap<String, Any?>): ImmutableMap<String, Any?> {
    return hashMap.entries.associate { (key, value) ->
        if (value is HashMap<*, *>) {
            key to convertHashMapToImmutableMap(value as (HashMap<String, Any?>))
        } else {
            key to value
        }
    }.toImmutableMap()
}

fun convertImmutableMapToHashMap(immutableMap: ImmutableMap<String, Any?>): HashMap<String, Any?> {
    val hashMap = HashMap<String, Any?>()
    immutableMap.entries.forEach { (key, value) ->
        if (value is ImmutableMap<*, *>) {
            hashMap[key] = convertImmutableMapToHashMap(value as (ImmutableMap<String, Any?>))
        } else {
            hashMap[key] = value
        }
    }
    return hashMap
}

/**
 * Uses the same recursion as convertImmutableMapToHashMap. Only ImmutableMap values are rebuilt,
 * so a list keeps any immutable maps it holds.
 */
fun convertImmutableNestedMapToHashMap(immutableMap: ImmutableMap<String, Any?>): HashMap<String, Any?> {
    val hashMap = HashMap<String, Any?>()
    immutableMap.entries.forEach { (key, value) ->
        if (value is ImmutableMap<*, *>) {
            hashMap[key] = convertImmutableNestedMapToHashMap(value as (ImmutableMap<String, Any?>))
        } else {
            hashMap[key] = value
        }
    }
    return hashMap
}

fun convertLinkedTreeMapToHashMap(data: LinkedTreeMap<String, Any?>): LinkedHashMap<String, Any?> {
    // LinkedHashMap keeps entries in the order the source iterates them, which a plain HashMap
    // would not.
    val hashMap = LinkedHashMap<String, Any?>()
    data.entries.forEach { (key, value) ->
        if (value is LinkedTreeMap<*, *>) {
            hashMap[key] = convertLinkedTreeMapToHashMap(value as (LinkedTreeMap<String, Any?>))
        } else {
            hashMap[key] = value
        }
    }
    return hashMap
}

/**
 * This function also descends into lists, but only one level: a map inside a list is converted,
 * while a list inside a list is kept.
 */
fun convertMapToImmutableMap(hashMap: Map<String, Any?>): ImmutableMap<String, Any?> {
    return hashMap.entries.associate { (key, value) ->
        if (value is Map<*, *>) {
            key to convertMapToImmutableMap(value as (Map<String, Any?>))
        } else if (value is List<*>) {
            // For example, {"a": [{"b": 1}, 2]} becomes a -> ImmutableList(ImmutableMap(b=1), 2).
            key to (value as List<Any?>).map {
                if (it is Map<*, *>) {
                    convertMapToImmutableMap((it as Map<String, Any?>).toImmutableMap())
                } else {
                    it
                }
            }.toImmutableList()
        } else {
            key to value
        }
    }.toImmutableMap()
}

/**
 * Each inner map goes through convertHashMapToImmutableMap, so maps nested deeper are converted
 * too.
 */
fun convertNestedHashMapToImmutableMap(hashMap: HashMap<String, HashMap<String, Any?>>): ImmutableMap<String, ImmutableMap<String, Any?>> {
    return hashMap.entries.associate { (key, value) ->
        key to convertHashMapToImmutableMap(value as (HashMap<String, Any?>))
    }.toImmutableMap()
}

/**
 * Only the inner level is made immutable, and any map stored as an inner value stays mutable.
 */
fun convertNestedLinkedHashMapToImmutableMap(hashMap: LinkedHashMap<String, LinkedHashMap<String, Any?>>): ImmutableMap<String, ImmutableMap<String, Any?>> {
    return hashMap.entries.associate { (key, value) ->
        key to value.toImmutableMap()
    }.toImmutableMap()
}

fun convertToHashMap(data: ImmutableMap<String, ImmutableMap<String, Any?>>): HashMap<String, HashMap<String, Any?>> {
    persistentMapOf<String, Any?>()
    val hashMap = HashMap<String, HashMap<String, Any?>>()
    data.entries.forEach { (key, value) ->
        val innerMap = HashMap<String, Any?>()
        // Each inner map is copied shallowly into a fresh HashMap, so inner values, nested maps
        // included, stay the same references.
        value?.entries?.forEach { (innerKey, innerValue) ->
            innerMap[innerKey] = innerValue
        }
        hashMap[key] = innerMap
    }
    return hashMap
}
