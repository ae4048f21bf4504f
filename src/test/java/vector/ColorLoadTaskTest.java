/*
 * Parses a sample vector pack into a VectorPicture, checks its size, counts and first region id,
 * then checks the mask built from it. The pack's zip is first unpacked into a new temp directory
 * with zip4j, because parse reads a stream of the extracted .svg. NATIVE graphics mode gives
 * Robolectric bitmaps real pixels, so getPixel returns what buildMask drew. The second test parses
 * an inline SVG with a filled path but no regions and expects an IllegalArgumentException.
 */
package vector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import net.lingala.zip4j.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The vector file format: regions, colour sets, lines and the mask (low 16 bits = number + 1). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorLoadTaskTest {

    @Test
    public void parsesRegionsColoursLinesAndMask() throws Exception {
        File dir = Files.createTempDirectory("vec").toFile();
        File zip = new File("stubs/packs/vec_001.zip");
        new ZipFile(zip).extractAll(dir.getAbsolutePath());
        VectorPicture picture;
        try (InputStream in = Files.newInputStream(new File(dir, "vec_001.svg").toPath())) {
            picture = ColorLoadTask.parse(in);
        }
        assertEquals(200, picture.width);
        assertEquals(6, picture.regions.size());
        assertEquals(3, picture.colorSets.size());
        // The first colour set covers two regions and has number 1, so its cells hold 2 in the
        // mask.
        assertEquals(2, picture.colorSets.get(0).totalCount);
        assertEquals(1, picture.colorSets.get(0).number);
        assertEquals(7, picture.lines.size());
        assertEquals("40_55_18_0", picture.regions.get(0).regionId);

        picture.mask = ColorLoadTask.buildMask(picture);
        // region 4 (second row, middle cell) is painted with number + 1 = 5; a grid line has none
        assertEquals(5, picture.mask.getPixel(100, 145) & 0xFFFF);
        assertEquals(0, picture.mask.getPixel(70, 50) & 0xFFFF);
    }

    @Test
    public void aFileWithoutRegionsIsRejected() {
        String svg = "<svg width=\"10\" height=\"10\"><path fill=\"#000000\" d=\"M0 0 L10 0 L10 10 Z\"/></svg>";
        assertThrows(IllegalArgumentException.class,
                () -> ColorLoadTask.parse(new ByteArrayInputStream(svg.getBytes(StandardCharsets.UTF_8))));
    }
}
