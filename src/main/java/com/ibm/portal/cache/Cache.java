package com.ibm.portal.cache;

/**
 * A cache in which portlets store values and read them back.
 */
public interface Cache {

    /**
     * Returns the value stored under the given key.
     *
     * @param key the key of the value
     * @return the stored value, or null if there is none
     */
    public Object get(Object key);

    /**
     * Stores a value under the given key, replacing any earlier one.
     *
     * @param key the key of the value
     * @param value the value to store
     */
    public void put(Object key, Object value);
}
