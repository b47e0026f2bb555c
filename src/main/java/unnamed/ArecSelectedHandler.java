/*
 * Rebinds the org spinner when an area is picked: the model's org lists for that area replace its
 * items, and a new OrgSelectedHandler loads cuts on the next org pick.
 */
package unnamed;

class ArecSelectedHandler implements ArrayHandler {
    final PowerCutView owner;
    ArecSelectedHandler(PowerCutView view) {
        this.owner = view;
    }

    @Override
    public void handle(Object[] values) {
        String selectedArec = (String) values[0];
        Object[] orgs = owner.cutModel.getOrgNameListStr(selectedArec);
        owner.orgSpinnerBinder.rebind((String[]) orgs[0], (String[]) orgs[1],
                (String) orgs[2], new OrgSelectedHandler(owner));
    }
}
