/*
 * Exercises ContentAccessServiceImpl over a map from keys to file URIs that the test fills itself.
 * manage writes content to a temporary file and puts that file's URI under a key in the same map
 * the service was built with. The tests then read one resource back as a URL, as markup, as output
 * included into the response and as a raw stream, and try a key that was never registered.
 */
package com.ibm.portal.portlet.service.contentaccess;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.mock.web.portlet.MockRenderRequest;
import org.springframework.mock.web.portlet.MockRenderResponse;

/**
 * Tests access to managed resources that the test writes to files.
 */
class ContentAccessServiceImplTest {
    /**
     * Entries are added only after the service is constructed with this map.
     */
    private final Map resources = new HashMap();
    private final ContentAccessService service = new ContentAccessServiceImpl(resources);
    private final MockRenderRequest request = new MockRenderRequest();
    private final MockRenderResponse response = new MockRenderResponse();

    private void manage(String key, File file, String content) throws IOException {
        // The content is written as UTF-8 bytes, so it can be compared directly with the markup
        // and response text.
        Files.write(file.toPath(), content.getBytes("UTF-8"));
        resources.put(key, file.toURI().toString());
    }

    @Test
    void readsAndIncludesAManagedResource(@TempDir Path dir) throws Exception {
        File page = new File(dir.toFile(), "page.html");
        manage("page", page, "<p>hi</p>");
        assertEquals(page.toURI().toURL(), service.getURL("page", request, response));
        assertEquals("<p>hi</p>", service.getMarkup("page", request, response));
        // The null last argument is accepted, and the included markup ends up as the response's
        // content.
        service.include("page", request, response, null);
        assertEquals("<p>hi</p>", response.getContentAsString());
    }

    @Test
    void refusesAnUnknownKeyAndGivesNoMarkupForOtherContent(@TempDir Path dir) throws Exception {
        // A key absent from the map makes getURL throw IOException rather than return null.
        assertThrows(IOException.class, () -> service.getURL("none", request, response));
        manage("image", new File(dir.toFile(), "image.png"), "png");
        // A .png resource gives empty markup, yet its stream still yields the file's bytes, whose
        // first byte is 'p'.
        assertEquals("", service.getMarkup("image", request, response));
        assertEquals('p', service.getInputStream("image", request, response).read());
    }
}
