/*
 * Tests the messages the backend lists and pushes. The drawer's list entry must show three seeded
 * messages, newest first. Each push posts a single notification that the next push replaces, and
 * tapping it opens the message list. With the backend stopped, both the list and the opened
 * notification must show load errors. push feeds a message straight to the messaging service,
 * openNotifications taps the list entry among the splash's menu items, and messages waits for a
 * grid's adapter and returns its rows.
 */
package tz.co.mbet.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.GridView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Collections;
import java.util.List;

import tz.co.mbet.AppTest;
import tz.co.mbet.R;
import tz.co.mbet.Splash;
import tz.co.mbet.slidingmenu.MainActivity;
import tz.co.mbet.slidingmenu.betslip.ScanFragment;

public class NotificationsTest extends AppTest {

    @Test
    public void drawerListsTheBackendsMessagesNewestFirst() {
        signedIn();
        openNotifications();
        List<String> rows = messages(R.id.GridScan);
        assertEquals(3, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("Jackpot This week's jackpot pot is 50,000,000!"));
        assertTrue(rows.get(1), rows.get(1).startsWith("Results Yesterday's results are in."));
        assertTrue(rows.get(2), rows.get(2).startsWith("Welcome bonus Register today"));
    }

    @Test
    public void pushMessagePostsOneNotificationWhoseTapOpensTheList() throws PendingIntent.CanceledException {
        MainActivity main = signedIn();
        push("First news");
        push("Jackpot closes tonight");
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Two pushes leave one notification, so the second replaced the first and its text is the
        // latest message.
        assertEquals(1, notifications.size());
        Notification notification = notifications.getNotification(0);
        assertEquals("M-Bet", shadowOf(notification).getContentTitle());
        assertEquals("Jackpot closes tonight", shadowOf(notification).getContentText());

        // Sending the notification's pending intent does what a tap does and opens the message
        // list.
        notification.contentIntent.send();
        app.waitForActivity(GCMActivity.class);
        assertTrue(messages(R.id.grid_selected_fixtures).get(0).startsWith("Jackpot This week's jackpot pot is 50,000,000!"));
        // Picking a row of that list starts the app again on a new main screen.
        app.pick(R.id.grid_selected_fixtures, 2);
        app.waitFor("the app started anew", () -> app.current() instanceof MainActivity && app.current() != main);
    }

    @Test
    public void unreachableBackendShowsLoadErrors() throws PendingIntent.CanceledException {
        signedIn();
        // The backend is stopped after sign-in, so the main screen is up but the list call fails.
        backend.stop();
        openNotifications();
        app.waitForText("Could not load the list");

        push("Jackpot closes tonight");
        shadowOf((NotificationManager) app.app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0).contentIntent.send();
        app.waitForActivity(GCMActivity.class);
        app.waitForText("Unexpected error");
    }

    /** Hands a message to the service that the manifest registers for the push service's action. */
    private void push(String message) {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.app.getPackageName());
        ResolveInfo service = app.app.getPackageManager().resolveService(event, 0);
        // The test fails if the manifest routes the messaging action to no service or to another
        // one; a null lookup is compared as null rather than throwing.
        assertEquals(MyFireBaseMessagingService.class.getName(), service == null ? null : service.serviceInfo.name);
        // The data map's message key carries the text that becomes the notification body.
        Robolectric.setupService(MyFireBaseMessagingService.class)
                .onMessageReceived(new RemoteMessage(Collections.singletonMap("message", message), null));
    }

    private void openNotifications() {
        for (int i = 0; i < Splash.menuItems.size(); i++) {
            if ("list".equals(Splash.menuItems.get(i).getIdString())) {
                // Menu item i sits at drawer row i + 1 because row 0 comes before the menu items;
                // there is no break, so every matching entry is tapped.
                app.tapRow(R.id.RecyclerView, i + 1);
            }
        }
        app.waitForFragment(ScanFragment.class);
    }

    private List<String> messages(int gridId) {
        // Returns null until the grid has an adapter, so waitFor keeps polling, and after that
        // returns the grid's row texts.
        return app.waitFor("the messages", () -> ((GridView) app.view(gridId)).getAdapter() != null ? app.rows(gridId) : null);
    }
}
