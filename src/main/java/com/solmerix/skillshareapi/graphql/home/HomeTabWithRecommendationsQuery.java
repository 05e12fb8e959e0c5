/*
 * Builds the GraphQL request for a home tab and decodes its reply, which holds the user's
 * in-progress, recommended and saved class lists plus a popular and a free class list, each asking
 * for the first 15 entries. Callers set up two optional string inputs through Builder or the
 * constructor, and Variables turns them into both a value map and a writer for the request body.
 * composeRequestBody hands the query to Apollo's OperationRequestBodyComposer, and parse feeds the
 * reply through SimpleOperationResponseParser, which calls Data.Mapper. Data.Mapper reads the
 * viewer, popularClasses and freeClasses objects through their own mappers, and each of those
 * reads __typename and then hands the same object to fragment mappers from the fragment package.
 * Every response type null-checks its fields on construction, caches toString and hashCode after
 * first use, and can write itself back out through marshaller().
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
import com.solmerix.skillshareapi.graphql.fragment.InProgressClassListFragment;
import com.solmerix.skillshareapi.graphql.fragment.RecommendedClassListFragment;
import com.solmerix.skillshareapi.graphql.fragment.SavedClassListFragment;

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
 * Acts as its own Query with Data used as both the raw and the wrapped result type, so wrapData
 * only returns its argument.
 */
public final class HomeTabWithRecommendationsQuery implements Query<HomeTabWithRecommendationsQuery.Data, HomeTabWithRecommendationsQuery.Data, HomeTabWithRecommendationsQuery.Variables> {
  /**
   * Opaque identifier returned by operationId(); it is kept apart from the document text and not
   * derived from it here.
   */
  public static final String OPERATION_ID = "2b7fc2c4c80b609fd93c4fa2bf3e3f00b815487c67fb4fc9b6660f5b79774341";

  /**
   * The query text, minified once at class load, defines the two optional variables that only the
   * popularClasses list uses; freeClasses and the three viewer lists have fixed arguments. Each
   * list asks for 15 items and carries pageInfo, so later pages need another request. The fragment
   * definitions must match the selections that DiscoverClassData, InProgressClassListFragment,
   * RecommendedClassListFragment and SavedClassListFragment expect to read, or their mappers will
   * find fields missing.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query HomeTabWithRecommendations($popularCategory: String, $popularSubCategory: String) {\n"
        + "  viewer {\n"
        + "    __typename\n"
        + "    ...inProgressClassListFragment\n"
        + "    ...recommendedClassListFragment\n"
        + "    ...savedClassListFragment\n"
        + "  }\n"
        + "  popularClasses: classListByType(type: POPULAR_CLASSES, first: 15, where: {category: $popularCategory, subCategory: $popularSubCategory}) {\n"
        + "    __typename\n"
        + "    ...discoverClassData\n"
        + "  }\n"
        + "  freeClasses: classListByType(type: FREE_CLASSES, first: 15) {\n"
        + "    __typename\n"
        + "    ...discoverClassData\n"
        + "  }\n"
        + "}\n"
        + "fragment inProgressClassListFragment on User {\n"
        + "  __typename\n"
        + "  inProgressClasses: classListByType(type: ENROLLED_CLASSES, first: 15, where: {isHidden: false}) {\n"
        + "    __typename\n"
        + "    ...inProgressClassData\n"
        + "  }\n"
        + "}\n"
        + "fragment recommendedClassListFragment on User {\n"
        + "  __typename\n"
        + "  recommendedClasses: classListByType(type: RECOMMENDED_CLASSES, first: 15) {\n"
        + "    __typename\n"
        + "    ...discoverClassData\n"
        + "  }\n"
        + "}\n"
        + "fragment savedClassListFragment on User {\n"
        + "  __typename\n"
        + "  savedClasses: classListByType(type: SAVED_CLASSES, first: 15, where: {isEnrolled: false}) {\n"
        + "    __typename\n"
        + "    ...discoverClassData\n"
        + "  }\n"
        + "}\n"
        + "fragment inProgressClassData on ClassConnection {\n"
        + "  __typename\n"
        + "  nodes {\n"
        + "    __typename\n"
        + "    sku\n"
        + "    defaultCoverUrl\n"
        + "    title\n"
        + "    durationInSeconds\n"
        + "    viewer {\n"
        + "      __typename\n"
        + "      progressInSeconds\n"
        + "      currentLesson {\n"
        + "        __typename\n"
        + "        title\n"
        + "        rank\n"
        + "        durationInSeconds\n"
        + "        viewer {\n"
        + "          __typename\n"
        + "          progressInSeconds\n"
        + "        }\n"
        + "      }\n"
        + "    }\n"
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
   * Shared name object handed back by name(); it reports the same operation name that the query
   * text declares.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "HomeTabWithRecommendations";
    }
  };

  /**
   * Fixed at construction, so one query instance always sends the same variable values.
   */
  public final HomeTabWithRecommendationsQuery.Variables variables;

  /**
   * Takes Input wrappers rather than plain strings so that a variable left out of the request
   * stays distinct from one sent as null; pass Input.absent() to leave one out, since a null Input
   * itself is rejected.
   */
  public HomeTabWithRecommendationsQuery( @NotNull Input<String> popularCategory,  @NotNull Input<String> popularSubCategory) {
    Utils.checkNotNull(popularCategory, "popularCategory == null");
    Utils.checkNotNull(popularSubCategory, "popularSubCategory == null");
    // Variables records which inputs are defined now, so later changes to Builder fields do not
    // affect this instance.
    variables = new Variables(popularCategory, popularSubCategory);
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
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Starts with both variables absent; Builder.build() then calls the constructor above.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  @NotNull
  public HomeTabWithRecommendationsQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<HomeTabWithRecommendationsQuery.Data> responseFieldMapper() {
    // A new mapper is returned per call; it holds only its child mappers, so each parse gets its
    // own tree of them.
    return new HomeTabWithRecommendationsQuery.Data.Mapper();
  }

  @Override
  @NotNull
  public ByteString composeRequestBody() {
    // Defaults: no persisted-query hash mode and the full query text included, with the standard
    // scalar adapters.
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  @NotNull
  public ByteString composeRequestBody(boolean autoPersistQueries,
      boolean withQueryDocument, @NotNull ScalarTypeAdapters scalarTypeAdapters) {
    // Lets the caller choose between sending the query text and relying on the persisted-query
    // path, which the composer handles.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  @NotNull
  public ByteString composeRequestBody(@NotNull ScalarTypeAdapters scalarTypeAdapters) {
    // Same defaults as the no-argument overload, but with caller-supplied adapters for custom
    // scalars.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  @NotNull
  public Response<HomeTabWithRecommendationsQuery.Data> parse(@NotNull BufferedSource source) throws
      IOException {
    // Delegates to the two-argument form with the standard scalar adapters.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  @NotNull
  public Response<HomeTabWithRecommendationsQuery.Data> parse(@NotNull ByteString byteString) throws
      IOException {
    // Delegates with the standard adapters; the bytes are wrapped into a Buffer one step further
    // down.
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  @NotNull
  public Response<HomeTabWithRecommendationsQuery.Data> parse(@NotNull BufferedSource source,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // All parse overloads end here; the parser reads the JSON reply and calls
    // responseFieldMapper() to build Data, and I/O problems surface as IOException.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  @NotNull
  public Response<HomeTabWithRecommendationsQuery.Data> parse(@NotNull ByteString byteString,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into an in-memory Buffer so the BufferedSource overload can read them.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public HomeTabWithRecommendationsQuery.Data wrapData(HomeTabWithRecommendationsQuery.Data data) {
    // No conversion is needed because the raw and wrapped result types are the same Data class.
    return data;
  }

  /**
   * Holds the two optional variables in two forms that must agree: valueMap for callers that
   * inspect values, and marshaller() for writing the request body. Both include a variable only
   * when its Input is defined.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * Insertion-ordered so popularCategory comes before popularSubCategory when present;
     * transient, so Java serialization skips it.
     */
    public final transient Map<String, Object> valueMap = new LinkedHashMap<>();
    public final Input<String> popularCategory;
    public final Input<String> popularSubCategory;

    /**
     * Example: Builder().popularCategory("design") leaves the subcategory absent, so valueMap
     * holds only popularCategory = "design". With popularCategory(null) the Input is defined with
     * a null value, so the key is present and maps to null.
     */
    public Variables(Input<String> popularCategory, Input<String> popularSubCategory) {
      this.popularCategory = popularCategory;
      this.popularSubCategory = popularSubCategory;
      // Absent inputs are skipped so the key is missing from the map altogether instead of mapping
      // to null.
      if (popularCategory.defined) {
        this.valueMap.put("popularCategory", popularCategory.value);
      }
      // Same rule as above, checked on its own, so either variable can be present without the
      // other.
      if (popularSubCategory.defined) {
        this.valueMap.put("popularSubCategory", popularSubCategory.value);
      }
    }

    public Input<String> popularCategory() {
      return this.popularCategory;
    }

    public Input<String> popularSubCategory() {
      return this.popularSubCategory;
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes the same defined-only subset as valueMap, so the JSON variables object leaves out
      // absent keys and writes null for inputs that are defined but null.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Reads the final Input fields each time it runs, so repeated marshalling gives the same
          // output.
          if (popularCategory.defined) {
            writer.writeString("popularCategory", popularCategory.value);
          }
          if (popularSubCategory.defined) {
            writer.writeString("popularSubCategory", popularSubCategory.value);
          }
        }
      };
    }

    @Override
    @NotNull
    public Map<String, Object> valueMap() {
      // Read-only view: callers cannot change the map, but it is the live map, not a copy.
      return Collections.unmodifiableMap(valueMap);
    }
  }

  /**
   * Wraps the viewer object: its __typename plus the three class-list fragments that are read from
   * that same object, not from nested fields.
   */
  public static class Viewer {
    /**
     * Only the first entry is used, for reading and writing __typename; the fragment fields are
     * described by Fragments.Mapper.
     */
    public static final ResponseField[] $fields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    public final String typename;

    @NotNull
    public final Fragments fragments;

    /**
     * Cache for toString; the fields it is built from are final, so computing it once is enough.
     */
    public transient volatile String $toString;

    /**
     * Cached hash value, valid only once $hashCodeMemoized is true.
     */
    public transient volatile int $hashCode;

    /**
     * Set after $hashCode is stored; because both are volatile, a thread that sees true also sees
     * the stored hash.
     */
    public transient volatile boolean $hashCodeMemoized;

    /**
     * Both parts are required; a missing __typename or fragments object throws at construction
     * instead of surfacing later.
     */
    public Viewer(@NotNull String typename, @NotNull Fragments fragments) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    @NotNull
    public String __typename() {
      return this.typename;
    }

    @NotNull
    public Fragments fragments() {
      return this.fragments;
    }

    /**
     * Writes the viewer back into reply form: __typename first, then each fragment's fields into
     * the same object.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($fields[0], typename);
          // Fragments write into this writer directly instead of opening a nested object, matching
          // how the query spreads them into the viewer.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      // Concurrent first calls may each build the string; they build the same text from final
      // fields.
      if ($toString == null) {
        $toString = "Viewer{"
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
      if (o instanceof Viewer) {
        Viewer that = (Viewer) o;
        // Two viewers are equal when __typename and all three fragment values match; the cached
        // fields take no part.
        return (this.typename.equals(that.typename))
         && (this.fragments.equals(that.fragments));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Hash mixes each field with multiplier 1000003 and XOR, with int overflow wrapping. Example
      // with both field hashes 0: h = 1000003, XOR 0 keeps 1000003, times 1000003 wraps to
      // -721379959, XOR 0 gives -721379959.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        // The hash is stored before the flag so no reader can see the flag set with a stale hash.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads __typename from the current object, then hands the same reader to the fragments
     * mapper; the order follows $fields and the query's selection.
     */
    public static final class Mapper implements ResponseFieldMapper<Viewer> {
      public final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Viewer map(ResponseReader reader) {
        final String typename = reader.readString($fields[0]);
        // The fragments mapper reads from the viewer object itself, since the query spreads the
        // fragments into it.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new Viewer(typename, fragments);
      }
    }

    /**
     * Holds the three fragment views of one viewer object; each is required, so a reply that fails
     * to yield any one of them throws.
     */
    public static class Fragments {
      @NotNull
      public final InProgressClassListFragment inProgressClassListFragment;

      @NotNull
      public final RecommendedClassListFragment recommendedClassListFragment;

      @NotNull
      public final SavedClassListFragment savedClassListFragment;

      public transient volatile String $toString;

      public transient volatile int $hashCode;

      public transient volatile boolean $hashCodeMemoized;

      /**
       * Each argument is null-checked in declaration order, so the first missing one names itself
       * in the exception message.
       */
      public Fragments(@NotNull InProgressClassListFragment inProgressClassListFragment,
          @NotNull RecommendedClassListFragment recommendedClassListFragment,
          @NotNull SavedClassListFragment savedClassListFragment) {
        this.inProgressClassListFragment = Utils.checkNotNull(inProgressClassListFragment, "inProgressClassListFragment == null");
        this.recommendedClassListFragment = Utils.checkNotNull(recommendedClassListFragment, "recommendedClassListFragment == null");
        this.savedClassListFragment = Utils.checkNotNull(savedClassListFragment, "savedClassListFragment == null");
      }

      @NotNull
      public InProgressClassListFragment inProgressClassListFragment() {
        return this.inProgressClassListFragment;
      }

      @NotNull
      public RecommendedClassListFragment recommendedClassListFragment() {
        return this.recommendedClassListFragment;
      }

      @NotNull
      public SavedClassListFragment savedClassListFragment() {
        return this.savedClassListFragment;
      }

      /**
       * Writes the three fragments in the same order the mapper reads them.
       */
      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // writeFragment merges the fragment's own fields into the enclosing viewer object.
            writer.writeFragment(inProgressClassListFragment.marshaller());
            writer.writeFragment(recommendedClassListFragment.marshaller());
            writer.writeFragment(savedClassListFragment.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "inProgressClassListFragment=" + inProgressClassListFragment + ", "
            + "recommendedClassListFragment=" + recommendedClassListFragment + ", "
            + "savedClassListFragment=" + savedClassListFragment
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
          // Equal only when all three fragment values are equal.
          return (this.inProgressClassListFragment.equals(that.inProgressClassListFragment))
           && (this.recommendedClassListFragment.equals(that.recommendedClassListFragment))
           && (this.savedClassListFragment.equals(that.savedClassListFragment));
        }
        return false;
      }

      @Override
      public int hashCode() {
        // Same 1000003 multiply-and-XOR scheme as Viewer, over three fields in declaration order,
        // so changing the order changes the value.
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= inProgressClassListFragment.hashCode();
          h *= 1000003;
          h ^= recommendedClassListFragment.hashCode();
          h *= 1000003;
          h ^= savedClassListFragment.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      /**
       * Builds Fragments by reading each fragment from the enclosing object with its own mapper.
       */
      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * Three descriptors, one per fragment read below, matched by index: 0 in-progress, 1
         * recommended, 2 saved.
         */
        public static final ResponseField[] $fields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList()),
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList()),
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        /**
         * Child mappers are created once per Fragments.Mapper and reused for each object it maps.
         */
        public final InProgressClassListFragment.Mapper inProgressClassListFragmentFieldMapper = new InProgressClassListFragment.Mapper();

        public final RecommendedClassListFragment.Mapper recommendedClassListFragmentFieldMapper = new RecommendedClassListFragment.Mapper();

        public final SavedClassListFragment.Mapper savedClassListFragmentFieldMapper = new SavedClassListFragment.Mapper();

        @Override
        @NotNull
        public Fragments map(ResponseReader reader) {
          // readFragment calls back with a reader over the same object; the fragment mapper picks
          // out the fields its fragment selects.
          final InProgressClassListFragment inProgressClassListFragment = reader.readFragment($fields[0], new ResponseReader.ObjectReader<InProgressClassListFragment>() {
            @Override
            public InProgressClassListFragment read(ResponseReader reader) {
              return inProgressClassListFragmentFieldMapper.map(reader);
            }
          });
          // Recommended list, read from the same viewer object as the other two.
          final RecommendedClassListFragment recommendedClassListFragment = reader.readFragment($fields[1], new ResponseReader.ObjectReader<RecommendedClassListFragment>() {
            @Override
            public RecommendedClassListFragment read(ResponseReader reader) {
              return recommendedClassListFragmentFieldMapper.map(reader);
            }
          });
          final SavedClassListFragment savedClassListFragment = reader.readFragment($fields[2], new ResponseReader.ObjectReader<SavedClassListFragment>() {
            @Override
            public SavedClassListFragment read(ResponseReader reader) {
              return savedClassListFragmentFieldMapper.map(reader);
            }
          });
          // A null result from any readFragment call throws here through the constructor's null
          // checks.
          return new Fragments(inProgressClassListFragment, recommendedClassListFragment, savedClassListFragment);
        }
      }
    }
  }

  /**
   * Wraps the popular class list, the only list in the query whose filter takes caller variables;
   * its class data comes from the DiscoverClassData fragment.
   */
  public static class PopularClasses {
    public static final ResponseField[] $fields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    public final String typename;

    @NotNull
    public final Fragments fragments;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    public PopularClasses(@NotNull String typename, @NotNull Fragments fragments) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    @NotNull
    public String __typename() {
      return this.typename;
    }

    @NotNull
    public Fragments fragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // __typename is written first so the output follows the field order the mapper reads.
          writer.writeString($fields[0], typename);
          // The fragment's fields go into the same object as __typename.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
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
        return (this.typename.equals(that.typename))
         && (this.fragments.equals(that.fragments));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads __typename, then the DiscoverClassData fragment from the same object.
     */
    public static final class Mapper implements ResponseFieldMapper<PopularClasses> {
      public final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public PopularClasses map(ResponseReader reader) {
        final String typename = reader.readString($fields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new PopularClasses(typename, fragments);
      }
    }

    /**
     * Holds the single fragment view of a popular-classes object.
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
            // Writes the fragment's fields into the enclosing object instead of a nested one.
            writer.writeFragment(discoverClassData.marshaller());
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
          return (this.discoverClassData.equals(that.discoverClassData));
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          // With one field the hash is 1000003 XOR the fragment's hash; for a fragment hash of 0
          // that gives 1000003.
          h ^= discoverClassData.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      /**
       * One descriptor for the single fragment this mapper reads.
       */
      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        public static final ResponseField[] $fields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        public final DiscoverClassData.Mapper discoverClassDataFieldMapper = new DiscoverClassData.Mapper();

        @Override
        @NotNull
        public Fragments map(ResponseReader reader) {
          // The callback gets a reader over the same object; a null result fails the constructor
          // check below.
          final DiscoverClassData discoverClassData = reader.readFragment($fields[0], new ResponseReader.ObjectReader<DiscoverClassData>() {
            @Override
            public DiscoverClassData read(ResponseReader reader) {
              return discoverClassDataFieldMapper.map(reader);
            }
          });
          return new Fragments(discoverClassData);
        }
      }
    }
  }

  /**
   * Wraps the free class list; it mirrors PopularClasses, but its query arguments are fixed and
   * take no variables.
   */
  public static class FreeClasses {
    public static final ResponseField[] $fields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    public final String typename;

    @NotNull
    public final Fragments fragments;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    public FreeClasses(@NotNull String typename, @NotNull Fragments fragments) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    @NotNull
    public String __typename() {
      return this.typename;
    }

    @NotNull
    public Fragments fragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Type name first, then the fragment's fields into the same object.
          writer.writeString($fields[0], typename);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "FreeClasses{"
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
      if (o instanceof FreeClasses) {
        FreeClasses that = (FreeClasses) o;
        return (this.typename.equals(that.typename))
         && (this.fragments.equals(that.fragments));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Same read order as PopularClasses.Mapper: __typename, then the fragment.
     */
    public static final class Mapper implements ResponseFieldMapper<FreeClasses> {
      public final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public FreeClasses map(ResponseReader reader) {
        final String typename = reader.readString($fields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new FreeClasses(typename, fragments);
      }
    }

    /**
     * Holds the single DiscoverClassData view of a free-classes object.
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
            writer.writeFragment(discoverClassData.marshaller());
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
          return (this.discoverClassData.equals(that.discoverClassData));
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
        public static final ResponseField[] $fields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        public final DiscoverClassData.Mapper discoverClassDataFieldMapper = new DiscoverClassData.Mapper();

        @Override
        @NotNull
        public Fragments map(ResponseReader reader) {
          // Reads the fragment's fields from the same object; the result must not be null.
          final DiscoverClassData discoverClassData = reader.readFragment($fields[0], new ResponseReader.ObjectReader<DiscoverClassData>() {
            @Override
            public DiscoverClassData read(ResponseReader reader) {
              return discoverClassDataFieldMapper.map(reader);
            }
          });
          return new Fragments(discoverClassData);
        }
      }
    }
  }

  /**
   * Root of the decoded reply, with all three top-level fields required; a reply missing any of
   * them makes construction throw.
   */
  public static class Data implements Operation.Data {
    /**
     * Index 0 is viewer, 1 popularClasses and 2 freeClasses, matched by index in the mapper and
     * marshaller. The where map marks category and subCategory as references to the named
     * operation variables, not as literal strings; freeClasses has only fixed arguments.
     */
    public static final ResponseField[] $fields = {
      ResponseField.forObject("viewer", "viewer", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("popularClasses", "classListByType", new UnmodifiableMapBuilder<String, Object>(3)
        .put("type", "POPULAR_CLASSES")
        .put("first", 15)
        .put("where", new UnmodifiableMapBuilder<String, Object>(2)
          .put("category", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "popularCategory")
          .build())
          .put("subCategory", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "popularSubCategory")
          .build())
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("freeClasses", "classListByType", new UnmodifiableMapBuilder<String, Object>(2)
        .put("type", "FREE_CLASSES")
        .put("first", 15)
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    public final Viewer viewer;

    @NotNull
    public final PopularClasses popularClasses;

    @NotNull
    public final FreeClasses freeClasses;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    /**
     * Null checks run in field order, so the first missing top-level field names itself in the
     * exception.
     */
    public Data(@NotNull Viewer viewer, @NotNull PopularClasses popularClasses,
        @NotNull FreeClasses freeClasses) {
      this.viewer = Utils.checkNotNull(viewer, "viewer == null");
      this.popularClasses = Utils.checkNotNull(popularClasses, "popularClasses == null");
      this.freeClasses = Utils.checkNotNull(freeClasses, "freeClasses == null");
    }

    @NotNull
    public Viewer viewer() {
      return this.viewer;
    }

    @NotNull
    public PopularClasses popularClasses() {
      return this.popularClasses;
    }

    @NotNull
    public FreeClasses freeClasses() {
      return this.freeClasses;
    }

    /**
     * Writes the three top-level objects in $fields order, each through its own marshaller.
     */
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // writeObject opens a nested object under the field's response name, unlike the fragment
          // writes, which merge fields into the current object.
          writer.writeObject($fields[0], viewer.marshaller());
          writer.writeObject($fields[1], popularClasses.marshaller());
          writer.writeObject($fields[2], freeClasses.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "viewer=" + viewer + ", "
          + "popularClasses=" + popularClasses + ", "
          + "freeClasses=" + freeClasses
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
        return (this.viewer.equals(that.viewer))
         && (this.popularClasses.equals(that.popularClasses))
         && (this.freeClasses.equals(that.freeClasses));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Three-field form of the 1000003 multiply-and-XOR scheme; it relies on each child's own
      // cached hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= viewer.hashCode();
        h *= 1000003;
        h ^= popularClasses.hashCode();
        h *= 1000003;
        h ^= freeClasses.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Top-level mapper called by the response parser; it reads the three objects in order and
     * delegates each to its own mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      public final Viewer.Mapper viewerFieldMapper = new Viewer.Mapper();

      public final PopularClasses.Mapper popularClassesFieldMapper = new PopularClasses.Mapper();

      public final FreeClasses.Mapper freeClassesFieldMapper = new FreeClasses.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject calls back with a reader over the nested viewer object.
        final Viewer viewer = reader.readObject($fields[0], new ResponseReader.ObjectReader<Viewer>() {
          @Override
          public Viewer read(ResponseReader reader) {
            return viewerFieldMapper.map(reader);
          }
        });
        final PopularClasses popularClasses = reader.readObject($fields[1], new ResponseReader.ObjectReader<PopularClasses>() {
          @Override
          public PopularClasses read(ResponseReader reader) {
            return popularClassesFieldMapper.map(reader);
          }
        });
        // Reads the free-classes object last; together with the two reads above it gives the three
        // values Data needs.
        final FreeClasses freeClasses = reader.readObject($fields[2], new ResponseReader.ObjectReader<FreeClasses>() {
          @Override
          public FreeClasses read(ResponseReader reader) {
            return freeClassesFieldMapper.map(reader);
          }
        });
        // Fails with a null-check exception if any of the three objects could not be read.
        return new Data(viewer, popularClasses, freeClasses);
      }
    }
  }

  /**
   * Collects the two optional variables before building; both start absent, so with no setters
   * called neither appears in the request.
   */
  public static final class Builder {
    /**
     * Absent means the variable is left out of the request altogether, not sent as null.
     */
    public Input<String> popularCategory = Input.absent();

    public Input<String> popularSubCategory = Input.absent();

    public Builder() {
    }

    /**
     * Wraps the value as a defined input, so passing null still sends the variable, as an explicit
     * null.
     */
    public Builder popularCategory(@Nullable String popularCategory) {
      this.popularCategory = Input.fromNullable(popularCategory);
      return this;
    }

    /**
     * Takes a ready-made Input so a caller can set the variable back to absent; a null Input is
     * rejected.
     */
    public Builder popularCategoryInput(@NotNull Input<String> popularCategory) {
      this.popularCategory = Utils.checkNotNull(popularCategory, "popularCategory == null");
      return this;
    }

    /**
     * Same as popularCategory(String): null becomes a defined null, not absent.
     */
    public Builder popularSubCategory(@Nullable String popularSubCategory) {
      this.popularSubCategory = Input.fromNullable(popularSubCategory);
      return this;
    }

    /**
     * Lets the caller pass Input.absent() to drop a subcategory set earlier.
     */
    public Builder popularSubCategoryInput(@NotNull Input<String> popularSubCategory) {
      this.popularSubCategory = Utils.checkNotNull(popularSubCategory, "popularSubCategory == null");
      return this;
    }

    /**
     * Each call builds a new query from the current inputs; later setter calls do not affect
     * queries already built.
     */
    public HomeTabWithRecommendationsQuery build() {
      return new HomeTabWithRecommendationsQuery(popularCategory, popularSubCategory);
    }
  }
}
