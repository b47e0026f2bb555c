/*
 * Runs first after a cut query returns: parses the reply, saves any cuts in the model, then always
 * requests the followed cuts next.
 */
package unnamed;

import java.util.ArrayList;

class SelectCutCallback implements CutCallback {
    final PowerCutView owner;
    SelectCutCallback(PowerCutView view) {
        this.owner = view;
    }

    @Override
    public void onResult(String msg) {
        PowerCutParser cuts = new PowerCutParser();
        if (msg != null && !msg.equals("")) {
            cuts.parsePowerCuts(msg);
            ArrayList array = cuts.getPowerCuts();
            if (array != null) {
                owner.cutModel.SaveCutData(array);
            }
        }
        // Chained unconditionally, so an empty first reply still goes on to MySelectCutCallback,
        // which redraws the list.
        owner.cutModel.GetMySelectCut(new MySelectCutCallback(owner));
    }
}
