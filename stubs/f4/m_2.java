// Stand-in for an internal of the Crashlytics report encoders (not served here): declaration only, no app job.
package f4;

public final class m_2 {
    public static final m_2 a = new m_2();
}
