package app.data;

/**
 * Interface that loading classes must implement
 *
 * @param <T>
 *            Type of data loaded
 * @param <U>
 *            Type of data sink where data is dumped
 */
public interface Loader<T, U> {

	/**
	 * Processes data and loads it
	 * 
	 * @param dataSink
	 *            Data sink where data is dumped
	 * @return Loaded data
	 */
	public T load(DataSink<U> dataSink);
}
