/*
 * Contract for a video player that is set up with init and prepared from a URL rather than a
 * queue. Playing and buffering emit Boolean states, and errors arrive as an Observable.
 */
package ru.obdarel.m24ru.mvp.model.player

import io.reactivex.rxjava3.core.Observable

interface IVideoPlayer {
    fun init()
    fun prepare(url: String)
    fun show()
    fun hide()
    fun play()
    fun pause()
    fun restart()
    fun release()
    fun seekTo(position: Long)
    fun setVolume(volume: Float)
    val duration: Long
    val currentPosition: Long
    val isPlaying: Boolean
    val prepared: Observable<Unit>
    val playing: Observable<Boolean>
    val error: Observable<Throwable>
    val completed: Observable<Unit>
    val buffering: Observable<Boolean>
    val ready: Observable<Unit>
}
