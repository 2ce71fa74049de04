package util.bits;

import java.util.Arrays;

/**
 * Bit i lives in word i / 32 at position i % 32. Words beyond size stay zero, and size never
 * exceeds 32 * bits.length.
 */
public final class BitVector implements Cloneable {

  private int size;
  private int[] bits;

  /**
   * Initializes a new empty list of bits.
   */
  public BitVector() {
    size = 0;
    bits = new int[1];  // In Java, it is guaranteed that memory is initialized to 0 bits
  }

  /**
   * Grows only to the exact number of words needed (newSize 33 needs 2 words). Copied words keep
   * their bits and new words start at zero.
   */
  private void ensureCapacity(int newSize) {
    if (newSize > bits.length * 32) {
      int[] newBits = wordsFor(newSize);
      System.arraycopy(bits, 0, newBits, 0, bits.length);
      bits = newBits;
    }
  }

  private static int[] wordsFor(int size) {
    return new int[(size + 31) / 32];
  }

  /**
   * Appends the specified Boolean to this bit vector.
   *
   * @param bit the bit to be appended (nonnull)
   */
  public void append(boolean bit) {
    ensureCapacity(size + 1);
    if (bit) {
      // For a non-negative size, size & 31 equals size % 32, so size 37 sets bit 5 of word 1.
      bits[size / 32] |= 1 << (size & 31);
    }
    size++;
  }

  /**
   * Appends all the bits of the specified bit vector to this bit vector.
   *
   * @param bits the bits to be appended (nonnull)
   */
  public void appendAll(BitVector bits) {
    int bitsSize = bits.size;
    // Reserving space once here keeps each append below from reallocating.
    ensureCapacity(this.size + bitsSize);
    for (int i = 0; i < bitsSize; i++) {
      append(bits.getBit(i));
    }
  }

  /**
   * Appends the specified non-negative number of bits with the specified integer value to this bit vector.
   *
   * @param value the bits to be appended
   * @param n the number of bits, a non-negative number
   * @throws IllegalArgumentException if the number of bits is negative or above 32
   */
  public void appendBits(int value, int n) {
    if (n < 0 || n > 32) {
      throw new IllegalArgumentException("Num bits must be between 0 and 32");
    }
    // Appends from the highest of the n bits down, so value 0b101 with n 3 appends 1, 0, 1. Bits
    // above n are ignored, and n 0 appends nothing.
    ensureCapacity(size + n);
    for (; n > 0; n--) {
      append(((value >> (n - 1)) & 1) != 0);
    }
  }

  /**
   * Returns a copy of this object.
   *
   * @return a copy of this object
   */
  public BitVector clone() {
    // The word array is cloned so the copy does not share storage with this vector.
    return new BitVector(bits.clone(), size);
  }

  /**
   * Compares this bit vector to the specified object.
   *
   * @param o the object to compare to (nullable)
   * @return {@code true} if the objects are the same; {@code false} otherwise
   */
  public boolean equals(Object o) {
    if (!(o instanceof BitVector)) {
      return false;
    }
    BitVector other = (BitVector)o;
    return this.size == other.size && Arrays.equals(this.bits, other.bits);
  }

  /**
   * Returns the bit at the specified index in this bit vector.
   *
   * @param index the index of the bit to get
   * @return the bit value
   */
  public boolean getBit(int index) {
    // The index is not checked against size. An index inside the array but past size reads a zero
    // bit.
    return (bits[index / 32] & (1 << (index & 31))) != 0;
  }

  /**
   * Returns the number of bits stored in this bit vector.
   *
   * @return the number of bits
   */
  public int getSize() {
    return size;
  }

  /**
   * Computes and returns a hash code from this bit vector's state.
   *
   * @return a hash code
   */
  public int hashCode() {
    return size * 31 + Arrays.hashCode(bits);
  }

  /**
   * Copies the bits of this vector into the specified location of the specified byte array,
   * most significant bit first.
   *
   * @param byteOffset the bit offset to start reading at
   * @param bytes the output byte array to write into
   * @param dataOffset the offset in the output array to start writing at
   * @param dataLength the number of bytes to copy over
   */
  public void copyToBytes(int byteOffset, byte[] bytes, int dataOffset, int dataLength) {
    // byteOffset counts bits, not bytes. The first bit read becomes the high bit, so bits 1,0,1
    // followed by zeros produce 0xA0.
    for (int i = 0, j = byteOffset; i < dataLength; i++) {
      byte b = 0;
      for (int k = 0; k < 8; k++, j++) {
        if (this.getBit(j)) {
          b |= 1 << (7 - k);
        }
      }
      bytes[dataOffset + i] = b;
    }
  }

  /**
   * Returns the number of bytes required for storing this vector's bits as a byte array.
   * Note that if {@link #size} is not a multiple of 8, then this returns {@code ceil(size / 8)}.
   *
   * @return the minimum number of bytes needed to store the bits (a non-negative number)
   */
  public int getByteCount() {
    // Rounds up, so 9 bits need 2 bytes and 0 bits need 0.
    return (size + 7) / 8;
  }

  public void xorWith(BitVector other) {
    // Sizes must match. The XOR then runs over whole words.
    if (this.size != other.size) {
      throw new IllegalArgumentException("Sizes don't match");
    }
    for (int i = 0; i < this.bits.length; i++) {
      this.bits[i] ^= other.bits[i];
    }
  }

  /**
   * Returns a string representation of this bit vector, for debugging purposes only.
   * The format and details of the string are subject to change without notice,
   * so the string should not be parsed programmatically.
   *
   * @return a string representation of this bit vector (nonnull)
   */
  public String toString() {
    // Reserves one character per bit plus a space before each group of 8. For 10 bits this gives "
    // XX.X.X..X X.".
    StringBuilder sb = new StringBuilder(size + size / 8 + 1);
    for (int i = 0; i < size; i++) {
      if ((i & 7) == 0) {
        sb.append(' ');
      }
      sb.append(getBit(i) ? 'X': '.');
    }
    return sb.toString();
  }

  // To be used by clone()
  BitVector(int[] bits, int size) {
    // The given array is used as-is. It is not copied.
    this.bits = bits;
    this.size = size;
  }

}
