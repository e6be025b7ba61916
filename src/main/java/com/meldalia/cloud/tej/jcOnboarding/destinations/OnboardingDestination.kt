package com.meldalia.cloud.tej.jcOnboarding.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

/**
 * Destination without navigation arguments, which can itself be used as a direction.
 */
interface OnboardingDestination : TypedDestination<Unit>, DirectionDestinationSpec
