// Stand-in for an ad-SDK internal filed under an app package by the obfuscator (not served here): bare declaration, only the members the app's library-internal files name.
package app.sched;

public class SchedulerSession  {
    public Object scheduler;
}
