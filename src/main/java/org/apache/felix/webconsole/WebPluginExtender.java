/*
 * Declares one callback that lets a web console extension receive the servlet request and
 * response.
 */
package org.apache.felix.webconsole;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Facility used to plug into the web console.
 */
public interface WebPluginExtender {

    void extend(HttpServletRequest request, HttpServletResponse response) throws IOException;
}
