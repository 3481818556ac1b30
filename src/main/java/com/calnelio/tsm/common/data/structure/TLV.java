package com.calnelio.tsm.common.data.structure;

/**
 * Plain TLV with one-byte tags and one-byte lengths (0..255); subclasses override readTag and
 * readLength.
 */
public class TLV {
    /**
     * Data
     */
    protected byte[] data;
    /**
     * size of the array entered
     */
    protected int size;
    /**
     * current position in the array
     */
    protected int pos;

    /**
     * Constructor
     *
     * @param data array to read
     */
    public TLV(byte[] data) {
        this.data = data;
        this.size = 0;

        // Null data leaves size 0, so every read returns -1.
        if (data != null) {
            this.size = this.data.length;
        }

        pos = 0;
    }

    /**
     * Get the next tag of the array
     *
     * @return Tag
     */
    public int readTag() {
        if (pos <= size - 1) {
            return (data[pos++] & 0x000000FF);
        }

        return -1;
    }

    /**
     * Return the tlv length at the current position
     *
     * @return Length of the array
     */
    public int readLength() {
        if (pos <= size - 1) {
            return (data[pos++] & 0x000000FF);
        }

        return -1;
    }

    /**
     * Return the current position of the array
     *
     * @return position
     */
    public int getPosition() {
        return pos;
    }

    /**
     * Size of the current TLV structure
     *
     * @return size of the TLV
     */
    public int getSize() {
        return size;
    }

    /**
     * This method gets the following bytes in the current position
     *
     * @param numberOfBytes number of bytes to extract
     * @return byte[] of extracted byte
     */
    public byte[] getBytes(int numberOfBytes) {
        byte[] returnValue = null;

        // With too few bytes left, null is returned but the position still advances.
        if (pos + numberOfBytes <= size) {
            returnValue = new byte[numberOfBytes];
            System.arraycopy(data, pos, returnValue, 0, numberOfBytes);
        }

        pos += numberOfBytes;

        return returnValue;
    }

    /**
     * Set the current position
     *
     * @param position new position
     */
    public void setPosition(int position) {
        this.pos = position;
    }

    /**
     * Skip the number of byte
     *
     * @param numberOfBytes to skip
     */
    public void skip(int numberOfBytes) {
        // No bounds check; once past the end, later reads return -1.
        this.pos += numberOfBytes;
    }
}
