package unnamed;

/**
 * Supplies a primary and a secondary resource through two separate getters.
 */
public interface DualProvider {
	PrimaryResource getPrimary();

	SecondaryResource getSecondary();
}
