/*
 * Coroutine exception handler, registered under ExceptionHandlerKey, that on Android API 26 and 27
 * passes an exception to the thread pre-handler. It gets that pre-handler by calling Thread's
 * getUncaughtExceptionPreHandler through reflection. The method lookup result is cached in a
 * volatile field.
 */
package exception;

import android.os.Build;

import context.ContextElementBase;
import context.ExecutionContext;

import coroutines.ExceptionHandler;
import coroutines.ExceptionHandlerKey;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class PreHandlerExceptionHandler extends ContextElementBase implements ExceptionHandler {
  /**
   * Holds this as a marker meaning the lookup has not run yet. Afterwards it holds the Method, or
   * null when the method is missing, is not public static, or the lookup threw, so reflection runs
   * only once.
   */
  private volatile Object _preHandler = this;

  @Override
  public void handleException(ExecutionContext context, Throwable exception) throws IllegalAccessException, InvocationTargetException {
    // On other API levels this handler does nothing with the exception.
    if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
      Object preHandler = this._preHandler;
      Method method;
      if (preHandler != this) {
        method = (Method) preHandler;
      } else {
        try {
          method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
          // The method is invoked with a null receiver below, so it is kept only if it is public
          // and static.
          method = Modifier.isPublic(method.getModifiers()) && Modifier.isStatic(method.getModifiers()) ? method : null;
        } catch (Throwable ignored) {
          method = null;
        }

        this._preHandler = method;
      }

      Object result = null;
      if (method != null) {
        result = method.invoke(null);
      }

      // A null result, or one that is not an UncaughtExceptionHandler, skips forwarding.
      Thread.UncaughtExceptionHandler exceptionHandler = result instanceof Thread.UncaughtExceptionHandler ? (Thread.UncaughtExceptionHandler) result : null;
      if (exceptionHandler != null) {
        exceptionHandler.uncaughtException(Thread.currentThread(), exception);
      }
    }

  }

  public PreHandlerExceptionHandler() {
    super(ExceptionHandlerKey.value);
  }
}
