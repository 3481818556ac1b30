package com.calnelio.tsm.common.utils;

/**
 * Utilities for APDU
 *
 */
public final class APDU {
    // Command
    /**
     * CLA position in the APDU
     */
    public static final int COMMAND_CLA = 0;
    /**
     * INS position in the APDU
     */
    public static final int COMMAND_INS = 1;
    /**
     * P1 position in the APDU
     */
    public static final int COMMAND_P1 = 2;
    /**
     * P2 position in the APDU
     */
    public static final int COMMAND_P2 = 3;

    /**
     * Command to get response
     */
    public static final byte[] COMMAND_GET_RESPONSE = {0x00, (byte) 0xC0, 0x00, 0x00, 0x00};

    // Response
    /**
     * SW1 position in the APDU
     */
    public static final int RESPONSE_SW1 = 0;
    /**
     * SW2 position in the APDU
     */
    public static final int RESPONSE_SW2 = 1;
    /**
     * Command successfully executed
     */
    public static final int SW_SUCCESS = 0x9000;
    /**
     * Command not completed
     */
    public static final int SW_COMMAND_NOT_COMPLETED = 0x61;
    /**
     * The PIN to access the application that is currently selected is blocked.
     * The application needs to be deselected.
     */
    public static final int SW_CODE_BLOCKED = 0x6983;
    /**
     * Bad condition of use. Condition of use is not satisfied. Access refused
     */
    public static final int SW_COND_NOT_SATISFIED = 0x6985;
    /**
     * Wrong length
     */
    public static final int SW_BAD_LENGTH = 0x6C;
    /**
     * Application Not Found on the TS (may be others)
     */
    public static final int SW_APPLICATION_NOT_FOUND = 0x6A82;
    /**
     * Data not found (in contact mode)
     */
    public static final int SW_DATA_NOT_FOUND = 0x6a88;
    /**
     * Command not completed. Wrong code
     */
    public static final int SW_WRONG_CODE = 0x63c0;
    /**
     * If the terminal can't establish a link with the card or wave micro-controller
     */
    public static final int SW_GTO_NO_RESPONSE_TO_SELECT = 0xAAAA;
    /**
     * Card is in death state: all keys are blocked and  an unblocking session opens.
     */
    public static final int SW_GP_LOCKED = 0x6a81;

    /**
     * This method create APDU command.
     *
     * @param header   Means CLA, INS, P1, P2
     * @param data     Data to Add in the apdu if not null
     * @param includeP <b>true</b> if the data length (Lc) has to be included in the APDU
     * @param includeL <b>true</b> if expected length has to be included in the APDU
     * @return APDU command
     */
    public static byte[] createCommand(byte[] header, byte[] data, boolean includeP,
                                       boolean includeL) {
        int commandLength = 0;

        if (header == null) {
            throw new IllegalArgumentException("Command is null");
        }
        // Total is header, optional Lc byte, data, optional Le byte: a 4-byte header with 3 data
        // bytes and both flags gives 4+1+3+1 = 9.
        commandLength += header.length + ((includeP) ? 1 : 0) + ((includeL) ? 1 : 0);

        if (data != null) {
            commandLength += data.length;
        }

        byte[] request = new byte[commandLength];
        System.arraycopy(header, 0, request, 0, header.length);
        // With null data and includeP set, the Lc slot keeps its default 0.
        if (data != null) {
            if (includeP) {
                // Lc is written at index 4, so header must be exactly CLA INS P1 P2. A data length
                // over 255 keeps only its low 8 bits.
                request[4] = (byte) data.length;
            }
            // data starts after the header and the Lc byte, if any
            System.arraycopy(data, 0, request, header.length + ((includeP) ? 1 : 0), data.length);
        }

        if (includeL) {
            // set expected length to 256
            request[commandLength - 1] = 0;
        }

        return request;
    }

    /**
     * Constructor of a TLV
     *
     * @param tag  tag
     * @param data content of the tag
     * @return TLV to send
     */
    public static byte[] constructTLV(byte tag, byte[] data) {
        byte[] result = null;

        if (data != null) {
            // Null data gives null. Tag 0x4F with 3 data bytes gives 4F 03 and then the data. The
            // length is one byte: above 127 a BER reader takes it as long form, and above 255 only
            // its low 8 bits remain.
            result = new byte[data.length + 2];
            result[0] = tag;
            result[1] = (byte) data.length;
            System.arraycopy(data, 0, result, 2, data.length);
        }

        return result;
    }
}
