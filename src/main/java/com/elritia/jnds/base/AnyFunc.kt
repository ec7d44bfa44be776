/*
 * Top-level extension helpers for the app: JSON conversion through Jackson, date and duration
 * formatting, input validation by regex or checksum, view and soft-keyboard control, background
 * tasks and MD5 hashing. The helpers share no state and create a new ObjectMapper or
 * SimpleDateFormat on each call. Most failures return an empty string, null or false instead of
 * throwing, so callers must check the result.
 */
package com.elritia.jnds.base

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.fasterxml.jackson.databind.ObjectMapper
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.FutureTask
import java.util.regex.Pattern
import kotlin.math.roundToInt

/**
 * Returns an empty string both for a null receiver and when serialization throws, so an empty
 * result cannot tell the two apart.
 */
fun Any?.toJson():String{
        if (this == null){return ""}
    try {
            val mapper = ObjectMapper()
            return mapper.writeValueAsString(this)
    }catch (e:Exception){
            e.printStackTrace()
    }
    return ""
}
/**
 * Returns null for null input or when Jackson cannot map the JSON onto clazz; the exception is
 * only printed.
 */
fun <T> fromJson(json: String?, clazz: Class<T>):T?{
    if (json == null){return null}
    try {
        val mapper = ObjectMapper()
        return mapper.readValue(json,clazz)
    }catch (e:Exception){
        e.printStackTrace()
    }
    return null
}
fun <T> createObservable(run:()->T): AnyTask<T> = AnyTask(run)
val Any.TAG:String
    get() = this::class.java.simpleName
/**
 * Maps 0 to 6 onto the week names from Sunday to Saturday; any other value falls back to index 0,
 * so 9 gives the same result as 0.
 */
fun Int.toWeekStr(prex:String="周"):String{
    val weeks = listOf("日","一","二","三","四","五","六")
    return "$prex${weeks.getOrElse(this){weeks[0]}}"
}
/**
 * Treats the receiver as seconds, so 125 gives 2 minutes and 5 seconds, formatted "02:05"; minutes
 * never wrap into hours, so 3600 gives "60:00".
 */
fun Int.toPlayTime():String{
    val seconds = this%60
    val minite = this/60
    return String.format(Locale.ENGLISH,"%02d:%02d",minite,seconds)
}
fun dp2px(dp: Number): Int {
    val scale = MyApp.appContext.resources.displayMetrics.density
    return ((dp.toDouble() * scale) + 0.5f).roundToInt()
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
fun String?.isEmail():Boolean{
    println(this)
    return Pattern.compile(".*@[a-zA-Z0-9]+[.][a-zA-Z0-9]+").matcher(this ?: return false).matches()
}
fun String.base64():String{
    return Base64.encodeToString(this.toByteArray(charset("UTF-8")), Base64.DEFAULT)
}
fun String?.color(color:String):String{
    if (this==null){return ""}
    return "<font color=\"$color\">$this</font>"
}
fun Long.toTime(fmt:String="yyyy-MM-dd HH:mm:ss"):String{
    return SimpleDateFormat(fmt, Locale.ENGLISH).format(Date(this))
}
fun String.toDate(fmt:String="yyyy-MM-dd HH:mm:ss"):Long?{
    return try {
        SimpleDateFormat(fmt, Locale.ENGLISH).parse(this)?.time
    }catch (e:Exception){
        null
    }
}

/**
 * Starts the task on a new thread at once; get() on the returned FutureTask blocks until call
 * finishes and rethrows its exception wrapped in ExecutionException.
 */
fun <T> createFutureTask(call: () -> T): FutureTask<T> {
    return FutureTask<T>(Callable {
        call()
    }).apply {
        Thread(this).start()
    }
}

fun String?.isCarNo():Boolean{
    println(this)
    val regex = Pattern.compile("(^[\\u4e00-\\u9fa5]{1}[A-Z0-9]{6}$)|(^[A-Z]{2}[A-Z0-9]{2}[A-Z0-9\\u4e00-\\u9fa5]{1}[A-Z0-9]{4}$)|(^[\\u4e00-\\u9fa5]{1}[A-Z0-9]{5}[挂学警军港澳]{1}$)|(^[A-Z]{2}[0-9]{5}$)|(^(08|38){1}[A-Z0-9]{4}[A-Z0-9挂学警军港澳]{1}$)")
    // Uppercases the input before matching, so lowercase plate letters are accepted; a null
    // receiver returns false.
    return regex.matcher(this?.toUpperCase(Locale.ENGLISH) ?: return false).matches()
}
fun String?.isPhone():Boolean{
    return Pattern.compile("^((13[0-9])|(14[0-9])|(15[0-9])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}\$").matcher(this ?: return false).matches()
}
fun String?.isPassword():Boolean{
    var upper = false
    var lower = false
    var special = false
    var number = false
    this?.forEach {
        upper = upper || it in 'A'..'Z'
        lower = lower || it in 'a'..'z'
        number = number || it in '0'..'9'
        special = special || "!@#\$%^&*()".contains(it)

    }
    return upper&&lower&&special&&number
}
fun Context.hideSoftKeyboard(view:TextView) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager? ?: return
    imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.RESULT_UNCHANGED_SHOWN)
}
fun Context.showSoftKeyboard(view:TextView) {
    val inputManager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    if (inputManager == null) {
        return
    }
    inputManager.showSoftInput(view, InputMethodManager.SHOW_FORCED)
}
/**
 * Opens the dialer with the number filled in rather than placing a call; returns false for null or
 * when startActivity throws, for example when no app handles ACTION_DIAL.
 */
fun Context.openPhone(phoneNum:String?):Boolean{
    if (phoneNum == null){return false}
    return try {
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:$phoneNum")
        intent.data = data
        startActivity(intent)
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}
fun String?.isIDCard():Boolean{

        if (this == null) {
            return false
        }

        if (length == 18) {
            val code = substring(0, 17)

            if (Regex("\\d{17}").matches(code)) {
                val lastCode = arrayOf("1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2")
                val coefficient = arrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)

                var sum = 0
                // Each of the first 17 digits is multiplied by its coefficient and summed; sum %
                // 11 indexes lastCode, so a sum of 189 gives remainder 2 and requires a final "X".
                // The comparison is case-sensitive, so a lowercase x never matches.
                for (i in 0..16) {

                    val iCode = Character.digit(this[i], 10)
                    val iCoefficient = coefficient[i]

                    sum += iCode * iCoefficient

                }
                val isTrue = lastCode[sum % 11] == substring(length - 1)

                return isTrue
            }
        }


        return false

}

fun String.isVideo():Boolean{
    val s = arrayOf("mp4","avi","mov")
    return s.contains(File(this).extension.toLowerCase())
}
fun String.isPic():Boolean{
    val s = arrayOf("png","jpg")
    return s.contains(File(this).extension.toLowerCase())
}

fun String.md5(): String {
    try {
        // Create MD5 Hash
        val digest = java.security.MessageDigest.getInstance("MD5")
        digest.update(this.toByteArray())
        val messageDigest = digest.digest()

        // Create Hex String
        val hexString = StringBuffer()
        val size = messageDigest.size

        for (index in 0 until size) {
            val aMessageDigest = messageDigest[index]
            // Masking with 0xFF turns a negative byte into 0..255, and the padding keeps
            // single-digit values two characters wide (10 becomes "0a"), giving 32 lowercase hex
            // characters for the 16-byte digest.
            var h = Integer.toHexString(0xFF and aMessageDigest.toInt())
            while (h.length < 2) {
                h = "0$h"
            }

            hexString.append(h)
        }

        return hexString.toString()

    } catch (e: Exception) {
        e.printStackTrace()
    }

    return ""
}

// Logging is disabled; the call does nothing.
fun Any.Log(log: Any){
}
// Logging is disabled; the call does nothing.
fun Any.Log(tag: String, log: Any){
}
