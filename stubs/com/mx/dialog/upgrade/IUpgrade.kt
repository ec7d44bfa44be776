// Stand-in for the outside library com.mx.dialog (MXDialog), written for this project.
package com.mx.dialog.upgrade

import java.io.File

/**
 * The work behind [MXUpgradeDialog]'s upgrade button (the app's utils.MXUpgradeImp implements it).
 */
interface IUpgrade {
    /**
     * Downloads the new package. Runs on a background thread; report progress (0..100) through
     * [onProgress] (any thread). Returns the downloaded file, or null when the download failed.
     */
    fun download(onProgress: (Int) -> Unit): File?

    /** Installs the file returned by [download]. Runs on the main thread. */
    fun install(file: File)
}
