/*
 * Click handler for the property screen: a click on the title bar's back button finishes the
 * activity, and clicks from any other view id do nothing.
 */
package unnamed;

import android.view.View;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.UiProperty;

public final class PropertyClickListener implements View.OnClickListener {

    final UiProperty property;

    public PropertyClickListener(UiProperty uiProperty) {
        this.property = uiProperty;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_title_back_button: {
                this.property.finish();
                break;
            }
        }
    }
}
