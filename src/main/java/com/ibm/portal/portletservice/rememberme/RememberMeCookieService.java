package com.ibm.portal.portletservice.rememberme;

import com.ibm.portal.portlet.service.PortletService;
import com.ibm.portal.state.DisposableURL;

import javax.portlet.PortletRequest;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

/**
 * Provides capability to check if Remember Me cookie is valid or not
 * for a given portlet request.
 */
public interface 
       RememberMeCookieService
    extends PortletService
{
    /**
     * Returns true if Remember Me functionality is enabled
     * <p/>
     * @return true if rememberme feature is enabled else false.
     */
    public boolean isRememberMeCookieEnabled();

    /**
     * Determines if client has sent a valid remember me cookie along with the given portlet request.
     * </p>
     * @param request The portlet request
     * @return True when a valid remember me cookie has been sent.
     * @throws SecurityException Thrown when remember me cookie is invalid.
     */
    public boolean 
        isCookieSet( PortletRequest request ) 
            throws com.ibm.portal.security.exceptions.SecurityException;

    /**
     * Retrieves User name from remember me cookie.
     * </p>
     * @param request The portlet request
     * @return User Name
     * @throws SecurityException Thrown when remember me cookie is invalid.
     */
    public String 
        getUserID( PortletRequest request ) 
            throws com.ibm.portal.security.exceptions.SecurityException;

    
    /**
     * Returns client request URL to invalidate remember me cookie.
     * </p>
     * @param renderRequest RenderRequest
     * @param renderResponse RenderResponse
     * @return DisposableURL the request to invalidate the cookie
     * @throws SecurityException Thrown when remember me is not enabled
     * or cookie is invalid.
     */
    public DisposableURL 
        getInvalidateCookieURL( RenderRequest renderRequest, RenderResponse renderResponse )
            throws com.ibm.portal.security.exceptions.SecurityException;

    /**
     * Java joins these literals at compile time. The result is "portletservice/" followed by the
     * fully qualified name of this interface,
     * 'portletservice/com.ibm.portal.portletservice.rememberme.RememberMeCookieService'. Renaming
     * or moving the interface does not change this string, so the two have to be kept in step by
     * hand. Because it is a compile-time constant, callers keep the old value until they are
     * rebuilt.
     */
    public static final String JNDI_NAME =
                                    "portletservice/" +
                                    "com.ibm.portal.portletservice.rememberme.RememberMeCookieService";
}
