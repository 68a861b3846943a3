package bribevia.fallingsand;

import net.fabricmc.loader.StandInLoader;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/** Loads the mod; the stand-in loader then loads the tests too, so that they see the woven classes. */
public class StandInLoaderSession implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            Thread.currentThread().setContextClassLoader(StandInLoader.load());
        } catch (ReflectiveOperationException e) {
            // A failure stops the session, since the tests must not run against classes without
            // the mixins.
            throw new IllegalStateException(e);
        }
    }
}
