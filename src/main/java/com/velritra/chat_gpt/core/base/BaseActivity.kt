/*
 * Base activity that subclasses extend by naming a view model class, a layout and an init step.
 * onCreate gets the view model, sets the layout, registers one result launcher and then calls
 * init. Results from startActivityForResult go to a single stored callback, which onDestroy drops
 * along with the launcher. Locale handling runs through a LocaleHelper delegate at attach, create,
 * resume and pause, and every resume re-enters immersive fullscreen. Between registerNetworkState
 * and unregisterNetworkState, reconnects reach onNetworkAvailable, and the first event after
 * registering is filtered out.
 */
package com.velritra.chat_gpt.core.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModelProvider
import com.ads.control.admob.AppOpenManager
import com.velritra.chat_gpt.core.ApplicationSelectorReceiver
import com.zeugmasolutions.localehelper.LocaleHelper
import com.zeugmasolutions.localehelper.LocaleHelperActivityDelegate
import com.zeugmasolutions.localehelper.LocaleHelperActivityDelegateImpl
import java.util.Locale

abstract class BaseActivity<T : BaseViewModel> : AppCompatActivity(), IActivityResult {

    /**
     * Set in onCreate before init runs; reading it earlier throws because it is lateinit.
     */
    lateinit var viewModel: T
        private set

    private val contract by lazy { ActivityResultContracts.StartActivityForResult() }
    /**
     * Holds only the latest caller's callback: if startActivityForResult is called again before a
     * result arrives, the earlier result goes to the newer callback.
     */
    private var callback: ((ActivityResult) -> Unit)? = null
    /**
     * Non-null from onCreate until onDestroy; a launch outside that window does nothing.
     */
    private var registerForActivityResult: ActivityResultLauncher<Intent>? = null
    private val localeDelegate: LocaleHelperActivityDelegate =
        LocaleHelperActivityDelegateImpl()

    /**
     * True means the next network event is taken as the initial report and is not passed on.
     */
    private var firstTimeRegisterNetworkCallback = true
    /**
     * Built once per instance and reused, so every registration and unregistration uses the same
     * callback object.
     */
    private val networkCallback = getNetworkCallBack()

    private val networkRequest = buildNetworkRequest()

    /**
     * A network with either a cellular or a Wi-Fi transport satisfies this request, because the
     * listed transports are alternatives.
     */
    private fun buildNetworkRequest(): NetworkRequest {
        return NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build()
    }

    private fun getConnectivityManager() =
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private fun getNetworkCallBack(): ConnectivityManager.NetworkCallback {
        return object : ConnectivityManager.NetworkCallback() {
            /**
             * ConnectivityManager calls this on its own thread, not the main thread, so overrides
             * of onNetworkAvailable that touch views must switch threads.
             */
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                if (firstTimeRegisterNetworkCallback) {
                    firstTimeRegisterNetworkCallback = false
                } else {
                    onNetworkAvailable()
                }
            }

            /**
             * If a loss is the first event, it only disarms the filter, so the reconnect that
             * follows is reported.
             */
            override fun onLost(network: Network) {
                super.onLost(network)
                if (firstTimeRegisterNetworkCallback) {
                    firstTimeRegisterNetworkCallback = false
                }
            }
        }
    }

    open fun onNetworkAvailable() {}

    protected abstract fun getClassViewModel(): Class<T>
    abstract fun init()

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        // Obtained before super.onCreate so the view model exists when init runs; the provider
        // keeps one instance for this activity across configuration changes.
        viewModel = ViewModelProvider(this).get(getClassViewModel())

        super.onCreate(savedInstanceState)
        localeDelegate.onCreate(this)
        setContentView(getLayoutId())
        // Registered in onCreate because result launchers must be registered before the activity
        // starts; each result goes to whatever callback is stored when it arrives.
        registerForActivityResult = registerForActivityResult(contract) {
            callback?.invoke(it)
        }
        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, no result is delivered and the stored lambda is no longer referenced.
        registerForActivityResult?.unregister()
        registerForActivityResult = null
        callback = null
    }

    override fun provideContext() = this

    fun registerNetworkState() {
        // Arms the first-event filter only when a network is already up, since only that one is
        // reported at once; pair each call with unregisterNetworkState, the callback is reused.
        firstTimeRegisterNetworkCallback = getConnectivityManager().activeNetwork != null
        getConnectivityManager().registerNetworkCallback(networkRequest, networkCallback)
    }

    /**
     * ConnectivityManager throws if this callback is not registered, so call this only after
     * registerNetworkState.
     */
    fun unregisterNetworkState() {
        getConnectivityManager().unregisterNetworkCallback(networkCallback)
    }

    /**
     * Sticky immersive mode hides the status and navigation bars and lets a swipe reveal them
     * briefly; the window fullscreen flag is set as well.
     */
    fun hideNavigatorBar() {
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    override fun startActivityForResult(intent: Intent, callback: (ActivityResult) -> Unit) {
        this.callback = callback
        registerForActivityResult?.launch(intent)
    }

    override fun onStart() {
        super.onStart()
        // While the share-return flag is set, calls disableAdResumeByClickAction once, then clears
        // the flag so later starts are unaffected.
        if (ApplicationSelectorReceiver.HAS_BACK_FROM_APP_SHARE) {
            AppOpenManager.getInstance().disableAdResumeByClickAction()
            ApplicationSelectorReceiver.HAS_BACK_FROM_APP_SHARE = false
        }
    }

    override fun onResume() {
        super.onResume()
        localeDelegate.onResumed(this)

        hideNavigatorBar()
        // Installed again on every resume, replacing the earlier listener; whenever the fullscreen
        // bit is cleared, for example after the user reveals the bars, immersive mode is applied
        // again.
        this.window.decorView.setOnSystemUiVisibilityChangeListener {
            if ((it and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
                hideNavigatorBar()
        }
    }

    override fun onPause() {
        super.onPause()
        localeDelegate.onPaused()
    }

    open fun updateLocale(locale: Locale) {
        localeDelegate.setLocale(this, locale)
    }

    override fun attachBaseContext(newBase: Context?) {
        // Wraps the base context so resources resolve in the chosen locale from the start; the !!
        // throws if the context is null.
        super.attachBaseContext(LocaleHelper.onAttach(newBase!!))
    }

    /**
     * Contexts created for other configurations are wrapped as well, so they keep the chosen
     * locale.
     */
    override fun createConfigurationContext(overrideConfiguration: Configuration): Context {
        val context = super.createConfigurationContext(overrideConfiguration)
        return LocaleHelper.onAttach(context)
    }

    /**
     * This override and getDelegate below pass their results through the locale delegate.
     */
    override fun getApplicationContext(): Context {
        return localeDelegate.getApplicationContext(super.getApplicationContext())
    }

    override fun getDelegate(): AppCompatDelegate {
        return localeDelegate.getAppCompatDelegate(super.getDelegate())
    }

    /**
     * Acts only when a view has focus. It hides the soft keyboard for that view's window and
     * clears the focus; if the service is not an InputMethodManager, only the focus is cleared.
     */
    fun hideKeyboard() {
        currentFocus?.let {
            val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE)
                    as? InputMethodManager
            inputMethodManager?.hideSoftInputFromWindow(it.windowToken, 0)
            it.clearFocus()
        }
    }
}
