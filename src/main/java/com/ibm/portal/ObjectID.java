package com.ibm.portal;

/**
 * Identifies a portal object, such as a credential segment.
 */
public interface ObjectID {
}
