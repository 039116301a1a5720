/*
 * Pins down how BitArray packs appended bits into int words and how it reports size, grows and
 * compares. Also covers how BitMatrix lays each row out in whole words, and how it reads, prints
 * and copies them.
 */
package bits;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * BitArray and BitMatrix: bit order within and across the 32-bit words, growth, copies and
 * equality.
 */
public class BitsTest {

    @Test
    public void bitArrayAppendsMostSignificantFirstAcrossWords() {
        BitArray array = new BitArray();
        // 0x1E in 6 bits is 011110, appended most significant first; toString shows the leading
        // space, then X for 1 and . for 0.
        array.appendBits(0x1E, 6);
        assertEquals(" .XXXX.", array.toString());
        // 30 more bits fill word 0 past its end; the last bits land in word 1.
        array.appendBits(0, 24);
        // After 6 + 24 bits, the next four (1,0,1,1) land at indexes 30 to 33. Bit i is bit i % 32
        // of word i / 32, so word 0 gets bit 30 and word 1 gets its low two bits.
        array.appendBits(0b1011, 4);
        assertEquals(34, array.size);
        assertEquals(2, array.bits.length);
        assertTrue(array.get(30));
        assertFalse(array.get(31));
        assertTrue(array.get(32));
        assertTrue(array.get(33));
        assertEquals(1 << 30, array.bits[0] & (3 << 30));
        assertEquals(0b11, array.bits[1]);
        // 34 bits round up to 5 bytes.
        assertEquals(5, array.getSizeInBytes());

        array.appendBits(-1, 32);
        assertEquals(66, array.size);
        assertEquals(3, array.bits.length);
        assertTrue(array.get(65));
        // A count outside 0 to 32 is refused.
        assertThrows(IllegalArgumentException.class, () -> array.appendBits(1, 33));
        assertThrows(IllegalArgumentException.class, () -> array.appendBits(1, -1));
    }

    @Test
    public void bitArrayCopiesAndEquality() {
        BitArray array = new BitArray();
        array.appendBits(0b101, 3);
        BitArray copy = (BitArray) array.clone();
        assertEquals(array, copy);
        assertEquals(array.hashCode(), copy.hashCode());
        copy.appendBit(true);
        assertEquals(3, array.size);
        assertNotEquals(array, copy);

        // The same bits held with a larger backing array are not equal.
        BitArray wide = new BitArray();
        // Reserving 64 bits gives two words up front; equality compares the backing arrays as well
        // as the bits, so the one-word array differs.
        wide.ensureCapacity(64);
        wide.appendBits(0b101, 3);
        assertArrayEquals(new int[]{0b101, 0}, wide.bits);
        assertNotEquals(array, wide);
    }

    @Test
    public void bitMatrixRowsAndPadding() {
        assertThrows(IllegalArgumentException.class, () -> new BitMatrix(0, 1));
        assertThrows(IllegalArgumentException.class, () -> new BitMatrix(1, 0));
        BitMatrix empty = new BitMatrix(33, 2);
        assertEquals(2, empty.rowSize);
        assertEquals(4, empty.bits.length);

        // Row y starts at bits[y * rowSize]; x = 32 is bit 0 of the row's second word.
        int[] bits = {1, 0, 0, 1 | 1 << 2};
        BitMatrix matrix = new BitMatrix(bits, 33, 2, 2);
        assertTrue(matrix.get(0, 0));
        assertFalse(matrix.get(32, 0));
        assertTrue(matrix.get(32, 1));
        assertFalse(matrix.get(0, 1));
        // Padding past the width still reads its bit.
        assertTrue(matrix.get(34, 1));
        String sep = System.lineSeparator();
        String row0 = "X " + "  ".repeat(32);
        String row1 = "  ".repeat(32) + "X ";
        assertEquals(row0 + sep + row1 + sep, matrix.toString());

        BitMatrix copy = (BitMatrix) matrix.clone();
        assertEquals(matrix, copy);
        assertEquals(matrix.hashCode(), copy.hashCode());
        copy.bits[0] = 0;
        assertTrue(matrix.get(0, 0));
        assertNotEquals(matrix, copy);
        assertNotEquals(matrix, new BitMatrix(bits.clone(), 34, 2, 2));
    }
}
