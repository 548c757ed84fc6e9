package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Watches a card field: what is typed is grouped with "-" every groupSize characters, handed to
 * onTextChanged, then refresh redraws the row; the clear button shows while the field has text.
 */
public abstract class InputField implements TextWatcher {
	public EditText inputView;
	public View clearView;
	public View tipView;
	public int position;
	public int groupSize;
	public boolean isPassword;
	/**
	 * Guards against re-entry, since setText below calls afterTextChanged again.
	 */
	private boolean formatting;

	public InputField(EditText inputView, View clearView) {
		this.inputView = inputView;
		this.clearView = clearView;
	}

	public abstract void refresh(InputField field);

	public abstract void onTextChanged(InputField field, String text);

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (formatting) {
			return;
		}
		// Dashes are stripped first, so typed or pasted dashes are regrouped, e.g. groupSize 4
		// turns 12345678 into 1234-5678.
		String plain = s.toString().replace("-", "");
		StringBuilder grouped = new StringBuilder();
		for (int i = 0; i < plain.length(); i++) {
			// A groupSize of 0 or less adds no dashes.
			if (i > 0 && groupSize > 0 && i % groupSize == 0) {
				grouped.append('-');
			}
			grouped.append(plain.charAt(i));
		}
		if (!grouped.toString().equals(s.toString())) {
			formatting = true;
			inputView.setText(grouped);
			inputView.setSelection(inputView.getText().length());
			formatting = false;
		}
		// Read from the field, not s, so listeners see the grouped text with dashes.
		String text = inputView.getText().toString();
		onTextChanged(this, text);
		refresh(this);
		clearView.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
	}
}
