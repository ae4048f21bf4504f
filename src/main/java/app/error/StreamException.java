/*
 * IOException subtype that adds no fields or constructors of its own.
 */
package app.error;

import java.io.IOException;

public final class StreamException
    extends IOException
{
    private static final long serialVersionUID = 1;
}
