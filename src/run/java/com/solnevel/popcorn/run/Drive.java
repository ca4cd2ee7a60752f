package com.solnevel.popcorn.run;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app under Robolectric and lets a person drive it from stdin:
 *   mvn -q test-compile exec:java
 * (exec:java's default-cli execution in the pom names this class and the test class path.)
 * Robolectric needs its own JUnit runner to build the sandbox, so main() hands over to JUnitCore.
 */
public final class Drive {
    public static void main(String[] args) {
        Result r = new JUnitCore().run(InteractiveSession.class);
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
