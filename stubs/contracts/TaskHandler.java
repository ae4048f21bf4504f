// Library internal with no app job (not served): bare declaration so PaintFillTask compiles.
package contracts;

public interface TaskHandler {
    int getDefaultPort();
}
