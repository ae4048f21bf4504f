// Stand-in for an internal of Lottie (a colour value parser merged into an app class) (not served here): declaration only, no app job.
package p;

public abstract class b_2 {
    public abstract int u();

    public abstract void h();

    public abstract double r();

    public abstract void l();
}
