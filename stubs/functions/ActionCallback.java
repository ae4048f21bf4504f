// Library internal with no app job (not served): bare declaration so PaintFillTask compiles.
package functions;

public interface ActionCallback {
    void run();
}
