// Stand-in for Firestore's @ServerTimestamp (not served here): a null Date field marked with it is written
// as the store's current time.
package app.store;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Timestamp {}
