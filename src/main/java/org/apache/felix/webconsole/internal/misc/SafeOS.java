/*
 * Wraps another output stream so that write, flush and close never throw. The first exception or
 * error from the delegate sets a flag, and every later call is silently ignored, so output simply
 * stops without any signal to the caller.
 */
package org.apache.felix.webconsole.internal.misc;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Output stream that swallows any failure of the delegate and stops
 * forwarding calls once a failure has occurred.
 */
class SafeOS extends OutputStream
{
    OutputStream delegate;
    /**
     * Set once on the first failure and never cleared; after that, no call reaches the delegate.
     */
    boolean broken = false;

    public SafeOS( OutputStream delegate )
    {
        this.delegate = delegate;
    }

    /**
     * For example, if the delegate throws on the second of three writes, the third write never
     * reaches it.
     */
    public void write( byte[] bytes, int off, int len ) throws IOException
    {
        if ( broken == false )
        {
            try
            {
                delegate.write( bytes, off, len );
            }
            catch ( IOException ioExc )
            {
                broken = true;
            }
            catch (Throwable t)
            {
                // Errors and runtime exceptions are caught too, so nothing the delegate throws
                // escapes this stream.
                broken = true;
            }
        }
    }

    public void write( int b ) throws IOException
    {
        if ( broken == false )
        {
            try
            {
                delegate.write( b );
            }
            catch ( IOException ioExc )
            {
                broken = true;
            }
            catch (Throwable t)
            {
                broken = true;
            }
        }

    }

    public void flush() throws IOException
    {
        if ( broken == false )
        {
            try
            {
                delegate.flush();
            }
            catch ( IOException ioExc )
            {
                broken = true;
            }
            catch (Throwable t)
            {
                broken = true;
            }
        }
    }


    /**
     * After a failure, the delegate is not closed either.
     */
    public void close() throws IOException
    {
        if ( broken == false )
        {
            try
            {
                delegate.close();
            }
            catch ( IOException ioExc )
            {
                broken = true;
            }
            catch (Throwable t)
            {
                broken = true;
            }
        }
    }

}
