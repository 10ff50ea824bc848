/*
 * Declares remote playback control: prepare a video with an optional title, subtitle and image,
 * then play, pause and seek, while observables report connection, playing state and progress.
 */
package ru.obdarel.m24ru.mvp.model.cast

import io.reactivex.rxjava3.core.Observable

/**
 * Интерфейс, описывающий методы управления плеером трансляции на экране телевизора
 */

interface ICastPlayer {

    fun prepare(
        videoUrl: String,
        title: String? = null,
        subtitle: String? = null,
        imageUrl: String? = null
    )

    val connected: Observable<Boolean>

    fun play()

    val playing: Observable<Boolean>

    fun pause()

    val progress: Observable<Pair<Long, Long>>

    fun seek(position: Long)

    fun isCasting(): Observable<Boolean>
}
