package app.data;

/**
 * Interface that resource loaders must implement
 *
 * @param <T>
 *            Type of resource loaded
 * @param <U>
 *            Type of data sink where data is dumped
 */
public interface ResourceLoader<T, U> extends Loader<T, U> {
}
