/*
 * Extends the setup hook so that the default Firebase app is initialized from resource options
 * only when FirebaseApp.getInstance throws IllegalStateException, meaning none exists yet.
 */
package app.core;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

public class DefaultApplication extends AppContext {

    @Override
    protected void initAppModules() {
        super.initAppModules();

        try {
            FirebaseApp.getInstance();
        } catch (IllegalStateException e) {
            FirebaseApp.initializeApp(getApplicationContext(), FirebaseOptions.fromResource(getApplicationContext()));
        }
    }

}
