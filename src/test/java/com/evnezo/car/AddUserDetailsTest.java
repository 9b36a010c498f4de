/*
 * Robolectric tests that run Add_User_details against the local UserServer stub. One test launches
 * MainActivity with email and url extras. It checks that a non-cancelable dialog shows, that the
 * server stores the email, that SUCCESS is logged and that the dialog is then dismissed. The other
 * test covers an empty email, which the server refuses, and a port with nothing listening. After
 * each execute(), finish() blocks until the background work ends and then drains the main looper
 * so onPostExecute runs before the assertions.
 */
package com.evnezo.car;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import java.net.ServerSocket;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import stubs.UserServer;

@RunWith(RobolectricTestRunner.class)
public class AddUserDetailsTest {

    private static String url;

    @BeforeClass
    public static void serve() throws Exception {
        // Port 0 lets the OS pick a free port, and the bound port is read back to build the base
        // url both tests share.
        url = "http://127.0.0.1:" + UserServer.start(0).getAddress().getPort() + "/";
    }

    // Waits for the tasks that execute() queued, then runs their onPostExecute.
    private static void finish() throws Exception {
        // SERIAL_EXECUTOR, which execute() uses, runs tasks one at a time in order, so this empty
        // fence finishes only after every earlier doInBackground has returned; the 30-second get
        // turns a hang into a TimeoutException.
        FutureTask<Void> fence = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(fence);
        fence.get(30, TimeUnit.SECONDS);
        // Idling the main looper runs the onPostExecute that the finished task posted there.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mainActivityPostsTheEmailAndLogsSuccess() throws Exception {
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("email", "a@b.com").putExtra("url", url)).create();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        finish();
        assertTrue(UserServer.users.contains("a@b.com"));
        assertEquals("SUCCESS", ShadowLog.getLogsForTag("SEND EMAIL ID ").get(0).msg);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void refusedAndUnreachableRequestsFail() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // For an empty email, UserServer replies with status false and the message "email is
        // missing".
        Add_User_details refused = new Add_User_details(activity, activity, "");
        refused.execute(url);
        finish();
        assertEquals("false", refused.status);
        assertEquals("email is missing", refused.Message);
        assertEquals("FAILURE", ShadowLog.getLogsForTag("SEND EMAIL ID ").get(0).msg);

        // Binding port 0 and then closing the socket gives a local port with nothing listening, so
        // the connection is refused.
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        Add_User_details unreachable = new Add_User_details(activity, activity, "a@b.com");
        unreachable.execute("http://127.0.0.1:" + socket.getLocalPort() + "/");
        finish();
        // No reply was parsed, so status stays null, yet the dialog is still dismissed.
        assertNull(unreachable.status);
        assertFalse(unreachable.progressDialog.isShowing());
    }
}
