/*
 * On an org spinner pick, stores the chosen org on the view and starts loading its cuts from the
 * server.
 */
package unnamed;

class OrgSelectedHandler implements ArrayHandler {
    final PowerCutView owner;
    OrgSelectedHandler(PowerCutView view) {
        this.owner = view;
    }

    @Override
    public void handle(Object[] values) {
        owner.org = (String) values[0];
        owner.loadCutsForOrg((String) values[0]);
    }
}
