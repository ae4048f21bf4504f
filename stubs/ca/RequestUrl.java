// Stand-in for an obfuscated library internal named by app/paint/misc/DispatchTask.kt (no caller reaches it): bare declaration.
package ca;

public class RequestUrl {
}
