package fendefen.android.util.sql;

import android.database.sqlite.SQLiteOpenHelper;

import app.data.DataSourceHolder;

/**
 * Envoltura del SQLiteOpenHelper.
 * 
 */
public class SQLiteDatabaseDataSourceWrapper implements DataSourceHolder<SQLiteOpenHelper>
{
	/**
	 * Source de datos.
	 */
	private SQLiteOpenHelper dataSource;

	/**
	 * Constructor.
	 * 
	 * @param dataSource	fuente de datos
	 */
	public SQLiteDatabaseDataSourceWrapper(SQLiteOpenHelper dataSource)
	{
		super();

		// The helper is held as given; each process call opens and closes its own database from
		// it.
		this.dataSource = dataSource;
	}

	@Override
	public SQLiteOpenHelper getDataSource()
	{
		return this.dataSource;
	}
}
