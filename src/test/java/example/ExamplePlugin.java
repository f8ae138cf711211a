/*
 * Example plug-in for both interfaces, called by a stand-in for the console's part in an embedded
 * Jetty on port 8080.
 */
package example;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.felix.webconsole.WebPluginExtender;
import org.apache.felix.webconsole.WebPluginReplacer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * Serves as both the template replacer and the extender, so one instance can fill both roles
 * handed to Console.
 */
public class ExamplePlugin implements WebPluginExtender, WebPluginReplacer
{
    public String replaceTemplate( HttpServletRequest request, String template )
    {
        String name = request.getParameter( "name" );
        // String.replace is literal, not a regex, and replaces every occurrence; ?name=Ann gives
        // Hello, Ann!, no parameter gives Hello, stranger!, and an empty ?name= leaves an empty
        // name.
        return template.replace( "${name}", name == null ? "stranger" : name );
    }

    public void extend( HttpServletRequest request, HttpServletResponse response ) throws IOException
    {
        // Appends to the same writer Console already used, so this line follows the greeting in
        // one text/plain response.
        response.getWriter().println( "Extended for " + request.getRemoteAddr() );
    }

    /**
     * The console's part: prepares its template through the replacer, then lets the extender write.
     */
    static class Console extends HttpServlet
    {
        WebPluginReplacer replacer;
        WebPluginExtender extender;

        Console( WebPluginReplacer replacer, WebPluginExtender extender )
        {
            this.replacer = replacer;
            this.extender = extender;
        }

        protected void doGet( HttpServletRequest request, HttpServletResponse response ) throws IOException
        {
            response.setContentType( "text/plain" );
            response.getWriter().println( replacer.replaceTemplate( request, "Hello, ${name}!" ) );
            // Runs after the greeting is printed, so the extender's output always comes second.
            extender.extend( request, response );
        }
    }

    public static void main( String[] args ) throws Exception
    {
        Server server = new Server( 8080 );
        ServletContextHandler context = new ServletContextHandler();
        ExamplePlugin plugin = new ExamplePlugin();
        // The same plugin fills both constructor roles, and the "/" mapping sends every path in
        // the context to Console.
        context.addServlet( new ServletHolder( new Console( plugin, plugin ) ), "/" );
        server.setHandler( context );
        server.start();
        // join blocks until the server stops, keeping main alive.
        server.join();
    }
}
