/*
 * Builds a plain-text report of a Throwable. It has header lines for the current date, package,
 * version name and code, Android release and API level, and device maker and model, then a blank
 * line and the full stack trace. The report is only returned as a String; nothing here writes or
 * sends it.
 */
package fendefen.android.util.error.report;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

/**
 * This class generates the text report of a {@link Throwable}: the application and device facts and the stack trace.
 */
public class ErrorReportGenerator {

    /**
     * This method generates the error report.
     * @param e The thrown {@link Throwable}.
     * @param context The application context.
     * @return The text of the report.
     */
    public String generateErrorReport(Throwable e, Context context) {

        StringBuilder report = new StringBuilder();
        report.append("Date: ").append(new Date()).append('\n');
        report.append("Package: ").append(context.getPackageName()).append('\n');
        try {
            // Flag 0 asks for no extra package data; if the package cannot be found, the version
            // line reads unknown and the report still completes.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            report.append("Version: ").append(info.versionName).append(" (").append(info.versionCode).append(")\n");
        } catch (PackageManager.NameNotFoundException exception) {
            report.append("Version: unknown\n");
        }
        report.append("Android: ").append(Build.VERSION.RELEASE).append(" (API ").append(Build.VERSION.SDK_INT).append(")\n");
        report.append("Device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append('\n');
        report.append('\n');
        // Printing into a StringWriter captures the trace, with any cause chain, as text instead
        // of writing it to a stream.
        StringWriter stackTrace = new StringWriter();
        e.printStackTrace(new PrintWriter(stackTrace));
        report.append(stackTrace);
        return report.toString();
    }
}
