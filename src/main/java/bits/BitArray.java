package bits;

import java.util.Arrays;

/**
 * A simple, fast array of bits, represented compactly by an array of ints internally.
 *
 */
public final class BitArray implements Cloneable {

    /**
     * Bit i lives in bits[i / 32] at position i % 32, lowest bit first. Only bits below size count
     * as content.
     */
    public int[] bits;
    public int size;

    public BitArray() {
        this.size = 0;
        this.bits = new int[1];
    }

    /**
     * Creates an instance whose fields are filled in by the caller.
     */
    public BitArray(int unused) {
    }

    /**
     * @param i bit to get
     * @return true iff bit i is set
     */
    public boolean get(int i) {
        // Not checked against size; an index beyond the backing array throws
        // ArrayIndexOutOfBoundsException.
        return (bits[i / 32] & (1 << (i & 0x1F))) != 0;
    }

    /**
     * Appends the least-significant bits, from value, in order from most-significant to
     * least-significant. For example, appending 6 bits from 0x000001E will append the bits
     * 0, 1, 1, 1, 1, 0 in that order.
     *
     * @param value {@code int} containing bits to append
     * @param numBits bits from value to append
     */
    public void appendBits(int value, int numBits) {
        if (numBits < 0 || numBits > 32) {
            throw new IllegalArgumentException("Num bits must be between 0 and 32");
        }
        // Growing once up front means the per-bit appends below never reallocate.
        ensureCapacity(this.size + numBits);
        for (int numBitsLeft = numBits; numBitsLeft > 0; numBitsLeft--) {
            // Takes bits from the highest of the requested ones down. For example, value 6 with
            // numBits 3 appends 1, 1, 0.
            appendBit(((value >> (numBitsLeft - 1)) & 0x01) == 1);
        }
    }

    public void appendBit(boolean bit) {
        ensureCapacity(this.size + 1);
        if (bit) {
            // Bits are only ever set, never cleared, so this relies on unused positions still
            // being zero.
            this.bits[this.size / 32] |= 1 << (this.size & 0x1F);
        }
        this.size++;
    }

    public int getSizeInBytes() {
        // Rounds up to whole bytes, so 9 bits take 2 bytes.
        return (this.size + 7) / 8;
    }

    public void ensureCapacity(int size) {
        if (size > this.bits.length * 32) {
            // Grows to exactly the words needed. For example, 33 bits need (33 + 31) / 32 = 2
            // ints.
            int[] newBits = new int[(size + 31) / 32];
            System.arraycopy(this.bits, 0, newBits, 0, this.bits.length);
            this.bits = newBits;
        }
    }

   @Override
   public Object clone() {
      BitArray copy = new BitArray(0);
      // The clone gets its own word array, so later appends on either side do not affect the
      // other.
      copy.bits = this.bits.clone();
      copy.size = this.size;
      return copy;
   }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BitArray)) {
            return false;
        }
        BitArray other = (BitArray) o;
        // Also compares the backing arrays by length, so the same bits held with different
        // capacities are not equal.
        return this.size == other.size && Arrays.equals(this.bits, other.bits);
    }

    @Override
    public int hashCode() {
        return 31 * this.size + Arrays.hashCode(bits);
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder(this.size);
        for (int i = 0; i < this.size; i++) {
            // Prints a space before every group of eight bits, including the first.
            if ((i & 0x07) == 0) {
                result.append(' ');
            }
            result.append(this.get(i) ? 'X' : '.');
        }
        return result.toString();
    }
}
