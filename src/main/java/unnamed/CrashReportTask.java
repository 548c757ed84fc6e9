/*
 * Runs on its own thread and sends a Throwable's message and Android stack trace as a debug report
 * under error index 0.
 */
package unnamed;

import android.util.Log;

public final class CrashReportTask extends Thread{

    final int code;
    final Throwable throwable;
    public CrashReportTask(Throwable throwable){
        this.code = 0;
        this.throwable = throwable;
    }

    @Override
    public final void run() {
        int c = this.code;
        Throwable throwablethrowable = this.throwable;
        // The stack trace is appended directly after the stack label that buildDebugInfo ends
        // with.
        DebugReporter.sendDebugInfo(DebugReporter.buildDebugInfo(c, throwablethrowable.getMessage(), null).append(Log.getStackTraceString(throwablethrowable)).toString());
    }
}
