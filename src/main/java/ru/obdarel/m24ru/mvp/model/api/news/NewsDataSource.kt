/*
 * Declares a Retrofit API for the news backend. GET methods return Singles of parsed entities: a
 * feed, single articles, search results, the TV programme and the live stream URL. Two POST
 * methods take a full URL: one uploads a file and the other submits an article form.
 */
package ru.obdarel.m24ru.mvp.model.api.news

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import ru.obdarel.m24ru.mvp.model.api.news.response.LiveResponse
import ru.obdarel.m24ru.mvp.model.api.news.response.SearchResponse
import ru.obdarel.m24ru.mvp.model.api.news.response.TvProgramResponse
import ru.obdarel.m24ru.mvp.model.api.news.response.UploadResponse
import ru.obdarel.m24ru.mvp.model.entity.Article
import ru.obdarel.m24ru.mvp.model.entity.Feed

interface NewsDataSource {
    @GET("news/51268?test=1")
    fun getTestArticle(): Single<Article>

    @GET("feed")
    fun getFeed(): Single<Feed>

    @GET("search")
    fun search(@Query("criteria") query: String): Single<SearchResponse>

    /**
     * Both path values are substituted into the relative URL, so type "news" and id "7" request
     * news/7.
     */
    @GET("{type}/{id}")
    fun getArticle(@Path("type") type: String, @Path("id") id: String): Single<Article>

    @GET("tv")
    fun getLiveProgram(): Single<TvProgramResponse>

    @GET("live")
    fun getLiveUrl(): Single<LiveResponse>

    @Multipart
    @POST
    fun uploadFile(
        @Url uploadUrl: String,
        @Part file: MultipartBody.Part,
        @Part("timestamp") timestamp: RequestBody
    ): Single<UploadResponse>

    /**
     * Sent as form fields, with each element of files repeated under the key files[]; the
     * Completable carries no response body.
     */
    @FormUrlEncoded
    @POST
    fun sendArticle(
        @Url url: String,
        @Field("timestamp") timestamp: String,
        @Field("name") name: String,
        @Field("phone") phone: String,
        @Field("email") email: String,
        @Field("text") text: String,
        @Field("device") device: String,
        @Field("files[]") files: List<String>
    ): Completable

}
