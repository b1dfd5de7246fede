package com.android.tyrb;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The README's start command: runs {@link LaunchApp} under Robolectric (its sandbox exists only inside its
 * JUnit runner) and exits, since Robolectric's main thread would keep the JVM alive.
 */
public final class StartMain {
    public static void main(String[] args) {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result r = JUnitCore.runClasses(LaunchApp.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTestHeader());
            System.err.println(f.getTrace());
        }
        System.out.flush();
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
