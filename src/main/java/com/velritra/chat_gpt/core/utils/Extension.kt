/*
 * Extension functions and top-level helpers for Android views, text input, number and date
 * formatting, nullable defaults, intents and a network check. Several helpers build on each other:
 * delayUI supplies the timer behind activeTime and visibleTime, createIntentSenderWithBroadcast
 * supplies the chooser callback for manageSubscription and openPlayStoreApp, and visible and gone
 * only write a visibility that differs from the current one. showText, setVisibility, the vararg
 * helpers and the slide animations all use visible and gone. The value overloads turn a null of
 * each type into a default so callers can skip null checks.
 */
package com.velritra.chat_gpt.core.utils

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.format.DateFormat
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DimenRes
import androidx.core.text.HtmlCompat
import com.ads.control.admob.AppOpenManager
import com.velritra.chat_gpt.ChatGPTApp
import com.velritra.chat_gpt.R
import com.velritra.chat_gpt.core.ApplicationSelectorReceiver
import com.velritra.chat_gpt.core.SafeClickListener
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.math.BigDecimal
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Sets the activated state now and clears it after time milliseconds on the main thread. Each call
 * starts its own timer, so overlapping calls let an earlier timer clear the state that a later
 * call set.
 */
fun View?.activeTime(time: Long) {
    this?.isActivated = true
    delayUI(time).subscribe {
        this?.isActivated = false
    }
}

@SuppressLint("CheckResult")
fun EditText.addOnChange(res: (String) -> Unit) {
    // Only afterTextChanged reports, once per edit and with the full current text rather than the
    // changed range.
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            res(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }
    })
}

@SuppressLint("CheckResult")
fun EditText.addOnChangeDelay(delay: Long, onDelay: (String) -> Unit) {
    // Handler() binds to the calling thread's looper, so this must be called on a thread that has
    // one, such as the main thread.
    val handler = Handler()
    var runnable: Runnable? = null
    addTextChangedListener(object : TextWatcher {
        // Debounces edits. onTextChanged removes the pending runnable before afterTextChanged
        // posts a new one, so only the last edit inside the window fires. With delay 300, typing
        // "a" at 0 ms and "b" at 100 ms cancels the first post and delivers "ab" at 400 ms.
        override fun afterTextChanged(s: Editable?) {
            runnable = Runnable {
                onDelay(s.toString())
            }
            runnable?.let {
                handler.postDelayed(it, delay)
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            runnable?.let {
                handler.removeCallbacks(it)
            }
        }
    })
}

/**
 * Strips every ",0" and ".0" in the string, so "5.0" becomes "5" and "2,0" becomes "2".
 */
fun String.clearZero() = replace(",0", "").replace(".0", "")

fun Context.manageSubscription() {
    val intent = Intent().apply {
        action = Intent.ACTION_VIEW
        data = Uri.parse("https://play.google.com/store/account/subscriptions")
    }
    // The chooser gets an IntentSender, so Android sends a broadcast to
    // ApplicationSelectorReceiver when the user picks a target.
    startActivity(
        Intent.createChooser(
            intent,
            "",
            createIntentSenderWithBroadcast()
        )
    )
}


fun Context.openPlayStoreApp(pkgName: String) {
    val playIntent = Intent(Intent.ACTION_VIEW)
    playIntent.data = Uri.parse("https://play.google.com/store/apps/details?id=$pkgName")
    // Limits the intent to the Play Store package. If no activity can handle the chooser, the
    // catch below makes the call do nothing.
    playIntent.setPackage("com.android.vending")

    try {
        startActivity(
            Intent.createChooser(
                playIntent,
                "Share",
                createIntentSenderWithBroadcast()
            )
        )
    } catch (e: ActivityNotFoundException) {

    }

}

/**
 * Decodes the image on the IO scheduler and writes it as a JPEG at quality 100 into the cache
 * directory. The file is named after the Uri's last path segment, so a second image with the same
 * name overwrites the first. The saved path is delivered to onSave on the main thread. Any
 * failure, including a Uri with no path segments, goes to the empty error handler, and onSave is
 * then not called.
 */
fun Uri.saveImage(context: Context, onSave: (String) -> Unit) {
    Flowable.fromCallable {
        val cacheDir = context.cacheDir
        val fileOutput = File(cacheDir, pathSegments.last())
        val bitmap =
            MediaStore.Images.Media.getBitmap(context.contentResolver, this)
        FileOutputStream(fileOutput).use { fileOutputStream ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
            fileOutputStream.flush()
        }
        return@fromCallable fileOutput.path
    }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            onSave(it)
        }, {

        })
}


/**
 * When remoteConfig is null, the safe call yields null and value(true) turns it into true, so
 * app-open-on-resume is enabled by default.
 */
fun setDefaultAdsOpenResume() {
    // Check is Appopen resume, if true enable else disable
    if (ChatGPTApp.instance.remoteConfig?.getBoolean("appopen_resume").value(true))
        AppOpenManager.getInstance().enableAppResume() else
        AppOpenManager.getInstance().disableAppResume()
}

fun Context.toast(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}


/**
 * getDimension returns pixels for the current density as a float, and toInt truncates the
 * fraction.
 */
fun getIntDimen(@DimenRes dimen: Int) =
    ChatGPTApp.instance.resources.getDimension(dimen).toInt()

/**
 * Dimension

 */
fun Int.toPx(): Int =
    (this * Resources.getSystem().displayMetrics.density).toInt()


/**
 * Returns false when there is no active network or it has no capabilities. Otherwise only the
 * transport type decides: Wi-Fi, cellular and Ethernet count as available, and other transports
 * return false.
 */
fun Context.isNetworkStatusAvailable(): Boolean {
    val connectivityManager =
        this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = connectivityManager.activeNetwork ?: return false
    // Representation of the capabilities of an active network.
    val networkCapabilities =
        connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
    return when {
        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
        else -> false
    }
}

/**
 * Hides each view passed; gone skips views that are already GONE.
 */
fun gone(vararg view: View) {
    view.forEach {
        it.gone()
    }
}

fun visible(vararg view: View) {
    view.forEach {
        it.visible()
    }
}

/**
 * Unlike List.value(), a null here becomes a new ArrayList on each call.
 */
fun <T> List<T>?.toValue(): List<T> = this ?: ArrayList()

/**
 * Adds the same reference cont times, so loop(3, x) gives [x, x, x] and a cont of zero or less
 * gives an empty list.
 */
fun <T> loop(cont: Int, any: T): List<T> {
    val list: ArrayList<T> = ArrayList()
    for (i in 0 until cont) {
        list.add(any)
    }
    return list
}

/**
 * Each listener receives the view it was set on, which comes from views, so the cast back to T
 * matches.
 */
fun <T : View> setOnClickMultiView(views: List<T>, onClick: (T) -> Unit) {
    views.forEach {
        it.setOnClickListener { it1 ->
            onClick(it1 as T)
        }
    }
}

/**
 * Clamps values below zero to 0 and returns all other values unchanged.
 */
fun Int.checkNegative(): Int {
    if (this < 0) return 0
    return this
}

fun Int?.value(def: Int = 0) = this ?: def

fun Float?.value(def: Float = 0f) = this ?: def

/**
 * Rounds up with ceil, then formats with the default locale's grouping. 1234.2 becomes "1,235" in
 * a locale that groups with commas.
 */
fun Float.formatString(): String {
    return NumberFormat.getNumberInstance()
        .format(kotlin.math.ceil(this.toDouble()).toFloat()).toString()
}

fun Double.formatString(): String {
    return NumberFormat.getNumberInstance()
        .format(kotlin.math.ceil(this)).toString()
}

fun Double?.value(def: Double = 0.0) = this ?: def


fun TextView.showHtml(html: String) {
    text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
}

/**
 * A null or empty text hides the view and leaves its old text in place. Otherwise the view is
 * shown with the new text.
 */
fun TextView.showText(text: String?) {
    if (text.isNotNullAndEmpty()) {
        visible()
        this.text = text
    } else
        gone()
}

fun BigDecimal?.value(def: BigDecimal = BigDecimal.ZERO) = this ?: def

fun Long?.value(def: Long = 0L) = this ?: def

fun <T> List<T>?.value(): List<T> = this ?: emptyList()

/**
 * Pads single digits with a zero, so 7 gives "07" and 12 gives "12".
 */
fun Long.formatUnderTen() = if (this < 10) "0$this" else "$this"

/**
 * A null receiver returns null, and a null format falls back to day-month-year.
 */
fun Long?.formatMilliseconds(format: String?) =
    this?.let { DateFormat.format(format ?: "dd-MM-yyyy", Date(it)).toString() }

fun Boolean?.value(def: Boolean = false) = this ?: def

fun String?.value(def: String = "") = this ?: def

/**
 * A null receiver throws at !!, which the catch turns into def, as it does for unparsable text
 * such as "abc".
 */
fun String?.int(def: Int = 0) =
    try {
        this!!.toInt()
    } catch (e: Exception) {
        def
    }

fun String?.float(def: Float = 0f) =
    try {
        this!!.toFloat()
    } catch (e: Exception) {
        def
    }

fun Int.formatUnderTen() = if (this < 10) "0$this" else "$this"

/**
 * Request code 0 with FLAG_UPDATE_CURRENT means every call returns the same PendingIntent. On
 * Android 12 and above a mutability flag is required, and it is mutable here so the chooser can
 * add the chosen component to the broadcast.
 */
fun Context.createIntentSenderWithBroadcast(): IntentSender {
    val pendingIntent = PendingIntent.getBroadcast(
        this,
        0,
        Intent(
            this,
            ApplicationSelectorReceiver::class.java
        ),
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
    )

    return pendingIntent.intentSender
}

/**
 * Completes after time milliseconds and delivers completion on the main thread, so callers may
 * touch views in their subscriber.
 */
fun delayUI(time: Long) = Completable.complete()
    .delay(time, TimeUnit.MILLISECONDS)
    .observeOn(AndroidSchedulers.mainThread())

fun View?.visibleTime(time: Long) {
    this?.visible()
    delayUI(time).subscribe {
        this?.gone()
    }
}

fun List<String>.join(separator: String): String =
    TextUtils.join(separator, this)

/**
 * Returning true consumes every touch, so this view's normal click and long-click handling never
 * run. onClick fires on ACTION_UP even if the finger has moved off the view, and the view is
 * dimmed to half opacity while pressed.
 */
fun View.setOpacityClick(onClick: (View) -> Unit) {
    this.setOnTouchListener { v, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                this.alpha = .5f
            }
            MotionEvent.ACTION_CANCEL -> {
                this.alpha = 1f
            }
            MotionEvent.ACTION_UP -> {
                v.alpha = 1f
                onClick(v)
            }
        }
        true
    }
}

fun Array<*>?.isNotNullAndEmpty() =
    this?.isNotEmpty() ?: false

/**
 * The callback runs only for a non-null, non-empty array, which is why the !! cannot fail.
 */
fun <T> Array<T>?.isNotNullAndEmpty(res: (Array<T>) -> Unit) {
    if (isNotNullAndEmpty())
        res(this!!)
}

fun Collection<*>?.isNotNullAndEmpty() =
    this?.let {
        return@let !it.isEmpty()
    } ?: false

fun <T> Collection<T>?.isNotNullAndEmpty(res: (Collection<T>) -> Unit) {
    if (isNotNullAndEmpty())
        res(this!!)
}

fun String?.isNotNullAndEmpty() =
    this?.let {
        return@let it.isNotEmpty()
    } ?: false

/**
 * Writes visibility only when it changes, which avoids needless layout requests.
 */
fun View.visible() {
    if (this.visibility != View.VISIBLE) {
        this.visibility = View.VISIBLE
    }
}

fun View.invisible() {
    if (this.visibility != View.INVISIBLE) {
        this.visibility = View.INVISIBLE
    }
}

fun View.gone() {
    if (this.visibility != View.GONE) {
        this.visibility = View.GONE
    }
}

/**
 * A false value writes setDefault directly, so a caller can pass View.INVISIBLE to keep the view's
 * space.
 */
fun View.setVisibility(b: Boolean, setDefault: Int = View.GONE) {
    if (b) {
        this.visible()
    } else {
        this.visibility = setDefault
    }
}


fun View.slideInTop(
    time
    : Long
) {
    val animation = AnimationUtils.loadAnimation(this.context, R.anim.slide_in_top)
    animation.duration = time
    // The view is made visible when the animation starts, so it appears as it slides in. time
    // replaces the duration from the animation resource.
    animation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            this@slideInTop.visible()
        }

        override fun onAnimationEnd(animation: Animation?) {

        }

        override fun onAnimationRepeat(animation: Animation?) {

        }

    })
    this.startAnimation(
        animation
    )
}

fun View.slideOutTop(
    time
    : Long
) {
    val animation = AnimationUtils.loadAnimation(this.context, R.anim.slide_out_top)
    animation.duration = time
    // The view stays visible while sliding out and becomes gone only when the animation ends.
    animation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {

        }

        override fun onAnimationEnd(animation: Animation?) {
            this@slideOutTop.gone()
        }

        override fun onAnimationRepeat(animation: Animation?) {

        }

    })
    this@slideOutTop.startAnimation(
        animation
    )
}


/**
 * Parses with the default locale and a 12-hour clock with an AM/PM marker. Any parse failure
 * returns 0L.
 */
fun String.toTimeLong(pattern: String = "MMM dd yyyy hh:mm a"): Long {
    return try {
        SimpleDateFormat(
            pattern
        ).parse(this)!!.time
    } catch (e: Exception) {
        0L
    }
}

fun View.getScreenShot(): Bitmap {
    // Captures the whole window's root view, not just this view. The bitmap is created from the
    // drawing cache before the cache is turned off.
    val rootView = rootView
    rootView.isDrawingCacheEnabled = true
    val screenshot = Bitmap.createBitmap(rootView.drawingCache)
    rootView.isDrawingCacheEnabled = false
    return screenshot
}

fun View.setTouchableOpacity() {
    // Returning false passes each event on to the view's own handling, so a click listener set
    // separately still fires while this adds only the dimming.
    setOnTouchListener { _, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                this.alpha = .5f
            }
            MotionEvent.ACTION_CANCEL -> {
                this.alpha = 1f
            }
            MotionEvent.ACTION_UP -> {
                this.alpha = 1f
            }
        }
        false
    }
}

/**
 * Moves the cursor to the end of the new text.
 */
fun EditText.text(t: String) {
    setText(t)
    setSelection(t.length)
}

/**
 * Wraps the callback in SafeClickListener and installs it, replacing any earlier click listener.
 */
fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    val safeClickListener = SafeClickListener {
        onSafeClick(it)
    }
    setOnClickListener(safeClickListener)
}
