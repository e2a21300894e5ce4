package com.ibm.portal.portlet.service.credentialvault.credentials;

import java.util.Map;

/**
 * A credential handed out by the credential vault for a slot.
 */
public interface Credential {

    /**
     * @return the secret data this credential carries
     */
    public Map getSecret();

    /**
     * @return the additional attributes this credential was configured with
     */
    public Map getAttributes();
}
