/*
 * Builds boxes directly and checks their paging, centring and theme arithmetic through private
 * fields.
 */
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class MessageBoxTest {
    private static int row;

    @BeforeClass
    public static void boot() {
        Emulator.boot();
        // One text row is the font height plus 2 pixels, the pitch that the expected values
        // assume.
        row = GameMenu.font.getHeight() + 2;
    }

    /**
     * Ten lines, no title, and room for four lines and a bit beside the page counter and the
     * padding.
     */
    private static MessageBox tenLines() {
        return new MessageBox(null, "1\n2\n3\n4\n5\n6\n7\n8\n9\n10", 0, 0, 200, 6 * row + 8);
    }

    @Test
    public void sizeGivesLinesPerPageAndRoundsPagesUp() {
        MessageBox box = tenLines();
        // Ten lines at four per page need three pages, and the last page holds two lines.
        assertEquals(4, Emulator.field(box, "linesPerPage"));
        assertEquals(3, Emulator.field(box, "pageCount"));
    }

    @Test
    public void pagingStopsAtTheFirstAndTheLastPage() {
        MessageBox box = tenLines();
        box.onKey(1);
        assertEquals(0, Emulator.field(box, "pageIndex"));
        for (int i = 0; i < 5; i++)
            box.onKey(2);
        assertEquals(2, Emulator.field(box, "pageIndex"));
        // From the last page, key 50 steps back one page.
        box.onKey(50);
        assertEquals(1, Emulator.field(box, "pageIndex"));
    }

    @Test
    public void setPositionCentresTheBox() {
        MessageBox box = tenLines();
        box.setPosition(120, 160);
        // A width of 200 centred on x 120 puts the left edge at 120 - 100 = 20; half the height is
        // 3 * row + 4.
        assertEquals(20, Emulator.field(box, "originX"));
        assertEquals(160 - 3 * row - 4, Emulator.field(box, "originY"));
    }

    @Test
    public void zeroCyclesTheFourThemes() {
        MessageBox box = tenLines();
        box.onKey(48);
        assertEquals(0xabb4ff, Emulator.field(box, "textColor"));
        box.onKey(48);
        box.onKey(48);
        box.onKey(48);
        // Four presses cycle through all four themes and return to the first one, which has white
        // text.
        assertEquals(0xffffff, Emulator.field(box, "textColor"));
    }
}
