/*
 * Builds a Retrofit instance from a subclass's base URL and headers, with Gson conversion and both
 * RxJava2 and coroutine call adapters. Both properties are getters, so every read of retrofit
 * creates a new OkHttp client, a new interceptor from headers() and new single-thread executors.
 * The client runs requests one at a time over HTTP/1.1, keeps no idle connections, does not retry
 * on connection failure or follow redirects, and times out reads and connects after 20 seconds.
 */
package com.garlero.images

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory

import io.reactivex.schedulers.Schedulers

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.Protocol

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

abstract class RetrofitBuilder {

    private companion object {
        private const val READ_TIMEOUT = 20L
    }

    abstract fun baseUrl(): String

    abstract fun headers(): Map<String, String>

    val retrofit: Retrofit
        get() {
            return Retrofit.Builder()
                .baseUrl(baseUrl())
                .addCallAdapterFactory(
                    RxJava2CallAdapterFactory.createWithScheduler(
                        Schedulers.from(
                            Executors.newSingleThreadExecutor()
                        )
                    )
                )
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
        }

    private val client: OkHttpClient
        get() = OkHttpClient.Builder()
            .addInterceptor(AuthenticationInterceptor(headers()))
            .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
            .connectTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
            .protocols(listOf(Protocol.HTTP_1_1))
            .retryOnConnectionFailure(false)
            .connectionPool(ConnectionPool(0, 1, TimeUnit.NANOSECONDS))
            .dispatcher(Dispatcher(Executors.newSingleThreadExecutor()).apply {
                // With one request allowed, later calls wait in the dispatcher queue until the
                // current one finishes.
                maxRequests = 1
            })
            .followRedirects(false)
            .build()

}
