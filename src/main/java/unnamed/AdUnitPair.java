/*
 * Holds a label with a primary and a secondary AdData in final fields; the static getters read
 * those same fields from the pair passed to them.
 */
package unnamed;

public final class AdUnitPair {

  public final String label;
  public final AdData primaryAd;
  public final AdData secondaryAd;

  public AdUnitPair(String label, AdData primaryAd, AdData secondaryAd) {
    this.label = label;
    this.primaryAd = primaryAd;
    this.secondaryAd = secondaryAd;
  }

  public static String getLabel(AdUnitPair pair) {
    return pair.label;
  }

  public static AdData getPrimaryAd(AdUnitPair pair) {
    return pair.primaryAd;
  }

  public static AdData getSecondaryAd(AdUnitPair pair) {
    return pair.secondaryAd;
  }
}
