package com.ibm.portal.um;

/**
 * The PUMA profile: provides information about a single portal user.
 */
public interface PumaProfile {
}
