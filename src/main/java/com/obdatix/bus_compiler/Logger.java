/*
 * Wraps an annotation-processing Messager so that every note, warning or error carries the
 * compiler log prefix, and null or empty messages are dropped.
 */
package com.obdatix.bus_compiler;

import javax.annotation.processing.Messager;
import javax.tools.Diagnostic;

public class Logger {
    public Messager msg;

    public Logger(Messager messager) {
        msg = messager;
    }

    /**
     * Print info log.
     */
    public void info(CharSequence info) {
        if (isNotEmpty(info)) {
            msg.printMessage(Diagnostic.Kind.NOTE, Constants.PREFIX_OF_LOGGER + info);
        }
    }

    /**
     * Reports the exception message followed by its stack frames. Printing with
     * Diagnostic.Kind.ERROR makes the compilation fail.
     */
    public void error(Throwable error) {
        if (null != error) {
                msg.printMessage(Diagnostic.Kind.ERROR, Constants.PREFIX_OF_LOGGER + "An exception is encountered, [" + error.getMessage() + "]\n" + formatStackTrace(error.getStackTrace()));
        }
    }

    public void error(CharSequence error) {
        if (isNotEmpty(error)) {
            msg.printMessage(Diagnostic.Kind.ERROR, Constants.PREFIX_OF_LOGGER + "An exception is encountered, [" + error + "]");
        }
    }

    public void warning(CharSequence warning) {
        if (isNotEmpty(warning)) {
            msg.printMessage(Diagnostic.Kind.WARNING, Constants.PREFIX_OF_LOGGER + warning);
        }
    }

    /**
     * Writes each frame as four spaces, "at ", the frame text and a newline. An empty array gives
     * an empty string.
     */
    private String formatStackTrace(StackTraceElement[] stackTrace) {
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement element : stackTrace) {
            sb.append("    at ").append(element.toString());
            sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * Checks whether a message is worth printing.
     *
     * @param cs normal message
     * @return true, you can print it.
     */
    public boolean isNotEmpty(CharSequence cs) {
        // Only null or zero length counts as empty, so a message of just spaces is still printed.
        if (cs == null || cs.length() == 0) {
            return false;
        } else {
            return true;
        }
    }
}
