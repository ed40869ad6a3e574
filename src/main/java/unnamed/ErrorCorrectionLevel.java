package unnamed;

/**
 * <p>The four error correction levels L, M, Q and H.</p>
 */
	public enum ErrorCorrectionLevel {

	  
	  L(0x01),

	  M(0x00),
	
	  Q(0x03),

	  H(0x02);

	  /**
	   * bits is not the ordinal: L is 0x01 and M is 0x00. FOR_BITS maps bits back to a level.
	   */
	  public final int bits;

	  ErrorCorrectionLevel(int bits) {
	    this.bits = bits;
	  }

	  
	  public int getBits() {
	    return bits;
	  }

	  // Levels indexed by their bits value.
	  public static final ErrorCorrectionLevel[] FOR_BITS = {M, L, H, Q};
	
}
