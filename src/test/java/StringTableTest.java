import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class StringTableTest {
    @Test
    public void lookupFindsAStoredKeyWholeAndMissesAnother() {
        StringTable table = new StringTable("/text.dat");
        assertEquals("Design and code\n\nthe Program team", table.lookup("credits2"));
        assertNull(table.lookup("credits5"));
    }

    // A sequence misread past the data's end would loop for ever: the timeout makes it a failure.
    @Test(timeout = 10000)
    public void decodeUtfReadsOneTwoAndThreeByteSequencesAndEmptyEntries() {
        byte[] data = {
                'x', 'A', (byte) 0xc3, (byte) 0xa9, (byte) 0xe2, (byte) 0x80, (byte) 0x94
        };
        assertEquals("A\u00e9\u2014", StringTable.decodeUtf(data, 1, 6));
        assertEquals("", StringTable.decodeUtf(data, 1, 0));
    }

    @Test
    public void lzDecompressCopiesLiteralsAndOverlappingReferences() {
        // Flag byte 0xff: eight literals.
        assertEquals("abcdefgh", inflate(new byte[] {
                (byte) 0xff, 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h'
        }));
        // Two literals at 4078 (0xfee), then a reference to 0xfee of 3 + 3 bytes that reads
        // what it writes.
        assertEquals("abababab", inflate(new byte[] {
                0x03, 'a', 'b', (byte) 0xee, (byte) 0xf3
        }));
        assertEquals(-1, StringTable.lzDecompress(new ByteArrayInputStream(new byte[0]),
                new ByteArrayOutputStream(), 0));
    }

    private static String inflate(byte[] input) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int length = StringTable.lzDecompress(new ByteArrayInputStream(input), output, 0);
        assertEquals(output.size(), length);
        return output.toString();
    }
}
