/*
 * Builds the Retrofit instance for the backgrounds API on an OkHttp client set up here. Each call
 * to getRetrofit calls getClient, so it creates a new client, dispatcher and single-thread
 * executors. An interceptor adds an Authorization header to every request. Calls run one at a time
 * over HTTP/1.1, and no idle connections are kept.
 */
package com.ixnerex.backgrounds.data.api

import android.annotation.SuppressLint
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

@SuppressLint("CheckResult")
class RetrofitBuilder {

    /**
     * Registers an RxJava2 adapter on its own single-thread executor, a coroutine adapter and Gson
     * for JSON bodies; the base URL is whatever contentServer returns for the default host.
     */
    fun getRetrofit(): Retrofit {
        return Retrofit
            .Builder()
            .baseUrl(contentServer("https://backgrounds.example/"))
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
    }

    private fun getClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
            .connectTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .connectionPool(ConnectionPool(0, 5, TimeUnit.MINUTES))
            .protocols(listOf(Protocol.HTTP_1_1))
            .addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    // A failed request is turned into a synthetic 408 response instead of throwing.
                    return try {
                        // The header goes on a copy; the unmodified chain.request() is what the
                        // fallback response below refers to.
                        val newRequest: Request = chain.request().newBuilder()
                            .addHeader(
                                "Authorization",
                                "YOUR_API_KEY"
                            )
                            .build()
                        chain.proceed(newRequest)
                    } catch (e: Exception) {
                        // Any Exception from proceed, such as a 30-second timeout, ends here, so
                        // callers get a Response whose isSuccessful is false.
                        e.printStackTrace()
                        Response.Builder()
                            .request(chain.request())
                            .protocol(Protocol.HTTP_1_1)
                            .message("error")
                            .body(
                                "error".toResponseBody("text".toMediaTypeOrNull())
                            )
                            .code(408).build()
                    }
                }
            })
            .dispatcher(Dispatcher(Executors.newSingleThreadExecutor()).apply {
                // With maxRequests set to 1, this client runs one call at a time and queues the
                // rest behind it.
                maxRequests = 1
            }).build()
    }

    companion object {
        /**
         * In seconds; used for both the read and the connect timeouts.
         */
        private const val READ_TIMEOUT = 30L
    }
}
