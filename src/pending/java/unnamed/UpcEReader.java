/*
 * Decodes UPC-E barcodes as a specialization of UpcEanReader. decodeMiddle reads six digits and
 * records, for each, whether it matched the L or G form. The resulting six-bit parity mask
 * identifies both the number system and the check digit, which appendNumSysAndCheck places around
 * the digits. decodeEnd looks for the closing guard, and checksum validation first expands the
 * code to UPC-A so the base class check can be reused.
 */
package unnamed;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

/**
 * Implements decoding of the UPC-E format.
 */
public final class UpcEReader extends UpcEanReader {

    /**
     * Widths of the closing guard used by decodeEnd: six bars and spaces of one module each.
     */
    public static final int[] MIDDLE_PATTERN = {1, 1, 1, 1, 1, 1};

    /**
     * Parity patterns of the six digits, indexed by number system and check digit.
     */
    public static final int[][] NUMSYS_CHECK_PATTERNS = {{56, 52, 50, 49, 44, 38, 35, 42, 41, 37},
            {7, 11, 13, 14, 19, 25, 28, 21, 22, 26}};


    /**
     * Scratch array reused by decodeDigit and cleared at the start of each decodeMiddle call, so
     * one reader instance must not decode two rows at once.
     */
    public final int[] decodeMiddleCounters;

    public UpcEReader() {
        decodeMiddleCounters = new int[4];
    }

    @Override
    public int decodeMiddle(BitArray2 row,
                               int[] startRange,
                               StringBuilder result) throws NotFoundException {
        int[] counters = decodeMiddleCounters;
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;
        int end = row.getSize();
        int rowOffset = startRange[1];

        int lgPatternFound = 0;

        // Stops early if the row runs out, in which case fewer than six digits are appended and
        // the shorter mask is still passed on to the lookup.
        for (int x = 0; x < 6 && rowOffset < end; x++) {
            int bestMatch = decodeDigit(row, counters, rowOffset, UpcEanReader.L_AND_G_PATTERNS);
            // Matches at index 10 and above are taken as the G form of digit index modulo 10.
            result.append((char) ('0' + bestMatch % 10));
            for (int counter : counters) {
                // Advances past the digit by adding the widths of its four bar and space runs.
                rowOffset += counter;
            }
            if (bestMatch >= 10) {
                // The first digit sets bit 5 and the sixth sets bit 0; for example, parities
                // G,G,L,G,L,L give 32+16+4 = 52, which the table maps to number system 0 and check
                // digit 1.
                lgPatternFound |= 1 << (5 - x);
            }
        }

        appendNumSysAndCheck(result, lgPatternFound);

        return rowOffset;
    }

    public static void appendNumSysAndCheck(StringBuilder resultString, int lgPatternFound)
            throws NotFoundException {
        /*
         * Finds the number system and check digit whose parity pattern matches,
         * prepends the number system and appends the check digit.
         */
        for (int numSys = 0; numSys <= 1; numSys++) {
            // Tries all twenty combinations; a mask missing from the table means the row is not
            // accepted as UPC-E.
            for (int checkDigit = 0; checkDigit < 10; checkDigit++) {
                if (lgPatternFound == NUMSYS_CHECK_PATTERNS[numSys][checkDigit]) {
                    // The number system goes before the six digits and the check digit after them,
                    // giving eight characters.
                    resultString.insert(0, (char) ('0' + numSys));
                    resultString.append((char) ('0' + checkDigit));
                    return;
                }
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }

    @Override
    public int[] decodeEnd(BitArray2 row, int endStart) throws NotFoundException {
        // Locates the closing guard with MIDDLE_PATTERN, starting the search at endStart.
        return UpcEanReader.findGuardPattern(row, endStart, true, MIDDLE_PATTERN);
    }

    @Override
    public BarcodeFormat getBarcodeFormat() {
        return BarcodeFormat.UPC_E;
    }

    /**
     * Expands a UPC-E value back into its full, equivalent UPC-A code value.
     *
     * @param upce UPC-E code as string of digits
     * @return equivalent UPC-A code as string of digits
     */
    public static String convertToUpcA(String upce) {
        char[] upceChars = new char[6];
        // Copies characters 1 to 6, the six data digits after the number system, so the input
        // needs at least seven characters.
        upce.getChars(1, 7, upceChars, 0);
        StringBuilder result = new StringBuilder(12);
        result.append(upce.charAt(0));
        char lastChar = upceChars[5];
        switch (lastChar) {
            case '0':
            case '1':
            case '2':
                // For example, 0123450 has last data digit 0, giving 0, 12, 0, 0000, 345, which is
                // 01200000345.
                result.append(upceChars, 0, 2);
                result.append(lastChar);
                result.append("0000");
                result.append(upceChars, 2, 3);
                break;
            case '3':
                result.append(upceChars, 0, 3);
                result.append("00000");
                result.append(upceChars, 3, 2);
                break;
            case '4':
                result.append(upceChars, 0, 4);
                result.append("00000");
                result.append(upceChars[4]);
                break;
            // For example, 0123456 takes this branch and becomes 0, 12345, 0000, 6, which is
            // 01234500006.
            default:
                result.append(upceChars, 0, 5);
                result.append("0000");
                result.append(lastChar);
                break;
        }
        // Only append check digit in conversion if supplied
        if (upce.length() >= 8) {
            result.append(upce.charAt(7));
        }
        return result.toString();
    }

    @Override
    public boolean checkChecksum(String s) throws FormatException {
        // The UPC-E string is expanded to UPC-A first, and the base class check is then applied to
        // that expanded form.
        return super.checkChecksum(convertToUpcA(s));
    }

}
