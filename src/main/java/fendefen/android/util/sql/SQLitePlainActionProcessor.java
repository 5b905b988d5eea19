package fendefen.android.util.sql;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.config2.ConfigException;
import app.config2.ConfigRuntimeException;
import app.data.DataSourceHolder;
import app.data.ResourceLoader;
import app.data.SourceLoader;

/**
 * Procesador de acciones sobre bases de datos SQLite en Android.
 * 
 */
public final class SQLitePlainActionProcessor
{
	/**
	 * Instancia del procesador.
	 */
	private static SQLitePlainActionProcessor instance = new SQLitePlainActionProcessor();
	
	/**
	 * Constructor.
	 * 
	 */
	private SQLitePlainActionProcessor()
	{
		super();
	}
	
	/**
	 * Obtiene la instancia del procesador.
	 * 
	 * @return	procesador
	 */
	public static SQLitePlainActionProcessor getInstance()
	{
		return SQLitePlainActionProcessor.instance;
	}
	
	/**
	 * Se carga una fuente de datos.
	 * <br><br>
	 * No implementa transacción.
	 * 
	 * @param <T>	tipo de dato que carga la fuente de datos
	 * 
	 * @param dataSourceHolder	proveedor de la fuente de datos
	 * @param loader	cargador
	 * 
	 * @return	dato cargado
	 */
	public <T> T process(final DataSourceHolder<SQLiteOpenHelper> dataSourceHolder,
						 final SourceLoader<T, SQLiteDatabase> loader)
			throws ConfigException, ConfigRuntimeException
	{
		// This is outside the try, so if opening the database throws, there is nothing to close.
		SQLiteDatabase database = dataSourceHolder.getDataSource().getWritableDatabase();
		
		try
		{
			// The loader must not keep the connection after returning, because the finally block
			// closes the database.
			return loader.load(new SQLiteDatabaseConnectionWrapper(database));
		}
		finally
		{
			// Se cierra la base de datos
			database.close();
		}
	}
	
	/**
	 * Se carga un recurso.
	 * <br><br>
	 * Implementa transacción.
	 * 
	 * @param <T>	tipo de dato que carga el recurso
	 * 
	 * @param dataSourceHolder	proveedor de la fuente de datos
	 * @param loader	cargador
	 * 
	 * @return	dato cargado
	 */
	public <T> T process(final DataSourceHolder<SQLiteOpenHelper> dataSourceHolder,
						 final ResourceLoader<T, SQLiteDatabase> loader)
			throws ConfigException, ConfigRuntimeException
	{
		SQLiteDatabase database = dataSourceHolder.getDataSource().getWritableDatabase();
		// The transaction begins before the try, so endTransaction only runs on a transaction that
		// was actually started.
		database.beginTransaction();
		try
		{
			// If load throws, setTransactionSuccessful is skipped and endTransaction in finally
			// rolls back everything the loader wrote.
			T object = loader.load(new SQLiteDatabaseConnectionWrapper(database));

			// La transacción ha funcionado
			database.setTransactionSuccessful();

			return object;
		}
		finally
		{
			// endTransaction must run before close; it commits only if the transaction was marked
			// successful.
			database.endTransaction();
			// Se cierra la base de datos
			database.close();
		}
	}
}
