package com.ibm.wps.portletservice.credentialvault;

/**
 * Holds the names the credential vault shares with its portlet service interface.
 */
public interface CredentialVaultService {

    /**
     * The name of the predefined slot that holds the user's JAAS subject.
     */
    public static final String PREDEFINED_SLOT_USER_JAAS_SUBJECT = "PREDEFINED_SLOT_USER_JAAS_SUBJECT";
}
