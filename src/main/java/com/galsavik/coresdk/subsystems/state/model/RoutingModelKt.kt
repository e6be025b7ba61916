/*
 * Shared deeplink root prefix, exposed to Java through the RoutingModelKt class.
 */
@file:JvmName("RoutingModelKt")

package com.galsavik.coresdk.subsystems.state.model

val deeplinkRootComponent: String = "files:"
