/**
 * Contract through which implementers are notified by hasChanged that something changed.
 */
public interface Changeable {
public abstract void hasChanged();
}
