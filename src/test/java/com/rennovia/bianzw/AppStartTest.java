/*
 * Launches HomeActivity with no stored login and checks that the login title and the phone and
 * password fields are shown; the printed text list helps when an assertion fails.
 */
package com.rennovia.bianzw;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** The launcher opens; logged out it shows the login screen. Prints what the screen shows. */
public class AppStartTest extends AppTestBase {

    @Test
    public void launcherShowsLoginWhenLoggedOut() {
        launch();
        System.out.println("Screen: " + visibleTexts());
        assertTrue(visibleTexts().contains(activity.getString(R.string.casual_network_user_login)));
        assertTrue(view(R.id.editPhone).isShown() && view(R.id.editPassWord).isShown());
    }
}
