/*
 * Writes a one-based progress label into the hosting ComponentActivity's intermediate_count text,
 * and does nothing if the fragment is detached, the activity is another type, or limit is null.
 */
package com.galsavik.filesdk.fragments

import com.galsavik.filesdk.activity.ComponentActivity

class UpdateCountCoroutine(
    private val fragment: IntermediateFragment,
    private val limit: Int?,
    private val count: Int,
    private val total: Int
) {
    suspend fun run() {
        fragment.activity?.let {
            if (it is ComponentActivity) {
                // A positive limit is the denominator, otherwise total is: count 2, limit 0, total
                // 10 shows 3/10.
                limit?.let { l ->
                    if (l > 0)
                        (it as ComponentActivity).intermediate_count.text =
                            (count + 1).toString() + "/$l"
                    else
                        (it as ComponentActivity).intermediate_count.text =
                            (count + 1).toString() + "/$total"
                }

            }
        }
    }
}
