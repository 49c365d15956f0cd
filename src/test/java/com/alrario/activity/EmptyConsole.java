package com.alrario.activity;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Gives the test JVM an empty console, as a phone has: DesCipher.decrypt reads System.in, which surefire's
 * fork otherwise holds open (set in pom.xml as surefire's listener).
 */
public class EmptyConsole extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        System.setIn(new java.io.ByteArrayInputStream(new byte[0]));
    }
}
