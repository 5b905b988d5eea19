package app.data;

/**
 * Interface that loader from data sources must implement
 *
 * @param <T>
 *            Type of data loaded
 * @param <U>
 *            Type of data source that is loaded
 */
public interface SourceLoader<T, U> extends Loader<T, U> {
}
