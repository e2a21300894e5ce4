package com.ibm.portal.um;

/**
 * The PUMA environment of the portlet environment in which the portlet is running.
 */
public class PumaEnvironmentImpl implements PumaEnvironment {

    public String toString() {
        // Fixed text naming no user, as one environment serves every request of a home.
        return "PumaEnvironment";
    }
}
