package unnamed;

import android.view.View;
import android.view.animation.RotateAnimation;

import com.evsafen.voip.widget.layout.LuckyTurntable;

import java.util.Random;

/**
 * 转盘抽奖点击监听
 */
public final class TurntableClickListener implements View.OnClickListener {

    final LuckyTurntable turntable;
    
    public TurntableClickListener(LuckyTurntable turntable) {
        this.turntable = turntable;
    }
    
	@Override
	public void onClick(View v) {
		// The lock Boolean blocks a second spin until TurntableAnimationListener clears it at the
		// end of the animation.
		synchronized(turntable.lock) {
			if ((Boolean) turntable.lock) {
				return;
			} else {
				turntable.lock = true;
			}
		}
		Random rand = new Random(System.currentTimeMillis());
		// Gives 7 to 14 full turns: values below 7 are raised to 7.
		int r = rand.nextInt(15);
		if (r < 7) {
			r = 7;
		}
		/**
		 * 设置总共需要旋转的角度
		 * extrDegree1 初始角度
		 * extrDegree2 初始角度 + 产生的随机数 * 360
		 */
		int extrDegree1 = LuckyTurntable.getResultIndex(turntable);
		int extrDegree2 = extrDegree1 + r * 360;
		/**
		 * 添加效果
		 */
		final RotateAnimation ra = new RotateAnimation(
		    LuckyTurntable.getRotationIndex(turntable),
		    LuckyTurntable.getRotationIndex(turntable) + extrDegree2,
		    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
		    RotateAnimation.RELATIVE_TO_SELF, 0.5f
		);
		// The stored rotation builds up across spins, so each spin starts where the last one
		// stopped.
		LuckyTurntable.setRotationIndex(turntable, LuckyTurntable.getRotationIndex(turntable) + extrDegree2);
		
		/**
		 * 设定转动的时长
		 */
		ra.setDuration(500l * (extrDegree1/360 + r));
		
		/**
		 * 让RotateAnimation状态为停止后保持要停止的状态
		 */
		ra.setFillAfter(true);
		
		/**
		 * 设置旋转的时间函数运行器，效果是：由快变慢
		 */
		ra.setInterpolator(
		    LuckyTurntable.getHostContext(turntable),
		    android.R.anim.accelerate_decelerate_interpolator
		);
		
		/**
		 * 动画监听
		 */
		ra.setAnimationListener(LuckyTurntable.getAnimationListener(turntable));
		LuckyTurntable.getPointer(turntable).startAnimation(ra);
	}

}
