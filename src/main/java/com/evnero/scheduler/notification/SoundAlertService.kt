/*
 * Each start posts the foreground notification with the passed status's text and starts the tone
 * only once. Destroying the service releases the player.
 */
package com.evnero.scheduler.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import androidx.core.app.NotificationCompat
import com.evnero.scheduler.R
import model.Status

/** Foreground service that loops the alarm tone for the status being shared until it is stopped. */
class SoundAlertService : Service() {
    var player: MediaPlayer? = null

    override fun onBind(intent: Intent?) = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A missing extra gives a null status, and the notification then falls back to the default
        // subtitle.
        val status = intent?.getSerializableExtra("status") as Status?
        val channel = getString(R.string.channel_id)
        // Notification channels exist only from API 26. Creating a channel that already exists
        // changes nothing, so every start can make this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                NotificationChannel(channel, getString(R.string.channel_name), NotificationManager.IMPORTANCE_HIGH))
        }
        // The fixed id means each later start replaces the same notification instead of adding
        // another.
        startForeground(Int.MAX_VALUE, NotificationCompat.Builder(this, channel)
            .setContentTitle(getString(R.string.notification_title))
            .setContentText(status?.text ?: getString(R.string.status_notification_subtitle))
            .setSmallIcon(R.drawable.ic_notification_logo)
            .build())
        // Keeps a single player across starts. If create returns null, the field stays null and
        // the next start tries again.
        if (player == null) {
            player = MediaPlayer.create(this, R.raw.alarm)?.apply {
                isLooping = true
                start()
            }
        }
        // The system does not recreate the service after killing it, so the tone never restarts
        // without a new start.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        player?.release()
        player = null
        super.onDestroy()
    }
}
