/*
 * Maps a natural key to a URL from a map given at construction, then opens that URL as a stream or
 * reads it whole as markup. Every method reaches the URL through getURL, so an unknown key or an
 * unparseable URL surfaces as an IOException, and include writes getMarkup's text to the response
 * writer.
 */
package com.ibm.portal.portlet.service.contentaccess;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.Scanner;

import javax.portlet.PortletContext;
import javax.portlet.PortletRequest;
import javax.portlet.PortletResponse;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

/**
 * Gives access to managed resources, each known by its natural key and found at a URL.
 */
public class ContentAccessServiceImpl implements ContentAccessService {
    private final Map resources;

    /**
     * @param resources the managed resources, natural key to URL
     */
    public ContentAccessServiceImpl(Map resources) {
        this.resources = resources;
    }

    /**
     * The stored value's toString text goes through response.encodeURL before parsing; a malformed
     * result throws MalformedURLException, which is an IOException.
     */
    public URL getURL(String resourceNaturalKey, PortletRequest request, PortletResponse response)
            throws IOException {
        Object url = resources.get(resourceNaturalKey);
        if (url == null) {
            throw new IOException("No managed resource " + resourceNaturalKey);
        }
        return new URL(response.encodeURL(url.toString()));
    }

    public InputStream getInputStream(String resourceNaturalKey, PortletRequest request, PortletResponse response)
            throws IOException {
        return getURL(resourceNaturalKey, request, response).openStream();
    }

    public String getMarkup(String resourceNaturalKey, PortletRequest request, RenderResponse response)
            throws IOException {
        URLConnection connection = getURL(resourceNaturalKey, request, response).openConnection();
        String type = String.valueOf(connection.getContentType());
        // A null type becomes the string "null" and returns ""; for example image/png returns "",
        // while application/xhtml+xml is read because it contains xml.
        if (!type.startsWith("text/") && type.indexOf("xml") < 0 && type.indexOf("html") < 0) {
            return "";
        }
        // The \\A delimiter makes the whole stream one token; an empty body has none, so "" is
        // returned.
        try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : "";
        }
    }

    public void include(String resourceNaturalKey, RenderRequest request, RenderResponse response,
            PortletContext portletContext) throws IOException {
        response.getWriter().write(getMarkup(resourceNaturalKey, request, response));
    }
}
