/*
 * Wraps one Resource in a final field set once at construction.
 */
package app.holder;

import app.resource.Resource;

public final class ResourceHolder
{
    public final Resource source;

    public ResourceHolder(Resource source) {
        this.source = source;
    }
}
