package unnamed;

import com.github.mikephil.charting.data.BubbleEntry;

/**
 * Bubble dataset style.
 */
public interface BubbleDataSetStyle extends BubbleDataSetBase<BubbleEntry> {

  /** Returns the bubble size. */
  public float getBubbleSize();

  /** Returns the bubble alpha. */
  public float getBubbleAlpha();

  /** Returns true iff bubbles can be highlighted. */
  public boolean isHighlightEnabled();
}
