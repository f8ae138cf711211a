/*
 * Checks that SafeOS forwards writes, flush and close to its wrapped stream while that stream is
 * healthy. It also checks that after the first failure of any kind (IOException, RuntimeException
 * or Error), SafeOS forwards nothing more and throws nothing to its caller. Delegate records each
 * call it receives and fails on one chosen call. run pushes a fixed sequence of five calls through
 * a SafeOS and returns what Delegate recorded.
 */
package org.apache.felix.webconsole.internal.misc;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;

public class SafeOSTest
{
    /**
     * Logs every call it gets, and throws the given failure on the call numbered failAt.
     */
    static class Delegate extends OutputStream
    {
        StringBuilder log = new StringBuilder();
        Throwable failure;
        int failAt;
        /**
         * Calls are numbered from 1, so failAt 0 never matches and yields a delegate that never
         * fails.
         */
        int calls = 0;

        Delegate( Throwable failure, int failAt )
        {
            this.failure = failure;
            this.failAt = failAt;
        }

        void call( String what ) throws IOException
        {
            if ( ++calls == failAt )
            {
                if ( failure instanceof IOException )
                {
                    throw ( IOException ) failure;
                }
                if ( failure instanceof Error )
                {
                    throw ( Error ) failure;
                }
                throw ( RuntimeException ) failure;
            }
            log.append( what );
        }

        public void write( int b ) throws IOException
        {
            call( String.valueOf( ( char ) b ) );
        }

        public void write( byte[] bytes, int off, int len ) throws IOException
        {
            call( new String( bytes, off, len, "UTF-8" ) );
        }

        public void flush() throws IOException
        {
            call( "F" );
        }

        public void close() throws IOException
        {
            call( "C" );
        }
    }

    static String run( Delegate delegate ) throws IOException
    {
        SafeOS out = new SafeOS( delegate );
        out.write( 'a' );
        // Offset 1 and length 2 of "xbcx" select "bc", so only those bytes may reach the log.
        out.write( "xbcx".getBytes( "UTF-8" ), 1, 2 );
        out.write( 'd' );
        out.flush();
        out.close();
        // Calls are numbered 1 a, 2 bc, 3 d, 4 F, 5 C; a failure on call n leaves the log from
        // calls before n only.
        return delegate.log.toString();
    }

    @Test
    public void forwardsEveryCallToAHealthyDelegate() throws IOException
    {
        assertEquals( "abcdFC", run( new Delegate( null, 0 ) ) );
    }

    @Test
    public void stopsForwardingAfterAnyFailureWithoutThrowing() throws IOException
    {
        Throwable[] failures = { new IOException(), new RuntimeException(), new Error() };
        for ( Throwable failure : failures )
        {
            // Failing on call 2 must leave just "a", proving calls 3 to 5 were never forwarded;
            // the failure's text labels which case failed.
            assertEquals( failure.toString(), "a", run( new Delegate( failure, 2 ) ) );
        }
    }

    @Test
    public void aFailingFlushOrCloseIsSwallowedToo() throws IOException
    {
        // Call 4 is flush, so close is not forwarded either; an Error on call 5 (close) keeps the
        // earlier F.
        assertEquals( "abcd", run( new Delegate( new IOException(), 4 ) ) );
        assertEquals( "abcdF", run( new Delegate( new Error(), 5 ) ) );
    }
}
