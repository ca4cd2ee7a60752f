/*
 * Fallback converters for body types that need no serialization. A RequestBody parameter is passed
 * through unchanged, and a ResponseBody result is either handed over unread or fully buffered.
 * Void and Unit results close the body and discard it. Each converter is a stateless shared
 * singleton, and a null return leaves the type to other factories.
 */
package retrofit2;

import retrofit2.http.Streaming;
import kotlin.Unit;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

final class BuiltInConverters extends Converter.Factory {
  /**
   * Becomes false the first time referencing kotlin.Unit fails with NoClassDefFoundError, so later
   * lookups skip the check when that class is absent.
   */
  private boolean unitAvailable = true;

  @Override
  public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    // Matches on the raw class, so RequestBody subclasses and parameterized forms qualify as well.
    if (RequestBody.class.isAssignableFrom(Utils.getRawType(type))) {
      return RequestBodyConverter.INSTANCE;
    }
    return null;
  }

  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                                Annotation[] annotations, Retrofit retrofit) {
    // Identity comparison, so only ResponseBody itself matches. With @Streaming the body is
    // returned unread; otherwise it is read fully into memory.
    if (type == ResponseBody.class) {
      return Utils.isAnnotationPresent(annotations, Streaming.class)
          ? StreamingResponseBodyConverter.INSTANCE
          : BufferingResponseBodyConverter.INSTANCE;
    }
    if (type == Void.class) {
      return VoidResponseBodyConverter.INSTANCE;
    }
    if (unitAvailable) {
      try {
        // Comparing against Unit.class loads the class, which is where NoClassDefFoundError arises
        // if the class is missing.
        if (type == Unit.class) return UnitResponseBodyConverter.INSTANCE;
      } catch (NoClassDefFoundError ignored) {
        unitAvailable = false;
      }
    }
    return null;
  }

  static final class RequestBodyConverter implements Converter<RequestBody, RequestBody> {
    static final RequestBodyConverter INSTANCE = new RequestBodyConverter();

    @Override public RequestBody convert(RequestBody value) {
      return value;
    }
  }

  static final class StreamingResponseBodyConverter implements Converter<ResponseBody, ResponseBody> {
    static final StreamingResponseBodyConverter INSTANCE = new StreamingResponseBodyConverter();

    @Override public ResponseBody convert(ResponseBody value) {
      return value;
    }
  }

  static final class BufferingResponseBodyConverter
      implements Converter<ResponseBody, ResponseBody> {
    static final BufferingResponseBodyConverter INSTANCE = new BufferingResponseBodyConverter();

    @Override public ResponseBody convert(ResponseBody value) throws IOException {
      try {
        // Buffer the entire body to avoid future I/O.
        return Utils.buffer(value);
      } finally {
        // Closing in finally releases the source body even when buffering throws; the caller keeps
        // only the in-memory copy.
        value.close();
      }
    }
  }

  static final class VoidResponseBodyConverter implements Converter<ResponseBody, Void> {
    static final VoidResponseBodyConverter INSTANCE = new VoidResponseBodyConverter();

    @Override public Void convert(ResponseBody value) {
      // The body is closed without being read, because a Void result carries no content.
      value.close();
      return null;
    }
  }

  static final class UnitResponseBodyConverter implements Converter<ResponseBody, Unit> {
    static final UnitResponseBodyConverter INSTANCE = new UnitResponseBodyConverter();

    @Override public Unit convert(ResponseBody value) {
      value.close();
      return Unit.INSTANCE;
    }
  }

  static final class ToStringConverter implements Converter<Object, String> {
    static final ToStringConverter INSTANCE = new ToStringConverter();

    @Override public String convert(Object value) {
      return value.toString();
    }
  }

}
