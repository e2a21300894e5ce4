package org.apache.jetspeed.portlet.service;

/**
 * Marks an interface as a portlet service of the legacy portlet API.
 */
public interface PortletService {
}
