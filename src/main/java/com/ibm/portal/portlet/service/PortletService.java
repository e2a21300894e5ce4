package com.ibm.portal.portlet.service;

/**
 * Marks an interface as a portlet service that portlets look up by its JNDI name.
 */
public interface PortletService {
}
