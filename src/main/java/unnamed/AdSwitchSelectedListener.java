/*
 * On each gallery selection, keeps the owner's positionGroup of indicator radio buttons equal in
 * number to the ads list. It then checks the button for the selected banner and reports action 0
 * with that index to the owner's listener.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelvibex.call.R;
import com.evsafen.voip.widget.mygallery.AdSwitchGallery;

public final class AdSwitchSelectedListener implements AdapterView.OnItemSelectedListener {

	final AdSwitchGallery owner;

	public AdSwitchSelectedListener(AdSwitchGallery owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		int count = owner.positionGroup.getChildCount();
		int diff = count - owner.ads.size();

		// Example: 5 indicators and 3 ads give diff 2, so children 4 and 3 are removed from the
		// end; 2 indicators and 3 ads give diff -1, so one button with id 2 is appended.
		if (diff != 0) {
			if (diff >= 0) {
				for (int i = count - 1; i >= count - diff; i--) {
					try {
						owner.positionGroup.removeViewAt(i);
					} catch (Exception e) {
						break;
					}
				}
			} else {
				diff = Math.abs(diff);
				RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
						DisplayUtil.scaleSize(10),
						DisplayUtil.scaleSize(10)
				);
				params.leftMargin  = 4;
				params.rightMargin = 4;
				for (int i = 0; i < diff; i++) {
					RadioButton makerImg = new RadioButton(owner.context);
					makerImg.setLayoutParams(params);
					// The id equals the child index, which the check call below relies on.
					makerImg.setId(count + i);
					makerImg.setButtonDrawable(R.drawable.gallery_adswitch_mark_selector);
					// Not clickable, so the indicators only reflect the selection.
					makerImg.setClickable(false);
					owner.positionGroup.addView(makerImg, count + i);
				}
			}
		}
		owner.positionGroup.check(position % owner.ads.size());
		if(owner.listener != null) {
			owner.listener.onAction(0, position % owner.ads.size());
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
