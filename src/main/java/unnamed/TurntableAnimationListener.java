package unnamed;

import android.view.animation.Animation;

import com.evsafen.voip.widget.layout.LuckyTurntable;

public final class TurntableAnimationListener implements Animation.AnimationListener {

    final LuckyTurntable turntable;
    
    public TurntableAnimationListener(LuckyTurntable turntable) {
        this.turntable = turntable;
    }
    
	@Override
	public void onAnimationEnd(Animation arg0) {
		if (turntable.listener != null) {
			// Reports the result with code 1, then releases the lock so the turntable can be
			// clicked again.
			turntable.listener.onAction(1, null);
		}
		turntable.lock = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	@Override
	public void onAnimationStart(Animation animation) {
	}

}
