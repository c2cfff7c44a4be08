/*
 * Turns each incoming Firebase data message into a local notification and sends each refreshed
 * push token to the app's server. On Android O and later, a default channel with a custom sound,
 * lights and vibration is registered on every message. The notification is keyed by "message_id"
 * and shows a shortened "message"; tapping it opens MainActivity, an open-link action is added
 * when the text has a link, and Wear devices get extra pages. After posting, a live MainActivity
 * is asked to refresh. A new token is registered only while push is not disabled, and the reply is
 * dropped through a listener that does nothing.
 */
package it.sendto.android.client.gcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import it.sendto.android.client.network.RestClient;
import app.prefs.DeviceStore;

import com.google.firebase.messaging.RemoteMessage;

import it.sendto.android.client.support.Utils;

import it.sendto.android.client.MainActivity;
import it.sendto.android.client.OpenUrlActivity;
import it.sendto.android.client.R;
import it.sendto.android.client.SendToApplication;

public final class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Both values come from the data map; when message is non-empty, message_id must hold a
        // decimal int, because it is parsed into the notification id.
        String message_id = remoteMessage.getData().get("message_id");
        String message = remoteMessage.getData().get("message");

        String defaultChannelId = "default_notification_channel";

        // Runs on every message. Once the channel exists, the system keeps its first sound, lights
        // and vibration settings and only updates name and description, so changing those settings
        // here does not change an installed channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = this.getString(R.string.default_notification_channel_name);
            String description = this.getString(R.string.default_notification_channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel channel = new NotificationChannel(defaultChannelId, name, importance);
            channel.setDescription(description);

            AudioAttributes att = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            // Points at the raw resource named notification in this package; the builder below
            // sets the same URI for versions before O, where there are no channels and each
            // notification carries its own sound.
            String uriString = "android.resource://" + getPackageName() + "/raw/notification";
            channel.setSound(Uri.parse(uriString), att);

            channel.setShowBadge(true);
            channel.setLightColor(15);

            channel.enableLights(true);
            channel.enableVibration(true);

            // Register the channel with the system.
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // A missing or empty message posts nothing and doesn't refresh MainActivity.
        if (message != null && !message.isEmpty()) {

            Intent notificationIntent = new Intent(this, MainActivity.class);
            notificationIntent.putExtra("showSendlets", true);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 with FLAG_CANCEL_CURRENT means each message replaces the one shared
            // tap PendingIntent; CLEAR_TOP reuses an existing MainActivity by closing activities
            // above it.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            String title = this.getString(R.string.notification_title);
            String page2Title = this.getString(R.string.notification_page2_title);
            String contentText = message;
            String urlButtonText = this.getString(R.string.open_url);

            // A 50-character message shows as its first 38 characters plus "...", 41 in all; 38 or
            // fewer are left as is. The full text still goes to the Wear page and the open-url
            // intent.
            contentText = contentText.length() > 38 ? contentText.substring(0, 38) + "..." : contentText;

            int notification_id = Integer.valueOf(message_id);
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, defaultChannelId)
                            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                            .setSmallIcon(R.drawable.notification_icon);

            notificationBuilder.setColor(ContextCompat.getColor(this.getApplicationContext(), R.color.cab_bg));

            // These sound, vibration and light settings take effect only before O; from O on the
            // channel's settings are used. AutoCancel removes the notification once tapped.
            notificationBuilder.setContentTitle(title)
                    .setContentText(contentText)
                    .setDefaults(Notification.DEFAULT_VIBRATE)
                    .setSound(Uri.parse("android.resource://" + getPackageName() + "/raw/notification"))
                    .setLights(15, 300, 1000)
                    .setAutoCancel(true);

            // The open-url action is added only when the message has a link. Its request code is
            // the notification's id, so each notification keeps its own message.
            if(Utils.hasLink(this, message)){
                Intent openUrlNotificationIntent = new Intent(this, OpenUrlActivity.class);
                openUrlNotificationIntent.putExtra("message", message);
                PendingIntent openUrlContentIntent = PendingIntent.getActivity(this, notification_id, openUrlNotificationIntent, 0);

                notificationBuilder.addAction(0, urlButtonText, openUrlContentIntent);
            }

            notificationBuilder.setContentIntent(contentIntent);

            // The same 38-character threshold as the truncation: whenever the text was cut, Wear
            // gets a second page holding the full message in big-text style; shorter messages hide
            // the app icon instead. Both branches use the same background.
            if(message.length() > 38){
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText(message);
                NotificationCompat.Builder notificationBuilder2 =
                        new NotificationCompat.Builder(this, defaultChannelId);
                notificationBuilder2.setContentTitle(page2Title);
                notificationBuilder2.setStyle(bigTextStyle);

                Notification secondPageNotification = notificationBuilder2.build();

                NotificationCompat.WearableExtender wearableExtender = new NotificationCompat.WearableExtender();
                wearableExtender.addPage(secondPageNotification);
                Bitmap background = BitmapFactory.decodeResource(this.getResources(), R.drawable.notif_background);
                wearableExtender.setBackground(background);
                // extend writes the Wear options into the builder, so it has to run before build.
                wearableExtender.extend(notificationBuilder);

            }else{
                NotificationCompat.WearableExtender wearableExtender = new NotificationCompat.WearableExtender();
                wearableExtender.setHintHideIcon(true);
                Bitmap background = BitmapFactory.decodeResource(this.getResources(), R.drawable.notif_background);
                wearableExtender.setBackground(background);
                wearableExtender.extend(notificationBuilder);
            }

            Notification notification = notificationBuilder.build();
            // A later message with the same message_id replaces this notification.
            notificationManager.notify(notification_id, notification);

            // Skips the refresh when no MainActivity is kept or it is finishing; this call runs on
            // the messaging service's worker thread.
            if(MainActivity.instance != null && (!MainActivity.instance.isFinishing())){
                MainActivity.instance.notifyUpdate();
            }
        }
    }


    @Override
    public void onNewToken(String token) {

        // The result goes to NoopListener, so a failed registration is not retried from here.
        DeviceStore configuration = SendToApplication.instance.getAuthManager();
        if (!configuration.isGcmDisabled()) {
            SendToApplication.instance.getApiClient().registerPush(NoopListener.instance, configuration.getServerDeviceId(), token);
        }
    }

    /**
     * Stateless and shared through one static instance; both callbacks ignore their input.
     */
    public static final class NoopListener implements RestClient.ResultListener {

        public static final NoopListener instance = new NoopListener();

        @Override
        public void onSuccess(Object response) {
            //do nothing
        }

        @Override
        public void onError(int code) {
            //do nothing
        }
    }


}
