package app.data;

/**
 * Sink where data from a data source is dumped
 *
 * @param <T>
 *            Type of data sink represented by this class
 */
public interface DataSink<T> {

    /**
     * @return The connection where the data are dumped
     */
    T getConnection();
}
