/*
 * Shows a full-screen prompt, even over the lock screen, that previews the first of the statuses
 * from HomeViewModel and lets the user share it to the app chosen in preferences. The statuses
 * LiveData observer fills the preview, the "more" overlay and the schedule summary, and stores the
 * list in stories and its first item in status. The share button waits until loaderLock is no
 * longer alive and then calls shareStatus. shareStatus builds the share intent, marks the sent
 * stories as shared, records the launch time, opens MainActivity and then the target app, and
 * finishes. A ScreenReceiver registered in onCreate gets user-present and screen-off broadcasts
 * until onDestroy unregisters it.
 */
package com.evnero.scheduler

import ads.AdController
import ads.AdPresenter
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.viewModelScope
import com.amulyakhare.textdrawable.TextDrawable
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.evnero.scheduler.notification.ScreenReceiver
import com.evnero.scheduler.notification.SoundAlertService
import com.evnero.scheduler.viewmodels.HomeViewModel
import core.App
import databinding.ActivityShareStatusBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.Status
import prefs.FlutterPreferences
import toast.ToastUtils
import toast.Toaster
import ui.BaseActivity
import ui.LaunchTimeRecorder
import ui.UnlockListener
import java.io.File
import java.util.Calendar

class ShareStatusActivity : BaseActivity() , LaunchTimeRecorder {

    lateinit var binding: ActivityShareStatusBinding

    val viewModel: HomeViewModel by viewModels()

    /**
     * The full list from the latest statuses emission. It is assigned in the same observer pass as
     * status, so if status is initialized, stories is too.
     */
    lateinit var stories: List<Status>

    var sharingStarted = false

    /**
     * Always the first item of the observed list, not the one chosen by the statusId extra.
     */
    lateinit var status: Status

    var adController: AdController? = null

    // wrapper around the app's shared preferences
    lateinit var sharedPref: FlutterPreferences

    var showUnlockToast: Boolean = false

    lateinit var mReceiver: ScreenReceiver

    companion object {
        const val UNSET_VALUE = 0
    }

    /**
     * Shares all video and image stories together, or only status.text when the first status is
     * neither. The wake lock is released first because this path ends the activity.
     */
    fun shareStatus(status: Status) {

        // release the wakelock here
        App.wakeLock?.release()
        App.wakeLock = null

        // Every video or image story must have a non-null path. Each path becomes a content URI
        // under the packageName + ".provider" authority, so the receiving app can read it through
        // the grant flag set below.
        val files = stories.filter {story ->
            story.type =="video" || story.type == "image"
        }.map { story ->
            val newFile = File(story.path!!)
            FileProvider.getUriForFile(this, applicationContext.packageName + ".provider", newFile)
        } as java.util.ArrayList<Uri>

        val sIntent: Intent = Intent().apply {
            // Any type other than video or image, such as text or audio, goes as a single
            // plain-text ACTION_SEND.
            if (status.type != "video" && status.type != "image") {
                this.action = Intent.ACTION_SEND
                this.putExtra(Intent.EXTRA_TEXT, status.text)
                this.type = "text/plain"
            } else {
                // drop the default caption
                if (sharedPref.isProUser() && status.caption == getString(R.string.statusCaption, getString(R.string.app_name))) {
                    status.caption = null
                }
                this.action = Intent.ACTION_SEND_MULTIPLE
                this.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files)
                this.type = "*/*"
                // With a null caption, no EXTRA_TEXT is sent alongside the files.
                status.caption?.run {
                    this@apply.putExtra(Intent.EXTRA_TEXT, this)
                }
            }
        }

        // Only the stories sent are marked shared, on IO without waiting for the share to complete:
        // the first status alone when it goes as text, else each video or image story.
        (if (sIntent.action == Intent.ACTION_SEND) listOf(status)
            else stories.filter { story -> story.type == "video" || story.type == "image" }).forEach { story ->
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.markStatusShared(story)
            }
        }

        // This restricts the intent to the one package saved in preferences, so no chooser is
        // shown.
        sIntent.setPackage(sharedPref.getSelectedPackageName())
        sIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // showUnlockToast is true only if the button tap had to wait for loaderLock.
        if (showUnlockToast){
            Toaster.makeToast(this,
                "Please unlock your phone to proceed to share your status.",
                    ContextCompat.getDrawable(this, R.drawable.ic_loading),
                    -1,
                    ToastUtils.getColor(this, R.color.defaultTextColor),
                    Toast.LENGTH_LONG,
                    true, false).apply {
                        setGravity(Gravity.TOP, 0,0)
                        show()
                    }
        }
        // The flag is written before MainActivity is started, so it is already in preferences when
        // MainActivity starts. The target app is launched after MainActivity.
        sharedPref.prefs.edit().putBoolean("fromShare", true).apply()
        startActivity(Intent(this, MainActivity::class.java))
        // These are the same writes recordLaunchTime makes to the scheduler_status preferences.
        val sharedPreferences = getSharedPreferences("scheduler_status", Context.MODE_PRIVATE)
        val now: Long = Calendar.getInstance().timeInMillis
        sharedPreferences.edit().putLong("launch_time", now).apply()
        sharedPreferences.edit().putBoolean("listen_for_change", true).apply()
        startActivity(sIntent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setTurnScreenOn and setShowWhenLocked exist only from API 27 (O_MR1). Older versions use
        // the equivalent window flags instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setTurnScreenOn(true)
            setShowWhenLocked(true)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
            window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        }
        window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        binding = ActivityShareStatusBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.hide()

        sharedPref = FlutterPreferences(this, 28)

        // The default of -1 makes the overlay count the whole list.
        val res = intent.getIntExtra("statusId", -1)

        // get the share data
        viewModel.statuses.observe(this) {

            Log.i("ZOSH", "${it?.size} and at index ${res + 1} and $res")

            // For example, with res = 2 and 5 statuses, 3 < 5, so the overlay reads 5 - 3 = 2 more
            // items. With res = 4, 5 < 5 is false, so the overlay is hidden.
            if (res + 1 < it?.size ?: 0) {
                binding.moreStatusItem.text = getString(R.string.moreStatusItem, (it?.size ?: 0) - (res + 1))
                binding.moreOverlay.visibility = View.VISIBLE
            } else {
                binding.moreOverlay.visibility = View.GONE
            }

            // An empty list leaves status unset, so the share button does nothing.
            it.firstOrNull()?.run {
                status = this
                // The preview depends on type. Audio shows a round headset icon, image and gif
                // load the file itself, text shows a round first-letter badge plus the text panel,
                // and any other type shows a round person icon.
                when (type) {
                    "audio" -> {
                        binding.statusImageIcon.visibility = View.GONE
                        val image = ContextCompat.getDrawable(
                            this@ShareStatusActivity,
                            R.drawable.ic_baseline_headset_24
                        )
                        TextDrawable.builder()
                            .buildRound("__", ContextCompat.getColor(this@ShareStatusActivity, R.color.bg_not_selected))
                            .let { img ->
                                Glide.with(binding.imagePreview)
                                    .load(image)
                                    .circleCrop()
                                    .skipMemoryCache(true)
                                    .into(binding.imagePreview)
                            }
                        binding.statusTextPreview.visibility = View.GONE
                    }
                    "image", "gif" -> {
                        binding.statusImageIcon.visibility = View.VISIBLE
                        // A non-null path is required here. Glide skips its memory cache for this
                        // load.
                        Glide.with(binding.imagePreview)
                            .load(File(path!!))
                            .centerCrop()
                            .skipMemoryCache(true)
                            .into(binding.imagePreview)

                        binding.statusTextPreview.visibility = View.GONE
                    }
                    "text" -> {
                        binding.statusImageIcon.visibility = View.GONE
                        // text must be non-null for a "text" status, or this line throws.
                        TextDrawable.builder()
                            .buildRound(text?.firstChar()?.uppercase(), text!!.textColor())
                            .let { img ->
                                Glide.with(binding.imagePreview)
                                    .load(img)
                                    .circleCrop()
                                    .skipMemoryCache(true)
                                    .into(binding.imagePreview)
                            }
                        binding.statusTextPreview.apply {
                            setBackgroundColor(bgColor)
                            text = this@run.text?.statusText()

                            visibility = View.VISIBLE
                        }
                    }
                    else -> {
                        val image = ContextCompat.getDrawable(
                            this@ShareStatusActivity,
                            R.drawable.ic_baseline_person_24
                        )
                        TextDrawable.builder()
                            .buildRound("__", ContextCompat.getColor(this@ShareStatusActivity, R.color.bg_not_selected))
                            .let { img ->
                                Glide.with(binding.imagePreview)
                                    .load(image)
                                    .circleCrop()
                                    .skipMemoryCache(true)
                                    .into(binding.imagePreview)
                            }
                        binding.statusTextPreview.visibility = View.GONE
                    }
                }
            }
            // Only scheduled statuses are counted, grouped by title in order of first appearance.
            // For example, titles Status, Status, Morning, Morning, Evening give
            // "<unscheduled_title>: 2 | Morning: 2 | Evening". A title with a single status shows
            // without a count, and a null title is dropped.
            binding.scheduleTitle.text = it.filter { i ->
                i.hasSchedule}.groupBy { sc -> sc.scheduleTitle }.entries.mapNotNull { e ->
                    if (e.key == "Status") {
                        "${getString(R.string.unscheduled_title)}: ${e.value.size}"
                    } else if (e.key != null) {
                        if (e.value.size > 1) "${e.key}: ${e.value.size}" else e.key
                    } else {
                        null
                    }
                }.joinToString(" | ")
            binding.scheduleTitle.visibility = View.VISIBLE
            stories = it
        }

        binding.shareButton.setOnClickListener {
            // With no status observed yet, or an empty list, there is nothing to share.
            if (!::status.isInitialized) return@setOnClickListener
            (it as MaterialButton).text = getString(R.string.sharing)
            it.setIconResource(R.drawable.ic_loading)
            // This is recorded before the wait so that shareStatus knows whether a delay happened.
            showUnlockToast = loaderLock.isAlive
            // This spins on the click's thread until loaderLock.isAlive is false, so shareStatus
            // never starts earlier.
            while (loaderLock.isAlive) {
                continue
            }
            shareStatus(status)
        }

        if (!sharedPref.isProUser()) {
            AdPresenter.show(this, UnlockListener(this))
        }
        // The receiver is given this activity and is registered only here, so onDestroy's
        // unregister call relies on onCreate having reached this point.
        mReceiver = ScreenReceiver(this)
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_USER_PRESENT)
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        registerReceiver(mReceiver, filter)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mReceiver)
        // This stops the alert service that startAlert may have started.
        stopService(Intent(this, SoundAlertService::class.java))
    }

    override fun onBackPressed() {
        // back presses are ignored
    }

    /**
     * This stores the current time in milliseconds and turns on listen_for_change. The two values
     * are written in separate edits, each applied on its own.
     */
    override fun recordLaunchTime() {
        val sharedPreferences = getSharedPreferences("scheduler_status", Context.MODE_PRIVATE)
        val now: Long = Calendar.getInstance().timeInMillis
        sharedPreferences.edit().putLong("launch_time", now).apply()
        sharedPreferences.edit().putBoolean("listen_for_change", true).apply()
    }

    /**
     * This needs status to be initialized, since it is passed to the service as an extra. On
     * Android O and later the service is started as a foreground service, and the device then
     * vibrates for 2000 ms.
     */
    fun startAlert() {
        val alertIntent = Intent(this, SoundAlertService::class.java)
        alertIntent.putExtra("status", status)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(alertIntent)
        } else {
            startService(alertIntent)
        }
        (getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(2000)
    }
}
