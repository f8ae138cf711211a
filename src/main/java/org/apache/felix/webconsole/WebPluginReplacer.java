package org.apache.felix.webconsole;

import javax.servlet.http.HttpServletRequest;

/**
 * The WebPluginReplacer provides the API for plugging into web console templates.
 */
public interface WebPluginReplacer {

    /**
     * The content in the given template gets prepared and the replaced template
     * gets returned to the caller
     */
    String replaceTemplate(HttpServletRequest request, String template);
}
