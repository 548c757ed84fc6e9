package unnamed;

import com.evsafen.voip.widget.layout.LuckyTurntable;

import java.util.TimerTask;

/**
 * 定时器任务，用于切换亮灯与灭灯
 */
public final class TurntableTimerTask extends TimerTask {

    final LuckyTurntable turntable;
    
    public TurntableTimerTask(LuckyTurntable turntable) {
        this.turntable = turntable;
    }
    
	@Override
	public void run() {
        // Runs on the Timer thread, so it only posts message 0 and leaves the view changes to the
        // handler.
        LuckyTurntable.getMessageHandler(turntable).sendEmptyMessage(0);
	}

}
