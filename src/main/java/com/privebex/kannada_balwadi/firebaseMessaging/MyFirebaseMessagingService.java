package com.privebex.kannada_balwadi.firebaseMessaging;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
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
        if (remoteMessage.getData().size() > 0) {
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());
            this.title = (String) remoteMessage.getData().get("title");
            Map data = remoteMessage.getData();
            Bitmap bannerImage = data.get("banner_image_url") != null ? NotificationUtils.getBitmapFromUrl((String) data.get("banner_image_url")) : data.get("banner_image") != null ? NotificationUtils.getBitmapFromUrl((String) data.get("banner_image")) : null;
            Bitmap largeIcon;
            if (data.get("icon_url") != null) {
                largeIcon = NotificationUtils.getBitmapFromUrl((String) data.get("icon_url"));
            } else {
                largeIcon = BitmapFactory.decodeResource(notificationUtils.context.getResources(), R.mipmap.ic_launcher);
            }
            String messageTitle = (String) data.get("title");
            System.out.println("get TITLE : " + messageTitle);
            if (messageTitle == null || messageTitle.equals("")) {
                messageTitle = notificationUtils.context.getResources().getString(R.string.app_name);
            }
            Intent intent;
            if (data.get("open_url") != null && ((String) data.get("open_url")).length() > 0) {
                String openUrl = (String) data.get("open_url");
                // Play Store links are opened through the market:// scheme, or on the web without a store app
                if (openUrl.contains("https://play.google.com/store/apps/details?id=com.")) {
                    String[] split = openUrl.split("https://play.google.com/store/apps/");
                    try {
                        System.out.println("Parts..................." + split[1]);
                        intent = new Intent("android.intent.action.VIEW", Uri.parse("market://" + split[1]));
                        if (intent.resolveActivity(notificationUtils.context.getPackageManager()) == null) {
                            throw new ActivityNotFoundException();
                        }
                    } catch (ActivityNotFoundException e) {
                        intent = new Intent("android.intent.action.VIEW", Uri.parse(openUrl));
                    }
                } else {
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(openUrl));
                }
            } else {
                System.out.println("else open url app....." + ((String) data.get("open_url")));
                intent = new Intent(notificationUtils.context, MainAppLauncherActivity.class);
            }
            intent.addFlags(67108864);
            PendingIntent activity = PendingIntent.getActivity(notificationUtils.context, 0, intent, 1073741824);
            Uri defaultUri = RingtoneManager.getDefaultUri(2);
            new NotificationCompat.BigTextStyle(new NotificationCompat.Builder(notificationUtils.context).setContentTitle("Pushwoosh chat"));
            NotificationCompat.Builder builder = new NotificationCompat.Builder(notificationUtils.context).setSmallIcon(R.mipmap.ic_launcher);
            builder.setLargeIcon(largeIcon);
            builder = builder.setContentTitle(messageTitle);
            builder.setPriority(2);
            builder = builder.setTicker((CharSequence) data.get("title")).setContentText((CharSequence) data.get("message")).setAutoCancel(true).setSound(defaultUri);
            builder.setContentIntent(activity);
            if (Build.VERSION.SDK_INT >= 16 && bannerImage != null) {
                NotificationCompat.BigPictureStyle pictureStyle = new NotificationCompat.BigPictureStyle();
                pictureStyle.bigPicture(bannerImage);
                builder.setStyle(pictureStyle);
            }
            ((NotificationManager) notificationUtils.context.getSystemService("notification")).notify(0, builder.build());
        }
        if (remoteMessage.getNotification() != null) {
            Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
            String body = remoteMessage.getNotification().getBody();
            Intent intent2 = new Intent(notificationUtils.context, MainAppLauncherActivity.class);
            intent2.addFlags(67108864);
            PendingIntent activity2 = PendingIntent.getActivity(notificationUtils.context, 0, intent2, 1073741824);
            Uri defaultUri2 = RingtoneManager.getDefaultUri(2);
            NotificationCompat.Builder builder2 = new NotificationCompat.Builder(notificationUtils.context).setSmallIcon(R.mipmap.ic_launcher).setContentTitle("FCM Message").setContentText(body).setAutoCancel(true).setSound(defaultUri2);
            builder2.setContentIntent(activity2);
            ((NotificationManager) notificationUtils.context.getSystemService("notification")).notify(0, builder2.build());
        }
    }
}
