/*
 * Acts on a number chosen in the page's number list: indices 0 and 1 place a call through
 * DialUtils.dial, index 2 through DialUtils.dial2, each with the page's contact uid.
 */
package unnamed;

import com.pelvibex.call.R;

final class PhoneActionListener implements ActionCallback {
    final CallLogView owner;

    PhoneActionListener(CallLogView view) {
        owner = view;
    }

    @Override
    public final void onAction(int index, Object tag) {
        // String.valueOf turns a null tag into the text "null", so only an empty tag shows the
        // two-second error message.
        String calledNumber = String.valueOf(tag);
        if (calledNumber == null || calledNumber.equals(""))
            owner.getEntityActivity().getTimerDialog(false).setText(ResourceUtils.getString(R.string.phone_number_error)).show(2000L);
        else if (index == 0) {
            DialUtils.dial(owner.getEntityActivity(),
                    null, calledNumber, owner.contactUid);
        } else if (index == 1) {
            DialUtils.dial(owner.getEntityActivity(),
                    null, calledNumber, owner.contactUid);
        } else if (index == 2) {
            DialUtils.dial2(owner.getEntityActivity(), calledNumber, owner.contactUid);
        }
    }
}
