/*
 * Runs a lambda on MyApp.executorService as an AsyncTask and passes its outcome to the callbacks
 * given to bind. bind also starts execution, so it can be called only once per instance. A null
 * result counts as a failure.
 */
package com.elritia.jnds.base

import android.os.AsyncTask

class AnyTask<T>(private val runTask: () -> T): AsyncTask<Any, Any, T>() {
    private var errorCall: ((Exception) -> Unit)?=null
    private var successCall: ((T) -> Unit)?=null
    private var errorException: Exception?=null

    override fun doInBackground(vararg params: Any): T? {

        val now = System.currentTimeMillis()
        var t:T? = null
        try {
            t = runTask()
        }catch (e:Exception){
            e.printStackTrace()
            errorException = e
        }finally {
            Log("task time = ${(System.currentTimeMillis()-now)/1000f} s")
        }
        return t
    }
    fun isTaskRunning():Boolean{
        return status == Status.RUNNING
    }
    override fun onPostExecute(result: T?) {
        if (result != null) {
            successCall?.invoke(result)
        } else {
            // A lambda that returned null without throwing leaves errorException unset, so the
            // error callback receives a new NullPointerException.
            errorCall?.invoke(errorException ?: NullPointerException())
        }
    }

    fun bind(success:((T) -> Unit)?=null,error:((Exception) -> Unit)?=null):AnyTask<T> {
        return bind(null, success, error)
    }

    fun bind(cancel: ICancel?,success:((T) -> Unit)?=null,error:((Exception) -> Unit)?=null):AnyTask<T> {
        // The callbacks are stored before execution starts, so onPostExecute always sees them.
        successCall = success
        errorCall = error
        executeOnExecutor(MyApp.executorService)
        cancel?.joinDisposable(this)
        return this
    }
}
