/*
 * Mutable data class pairing a time value with a float data point.
 */
package unnamed

data class DataPointAtTime(var time: Long, var dataPoint: Float)
