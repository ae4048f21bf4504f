// Stand-in for a library internal (Glide / Pangle video cache / Firebase components; not served here): bare declaration, only the members app/ads/AdAdapter.java names.
package core;

public class ComponentHolder  {
    public final Component component;

    public ComponentHolder(Component component) {
        this.component = component;
    }
}
