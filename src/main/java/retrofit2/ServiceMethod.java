/*
 * Validates one service interface method and builds the object that performs its calls. Request
 * details are parsed from the annotations first, then the generic return type is checked, and
 * finally the HTTP-specific parsing builds the result.
 */
package retrofit2;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

abstract class ServiceMethod<T> {
  abstract T invoke(Object instance, Object[] args);

  static <T> ServiceMethod<T> parseAnnotations(
      Retrofit retrofit, Class<?> service, Method method) {
    RequestFactory requestFactory = RequestFactory.parseAnnotations(retrofit, service, method);

    Type returnType = method.getGenericReturnType();
    // Rejects a type variable or wildcard anywhere in the return type, for example Call<? extends
    // Foo>.
    if (Utils.hasUnresolvableType(returnType)) {
      throw Utils.methodError(method,
          "Method return type must not include a type variable or wildcard: %s", returnType);
    }
    // Only the primitive void is rejected here; the boxed Void passes on.
    if (returnType == void.class) {
      throw Utils.methodError(method, "Service methods cannot return void.");
    }

    return HttpServiceMethod.parseAnnotations(retrofit, method, requestFactory);
  }
}
