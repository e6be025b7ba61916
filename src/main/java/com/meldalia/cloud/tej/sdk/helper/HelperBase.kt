/*
 * Empty abstract base class that CabDownloadManager extends, with no members.
 */
package com.meldalia.cloud.tej.sdk.helper

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
abstract class HelperBase {
}
