/*
 * Builds one OkHttp client and one Retrofit instance from optional saved settings, then hands out
 * API repositories built on them. The token and environment are read once at construction, so a
 * changed setting needs a new provider. Every request passes through the interceptors in the order
 * they are added: the token header, the debug inspector outside production, a URL rewrite, curl
 * logging and body logging. The two loggers therefore see the final URL and the added header. Each
 * repository is created on first access, and all of them share the same client.
 */
package cn.valdenex.app.data

import android.util.Log
import cn.valdenex.app.MyApplication
import cn.valdenex.app.android.EnvironmentKind
import cn.valdenex.app.android.SettingPreferences
import cn.valdenex.app.data.course.CourseRepository
import cn.valdenex.app.data.course.CourseService
import cn.valdenex.app.data.grade.GradeRepository
import cn.valdenex.app.data.grade.GradeService
import cn.valdenex.app.data.network.Environments
import cn.valdenex.app.data.screen.ScreenApi
import cn.valdenex.app.data.screen.ScreenRepository
import cn.valdenex.app.data.teach.TeachRepository
import cn.valdenex.app.data.teach.TeachService
import cn.valdenex.app.data.user.UserRepository
import cn.valdenex.app.data.user.UserService

import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.moczul.ok2curl.CurlInterceptor
import com.moczul.ok2curl.logger.Logger

import java.util.concurrent.TimeUnit

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ServiceProvider(settings: SettingPreferences?) {

    /**
     * Null settings or a null token both give an empty string, which turns off the token header
     * below.
     */
    private val token =
        settings?.token ?: ""

    /**
     * The environment to use.
     * If [settings] has a valid environment, use it; otherwise use the default environment.
     */
    private val environment =
        settings?.environment?.takeIf { !it.baseUrl.isNullOrEmpty() }
            ?: Environments.default

    /**
     * Present only for a non-empty token. It adds a header named token to every outgoing request
     * and otherwise forwards the request unchanged.
     */
    private val interceptor = if (token.isEmpty()) null else object : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            return chain.proceed(
                request = chain.request().newBuilder().addHeader(
                    name = "token",
                    value = token
                ).build()
            )
        }
    }

    /**
     * A null interceptor is skipped by addInterceptorOrNull, so the chain holds only the ones that
     * apply. Chucker is left out when the environment kind is PRODUCTION, and it keeps bodies of
     * up to 250000 bytes. The read, connect and write timeouts are each 30 minutes.
     */
    private val client = OkHttpClient.Builder()
        .addInterceptorOrNull(interceptor)
        .addInterceptorOrNull(
            if (environment.kind === EnvironmentKind.PRODUCTION) null else ChuckerInterceptor.Builder(
                MyApplication.app
            )
                .collector(
                    ChuckerCollector(
                        MyApplication.app
                    )
                )
                .maxContentLength(
                    250000L
                )
                .redactHeaders(emptySet<String>())
                .alwaysReadResponseBody(
                    false
                )
                .build()
        )
        .readTimeout(
            timeout = 30L,
            unit = TimeUnit.MINUTES
        )
        .connectTimeout(
            timeout = 30L,
            unit = TimeUnit.MINUTES
        )
        .writeTimeout(
            timeout = 30L,
            unit = TimeUnit.MINUTES
        )
        .addInterceptor(object : Interceptor {
            // Rebuilds each request with a URL that may be rewritten. The token header added
            // earlier stays on the request because this interceptor runs after it.
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()
                var httpUrl  = request.url
                if(request.url.toUrl().toString().contains("api/v1"))
                    httpUrl = request.url.toUrl().toString().replace("app/v1/", "")
                        .toHttpUrlOrNull()!!
                // If the URL holds no api/v1, the request goes on with its original URL.
                return chain.proceed(request = chain.request().newBuilder().url(httpUrl).build())

            }
        })
        .addInterceptor(
            interceptor = CurlInterceptor(
                logger = object : Logger {
                    override fun log(message: String) {
                        // Keep the auth token out of the log
                        Log.v("Ok2Curl", if (token.isEmpty()) message else message.replace(token, "***"))
                    }
                }
            )
        )
        .addInterceptor(
            interceptor = HttpLoggingInterceptor()
                .setLevel(level = HttpLoggingInterceptor.Level.BODY)
                .apply { redactHeader("token") }
        )
        .build()

    /**
     * Every Retrofit service made from this instance resolves its paths against the chosen
     * environment's base URL and parses JSON with Gson.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl(
            environment.baseUrl
        )
        .addConverterFactory(
            GsonConverterFactory.create()
        )
        .client(
            client
        )
        .build()

    /**
     * Built on first read, and later reads return the same repository.
     */
    val userRepository: UserRepository by lazy {
        retrofit.create(UserService::class.java)
            .let { chain -> UserRepository(service = chain) }
    }

    val gradeRepository: GradeRepository by lazy {
        retrofit.create(GradeService::class.java)
            .let { chain -> GradeRepository(service = chain) }
    }

    val courseRepository: CourseRepository by lazy {
        retrofit.create(CourseService::class.java)
            .let { chain -> CourseRepository(service = chain) }
    }

    val teachRepository: TeachRepository by lazy {
        retrofit.create(TeachService::class.java)
            .let { chain -> TeachRepository(service = chain) }
    }
    val screenRepository: ScreenRepository by lazy {
        retrofit.create(ScreenApi::class.java)
            .let { chain -> ScreenRepository(screenApi = chain) }
    }
}
