package com.ibm.portal.um.portletservice.legacy;

import com.ibm.portal.um.PumaController;
import com.ibm.portal.um.PumaEnvironment;
import com.ibm.portal.um.PumaLocator;
import com.ibm.portal.um.PumaProfile;

import org.apache.jetspeed.portlet.PortletRequest;
import org.apache.jetspeed.portlet.event.ActionEvent;
import org.apache.jetspeed.portlet.service.PortletService;

/**
 * This interface specifies the factory for accessing the PUMA controller and locator portlet services.
 * Use instances of this interface in order to create PUMA profile, controller and locator classes per user.
 * <p>
 * This shows code snippets how user management can be executed from within a portlet:
 * <pre>
 * // associate with the User Directory via PumaLocator
 * PumaLocator locator = pumahome.getLocator(request);
 * PumaProfile profiles = pumahome.getProfile( request );
 * </pre>
 *
 * This service provides access to profiles, locators and controllers for the user/group/role objects. 
 */
public interface PumaHome extends PortletService {

    /**
     * Returns an instance of PumaController based on the context and the Portlet request
     * provided in the event. The provided context and portlet request are then used by the
     * controller to execute user management actions. 
     *
     * @param   externalEvent  the external event fired into the portlet containing the
     *                         context and portlet request
     *
     * @return                 an instance of PumaController used to perform user management
     *                         actions, like creating accounts, groups, roles etc.
     *
     * @see PumaController
	 * @see PortletRequest
	 * @see ActionEvent
     */
    public PumaController getController(ActionEvent externalEvent);

    /**
     * Returns an instance of PumaLocator based on the provided portlet request. 
     * The locator can be used to search through all Portal User Account objects,
     * Group objects and Role objects. 
     * 
     * In case you want to retrieve the available User Directory providers (each of 
     * which can be configured once) and their names, please refer to the getLocator
     * method with the type parameter.
     *
     * @param   request   the original portlet request providing user information and other request attributes
     *
     * @return the PUMA locator instance which was built using the information in the provided request
	 *
     * @see PortletRequest
     * @see PumaLocator
     */
    public PumaLocator getLocator(PortletRequest request);

    /**
     * Returns an instance of PumaProfile based on the provided portlet request. 
     * The profile can be used to retrieve information about a single Portal User.
     *
     * @param   request   the original portlet request providing user information and other request attributes
     *
     * @return the PUMA profile instance which was built using the information in the provided request
	 *
     * @see PortletRequest
     * @see PumaProfile
     */
    public PumaProfile getProfile(PortletRequest request);
    
    /**
     * Returns a PumaEnvironment object, which provides methods for retrieving
     * information about the Portlet environment.
     *
     * @return the PUMA environment instance which can provide information about the 
     *         portlet environment in which the portlet is running
     *
     * @see PumaEnvironment
     */
    public PumaEnvironment getEnvironment();

    /**
     * Returns an instance of PumaLocator based on the provided portlet request and
     * the provider type to be used when looking up and retrieving
     * content from other providers.  Note: Do not call this method unless it
     * contains a very specific requirement for multiple User Directory providers. 
     * The call to getLocator(request) method is the correct call for the 
     * majority of cases.
     *
     * @param   request   the original portlet request providing user information and other request attributes
     * @param   type      the type of provider for which an locator will be created
     *
     * @return the PUMA locator instance which is configured to work with the specific provider specified
	 *
     * @see PortletRequest
     * @see PumaLocator
     */
    public PumaLocator getLocator(PortletRequest request, int type);
}
