/*
 * Wraps sinks and sources in Okio's RealBufferedSink and RealBufferedSource, and blackhole creates
 * a DiscardingSink.
 */
package unnamed

import okio.RealBufferedSink
import okio.RealBufferedSource

/**
 * Returns a new blackhole sink.
 */
@JvmName("blackhole")
fun blackhole(): BufferSink = DiscardingSink()

fun BufferSink.toBufferedSink(): BufferingSink = RealBufferedSink(this)

fun BufferSource.toBufferedSource(): BufferingSource = RealBufferedSource(this)
