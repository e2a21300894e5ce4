package org.apache.jetspeed.portlet;

/**
 * The request a legacy portlet is called with.
 */
public interface PortletRequest {

    /**
     * Returns the name of the logged-in user.
     *
     * @return the user's name, or null if the user is not logged in
     */
    public String getRemoteUser();
}
