// Stand-in for FirebaseApp (not served here): the default app of the process, handing out one
// instance per component class (built with a (UserSession) or a no-argument constructor).
package i3;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public final class UserSession {
    private static UserSession instance;

    public final Context context;
    public final String name = "[DEFAULT]";
    private final Map<Class<?>, Object> components = new HashMap<>();

    private UserSession(Context context) {
        this.context = context;
    }

    public static synchronized UserSession initialize(Context context) {
        if (instance == null) {
            instance = new UserSession(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return instance;
    }

    public synchronized Object get(Class<?> cls) {
        Object component = components.get(cls);
        if (component == null) {
            try {
                try {
                    Constructor<?> c = cls.getDeclaredConstructor(UserSession.class);
                    c.setAccessible(true);
                    component = c.newInstance(this);
                } catch (NoSuchMethodException e) {
                    Constructor<?> c = cls.getDeclaredConstructor();
                    c.setAccessible(true);
                    component = c.newInstance();
                }
            } catch (Exception e) {
                return null;
            }
            components.put(cls, component);
        }
        return component;
    }

    /** An app here is never deleted. */
    public void checkNotDeleted() {
    }

    public String getPersistenceKey() {
        return name;
    }

    /** Data collection is on by default, so no consent gate. */
    public boolean isConsentRequired() {
        return false;
    }
}
