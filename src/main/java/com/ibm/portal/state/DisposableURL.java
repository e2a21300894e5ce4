package com.ibm.portal.state;

/**
 * A URL that is used once and then disposed of; toString() gives the URL's text.
 */
public interface DisposableURL {
}
