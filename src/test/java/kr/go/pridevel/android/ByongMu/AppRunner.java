package kr.go.pridevel.android.ByongMu;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Properties;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * A RobolectricTestRunner whose app (manifest, .ap_, package) is chosen per test class with {@code @AppRunner.App("other")},
 * or for a whole run with -Drobo.app=other; it reads target/robolectric/NAME/com/android/tools/test_config.properties.
 * Without either it is plain Robolectric: the test_config.properties on the class path (the first app).
 */
public class AppRunner extends RobolectricTestRunner {
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface App {
        String value();
    }

    private final String app;

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        App annotation = testClass.getAnnotation(App.class);
        app = annotation != null ? annotation.value() : System.getProperty("robo.app");
    }

    @Override
    protected Properties getBuildSystemApiProperties() {
        if (app == null || app.isEmpty()) {
            return super.getBuildSystemApiProperties();
        }
        String dir = System.getProperty("robo.dir", "target/robolectric");
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(dir + "/" + app + "/com/android/tools/test_config.properties")) {
            properties.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("no Robolectric config for app " + app, e);
        }
        return properties;
    }
}
