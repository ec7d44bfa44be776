/*
 * Runs a supplied function on the IO dispatcher and reports the result on the Main dispatcher,
 * with the job tied to the CoroutineScope given to bind. A null result or a caught exception goes
 * to the error callback instead of success. Calling cancel stops the running job.
 */
package com.zalrorix.muke.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AnyTask<T>(private val runTask:() -> T?) {
    private var taskJob:Job? = null
    val isActive:Boolean get() = taskJob?.isActive == true
    fun bind(scope: CoroutineScope, success:((T) -> Unit)? = null, error:((Exception) -> Unit)? = null):AnyTask<T>{
        // Launched lazily and then started at once; a second bind replaces taskJob, so cancel only
        // reaches the newest job.
        taskJob = scope.launch(Dispatchers.Main, CoroutineStart.LAZY){
            var exception:Exception? = null
            val value:T? = withContext(Dispatchers.IO){
                try {
                    runTask()
                }catch (e:Exception){
                    e.printStackTrace()
                    exception = e
                    null
                }
            }
            if (value != null){
                success?.invoke(value)
            }else{
                // A null result with no exception is reported as a NullPointerException.
                error?.invoke(exception ?: NullPointerException())
            }
            taskJob = null
        }.also {
            it.start()
        }
        return this
    }

    fun cancel(){
        taskJob?.cancel()
        taskJob = null
    }
}
