package fendefen.android.util.error.handler;

import android.content.Context;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import app.file.FileUtils;

import java.io.File;
import java.io.IOException;

import fendefen.android.util.R;
import fendefen.android.util.error.report.ErrorReportGenerator;

/**
 * This class represents a {@link Thread.UncaughtExceptionHandler} of the <i>ChainOfResponsibility</i> pattern
 * that generates an exception report for the thrown {@link Throwable}.
 */
public class GenerateReportExceptionHandler extends ChainOfResponsiblityUncaughtExceptionHandler {

    /**
     * This field represents the application context.
     */
    private Context                 context;
    /**
     * This field represents the exception report file.
     */
    private File                    reportFile;
    /**
     * This field represent an error report generator.
     */
    private ErrorReportGenerator    errorReportGenerator;

    /**
     * This constructor creates a new {@link ChainOfResponsiblityUncaughtExceptionHandler} instance.
     * @param context The application context.
     * @param reportFile The exception report file.
     */
    public GenerateReportExceptionHandler(Context context, File reportFile) {
        this(null, context, reportFile, null);
    }

    /**
     * This constructor creates a new {@link ChainOfResponsiblityUncaughtExceptionHandler} instance.
     * @param context The application context.
     * @param reportFile The exception report file.
     * @param errorReportGenerator The exception report generator.
     */
    public GenerateReportExceptionHandler(Context context, File reportFile, ErrorReportGenerator errorReportGenerator) {
        this(null, context, reportFile, errorReportGenerator);
    }

    /**
     * This constructor creates a new {@link ChainOfResponsiblityUncaughtExceptionHandler} instance.
     * @param next The successor {@link ChainOfResponsiblityUncaughtExceptionHandler} of the chain of responsibility.
     * @param context The application context.
     * @param reportFile The exception report file.
     */
    public GenerateReportExceptionHandler(Thread.UncaughtExceptionHandler next, Context context, File reportFile) {
        this(next, context, reportFile, null);
    }

    /**
     * This constructor creates a new {@link ChainOfResponsiblityUncaughtExceptionHandler} instance.
     * @param next The successor {@link ChainOfResponsiblityUncaughtExceptionHandler} of the chain of responsibility.
     * @param context The application context.
     * @param reportFile The exception report file.
     * @param errorReportGenerator The exception report generator.
     */
    public GenerateReportExceptionHandler(Thread.UncaughtExceptionHandler next, Context context, File reportFile, ErrorReportGenerator errorReportGenerator) {
        super(next);
        // Only the application context is held, so a handler built from an activity does not keep
        // that activity alive; a null context throws here.
        this.context = context.getApplicationContext();
        this.reportFile = reportFile;
        // A null generator falls back to a default ErrorReportGenerator, which the shorter
        // constructors rely on.
        if (errorReportGenerator == null)
            this.errorReportGenerator = new ErrorReportGenerator();
        else this.errorReportGenerator = errorReportGenerator;
    }

    /**
     * This method generates an exception report file for the thrown {@link Throwable}.
     * @see ChainOfResponsiblityUncaughtExceptionHandler#processException(Thread, Throwable)
     */
    @Override
    protected void processException(Thread thread, Throwable e) {

        // Only IOException is handled here; any other exception from generating the report
        // leaves processException and so skips the rest of the chain. A thread without a Looper
        // cannot show a toast, so there the toast is skipped.
        try {
            FileUtils.writeFile(this.reportFile, this.errorReportGenerator.generateErrorReport(e, this.context), false);
            // The toast shows the localized text, a dash, then only the file name, not its path.
            if (Looper.myLooper() != null) Toast.makeText(this.context, this.context.getString(R.string.crash_report_generated) + " - " + this.reportFile.getName(), Toast.LENGTH_LONG).show();
        } catch (IOException e1) {

            if (Looper.myLooper() != null) Toast.makeText(this.context, this.context.getString(R.string.crash_report_not_generated), Toast.LENGTH_LONG).show();
            // A failed write is logged under the runtime class name, and the chain still continues
            // to next.
            Log.e(this.getClass().getName(), e1.getMessage(), e1);
        }
    }
}
