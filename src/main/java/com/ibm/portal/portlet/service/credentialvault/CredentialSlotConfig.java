package com.ibm.portal.portlet.service.credentialvault;

import com.ibm.portal.ObjectID;

/**
 * The saved configuration of a credential slot.
 */
public interface CredentialSlotConfig {

    /**
     * @return the name of the slot
     */
    public String getSlotName();

    /**
     * @return the ObjectID of the credential segment that holds the slot
     */
    public ObjectID getSegmentId();

    /**
     * @return the format of the slot's secret data, one of the SECRET_TYPE constants
     */
    public int getSecretType();

    /**
     * @return true if users configure this slot, false if only administrators do
     */
    public boolean isUserSlot();

    /**
     * @return true if the slot is read-only to the user
     */
    public boolean isReadOnly();
}
