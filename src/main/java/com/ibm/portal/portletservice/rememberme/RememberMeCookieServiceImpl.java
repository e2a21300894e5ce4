package com.ibm.portal.portletservice.rememberme;

import com.ibm.portal.security.exceptions.SecurityException;
import com.ibm.portal.state.DisposableURL;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.portlet.PortletRequest;
import javax.portlet.PortletURL;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.servlet.http.Cookie;

/**
 * Reads the remember me cookie, whose value is the user id, Base64-encoded (URL-safe).
 */
public class RememberMeCookieServiceImpl implements RememberMeCookieService {

    /** The name of the remember me cookie. */
    public static final String COOKIE_NAME = "RememberMe";

    /** The action parameter that asks for the remember me cookie to be invalidated. */
    public static final String INVALIDATE_PARAMETER = "invalidateRememberMeCookie";

    private final boolean enabled;

    /**
     * @param enabled whether the remember me feature is enabled
     */
    public RememberMeCookieServiceImpl(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isRememberMeCookieEnabled() {
        return enabled;
    }

    /**
     * Always false while disabled, and then the cookie is not read at all.
     */
    public boolean isCookieSet(PortletRequest request) throws SecurityException {
        return enabled && getUserID(request) != null;
    }

    /**
     * Reads the cookie whether or not the feature is enabled. No cookies, or none with this name,
     * gives null.
     */
    public String getUserID(PortletRequest request) throws SecurityException {
        Cookie[] cookies = request.getCookies();
        for (int i = 0; cookies != null && i < cookies.length; i++) {
            // The first cookie with this name decides. An invalid one throws without looking at
            // later cookies.
            if (COOKIE_NAME.equals(cookies[i].getName())) {
                try {
                    // Uses the URL-safe alphabet ('-' and '_'), and padding is optional. An empty
                    // value decodes to "", which is refused.
                    String userID = new String(Base64.getUrlDecoder().decode(cookies[i].getValue()),
                            StandardCharsets.UTF_8);
                    if (userID.length() > 0) {
                        return userID;
                    }
                } catch (IllegalArgumentException e) {
                    // not Base64: the cookie is invalid
                }
                // Reached when the value is not Base64 and when it decodes to an empty user id.
                throw new SecurityException("The remember me cookie is invalid");
            }
        }
        return null;
    }

    public DisposableURL getInvalidateCookieURL(RenderRequest renderRequest, RenderResponse renderResponse)
            throws SecurityException {
        if (!enabled) {
            throw new SecurityException("Remember me is not enabled");
        }
        // Called only for its check: an invalid cookie throws here, while a missing cookie passes.
        getUserID(renderRequest);
        final PortletURL url = renderResponse.createActionURL();
        url.setParameter(INVALIDATE_PARAMETER, "true");
        return new DisposableURL() {
            public String toString() {
                return url.toString();
            }
        };
    }
}
