// Stand-in for a library resource type held by app.holder.ResourceHolder (no app job): bare declaration.
package app.resource;

public class Resource {
}
