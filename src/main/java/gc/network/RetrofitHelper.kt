package gc.network

import cn.valdenex.app.MyApplication
import cn.valdenex.app.data.network.Environments
import cn.valdenex.app.data.settings.settingsDataStore
import gc.UserDao
import gc.api.CourseApiService
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The one CourseApiService of the Java screens. Its paths start with "app/v1/" or "api/v1/", so
 * they resolve against the root of the server the app's settings name (the environment's base
 * URL, else the production one). Each request carries the current session token.
 */
object RetrofitHelper {

    private val service: CourseApiService by lazy {
        val settings = runCatching { runBlocking { MyApplication.app.settingsDataStore.data.first() } }.getOrNull()
        val environment = settings?.environment?.takeIf { !it.baseUrl.isNullOrEmpty() } ?: Environments.production
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request()
                chain.proceed(
                    if (UserDao.token.isNullOrEmpty()) request
                    else request.newBuilder().addHeader("token", UserDao.token).build()
                )
            }
            .connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .build()
        Retrofit.Builder()
            .baseUrl(environment.baseUrl.toHttpUrl().resolve("/")!!)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(CourseApiService::class.java)
    }

    @JvmStatic
    fun getApiService(): CourseApiService = service
}
