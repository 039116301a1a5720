package bits;

import java.util.Arrays;

/**
 * Encapsulates functionality and implementation details for an image represented as bits,
 * in a grid.
 */
public final class BitMatrix implements Cloneable {

    /**
     * Each row takes rowSize ints, and bit (x, y) sits in bits[y * rowSize + x / 32].
     */
    public final int width, height, rowSize;
    public final int[] bits;

    /**
     * Creates an empty {@code BitMatrix}.
     *
     * @param width The width.
     * @param height The height.
     */
    public BitMatrix(int width, int height) {
        if (width < 1 || height < 1) {
            throw new IllegalArgumentException("Both dimensions must be greater than 0");
        }
        this.width = width;
        this.height = height;
        // Rounds the width up to whole ints. For example, a width of 33 gives a rowSize of 2.
        this.rowSize = (width + 31) / 32;
        bits = new int[rowSize * height];
    }

    /**
     * @param bits The backing array of bits.
     */
    public BitMatrix(int[] bits, int width, int height, int rowSize) {
        // The array is stored without copying, and its length must be at least rowSize * height.
        this.bits = bits;
        this.width = width;
        this.height = height;
        this.rowSize = rowSize;
    }


    /**
     * @param x The point to interrogate.
     * @param y The point to interrogate.
     * @return {@code true} if the bit at point {@code (x,y)} is set, otherwise {@code false}.
     */
    public boolean get(int x, int y) {
        // Not checked against width, so an x past the width but still inside the row reads padding
        // bits.
        int offset = y * rowSize + (x / 32);
        return ((bits[offset] >>> (x & 0x1f)) & 1) != 0;
    }

    @Override
    public Object clone() {
        // Copies the bit array so the clone and the original change independently.
        return new BitMatrix(bits.clone(), width, height, rowSize);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BitMatrix)) {
            return false;
        }
        BitMatrix other = (BitMatrix) o;
        return width == other.width && height == other.height && rowSize == other.rowSize &&
                Arrays.equals(bits, other.bits);
    }

    @Override
    public int hashCode() {
        int hash = width;
        hash = 31 * hash + width;
        hash = 31 * hash + height;
        hash = 31 * hash + rowSize;
        hash = 31 * hash + Arrays.hashCode(bits);
        return hash;
    }

    @Override
    public String toString() {
        String lineSeparator = System.lineSeparator();
        StringBuilder result = new StringBuilder((this.width + 1) * this.height);
        for (int y = 0; y < this.height; y++) {
            for (int x = 0; x < this.width; x++) {
                // Two characters per cell, so each printed row is 2 * width characters plus the
                // separator.
                result.append(get(x, y) ? "X " : "  ");
            }

            result.append(lineSeparator);
        }
        return result.toString();
    }
}
