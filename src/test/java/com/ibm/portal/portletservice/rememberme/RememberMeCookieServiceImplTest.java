/*
 * Tests RememberMeCookieServiceImpl, built with the feature on or off, against render requests
 * carrying a cookie named COOKIE_NAME. A valid cookie holds the user ID as URL-safe Base64, which
 * the service decodes, and the invalidate URL it builds contains INVALIDATE_PARAMETER. A malformed
 * value raises SecurityException. A disabled service reports no cookie and refuses to build the
 * URL.
 */
package com.ibm.portal.portletservice.rememberme;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.portal.security.exceptions.SecurityException;

import java.util.Base64;

import javax.servlet.http.Cookie;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.portlet.MockRenderRequest;
import org.springframework.mock.web.portlet.MockRenderResponse;

/**
 * Tests the remember me cookie service on requests with a valid, an invalid and no cookie.
 */
class RememberMeCookieServiceImplTest {
    /**
     * The constructor flag turns the feature on.
     */
    private final RememberMeCookieService service = new RememberMeCookieServiceImpl(true);
    private final MockRenderRequest request = new MockRenderRequest();

    private void sendCookie(String value) {
        // Replaces the request's cookies with this single remember me cookie.
        request.setCookies(new Cookie(RememberMeCookieServiceImpl.COOKIE_NAME, value));
    }

    @Test
    void readsTheUserOfAValidCookie() throws Exception {
        // "alice" is five bytes and encodes to YWxpY2U=, padding included.
        sendCookie(Base64.getUrlEncoder().encodeToString("alice".getBytes("UTF-8")));
        assertTrue(service.isCookieSet(request));
        assertEquals("alice", service.getUserID(request));
        assertTrue(service.getInvalidateCookieURL(request, new MockRenderResponse()).toString()
                .contains(RememberMeCookieServiceImpl.INVALIDATE_PARAMETER));
    }

    @Test
    void refusesAnInvalidCookieAndAFeatureThatIsOff() throws Exception {
        // Without a cookie, both calls report absence rather than throw.
        assertFalse(service.isCookieSet(request));
        assertNull(service.getUserID(request));
        // The space and '!' are outside the URL-safe Base64 alphabet, so decoding this value
        // fails.
        sendCookie("not base64!");
        assertThrows(SecurityException.class, () -> service.isCookieSet(request));
        assertThrows(SecurityException.class, () -> service.getInvalidateCookieURL(request, new MockRenderResponse()));
        RememberMeCookieService off = new RememberMeCookieServiceImpl(false);
        // The disabled service answers false even for the cookie that made the enabled one throw.
        assertFalse(off.isCookieSet(request));
        assertThrows(SecurityException.class, () -> off.getInvalidateCookieURL(request, new MockRenderResponse()));
    }
}
