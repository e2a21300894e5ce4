package org.apache.jetspeed.portlet.event;

import org.apache.jetspeed.portlet.PortletRequest;

/**
 * An action fired into a legacy portlet.
 */
public interface ActionEvent {

    /**
     * Returns the portlet request that carried this action.
     *
     * @return the portlet request of this event
     */
    public PortletRequest getRequest();
}
