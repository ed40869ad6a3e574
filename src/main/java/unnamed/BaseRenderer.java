/*
 * Base renderer that moves an integer state through 0, 1 and 2 via enable, start, stop and
 * disable, asserting the expected state at each step and calling an overridable hook after it. It
 * holds the current SampleStream, its formats and a time offset. readSource pulls samples from
 * that stream, shifts their times by the offset and records the furthest time read, with
 * Long.MIN_VALUE marking a stream read to its end. enable and seekTo both end in resetPosition,
 * which clears the final-stream flag and sets the read position before onPositionReset runs.
 * Errors are wrapped together with the format support found by supportsFormat.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Objects;

public abstract class BaseRenderer implements Renderer, RendererCapabilities {
    public final int trackType;
    public final FormatHolder formatHolder;
    @Nullable
    public RendererConfiguration configuration;
    public int index;
    public PlayerId playerId;
    public int state;
    @Nullable
    public SampleStream stream;
    @Nullable
    public Format[] streamFormats;
    /**
     * Added to every sample time and subsample offset read from the stream, and subtracted again
     * in getStreamIndex.
     */
    public long streamOffset;
    /**
     * Furthest sample time read, in the offset-shifted timeline; Long.MIN_VALUE means the stream
     * has been read to its end.
     */
    public long lastReadTime;
    /**
     * Set only by setCurrentStreamFinal and cleared by resetPosition and disable; it decides
     * whether an end-of-stream buffer is passed on by readSource.
     */
    public boolean streamEnded;
    /**
     * Re-entry guard so that a chain of nested createRendererException calls runs supportsFormat
     * at most once.
     */
    public boolean inFormatSupportCheck;

    public BaseRenderer(int trackType) {
        this.trackType = trackType;
        this.formatHolder = new FormatHolder();
        // Starting at Long.MIN_VALUE makes hasReadStreamToEnd true before any read and lets the
        // first replaceStream adopt its startPositionUs.
        this.lastReadTime = Long.MIN_VALUE;
    }

    @Override
    public final void init(int index, PlayerId playerId) {
        this.index = index;
        this.playerId = playerId;
    }

    @Override
    public final int getTrackType() {
        return this.trackType;
    }

    @Override
    public final int getState() {
        return this.state;
    }

    @Override
    public final void reset() {
        // Only allowed in state 0, so a renderer must be disabled before it is reset.
        Assertions.checkState(this.state == 0);
        FormatHolder formatHolder = this.formatHolder;

        formatHolder.drmSession = null;
        formatHolder.format = null;

        onReset();
    }

    @Override
    public final void enable(RendererConfiguration configuration, Format[] formats, SampleStream stream, long positionUs, boolean joining, boolean mayRenderStartOfStream, long startPositionUs, long offsetUs) throws PlaybackException {
        Assertions.checkState(this.state == 0);

        this.configuration = configuration;
        this.state = 1;

        // Order matters: onEnabled sees the configuration before any stream is set, and
        // resetPosition runs last so its positionUs overwrites any lastReadTime that replaceStream
        // took from startPositionUs.
        onEnabled(joining, mayRenderStartOfStream);

        replaceStream(formats, stream, startPositionUs, offsetUs);

        resetPosition(positionUs, joining);
    }

    @Override
    public final void replaceStream(Format[] formats, SampleStream stream, long startPositionUs, long offsetUs) {
        // Rejected once setCurrentStreamFinal has been called, until resetPosition or disable
        // clears the flag.
        Assertions.checkState(!this.streamEnded);
        this.stream = stream;

        // lastReadTime moves to startPositionUs only if the previous stream was read to its end.
        // Otherwise the furthest read position is kept.
        if (this.lastReadTime == Long.MIN_VALUE) {
            this.lastReadTime = startPositionUs;
        }

        this.streamFormats = formats;
        this.streamOffset = offsetUs;
        onStreamChanged(formats, startPositionUs, offsetUs);
    }

    @Override
    public final void start() {
        Assertions.checkState(this.state == 1);
        this.state = 2;

        onStarted();
    }

    @Override
    public void setPlaybackSpeed(float playbackSpeed, float targetPlaybackSpeed) throws PlaybackException {
    }

    @Override
    public final void maybeThrowStreamError() throws SampleStreamException {
        SampleStream stream = this.stream;
        // Throws NullPointerException if no stream is set, for example before enable or after
        // disable.
        Objects.requireNonNull(stream);

        stream.maybeThrowError();
    }

    @Override
    public final void seekTo(long positionUs) throws PlaybackException {
        resetPosition(positionUs, false);
    }

    @Override
    public final void stop() {
        Assertions.checkState(this.state == 2);
        this.state = 1;

        onStopped();
    }

    @Override
    public final void disable() {
        Assertions.checkState(this.state == 1);
        FormatHolder formatHolder = this.formatHolder;
        // Clearing the holder drops the references to the last format and DRM session that were
        // read.
        formatHolder.drmSession = null;
        formatHolder.format = null;

        this.state = 0;
        this.stream = null;
        this.streamFormats = null;
        this.streamEnded = false;

        onDisabled();
    }

    @Override
    @Nullable
    public final SampleStream getStream() {
        return this.stream;
    }

    @Override
    public final boolean isCurrentStreamFinal() {
        return this.streamEnded;
    }

    @Override
    public final long getReadingPositionUs() {
        return this.lastReadTime;
    }

    @Override
    @Nullable
    public MediaClock getMediaClock() {
        return null;
    }

    @Override
    public final RendererCapabilities getRendererCapabilities() {
        return this;
    }

    public final PlayerId getPlayerId() {
        PlayerId playerId = this.playerId;
        Objects.requireNonNull(playerId);
        return playerId;
    }

    public final RendererConfiguration getConfiguration() {
        RendererConfiguration config = this.configuration;
        Objects.requireNonNull(config);
        return config;
    }

    public final Format[] getStreamFormats() {
        Format[] formats = this.streamFormats;
        Objects.requireNonNull(formats);
        return formats;
    }

    public final FormatHolder clearAndGetFormatHolder() {
        FormatHolder formatHolder = this.formatHolder;
        formatHolder.drmSession = null;
        formatHolder.format = null;

        return formatHolder;
    }

    public final int readSource(FormatHolder formatHolder, DecoderInputBuffer buffer, int flags) {
        SampleStream stream = this.stream;
        Objects.requireNonNull(stream);

        int result = stream.readData(formatHolder, buffer, flags);

        // For -4 with an end-of-stream buffer the result becomes -3 unless the stream was marked
        // final, so callers see -4 for the end only after setCurrentStreamFinal; lastReadTime goes
        // to Long.MIN_VALUE either way.
        if (result == -4) {
            if (buffer.isEndOfStream()) {
                this.lastReadTime = Long.MIN_VALUE;
                return this.streamEnded ? -4 : -3;
            }

            // Example: with streamOffset 1,000,000 a sample at 250,000 µs is rewritten to
            // 1,250,000, and lastReadTime rises to it only if that is larger.
            long bufferTimeUs = buffer.timeUs + this.streamOffset;
            buffer.timeUs = bufferTimeUs;
            this.lastReadTime = Math.max(this.lastReadTime, bufferTimeUs);

        } else if (result == -5) {
            Format format = formatHolder.format;
            Objects.requireNonNull(format);

            long subsampleOffsetUs = format.subsampleOffsetUs;
            // A Long.MAX_VALUE subsample offset is left as is; any other value is rebuilt into a
            // new Format shifted by streamOffset.
            if (subsampleOffsetUs != Long.MAX_VALUE) {
                FormatBuilder formatBuilder = format.buildUpon();

                formatBuilder.setSubsampleOffsetUs(subsampleOffsetUs + this.streamOffset);
                formatHolder.format = formatBuilder.build();
            }
        }

        return result;
    }

    public final PlaybackException createRendererException(Throwable cause, @Nullable Format format, boolean isRecoverable, int errorCode) {

        // Falls back to 4 when the format support cannot be determined.
        int formatSupport = 4;
        // If supportsFormat itself leads back here, the nested call sees the flag set and keeps 4
        // instead of recursing.
        if (format != null && !this.inFormatSupportCheck) {
            this.inFormatSupportCheck = true;

            try {
                // Only the low three bits are kept, so a result of 20 becomes 4; a
                // PlaybackException thrown by the check leaves the fallback in place.
                formatSupport = supportsFormat(format) & 7;
            } catch (PlaybackException ignored) {
            } finally {
                this.inFormatSupportCheck = false;
            }
        }

        return PlaybackException.createForRenderer(cause, getName(), this.index, format, formatSupport, isRecoverable, errorCode);
    }

    public final int getStreamIndex(long position) {
        SampleStream stream = this.stream;
        Objects.requireNonNull(stream);

        // Converts the renderer-time position back to stream time, e.g. 1,250,000 with offset
        // 1,000,000 passes 250,000 to skipData.
        return stream.skipData(position - this.streamOffset);
    }

    public void onEnabled(boolean joining, boolean mayRenderStartOfStream) {
    }

    public void onStarted() {
    }

    public void onStopped() {
    }

    public abstract void onDisabled();

    public void onReset() {
    }

    public abstract void onStreamChanged(Format[] formats, long startPositionUs, long offsetUs);

    public abstract void onPositionReset(long positionUs, boolean joining) throws PlaybackException;

    public final void resetPosition(long positionUs, boolean joining) throws PlaybackException {
        this.streamEnded = false;
        // Setting a real position also clears the read-to-end marker, so hasReadStreamToEnd is
        // false afterwards.
        this.lastReadTime = positionUs;
        onPositionReset(positionUs, joining);
    }

    @Override
    public final void setCurrentStreamFinal() {
        this.streamEnded = true;
    }

    public final boolean isSourceReady() {
        // Once the stream is read to its end, the source counts as ready only if it was marked
        // final; otherwise the stream's own isReady decides.
        return hasReadStreamToEnd() ? this.streamEnded : Objects.requireNonNull(this.stream).isReady();
    }

    @Override
    public void handleMessage(int what, @Nullable Object object) throws PlaybackException {
    }

    @Override
    public int supportsMixedMimeTypeAdaptation() {
        return 0;
    }

    @Override
    public final boolean hasReadStreamToEnd() {
        return this.lastReadTime == Long.MIN_VALUE;
    }
}
