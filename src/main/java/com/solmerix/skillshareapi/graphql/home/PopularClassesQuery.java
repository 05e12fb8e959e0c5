/*
 * Defines the PopularClasses GraphQL query for the Apollo client, which asks for one page of up to
 * 15 popular classes, optionally filtered by category and subcategory and paged with a cursor.
 * Callers set the three optional string inputs through Builder or the constructor, and these are
 * held in Variables. Variables supplies both the value map and the marshaller that
 * OperationRequestBodyComposer uses when building the request body. On the way back, parse hands
 * the bytes to SimpleOperationResponseParser, which runs Data.Mapper, then PopularClasses.Mapper,
 * then Fragments.Mapper and finally DiscoverClassData.Mapper, each reading from the same
 * ResponseReader. The marshallers retrace that chain in reverse to turn the parsed objects back
 * into response fields.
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

/**
 * Data is used both as the raw response type and as the wrapped result type, which is why wrapData
 * can return its argument unchanged.
 */
public final class PopularClassesQuery implements Query<PopularClassesQuery.Data, PopularClassesQuery.Data, PopularClassesQuery.Variables> {
  /**
   * Opaque operation identifier returned by operationId(); the request composer can send it in
   * place of the document text when auto-persisted queries are requested.
   */
  public static final String OPERATION_ID = "62e607d900306b4ccdc07c12897231fa1fb0dc9e54e5c980d355326e9d95b533";

  /**
   * The fragment definition is appended after the query because the query spreads
   * ...discoverClassData, and the server needs both in one document; minify strips the layout
   * whitespace before the text is stored.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query PopularClasses($endCursor: String, $category: String, $subCategory: String) {\n"
        + "  popularClasses: classListByType(type: POPULAR_CLASSES, first: 15, after: $endCursor, where: {category: $category, subCategory: $subCategory}) {\n"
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
   * Anonymous OperationName whose name() must match the operation name declared inside
   * QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "PopularClasses";
    }
  };

  public final PopularClassesQuery.Variables variables;

  /**
   * Each argument must be a non-null Input wrapper; pass Input.absent() to leave a variable out of
   * the request entirely, as Builder does by default.
   */
  public PopularClassesQuery(@NotNull Input<String> endCursor, @NotNull Input<String> category,
      @NotNull Input<String> subCategory) {
    Utils.checkNotNull(endCursor, "endCursor == null");
    Utils.checkNotNull(category, "category == null");
    Utils.checkNotNull(subCategory, "subCategory == null");
    variables = new PopularClassesQuery.Variables(endCursor, category, subCategory);
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  @NotNull
  public ByteString composeRequestBody(@NotNull ScalarTypeAdapters scalarTypeAdapters) {
    // The false/true pair turns auto-persisted queries off and includes the full query document in
    // the body.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters    );
  }

  @Override
  @NotNull
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  @NotNull
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  @NotNull
  public Response<PopularClassesQuery.Data> parse(@NotNull BufferedSource source,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  @NotNull
  public Response<PopularClassesQuery.Data> parse(@NotNull ByteString byteString,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Wraps the bytes in an okio Buffer so the BufferedSource overload does the actual parsing.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  @NotNull
  public Response<PopularClassesQuery.Data> parse(@NotNull BufferedSource source) throws IOException {
    // Delegates with the default scalar adapters, which is enough here because every variable and
    // field shown is a plain String.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  @NotNull
  public Response<PopularClassesQuery.Data> parse(@NotNull ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public PopularClassesQuery.Data wrapData(PopularClassesQuery.Data data) {
    return data;
  }

  @Override
  public PopularClassesQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<PopularClassesQuery.Data> responseFieldMapper() {
    // A new mapper is returned on each call; its nested field mappers are created with it and hold
    // no per-response state.
    return new PopularClassesQuery.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Fluent builder whose three inputs start as absent, so any setter that is never called leaves
   * its variable out of valueMap and the request body.
   */
  public static final class Builder {
    public Input<String> endCursor = Input.absent();

    public Input<String> category = Input.absent();

    public Input<String> subCategory = Input.absent();

    public Builder() {
    }

    public Builder endCursor(@Nullable String endCursor) {
      // Input.fromNullable marks the input as defined even when the value is null, so calling
      // endCursor(null) sends an explicit null rather than omitting the variable.
      this.endCursor = Input.fromNullable(endCursor);
      return this;
    }

    public Builder endCursorInput(@NotNull Input<String> endCursor) {
      // Unlike endCursor(String), this accepts a ready-made Input, so a caller can pass
      // Input.absent() to undo an earlier setter call.
      this.endCursor = Utils.checkNotNull(endCursor, "endCursor == null");
      return this;
    }

    public Builder category(@Nullable String category) {
      this.category = Input.fromNullable(category);
      return this;
    }

    public Builder categoryInput(@NotNull Input<String> category) {
      this.category = Utils.checkNotNull(category, "category == null");
      return this;
    }

    public Builder subCategory(@Nullable String subCategory) {
      this.subCategory = Input.fromNullable(subCategory);
      return this;
    }

    public Builder subCategoryInput(@NotNull Input<String> subCategory) {
      this.subCategory = Utils.checkNotNull(subCategory, "subCategory == null");
      return this;
    }

    public PopularClassesQuery build() {
      return new PopularClassesQuery(endCursor, category, subCategory);
    }
  }

  /**
   * Result object for the aliased popularClasses field: the object's __typename plus the
   * discoverClassData fragment fields that were read from that same object.
   */
  public static class PopularClasses {
    public static final ResponseField[] responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList())
    };

    /**
     * Lazily filled caches for toString and hashCode; transient keeps them out of Java
     * serialization, and volatile makes a filled value visible to other threads.
     */
    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    @NotNull
    public final String typename;

    @NotNull
    public final PopularClasses.Fragments fragments;

    public PopularClasses(@NotNull String typename, @NotNull PopularClasses.Fragments fragments) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    @NotNull
    public String __typename() {
      return this.typename;
    }

    @NotNull
    public PopularClasses.Fragments fragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(responseFields[0], typename);
          // The fragment's fields are written through the same writer as __typename, so they sit
          // flat inside this object, mirroring how Mapper reads them.
          PopularClasses.this.fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      // A race can make two threads both build the string, but the fields are final, so both build
      // the same string.
      if ($toString == null) {
        $toString = "PopularClasses{"
          + "__typename=" + typename + ", "
          + "fragments=" + fragments
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof PopularClasses) {
        PopularClasses that = (PopularClasses) o;
        return this.typename.equals(that.typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The flag, not a zero hash, marks the value as computed, so a hash that really is 0 is
      // still cached.
      if (!$hashCodeMemoized) {
        int h = 1;
        // Multiply-then-XOR mixing: with typename hash t and fragments hash f, the result is
        // ((1000003 ^ t) * 1000003) ^ f, using int overflow arithmetic.
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<PopularClasses> {
      public final PopularClasses.Fragments.Mapper fragmentsFieldMapper = new PopularClasses.Fragments.Mapper();

      @Override
      public PopularClasses map(ResponseReader reader) {
        // __typename is read first; the fragment mapper then reads its own fields from the same
        // reader positioned on this object.
        final String __typename = reader.readString(responseFields[0]);
        final PopularClasses.Fragments fragments = fragmentsFieldMapper.map(reader);
        return new PopularClasses(__typename, fragments);
      }
    }

    /**
     * Groups the named fragments spread on this object; discoverClassData is the only one.
     */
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

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // writeFragment lets the fragment's own marshaller write its fields into the enclosing
            // object rather than into a nested one.
            writer.writeFragment(Fragments.this.discoverClassData.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "discoverClassData=" + discoverClassData
            + "}";
        }
        return $toString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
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

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * Fragment descriptor keyed on __typename with an empty condition list, which readFragment
         * uses to decide how to read the fragment.
         */
        public static final ResponseField[] responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.emptyList())
        };

        public final DiscoverClassData.Mapper discoverClassDataFieldMapper = new DiscoverClassData.Mapper();

        @Override
        @NotNull
        public PopularClasses.Fragments map(ResponseReader reader) {
          // The ObjectReader callback defers to the shared DiscoverClassData.Mapper, so all
          // parsing of the fragment's nested nodes and pageInfo happens there.
          final DiscoverClassData discoverClassData = reader.readFragment(responseFields[0], new ResponseReader.ObjectReader<DiscoverClassData>() {
            @Override
            public DiscoverClassData read(ResponseReader reader) {
              return discoverClassDataFieldMapper.map(reader);
            }
          });
          return new PopularClasses.Fragments(discoverClassData);
        }
      }
    }
  }

  /**
   * Root of the parsed response, holding the single top-level field.
   */
  public static class Data implements Operation.Data {
    /**
     * The response name popularClasses is the alias and classListByType is the server field. The
     * argument map gives the fixed type and page size of 15. after, category and subCategory are
     * stored as variable references ("kind"/"variableName"), which the reader resolves against
     * this operation's variables at parse time.
     */
    public static final ResponseField[] responseFields = {
      ResponseField.forObject("popularClasses", "classListByType", new UnmodifiableMapBuilder<String, Object>(4)
        .put("type", "POPULAR_CLASSES")
        .put("first", 15)
        .put("after", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "endCursor")
        .build())
        .put("where", new UnmodifiableMapBuilder<String, Object>(2)
          .put("category", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "category")
          .build())
          .put("subCategory", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "subCategory")
          .build())
        .build())
      .build(), false, Collections.emptyList())
    };

    @NotNull
    public final PopularClasses popularClasses;

    public Data(@NotNull PopularClasses popularClasses) {
      this.popularClasses = Utils.checkNotNull(popularClasses, "popularClasses == null");
    }

    @NotNull
    public PopularClasses popularClasses() {
      return this.popularClasses;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // writeObject opens a nested object under the popularClasses key and lets the child
          // marshaller fill it.
          writer.writeObject(responseFields[0], popularClasses.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      // Same lazy caching scheme as PopularClasses.toString.
      if ($toString == null) {
        $toString = "Data{"
          + "popularClasses=" + popularClasses
          + "}";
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
        return this.popularClasses.equals(that.popularClasses);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // For a child hash of c the stored value is 1000003 ^ c; for example c = 0 gives 1000003.
        h ^= popularClasses.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<Data> {
      public final PopularClasses.Mapper popularClassesFieldMapper = new PopularClasses.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject scopes a nested reader to the popularClasses object before calling the child
        // mapper, so PopularClasses.Mapper sees that object's fields rather than the root's.
        final PopularClasses popularClasses = reader.readObject(responseFields[0], new ResponseReader.ObjectReader<PopularClasses>() {
          @Override
          public PopularClasses read(ResponseReader reader) {
            return popularClassesFieldMapper.map(reader);
          }
        });
        return new Data(popularClasses);
      }
    }
  }

  /**
   * Holds the three optional inputs and exposes them in two forms that follow the same rule: only
   * inputs that are defined appear.
   */
  public static final class Variables extends Operation.Variables {
    public final Input<String> endCursor;

    public final Input<String> category;

    public final Input<String> subCategory;

    /**
     * Insertion order follows the constructor checks (endCursor, category, subCategory); the map
     * is transient, so it is left out of Java serialization.
     */
    public final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public Variables(Input<String> endCursor, Input<String> category, Input<String> subCategory) {
      this.endCursor = endCursor;
      this.category = category;
      this.subCategory = subCategory;
      // Only defined inputs go in. For example, built with only category("design"), the map ends
      // up as {category=design}, and a defined null value is stored as a null entry.
      if (endCursor.defined) {
        valueMap.put("endCursor", endCursor.value);
      }
      if (category.defined) {
        valueMap.put("category", category.value);
      }
      if (subCategory.defined) {
        valueMap.put("subCategory", subCategory.value);
      }
    }

    public Input<String> endCursor() {
      return endCursor;
    }

    public Input<String> category() {
      return category;
    }

    public Input<String> subCategory() {
      return subCategory;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returned as a read-only view, so callers cannot add or remove variables; the map is filled
      // only in the constructor.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the same defined-only subset as valueMap, so the serialized variables always
          // agree with valueMap().
          if (endCursor.defined) {
            writer.writeString("endCursor", endCursor.value);
          }
          if (category.defined) {
            writer.writeString("category", category.value);
          }
          if (subCategory.defined) {
            writer.writeString("subCategory", subCategory.value);
          }
        }
      };
    }
  }
}
