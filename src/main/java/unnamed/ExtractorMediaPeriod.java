/*
 * Loads one media stream through a Loader into per-track SampleQueues that the player reads as
 * track groups and sample streams. The extractor reports a seek map, track outputs, format changes
 * and completion; maybeFinishPrepare builds the tracks only once the period is unreleased, has a
 * seek map, is finished and every queue has a format. prepare must run first because it stores the
 * callback that later gets onPeriodPrepared and onPeriodReady. Afterwards selectTracks binds
 * streams to queue positions, seekToUs seeks in the queues or schedules a reset, and the Loader
 * callbacks update loading state.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.util.SparseArray;

import com.google.android.gms.internal.ads.zzart;

import java.io.IOException;

/**
 * Media period that loads a media file and extracts individual frames.
 */
public final class ExtractorMediaPeriod implements PrepareCallback, MediaPeriodCallback,
        ContinuableLoader, ErrorThrowingLoader {

  public final Uri uri;
  public final DataSourceFactory dataSourceFactory;
  /**
   * When -1, startLoading picks the retry count itself: 6 once prepared with no recorded length
   * and no known duration, otherwise 3.
   */
  public final int minLoadableRetryCount;
  public final Handler eventHandler;
  public final MediaSourceEventListener eventListener;
  public final LoadErrorPolicy loadErrorPolicy;
  public final Allocator allocator;
  public final long sourceId;

  public final Loader loader;
  public final ExtractorHolder extractorHolder;
  /**
   * Opened by prepare and continueLoading, closed by maybeFinishPrepare once tracks are built, and
   * shared with every ExtractingLoadable that startLoading creates.
   */
  public final ConditionVariable conditionVariable;
  /**
   * Posted to the handler by onPrepared, onUpstreamFormatChanged and setSeekMap; release removes
   * any copy still pending.
   */
  public final Runnable continueLoadingTask;
  public final Runnable maybeFinishPrepareRunnable;
  public final Handler handler;
  /**
   * Keyed by the extractor's track id, but every other method addresses queues by position with
   * valueAt, which follows ascending key order; trackGroups, trackIncludedInBuffer, trackSelected
   * and the track ints passed to skipData, isReady and readData all use these positions. For
   * example, ids 3 and 7 become positions 0 and 1.
   */
  public final SparseArray sampleQueues;
  public PrepareListener callback;
  public TrackGroupArray trackGroups;
  /**
   * Parallel to queue positions and allocated in maybeFinishPrepare, so both stay null until
   * preparation completes; trackIncludedInBuffer marks audio and video tracks, trackSelected marks
   * tracks bound to a stream.
   */
  public boolean[] trackIncludedInBuffer;
  public boolean[] trackSelected;
  public SeekMap seekMap;
  public boolean hasAudioOrVideoTrack;
  /**
   * Taken from the seek map at preparation; if it is still the unset sentinel when loading
   * completes, onLoadCompleted replaces it with an estimate.
   */
  public long durationUs;
  public boolean sourceFinished;
  public boolean prepared;

  /**
   * Target of the latest seek or error restart, reported once by readDiscontinuity and returned as
   * the buffered position when nothing is queued.
   */
  public long seekPositionUs;
  public boolean selectionInitialized;
  public boolean pendingDiscontinuity;
  /**
   * Number of tracks currently bound to a stream; zero stops further loading and makes
   * getNextLoadPositionUs return Long.MIN_VALUE.
   */
  public int  enabledTrackCount;
  /**
   * Holds the first value other than -1 that recordLoadable gets from
   * ExtractingLoadable.getLength; -1 means none yet, which together with an unknown duration
   * selects the restart-from-zero path in onLoadError.
   */
  public long loadDurationUs;
  /**
   * Position the next load must start from; it equals the same unset sentinel used for durationUs
   * when no reset is pending, which is what isPendingReset tests.
   */
  public long pendingResetPositionUs;
  public boolean loadingFinished;
  public boolean released;

  /**
   * Sample total from getSampleCount taken when a load starts and after each error, so onLoadError
   * can tell whether the failed load made progress.
   */
  public int lastSampleCount;

  /**
   * @param uri The {@link Uri} of the media stream.
   * @param minLoadableRetryCount The minimum number of times that the period should retry a load
   *     in the case of a load error, or -1 to pick a default.
   * @param eventHandler A handler for load error events. May be null.
   * @param allocator An {@link Allocator} from which to obtain media buffer allocations.
   */
  public ExtractorMediaPeriod(Uri uri, DataSourceFactory dataSourceFactory,
                       TrackRenderer[] trackRenderers, int minLoadableRetryCount, Handler eventHandler,
                       MediaSourceEventListener eventListener, LoadErrorPolicy loadErrorPolicy, Allocator allocator,
                       String userAgent, int sourceId, byte[] downloadKey) {

    this.uri = uri;
    this.dataSourceFactory = dataSourceFactory;
    this.minLoadableRetryCount = minLoadableRetryCount;
    this.eventHandler = eventHandler;
    this.eventListener = eventListener;
    this.loadErrorPolicy = loadErrorPolicy;
    this.allocator = allocator;
    this.sourceId = sourceId;

    this.loader = new Loader("Loader:ExtractorMediaPeriod");
    this.extractorHolder = new ExtractorHolder(trackRenderers, this);
    this.conditionVariable = new ConditionVariable();
    this.continueLoadingTask = new ContinueLoadingTask(this);
    this.maybeFinishPrepareRunnable = new PrepareTask(this);
    this.handler = new Handler();

    // Starting at the sentinel makes isPendingReset false until a seek needs a reset.
    pendingResetPositionUs = -9223372036854775807L;
    sampleQueues = new SparseArray<>();
    loadDurationUs = -1L;
  }

  /** Builds the track groups once the seek map and every track format are known. */
  public static void maybeFinishPrepare(ExtractorMediaPeriod period) {
    // Runs to completion at most once, since prepared becomes true at the end; any unmet condition
    // just returns so a later call can try again.
    if (period.released || period.prepared || period.seekMap == null || !period.sourceFinished) {
      return;
    }
    int trackCount = period.sampleQueues.size();
    for (int i = 0; i < trackCount; i++) {
      // One queue whose upstream format has not arrived yet is enough to postpone preparation.
      if (((SampleQueue) period.sampleQueues.valueAt(i)).getUpstreamFormat() == null) {
        return;
      }
    }
    period.conditionVariable.close();
    TrackGroup[] trackArray = new TrackGroup[trackCount];
    period.trackIncludedInBuffer = new boolean[trackCount];
    period.trackSelected = new boolean[trackCount];
    period.durationUs = period.seekMap.getDurationUs();
    for (int i = 0; i < trackCount; i++) {
      zzart format = ((SampleQueue) period.sampleQueues.valueAt(i)).getUpstreamFormat();
      trackArray[i] = new TrackGroup(format);
      String mimeType = format.Iiix;
      // Only audio and video tracks take part in the buffered-position minimum; one such track is
      // enough to set hasAudioOrVideoTrack.
      boolean isAudioVideo = MimeTypeUtil.isVideo(mimeType) || MimeTypeUtil.isAudio(mimeType);
      period.trackIncludedInBuffer[i] = isAudioVideo;
      period.hasAudioOrVideoTrack |= isAudioVideo;
    }
    period.trackGroups = new TrackGroupArray(trackArray);
    period.prepared = true;
    // Duration and seekability are reported before the callback is notified, and the callback must
    // already have been stored by prepare.
    period.loadErrorPolicy.notifyUpstreamSeek(
            new UpstreamSeekEvent(period.durationUs, period.seekMap.isSeekable()), null);
    period.callback.onPeriodPrepared(period);
  }

  /** Marks the source as finished and schedules the prepare check. */
  @Override
  public void onPrepared() {
    sourceFinished = true;
    handler.post(continueLoadingTask);
  }

  /** Returns the TrackOutput for the given track, creating it on first use. */
  @Override
  public TrackOutput createTrackOutput(int track, int trackBufferType) {
    // Repeated calls for the same track id return the same queue, so no duplicates are created;
    // each new queue reports format changes back to this period.
    SampleQueue trackOutput = (SampleQueue) sampleQueues.get(track);
    if (trackOutput == null) {
      trackOutput = new SampleQueue(allocator, null);
      trackOutput.setUpstreamFormatChangeListener(this);
      sampleQueues.put(track, trackOutput);
    }
    return trackOutput;
  }

  @Override
  public void onUpstreamFormatChanged(zzart format) {
    handler.post(continueLoadingTask);
  }

  @Override
  public void prepare(PrepareListener callback, long positionUs) {
    this.callback = callback;
    conditionVariable.open();
    startLoading();
  }

  @Override
  public void reevaluateBuffer(long positionUs) {
    // Do nothing.
  }

  @Override
  public boolean continueLoading(long positionUs) {
    // Declines once loading has finished, or after preparation while no track is enabled.
    if (loadingFinished || (prepared && enabledTrackCount == 0)) {
      return false;
    }
    // If no load is running a new one starts and true is returned whatever open reported;
    // otherwise the result of open is returned.
    boolean opened = conditionVariable.open();
    if (!loader.isLoading()) {
      startLoading();
      opened = true;
    }
    return opened;
  }

  public void cancelPendingLoad() {
    loader.maybeThrowError(Integer.MIN_VALUE);
  }

  public void release() {
    final ExtractorHolder extractorHolder = this.extractorHolder;
    ReleaseTask releaseTask = new ReleaseTask(this, extractorHolder);
    loader.release(releaseTask);
    // Removing all handler callbacks drops any posted continueLoadingTask, and released makes any
    // later maybeFinishPrepare call return at once.
    handler.removeCallbacksAndMessages(null);
    released = true;
  }

  public void skipData(int track, long positionUs) {
    SampleQueue sampleQueue = (SampleQueue) sampleQueues.valueAt(track);
    // Example: loading finished with the last queued sample at 9 s and a target of 12 s discards
    // everything left; a target of 7 s seeks inside the queue instead.
    if (loadingFinished && positionUs > sampleQueue.getLargestQueuedTimestampUs()) {
      sampleQueue.skipAll();
    } else {
      sampleQueue.seekTo(positionUs, true);
    }
  }

  public int getSampleCount() {
    int sampleCount = 0;
    for (int i = 0; i < sampleQueues.size(); i++) {
      // Write indexes add up to the samples written into all queues, the progress measure that
      // onLoadError compares with lastSampleCount.
      sampleCount += ((SampleQueue) sampleQueues.valueAt(i)).getWriteIndex();
    }
    return sampleCount;
  }

  public boolean isReady(int track) {
    // After loading finishes every track reports ready so the remaining samples can still be read;
    // before that, a pending reset or an empty queue means not ready.
    if (!loadingFinished) {
      if (isPendingReset()) {
        return false;
      }
      if (!((SampleQueue) sampleQueues.valueAt(track)).hasNextSample()) {
        return false;
      }
    }
    return true;
  }

  @Override
  public long readDiscontinuity() {
    // The seek position is reported only once; later calls return the unset sentinel until another
    // discontinuity is flagged.
    if (pendingDiscontinuity) {
      pendingDiscontinuity = false;
      return seekPositionUs;
    }
    return -9223372036854775807L;
  }

  @Override
  public long getNextLoadPositionUs() {
    if (enabledTrackCount == 0) {
      return Long.MIN_VALUE;
    }

    return getBufferedPositionUs();
  }

  @Override
  public long getBufferedPositionUs() {
    if (loadingFinished) {
      return Long.MIN_VALUE;
    } else if (isPendingReset()) {
      return pendingResetPositionUs;
    } else {
      long largestQueuedTimestampUs;
      // With audio or video present the buffer reaches only as far as the slowest such track:
      // audio queued to 5 s and video to 3 s gives 3 s, and other tracks are ignored. Without them
      // the largest timestamp over all queues is used.
      if (hasAudioOrVideoTrack) {
        largestQueuedTimestampUs = Long.MAX_VALUE;
        for (int trackIndex = 0; trackIndex < sampleQueues.size(); trackIndex++) {
          if (trackIncludedInBuffer[trackIndex]) {
            largestQueuedTimestampUs = Math.min(largestQueuedTimestampUs,
                    ((SampleQueue) sampleQueues.valueAt(trackIndex)).getLargestQueuedTimestampUs());
          }
        }
      } else {
        largestQueuedTimestampUs = getLargestQueuedTimestampUs();
      }
      // Long.MIN_VALUE means nothing is queued in the considered tracks, so the last seek position
      // is returned instead.
      return largestQueuedTimestampUs == Long.MIN_VALUE ? seekPositionUs : largestQueuedTimestampUs;
    }
  }

  @Override
  public long seekToUs(long positionUs) {
    // A non-seekable stream always restarts from 0.
    if (true != seekMap.isSeekable()) {
      positionUs = 0;
    }

    seekPositionUs = positionUs;

    // If we're not pending a reset, see if we can seek within the sample queues.
    boolean seekInsideBuffer = !isPendingReset();
    // Stops at the first selected queue that cannot seek to the target; unselected queues are not
    // tried.
    for (int i = 0; seekInsideBuffer && i < sampleQueues.size(); i++) {
      if (trackSelected[i]) {
        seekInsideBuffer = ((SampleQueue) sampleQueues.valueAt(i)).seekTo(positionUs, false);
      }
    }
    // If we failed to seek within the sample queues, we need to restart.
    if (!seekInsideBuffer) {
      // Example: a seek to 10 s while the selected queues hold 4 s to 8 s fails in the queues, so
      // 10 s becomes pendingResetPositionUs and the next startLoading begins at the seek map's
      // points for 10 s.
      pendingResetPositionUs = positionUs;
      loadingFinished = false;
      // A running load is canceled and its queues are reset in onLoadCanceled; with no load
      // running the queues are reset here directly.
      if (loader.isLoading()) {
        loader.cancelLoading();
      } else {
        for (int i = 0; i < sampleQueues.size(); i++) {
          ((SampleQueue) sampleQueues.valueAt(i)).reset(trackSelected[i]);
        }
      }
    }
    // The seek itself replaces any unreported discontinuity.
    pendingDiscontinuity = false;
    return positionUs;
  }

  /**
   * Selects the tracks represented by {@code selections}.
   *
   * <p>It may only be called after the source has been prepared.
   */
  @Override
  public long selectTracks(TrackSelection[] selections, boolean[] mayRetainStreamFlags,
                           SampleStream[] streams, boolean[] streamResetFlags, long positionUs) {

    Assertions.checkState(prepared);

    // Unselect old tracks.
    for (int i = 0; i < selections.length; i++) {
      // Skips empty slots and streams that may be kept for a still-present selection; every other
      // stream is unbound, its queue released and its slot cleared.
      if (streams[i] == null || (selections[i] != null && mayRetainStreamFlags[i])) {
        continue;
      }
      int track = BoundSampleStream.getTrackIndex((BoundSampleStream) streams[i]);
      Assertions.checkState(trackSelected[track]);
      enabledTrackCount--;
      trackSelected[track] = false;
      ((SampleQueue) sampleQueues.valueAt(track)).release();
      streams[i] = null;
    }

    // Select new tracks. True if any new tracks were selected.
    boolean selectedNewTracks = false;
    for (int i = 0; i < selections.length; i++) {
      if (streams[i] == null && selections[i] != null) {
        TrackSelection selection = selections[i];
        selection.enable();
        // Each selection must start at index 0 of its group, since every group here is built from
        // a single format.
        Assertions.checkState(selection.getIndexInTrackGroup(0) == 0);
        int track = trackGroups.indexOf(selection.getTrackGroup());
        Assertions.checkState(!trackSelected[track]);
        enabledTrackCount++;
        trackSelected[track] = true;
        streams[i] = new BoundSampleStream(this, track);
        streamResetFlags[i] = true;
        selectedNewTracks = true;
      }
    }

    // Release other tracks.
    if (!selectionInitialized) {
      // Only on the first call are the queues of tracks left unselected released.
      for (int i = 0; i < sampleQueues.size(); i++) {
        if (!trackSelected[i]) {
          ((SampleQueue) sampleQueues.valueAt(i)).release();
        }
      }
    }

    // With no enabled track any running load is canceled and no discontinuity is reported.
    if (enabledTrackCount == 0) {
      pendingDiscontinuity = false;
      if (loader.isLoading()) {
        loader.cancelLoading();
      }
    } else if (selectionInitialized ? selectedNewTracks : positionUs != 0) {
      // On the first call a seek happens only for a nonzero start position, on later calls only
      // when new tracks were bound; the seek may change the position, to 0 for a non-seekable
      // stream, and every bound stream is then flagged for reset.
      positionUs = seekToUs(positionUs);

      // Mark tracks as reset.
      for (int i = 0; i < streams.length; i++) {
        if (streams[i] != null) {
          streamResetFlags[i] = true;
        }
      }
    }

    selectionInitialized = true;
    // Returns the position, possibly adjusted by seekToUs.
    return positionUs;
  }

  @Override
  public void cancelLoading() {
    loader.maybeThrowError(Integer.MIN_VALUE);
  }

  public int readData(final int track, FormatHolder formatHolder, DecoderInputBuffer buffer,
                      boolean formatRequired) {
    // While a discontinuity is unreported or a reset is pending, no sample is read and -3 is
    // returned.
    if (pendingDiscontinuity
            || isPendingReset()) {
      return  -3;
    }
    return ((SampleQueue) sampleQueues.valueAt(track))
            .read(formatHolder, buffer, formatRequired, loadingFinished, seekPositionUs);
  }

  @Override
  public void onLoadCompleted(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs) {
    recordLoadable(((ExtractingLoadable) loadable));
    loadingFinished = true;
    if (durationUs == -9223372036854775807L) {
      // Estimate the duration from the largest queued timestamp.
      long largestQueuedTimestampUs = getLargestQueuedTimestampUs();
      // Example: a largest queued timestamp of 30,000,000 us gives an estimated duration of
      // 30,010,000 us; with nothing queued the duration becomes 0.
      durationUs = largestQueuedTimestampUs == Long.MIN_VALUE ? 0 : largestQueuedTimestampUs
              + 10000;
      UpstreamSeekEvent mediaSourceEvent = new UpstreamSeekEvent(durationUs,
              seekMap.isSeekable());
      loadErrorPolicy.notifyUpstreamSeek(mediaSourceEvent, null);
    }
    callback.onPeriodReady(this);
  }

  @Override
  public void onLoadCanceled(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs,
                             boolean released) {
    recordLoadable(((ExtractingLoadable) loadable));
    // After a cancel such as the one seekToUs triggers, queues are reset and the callback is told
    // to continue; nothing happens when the cancel came with release or no track is enabled.
    if (!released && enabledTrackCount > 0) {
      int trackCount = sampleQueues.size();
      for (int index = 0; index < trackCount; index++) {
        ((SampleQueue) sampleQueues.valueAt(index)).reset(trackSelected[index]);
      }
      callback.onPeriodReady(this);
    }
  }

  @Override
  public int onLoadError(Loadable loadable, long elapsedRealtimeMs,
                         long loadDurationMs, IOException error) {

    ExtractingLoadable extractingLoadable = (ExtractingLoadable) loadable;
    recordLoadable(extractingLoadable);
    // The notifier is posted only when an event handler was given.
    if (eventHandler != null) {
      eventHandler.post(new LoadErrorNotifier(this, error));
    }

    // 0 is returned unless the error is a CanceledLoadException (3) or samples were written since
    // the last baseline (1).
    int action = 0;

    if (error instanceof CanceledLoadException) {
      action = 3;
    } else {
      int sampleCount = getSampleCount();
      int start = lastSampleCount;

      // With neither a length nor a duration known the load restarts at 0: queues are reset, all
      // of them before preparation and only selected ones after, and once prepared a discontinuity
      // is flagged.
      if (loadDurationUs == -1L
              && (seekMap == null || seekMap.getDurationUs() == -9223372036854775807L)) {
        // Restart the load from the beginning of the stream.
        seekPositionUs = 0;
        pendingDiscontinuity = prepared;
        for (int i = 0; i < sampleQueues.size(); i++) {
          ((SampleQueue) sampleQueues.valueAt(i)).reset(!prepared || trackSelected[i]);
        }
        extractingLoadable.setLoadPosition(0, 0);
      }

      // The baseline is refreshed after any reset while sampleCount was taken before it: 120 at
      // the last baseline and 150 now returns 1, still 120 returns 0.
      lastSampleCount = getSampleCount();

      if (sampleCount > start) {
          action = 1;
      }
    }

    return action;
  }

  public void recordLoadable(ExtractingLoadable extractingLoadable) {
    if (loadDurationUs == -1L) {
      loadDurationUs = ExtractingLoadable.getLength(extractingLoadable);
    }
  }

  public void startLoading() {
    ExtractingLoadable loadable = new ExtractingLoadable(this, uri, dataSourceFactory,
            extractorHolder, conditionVariable);
    // After preparation a new load only starts as a reset, which the assertion enforces.
    if (prepared) {
      Assertions.checkState(isPendingReset());
      // A reset at or past the known duration finishes without loading: with duration 60 s and
      // target 60 s, loadingFinished is set and the reset cleared.
      if (durationUs != -9223372036854775807L && pendingResetPositionUs >= durationUs) {
        loadingFinished = true;
        pendingResetPositionUs = -9223372036854775807L;
        return;
      }
      loadable.setLoadPosition(seekMap.getSeekPoints(pendingResetPositionUs),
              pendingResetPositionUs);
      pendingResetPositionUs = -9223372036854775807L;
    }
    // Sets the progress baseline that onLoadError compares against.
    lastSampleCount = getSampleCount();
    int minRetryCount = minLoadableRetryCount;
    if (minRetryCount == -1) {
      minRetryCount = prepared && loadDurationUs == -1L
              && (seekMap == null || seekMap.getDurationUs() == -9223372036854775807L)?
              6 : 3;
    }
    loader.startLoading(loadable, this, minRetryCount);
  }


  public boolean isPendingReset() {
    return pendingResetPositionUs != -9223372036854775807L;
  }

  @Override
  public void setSeekMap(SeekMap seekMap) {
    this.seekMap = seekMap;
    // A seek map alone does not finish preparation; maybeFinishPrepare also needs sourceFinished
    // and a format in every queue.
    handler.post(continueLoadingTask);
  }

  @Override
  public TrackGroupArray getTrackGroups() {
    return trackGroups;
  }

  public long getLargestQueuedTimestampUs() {
    // Starts at Long.MIN_VALUE, which is also the result when there are no queues.
    long largestQueuedTimestampUs = Long.MIN_VALUE;
    for (int i = 0; i < sampleQueues.size(); i++) {
      largestQueuedTimestampUs = Math.max(largestQueuedTimestampUs,
              ((SampleQueue) sampleQueues.valueAt(i)).getLargestQueuedTimestampUs());
    }
    return largestQueuedTimestampUs;
  }

  public static PrepareListener getCallback(ExtractorMediaPeriod period) {
    return period.callback;
  }

  public static MediaSourceEventListener getEventListener(ExtractorMediaPeriod period) {
    return period.eventListener;
  }

  public static Runnable getMaybeFinishPrepareRunnable(ExtractorMediaPeriod period) {
    return period.maybeFinishPrepareRunnable;
  }

  public static boolean isReleased(ExtractorMediaPeriod period) {
    return period.released;
  }

  public static Handler getHandler(ExtractorMediaPeriod period) {
    return period.handler;
  }

  public static SparseArray getSampleQueues(ExtractorMediaPeriod period) {
    return period.sampleQueues;
  }

  public static long getSourceId(ExtractorMediaPeriod period) {
    return period.sourceId;
  }

}
