package unnamed;

class RefreshCallback implements Callback {
    final MainConsPage page;

    RefreshCallback(MainConsPage page) {
        this.page = page;
    }

    @Override
    public void onChanged() {
        // Delegates straight to the page; no state is kept here.
        page.refresh();
    }
}
