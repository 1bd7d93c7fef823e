/*
 * Base fragment that gets an activity-scoped view model in onCreate and inflates getLayoutId in
 * onCreateView. In onViewCreated it builds its own view lifecycle owner, registers one result
 * launcher and calls init. The fragment's start, resume, pause and stop events are forwarded to
 * that owner, which getViewLifecycleOwner returns in place of the framework's owner. onDestroyView
 * destroys the owner and releases the launcher and the loading dialog. Result callbacks and
 * network events follow the same single-callback and first-event rules as the activity base.
 */
package com.velritra.chat_gpt.core.base

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import com.velritra.chat_gpt.core.base.dialog.DialogFactory

abstract class BaseFragment<T : BaseViewModel> : Fragment(), IActivityResult {

    lateinit var viewModel: T
        private set
    open var idBanner: String? = null
    /**
     * Non-null only from onViewCreated to onDestroyView; each new view gets a new owner.
     */
    private var viewLifecycleOwner: ViewLifecycleOwner? = null
    var isLoaded = false

    var noAnimation: Boolean = true
    protected var isFirst: Boolean = true
    var inLeft: Boolean = false
    var outLeft: Boolean = false
    var isDead: Boolean = false
    var currentScreen: Boolean = false

    private val contract by lazy { ActivityResultContracts.StartActivityForResult() }
    private var callback: ((ActivityResult) -> Unit)? = null
    private var registerForActivityResult: ActivityResultLauncher<Intent>? = null
    /**
     * Created on the first showLoading call and reused afterwards; it is dismissed but never
     * cleared.
     */
    private var loadingDialog: Dialog? = null
    private var firstTimeRegisterNetworkCallback = true
    private val networkCallback = getNetworkCallBack()

    private val networkRequest = buildNetworkRequest()

    private fun buildNetworkRequest(): NetworkRequest {
        return NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build()
    }

    /**
     * requireContext throws while the fragment is detached, so register and unregister only while
     * it is attached.
     */
    private fun getConnectivityManager() =
        requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private fun getNetworkCallBack(): ConnectivityManager.NetworkCallback {
        return object : ConnectivityManager.NetworkCallback() {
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
             * follows calls onNetworkAvailable.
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

    private fun showAdsBanner() {
    }

    protected abstract fun getClassViewModel(): Class<T>
    abstract fun init()

    abstract fun getLayoutId(): Int

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the host activity, so fragments of that activity that ask for the same class
        // share one instance; subclasses must call super or viewModel stays unset.
        viewModel = ViewModelProvider(requireActivity()).get(getClassViewModel())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Sending ON_DESTROY lets observers bound to this owner stop before the owner is dropped.
        viewLifecycleOwner?.run {
            lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        }
        viewLifecycleOwner = null
        // Dismisses the loading dialog so it does not stay on screen after the view is gone.
        hideLoading()
        // onViewCreated registers a new launcher for each view, so this view's launcher is
        // released here.
        registerForActivityResult?.unregister()
        registerForActivityResult = null
        callback = null
    }

    override fun provideContext(): Context = requireContext()

    fun registerNetworkState() {
        // Only a network already up is reported at once on registering; offline, the first
        // onAvailable is a real reconnect.
        firstTimeRegisterNetworkCallback = getConnectivityManager().activeNetwork != null
        getConnectivityManager().registerNetworkCallback(networkRequest, networkCallback)
    }

    fun unregisterNetworkState() {
        getConnectivityManager().unregisterNetworkCallback(networkCallback)
    }

    /**
     * Only dismisses; the dialog object is kept for the next showLoading call.
     */
    open fun hideLoading() {
        if (loadingDialog != null) loadingDialog!!.dismiss()
    }

    open fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.loadingDialog(requireContext())
        }
        // Shown only when not already showing, so repeated calls leave a single visible dialog.
        if (!loadingDialog!!.isShowing) loadingDialog!!.show()
    }

    override fun startActivityForResult(intent: Intent, callback: (ActivityResult) -> Unit) {
        this.callback = callback
        registerForActivityResult?.launch(intent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The owner reaches CREATED before init runs, so init can already observe with it.
        viewLifecycleOwner = ViewLifecycleOwner()
        viewLifecycleOwner?.run {
            lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        }
        registerForActivityResult = registerForActivityResult(contract) {
            callback?.invoke(it)
        }
        showAdsBanner()
        init()
    }

    class ViewLifecycleOwner : LifecycleOwner {
        private val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)

        override fun getLifecycle(): LifecycleRegistry = lifecycleRegistry
    }

    /**
     * Returns the custom owner; the !! throws when called outside the span from onViewCreated to
     * onDestroyView.
     */
    override fun getViewLifecycleOwner(): LifecycleOwner = viewLifecycleOwner!!

    @CallSuper
    override fun onStart() {
        super.onStart()
        // Upward events are forwarded after super, so the owner moves up after the fragment does.
        viewLifecycleOwner?.run {
            lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_START)
        }
    }

    @CallSuper
    override fun onStop() {
        // Downward events are forwarded before super, so observers stop before the fragment does.
        viewLifecycleOwner?.run {
            lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        }
        super.onStop()
    }


    /**
     * You *must* call the super method if overriding this.
     */
    @CallSuper
    override fun onResume() {
        super.onResume()
        viewLifecycleOwner?.run {
            lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        }
    }

    /**
     * You *must* call the super method if overriding this.
     */
    @CallSuper
    override fun onPause() {
        viewLifecycleOwner?.run {
            lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        }
        super.onPause()
    }
}
