/*
 * Parcelable, mutable playlist with a cursor; currentTrack gives null instead of throwing when the
 * index falls outside tracks, including when the list is empty.
 */
package ru.obdarel.m24ru.mvp.model.player

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.obdarel.m24ru.mvp.model.entity.Track

@Parcelize
data class TrackQueue(
    var tracks: MutableList<Track> = mutableListOf(),
    var currentTrackIndex: Int = 0,
    var extra: String = "",
): Parcelable {
    val currentTrack: Track? get() {
        return tracks.getOrNull(currentTrackIndex)
    }
}
