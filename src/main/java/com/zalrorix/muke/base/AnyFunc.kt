/*
 * Shared extension helpers for an Android app: view visibility, input checks, number and time
 * formatting, Jackson JSON conversion, MD5 hashing, background work and view-binding inflation.
 * The helpers do not depend on each other, except that createObservable builds an AnyTask and
 * dp2px reads screen density through MyApp.appContext. The Log overloads have empty bodies, so
 * calling them does nothing beyond evaluating their arguments.
 */
package com.zalrorix.muke.base

import android.content.Context
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import java.math.RoundingMode
import java.net.URL
import java.nio.charset.Charset
import java.security.MessageDigest
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.FutureTask
import java.util.regex.Pattern
import kotlin.math.roundToInt

val Any.TAG : String
 get() = javaClass.simpleName

// No-op: logging is disabled.
inline fun Any.Log(log:Any){
}

// No-op: logging is disabled.
inline fun Any.Log(tag:String,log:Any){
}

fun View?.setVisible(){
    this?.visibility = View.VISIBLE
}

fun View?.setGone(){
    this?.visibility = View.GONE
}

fun View?.setInVisible(){
    this?.visibility = View.INVISIBLE
}

/**
 * Wraps the text in an HTML font tag for display as HTML; a null receiver gives an empty string
 * instead of a tag.
 */
fun String?.color(color:String): String {
    return if (this == null) "" else "<font color=\"$color\">$this</font>"
}

fun String?.isPhone(): Boolean {
    // Accepts exactly 11 digits starting with 1 and a second digit of 3 to 9, for example
    // 13812345678; a null receiver returns false.
    val ex = "^((13[0-9])|(14[0-9])|(15[0-9])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$"
    val pattern = Pattern.compile(ex)
    return this != null && pattern.matcher(this).matches()
}

fun String.getHost():String?{
    val url = URL(this)
    return "${url.protocol}://${url.host}"
}

fun String?.isPassword():Boolean{
    var hasUpper = false
    var hasLower = false
    var hasSymbol = false
    var hasDigit = false
    // Null counts as length 0, so a null receiver fails every check and returns false.
    val longEnough = (this?.length ?: 0) >= 8
    this?.forEach {
        if (it in 'A' .. 'Z'){
            hasUpper = true
        }
        if (it in 'a' .. 'z'){
            hasLower = true
        }
        if (it in '0' .. '9'){
            hasDigit = true
        }
        // Only these ten characters count as symbols; characters such as '-' or '_' never set
        // hasSymbol.
        if ("~!@#\$%^&*()".contains(it)){
            hasSymbol = true
        }
    }
    return (hasUpper && hasLower && hasSymbol && hasDigit && longEnough)
}

fun Context.hideSoftKeyboard(view:TextView){
    (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(view.windowToken,0)
}

fun Context.showSoftKeyboard(view:TextView){
    (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.showSoftInput(view,InputMethodManager.SHOW_FORCED)
}

/**
 * Builds a DecimalFormat pattern with x zero digits after the point, so x=1 gives "#0.0" and 2.25f
 * becomes "2.3" under HALF_UP; x of 0 or less gives "#0" and a whole number.
 */
fun Float.asString(x:Int = 1):String{
    val out = StringBuffer("#0")
    if (x > 0){
        out.append('.')
        for (index in 0 until x){
            out.append('0')
        }
    }
    val fmt = DecimalFormat(out.toString())
    fmt.roundingMode = RoundingMode.HALF_UP
    return fmt.format(this)
}

inline fun Any?.toJson():String{
    return if (this == null) "" else try {
        jacksonObjectMapper().writeValueAsString(this)
    }catch (e:Exception){
        e.printStackTrace()
        ""
    }
}

inline fun <reified T> String?.fromJson(): T? {
    return try {
        // A null receiver returns null before parsing; any parse or mapping failure is caught and
        // also yields null.
        jacksonObjectMapper().readValue(this ?: return null)
    }catch (e:Exception){
        e.printStackTrace()
        null
    }
}

inline fun <reified T> String?.fromJson(path: Array<String>): T? {
    return try {
        val json = jacksonObjectMapper()
        var node = json.readTree(this ?: return null)
        // Walks one object key per path element; a missing key makes node null, so the next get or
        // the !! throws and the catch returns null.
        path.forEach {
            node = node.get(it)
        }
        json.readValue(json.treeAsTokens(node!!))
    }catch (e:Exception){
        e.printStackTrace()
        null
    }
}

fun Number.dp2px():Int{
    val scale = MyApp.appContext.resources.displayMetrics.density
    // Multiplies by the display density of MyApp.appContext, so this depends on that context being
    // available.
    return (this.toDouble() * scale + 0.5f).roundToInt()
}

fun String.base64():String{
    val data = this.toByteArray(Charset.forName("UTF-8"))
    return Base64.encodeToString(data,0)
}

fun Long.toTime(fmt:String = "yyyy-MM-dd HH:mm:ss"):String{
    return SimpleDateFormat(fmt, Locale.ENGLISH).format(Date(this))
}

fun String.toDate(fmt:String = "yyyy-MM-dd HH:mm:ss"):Long?{
    return try {
        SimpleDateFormat(fmt, Locale.ENGLISH).parse(this)?.time
    }catch (e:Exception){
        null
    }
}

/**
 * Starts a new thread for every call; calling get on the returned task blocks until call finishes.
 */
fun <T> createFutureTask(call: () -> T):FutureTask<T>{
    return FutureTask(call).also {
        Thread(it).start()
    }
}

fun Int.toPlayTime():String{
    // Minutes are not capped at 60, so 125 gives "02:05" and 3700 gives "61:40".
    val s = this % 60
    val m = this / 60
    return String.format(Locale.ENGLISH,"%02d:%02d",m,s)
}

fun String.md5():String{
    try {
        val md5 = MessageDigest.getInstance("MD5")
        val bs = md5.digest(this.toByteArray())
        val sb = StringBuffer()
        for (x in bs){
            // Masks each signed byte to 0..255 and pads single hex digits, so byte 0x0a gives "0a"
            // and the result is 32 lowercase hex characters.
            var s = Integer.toHexString(x.toInt() and 0xff)
            if (s.length < 2){
                s = "0$s"
            }
            sb.append(s)
        }
        return sb.toString()
    }catch (e:Exception){
        e.printStackTrace()
        return ""
    }
}

fun <T : Any> createObservable(run:() -> T?): AnyTask<T> {
    return AnyTask(run)
}

inline fun <reified B> createBinding(parent: ViewGroup?):B{
    // Looks up the binding class's static inflate method by reflection and passes false, so the
    // view is inflated with parent's layout parameters but not attached to parent.
    val inflate = Class.forName(B::class.java.name).getMethod("inflate",LayoutInflater::class.java,ViewGroup::class.java,Boolean::class.java)
    return inflate.invoke(null, LayoutInflater.from(parent?.context),parent,false) as B
}

inline fun <reified B> createBinding(inflater: LayoutInflater):B{
    val inflate = Class.forName(B::class.java.name).getMethod("inflate",LayoutInflater::class.java)
    return inflate.invoke(null, inflater) as B
}
