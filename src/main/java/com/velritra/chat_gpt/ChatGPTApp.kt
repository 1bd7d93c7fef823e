package com.velritra.chat_gpt

import android.app.Application
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class ChatGPTApp : Application() {

    /** Remote flags, with res/xml/remote_config_defaults.xml as their values (nothing is fetched). */
    var remoteConfig: FirebaseRemoteConfig? = null

    override fun onCreate() {
        super.onCreate()
        app = this
        // Firebase keeps its apps process-wide, so an app created earlier in this process is reused.
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(
                this,
                FirebaseOptions.Builder()
                    .setApplicationId(getString(R.string.google_app_id))
                    .setApiKey(getString(R.string.google_api_key))
                    .setProjectId(getString(R.string.project_id))
                    .build()
            )
        }
        remoteConfig = FirebaseRemoteConfig.getInstance().apply {
            setDefaultsAsync(R.xml.remote_config_defaults)
        }
    }

    companion object {
        private lateinit var app: ChatGPTApp

        // Callers use both ChatGPTApp.instance and ChatGPTApp.getInstance(); the property's JVM
        // getter is renamed so it does not clash with the function.
        @get:JvmName("instanceProperty")
        val instance: ChatGPTApp
            get() = app

        fun getInstance(): ChatGPTApp = app
    }
}
