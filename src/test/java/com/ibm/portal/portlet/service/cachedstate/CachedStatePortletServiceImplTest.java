/*
 * Checks that the cached state service gives two render requests for the same window and page the
 * same cache, gives another page its own empty one, and gives nothing to a request without a
 * window.
 */
package com.ibm.portal.portlet.service.cachedstate;

import static org.junit.jupiter.api.Assertions.*;

import javax.portlet.PortletMode;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.portlet.MockRenderRequest;

/**
 * Tests that each cached state of a portlet window has its own cache.
 */
class CachedStatePortletServiceImplTest {
    private final CachedStatePortletService service = new CachedStatePortletServiceImpl();

    /**
     * Every request is in view mode for the window "window", so only the page parameter tells two
     * cached states apart.
     */
    private static MockRenderRequest request(String page) {
        MockRenderRequest request = new MockRenderRequest(PortletMode.VIEW);
        request.setWindowID("window");
        request.setParameter("page", page);
        return request;
    }

    @Test
    void keepsValuesPerCachedState() {
        service.getCachedStateService(request("1")).put("key", "value");
        assertEquals("value", service.getCachedStateService(request("1")).get("key"));
        // Page 2 is another cached state of the same window, so it does not see the value stored
        // for page 1.
        assertNull(service.getCachedStateService(request("2")).get("key"));
    }

    @Test
    void aRequestWithoutWindowHasNoCache() {
        // A MockRenderRequest built without arguments has no window ID set, and the service
        // answers null rather than a cache.
        assertNull(service.getCachedStateService(new MockRenderRequest()));
    }
}
