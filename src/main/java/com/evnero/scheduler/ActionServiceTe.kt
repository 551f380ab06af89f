package com.evnero.scheduler

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.google.gson.Gson
import app.scheduler.WakeLockManager
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.URLConnection
import java.util.UUID

/**
 * The ActionServiceTe class is responsible for handling background actions and notifications
 * related to status scheduling. It extends the Service class and implements
 * notification channel creation, video frame extraction, and notification display functionality.
 */
class ActionServiceTe : Service() {

    // Channel ID for status scheduler notifications
    private val channelId = "status_scheduler_channel_id"

    companion object

    /**
     * Creates a notification channel for Android API 26 and above.
     * Channel has high importance with custom sound and vibration pattern.
     * Uses localized description from string resources.
     */
    private fun createNotificationChannel2() {
        // Channels exist only from API 26; on older versions the builder ignores the channel ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val name = "Status Scheduler Channel"
            val descriptionText = getString(R.string.status_scheduler_notif_desc)
            val mChannel = NotificationChannel(channelId, name, importance)
            mChannel.description = descriptionText
            mChannel.lockscreenVisibility =
                Notification.VISIBILITY_PUBLIC

            mChannel.enableLights(true)
            mChannel.enableVibration(true)
            mChannel.lightColor = Color.BLUE
            // The first value is the delay before vibrating, then on and off alternate: 500 ms
            // wait, four 500 ms pulses, 4.5 s in all.
            mChannel.vibrationPattern =
                longArrayOf(500, 500, 500, 500, 500, 500, 500, 500, 500)
            val path = "android.resource://$packageName/${R.raw.alarm}"
            // Alarm usage routes the sound through the alarm stream rather than the notification
            // stream.
            mChannel.setSound(
                Uri.parse(path),
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setLegacyStreamType(AudioManager.STREAM_ALARM)
                    .setUsage(AudioAttributes.USAGE_ALARM).build()
            )
            // Register the channel with the system.
            val notificationManager =
                getSystemService(NotificationManager::class.java)!!
            // Calling this again with the same ID is allowed, but sound, vibration and lights do
            // not change once the channel exists.
            notificationManager.createNotificationChannel(mChannel)
        }
    }

    /**
     * Checks if a file path contains video content by examining its content type.
     *
     * @param path The file path to check
     * @return true if the content type of the file is a video type, false otherwise
     */
    private fun isVideoPath(path: String): Boolean {
        // The type is guessed from the name's extension only, not from the file's contents.
        val mimeType = URLConnection.guessContentTypeFromName(path)
        return mimeType?.startsWith("video") == true
    }

    /**
     * Sets the data source for MediaMetadataRetriever using a file path.
     *
     * @param path The file path to use as data source
     * @param retriever MediaMetadataRetriever instance
     */
    private fun setDataSourceFromPath(path: String, retriever: MediaMetadataRetriever) {
        val file = File(path)
        val inputStream = FileInputStream(file.absolutePath)
        inputStream.use { retriever.setDataSource(it.fd) }
    }

    /**
     * Extracts a frame from a video file at a specified time and dimensions.
     *
     * @param video Path or URI to the video file
     * @param headers Optional map of HTTP headers for remote videos
     * @param targetHeight Desired height of the extracted frame
     * @param targetWidth Desired width of the extracted frame
     * @param timeMs Time in milliseconds at which to extract the frame
     * @return Bitmap of the extracted frame or null if extraction fails
     */
    @Throws(IOException::class)
    fun extractFrame(
        video: String, headers: HashMap<String, String>?,
        targetHeight: Int, targetWidth: Int, timeMs: Int
    ): Bitmap? {
        val retriever = MediaMetadataRetriever()
        var bitmap: Bitmap? = null
        try {
            var video = video
            if (video.startsWith("/")) {
                setDataSourceFromPath(video, retriever)
            } else if (video.startsWith("file://")) {
                video = video.substring(7)
                setDataSourceFromPath(video, retriever)
            } else {
                retriever.setDataSource(video, headers ?: HashMap())
            }
            // When both dimensions are zero, the frame keeps its native size.
            if (targetHeight == 0 && targetWidth == 0) {
                // Converts milliseconds to the microseconds the retriever expects: 1500 ms becomes
                // 1,500,000 µs.
                bitmap = retriever.getFrameAtTime(
                    (timeMs * 1000).toLong(),
                    MediaMetadataRetriever.OPTION_CLOSEST
                )
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1 || targetHeight == 0 || targetWidth == 0) {
                bitmap = retriever.getFrameAtTime(
                    (timeMs * 1000).toLong(),
                    MediaMetadataRetriever.OPTION_CLOSEST
                )
                if (bitmap != null) {
                    val width = bitmap.width
                    val height = bitmap.height
                    var destWidth = targetWidth
                    if (destWidth == 0) {
                        // The missing side follows the frame's aspect ratio: a 1920x1080 frame
                        // with width 128 gives height round(128 / 1920 * 1080) = 72.
                        destWidth = Math.round(
                            targetHeight.toFloat() / height * width
                        )
                    }
                    val destHeight =
                        if (targetHeight == 0) Math.round(destWidth.toFloat() / width * height) else targetHeight
                    bitmap = Bitmap.createScaledBitmap(bitmap, destWidth, destHeight, true)
                }
            } else {
                bitmap = retriever.getScaledFrameAtTime(
                    (timeMs * 1000).toLong(),
                    MediaMetadataRetriever.OPTION_CLOSEST, targetWidth, targetHeight
                )
            }
        } catch (ex: IllegalArgumentException) {
            ex.printStackTrace()
        } catch (ex: RuntimeException) {
            ex.printStackTrace()
        } catch (ex: IOException) {
            ex.printStackTrace()
        } finally {
            try {
                // release can throw by itself; catching it keeps it from replacing the result.
                retriever.release()
            } catch (ex: RuntimeException) {
                ex.printStackTrace()
            }
        }
        return bitmap
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Handles the service start command and manages alarm notifications.
     * Processes data received with the intent and handles status scheduling.
     *
     * @param intent Contains data about the scheduled status and media information
     * @param flags Additional flags about the start request
     * @param startId Unique ID representing this specific request to start
     * @return START_STICKY to indicate the service should be restarted if stopped
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        WakeLockManager.acquireWakeLock(this)
        // The system restarts a sticky service with a null intent, so there is nothing to show.
        if (intent == null) {
            return START_STICKY
        }

        // Defaults to -1 when the extra is absent.
        val id = intent.getIntExtra("id", -1)
        val additionalInfo = intent.getStringExtra("additionalInfo")

        // ids that were already shared, stored as a JSON array
        val sharedPreference = getSharedPreferences(
            "FlutterSharedPreferences", Context.MODE_PRIVATE
        )

        // The "flutter." prefix and preference file match the Flutter shared_preferences plugin,
        // so this reads the list stored on the Dart side.
        val str = sharedPreference.getString("flutter.sharedStatusList", "")
        var idSharedList = java.util.ArrayList<Int?>()

        var gson = Gson()
        if (!str.isNullOrEmpty()) {
            val jsonString = str
            idSharedList =
                gson.fromJson(jsonString, IntListTypeToken().type)
        }
        // An ID that was already shared gets no notification.
        if (idSharedList.contains(id)) {
            return START_STICKY
        }

        try {

            val resultIntent = Intent(this, ShareStatusActivity::class.java)
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            resultIntent.putExtra("statusId", id)


            val resultPendingIntent =
                PendingIntent.getActivity(
                    applicationContext,
                    UUID.randomUUID().hashCode(),
                    resultIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )



            // The channel must exist before notify on API 26 and above.
            createNotificationChannel2()
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            var builder = NotificationCompat.Builder(
                this,
                channelId
            ).setContentText(getString(R.string.status_notification_subtitle))
                .setContentTitle(getString(R.string.notification_title))
                .setSmallIcon(R.drawable.ic_notification_logo)
                .setPriority(NotificationCompat.PRIORITY_HIGH).setGroup("reminder")
                .setAutoCancel(true).addAction(
                    R.drawable.notif_logo,
                    "Share Now",
                    resultPendingIntent
                ).setFullScreenIntent(resultPendingIntent, true)

            try {
                if (!additionalInfo.isNullOrEmpty()) {
                    // large icon and big picture from the given file
                    val additionalInfoImgFile = File(additionalInfo)
                    if (additionalInfoImgFile?.exists() == true) {
                        var myBitmap: Bitmap?
                        if(isVideoPath(additionalInfo)){
                            // Height 0 with width 128 gives a frame 128 pixels wide, with its
                            // height taken from the aspect ratio.
                            val frameBitmap = extractFrame(additionalInfo, null,0,128, 0)
                            myBitmap = frameBitmap
                        }else {
                            myBitmap = BitmapFactory.decodeFile(additionalInfoImgFile.absolutePath)
                        }
                        builder.setLargeIcon(myBitmap)
                        builder.setStyle(
                            NotificationCompat.BigPictureStyle().bigPicture(
                                myBitmap
                            ).bigLargeIcon(null)
                        )
                    }
                }
            } catch (e: Exception) {
                // the notification is still shown without the picture
            }

            val notification = builder.build()
            // With the insistent flag, the sound repeats until the notification is cancelled or
            // the shade is opened.
            notification.flags = notification.flags or Notification.FLAG_INSISTENT
            // The scheduled ID is the notification ID, so a repeat for the same ID replaces the
            // earlier notification.
            notificationManager.notify(id, notification)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // back here with a null intent.
        return START_STICKY
    }

}
