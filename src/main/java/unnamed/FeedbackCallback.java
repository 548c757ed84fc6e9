package unnamed;

/**
 * Sends the feedback form off the UI thread, then shows the reply; a sent form closes the page.
 * Either way the submit guard is cleared.
 */
final class FeedbackCallback implements PayCallback {
    final FeedbackView owner;

    FeedbackCallback(FeedbackView owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(TaskResult result) {
        if (!result.cancelled) {
            HttpResponse response = ApiRequests.submitFeedback(owner.selectedType, owner.qqInput.getText().toString().trim(),
                    owner.contactInput.getText().toString().trim(), owner.bodyInput.getText().toString().trim());
            // Sent needs both a completed request and an OK reply; an error reply still shows its
            // text.
            boolean sent = response.success && response.isOk();
            result.getRunner().postResult(new TaskResult(Boolean.valueOf(sent), response.success ? response.getContent() : response.errorMessage));
            result.getRunner().finish();
        } else {
            // Cleared on both outcomes, so the form can be submitted again after a failure.
            owner.submitting = false;
            owner.activity.showMessage(String.valueOf(result.data));
            // Only a sent form closes the page; on failure the input stays.
            if (Boolean.TRUE.equals(result.value)) {
                owner.activity.finish();
            }
        }
    }
}
