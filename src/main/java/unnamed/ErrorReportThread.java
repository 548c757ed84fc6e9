/*
 * Background thread started by DebugReporter.reportException; it sends an Exception's message and
 * stack trace under the caller's error index.
 */
package unnamed;

import android.util.Log;

final class ErrorReportThread extends Thread {
    final int code;
    final Exception exception;

    ErrorReportThread(int code,Exception exception){

        this.code = code;
        this.exception = exception;
    }

    @Override
    public final void run() {
        int c = this.code;
        Exception exception = this.exception;
        // The code field fills the index line, so reports from different call sites can be told
        // apart.
        DebugReporter.sendDebugInfo(DebugReporter.buildDebugInfo(c, exception.getMessage(), null).append(Log.getStackTraceString(exception)).toString());
    }

}
