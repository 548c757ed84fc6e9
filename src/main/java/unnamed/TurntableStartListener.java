package unnamed;

import android.view.View;

import com.evsafen.voip.widget.layout.LuckyTurntable;

/**
 * 开始转动监听
 */
public final class TurntableStartListener implements View.OnClickListener {

    final LuckyTurntable turntable;
    
    public TurntableStartListener(LuckyTurntable turntable) {
        this.turntable = turntable;
    }
    
	@Override
	public void onClick(View v) {
        // Starting the spin is left to LuckyTurntable.
        LuckyTurntable.startSpin(turntable);
	}

}
