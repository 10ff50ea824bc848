/*
 * Callbacks a player service view answers: refresh, teardown, playing and paused state, and image,
 * title and artist metadata.
 */
package ru.obdarel.m24ru.mvp.view.service

interface PlayerServiceView {
    fun update()
    fun destroy()
    fun onPlaybackPlaying()
    fun onPlaybackPaused()
    fun setImageUrl(url: String?)
    fun setTitle(text: String)
    fun setArtist(text: String)
}
