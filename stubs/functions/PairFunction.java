// Library internal with no app job (not served): bare declaration so PaintFillTask compiles.
package functions;

public interface PairFunction {
    Object apply(Object first, Object second);
}
