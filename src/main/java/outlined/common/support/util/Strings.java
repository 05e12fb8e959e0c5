package outlined.common.support.util;

import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;

import java.util.Map;

/** The shared helpers the Apollo 2 operations' field arguments and toString() call. */
public final class Strings {
  private Strings() {
  }

  /** An unmodifiable map of {@code size} entries from alternating keys and values. */
  public static Map<String, Object> buildMap(int size, Object... keysAndValues) {
    UnmodifiableMapBuilder<String, Object> builder = new UnmodifiableMapBuilder<>(size);
    for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
      builder.put((String) keysAndValues[i], keysAndValues[i + 1]);
    }
    return builder.build();
  }

  public static StringBuilder newStringBuilder(String start) {
    return new StringBuilder(start);
  }
}
