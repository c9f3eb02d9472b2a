/*
 * Adds a fixed header map to every request passing through OkHttp and turns any exception from the
 * call into a synthetic 500 response.
 */
package com.garlero.images

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class AuthenticationInterceptor(val headers: Map<String, String>) :
    Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        synchronized(this) {
            val original = chain.request()
            return try {
                val requestBuilder = original.newBuilder()
                headers.forEach {
                    // addHeader appends rather than replaces, so a header already on the request
                    // ends up with two values.
                    requestBuilder.addHeader(it.key, it.value)
                }
                chain.proceed(requestBuilder.build())
            } catch (e: Exception) {
                e.printStackTrace()
                Response.Builder().failed(original, 500).build()
            }
        }
    }

}
