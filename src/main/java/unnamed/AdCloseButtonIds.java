package unnamed;

/**
 * Resource IDs of the ad close button drawables.
 */
public final class AdCloseButtonIds {

  /** Drawable ID for the close button icon using a black circle with a white X.*/
  public static final int admob_close_button_black_circle_white_cross = 0x7f070055;

  /** Drawable ID for the close button icon using a white circle with a black X.*/
  public static final int admob_close_button_white_circle_black_cross = 0x7f070056;

}
