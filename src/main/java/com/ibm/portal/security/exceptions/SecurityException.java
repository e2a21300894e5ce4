package com.ibm.portal.security.exceptions;

/**
 * Thrown when a security check fails.
 */
public class SecurityException extends Exception {

    /**
     * Creates the exception with a message.
     *
     * @param message what went wrong
     */
    public SecurityException(String message) {
        // Shadows java.lang.SecurityException wherever it is imported. Unlike that class, this one
        // is checked.
        super(message);
    }

    /**
     * Creates the exception with a message and its cause.
     *
     * @param message what went wrong
     * @param cause the exception that caused this one
     */
    public SecurityException(String message, Throwable cause) {
        // Keeps the underlying failure reachable through getCause.
        super(message, cause);
    }
}
