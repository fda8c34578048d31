package alletro.IslamicNewYearGreetings;

import android.support.v4.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * FileProvider keeps each authority's roots in a static cache, while Robolectric gives every test
 * its own external storage: a test that shares files first forgets the roots of the test before.
 */
final class FileProviderRoots {

    static void forget() throws Exception {
        // sCache is a private static field, so it is reached by reflection and read with a null
        // instance. If the library renames it, this throws NoSuchFieldException.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
