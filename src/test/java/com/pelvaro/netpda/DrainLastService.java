package com.pelvaro.netpda;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric plugin (META-INF/services): before the next test idles its main looper, ends the last test's service work
 * and counts the new test's AsyncTasks.
 */
public class DrainLastService implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            TestEnv.drain();
            TestEnv.countAsyncTasks();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
