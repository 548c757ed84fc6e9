/*
 * Uploads the clip to the chosen phone numbers when run by the TaskRunner set up in
 * RecordActivityResultHandler, and reports the outcome to RecordPageHandler. The last upload
 * argument is true only for a clip recorded on the page (tryPlayState 0).
 */
package unnamed;

final class RecordSaveCallback implements PayCallback {
    final RecordView owner;
    final String phones;

    RecordSaveCallback(RecordView owner, String phones) {
        this.owner = owner;
        this.phones = phones;
    }

    @Override
    public final void onResult(TaskResult result) {
        HttpResponse response = ApiRequests.uploadVoice(phones, owner.startTime,
                owner.tryPlayPath, (0 == owner.tryPlayState));
        // An ok reply sends 10 then 5 to show the result and reset the page. A reply that is not
        // ok sends 11 with its content, and a failed request sends 11 with the raw body.
        if (response.success) {
            if (response.isOk()) {
                owner.handler.sendMessage(owner.handler.obtainMessage(10, response.getContent()));
                owner.handler.sendEmptyMessage(5);
            } else {
                owner.handler.sendMessage(owner.handler.obtainMessage(11, response.getContent()));
            }
        } else {
            owner.handler.sendMessage(owner.handler.obtainMessage(11, response.body));
        }
        // Cleared on every outcome that returns normally, so another send can start.
        owner.sendBusy = false;
    }
}
