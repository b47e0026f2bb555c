package unnamed;

class RefreshCallback implements Callback {
    final MainConsPage activity;

    RefreshCallback(MainConsPage activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged() {
        // Delegates straight to the activity; no state is kept here.
        activity.refresh();
    }
}
