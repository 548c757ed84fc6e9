/*
 * Saves the contents of an EditContactPage to the phone SDK, then reports to the page through its
 * handler and to other screens through broadcasts. owner.mode selects the work: 1 updates the
 * existing contact at owner.contactId, 2 inserts a new contact and stores the new id back into the
 * page, and any other mode only sends message 0. For modes 1 and 2 the CallRecordStore observer is
 * unregistered before writing and registered again on every normal return. Handler message 0 marks
 * failure; after a save, message 1 is sent and message 2 follows after a pause.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;

import com.evsafen.voip.platform.BRExt;

final class ContactSaveWorker implements PayCallback {
    final EditContactPage owner;

    ContactSaveWorker(EditContactPage outer) {
        owner = outer;
    }

    @Override
    public final void onResult(TaskResult result) {
        // Work only happens in the background step; the step on the main thread is ignored and
        // sends no handler message.
        if (!result.cancelled) {
            PhoneSdk dataStore = SdkLoader.getPhoneSdk();
            boolean success = false;
            boolean restartObserver = false;

            // Mode 1: the name and numbers are written only when isContactChanged reports a
            // difference, and each extra field group is saved only when hasItemsChanged finds a
            // difference for it.
            if (owner.mode == 1) {
                CallRecordStore.unregisterObserver();
                boolean nameChanged = false;
                boolean storeUpdated = false;
                if (owner.isContactChanged(owner.contactName, owner.phoneValues)) {
                    // A fresh ContactGroup mirrors the edited name and numbers, with pinyin and
                    // sort letter computed, so that CallRecordQueue can replace the cached record.
                    ContactGroup contact = new ContactGroup();
                    contact.id = owner.contactId;
                    contact.name = owner.contactName;
                    contact.numbers = owner.phoneValues;
                    PinyinUtil.splitPinyin(owner.contactName, contact.getPinyinBuilder());
                    contact.updateSortLetter(false);
                    try {
                        // A false result means nothing was stored, so the observer is restored and
                        // message 0 reports failure.
                        boolean updated = dataStore.updateContact(owner.contactId, owner.contactName, owner.phoneValues, 0);
                        if (!updated) {
                            CallRecordStore.registerObserver();
                            owner.handler.sendEmptyMessage(0);
                            return;
                        }
                        storeUpdated = true;
                        // Fills the page's contactEntity from the store when it is still null.
                        if (owner.contactEntity == null) {
                            owner.contactEntity = CallRecordStore.getInstance().findByRecordId(owner.contactId);
                        }
                        // success follows only this queue update. If the store write succeeded but
                        // updateRecord returns false, success stays false and the page takes the
                        // close-without-refresh path further down.
                        if (CallRecordQueue.updateRecord(contact)) {
                            nameChanged = true;
                            // The dial-screen broadcast goes out only when enqueueRecords returns
                            // true; its outcome does not affect success.
                            boolean handled = CallRecordQueue.enqueueRecords(contact, false);
                            if (handled) {
                                Intent intent = new Intent(BRExt.mainDialAction);
                                intent.putExtra("nofince", 5012);
                                intent.putExtra("edit", true);
                                BRExt.sendAttested(owner.getEntityActivity(), intent);
                            }
                        }
                        success = nameChanged;
                    } catch (Exception e) {
                        Logger.logException(e);
                        if (!storeUpdated) {
                            CallRecordStore.registerObserver();
                            owner.handler.sendEmptyMessage(0);
                            return;
                        }
                        success = nameChanged;
                    }
                }
                // One contactInfoAction broadcast carries a boolean extra for each field group
                // that was saved. For example, only "k_e" and "k_n" are set when just emails and
                // nicknames changed. The broadcast is sent even when no group changed.
                Intent intent = new Intent();
                intent.putExtra("nofince", 5012);
                if (EditContactPage.hasItemsChanged(owner.emailItems, owner.emailData)) {
                    dataStore.saveEmails(owner.contactId, owner.emailData);
                    intent.putExtra("k_e", true);
                }
                if (EditContactPage.hasItemsChanged(owner.addressItems, owner.addressData)) {
                    dataStore.saveAddresses(owner.contactId, owner.addressData);
                    intent.putExtra("k_a", true);
                }
                if (EditContactPage.hasItemsChanged(owner.orgItems, owner.orgData)) {
                    dataStore.saveOrganizations(owner.contactId, owner.orgData);
                    intent.putExtra("k_o", true);
                }
                if (EditContactPage.hasItemsChanged(owner.birthdayItems, owner.birthdayData)) {
                    dataStore.saveDates(owner.birthdayData, owner.contactId);
                    intent.putExtra("k_b", true);
                }
                if (EditContactPage.hasItemsChanged(owner.imItems, owner.imData)) {
                    dataStore.saveIms(owner.imData, owner.contactId);
                    intent.putExtra("k_i", true);
                }
                if (EditContactPage.hasItemsChanged(owner.nicknameItems, owner.nicknameData)) {
                    dataStore.saveNicknames(owner.nicknameData, owner.contactId);
                    intent.putExtra("k_n", true);
                }
                intent.setAction(BRExt.contactInfoAction);
                BRExt.sendAttested(owner.getEntityActivity(), intent);

                // Photo handling runs whenever photoChanged is set, even when the name path
                // failed. The bitmap is saved only when usable, but the broadcast below goes out
                // either way.
                if (owner.photoChanged) {
                    if (!ImageUtils.isNullOrRecycled(owner.photoBitmap)) {
                        dataStore.savePhoto(owner.photoBitmap, owner.contactId);
                        AvatarCache cache = AvatarCache.getInstance();
                        long id = owner.contactId;
                        Bitmap old = null;
                        // The cached avatar for this id is removed under the cache's lock, so the
                        // cache no longer holds the old image. It is recycled after the lock is
                        // released, and only when the cached value's class is exactly Bitmap;
                        // otherwise old stays null.
                        synchronized (cache.bitmapCache) {
                            if (cache.bitmapCache.containsKey(id)) {
                                Object val = cache.bitmapCache.get(id);
                                cache.bitmapCache.remove(id);
                                if (Bitmap.class.equals(val.getClass())) {
                                    old = (Bitmap) val;
                                }
                            }
                        }
                        ImageUtils.recycleSafely(old);
                    }
                    Intent photoIntent = new Intent();
                    photoIntent.putExtra("nofince", 5011);
                    photoIntent.putExtra("uid", owner.contactId);
                    photoIntent.putExtra("model", owner.contactType);
                    photoIntent.setAction(BRExt.contactInfoAction);
                    BRExt.sendAttested(owner.getEntityActivity(), photoIntent);
                    // With sourceIndex 5, the photo change is also announced on contactKeyAction,
                    // keyed by CallRecordStore.makeKey of type and id.
                    if (owner.sourceIndex == 5) {
                        Intent callIntent = new Intent();
                        callIntent.putExtra("nofince", 5011);
                        callIntent.putExtra("ckey", CallRecordStore.makeKey(owner.contactType, owner.contactId));
                        callIntent.setAction(BRExt.contactKeyAction);
                        BRExt.sendAttested(owner.getEntityActivity(), callIntent);
                    }
                }

                // Nothing in the name or numbers was saved: close the page without the refresh broadcasts
                if (!success) {
                    CallRecordStore.registerObserver();
                    owner.handler.sendEmptyMessage(1);
                    SystemClock.sleep(1000L);
                    owner.handler.sendEmptyMessage(2);
                    return;
                }
                restartObserver = true;
            } else if (owner.mode == 2) {
                // Mode 2: the insert returns the new id, which is written into the page before
                // anything else uses it.
                CallRecordStore.unregisterObserver();
                boolean nameConfirmed = false;
                try {
                    owner.contactId = dataStore.insertContact(owner.contactName, owner.phoneValues);
                    // An id of 0 or below means the insert failed, so the observer is restored and
                    // message 0 is sent.
                    if (owner.contactId <= 0) {
                        CallRecordStore.registerObserver();
                        owner.handler.sendEmptyMessage(0);
                        return;
                    }
                    ContactGroup contact = new ContactGroup();
                    contact.name = owner.contactName;
                    contact.numbers = owner.phoneValues;
                    PinyinUtil.splitPinyin(owner.contactName, contact.getPinyinBuilder());
                    contact.updateSortLetter(false);
                    contact.id = owner.contactId;
                    CallRecordQueue.updateRecord(contact);
                    // Set once the queue record has been updated, whatever updateRecord returned.
                    // Failures of the broadcasts in the inner try are only logged and do not undo
                    // it.
                    nameConfirmed = true;
                    try {
                        boolean enqueued = CallRecordQueue.enqueueRecords(contact, true);
                        if (enqueued) {
                            Intent intent = new Intent();
                            intent.putExtra("nofince", 5);
                            intent.putExtra("edit", true);
                            intent.setAction(BRExt.mainDialAction);
                            BRExt.sendAttested(owner.getEntityActivity(), intent);
                        }
                        if (owner.sourceIndex == 5) {
                            Intent intent = new Intent();
                            intent.putExtra("nofince", 5011);
                            intent.putExtra("ckey", CallRecordStore.makeKey(owner.contactType, owner.contactId));
                            intent.setAction(BRExt.contactKeyAction);
                            BRExt.sendAttested(owner.getEntityActivity(), intent);
                        }
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }

                // Unlike mode 1, all six field groups are written without a change check, and only
                // when a positive id exists.
                if (owner.contactId > 0) {
                    dataStore.saveEmails(owner.contactId, owner.emailData);
                    dataStore.saveAddresses(owner.contactId, owner.addressData);
                    dataStore.saveOrganizations(owner.contactId, owner.orgData);
                    dataStore.saveIms(owner.imData, owner.contactId);
                    dataStore.saveNicknames(owner.nicknameData, owner.contactId);
                    if (owner.photoChanged && !ImageUtils.isNullOrRecycled(owner.photoBitmap)) {
                        dataStore.savePhoto(owner.photoBitmap, owner.contactId);
                    }
                    dataStore.saveDates(owner.birthdayData, owner.contactId);
                }
                success = nameConfirmed;
                restartObserver = true;
            }

            // Success path: message 1 is sent first, then the broadcasts, the observer restore and
            // a 1200 ms pause before message 2.
            if (success) {
                owner.handler.sendEmptyMessage(1);
                String[] phoneArr = null;
                if (owner.phoneValues != null) {
                    phoneArr = new String[owner.phoneValues.size()];
                    for (int i = 0; i < owner.phoneValues.size(); i++) {
                        phoneArr[i] = ((PhoneNumber) owner.phoneValues.get(i)).number;
                    }
                }

                // sourceIndex decides the extra broadcasts. With 1, contactInfoAction is sent with
                // uid and model. With 5, contactKeyAction is sent with the store key and the name,
                // plus a second one when the photo changed. Other values send none.
                switch (owner.sourceIndex) {
                    case 1:
                        Intent intent = new Intent();
                        intent.putExtra("uid", owner.contactId);
                        intent.putExtra("model", owner.contactType);
                        intent.putExtra("nofince", 5007);
                        intent.setAction(BRExt.contactInfoAction);
                        BRExt.sendAttested(owner.getEntityActivity(), intent);
                        break;
                    case 5:
                        Intent queueUpdate = new Intent(BRExt.contactKeyAction);
                        queueUpdate.putExtra("nofince", 5007);
                        queueUpdate.putExtra("ckey", CallRecordStore.makeKey(owner.contactType, owner.contactId));
                        queueUpdate.putExtra("name", owner.contactName);
                        BRExt.sendAttested(owner.getEntityActivity(), queueUpdate);
                        if (owner.photoChanged) {
                            Intent photoUpdate = new Intent(BRExt.contactKeyAction);
                            photoUpdate.putExtra("nofince", 5011);
                            photoUpdate.putExtra("ckey", CallRecordStore.makeKey(owner.contactType, owner.contactId));
                            BRExt.sendAttested(owner.getEntityActivity(), photoUpdate);
                        }
                        break;
                }

                // These two broadcasts go out on every successful save, whatever sourceIndex is.
                Intent refreshIntent = new Intent(BRExt.contactAction);
                refreshIntent.putExtra("index", 0);
                refreshIntent.putExtra("nofince", 5007);
                BRExt.sendAttested(owner.getEntityActivity(), refreshIntent);

                Intent savedIntent = new Intent(BRExt.mainDialAction);
                savedIntent.putExtra("uid", owner.contactId);
                savedIntent.putExtra("model", owner.contactType);
                savedIntent.putExtra("nofince", 5007);
                savedIntent.putExtra("name", owner.contactName);
                BRExt.sendAttested(owner.getEntityActivity(), savedIntent);

                // The observer is restored before the pause, so it is active while this thread
                // sleeps.
                if (restartObserver) {
                    CallRecordStore.registerObserver();
                }
                // SystemClock.sleep blocks this thread, which delays message 2 by 1.2 s after the
                // broadcasts.
                SystemClock.sleep(1200L);
                owner.handler.sendEmptyMessage(2);
            } else {
                // Failure: the observer is restored only if it was unregistered, which happens
                // only in modes 1 and 2, and then message 0 is sent.
                if (restartObserver) {
                    CallRecordStore.registerObserver();
                }
                owner.handler.sendEmptyMessage(0);
            }
        }
    }
}
