package fendefen.android.util.sql;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Contexto para la apertura de bases de datos externas.
 * 
 */
public class ExternalDatabaseContext extends ContextWrapper
{
	/**
	 * Constructor.
	 * 
	 * @param base	contexto base
	 */
	public ExternalDatabaseContext(Context base)
	{
		super(base);
	}

	/**
	 * Both overloads take name as an absolute file path instead of a name inside the app's
	 * database directory; mode and the error handler are not applied.
	 */
	@Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory)
    {
		// The name is used as the full path of the database file
        return SQLiteDatabase.openOrCreateDatabase(new File(name), factory);
    }

	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler)
	{
		// The name is used as the full path of the database file
		return SQLiteDatabase.openOrCreateDatabase(new File(name), factory);
	}
}
