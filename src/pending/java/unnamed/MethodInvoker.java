/*
 * Builds a method invoker from a Retrofit instance and a reflected method. fromMethod parses the
 * request description first, rejects unusable return types, and then hands all three pieces to
 * InvokerFactory, which decides the concrete subclass.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

import javax.annotation.Nullable;
import retrofit2.Retrofit;

/**
 * Adapter for calling a method.
 */
public abstract class MethodInvoker<T> {
  public static <T> MethodInvoker<T> fromMethod(
          Retrofit retrofit,
          Method method) {
    // Parsing runs before the return-type checks, so a fault in the request description is
    // reported first.
    RequestInfo requestInfo = RequestInfo.parse(retrofit, method);
    Type returnType = method.getGenericReturnType();

    // A type variable or wildcard anywhere in the generic return type stops construction with an
    // error.
    if (MethodErrors.hasUnresolvableType(returnType)) {
      throw MethodErrors.methodError(
              method,
              "Method return type must not include a type variable or wildcard: %s",
              returnType);
    }
    if (returnType == void.class) {
      throw MethodErrors.methodError(method, "Service methods cannot return void.");
    }

    return InvokerFactory.create(retrofit, method, requestInfo);
  }

  /** Invokes the method with the given arguments. */
  @Nullable public abstract T invoke(Object[] args);
}
