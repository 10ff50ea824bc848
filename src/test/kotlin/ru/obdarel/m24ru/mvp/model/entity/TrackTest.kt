package ru.obdarel.m24ru.mvp.model.entity

import org.junit.Assert.assertEquals
import org.junit.Test

class TrackTest {
    @Test
    fun durationPrintsHoursOnlyWhenThereAreAny() {
        assertEquals("02:05", Track("1", duration = 125).getDurationString())
        assertEquals("1:02:05", Track("2", duration = 3725).getDurationString())
    }
}
