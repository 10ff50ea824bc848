/*
 * TV schedule reply; Moshi reads the programs array into a list of entries.
 */
package ru.obdarel.m24ru.mvp.model.api.news.response

import com.squareup.moshi.Json
import ru.obdarel.m24ru.mvp.model.entity.TvProgramEntry

class TvProgramResponse(
    @Json(name = "programs")
    val entries: List<TvProgramEntry>
) : Response()
