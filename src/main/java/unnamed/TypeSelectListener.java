/*
 * Selection callback for the type dialog. Picking the custom entry (index 0, or -1 in mode 3)
 * opens an input dialog limited to one line of 4 characters. Its OK and Cancel buttons go to a
 * TypeInputListener that carries the container and that index. Any other pick writes the item's
 * text into the tagged TextView and stores the id as the view's tag.
 */
package unnamed;

import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvibex.call.R;
import com.evsafen.voip.widget.CTE_W;

final class TypeSelectListener
    implements OnItemSelectListener
{
    final TypeClickListener owner;

    TypeSelectListener(TypeClickListener typeclicklistener)
    {
        owner = typeclicklistener;
    }

    @Override
    public final void onItemSelected(int i, AddContactDialog addcontactdialog)
    {
        TextView textview = (TextView)addcontactdialog.getTag();
        boolean flag = false;
        // j keeps -2 only on the path that shows no input dialog, where it is not passed anywhere.
        int j = -2;
        // The custom-type entry asks the user to type a label
        if (owner.container.mode != 3 && i == 0)
        {
            flag = true;
            j = 0;
        }
        if (owner.container.mode == 3 && i == -1)
        {
            flag = true;
            j = -1;
        }
        if (flag)
        {
            CTE_W container = owner.container;
            View view = LayoutInflater.from(container.context).inflate(R.layout.widgetview_input_view, null);
            EditText edittext = (EditText)view.findViewById(R.id.widgetview_public_input);
            edittext.setSingleLine(true);
            edittext.setFilters(new InputFilter[] {
                new android.text.InputFilter.LengthFilter(4)
            });
            ConfirmDialog confirmdialog = new ConfirmDialog(container.context);
            confirmdialog.setIconType(DialogStyle.INPUT);
            confirmdialog.setTag(textview);
            confirmdialog.setTitle(R.string.contact_edit_input_user_type);
            confirmdialog.setContentView(view);
            // With dismissOnClick false, the dialog does not close by itself when a button is
            // pressed.
            confirmdialog.dismissOnClick = false;
            confirmdialog.setButtons(DialogButton.OK_CANCEL, new TypeInputListener(container, j));
            confirmdialog.show();
        } else
        {
            textview.setText(addcontactdialog.findItemById(i).text);
            textview.setTag(Integer.valueOf(i));
        }
    }
}
