package unnamed;

import android.os.RemoteException;

import androidx.annotation.Nullable;

/** Methods for controlling video playback in an ad. */
public final class VideoController2 {

  /**
   * Abstract class which is used to handle video playback related callbacks. Subclasses should
   * implement any callback methods they wish to act upon.
   */
  public static abstract class VideoLifecycleCallbacks {
    /** Callback for when video playback starts. */
    public void onVideoStart() {}

    /** Callback for play events. */
    public void onVideoPlay() {}

    /** Callback for pause events. */
    public void onVideoPause() {}

    /** Callback for end events of the video. */
    public void onVideoEnd() {}

    /** Callback for mute events. */
    public void onVideoMute(boolean is_muted) {}
  }

  /**
   * Null until setVideoController is called. It is read and written only under lock.
   */
  @Nullable public AdDelegate videoController;

  // Callbacks forwarded to the video controller.
  // GuardedBy("lock")
  @Nullable public VideoLifecycleCallbacks lifecycleCallbacks;

  // Used for synchronizing operations on internal object.
  public final Object lock = new Object();

  /**
   * Sets video lifecycle callbacks. They are passed to the current video controller, if one
   * exists, and again whenever a video controller is set.
   */
  public void setLifecycleCallbacks(@Nullable VideoLifecycleCallbacks lifecycleCallbacks) {
    synchronized (lock) {
      this.lifecycleCallbacks = lifecycleCallbacks;
      if (videoController != null) {
        try {
          // Each call makes a new wrapper. Passing null clears the callbacks on the controller.
          videoController.setLifecycleCallbacks(lifecycleCallbacks == null ? null : new VideoLifecycleWrapper(lifecycleCallbacks));
        } catch (RemoteException e) {
          // A remote failure is logged, not thrown. The callbacks stay stored here and are passed
          // again when the next controller is set.
          AdLogger.warn("Unable to call setVideoLifecycleCallbacks on video controller.", e);
        }
      }
    }
  }

  /**
   * Sets the video controller and passes it any callbacks set earlier.
   */
  public final void setVideoController(@Nullable AdDelegate videoController) {
    synchronized (lock) {
      this.videoController = videoController;
      if (lifecycleCallbacks != null) {
        // Calling back into a method that takes the same lock is fine, because Java monitors are
        // reentrant.
        setLifecycleCallbacks(lifecycleCallbacks);
      }
    }
  }

  /**
   * Returns the video controller.
   */
  @Nullable
  public final AdDelegate getVideoController() {
    synchronized (lock) {
      return videoController;
    }
  }
}
