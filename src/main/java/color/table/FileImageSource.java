/*
 * Opens a vector file from disk as a buffered stream; each open() call makes a new stream that the
 * caller must close.
 */
package color.table;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import vector.ImageSource;

/** A vector file on disk (<resPath>/<vectorFile>). */
public class FileImageSource extends ImageSource {
    public final File file;

    public FileImageSource(File file) {
        this.file = file;
    }

    @Override
    public InputStream open() throws IOException {
        return new BufferedInputStream(new FileInputStream(file));
    }
}
