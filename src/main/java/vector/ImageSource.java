package vector;

import java.io.IOException;
import java.io.InputStream;

import color.table.ColoringView;

/** Where a vector file is read from, and the view it is loaded into. */
public abstract class ImageSource {
    public ColoringView target;

    public abstract InputStream open() throws IOException;
}
