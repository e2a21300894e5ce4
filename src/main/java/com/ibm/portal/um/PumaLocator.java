package com.ibm.portal.um;

/**
 * The PUMA locator: searches for users, groups and roles in the user directory.
 */
public interface PumaLocator {
}
