/*
 * Prepares a synthetic HTTP/1.1 error reply for the request with the given code and a {} body;
 * callers still call build().
 */
package com.garlero.images

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

fun Response.Builder.failed(request: Request, code: Int) =
    request(request)
        .protocol(Protocol.HTTP_1_1)
        .message("error")
        .body("{}".toResponseBody("text".toMediaTypeOrNull()))
        .code(code)
