/*
 * Exercises BitVector's bit order, byte packing, copying, equality and XOR behaviour, and its
 * checks on field widths and sizes.
 */
package util.bits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BitVectorTest {

    @Test
    public void appendsCopiesAndXorsBitsMostSignificantFirst() {
        BitVector v = new BitVector();
        // 0b101 in 3 bits puts 1, 0, 1 first. Then 34 alternating bits starting with true make 37
        // bits in all, which need 5 bytes; bit 35 is appended bit 32, an even index, so it is
        // true.
        v.appendBits(0b101, 3);
        for (int i = 0; i < 34; i++) {
            v.append(i % 2 == 0);
        }
        assertEquals(37, v.getSize());
        assertEquals(5, v.getByteCount());
        assertTrue(v.getBit(0));
        assertFalse(v.getBit(1));
        assertTrue(v.getBit(35));
        assertEquals(" X.XX.X.X .X.X.X.X .X.X.X.X .X.X.X.X .X.X.", v.toString());

        byte[] out = new byte[2];
        v.copyToBytes(0, out, 0, 2);
        // The first byte packs 1,0,1 and then 1,0,1,0,1, which is 10110101, or 0xB5.
        assertEquals((byte) 0xB5, out[0]);

        BitVector copy = v.clone();
        assertNotSame(v, copy);
        assertEquals(v, copy);
        // XOR with an equal vector clears every bit, so the copy then differs from v.
        copy.xorWith(v);
        assertFalse(copy.getBit(0));
        assertFalse(v.equals(copy));

        BitVector joined = new BitVector();
        joined.appendAll(v);
        assertEquals(v, joined);
    }

    @Test
    public void rejectsBadWidthsAndSizes() {
        BitVector v = new BitVector();
        // Field widths of 33 and -1 are rejected, as is XOR with a vector of another size, here 0
        // bits against 1.
        assertThrows(IllegalArgumentException.class, () -> v.appendBits(1, 33));
        assertThrows(IllegalArgumentException.class, () -> v.appendBits(1, -1));
        BitVector other = new BitVector();
        other.append(true);
        assertThrows(IllegalArgumentException.class, () -> v.xorWith(other));
    }
}
