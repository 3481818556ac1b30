/*
 * Checks that the job-counting queue calls its callback exactly once: after the last count down,
 * when the callback is set only after all count downs, or when there are no jobs.
 */
package de.evrirel.onetouch.util.loadables;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ExecutionQueueTest {

    /**
     * JUnit builds a new test instance for each test, so this starts at 0 in both tests.
     */
    private int finishCount;

    private final ExecutionQueue.Callback callback = new ExecutionQueue.Callback() {
        @Override
        public void didFinish() {
            finishCount++;
        }
    };

    @Test
    public void finishesOnceAfterTheLastCountDown() {
        ExecutionQueue queue = new ExecutionQueue(2);
        queue.setCallback(callback);
        queue.countDown();
        assertEquals(0, finishCount);
        queue.countDown();
        assertEquals(1, finishCount);
        // A late count down must not report the finish again.
        queue.countDown();
        assertEquals(1, finishCount);
    }

    @Test
    public void finishesWhenTheCallbackIsSetAfterAllJobsOrWithoutJobs() {
        // A service book without entries waits for nothing.
        new ExecutionQueue(0).setCallback(callback);
        assertEquals(1, finishCount);

        ExecutionQueue queue = new ExecutionQueue(1);
        queue.countDown();
        queue.setCallback(callback);
        // Two, because the zero-job queue above already counted one finish.
        assertEquals(2, finishCount);
    }
}
