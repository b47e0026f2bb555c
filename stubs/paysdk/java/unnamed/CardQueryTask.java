/*
 * Stand-in for the payment SDK's saved-card query (a part of the card-payment billing service,
 * whose server and request are not had here): an AsyncTask, started as XmlRequestTask starts it,
 * that finds no cards.
 */
package unnamed;

import android.os.AsyncTask;

public class CardQueryTask extends AsyncTask {

    public CardQueryTask(String merchantNo, String type) {
    }

    @Override
    protected Object doInBackground(Object... params) {
        return null;
    }
}
