package app.data;

/**
 * Interface that classes holding access to a data source must implement
 * 
 * @param <T>
 *            Type of data source accessed by this class
 */
public interface DataSourceHolder<T> {

	/**
	 * Returns the data source accessed by this class
	 * 
	 * @return Data source accessed by classes implementing this interface
	 */
	public T getDataSource();
}
