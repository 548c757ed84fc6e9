package unnamed;

import android.view.View;

import com.evsafen.voip.widget.layout.GradListView;

public final class GradItemClickListener implements View.OnClickListener {

	final GradListView gradListView;
	
	public GradItemClickListener(GradListView gradListView) {
		this.gradListView = gradListView;
	}
	
	@Override
	public void onClick(View v) {
        if (gradListView.listener != null) {
            // Each item view's tag must hold its Integer position, or the unboxing throws.
            gradListView.listener.onAction((Integer)v.getTag(), v);
        }
	}
	
}
