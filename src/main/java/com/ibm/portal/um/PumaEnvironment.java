package com.ibm.portal.um;

/**
 * The PUMA environment: provides information about the portlet environment in which the portlet is running.
 */
public interface PumaEnvironment {
}
