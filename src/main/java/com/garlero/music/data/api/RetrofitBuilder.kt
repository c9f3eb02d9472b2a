/*
 * Builds a Retrofit instance for either content backend. The type picks the base URL and the
 * Authorization value that an interceptor adds to every request. The token provider is required
 * even for SIDLY_CONTENT, which never uses it. Each call creates a new OkHttp client, dispatcher
 * and Rx executor, so each call starts its own threads.
 */
package com.garlero.music.data.api

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.garlero.music.data.api.RetrofitType.APPLE_CONTENT
import com.garlero.music.data.api.RetrofitType.SIDLY_CONTENT
import com.ixnerex.commonandroid.utils.contentServer
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class RetrofitBuilder {

    fun getRetrofit(type: RetrofitType, appleApiTokenProvider: AppleApiTokenProvider): Retrofit {
        val baseUrl = when(type) {
            SIDLY_CONTENT -> contentServer("https://music-api.example/")
            APPLE_CONTENT -> contentServer("https://api.music.apple.com/")
        }
        // Retrofit tries call adapter factories in the order they were added. Rx calls run on one
        // dedicated thread, and Gson turns JSON bodies into the DTO types.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.createWithScheduler(
                    Schedulers.from(
                        Executors.newSingleThreadExecutor()
                    )
                )
            )
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .client(getClient(type, appleApiTokenProvider))
            .build()
    }

    /**
     * Configures a client that sends one request at a time over HTTP/1.1. It never retries, keeps
     * no idle connections (pool size 0) and uses 30-second connect and read timeouts.
     */
    private fun getClient(type: RetrofitType, appleApiTokenProvider: AppleApiTokenProvider): OkHttpClient {
        return OkHttpClient.Builder()
            .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
            .connectTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .connectionPool(ConnectionPool(0, 5, TimeUnit.MINUTES))
            .protocols(listOf(Protocol.HTTP_1_1))
            .addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    // The catch covers both the token lookup and chain.proceed, so timeouts and
                    // connection errors do not reach Retrofit callers as thrown exceptions.
                    return try {
                        val requestInterceptor = chain.request()
                        chain.proceed(
                            requestInterceptor.newBuilder()
                                .addHeader("Authorization", runBlocking {
                                    // runBlocking bridges the suspend token provider into OkHttp's
                                    // blocking interceptor. It holds the network thread until the
                                    // token returns, and a fresh token is requested for every
                                    // request.
                                    when (type) {
                                        SIDLY_CONTENT -> {
                                            "YOUR_API_KEY"
                                        }

                                        APPLE_CONTENT -> {
                                            "Bearer ${appleApiTokenProvider.getAppleApiToken()}"
                                        }
                                    }
                                })
                                .build()
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Any failure is reported to the caller as a synthetic 408 response
                        Response.Builder()
                            .request(chain.request())
                            .protocol(Protocol.HTTP_1_1)
                            .message("error")
                            .body("error".toResponseBody("text".toMediaTypeOrNull()))
                            .code(408)
                            .build()
                    }
                }
            })
            .dispatcher(
                Dispatcher(Executors.newSingleThreadExecutor()).apply {
                    // With one executor thread and maxRequests set to 1, asynchronous calls queue
                    // behind each other and run strictly one at a time.
                    maxRequests = 1
                }
            )
            .build()
    }

    companion object {
        /**
         * Seconds, used for both the read and the connect timeout.
         */
        private const val READ_TIMEOUT = 30L
    }
}
