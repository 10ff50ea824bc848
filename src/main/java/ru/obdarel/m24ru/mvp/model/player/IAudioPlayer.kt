/*
 * Contract for an audio player driven by a TrackQueue: transport and volume controls, position and
 * duration reads, and one Observable per state event. Errors do not arrive as a stream; they go to
 * a single settable callback, errorListener, which may be null.
 */
package ru.obdarel.m24ru.mvp.model.player

import io.reactivex.rxjava3.core.Observable

interface IAudioPlayer {
    fun prepare(queue: TrackQueue)
    fun play()
    fun pause()
    fun next()
    fun prev()
    fun setVolume(volume: Float)
    fun release()
    fun seekTo(position: Long)

    val queue: TrackQueue?
    val isPlaying: Boolean
    val currentPosition: Long
    val duration: Long
    val ready: Observable<TrackQueue>
    val playing: Observable<Unit>
    val paused: Observable<Unit>
    val complete: Observable<Unit>
    val released: Observable<Unit>
    val buffering: Observable<Unit>
    val positionChange: Observable<Long>
    val queueChange: Observable<TrackQueue>
    val trackChange: Observable<TrackQueue>
    var errorListener: ((error: Throwable) -> Unit)?
}
