package com.ibm.portal.portlet.service.credentialvault;

/**
 * Thrown when the credential vault cannot do what it was asked.
 */
public class CredentialVaultException extends Exception {

    /**
     * Creates the exception with a message.
     *
     * @param message what went wrong
     */
    public CredentialVaultException(String message) {
        // Extends Exception, so every vault call that can fail must declare or catch it.
        super(message);
    }

    /**
     * Creates the exception with a message and its cause.
     *
     * @param message what went wrong
     * @param cause the exception that caused this one
     */
    public CredentialVaultException(String message, Throwable cause) {
        // Keeps the underlying failure reachable through getCause.
        super(message, cause);
    }
}
