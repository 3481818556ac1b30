/*
 * Checks that the singleton SkmsAgentClient binds to the agent service and hands a job's answer to
 * a ProgressListener. Robolectric's shadow application maps the agent service intent to an in-test
 * SKMSAgent stub. The main looper is idled after bind, and the test then waits on a latch for
 * startJob's result.
 */
package com.calnelio.tsm.agentlibrary.skms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.quavotix.android.agent.SKMSAgent;
import com.quavotix.android.agent.SKMSData;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SkmsAgentClientTest {

    /** Bound from the main thread, the agent service counts as bound and runs a job once connected. */
    @Test
    public void bindFromMainThread() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The action and package must match the intent bind sends, or the shadow would not hand
        // back this stub.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.quavotix.android.agent.SKMSAgentService").setPackage("com.quavotix.android.agent"),
                new ComponentName("com.quavotix.android.agent", "SKMSAgentService"),
                new SKMSAgent.Stub() {
                    @Override
                    public String jobExecutorManager(SKMSData data) {
                        // This raw answer is what the client receives; the assertion expects code
                        // and message, joined by a space, to read "0 done".
                        return "0_done";
                    }
                });
        SkmsAgentClient client = SkmsAgentClient.getInstance();
        assertTrue(client.bind(app));
        // Robolectric delivers the service connection through the main looper, so idling it here
        // lets the client hold the stub before startJob runs.
        shadowOf(Looper.getMainLooper()).idle();

        final String[] result = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        client.startJob(new SKMSData(), new ProgressListener() {
            public void onProgressState(String msgCode) {}

            public void onResult(String code, String message) {
                result[0] = code + " " + message;
                done.countDown();
            }
        });
        // On timeout await returns false without throwing, so result[0] stays null and the
        // assertEquals below fails instead of the test hanging.
        done.await(5, TimeUnit.SECONDS);
        assertEquals("0 done", result[0]);
        client.unbind();
    }
}
