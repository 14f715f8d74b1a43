/*
 * Tests registration of the push token and the notifications built from push messages.
 * Registration runs as AsyncTasks on AsyncTask's serial executor and posts a form to a port-80
 * server that the tests start: TokenServer records each form, and one test answers with chosen
 * bodies from the JDK HttpServer. After a successful answer the token is kept under device_token
 * in the "Audio_Recorder" preferences. finishTasks() waits for the queued tasks and idles the main
 * looper before anything is asserted. Messages are delivered by starting the messaging service
 * with a bundle, and the notification posted with id 0 is read back.
 */
package com.privebex.kannada_balwadi;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.firebase.iid.FirebaseInstanceId;
import com.privebex.kannada_balwadi.firebaseMessaging.MyFirebaseInstanceIDService;
import com.privebex.kannada_balwadi.firebaseMessaging.MyFirebaseMessagingService;
import com.privebex.kannada_balwadi.firebaseMessaging.RegisterTokenTask;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tokenserver.TokenServer;

/** J3, J26, J27: the push token is registered with the token server; push messages become notifications. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Forms and kept values are matched against this token.
     */
    private final String token = FirebaseInstanceId.getInstance().getToken();

    /** Lets earlier registrations end, then starts a server on port 80, waiting while another JVM's test holds it. */
    static <T> T onPort80(Callable<T> start) throws Exception {
        finishTasks();
        for (int i = 0; ; i++) {
            try {
                return start.call();
            } catch (BindException e) {
                // Up to 150 retries 100 ms apart, about 15 s, after which the bind failure is
                // rethrown.
                if (i == 150) throw e;
                Thread.sleep(100);
            }
        }
    }

    /** Starts the token server stand-in on port 80, as the runs that register a token need. */
    static TokenServer startTokenServer() throws Exception {
        return onPort80(() -> { TokenServer s = new TokenServer(80); s.start(); return s; });
    }

    /** Waits until the registration tasks queued so far (AsyncTask's serial executor) have run. */
    static void finishTasks() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs tasks one at a time in order, so this countdown runs only after
        // every task queued before it; idle() then runs their onPostExecute on the main looper.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(30, SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String keptToken() {
        // Returns an empty string when no token was kept.
        return RuntimeEnvironment.getApplication().getSharedPreferences("Audio_Recorder", Context.MODE_PRIVATE).getString("device_token", "");
    }

    /** Forms the server got with this device's token (other JVMs' launchers may post theirs too). */
    private long postsOfThisDevice(TokenServer server) {
        // Locks the list while reading it, since the server adds to it from its own thread.
        synchronized (server.received) {
            return server.received.stream().filter(f -> token.equals(f.get("device_token"))).count();
        }
    }

    @Test
    public void launchRegistersTheTokenOnceWhenOnlineAndKeepsIt() throws Exception {
        TokenServer server = startTokenServer();
        try {
            ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo online = network.getActiveNetworkInfo();
            // With no active network, the launch must post nothing and keep no token.
            shadowOf(network).setActiveNetworkInfo(null);
            Robolectric.buildActivity(MainAppLauncherActivity.class).setup();
            finishTasks();
            assertEquals(0, postsOfThisDevice(server));
            assertEquals("", keptToken());

            // Restores the network saved above so that the next launch can register.
            shadowOf(network).setActiveNetworkInfo(online);
            Robolectric.buildActivity(MainAppLauncherActivity.class).setup();
            finishTasks();
            // The first form carrying this token holds the app's fields, e.g. app_version "1.0".
            Map<String, String> form = server.received.stream().filter(f -> token.equals(f.get("device_token"))).findFirst().get();
            assertEquals("Kannada Balwadi", form.get("app_name"));
            assertEquals("com.privebex.kannada_balwadi", form.get("package_name"));
            assertEquals("1.0", form.get("app_version"));
            assertEquals("local-sender", form.get("gcm_sender_id"));
            assertEquals(token, keptToken());

            // A third launch, with the token already kept, must post no new form from this device.
            long posts = postsOfThisDevice(server);
            Robolectric.buildActivity(MainAppLauncherActivity.class).setup();
            finishTasks();
            assertEquals(posts, postsOfThisDevice(server));
        } finally {
            server.stop();
        }
    }

    @Test
    public void anAnswerWithoutSuccessKeepsNothing() throws Exception {
        // Binds only to the loopback address, on port 80, where the task posts.
        HttpServer server = onPort80(() -> HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0));
        // A one-element array lets the handler lambda see the body that is changed later.
        String[] answer = {"{\"success\":0}"};
        server.createContext("/", exchange -> {
            byte[] body = answer[0].getBytes();
            // A body starting with "{" is answered with 200 and any other with 503, e.g. "Service
            // Unavailable" gives 503.
            exchange.sendResponseHeaders(answer[0].startsWith("{") ? 200 : 503, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // The first argument is null; get() waits up to 30 s, and the result is null both for
            // a JSON answer with success 0 and for a 503.
            assertNull(new RegisterTokenTask(null, RuntimeEnvironment.getApplication()).execute().get(30, SECONDS));
            assertEquals("", keptToken());
            answer[0] = "Service Unavailable";
            assertNull(new RegisterTokenTask(null, RuntimeEnvironment.getApplication()).execute().get(30, SECONDS));
            assertEquals("", keptToken());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void tokenRefreshRunsTheRegistration() throws Exception {
        TokenServer server = startTokenServer();
        try {
            // Starts the service with the token-refresh action, as the platform would; finishTasks
            // then waits for the registration it queued.
            Robolectric.buildService(MyFirebaseInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
            finishTasks();
            assertTrue(postsOfThisDevice(server) > 0);
            assertEquals(token, keptToken());
        } finally {
            server.stop();
        }
    }

    /** Delivers a push message the way Android starts the messaging service; returns the notification posted. */
    private static Notification deliver(Bundle message) {
        // Returns the notification posted with id 0, or null if none was posted.
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent("com.google.firebase.MESSAGING_EVENT").putExtras(message)).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(0);
    }

    @Test
    public void dataMessageNotifiesAndOpensItsLink() throws Exception {
        // Adds an activity that answers VIEW intents on the market scheme, so a market intent can
        // be resolved.
        ComponentName store = new ComponentName("com.example.store", "com.example.store.Details");
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addCategory(Intent.CATEGORY_DEFAULT);
        market.addDataScheme("market");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(store, market);
        Bundle message = new Bundle();
        message.putString("from", "local-sender");
        message.putString("title", "New rhymes");
        message.putString("message", "Sing along today");
        message.putString("open_url", "https://play.google.com/store/apps/details?id=com.example.rhymes");
        // The banner is a file URI to a local icon, so the picture loads without a network.
        message.putString("banner_image_url", new File("src/main/res/mipmap/ic_launcher.png").toURI().toString());
        Notification shown = deliver(message);
        assertEquals("New rhymes", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Sing along today", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(shown.extras.get(Notification.EXTRA_PICTURE));
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, opens.getAction());
        // The https store link becomes a market-scheme intent carrying the same id query.
        assertEquals("market://details?id=com.example.rhymes", opens.getDataString());
    }

    @Test
    public void dataMessageWithoutTitleOrLinkUsesAppNameAndOpensLauncher() {
        Bundle message = new Bundle();
        // An empty title and link must behave like missing ones, which the second half checks by
        // removing them.
        message.putString("title", "");
        message.putString("message", "Hello");
        message.putString("open_url", "");
        Notification shown = deliver(message);
        assertEquals("Kannada Balwadi", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(MainAppLauncherActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        message.remove("title");
        message.remove("open_url");
        shown = deliver(message);
        assertEquals("Kannada Balwadi", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(MainAppLauncherActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void notificationMessageShowsItsBody() {
        Bundle message = new Bundle();
        message.putString("from", "local-sender");
        // A notification-payload key; its body becomes the text, and with no link the notification
        // opens the launcher.
        message.putString("gcm.notification.body", "Time to learn");
        Notification shown = deliver(message);
        assertEquals("Time to learn", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MainAppLauncherActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
