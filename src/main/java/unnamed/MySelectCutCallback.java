/*
 * Final step of a cut refresh: parses the followed-cuts reply with the default-type parser, stores
 * the cuts, then redraws the list.
 */
package unnamed;

import java.util.ArrayList;

class MySelectCutCallback implements CutCallback {
    final PowerCutView owner;
    MySelectCutCallback(PowerCutView view) {
        this.owner = view;
    }

    @Override
    public void onResult(String msg) {
        PowerCutParser cuts = new PowerCutParser();
        if (msg != null && !msg.equals("")) {
            cuts.parsePowerCutsDefaultType(msg);
            ArrayList array = cuts.getPowerCuts();
            if (array != null) {
                owner.cutModel.SaveCutData(array);
            }
        }
        // Runs even for a null or empty reply, so the list and the progress dialog still update
        // from stored data.
        owner.loadList();
    }
}
