/*
 * Builds a Retrofit instance with RxJava2 and coroutine call adapters and Gson conversion, backed
 * by an OkHttp client that sends the given key as the Authorization header on every request. The
 * client runs asynchronous calls one at a time, keeps no idle connections, skips retries on
 * connection failure and speaks only HTTP/1.1. Exceptions thrown while a request is sent become a
 * synthetic 408 response.
 */
package com.ixnerex.fontly.data.api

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
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitBuilder {

    /**
     * Each call creates a new executor and a new client, so separate instances share no threads or
     * connections.
     */
    fun getRetrofit(url: String, apikey: String): Retrofit {
        return Retrofit.Builder()
            .baseUrl(url)
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.createWithScheduler(
                    Schedulers.from(
                        Executors.newSingleThreadExecutor()
                    )
                )
            )
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .client(getClient(apikey))
            .build()

    }

    private fun getClient(apikey: String): OkHttpClient {
        val dispatcher = Dispatcher(Executors.newSingleThreadExecutor())
        // Only one asynchronous call runs at a time, and later enqueued calls wait in the
        // dispatcher queue.
        dispatcher.maxRequests = 1
        return OkHttpClient.Builder()
            .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
            .connectTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .connectionPool(ConnectionPool(0, 5, TimeUnit.MINUTES))
            .protocols(listOf(Protocol.HTTP_1_1))
            .addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    return try {
                        val request = chain.request()
                        val newRequest = request.newBuilder()
                            .addHeader("Authorization", apikey).build()
                        val response = chain.proceed(newRequest)
                        response
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // An exception from proceed, such as a connection failure, is replaced by
                        // a 408 response whose body is "error". A Retrofit Response then reports
                        // isSuccessful as false instead of throwing.
                        Response.Builder().request(chain.request())
                            .protocol(Protocol.HTTP_1_1).message("error")
                            .body(
                                "error".toResponseBody(
                                    "text".toMediaTypeOrNull()
                                )
                            ).code(408)
                            .build()
                    }
                }
            })
            .dispatcher(dispatcher)
            .build()
    }

    companion object {
        /**
         * Value in seconds, used for both the read and connect timeouts.
         */
        private const val READ_TIMEOUT = 30L
    }

}
