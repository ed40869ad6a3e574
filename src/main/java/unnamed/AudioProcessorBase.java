/*
 * Base for an audio processing step that keeps its configured formats and the output buffer it
 * hands downstream. configure records the input format, asks the subclass's onConfigure for the
 * output format and returns NOT_SET when that leaves the step inactive. Subclasses fill output
 * through replaceOutputBuffer and callers drain it through getOutput. queueEndOfStream, flush and
 * reset each update shared state before calling their subclass hook.
 */
package unnamed;

import androidx.annotation.CallSuper;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class AudioProcessorBase implements AudioProcessingStep {

    public ByteBuffer buffer;
    public boolean finished;
    public AudioFormat outputFormat;
    public AudioFormat pendingInputFormat;
    public AudioFormat pendingOutputFormat;

    public AudioFormat inputFormat;
    public ByteBuffer outputBuffer;

    public AudioProcessorBase() {
        ByteBuffer emptyBuffer = AudioProcessingStep.EMPTY_BUFFER;
        this.buffer = emptyBuffer;
        this.outputBuffer = emptyBuffer;
        AudioFormat notSet = AudioFormat.NOT_SET;
        this.pendingInputFormat = notSet;
        this.pendingOutputFormat = notSet;
        this.inputFormat = notSet;
        this.outputFormat = notSet;
    }

    public void onReset() {}

    /**
     * The held direct buffer is reused when it is big enough, and after clear its limit is its
     * full capacity, not size. For example, with capacity 4096 and size 1024 the returned buffer
     * has 4096 bytes free. The buffer also becomes the pending output.
     */
    public final ByteBuffer replaceOutputBuffer(int size) {
        if(this.buffer.capacity() < size) {
            this.buffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
        } else {
            ((Buffer) this.buffer).clear();
        }

        this.outputBuffer = this.buffer;
        return this.buffer;
    }

    @Override
    public final AudioFormat configure(AudioFormat format) throws UnsupportedFormatException {
        this.inputFormat = format;
        this.outputFormat = this.onConfigure(format);
        format = AudioFormat.NOT_SET;
        if(this.isActive()) {
            format = this.outputFormat;
        }

        return format;
    }

    @Override
    @CallSuper
    public ByteBuffer getOutput() {
        // The output is returned only once, and isEnded checks for the swap to the empty buffer.
        ByteBuffer output = this.outputBuffer;
        this.outputBuffer = AudioProcessingStep.EMPTY_BUFFER;
        return output;
    }

    @Override
    @CallSuper
    public boolean isEnded() {
        return this.finished && this.outputBuffer == AudioProcessingStep.EMPTY_BUFFER;
    }

    @Override
    public boolean isActive() {
        AudioFormat format = this.outputFormat;
        // This is an identity test, so only the shared NOT_SET instance counts as inactive; a
        // separately built format with -1 values does not.
        return format != AudioFormat.NOT_SET;
    }

    @Override
    public final void reset() {
        // flush runs first, so onFlush still sees the old formats before they are cleared.
        this.flush();
        ByteBuffer emptyBuffer = AudioProcessingStep.EMPTY_BUFFER;
        this.buffer = emptyBuffer;
        AudioFormat notSet = AudioFormat.NOT_SET;
        this.inputFormat = notSet;
        this.outputFormat = notSet;
        this.pendingInputFormat = notSet;
        this.pendingOutputFormat = notSet;
        this.onReset();
    }

    public void onFlush() {}

    public void onQueueEndOfStream() {}

    public abstract AudioFormat onConfigure(AudioFormat format) throws UnsupportedFormatException;
				
    @Override
    public final void flush() {
        this.outputBuffer = AudioProcessingStep.EMPTY_BUFFER;
        this.finished = false;
        this.pendingInputFormat = this.inputFormat;
        this.pendingOutputFormat = this.outputFormat;
        this.onFlush();
    }

    public final boolean hasPendingOutput() {
        return this.outputBuffer.hasRemaining();
    }

    @Override
    public final void queueEndOfStream() {
        this.finished = true;
        this.onQueueEndOfStream();
    }

}
