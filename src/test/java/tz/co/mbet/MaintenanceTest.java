/*
 * Turns on the backend's maintenance flag at three points, a signed-in restart, a first run and a
 * login attempt. Each must lead to the maintenance screen, and the first must also show its
 * message.
 */
package tz.co.mbet;

import org.junit.Test;

public class MaintenanceTest extends AppTest {

    @Test
    public void splashDuringMaintenanceOpensMaintenanceScreen() {
        signedIn();
        backend.setMaintenance(true);
        app.launch();
        app.waitForActivity(MaintenanceActivity.class);
        app.waitForText(app.app.getString(R.string.maintenance_message));
    }

    @Test
    public void firstRunDuringMaintenanceOpensMaintenanceScreen() {
        backend.setMaintenance(true);
        app.launch();
        app.waitForActivity(MaintenanceActivity.class);
    }

    @Test
    public void loginDuringMaintenanceOpensMaintenanceScreen() {
        toLogin();
        // The flag is set only after reaching login, so the login call is the first to meet
        // maintenance.
        backend.setMaintenance(true);
        app.type(R.id.emailEditText, USERNAME);
        app.type(R.id.passEditText, PASSWORD);
        app.click(R.id.loginButton);
        app.waitForActivity(MaintenanceActivity.class);
    }
}
