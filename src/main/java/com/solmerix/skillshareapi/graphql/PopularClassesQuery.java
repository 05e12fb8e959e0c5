/*
 * Defines an Apollo GraphQL query that fetches one page of popular classes, at most 15, optionally
 * after a cursor and filtered by category and subcategory. The Builder collects three Input values
 * and the constructor wraps them in Variables, whose value map and marshaller include only the
 * inputs that are defined. Data.Mapper reads the aliased popularClasses object and hands it to
 * PopularClasses.Mapper. That mapper reads __typename first, then a conditional fragment that
 * Fragments.Mapper turns into DiscoverClassData. The marshallers write the same tree back out, and
 * every value class caches its toString and hash code after the first call.
 */
package com.solmerix.skillshareapi.graphql;

import com.apollographql.apollo.api.FragmentResponseFieldMapper;
import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.solmerix.skillshareapi.graphql.fragment.DiscoverClassData;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PopularClassesQuery implements Query<PopularClassesQuery.Data, PopularClassesQuery.Data, PopularClassesQuery.Variables> {
  /**
   * The selection fixes type to POPULAR_CLASSES and first to 15 as literals; only the cursor and
   * the two filters vary per request, and all three variables are nullable strings.
   */
  public static final String OPERATION_DEFINITION = "query PopularClasses($endCursor: String, $category: String, $subCategory: String) {\n" +
      "  popularClasses: classListByType(type: POPULAR_CLASSES, first: 15, after: $endCursor, where: {category: $category, subCategory: $subCategory}) {\n" +
      "    __typename\n" +
      "    ...discoverClassData\n" +
      "  }\n" +
      "}";

  /**
   * The fragment definition is appended to the operation so the document sent is complete; the
   * fields selected here must stay in step with what DiscoverClassData.Mapper reads, or mapping
   * will fail.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION + "\n" +
      "fragment discoverClassData on ClassConnection {\n" +
      "  __typename\n" +
      "  nodes {\n" +
      "    __typename\n" +
      "    sku\n" +
      "    defaultCoverUrl\n" +
      "    title\n" +
      "    lessonCount\n" +
      "    teacher {\n" +
      "      __typename\n" +
      "      name\n" +
      "      smallPictureUrl\n" +
      "      headline\n" +
      "    }\n" +
      "    viewer {\n" +
      "      __typename\n" +
      "      hasSavedClass\n" +
      "    }\n" +
      "    durationInSeconds\n" +
      "    badges {\n" +
      "      __typename\n" +
      "      type\n" +
      "    }\n" +
      "  }\n" +
      "  pageInfo {\n" +
      "    __typename\n" +
      "    hasNextPage\n" +
      "    endCursor\n" +
      "  }\n" +
      "}";

  public static final String OPERATION_ID = "abe81ddc69b2413db1ee2b3fb6ed5fed3767bac7c5ea18aafbda44b0e6cc25e8";

  /**
   * Returned by name() for every instance.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public final String name() {
      return "PopularClasses";
    }
  };

  private final PopularClassesQuery.Variables variables;

  /**
   * Each argument must be a non-null Input, but the Input itself may be absent or may hold null;
   * checkNotNull throws with the given message when an Input reference is null.
   */
  public PopularClassesQuery(@NotNull Input<String> endCursor, @NotNull Input<String> category,
      @NotNull Input<String> subCategory) {
    Utils.checkNotNull(endCursor, "endCursor == null");
    Utils.checkNotNull(category, "category == null");
    Utils.checkNotNull(subCategory, "subCategory == null");
    variables = new PopularClassesQuery.Variables(endCursor, category, subCategory);
  }

  @Override
  public final PopularClassesQuery.Variables variables() {
    return variables;
  }

  @Override
  public final ResponseFieldMapper<PopularClassesQuery.Data> responseFieldMapper() {
    // A fresh mapper tree is built on each call; each mapper creates its child mappers once, as
    // fields, and reuses them.
    return new PopularClassesQuery.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public final OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public final String operationId() {
    return OPERATION_ID;
  }

  @Override
  public final String queryDocument() {
    return QUERY_DOCUMENT;
  }

  /**
   * Data is both the raw and the wrapped type, so the data passes through unchanged.
   */
  @Override
  public final PopularClassesQuery.Data wrapData(PopularClassesQuery.Data data) {
    return data;
  }

  public static class PopularClasses {
    /**
     * Both entries use the key __typename: the first reads the type name as a string, and the
     * second lets the reader pass that type name to the fragment reader, limited to
     * ClassConnection.
     */
    static final ResponseField[] fields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("ClassConnection"))
    };

    @NotNull
    final String __typename;

    @NotNull
    private final Fragments fragments;

    /**
     * The three cache fields are transient so they are never serialized. They are volatile so
     * another thread sees a filled value; two threads racing compute the same result, so a
     * duplicate computation is harmless.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public PopularClasses(@NotNull String __typename, @NotNull Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public Fragments fragments() {
      return this.fragments;
    }

    /**
     * Writes __typename, then lets the fragment write its own fields into the same writer, so the
     * fragment's fields sit flat in this object rather than nested.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(fields[0], __typename);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "PopularClasses{"
          + "__typename=" + __typename + ", "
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
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // A separate memo flag is used, so a computed hash of 0 is still cached. Each step
      // multiplies by 1000003 and XORs in one field hash, and int overflow simply wraps.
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

    public static final class Mapper implements ResponseFieldMapper<PopularClasses> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public PopularClasses map(ResponseReader reader) {
        // __typename must be read before the conditional field, since the conditional reader is
        // driven by the type name.
        final String __typename = reader.readString(fields[0]);
        // The callback receives the concrete type name and builds the fragments for it.
        final Fragments fragments = reader.readConditional(fields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new PopularClasses(__typename, fragments);
      }
    }

    public static class Fragments {
      @NotNull
      final DiscoverClassData discoverClassData;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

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
            final DiscoverClassData $discoverClassData = discoverClassData;
            if ($discoverClassData != null) {
              $discoverClassData.marshaller().marshal(writer);
            }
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
          // Equality rests only on the fragment data; there is no type name at this level.
          return this.discoverClassData.equals(that.discoverClassData);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          // For example, if discoverClassData.hashCode() is 0, h = 1 * 1000003 ^ 0 = 1000003.
          h ^= discoverClassData.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements FragmentResponseFieldMapper<Fragments> {
        final DiscoverClassData.Mapper discoverClassDataFieldMapper = new DiscoverClassData.Mapper();

        @Override
        @NotNull
        public Fragments map(ResponseReader reader, @NotNull String conditionalType) {
          // discoverClassData stays null unless conditionalType is one of the fragment's possible
          // types.
          DiscoverClassData discoverClassData = null;
          if (DiscoverClassData.POSSIBLE_TYPES.contains(conditionalType)) {
            discoverClassData = discoverClassDataFieldMapper.map(reader);
          }
          // checkNotNull throws here when the response type did not match, so a response of any
          // other type fails mapping instead of yielding empty fragments.
          return new Fragments(Utils.checkNotNull(discoverClassData, "discoverClassData == null"));
        }
      }
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The response key is the alias popularClasses and the server field is classListByType. Type
     * and first are literal arguments; after, category and subCategory are maps with kind Variable
     * naming the variable to substitute. The false marks the field as non-optional.
     */
    static final ResponseField[] fields = {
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
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final PopularClasses popularClasses;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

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
          // Writes popularClasses as a nested object using that object's own marshaller.
          writer.writeObject(fields[0], popularClasses.marshaller());
        }
      };
    }

    @Override
    public String toString() {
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
        h ^= popularClasses.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final PopularClasses.Mapper popularClassesFieldMapper = new PopularClasses.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject passes a reader positioned inside the nested object to the callback.
        final PopularClasses popularClasses = reader.readObject(fields[0], new ResponseReader.ObjectReader<PopularClasses>() {
          @Override
          public PopularClasses read(ResponseReader reader) {
            return popularClassesFieldMapper.map(reader);
          }
        });
        return new Data(popularClasses);
      }
    }
  }

  public static final class Variables extends Operation.Variables {
    private final Input<String> endCursor;

    private final Input<String> category;

    private final Input<String> subCategory;

    /**
     * LinkedHashMap keeps insertion order, so the variables always appear as endCursor, category,
     * subCategory; the map is transient and is filled once in the constructor.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<String, Object>();

    Variables(Input<String> endCursor, Input<String> category, Input<String> subCategory) {
      this.endCursor = endCursor;
      this.category = category;
      this.subCategory = subCategory;
      // Only defined inputs enter the map. An absent Input is left out entirely, while a defined
      // Input holding null is stored as a null value. For example, builder().category("x").build()
      // yields the map {category=x}.
      if (endCursor.defined) {
        this.valueMap.put("endCursor", endCursor.value);
      }
      if (category.defined) {
        this.valueMap.put("category", category.value);
      }
      if (subCategory.defined) {
        this.valueMap.put("subCategory", subCategory.value);
      }
    }

    public final Input<String> endCursor() {
      return endCursor;
    }

    public final Input<String> category() {
      return category;
    }

    public final Input<String> subCategory() {
      return subCategory;
    }

    @Override
    public final Map<String, Object> valueMap() {
      // Callers get a read-only view, so the map built in the constructor cannot be changed from
      // outside.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public final InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The same defined rule as the value map applies here, so the serialized variables match
          // valueMap key for key; a defined null is written as a null string.
          if (endCursor.defined) {
            writer.writeString("endCursor", (String) endCursor.value);
          }
          if (category.defined) {
            writer.writeString("category", (String) category.value);
          }
          if (subCategory.defined) {
            writer.writeString("subCategory", (String) subCategory.value);
          }
        }
      };
    }
  }

  public static final class Builder {
    /**
     * All three inputs start absent, so a variable the caller never sets is omitted from the
     * request rather than sent as null.
     */
    private Input<String> endCursor = Input.absent();

    private Input<String> category = Input.absent();

    private Input<String> subCategory = Input.absent();

    Builder() {
    }

    public final Builder endCursor(@Nullable String endCursor) {
      // fromNullable treats a null argument as an explicit null value, not as absent; use
      // endCursorInput(Input.absent()) to clear a value already set.
      this.endCursor = Input.fromNullable(endCursor);
      return this;
    }

    public final Builder category(@Nullable String category) {
      this.category = Input.fromNullable(category);
      return this;
    }

    public final Builder subCategory(@Nullable String subCategory) {
      this.subCategory = Input.fromNullable(subCategory);
      return this;
    }

    /**
     * The Input setters let a caller choose absent, null or a value directly; the Input reference
     * itself must not be null.
     */
    public final Builder endCursorInput(@NotNull Input<String> endCursor) {
      this.endCursor = Utils.checkNotNull(endCursor, "endCursor == null");
      return this;
    }

    public final Builder categoryInput(@NotNull Input<String> category) {
      this.category = Utils.checkNotNull(category, "category == null");
      return this;
    }

    public final Builder subCategoryInput(@NotNull Input<String> subCategory) {
      this.subCategory = Utils.checkNotNull(subCategory, "subCategory == null");
      return this;
    }

    public final PopularClassesQuery build() {
      // build can be called more than once; each call makes a new query holding the builder's
      // current Input objects.
      return new PopularClassesQuery(endCursor, category, subCategory);
    }
  }
}
