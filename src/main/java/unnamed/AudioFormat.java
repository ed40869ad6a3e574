/*
 * Immutable description of an audio stream: sample rate, channel count and an integer encoding
 * code, plus a frame size derived from the encoding. NOT_SET uses -1 for every constructor
 * argument and marks a format that has not been configured.
 */
package unnamed;

public final class AudioFormat {
    public final int channelCount;
    public final int encoding;
    public final int frameSize;
    public static final AudioFormat NOT_SET = new AudioFormat(-1, -1, -1);
    public final int sampleRate;

    public AudioFormat(int sampleRate, int channelCount, int encoding) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.encoding = encoding;
        int frameSize;
        // Frame size is only computed for linear PCM encodings; any other encoding gets -1.
        if(AudioUtils.isLinearPcm(encoding)) {
            frameSize = AudioUtils.getPcmFrameSize(encoding, channelCount);
        } else {
            frameSize = -1;
        }

        this.frameSize = frameSize;
    }

    @Override
    public final String toString() {
        // frameSize is derived from the other fields, so it is left out of the text.
        int rate = this.sampleRate;
        int channels = this.channelCount;
        int encodingValue = this.encoding;
        StringBuilder builder = new StringBuilder("AudioFormat[sampleRate=");
        builder.append(rate);
        builder.append(", channelCount=");
        builder.append(channels);
        builder.append(", encoding=");
        builder.append(encodingValue);
        builder.append("]");
        return builder.toString();
    }
}
