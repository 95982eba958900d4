package app.util;

/**
 * Provides a method for converting a given byte array into a hex dump text.
 */
public final class HexDumper {
    private static final int BYTES_PER_ROW = 16;

    /**
     * Performs hex dump on a given byte array.
     *
     * <p>Here is a typical output:
     * <pre>
     * 0000: 17 03 03 00 30 00 00 00 - 00 00 00 00 00 55 E4 65
     * 0010: 4D 3C 27 B4 8D 84 3B 49 - 77 3E 56 B4 2C FD 63 B1
     * 0020: E6 E4 99 FF 49 BB FA 08 - 8B 5F 95 31 B2 69 03 D4
     * </pre>
     *
     * @param b the byte array to be dumped to hex format.
     * @param offset not used; the dump always starts at index 0.
     * @param length the number of the bytes to print.
     * @param isShortenHexDump not used.
     * @return the hex dump, or {@code null} if the array is empty or {@code length} is out of range.
     */
    public static String hexDump(byte[] b, int offset, int length,
                         boolean isShortenHexDump) {

        // Callers must handle null. The dump always starts at index 0, so length counts from
        // there.
        if (b == null || b.length == 0 || length <= 0 || length > b.length) {
            return null;
        }

        // Ceiling division: a length of 17 gives 2 rows.
        int numOfRows = (length + BYTES_PER_ROW - 1) / BYTES_PER_ROW;
        // 57 characters are reserved for each row.
        StringBuilder sb = new StringBuilder(57 * numOfRows);
        int p = 0;
        int i = 0;
        while (p < length) {
            if (i == 0) { // print offset
                // Eight-digit offsets once length reaches 0x10000, so every row keeps the same
                // width.
                if (length >= 0x10000) {
                    sb.append(String.format("%08X:", p));
                } else {
                    sb.append(String.format("%04X:", p));
                }
            } else if (i == 8) {
                // Splits each row into two halves of 8 bytes.
                sb.append(" -");
            }
            // Masking stops sign extension: byte -1 prints as FF, not FFFFFFFF.
            sb.append(String.format(" %02X", b[p] & 0xFF));

            i++;
            p++;
            // The final partial row also ends with a newline.
            if (i == BYTES_PER_ROW || p == length) {
                sb.append('\n');
                i = 0;
            }
        }
        return  sb.toString();
    }
}
