package com.privebex.kannada_balwadi.firebaseMessaging;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.privebex.kannada_balwadi.MainAppLauncherActivity;
import com.privebex.kannada_balwadi.R;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private String title;

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        NotificationUtils notificationUtils = new NotificationUtils(this);
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());
        // Only a non-empty data map builds the rich notification.
        if (remoteMessage.getData().size() > 0) {
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());
            this.title = remoteMessage.getData().get("title");
            Map<String, String> data = remoteMessage.getData();
            // banner_image_url takes precedence over banner_image. If neither key is present,
            // bannerImage stays null and no big-picture style is applied below.
            Bitmap bannerImage = data.get("banner_image_url") != null ? NotificationUtils.getBitmapFromUrl(data.get("banner_image_url")) : data.get("banner_image") != null ? NotificationUtils.getBitmapFromUrl(data.get("banner_image")) : null;
            Bitmap largeIcon;
            // Without icon_url, the launcher icon resource is decoded and used as the large icon.
            if (data.get("icon_url") != null) {
                largeIcon = NotificationUtils.getBitmapFromUrl(data.get("icon_url"));
            } else {
                largeIcon = BitmapFactory.decodeResource(notificationUtils.context.getResources(), R.mipmap.ic_launcher);
            }
            String messageTitle = data.get("title");
            System.out.println("get TITLE : " + messageTitle);
            // A missing or empty title falls back to the app_name string resource.
            if (messageTitle == null || messageTitle.equals("")) {
                messageTitle = notificationUtils.context.getResources().getString(R.string.app_name);
            }
            Intent intent;
            if (data.get("open_url") != null && data.get("open_url").length() > 0) {
                String openUrl = data.get("open_url");
                // Play Store links are opened through the market:// scheme, or on the web without a store app
                if (openUrl.contains("https://play.google.com/store/apps/details?id=com.")) {
                    String[] split = openUrl.split("https://play.google.com/store/apps/");
                    try {
                        System.out.println("Parts..................." + split[1]);
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + split[1]));
                        if (intent.resolveActivity(notificationUtils.context.getPackageManager()) == null) {
                            throw new ActivityNotFoundException();
                        }
                    } catch (ActivityNotFoundException e) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(openUrl));
                    }
                } else {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(openUrl));
                }
            } else {
                System.out.println("else open url app....." + data.get("open_url"));
                // An absent or empty open_url opens the app's launcher activity.
                intent = new Intent(notificationUtils.context, MainAppLauncherActivity.class);
            }
            // If the target activity already runs in the task, CLEAR_TOP brings it forward and
            // closes the activities above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_ONE_SHOT lets this PendingIntent fire only once. Both branches use request code
            // 0.
            PendingIntent pendingIntent = PendingIntent.getActivity(notificationUtils.context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
            Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            new NotificationCompat.BigTextStyle(new NotificationCompat.Builder(notificationUtils.context).setContentTitle("Pushwoosh chat"));
            NotificationCompat.Builder builder = new NotificationCompat.Builder(notificationUtils.context).setSmallIcon(R.mipmap.ic_launcher);
            builder.setLargeIcon(largeIcon);
            builder = builder.setContentTitle(messageTitle);
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            // The ticker uses the raw title without the app-name fallback, and the body text comes
            // from the message key.
            builder = builder.setTicker(data.get("title")).setContentText(data.get("message")).setAutoCancel(true).setSound(defaultUri);
            builder.setContentIntent(pendingIntent);
            // The big-picture style needs API 16 and a banner bitmap that was fetched.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && bannerImage != null) {
                NotificationCompat.BigPictureStyle pictureStyle = new NotificationCompat.BigPictureStyle();
                pictureStyle.bigPicture(bannerImage);
                builder.setStyle(pictureStyle);
            }
            ((NotificationManager) notificationUtils.context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(0, builder.build());
        }
        if (remoteMessage.getNotification() != null) {
            Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
            String body = remoteMessage.getNotification().getBody();
            // This branch always opens the launcher activity and ignores any open_url in the data.
            Intent intent = new Intent(notificationUtils.context, MainAppLauncherActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(notificationUtils.context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
            Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // The title is fixed and only the body comes from the notification payload.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(notificationUtils.context).setSmallIcon(R.mipmap.ic_launcher).setContentTitle("FCM Message").setContentText(body).setAutoCancel(true).setSound(defaultUri);
            builder.setContentIntent(pendingIntent);
            ((NotificationManager) notificationUtils.context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(0, builder.build());
        }
    }
}
