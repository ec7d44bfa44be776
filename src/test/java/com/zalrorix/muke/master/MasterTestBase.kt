/*
 * Shared helpers for the master tests: log in as the master, fetch the activity's
 * MasterLiveViewModel, take a broadcast from opening to the LIVING state, and read a live's stored
 * status from the test server. startBroadcast returns its ActivityController so the caller can
 * later pause, stop and destroy the master's screen. The caller then checks the effect with
 * liveStatus.
 */
package com.zalrorix.muke.master

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.zalrorix.muke.R
import com.zalrorix.muke.ServerTestBase
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.MasterLiveBroadcastActivity
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.MasterLiveViewModel
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz.LiveStatus
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.dialog.LiveInitDialog
import com.zalrorix.muke.biz.InfoBiz
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

abstract class MasterTestBase : ServerTestBase() {

    fun asMaster() = loginAs("13700000001", "Mas@12345", InfoBiz.TYPE_MASTER)

    /**
     * ViewModelProvider on the same activity returns the instance that activity already holds, so
     * tests see the state the screen itself updates.
     */
    fun viewModel(activity: androidx.fragment.app.FragmentActivity) = ViewModelProvider(activity)[MasterLiveViewModel::class.java]

    /** The master opens the broadcast of [liveCode] and starts it through the start dialog. */
    fun startBroadcast(liveCode: String): ActivityController<MasterLiveBroadcastActivity> {
        // Login happens before the activity is built, so the screen loads as the master.
        asMaster()
        val intent = Intent(RuntimeEnvironment.getApplication(), MasterLiveBroadcastActivity::class.java).putExtra("LIVE_CODE", liveCode)
        val controller = Robolectric.buildActivity(MasterLiveBroadcastActivity::class.java, intent).setup()
        val activity = controller.get()
        // The start button exists before its listener is attached; clicking earlier would do
        // nothing, so the code waits until a listener is set.
        waitFor { activity.requireViewById<View>(R.id.startLiveBtn).hasOnClickListeners() }
        activity.requireViewById<View>(R.id.startLiveBtn).performClick()
        // getShownDialogs also keeps dialogs that were dismissed, so the condition also requires
        // the LiveInitDialog to be showing now.
        waitFor { ShadowDialog.getShownDialogs().any { it is LiveInitDialog && it.isShowing } }
        // This startLiveBtn is looked up in the dialog's decor view, so it is the dialog's own
        // button with the same id, not the activity's. single() fails if more than one
        // LiveInitDialog was ever shown.
        ShadowDialog.getShownDialogs().filterIsInstance<LiveInitDialog>().single().window!!.decorView.requireViewById<View>(R.id.startLiveBtn).performClick()
        // The controller is returned only after the view model reports LIVING, so callers start
        // from a running broadcast.
        waitFor { viewModel(activity).roomState.value == LiveStatus.LIVING }
        return controller
    }

    /**
     * Flattens the lives of every stored master-live package and reads liveStatus as an int from
     * the first entry whose bizCode matches. first() throws NoSuchElementException when no live
     * has that code.
     */
    fun liveStatus(liveCode: String) = server.store.list("masterLives").flatMap { it.path("lives") }.first { it.path("bizCode").asText() == liveCode }.path("liveStatus").asInt()
}
