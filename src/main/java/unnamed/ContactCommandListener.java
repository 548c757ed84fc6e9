/*
 * Turns commands from the letter index bar into contact-list actions: showing or hiding the
 * touched letter, scrolling to a letter's position, or jumping to a row.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.MainContact;

/**
 * 主通讯录-联系人列表点击事件回调
 */
final public class ContactCommandListener implements SelectCallback {
    final MainContact contact;

    public ContactCommandListener(MainContact contact) {
        this.contact = contact;
    }

    @Override
    public final void onSelect(int cmd, Object data, Object extra) {
        if (cmd == 0) {              //手指移动到字母快捷栏
            MainContact.onLetterSelected(contact, true, data.toString());
        } else if (cmd == 2) {
            // Command 2 returns the list to its top row and clears the adapter's letter list.
            MainContact.getContactList(contact).setSelection(0);
            MainContact.getContactAdapter(contact).setLetters(null);
        } else if (cmd == -1) {        //手指离开快捷字母滑动栏
            MainContact.onLetterSelected(contact, false, null);
        } else if (cmd == 1) {        //字母索引栏滚动到指定字母位置
            // extra must be an Integer here and for command 3; a null extra throws on unboxing.
            MainContact.scrollToIndex(contact, data.toString(), ((Integer) extra).intValue());
        } else if (cmd == 3) {
            MainContact.getContactList(contact).setSelection((Integer) extra);
        }
    }
}
