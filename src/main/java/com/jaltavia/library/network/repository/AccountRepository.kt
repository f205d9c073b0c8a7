/*
 * Turns account operations into calls on libraryApiService, which is inherited from ApiRepository.
 * These cover payment info, profile edits, OTP steps, statements, remote config, credit
 * conversion, login and registration. Each method builds a Gson JsonObject body where one is
 * needed. It subscribes on the io scheduler and delivers results on the Android main thread to a
 * BaseObserver. That observer receives the caller's LiveData, the shared loadState and this
 * repository. No method returns a Disposable, because subscribe(observer) returns Unit.
 */
package com.jaltavia.library.network.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jaltavia.library.JaltaviaLibrary
import com.jaltavia.library.common.state.State
import com.jaltavia.library.common.utils.Base64Coder
import com.jaltavia.library.model.AccountBean
import com.jaltavia.library.model.AppLoginDataBean
import com.jaltavia.library.model.BaseResult
import com.jaltavia.library.model.BaseResultBean
import com.jaltavia.library.model.ConfigBean
import com.jaltavia.library.model.LoginBean
import com.jaltavia.library.model.LoginResponse
import com.jaltavia.library.model.PaymentInfo
import com.jaltavia.library.model.StatementData
import com.jaltavia.library.model.UserData
import com.jaltavia.library.model.VerificationBean
import com.jaltavia.library.observer.BaseObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AccountRepository(val loadState: MutableLiveData<State>) : ApiRepository() {

    /**
     * Fetches payment info for the token and delivers the result to liveData through BaseObserver.
     */
    fun getPaymentInfo(token: String, liveData: MutableLiveData<PaymentInfo>) {
        return libraryApiService
            .GetPaymentInfo(token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData, loadState = loadState, repository = this))
    }

    /**
     * Uses the same UpdateSelf endpoint as updateUserInfo, but the body contains only countryCode
     * and phone.
     */
    fun updateUserPhone(
        token: String,
        countryCode: String,
        phone: String,
        liveData: MutableLiveData<BaseResult>
    ) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("countryCode", countryCode)
        jsonObject.addProperty("phone", phone)
        "💚jsonObject $jsonObject".asLogD()
        return libraryApiService.UpdateSelf(token, jsonObject)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData, loadState = loadState, repository = this))
    }

    /**
     * Sends only the "nick_name" key, so other profile fields are absent from the body.
     */
    fun updateUserInfo(token: String, nickname: String, liveData: MutableLiveData<BaseResult>) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("nick_name", nickname)
        "💚jsonObject $jsonObject".asLogD()
        return libraryApiService.UpdateSelf(token, jsonObject)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData, loadState = loadState, repository = this))
    }

    /**
     * Posts requestId and code to the acknowledge endpoint; the log prints the full body,
     * including the code.
     */
    fun acknowledge(
        token: String,
        requestId: String,
        code: String,
        liveData: MutableLiveData<BaseResult>
    ) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("requestId", requestId)
        jsonObject.addProperty("code", code)
        "💚jsonObject $jsonObject".asLogD()
        return libraryApiService.acknowledge(token, jsonObject)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData, loadState = loadState, repository = this))
    }

    /**
     * Posts requestId and number to reset; the result is a VerificationBean, the same type that
     * verify returns.
     */
    fun resetOtp(
        token: String,
        requestId: String,
        number: String,
        liveData: MutableLiveData<VerificationBean>
    ) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("requestId", requestId)
        jsonObject.addProperty("number", number)
        "💚jsonObject $jsonObject".asLogD()
        return libraryApiService.reset(token, jsonObject)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData, loadState = loadState, repository = this))
    }

    /**
     * Unlike most methods here, this one passes isIgnoreError = false and isLoading = true
     * explicitly to BaseObserver.
     */
    fun getStatementsGame(token: String, liveData: MutableLiveData<List<StatementData>>) {
        return libraryApiService.GetStatements(token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                BaseObserver(
                    liveData,
                    loadState = loadState,
                    repository = this,
                    isIgnoreError = false,
                    isLoading = true
                )
            )
    }

    /**
     * Sends APPSECRET, Base64-decodes result.resultValue and parses the decoded text as a
     * ConfigBean. Because map comes after observeOn, the decoding and parsing run on the main
     * thread. A parse exception reaches the observer as onError.
     */
    fun getConfig(liveData: MutableLiveData<ConfigBean>) {
        return libraryApiService.GetConfig(JaltaviaLibrary.APPSECRET)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { result: BaseResultBean ->
                Base64Coder.fromBase64(result.resultValue).run {
                    // return@map returns from the map lambda only, not from getConfig.
                    return@map Gson().fromJson<ConfigBean>(
                        this,
                        ConfigBean::class.java
                    )

                }
            }
            .subscribe(BaseObserver(liveData, loadState = loadState, repository = this))
    }

    /**
     * exchangeType is sent as a JSON number; the LiveData is typed Any, so callers get whatever
     * BaseObserver emits.
     */
    fun convertFreeCredit(token: String, exchangeType: Int, liveData: MutableLiveData<Any>) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("exchangeType", exchangeType)
        "💚jsonObject $jsonObject".asLogD()
        return libraryApiService.ConvertFreeCredit(token, jsonObject)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                BaseObserver(
                    liveData,
                    loadState = loadState,
                    repository = this,
                    isIgnoreError = false,
                    isLoading = true
                )
            )
    }

    /**
     * Takes only the token; no body is built.
     */
    fun verify(token: String, liveData: MutableLiveData<VerificationBean>) {
        return libraryApiService.verify(token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData, loadState = loadState, repository = this))
    }


    // 登入App
    fun accountLogin(user: AccountBean, liveData: MutableLiveData<LoginResponse>) {
        // Nests the whole AccountBean under data and copies provider to the top level. The bean is
        // serialized by Gson and reparsed so that a JsonObject can be sent. The log prints only
        // the key names.
        val libraryLogin = AppLoginDataBean()
        libraryLogin.data = user
        libraryLogin.provider = user.provider
        val json = Gson().toJson(libraryLogin)
        val jsonObject = JsonParser().parse(json).asJsonObject
        "💚jsonObject ${jsonObject.keySet()}".asLogD()
        return libraryApiService.AppLogin(jsonObject)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData, loadState = loadState, repository = this))
    }


    // 自己的帳號登入
    fun loginSelf(user: LoginBean, liveData: MutableLiveData<UserData>) {

        // Builds the login body, including username and password, by hand; none of it is logged.
        val jsonObject = JsonObject()
        jsonObject.addProperty("provider", user.provider)
        jsonObject.addProperty("username", user.account)
        jsonObject.addProperty("password", user.password)
        jsonObject.addProperty("countryCode", user.countryCode)
        jsonObject.addProperty("phone", user.phone)

        // Chains a second call: the token returned by Login is passed straight to GetSelf.
        // subscribeOn covers both requests, so both run on io.
        return libraryApiService.Login(jsonObject)
            .flatMap {

                // Prints only whether a token came back, never the token itself.
                print("it.data.token ${if (it.token.isNullOrEmpty()) "missing" else "received"}")

                return@flatMap libraryApiService.GetSelf(it.token)

            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData, loadState = loadState, repository = this))
    }


    // 自己的帳號登入
    fun login(user: AccountBean, liveData: MutableLiveData<LoginResponse>) {

        // Calls the same Login endpoint as loginSelf but sends no username and stops at the
        // LoginResponse.
        val jsonObject = JsonObject()
        jsonObject.addProperty("provider", user.provider)
        jsonObject.addProperty("password", user.password)
        jsonObject.addProperty("countryCode", user.countryCode)
        jsonObject.addProperty("phone", user.phone)

        return libraryApiService.Login(jsonObject)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData, loadState = loadState, repository = this))
    }

    /**
     * Looks up the current user for the token and delivers the UserData to liveData.
     */
    fun getSelf(token: String, liveData: MutableLiveData<UserData>) {
        return libraryApiService.GetSelf(token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData, loadState = loadState, repository = this))
    }


    // 自己的帳號註冊
    fun register(
        user: AccountBean,
        liveData: MutableLiveData<UserData>
    ) {
        // 把数据Bean转换为String
        val json = Gson().toJson(user)
        // 把String数据转换为JsonObject类型数据
        val jsonObject = JsonParser().parse(json).asJsonObject
        "💚jsonObject ${jsonObject.keySet()}".asLogD()

        // These defaults are applied after jsonObject has been built, so they reach only the
        // Register arguments, not the body. Example: a null channel is left out of the Gson body,
        // while Register receives "official". The caller's AccountBean is also changed.
        user.run {
            if (channel.isNullOrEmpty()) this.channel = "official"
            if (subchannel.isNullOrEmpty()) this.subchannel = "apk"
        }

        return libraryApiService.Register(user.channel, user.subchannel, jsonObject)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData, loadState = loadState, repository = this))
    }

}
