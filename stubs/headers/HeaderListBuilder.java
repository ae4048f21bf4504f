// Library internal with no app job (not served): bare declaration so PaintFillTask compiles.
package headers;

public final class HeaderListBuilder {
    public final java.util.List<String> entries = new java.util.ArrayList<>();
}
