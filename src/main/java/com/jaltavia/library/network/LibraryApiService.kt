/*
 * Declares the front-end calls for Retrofit, which generates the implementation. Each method
 * returns an RxJava Observable that sends its request only when subscribed, and again on each new
 * subscription. The response is parsed into the model named in the return type. Request bodies are
 * Gson JsonObjects sent as the caller built them. Only config, app-login, login and register send
 * no Authorization header.
 */
package com.jaltavia.library.network

import com.google.gson.JsonObject
import com.jaltavia.library.model.ActivityData
import com.jaltavia.library.model.ActivityDetailData
import com.jaltavia.library.model.AffiliateData
import com.jaltavia.library.model.AwardsData
import com.jaltavia.library.model.BaseData
import com.jaltavia.library.model.BaseResult
import com.jaltavia.library.model.BaseResultBean
import com.jaltavia.library.model.CollectData
import com.jaltavia.library.model.DeviceTokenResult
import com.jaltavia.library.model.ExchangResultData
import com.jaltavia.library.model.FeedData
import com.jaltavia.library.model.ListBaseData
import com.jaltavia.library.model.LoginResponse
import com.jaltavia.library.model.MailData
import com.jaltavia.library.model.MailTypeData
import com.jaltavia.library.model.PaymentInfo
import com.jaltavia.library.model.RewardData
import com.jaltavia.library.model.RewardResultBean
import com.jaltavia.library.model.StatementData
import com.jaltavia.library.model.UserData
import com.jaltavia.library.model.VerificationBean
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * The front-end API, relative to JaltaviaLibrary.FrontendApiURL (".../v1/JDB/").
 *
 * Paths follow the method names: a "Get" method without a body is a GET, an "Update" method a PUT,
 * every other method (and a "Get" that sends a JSON body) a POST; the path is the rest of the name
 * in lower case, its words joined by "-". The user token travels in the Authorization header, the
 * app secret as the appSecret query parameter.
 */
interface LibraryApiService {

    /**
     * Takes no user token, only appSecret, so it can run before anyone signs in.
     */
    @GET("config")
    fun GetConfig(@Query("appSecret") appSecret: String): Observable<BaseResultBean>

    @GET("self")
    fun GetSelf(@Header("Authorization") token: String): Observable<UserData>

    @PUT("self")
    fun UpdateSelf(@Header("Authorization") token: String, @Body json: JsonObject): Observable<BaseResult>

    @POST("merge-wallet")
    fun mergeWallet(@Header("Authorization") token: String): Observable<BaseResultBean>

    @GET("payment-info")
    fun GetPaymentInfo(@Header("Authorization") token: String): Observable<PaymentInfo>

    @POST("acknowledge")
    fun acknowledge(@Header("Authorization") token: String, @Body json: JsonObject): Observable<BaseResult>

    @POST("reset")
    fun reset(@Header("Authorization") token: String, @Body json: JsonObject): Observable<VerificationBean>

    @POST("verify")
    fun verify(@Header("Authorization") token: String): Observable<VerificationBean>

    @GET("statements")
    fun GetStatements(@Header("Authorization") token: String): Observable<List<StatementData>>

    /**
     * The answer is typed as Any, as is SentPromoCode's, so callers get no model class and must
     * inspect the parsed value themselves.
     */
    @POST("convert-free-credit")
    fun ConvertFreeCredit(@Header("Authorization") token: String, @Body json: JsonObject): Observable<Any>

    /**
     * AppLogin and Login both return LoginResponse and carry no Authorization header; Register
     * below has none either.
     */
    @POST("app-login")
    fun AppLogin(@Body json: JsonObject): Observable<LoginResponse>

    @POST("login")
    fun Login(@Body json: JsonObject): Observable<LoginResponse>

    /**
     * channel and subchannel may be null, and Retrofit then leaves that query parameter out of the
     * URL.
     */
    @POST("register")
    fun Register(
        @Query("channel") channel: String?,
        @Query("subchannel") subchannel: String?,
        @Body json: JsonObject
    ): Observable<UserData>

    /**
     * activityNo selects one activity, whose detail comes wrapped in BaseData, while
     * GetActivitiesList wraps its list in ListBaseData.
     */
    @GET("activities")
    fun GetActivities(
        @Header("Authorization") token: String,
        @Query("activityNo") activityNo: String
    ): Observable<BaseData<ActivityDetailData>>

    @GET("activities-list")
    fun GetActivitiesList(@Header("Authorization") token: String): Observable<ListBaseData<ActivityData>>

    @POST("collect")
    fun collect(@Header("Authorization") token: String): Observable<BaseData<CollectData>>

    @GET("rewards")
    fun GetRewards(@Header("Authorization") token: String): Observable<ListBaseData<RewardData>>

    /**
     * Shares the rewards path with GetRewards. This POST sends a JSON body and returns one
     * RewardResultBean in BaseData instead of a list.
     */
    @POST("rewards")
    fun rewards(@Header("Authorization") token: String, @Body json: JsonObject): Observable<BaseData<RewardResultBean>>

    @POST("sent-promo-code")
    fun SentPromoCode(@Header("Authorization") token: String, @Body json: JsonObject): Observable<Any>

    @POST("exchange")
    fun exchange(@Header("Authorization") token: String, @Body json: JsonObject): Observable<BaseData<ExchangResultData>>

    @POST("sent-award")
    fun SentAward(@Header("Authorization") token: String, @Body json: JsonObject): Observable<BaseData<AwardsData>>

    @GET("affiliate")
    fun GetAffiliate(@Header("Authorization") token: String): Observable<AffiliateData>

    /**
     * Unlike GetAffiliate's single AffiliateData, the PUT answer is parsed as a JSON array of
     * them.
     */
    @PUT("affiliate")
    fun UpdateAffiliate(@Header("Authorization") token: String, @Body json: JsonObject): Observable<List<AffiliateData>>

    /**
     * A POST despite the Get name, because it carries a JSON body; a PUT on the same message path
     * returns a single MailData.
     */
    @POST("message")
    fun GetMessage(@Header("Authorization") token: String, @Body json: JsonObject): Observable<ListBaseData<MailData>>

    @PUT("message")
    fun UpdateMessage(@Header("Authorization") token: String, @Body json: JsonObject): Observable<MailData>

    @POST("message-list")
    fun GetMessageList(@Header("Authorization") token: String, @Body json: JsonObject): Observable<ListBaseData<MailData>>

    @GET("message-types")
    fun GetMessageTypes(@Header("Authorization") token: String): Observable<ListBaseData<MailTypeData>>

    @GET("feeds")
    fun GetFeeds(@Header("Authorization") token: String, @Query("appSecret") appSecret: String): Observable<FeedData>

    /**
     * PUT with a JSON body; checkDeviceToken below posts with no body, and both parse a
     * DeviceTokenResult.
     */
    @PUT("device-token")
    fun updateDeviceToken(@Header("Authorization") token: String, @Body json: JsonObject): Observable<DeviceTokenResult>

    @POST("check-device-token")
    fun checkDeviceToken(@Header("Authorization") token: String): Observable<DeviceTokenResult>
}
