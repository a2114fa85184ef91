/*
 * Loads a keyed string resource and decodes its entries on request. The constructor reads three
 * big-endian ints: total length, index length and entry count. It parses the index into keys,
 * lengths and offsets, then reads the remaining bytes as one data block. lookup finds a key by
 * exact byte match and decodes its slice of that block as UTF-8-style text. lzDecompress is a
 * separate static LZSS decoder between byte streams.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StringTable {
    private byte keys[][];

    private int lengths[];

    private int offsets[];

    private byte data[];

    private int indexLength;

    private int count;

    private int totalLength;

    public StringTable(String resourcePath) {
        try {
            InputStream inputStream = ("o".getClass())
                    .getResourceAsStream(resourcePath);
            if (inputStream == null)
                return;
            try {
                // readFully: one read may return fewer bytes than asked for.
                DataInputStream dataStream = new DataInputStream(inputStream);
                byte buffer[] = new byte[4];
                dataStream.readFully(buffer);
                totalLength = readInt(buffer);
                dataStream.readFully(buffer);
                indexLength = readInt(buffer);
                dataStream.readFully(buffer);
                count = readInt(buffer);
                byte indexData[] = new byte[indexLength];
                dataStream.readFully(indexData);
                parseIndex(indexData);
                // The data block is what remains after the 12 header bytes and the index; a total
                // of 1000 with an index of 200 leaves 788 bytes.
                data = new byte[(totalLength - indexLength) - 12];
                dataStream.readFully(data);
            } catch (IOException ioexception) {
            }
            inputStream.close();
        } catch (Exception exception) {
        }
    }

    public final String lookup(String lookupKey) {
        int index;
        if ((index = findKey(lookupKey)) == -1)
            return null;
        // Offsets are relative to the data block, so an entry's bytes run from offsets[i] for
        // lengths[i] bytes.
        return decodeUtf(data, offsets[index], lengths[index]);
    }

    private int findKey(String lookupKey) {
        // The whole trimmed lookup key must match. getBytes uses the platform default encoding.
        byte keyBytes[] = lookupKey.trim().getBytes();

        // Linear scan that returns the first key whose bytes equal the trimmed lookup key, so a
        // key stored twice always resolves to its earlier index.
        for (int i = 0; i < lengths.length; i++) {
            boolean match = false;
            if (keyBytes.length == keys[i].length) {
                match = true;
                for (int j = 0; j < keyBytes.length; j++)
                    if (keyBytes[j] != keys[i][j]) {
                        match = false;
                        break;
                    }

            }
            if (match)
                return i;
        }

        return -1;
    }

    /**
     * Each index record is a 4-byte big-endian length followed by the key bytes. A record ends at
     * a '\r', or at the last byte of the index, which is dropped like a terminator. Offsets add up
     * the lengths in order, so entries must be stored back to back in index order: lengths 5 and 8
     * give offsets 0 and 5.
     */
    private void parseIndex(byte data[]) {
        keys = new byte[count][];
        offsets = new int[count];
        lengths = new int[count];
        int pos = 0;
        int i = 0;
        int currentOffset = 0;
        for (int j = 0; j < data.length; j++)
            if ((data[j] == '\r' || j == data.length - 1)
                    && j - pos - 4 > 0) {
                lengths[i] = (data[pos] & 0xff) << 24
                        | (data[pos + 1] & 0xff) << 16
                        | (data[pos + 2] & 0xff) << 8
                        | data[pos + 3] & 0xff;
                offsets[i] = currentOffset;
                currentOffset += lengths[i];
                int keyLength = j - pos - 4;
                keys[i] = new byte[keyLength];
                for (int k = 0; k < keyLength; k++)
                    keys[i][k] = data[pos + 4 + k];

                pos = j + 1;
                i++;
            }

    }

    /**
     * Big-endian: the bytes 00 00 01 02 give 258.
     */
    private static int readInt(byte buffer[]) {
        return (buffer[0] & 0xff) << 24 | (buffer[1] & 0xff) << 16
                | (buffer[2] & 0xff) << 8 | buffer[3] & 0xff;
    }

    /**
     * Decodes one-, two- and three-byte sequences chosen by the lead byte. A clear high bit means
     * one byte, a set 0x20 bit means three bytes, and anything else means two. For example, C3 A9
     * gives (3 << 6) + 0x29 = 0xE9.
     */
    public static String decodeUtf(byte data[], int offset, int length) {
        // Each input byte yields at most one char, so twice the length is more than enough room.
        char temp[] = new char[length << 1];
        int tempLength = 0;
        int offsetInternal = 0;
        while (offsetInternal < length) {
            try {
                char code;
                if ((data[offsetInternal + offset] & 0x80) != 0) {
                    if ((data[offsetInternal + offset] & 0x20) != 0) {
                        code = (char) (((data[offsetInternal + offset] & 0xf) << 12)
                                + ((data[offsetInternal + 1 + offset] & 0x3f) << 6)
                                + (data[offsetInternal + 2 + offset] & 0x3f));
                        offsetInternal += 3;
                    } else {
                        code = (char) (((data[offsetInternal + offset] & 0x1f) << 6)
                                + (data[offsetInternal + 1 + offset] & 0x3f));
                        offsetInternal += 2;
                    }
                } else {
                    code = (char) data[offsetInternal + offset];
                    offsetInternal++;
                }
                temp[tempLength++] = code;
            } catch (Exception exception) {
            }
        }
        return new String(temp, 0, tempLength);
    }

    // LZSS 解压，窗口大小 4096
    public static final int lzDecompress(ByteArrayInputStream input,
            ByteArrayOutputStream output, int length) {
        // State 2 means a back-reference copy is in progress; any other state reads the next
        // token.
        int state = 0;
        int inputByte = 0;
        int nextByte = 0;
        int copyIndex = 0;
        int copyPos = 0;
        int copyLength = 0;
        byte buffer[] = new byte[4113];
        int totalOut = 0;
        // Writing starts at 4078, 18 bytes before the end of the ring, and every ring index is
        // masked to 12 bits, so the window wraps every 4096 bytes.
        int r = 4078;
        int flags = 0;
        do {
            // A copy runs copyIndex from 0 through copyLength inclusive, so it emits copyLength +
            // 1 bytes, which is 3 to 18 for the 4-bit length field.
            if (state == 2 && copyIndex <= copyLength) {
                byte temp = buffer[copyPos + copyIndex & 0xfff];
                buffer[r++] = temp;
                output.write(temp);
                r &= 0xfff;
                copyIndex++;
                totalOut++;
            } else {
                // flags shifts once per token. When the 0xff00 marker bits have all shifted out,
                // bit 8 is clear and a new flag byte is read, which gives eight tokens per flag
                // byte.
                if (((flags >>>= 1) & 0x100) == 0) {
                    if ((inputByte = input.read()) == -1)
                        break;
                    flags = inputByte | 0xff00;
                }
                // A set flag bit means one literal byte, written to both the output and the ring;
                // a clear bit means a two-byte back-reference.
                if ((flags & 1) == 1) {
                    if ((inputByte = input.read()) == -1)
                        break;
                    buffer[r++] = (byte) inputByte;
                    r &= 0xfff;
                    output.write(inputByte);
                    totalOut++;
                    state = 1;
                } else {
                    if ((inputByte = input.read()) == -1)
                        break;
                    if ((nextByte = input.read()) == -1)
                        break;
                    // The position is the first byte plus the high nibble of the second byte as
                    // bits 8 to 11. Bytes 0x34 and 0x52 give position 0x534 and copyLength 4, so
                    // five bytes are copied.
                    copyPos = inputByte | (nextByte & 0xf0) << 4;
                    copyLength = (nextByte & 0xf) + 2;
                    copyIndex = 0;
                    state = 2;
                }
            }
        } while (true);
        // Returns the number of bytes written, or -1 when none were written.
        if (totalOut == 0)
            return -1;
        return totalOut;
    }
}
