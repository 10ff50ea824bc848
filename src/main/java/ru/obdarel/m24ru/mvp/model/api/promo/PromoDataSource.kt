/*
 * Declares the promo HTTP endpoints as a Retrofit interface, with paths resolved against the base
 * URL of the Retrofit instance that builds it. Each call returns an RxJava Single, which emits the
 * decoded reply once or signals an error. Login and registration replies are separate types, and
 * no method here sends a token header.
 */
package ru.obdarel.m24ru.mvp.model.api.promo

import io.reactivex.rxjava3.core.Single
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import ru.obdarel.m24ru.mvp.model.api.promo.response.GpayResponse
import ru.obdarel.m24ru.mvp.model.api.promo.response.LoginResponse
import ru.obdarel.m24ru.mvp.model.api.promo.response.LogoutResponse
import ru.obdarel.m24ru.mvp.model.api.promo.response.OffersResponse
import ru.obdarel.m24ru.mvp.model.api.promo.response.ProfileEditResponse
import ru.obdarel.m24ru.mvp.model.api.promo.response.RegisterResponse
import ru.obdarel.m24ru.mvp.model.api.promo.response.RestorePasswordResponse
import ru.obdarel.m24ru.mvp.model.api.promo.response.SubscribedResponse
import ru.obdarel.m24ru.mvp.model.entity.UserInfo

interface PromoDataSource {
    /**
     * Favorites and the full offer list share OffersResponse, so in both replies the offers sit
     * under the "data" key.
     */
    @GET("out/favorite")
    fun getFavorite(): Single<OffersResponse>

    @GET("out/index")
    fun getOffers(): Single<OffersResponse>

    /**
     * The POST calls take a ready-made RequestBody, so the caller chooses its content type and
     * encoding.
     */
    @POST("out/set-user-mobile")
    fun editProfile(@Body requestBody: RequestBody): Single<ProfileEditResponse>

    @POST("out/set-subscribed")
    fun setSubscribed(@Body requestBody: RequestBody): Single<SubscribedResponse>

    @POST("out/user-reg")
    fun register(@Body requestBody: RequestBody): Single<RegisterResponse>

    @POST("out/user-login-mobile")
    fun login(@Body requestBody: RequestBody): Single<LoginResponse>

    @GET("out/user-info-mobile")
    fun getUserInfo(): Single<UserInfo>

    @POST("out/restore-pass")
    fun restorePassword(@Body requestBody: RequestBody): Single<RestorePasswordResponse>

    /**
     * The token travels as a query parameter of the POST, not in a body.
     */
    @POST("out/user-logout")
    fun logout(@Query("token") token: String): Single<LogoutResponse>

    @GET("site/gpay-mobile")
    fun getGpay(): Single<GpayResponse>
}
