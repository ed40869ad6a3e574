/*
 * Gives audio buffers timestamps worked out from the bytes of parsed frames, so they advance
 * steadily from the first buffer's time. adjustTimestamp reads a 4-byte header from each buffer,
 * adds the parsed frame size to bytesCount, and returns estimateTimeUs. A header it cannot parse
 * switches it to passing input times through until reset.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.Objects;

public final class SampleTimeCalculator {
    public long baseTimeUs;
    public long bytesCount;
    public boolean disabled;

    public final long getSampleTimeUs(TrackFormat format) {
        return this.estimateTimeUs(format.sampleRate);
    }

    /**
     * Returns base + max(0, bytes − 529) × 1,000,000 / sampleRate. For example, 1529 bytes at 1000
     * give base + 1,000,000 µs. A sample rate of 0 throws ArithmeticException.
     */
    public final long estimateTimeUs(long sampleRate) {
        return this.baseTimeUs + Math.max(0L, (bytesCount - 529) * 1000000L / sampleRate);
    }

    public final long adjustTimestamp(TrackFormat format, InputBuffer inputBuffer) {
        // The first buffer, with no bytes counted yet, sets the base that every later estimate is
        // offset from.
        if (this.bytesCount == 0L) {
            baseTimeUs = inputBuffer.timeUs;
        }

        if (disabled) {
            return inputBuffer.timeUs;
        }

        ByteBuffer buffer = (ByteBuffer)Objects.requireNonNull(inputBuffer.data);
        int syncBytes = 0;

        // Absolute get reads the first four bytes big-endian without moving the buffer's position.
        // For example, bytes FF F1 50 80 give 0xFFF15080.
        for (int headerDataInBytes = 0; headerDataInBytes < 4; ++headerDataInBytes) {
            int b = buffer.get(headerDataInBytes);
            syncBytes <<= 8;
            syncBytes |= b & 255;
        }

        int frameSize = AudioHeaderParser.parseFrameSize(syncBytes);
        // After one unparsable header, disabled stays true until reset, so every later call
        // returns the input time unchanged.
        if (frameSize == -1) {
            disabled = true;
            this.bytesCount = 0L;
            this.baseTimeUs = inputBuffer.timeUs;
            return inputBuffer.timeUs;
        }

        // The time is computed before the frame is counted, so each frame gets the time its start
        // is reached and the first frame gets the base.
        long timeUs = this.estimateTimeUs(format.sampleRate);
        this.bytesCount += frameSize;
        return timeUs;
    }

    public final void reset() {
        this.baseTimeUs = 0L;
        this.bytesCount = 0L;
        this.disabled = false;
    }

    public SampleTimeCalculator() {
    }
}
