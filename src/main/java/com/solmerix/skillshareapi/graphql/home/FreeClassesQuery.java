/*
 * Defines a GraphQL query that fetches one page of up to 15 free classes after an optional cursor
 * and turns the JSON response into immutable value objects. A caller builds an instance through
 * Builder or the constructor, which wraps the cursor in Variables. The client library then calls
 * composeRequestBody to send the query document and variables, and parse to read the reply.
 * Parsing runs Data.Mapper, which reads the freeClasses object through FreeClasses.Mapper, which
 * reads __typename and hands the same reader to Fragments.Mapper for the discoverClassData fields.
 * Each value class caches its toString and hashCode, which works because their data fields are
 * final.
 */
package com.solmerix.skillshareapi.graphql.home;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.solmerix.skillshareapi.graphql.fragment.DiscoverClassData;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FreeClassesQuery implements Query<FreeClassesQuery.Data, FreeClassesQuery.Data, FreeClassesQuery.Variables> {
  /**
   * Returned as-is by operationId(); it belongs to this exact query text, so keep it in step with
   * QUERY_DOCUMENT when editing either.
   */
  public static final String OPERATION_ID = "9897787a16ed2b9ea4e41590440441337d3060139dc22044fdc4737d44fe824d";

  /**
   * The type FREE_CLASSES and page size 15 are fixed here and repeated as arguments in
   * Data.responseFields, so a change must be made in both places; the fragment's field list must
   * also match what DiscoverClassData.Mapper reads.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query FreeClasses($endCursor: String) {\n"
        + "  freeClasses: classListByType(type: FREE_CLASSES, first: 15, after: $endCursor) {\n"
        + "    __typename\n"
        + "    ...discoverClassData\n"
        + "  }\n"
        + "}\n"
        + "fragment discoverClassData on ClassConnection {\n"
        + "  __typename\n"
        + "  nodes {\n"
        + "    __typename\n"
        + "    sku\n"
        + "    defaultCoverUrl\n"
        + "    title\n"
        + "    lessonCount\n"
        + "    teacher {\n"
        + "      __typename\n"
        + "      name\n"
        + "      smallPictureUrl\n"
        + "      headline\n"
        + "    }\n"
        + "    viewer {\n"
        + "      __typename\n"
        + "      hasSavedClass\n"
        + "    }\n"
        + "    durationInSeconds\n"
        + "    badges {\n"
        + "      __typename\n"
        + "      type\n"
        + "    }\n"
        + "  }\n"
        + "  pageInfo {\n"
        + "    __typename\n"
        + "    hasNextPage\n"
        + "    endCursor\n"
        + "  }\n"
        + "}"
  );

  /**
   * Must equal the operation name written in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "FreeClasses";
    }
  };

  public final FreeClassesQuery.Variables variables;

  /**
   * A null Input is rejected, but Input.absent() is accepted and leaves the variable out of the
   * request entirely.
   */
  public FreeClassesQuery(@NotNull Input<String> endCursor) {
    Utils.checkNotNull(endCursor, "endCursor == null");
    variables = new FreeClassesQuery.Variables(endCursor);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  /**
   * Identity, because this operation uses Data both as the raw parsed type and as the type handed
   * to callers.
   */
  @Override
  public FreeClassesQuery.Data wrapData(FreeClassesQuery.Data data) {
    return data;
  }

  @Override
  public FreeClassesQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<FreeClassesQuery.Data> responseFieldMapper() {
    return new FreeClassesQuery.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Defaults to absent, so build() with no setter call gives a query with no endCursor variable.
     */
    public Input<String> endCursor = Input.absent();

    /**
     * Input.fromNullable marks the value as defined even when it is null, so passing null sends an
     * explicit null, which differs from never calling this method.
     */
    public Builder endCursor(@Nullable String endCursor) {
      this.endCursor = Input.fromNullable(endCursor);
      return this;
    }

    /**
     * Lets the caller pass Input.absent() to undo an earlier endCursor(...) call.
     */
    public Builder endCursorInput(@NotNull Input<String> endCursor) {
      this.endCursor = Utils.checkNotNull(endCursor, "endCursor == null");
      return this;
    }

    public FreeClassesQuery build() {
      return new FreeClassesQuery(endCursor);
    }
  }

  @NotNull
  @Override
  public ByteString composeRequestBody() {
    // Per the three-argument overload below, false turns off automatic persisted queries and true
    // puts the full query document in the body.
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public ByteString composeRequestBody(@NotNull ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @NotNull
  @Override
  public Response<FreeClassesQuery.Data> parse(@NotNull BufferedSource source) throws
      IOException {
    // Uses the default scalar adapters; the ByteString overloads below also end up here.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public Response<FreeClassesQuery.Data> parse(@NotNull BufferedSource source,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @NotNull
  @Override
  public Response<FreeClassesQuery.Data> parse(@NotNull ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @NotNull
  @Override
  public Response<FreeClassesQuery.Data> parse(@NotNull ByteString byteString,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Wraps the bytes in an okio Buffer so that all parsing goes through the BufferedSource
    // overload.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  /**
   * An operation's variables
   */
  public static final class Variables extends Operation.Variables {
    public final Input<String> endCursor;

    /**
     * Insertion-ordered and transient; it is filled only in the constructor and exposed read-only
     * by valueMap().
     */
    public final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public Variables(Input<String> endCursor) {
      this.endCursor = endCursor;
      // Only a defined Input is stored. For example, Input.absent() gives an empty map,
      // fromNullable(null) gives {endCursor=null}, and fromNullable("c1") gives {endCursor=c1}.
      if (endCursor.defined) {
        this.valueMap.put("endCursor", endCursor.value);
      }
    }

    public Input<String> endCursor() {
      return endCursor;
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Applies the same defined check as the constructor, so the request JSON and valueMap
          // agree on whether endCursor is present.
          if (Variables.this.endCursor.defined) {
            writer.writeString("endCursor", Variables.this.endCursor.value);
          }
        }
      };
    }

    @Override
    public Map<String, Object> valueMap() {
      // An unmodifiable view of the same map, not a copy.
      return Collections.unmodifiableMap(valueMap);
    }
  }

  /**
   * Data from the response after executing an operation
   */
  public static class Data implements Operation.Data {
    /**
     * The response key freeClasses is the alias for the server field classListByType. The
     * arguments mirror the query document, and after is stored as a reference to the endCursor
     * variable rather than as a value, so it can be resolved against the operation's variables.
     * The false marks the field as non-null.
     */
    public static final ResponseField[] responseFields = {
      ResponseField.forObject("freeClasses", "classListByType", new UnmodifiableMapBuilder<String, Object>(3)
        .put("type", "FREE_CLASSES")
        .put("first", 15)
        .put("after", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "endCursor")
        .build())
    .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    public final FreeClasses freeClasses;

    /**
     * Lazily cached toString result. Two threads may both compute it, but they produce equal
     * strings, so the race is harmless.
     */
    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    public Data(@NotNull FreeClasses freeClasses) {
      this.freeClasses = Utils.checkNotNull(freeClasses, "freeClasses == null");
    }

    @NotNull
    public FreeClasses freeClasses() {
      return this.freeClasses;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the nested object back under the same field description used for reading, so a
          // round trip keeps the alias and arguments.
          writer.writeObject(responseFields[0], freeClasses.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = new StringBuilder("Data{freeClasses=")
          .append(freeClasses)
          .append("}")
        .toString();
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        // Only the data field takes part; the cache fields are left out on purpose, so a cached
        // and an uncached copy still compare equal.
        return this.freeClasses.equals(that.freeClasses);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Computes (1 * 1000003) ^ freeClasses.hashCode(), using int arithmetic that wraps on
        // overflow.
        int h = 1;
        h *= 1000003;
        h ^= freeClasses.hashCode();
        // The hash is written before the volatile flag, so a thread that sees the flag as true
        // also sees the finished hash.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      public final FreeClasses.Mapper freeClassesFieldMapper = new FreeClasses.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The field is non-null, so the nested mapper builds a FreeClasses from the same reader
        // positioned inside that object.
        final FreeClasses freeClasses = reader.readObject(responseFields[0], new ResponseReader.ObjectReader<FreeClasses>() {
          @Override
          public FreeClasses read(ResponseReader reader) {
            return freeClassesFieldMapper.map(reader);
          }
        });
        return new Data(freeClasses);
      }
    }
  }

  public static class FreeClasses {
    /**
     * Only index 0 is used, by the mapper and the marshaller below.
     */
    public static final ResponseField[] responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    public final String __typename;

    @NotNull
    public final FreeClassesQuery.FreeClasses.Fragments fragments;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    public FreeClasses(@NotNull String __typename, @NotNull FreeClassesQuery.FreeClasses.Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public FreeClassesQuery.FreeClasses.Fragments fragments() {
      return this.fragments;
    }

    @SuppressWarnings("NullableProblems")
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(responseFields[0], __typename);
          // The fragment writes into the same writer, so its fields appear flat beside __typename
          // rather than under a nested key.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = new StringBuilder("FreeClasses{__typename=")
          .append(__typename)
          .append(", fragments=").append(fragments)
          .append("}")
        .toString();
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof FreeClassesQuery.FreeClasses) {
        FreeClassesQuery.FreeClasses that = (FreeClassesQuery.FreeClasses) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Two rounds of multiply-then-xor: h = ((1000003 ^ typenameHash) * 1000003) ^ fragmentsHash,
      // with int wraparound.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<FreeClasses> {
      public final FreeClassesQuery.FreeClasses.Fragments.Mapper fragmentsFieldMapper = new FreeClassesQuery.FreeClasses.Fragments.Mapper();

      @Override
      public FreeClasses map(ResponseReader reader) {
        // __typename is read first, then the fragment mapper reads the remaining fields from the
        // same JSON object, because a fragment spread adds fields in place.
        final String __typename = reader.readString(responseFields[0]);
        final FreeClassesQuery.FreeClasses.Fragments fragments = fragmentsFieldMapper.map(reader);
        return new FreeClasses(__typename, fragments);
      }
    }

    public static class Fragments {
      @NotNull
      public final DiscoverClassData discoverClassData;

      public transient volatile String $toString;

      public transient volatile int $hashCode;

      public transient volatile boolean $hashCodeMemoized;

      public Fragments(@NotNull DiscoverClassData discoverClassData) {
        this.discoverClassData = Utils.checkNotNull(discoverClassData, "discoverClassData == null");
      }

      @NotNull
      public DiscoverClassData discoverClassData() {
        return this.discoverClassData;
      }

      @SuppressWarnings("NullableProblems")
      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // writeFragment merges the fragment's fields into the current object, the reverse of
            // readFragment in the mapper below.
            writer.writeFragment(FreeClassesQuery.FreeClasses.Fragments.this.discoverClassData.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = new StringBuilder("Fragments{discoverClassData=")
            .append(discoverClassData)
            .append("}")
          .toString();
        }
        return $toString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof FreeClassesQuery.FreeClasses.Fragments) {
          FreeClassesQuery.FreeClasses.Fragments that = (FreeClassesQuery.FreeClasses.Fragments) o;
          return this.discoverClassData.equals(that.discoverClassData);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= discoverClassData.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<FreeClassesQuery.FreeClasses.Fragments> {
        /**
         * A fragment entry keyed on __typename with no conditions attached; readFragment uses it
         * to read the discoverClassData fields from the current object.
         */
        public static final ResponseField[] responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        public final DiscoverClassData.Mapper discoverClassDataFieldMapper = new DiscoverClassData.Mapper();

        @Override
        @NotNull
        public FreeClassesQuery.FreeClasses.Fragments map(ResponseReader reader) {
          // If readFragment yields null, the Fragments constructor's null check throws, so the
          // whole parse fails rather than returning a partial object.
          final DiscoverClassData discoverClassData = reader.readFragment(responseFields[0], new ResponseReader.ObjectReader<DiscoverClassData>() {
            @Override
            public DiscoverClassData read(ResponseReader reader) {
              return discoverClassDataFieldMapper.map(reader);
            }
          });
          // Wraps the one fragment so FreeClasses can hold it beside __typename; adding another
          // spread to the query would add another field here.
          return new FreeClassesQuery.FreeClasses.Fragments(discoverClassData);
        }
      }
    }
  }
}
