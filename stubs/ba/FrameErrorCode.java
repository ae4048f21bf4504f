// Stand-in for an obfuscated library internal named by app/paint/misc/DispatchTask.kt (no caller reaches it): bare declaration.
package ba;

public enum FrameErrorCode {
    NO_ERROR, PROTOCOL_ERROR, CANCEL
}
