/*
 * A suspending function whose nullable string parameter is accepted and left untouched.
 */
package com.valrerio.repository

private suspend fun emptyStringLambdaTwo(param: String?) {}
