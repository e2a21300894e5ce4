package com.ibm.portal.portlet.service.contentaccess;

import com.ibm.portal.portlet.service.PortletService;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.portlet.PortletContext;
import javax.portlet.PortletRequest;
import javax.portlet.PortletResponse;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

/**
 * This interface provides various methods to access the content of specified managed resources.
 * <p>
 * When a managed resource is referenced, portal technologies collect all necessary information to access this
 * resource and to optionally perform other operations on this resource. The main usage scenario of portal technologies
 * is to retrieve and render the contents of a managed resource. For example, resolve a JSR 168 view page to render the
 * contents to the end user.
 * </p>
 * <p>
 * A portlet might need to retrieve such content for various reasons themselves. For example it wants 
 * to retrieve a URL to be included in a page or just the contents of a resource to process them.
 * </p>
 */
public interface ContentAccessService extends PortletService {
    /**
     * Returns a URL for the specified managed resource.
     * 
     * @param resourceNaturalKey Identifier of the remote resource at the managed resource
     * @param request The portlet request for which this URL will be used.
     * @param response The portlet response to use to encode the returned URL
     * 
     * @return A URL that points to the selected resource
     * 
     * @throws IOException thrown if an error occurs while receiving the URL
     */
    public java.net.URL getURL( String     resourceNaturalKey
                             ,  PortletRequest    request
                             ,  PortletResponse response
                             )
        throws IOException;
    
    
    /**
     * Returns an input stream containing the contents of the specified managed resource.
     * 
     * @param resourceNaturalKey Identifier of the remote resource at the managed resource
     * @param request The portlet request for which this URL will be used.
     * @param response The portlet response to use to encode the returned URL
     * 
     * @return A stream that contains the contents of the selected resource
     * 
     * @throws IOException thrown if an error occurs while receiving the contents or the URL of the selected resource
     */
    public InputStream getInputStream( String     resourceNaturalKey
                                    ,  PortletRequest    request
                                    ,  PortletResponse response
                                    )
        throws IOException;
    
    
    /**
     * Returns the pure markup of the specified managed resource. This returns as much markup as
     * possible. For instance, the markup will not be encapsulated with a (layout) portlet window. For non-markup based
     * resources the returned markup will be empty.
     * 
     * @param resourceNaturalKey Identifier of the managed resource
     * @param request The portlet request for which this URL will be used.
     * @param response The render response to use to encode the returned URL
     * 
     * @return The returned markup for the specified resource.
     * 
     * @throws IOException thrown if an error occurs while receiving the contents or the URL of the selected resource
     */
    public String getMarkup( String     resourceNaturalKey
                           , PortletRequest    request
                           , RenderResponse response
                           )
        throws IOException;
    
    
    /**
     * Writes the markup of the specified managed resource into the current response stream. This always uses the
     * portlet response's writer to include the output of this resource.
     * For more information check the <code>include</code> method of the <code>RequestDispatcher</code>.
     * 
     * @param resourceNaturalKey Identifier of the remote resource at the managed resource
     * @param request The render request for which this URL will be used.
     * @param response The render response to use to encode the returned URL
     * @param portletContext The context of the calling portlet
     * 
     * @throws IOException thrown if an error occurs while receiving the contents or the URL of the selected resource
     */
    public void include( String     resourceNaturalKey
                       , RenderRequest    request
                       , RenderResponse   response
                       , PortletContext   portletContext
                       )
        throws IOException;
}
