/*
 * Draws cells of a small coloured sheet, and text, onto fresh images, then reads single pixels
 * back to check what landed where.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class SpriteTest {
    private static Image sheet;

    /** A 64 x 32 sheet of 16 px cells, four a row; cell n is filled with the colour n + 1. */
    @BeforeClass
    public static void boot() {
        Emulator.boot();
        sheet = Image.createImage(64, 32);
        Graphics g = sheet.getGraphics();
        for (int n = 0; n < 8; n++) {
            g.setColor(n + 1);
            // Cell n sits at column n % 4 and row n / 4; for n = 6 that is (32, 16).
            g.fillRect(n % 4 * 16, n / 4 * 16, 16, 16);
        }
    }

    private static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Drops the alpha byte so that colours compare as plain RGB.
        return rgb[0] & 0xffffff;
    }

    @Test
    public void drawTileFrameAndDrawFrameShowOneCell() {
        Image target = Image.createImage(40, 40);
        // Frame 6 with 16 px cells is expected to show colour 7 in the target's top-left 16 x 16
        // square.
        Sprite.drawTileFrame(target.getGraphics(), sheet, 0, 0, 6, 16, 16);
        assertEquals(7, pixel(target, 0, 0));
        assertEquals(7, pixel(target, 15, 15));
        // A new mutable image starts white, so white just past the cell shows that nothing spilled
        // over.
        assertEquals(0xffffff, pixel(target, 16, 0));
        assertEquals(0xffffff, pixel(target, 0, 16));

        new Sprite(sheet, 16, 16).drawFrame(target.getGraphics(), 20, 20, 1, 0);
        // Arguments 1, 0 are expected to pick cell 1, colour 2, drawn at (20, 20).
        assertEquals(2, pixel(target, 20, 20));
        assertEquals(2, pixel(target, 35, 35));
        assertEquals(0xffffff, pixel(target, 36, 20));
        assertEquals(0xffffff, pixel(target, 20, 36));
    }

    @Test
    public void drawOutlinedStringDrawsOutlineAndTextInTheirColours() {
        Image target = Image.createImage(40, 30);
        Graphics g = target.getGraphics();
        g.setFont(GameMenu.font);
        Sprite.drawOutlinedString(g, "H", 10, 5, 0xff0000, 0x00ff00);
        boolean outline = false, text = false;
        for (int y = 0; y < 30; y++)
            for (int x = 0; x < 40; x++) {
                // Only the presence of each colour is checked, not the shape of the glyph.
                outline |= pixel(target, x, y) == 0xff0000;
                text |= pixel(target, x, y) == 0x00ff00;
            }
        assertTrue(outline);
        assertTrue(text);
    }

    @Test
    public void splitRgbUnpacksTheLow24Bits() {
        assertArrayEquals(new int[] {
                0x12, 0xab, 0x34
        }, Sprite.splitRgb(0xff12ab34));
    }
}
