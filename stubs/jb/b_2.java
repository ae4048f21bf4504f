// Stand-in for an internal of Lottie (a colour value parser merged into an app class) (not served here): declaration only, no app job.
package jb;

public class b_2 extends java.io.IOException {
}
