package com.drarario.daily;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start (README): Robolectric is the app's host here, so this runs the class that starts the app in it.
 */
public class StartApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStartTest.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit code is 0 only when every test passed, and 1 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
