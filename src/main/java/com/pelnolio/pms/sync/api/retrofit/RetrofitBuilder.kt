/*
 * Creates Retrofit proxies for a given interface and base URL, each backed by a freshly built
 * OkHttp client with header logging, long timeouts and the shared Jackson mapper. One fixed thread
 * pool, created when the object first loads, receives the callbacks of every created endpoint.
 */
package com.pelnolio.pms.sync.api.retrofit

import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

object RetrofitBuilder {

    private var mThreadPoolExecutor: Executor? = null

    init {
        createExecutor()
    }

    fun <T> createApiEndpoint(routes: Class<T>, endpoint: String): T {
        return buildRetrofit(endpoint).create(routes)
    }

    private fun createExecutor() {
        // Pool size is cores plus one; on a four-core device that gives five threads.
        mThreadPoolExecutor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1)
    }

    private fun buildRetrofit(endpoint: String): Retrofit {

        val logging = HttpLoggingInterceptor()
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS)

        // Every buildRetrofit call builds a new client, so endpoints do not share a connection
        // pool; connect, read and write each allow 300 seconds.
        val okHttpBuilder = OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .connectTimeout(300, TimeUnit.SECONDS)
                    .readTimeout(300, TimeUnit.SECONDS)
                    .writeTimeout(300, TimeUnit.SECONDS)

        val retrofitBuilder = Retrofit.Builder()
                                .addConverterFactory(JacksonConverterFactory.create(JsonSerializer.objectMapper()))
                                .client(okHttpBuilder.build())
                                .baseUrl(endpoint)

        // Async callbacks run on the shared pool instead of Retrofit's default callback executor;
        // init guarantees the pool is non-null here.
        return retrofitBuilder.callbackExecutor(mThreadPoolExecutor!!).build()
    }
}
