package com.ibm.portal.um;

/**
 * The PUMA controller: executes user management actions, like creating accounts, groups and roles.
 */
public interface PumaController {
}
