/*
 * Converts between JSON and objects using Jackson mappers that share one setup: snake_case names,
 * fields only, unknown properties ignored and nulls omitted. Each read or write takes a mapper
 * from a bounded pool, or builds one when the pool is empty, and hands it back afterwards.
 * Processing errors are printed and turned into null, or in writeJson simply skipped.
 */
package app.util;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.module.kotlin.KotlinModule;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

public class JsonUtils {
    /**
     * Keeps at most 10 idle mappers for reuse. acquire gives null when the pool is empty, and a
     * mapper released into a full pool is dropped. The pool is synchronized, so callers on
     * different threads can use it.
     */
    private static final androidx.core.util.Pools.SynchronizedPool<ObjectMapper> MAPPER_POOL = new androidx.core.util.Pools.SynchronizedPool<>(10);

    public static ObjectMapper createMapper() {
        ObjectMapper objectMapper = new ObjectMapper();
        // With this strategy a field userName is written and read as user_name, and with
        // field-only visibility the name comes from the field itself.
        objectMapper.setPropertyNamingStrategy(PropertyNamingStrategies.SNAKE_CASE);
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);

        // map fields only; getters, setters and creators are not auto-detected
        objectMapper.setVisibility(
                objectMapper
                        .getSerializationConfig()
                        .getDefaultVisibilityChecker()
                        .withFieldVisibility(JsonAutoDetect.Visibility.ANY)
                        .withGetterVisibility(JsonAutoDetect.Visibility.NONE)
                        .withSetterVisibility(JsonAutoDetect.Visibility.NONE)
                        .withIsGetterVisibility(JsonAutoDetect.Visibility.NONE)
                        .withCreatorVisibility(JsonAutoDetect.Visibility.NONE)
        );

        // The parser closes a caller's Reader when it finishes, so fromJsonReader consumes and
        // closes its argument.
        objectMapper.configure(JsonParser.Feature.AUTO_CLOSE_SOURCE, true);

        objectMapper.registerModule(new KotlinModule.Builder().build());

        return objectMapper;
    }

    private static ObjectMapper acquireMapper() {
        ObjectMapper mapper = MAPPER_POOL.acquire();
        if (mapper == null) {
            mapper = createMapper();
        }
        return mapper;
    }

    public static <T> T fromJson(String jsonString, TypeReference<T> valueType) {
        // The mapper is acquired before the try, so the finally block releases exactly the mapper
        // taken. Between acquire and release no other call holds that mapper.
        ObjectMapper mapper = acquireMapper();
        try {
            return mapper.<T>readValue(jsonString, valueType);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            MAPPER_POOL.release(mapper);
        }
    }

    /**
     * A plain Class target suits non-generic types; generic types such as lists need the
     * TypeReference form.
     */
    public static <T> T fromJsonClass(String jsonString, Class<T> type) {
        ObjectMapper mapper = acquireMapper();
        try {
            return mapper.<T>readValue(jsonString, type);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            MAPPER_POOL.release(mapper);
        }
    }

    public static <T> T fromJsonReader(Reader reader, TypeReference<T> valueType) {
        ObjectMapper mapper = acquireMapper();
        try {
            return mapper.<T>readValue(reader, valueType);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            MAPPER_POOL.release(mapper);
        }
    }

    public static String toJson(Object object) {
        ObjectMapper mapper = acquireMapper();
        try {
            return mapper.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            return null;
        } finally {
            MAPPER_POOL.release(mapper);
        }
    }

    public static void writeJson(Writer writer, Object object) {
        ObjectMapper mapper = acquireMapper();
        try {
            mapper.writeValue(writer, object);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            MAPPER_POOL.release(mapper);
        }
    }
}
