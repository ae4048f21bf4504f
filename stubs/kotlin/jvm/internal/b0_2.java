// Library internal with no app job (not served): bare declaration so the library-internal files compile.
package kotlin.jvm.internal;

/** kotlin Ref.ObjectRef. */
public final class b0_2 {
    public Object element;
}
