/*
 * Receives Firebase Cloud Messaging events and turns each incoming message into a system
 * notification. For every message it logs the payloads, broadcasts a launcher badge count, makes
 * sure the notification channel exists, and posts a notification. Its text is the data field
 * "message", and a tap opens GCMActivity. New registration tokens are logged and handed to
 * sendTokenToServer, which registerToken also calls.
 */
package tz.co.mbet.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import tz.co.mbet.R;

public class MyFireBaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.e("FBMessagingService", token);
        sendTokenToServer(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        if (remoteMessage.getData().size() > 0) {
            Log.d("FBMessagingService", "Message data payload: " + remoteMessage.getData());
        }
        if (remoteMessage.getNotification() != null) {
            Log.d("FBMessagingService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // get("message") gives null when the data map lacks that key, and that null becomes the
        // notification text.
        Log.d("FBMessagingService", "message: " + remoteMessage.getData().get("message"));
        clearNotifications();
        // The count is fixed at 1 per message and never added up, so the badge shows 1 however
        // many messages arrive.
        updateBadgeCount(getApplicationContext(), 1);
        // This must run before showNotification, because on API 26 and later a notification posted
        // to an unregistered channel is not shown.
        createNotificationChannel();
        showNotification(remoteMessage.getData().get("message"));
    }

    // Currently a no-op
    private void clearNotifications() {
    }

    // Currently a no-op
    private void sendTokenToServer(String token) {
    }

    public void registerToken(String token) {
        sendTokenToServer(token);
    }

    private static void updateBadgeCount(Context context, int count) {
        String className = getLauncherClassName(context);
        // With no launcher activity for this package the broadcast is skipped, since the receiver
        // needs the class name.
        if (className == null) {
            Log.e("classname", "null");
            return;
        }
        // The badge broadcast carries the count plus the package and launcher class that identify
        // the app icon.
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", className);
        context.sendBroadcast(intent);
    }

    private static String getLauncherClassName(Context context) {

        PackageManager pm = context.getPackageManager();

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        // Lists every home-screen activity of every installed app. The loop keeps the first one
        // whose package matches this app, ignoring case.
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);

        for (ResolveInfo resolveInfo : resolveInfos) {
            String pkgName = resolveInfo.activityInfo.applicationInfo.packageName;
            if (pkgName.equalsIgnoreCase(context.getPackageName())) {
                String className = resolveInfo.activityInfo.name;
                return className;
            }
        }
        return null;
    }

    private void createNotificationChannel() {
        // This must equal the ID used in showNotification, or notifications target a channel that
        // was never registered.
        String CHANNEL_ID = "old.m-bet.co.tz.ANDROID";
        // NotificationChannel only exists on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Example App";
            String description = "Example App notifications";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // Creating a channel whose ID already exists does not add a second one, so registering
            // it on each message still leaves one channel.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private void showNotification(String message) {

        Intent intent = new Intent(this, GCMActivity.class);
        intent.putExtra("GCMMessage",message);
        // If GCMActivity is already in the task, the activities above it are cleared before it
        // opens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With request code 0 and FLAG_ONE_SHOT, the pending intent can be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        SharedPreferences settings = this.getSharedPreferences(this.getString(R.string.prefs_name), 0);
        // A country of "uganda" selects the Uganda icons and app name, and any other value selects
        // the default ones.
        int logo_white = "uganda".equals(settings.getString("country", "")) ? R.drawable.logo_ug_small : R.drawable.logo_small;
        int logo_main = "uganda".equals(settings.getString("country", "")) ? R.mipmap.logo_ug_icon : R.mipmap.logo_icon;
        int app_name = "uganda".equals(settings.getString("country", "")) ? R.string.app_name_ug : R.string.app_name;

        String CHANNEL_ID = "old.m-bet.co.tz.ANDROID";

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(logo_white)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),logo_main))
                .setContentTitle(getString(app_name))
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        // The fixed id 0 makes each new notification replace the last one, so only the latest
        // message stays visible.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
