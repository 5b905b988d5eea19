package fendefen.android.util.asynctask;

/**
 * Class that encapsulates the result and the error, in case it exists, returned
 * by an asynchronous task
 * 
 *
 * @param <T>
 *            Type of result returned by an asynchronous task
 */
public class AsyncTaskResult<T> {
	private T result;
	private Throwable error;

	/**
	 * The error stays null here, so a null getError() marks success even when the result itself is
	 * null.
	 */
	public AsyncTaskResult(T result) {
		this(result, null);
	}

	public AsyncTaskResult(Throwable error) {
		this(null, error);
	}

	private AsyncTaskResult(T result, Throwable error) {
		this.result = result;
		this.error = error;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		AsyncTaskResult other = (AsyncTaskResult) obj;
		// Both fields are compared null-safely. The type argument is erased, so only the field
		// values decide equality.
		if (error == null) {
			if (other.error != null)
				return false;
		} else if (!error.equals(other.error))
			return false;
		if (result == null) {
			if (other.result != null)
				return false;
		} else if (!result.equals(other.result))
			return false;
		return true;
	}

	public Throwable getError() {
		return error;
	}

	public T getResult() {
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return AsyncTaskResult.class.getName() + " [result=" + result + ", error=" + error + "]";
	}
}
