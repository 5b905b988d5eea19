package fendefen.android.util.sql;

import android.database.sqlite.SQLiteDatabase;

import app.data.DataSink;

/**
 * Envoltura de la conexión SQL.
 * 
 */
public class SQLiteDatabaseConnectionWrapper implements DataSink<SQLiteDatabase>
{
	/**
	 * Base de datos.
	 */
	private SQLiteDatabase database;

	/**
	 * Constructor.
	 * 
	 * @param database	base de datos SQL
	 */
	public SQLiteDatabaseConnectionWrapper(SQLiteDatabase database)
	{
		super();

		// The database is held as given and never closed here; SQLitePlainActionProcessor closes
		// it after the loader returns.
		this.database = database;
	}

	@Override
	public SQLiteDatabase getConnection()
	{
		return this.database;
	}
}
