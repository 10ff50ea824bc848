package ru.obdarel.m24ru.mvp.model.repo

import io.reactivex.rxjava3.core.Single
import ru.obdarel.m24ru.mvp.model.entity.TvProgramEntry

interface ILiveRepo {
    fun getLiveUrl(): Single<String>

    /**
     * forceUpdate flushes the network cache first, so the programme comes from the server.
     */
    fun getTvProgram(forceUpdate: Boolean = false): Single<List<TvProgramEntry>>
}
