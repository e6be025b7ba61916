/*
 * Gives the onboarding destinations a shared destination-spec type within this package.
 */
package com.meldalia.cloud.tej.jcOnboarding.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

/**
 * T is the navigation-argument type; OnboardingDestination fixes it to Unit.
 */
interface TypedDestination<T> : DestinationSpec<T>
