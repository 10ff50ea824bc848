/*
 * Search reply; Moshi reads the materials array into a list of articles.
 */
package ru.obdarel.m24ru.mvp.model.api.news.response

import com.squareup.moshi.Json
import ru.obdarel.m24ru.mvp.model.entity.Article

class SearchResponse(
    @Json(name = "materials")
    val articles: List<Article>
) : Response()
