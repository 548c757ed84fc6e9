/*
 * Sends an already formatted debug string through DebugReporter on a separate thread.
 */
package unnamed;

public final class DebugInfoThread extends Thread{
    final String info;

    public DebugInfoThread(String info) {
       this.info = info;
    }

    @Override
    public final void run() {
       DebugReporter.sendDebugInfo(info);
    }
}
