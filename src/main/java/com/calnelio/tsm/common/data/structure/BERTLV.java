package com.calnelio.tsm.common.data.structure;

/**
 * BER-TLV reading with multi-byte tags and long-form lengths; each read returns -1 on short or
 * malformed data.
 */
public class BERTLV extends TLV {
    public BERTLV(byte[] data) {
        super(data);
    }

    @Override
    public int readTag() {
        int readedTag;

        if (pos <= size - 1) {
            // get the tag (one byte)
            readedTag = data[pos++] & 0x000000FF;
        } else {
            return -1;
        }

        // if it is a tag in multiples bytes, we need to read as long as the MSB is set to 1
        if (((readedTag & 0x1F) == 0x1F) && (readedTag != 0xFF)) {
            // number of readed bytes
            int read = 1;
            // encountered the last byte
            boolean lastByte = false;
            // Following bytes are appended big-endian while bit 8 is set, e.g. 9F 36 gives 0x9F36.
            // A first byte of 0xFF stays a one-byte tag.
            while (!lastByte) {
                // maybe the response is too long to be entered in the readed tag
                if (pos <= size - 1) {
                    if ((data[pos] & 0x80) == 0) {
                        lastByte = true;
                    }
                    // add byte to tag
                    readedTag = (readedTag << 8) + (data[pos++] & 0x000000FF);
                } else {
                    return -1;
                }
                read++;
                // the tag may not exceed four bytes in total
                if (read > 4) {
                    return -1;
                }
            }
        }

        return readedTag;
    }

    @Override
    public int readLength() {
        int readedTag = -1;

        // The local size below shadows the field, so the data length must be read as this.size.
        if (pos <= size - 1) {
            // length on one byte
            int size = data[pos++] & 0x000000FF;

            // Bit 8 clear: short form, 0..127. Bit 8 set: the low bits give 1 to 4 length bytes,
            // e.g. 82 01 2C gives 300. A byte of 0x80, or more than 4 length bytes, gives -1.
            if ((size & 0x80) != 0) {
                // length on several bytes...
                if ((size & 0x8F) != 0x80) {
                    // we determine the size of the data
                    size &= 0x000000FF;
                    size -= 0x80;

                    if ((size > 4) || ((pos > this.size - size))) {
                        // Error while getting the length
                        return -1;
                    }

                    // add data
                    readedTag = 0;
                    for (int i = 0; i < size; i++) {
                        readedTag = (readedTag << 8) + (data[pos++] & 0x000000FF);
                    }

                    if (readedTag < 0) {
                        // Length does not fit in a positive int
                        return -1;
                    }
                }
            } else {
                // Size is already extracted
                readedTag = size;
            }
        }

        return readedTag;
    }
}
