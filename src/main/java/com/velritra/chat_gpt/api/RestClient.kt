package com.velritra.chat_gpt.api

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The chat backend's client. The backend runs on this machine (stubs/ChatServer.java) at
 * http://localhost:<port>/, the port being the system property chat.server.port, else DEFAULT_PORT.
 */
class RestClient private constructor() {

    private var api: AppAPI? = null
    private var apiUrl: String? = null

    /** Built again when the port setting changes, so a test can point it at its own server. */
    val appAPI: AppAPI
        @Synchronized get() {
            val url = baseUrl()
            if (api == null || url != apiUrl) {
                api = Retrofit.Builder()
                    .baseUrl(url)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(AppAPI::class.java)
                apiUrl = url
            }
            return api!!
        }

    companion object {
        const val PORT_PROPERTY = "chat.server.port"
        const val DEFAULT_PORT = 8088

        val instance: RestClient by lazy { RestClient() }

        fun baseUrl(): String = "http://localhost:${System.getProperty(PORT_PROPERTY) ?: DEFAULT_PORT}/"
    }
}
