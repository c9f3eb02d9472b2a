/*
 * Builds a Retrofit client for the sticker content server, with the base URL passed through
 * contentServer and responses parsed by Gson. Calls can be returned as RxJava 2 types or through
 * the coroutine call adapter. Every request goes through one OkHttp client that adds an
 * Authorization header.
 */
package com.garlero.staticsticker.data.api

import com.ixnerex.commonandroid.utils.contentServer
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitBuilder {

    private fun getClient(): OkHttpClient {
        // No idle connections are pooled and only HTTP/1.1 is offered. The dispatcher's
        // single-thread executor with maxRequests 1 runs calls one at a time. READ_TIMEOUT (30
        // seconds) sets both the read and connect timeouts.
        return OkHttpClient.Builder()
            .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
            .connectTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .connectionPool((ConnectionPool(0, 5, TimeUnit.MINUTES)))
            .protocols(listOf(Protocol.HTTP_1_1))
            .addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    return try {
                        val newRequest: Request = chain.request().newBuilder()
                            .addHeader("Authorization", "YOUR_API_KEY")
                            .build()
                        chain.proceed(newRequest)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Any exception raised while proceeding is printed and replaced by a built
                        // 408 response with body "error", so callers receive an unsuccessful
                        // Response rather than a thrown exception.
                        Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .message("error").body("error".toResponseBody("text".toMediaTypeOrNull()))
                            .code(408).build()
                    }
                }
            })
            .dispatcher(
                Dispatcher(Executors.newSingleThreadExecutor())
                    .apply { this.maxRequests = 1 }
            )
            .build()
    }

    /**
     * The getter builds a fresh Retrofit, OkHttpClient and executors on every access, so callers
     * should keep the instance they receive.
     */
    val retrofit: Retrofit
        get() = Retrofit.Builder()
            .baseUrl(contentServer("https://stickers-api.example/"))
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.createWithScheduler(
                    Schedulers.from(
                        Executors.newSingleThreadExecutor()
                    )
                )
            )
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .client(getClient())
            .build()

    companion object {
        private const val READ_TIMEOUT = 30L
    }
}
