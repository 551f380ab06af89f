/*
 * Turns each incoming Firebase message that carries a notification payload into a local
 * notification on the channel named by R.string.channel_id, using the payload's title and body.
 * Tapping it opens MainActivity in a fresh task and dismisses it; data-only messages are dropped
 * and new tokens are not stored.
 */
package com.evnero.scheduler.services;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.evnero.scheduler.MainActivity;
import com.evnero.scheduler.R;

import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class EvneroNotification extends FirebaseMessagingService {





    @Override
    public void onNewToken(String token) {
        // The new token is not used.
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {


        Intent intent = new Intent(this,  MainActivity.class);

      // CLEAR_TASK together with NEW_TASK makes the tap discard the app's existing task and start
      // a new one rooted at MainActivity.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // With request code 0 and an equal intent, every notification gets the same PendingIntent;
        // FLAG_IMMUTABLE stops the sender from altering it.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        String channelId = getString(R.string.channel_id);

       // A data-only message has no notification payload to show.
       if (remoteMessage.getNotification() == null) {
           return;
       }
       // BigTextStyle lets the full body show when expanded, and auto-cancel removes the
       // notification on tap.
       NotificationCompat.Builder notificationBuilder= new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_stat_ic_launcher_playstores)
                .setContentTitle(remoteMessage.getNotification().getTitle())
                .setContentText(remoteMessage.getNotification().getBody())

                .setStyle(new NotificationCompat.BigTextStyle().bigText(remoteMessage.getNotification().getBody()))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);




        // IntRange is inclusive, so the id is one of 901 values from 100 to 1000; a repeated id
        // replaces the notification already shown under it.
        int id1 = RangesKt.random(new IntRange(100,1000), Random.Default);
        Context applicationContext = this.getApplicationContext();
       NotificationManagerCompat.from(applicationContext).notify(
                id1, notificationBuilder.build());
    }





}
