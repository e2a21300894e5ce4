package com.ibm.portal.portlet.service.cachedstate;

import com.ibm.portal.cache.Cache;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.portlet.PortletRequest;

/**
 * Keeps one cache for each cached state, the navigational state of a portlet window: window ID, portlet
 * mode, window state and parameters. The caches live as long as the service.
 */
public class CachedStatePortletServiceImpl implements CachedStatePortletService {
    /**
     * Maps each state list to its cache. Entries are added on first use and never removed.
     */
    private final Map caches = new HashMap();

    public Cache getCachedStateService(PortletRequest request) {
        // A request without a window ID has no cached state and gets no cache.
        if (request.getWindowID() == null) {
            return null;
        }
        // Parameter values are arrays, whose equals compares identity. Wrapping them in lists lets
        // two requests with equal parameters find the same cache.
        Map parameters = new HashMap();
        for (Iterator it = request.getParameterMap().entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            parameters.put(entry.getKey(), Arrays.asList((Object[]) entry.getValue()));
        }
        // The key compares by value, in this order: window ID, mode, window state, parameters.
        List state = Arrays.asList(new Object[] { request.getWindowID(), request.getPortletMode(),
                request.getWindowState(), parameters });
        Cache cache = (Cache) caches.get(state);
        if (cache == null) {
            cache = new StateCache();
            caches.put(state, cache);
        }
        return cache;
    }

    /**
     * The values stored for one cached state.
     */
    private static class StateCache implements Cache {
        private final Map values = new HashMap();

        public Object get(Object key) {
            return values.get(key);
        }

        public void put(Object key, Object value) {
            values.put(key, value);
        }
    }
}
