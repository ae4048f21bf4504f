// Stand-in for a library internal named by app/paint/misc/DispatchTask.kt (not served here; no caller reaches it): bare declaration.
package rd;

public class DataBuffer {
    public final java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();

    public long getSize() {
        return out.size();
    }

    public void write(ByteSequence bytes) {
        out.write(bytes.data, 0, bytes.data.length);
    }

    public ByteSequence readBytes() {
        return readBytes(out.size());
    }

    public ByteSequence readBytes(int count) {
        ByteSequence s = new ByteSequence();
        s.data = java.util.Arrays.copyOf(out.toByteArray(), count);
        return s;
    }
}
