/*
 * Immutable key built from a non-empty id, two non-null Formats and two ints of which at most one
 * may be nonzero; equals and hashCode cover all five fields, so it can serve as a hash map key.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Objects;

public final class ComparisonKey {
  public final String id;
  public final Format formatA;
  public final Format formatB;
  public final int firstInt;
  public final int secondInt;

  public ComparisonKey(String id, Format formatA, Format formatB, int firstInt, int secondInt) {
    // E.g. (3, 0) and (0, 0) pass, while (3, 2) fails.
    Assertions.checkArgument(firstInt == 0 || secondInt == 0);
    Assertions.checkNotEmpty(id);
    this.id = id;
    this.formatA = Objects.requireNonNull(formatA);
    this.formatB = Objects.requireNonNull(formatB);
    this.firstInt = firstInt;
    this.secondInt = secondInt;
  }

  @Override
  public final boolean equals(@Nullable Object o) {
    if (this == o) {
      return true;
    } else if (o == null || ComparisonKey.class != o.getClass()) {
      return false;
    } else {
      ComparisonKey other = (ComparisonKey) o;
      return this.firstInt == other.firstInt
          && this.secondInt == other.secondInt
          && this.id.equals(other.id)
          && this.formatA.equals(other.formatA)
          && this.formatB.equals(other.formatB);
    }
  }

  @Override
  public final int hashCode() {
    // Seed 527 is 17 × 31; each further field is folded in with multiplier 31.
    int result = 527 + this.firstInt;
    result = 31 * result + this.secondInt;
    result = 31 * result + this.id.hashCode();
    result = 31 * result + this.formatA.hashCode();
    return 31 * result + this.formatB.hashCode();
  }
}
