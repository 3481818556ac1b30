package de.ixmevex.rhmi.client.audio;

import android.support.annotation.NonNull;

/**
 * Static helpers for raw interleaved PCM; frames are bitsPerSample / 8 * channels bytes each.
 */
class PCMResampler {
    /**
     * Naive 12:11 decimation (every 12th sample is dropped). No interpolation.
     * @param inputBuffer The raw PCM data
     * @param bitsPerSample The bits the PCM data is contained in
     * @param channels The channels the PCM data is contained in
     * @return The raw PCM downsampled data
     */
    @NonNull
    static byte[] naiveDownsample48100to44100(@NonNull byte[] inputBuffer, int bitsPerSample, int channels) {
        int bytesPerSample = bitsPerSample / 8;
        int bytesPerFrame = bytesPerSample * channels;
        int inputSize = inputBuffer.length;
        // Rounded up to a multiple of 4 bytes; for 1200 input bytes this is ceil(275) * 4 = 1100
        // bytes. Trailing bytes stay zero when fewer frames are written.
        int outputSize = (int) (Math.ceil((inputBuffer.length) / 12f * 11 / 4) * 4);

        // A partial frame at the end of the input is ignored.
        int blockCount = inputSize / bytesPerFrame;

        byte[] toBuffer = new byte[outputSize];

        int outBlockIndex = 0;
        for (int blockIndex = 0; blockIndex < blockCount; blockIndex++) {
            // Frames 0, 12, 24 and so on are dropped, keeping 11 of every 12.
            if (blockIndex % 12 == 0) {
                // skip every 12th frame
            } else {
                byte[] block = extractBlockFromBuffer(inputBuffer, blockIndex, bytesPerSample, channels);
                writeBlockToBuffer(toBuffer, outBlockIndex++, bytesPerSample, channels, block);
            }
        }

        return toBuffer;
    }

    /**
     * Converts mono to stereo by writing each input block twice.
     * @param inputBuffer The raw PCM data
     * @param bitsPerSample The bits the PCM data is contained in
     * @param channels The channels the PCM data is contained in (at this point it should be 1 channel)
     * @return The raw PCM stereo data
     */
    @NonNull
    static byte[] naiveMonoToStereo(@NonNull byte[] inputBuffer, int bitsPerSample, int channels) {
        int bytesPerSample = bitsPerSample / 8;
        int bytesPerFrame = bytesPerSample * channels;
        int inputSize = inputBuffer.length;
        // Output frames use the input frame size, so each mono frame is written twice as two
        // consecutive frames of the same width.
        int outputSize = inputBuffer.length * 2;

        int blockCount = inputSize / bytesPerFrame;

        byte[] toBuffer = new byte[outputSize];

        int outBlockIndex = 0;
        for (int blockIndex = 0; blockIndex < blockCount; blockIndex++) {
            byte[] block = extractBlockFromBuffer(inputBuffer, blockIndex, bytesPerSample, channels);
            writeBlockToBuffer(toBuffer, outBlockIndex++, bytesPerSample, channels, block);
            writeBlockToBuffer(toBuffer, outBlockIndex++, bytesPerSample, channels, block);
        }

        return toBuffer;
    }

    @NonNull
    private static byte[] extractBlockFromBuffer(@NonNull byte[] buffer, int blockIndex, int bytesPerSample, int channels) {
        int bytesPerBlock = bytesPerSample * channels;
        byte[] block = new byte[bytesPerBlock];

        for (int blockOffset = 0; blockOffset < bytesPerBlock; blockOffset++) {
            block[blockOffset] = buffer[blockIndex * bytesPerBlock + blockOffset];
        }

        return block;
    }

    private static void writeBlockToBuffer(@NonNull byte[] buffer, int blockIndex, int bytesPerSample, int channels, @NonNull byte[] block) {
        int bytesPerBlock = bytesPerSample * channels;

        for (int blockOffset = 0; blockOffset < bytesPerBlock; blockOffset++) {
            buffer[blockIndex * bytesPerBlock + blockOffset] = block[blockOffset];
        }
    }
}
