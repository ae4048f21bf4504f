// Stand-in for an internal of Lottie (a colour value parser merged into an app class) (not served here): declaration only, no app job.
package cb;

public interface j_2 {
    Object j(p.b_2 doc, float gamutScale) throws jb.b_2;
}
