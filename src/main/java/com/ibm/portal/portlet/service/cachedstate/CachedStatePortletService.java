package com.ibm.portal.portlet.service.cachedstate;

import com.ibm.portal.cache.Cache;
import com.ibm.portal.portlet.service.PortletService;

import javax.portlet.PortletRequest;

/**
 * API for portlets to access the cachedState cache service.
 * 
 * <p>
 * A portlet may use the cached state service to get a reference to the {@link Cache Cached State Cache} to store 
 * and/or retrieve values from the cached state cache.
 * </p>
 */
public interface CachedStatePortletService extends PortletService {
    
    /**
     * Compile-time String constant, so Java copies its value into any class that reads it. Editing
     * the text here does not update callers that were already compiled until they are rebuilt. It
     * carries no behaviour and is not consulted by getCachedStateService.
     */
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM, 5724-E76, 5655-R17, and 5655-M44, (C) Copyright IBM Corp. 2001, 2007 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
	/**
     * Obtain a reference to the {@link Cache Cache} object associated with the current cache state.
     * This {@link Cache Cache} can be used to store values for subsequent retrieval.
     * All values stored on this cache will be associated with the current cached state.
     * 
     * @param request the current action or render request
     * 
     * @return the {@link Cache Cache} object associated with the current cached state, null if 
     * there is no cached state associated with this request.
     */
    public com.ibm.portal.cache.Cache getCachedStateService(PortletRequest request);
}
