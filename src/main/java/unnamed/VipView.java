/*
 * VIP page that shows the VIP function description and a go button. onInit binds the views, shares
 * one VipClickListener between the go and back buttons, and starts a TaskRunner with VipLoader in
 * both callback slots. VipLoader reports through VipHandler, which fills functionList. onRelease
 * does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.EntityActivity;

public final class VipView extends EntityPage {

    Button goButton;
    TextView functionList;

    /**
     * Set in onInit to the page's entity activity.
     */
    Activity hostActivity;
    Handler handler = new VipHandler(this);
    PayCallback loadCallback = new VipLoader(this);
    View.OnClickListener clickListener  = new VipClickListener(this);

    public VipView(Context context, EntityActivity activity) {
        super(context, activity);
        this.inflateView(R.layout.ui_view_user_vip);
    }

    @Override
    public final void onInit() {

        this.hostActivity = this.getEntityActivity();
        this.goButton = (Button) this.findChildView(R.id.ui_view_user_vip_go);
        this.functionList = (TextView) this.findChildView(R.id.ui_view_user_vip_function_list);
        this.goButton.setOnClickListener(this.clickListener);
        this.findChildView(R.id.view_title_back_button).setOnClickListener(this.clickListener);

        // The runner starts after functionList is found, because VipHandler writes to it.
        TaskRunner runner = new TaskRunner();
        runner.setCallbacks(this.loadCallback, this.loadCallback);
        runner.start();
    }

    @Override
    public final void onRelease()
    {

    }
}
