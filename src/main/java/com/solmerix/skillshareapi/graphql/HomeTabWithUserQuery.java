/*
 * Builds one GraphQL query and parses its result: the viewer's enrolled and saved class lists,
 * plus two discovery lists of up to 15 classes each. The discovery lists are popular classes,
 * filtered by an optional category and subcategory, and free classes. A caller creates the query
 * through Builder or the constructor, which wrap the two optional filters in Variables;
 * QUERY_DOCUMENT is sent along with whatever Variables.marshaller() writes. To read the response,
 * responseFieldMapper() hands back a Data.Mapper that reads viewer, popularClasses and freeClasses
 * in a fixed order. Each of those reads __typename and then passes the same reader to fragment
 * mappers chosen by that type name. The resulting immutable objects can be written back through
 * their marshallers in the same field order, and each caches its toString and hashCode after first
 * use.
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
import com.solmerix.skillshareapi.graphql.fragment.InProgressClassListFragment;
import com.solmerix.skillshareapi.graphql.fragment.SavedClassListFragment;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HomeTabWithUserQuery implements Query<HomeTabWithUserQuery.Data, HomeTabWithUserQuery.Data, HomeTabWithUserQuery.Variables> {
  /**
   * The operation text alone. popularClasses and freeClasses both alias the same classListByType
   * field, so only these alias names tell the two lists apart in the response, and they must match
   * the response names in Data.fields.
   */
  public static final String OPERATION_DEFINITION = "query HomeTabWithUser($popularCategory: String, $popularSubCategory: String) {\n  viewer {\n    __typename\n    ...inProgressClassListFragment\n    ...savedClassListFragment\n  }\n  popularClasses: classListByType(type: POPULAR_CLASSES, first: 15, where: {category: $popularCategory, subCategory: $popularSubCategory}) {\n    __typename\n    ...discoverClassData\n  }\n  freeClasses: classListByType(type: FREE_CLASSES, first: 15) {\n    __typename\n    ...discoverClassData\n  }\n}";

  /**
   * The full text sent: the operation followed by every fragment it spreads, including
   * inProgressClassData, which is reached only through inProgressClassListFragment. Each spread
   * needs its fragment definition in this string. A field added or removed here must also be
   * handled by the fragment mapper that parses it.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION
      + "\n"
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
      + "fragment inProgressClassListFragment on User {\n"
      + "  __typename\n"
      + "  inProgressClasses: classListByType(type: ENROLLED_CLASSES, first: 15, where: {isHidden: false}) {\n"
      + "    __typename\n"
      + "    ...inProgressClassData\n"
      + "  }\n"
      + "}\n"
      + "fragment savedClassListFragment on User {\n"
      + "  __typename\n"
      + "  savedClasses: classListByType(type: SAVED_CLASSES, first: 15, where: {isEnrolled: false}) {\n"
      + "    __typename\n"
      + "    ...discoverClassData\n"
      + "  }\n"
      + "}";

  /**
   * Fixed identifier returned by operationId(). It is held as its own constant, apart from the
   * query text above.
   */
  public static final String OPERATION_ID = "d9b52e9280897963422f38b27b7eda740b1955cf3045239052847eb75350c54d";

  /**
   * Name returned by name(); it is the same name that OPERATION_DEFINITION declares after the
   * query keyword.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "HomeTabWithUser";
    }
  };

  private final HomeTabWithUserQuery.Variables variables;

  /**
   * Both wrappers must be non-null, but either may be absent. An absent input is left out of the
   * request variables entirely, as Variables shows.
   */
  public HomeTabWithUserQuery(@NotNull Input<String> popularCategory,
      @NotNull Input<String> popularSubCategory) {
    Utils.checkNotNull(popularCategory, "popularCategory == null");
    Utils.checkNotNull(popularSubCategory, "popularSubCategory == null");
    variables = new HomeTabWithUserQuery.Variables(popularCategory, popularSubCategory);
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
   * Data is already the result type, so the parsed value is returned unchanged.
   */
  @Override
  public HomeTabWithUserQuery.Data wrapData(HomeTabWithUserQuery.Data data) {
    return data;
  }

  @Override
  public HomeTabWithUserQuery.Variables variables() {
    return variables;
  }

  /**
   * Returns a new mapper on each call, and each Data.Mapper creates its own child mappers.
   */
  @Override
  public ResponseFieldMapper<HomeTabWithUserQuery.Data> responseFieldMapper() {
    return new HomeTabWithUserQuery.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Both filters start absent, so a query built without setting either one sends no variables at
   * all.
   */
  public static final class Builder {
    private Input<String> popularCategory = Input.absent();

    private Input<String> popularSubCategory = Input.absent();

    Builder() {
    }

    /**
     * Input.fromNullable marks the value as defined even when it is null. Passing null therefore
     * sends popularCategory with a null value rather than leaving it out; to omit it, pass
     * Input.absent() to popularCategoryInput.
     */
    public Builder popularCategory(@Nullable String popularCategory) {
      this.popularCategory = Input.fromNullable(popularCategory);
      return this;
    }

    /**
     * Same rule as popularCategory: null becomes a defined input holding null, not an absent one.
     */
    public Builder popularSubCategory(@Nullable String popularSubCategory) {
      this.popularSubCategory = Input.fromNullable(popularSubCategory);
      return this;
    }

    /**
     * Takes a ready-made Input so the caller chooses between absent and defined. A null wrapper
     * throws here, not later in build().
     */
    public Builder popularCategoryInput(@NotNull Input<String> popularCategory) {
      this.popularCategory = Utils.checkNotNull(popularCategory, "popularCategory == null");
      return this;
    }

    public Builder popularSubCategoryInput(@NotNull Input<String> popularSubCategory) {
      this.popularSubCategory = Utils.checkNotNull(popularSubCategory, "popularSubCategory == null");
      return this;
    }

    /**
     * Each call creates a new query from the builder's current state; the builder keeps its values
     * and can be reused.
     */
    public HomeTabWithUserQuery build() {
      return new HomeTabWithUserQuery(popularCategory, popularSubCategory);
    }
  }

  /**
   * Holds the two optional filters and exposes them in two ways that must agree: valueMap() and
   * marshaller() each include a variable only when its Input is defined. For example, with
   * popularCategory defined as a value and popularSubCategory absent, valueMap() has one entry and
   * the marshaller writes one string.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * Insertion-ordered, so entries come out as popularCategory then popularSubCategory;
     * transient, so Java serialization skips it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<String, Object>();

    private final Input<String> popularCategory;

    private final Input<String> popularSubCategory;

    Variables(Input<String> popularCategory, Input<String> popularSubCategory) {
      this.popularCategory = popularCategory;
      this.popularSubCategory = popularSubCategory;
      // A defined input whose value is null is still added, as a key mapped to null.
      if (popularCategory.defined) {
        valueMap.put("popularCategory", popularCategory.value);
      }
      if (popularSubCategory.defined) {
        valueMap.put("popularSubCategory", popularSubCategory.value);
      }
    }

    public Input<String> popularCategory() {
      return popularCategory;
    }

    public Input<String> popularSubCategory() {
      return popularSubCategory;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view of the internal map; callers cannot add or remove variables through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Uses the same defined checks as the constructor, so the written variables match
          // valueMap() key for key.
          if (popularCategory.defined) {
            writer.writeString("popularCategory", popularCategory.value);
          }
          if (popularSubCategory.defined) {
            writer.writeString("popularSubCategory", popularSubCategory.value);
          }
        }
      };
    }
  }

  /**
   * Root of the parsed response. All three parts are required, so a response missing any of them
   * fails construction.
   */
  public static class Data implements Operation.Data {
    /**
     * Order matters, because the Mapper reads and the marshaller writes by index: 0 viewer, 1
     * popularClasses, 2 freeClasses. The argument maps mirror the arguments in the query text. The
     * where entries under popularClasses are references to the popularCategory and
     * popularSubCategory variables, not literal strings.
     */
    static final ResponseField[] fields = {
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
    final Viewer viewer;

    @NotNull
    final PopularClasses popularClasses;

    @NotNull
    final FreeClasses freeClasses;

    /**
     * Caches for toString and hashCode, filled on first use. They are safe to keep because every
     * field is final. Being volatile, the worst a racing thread can do is recompute the same
     * value.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@NotNull Viewer viewer, @NotNull PopularClasses popularClasses,
        @NotNull FreeClasses freeClasses) {
      this.viewer = Utils.checkNotNull(viewer, "viewer == null");
      this.popularClasses = Utils.checkNotNull(popularClasses, "popularClasses == null");
      this.freeClasses = Utils.checkNotNull(freeClasses, "freeClasses == null");
    }

    public @NotNull Viewer viewer() {
      return this.viewer;
    }

    public @NotNull PopularClasses popularClasses() {
      return this.popularClasses;
    }

    public @NotNull FreeClasses freeClasses() {
      return this.freeClasses;
    }

    /**
     * Writes the three objects in fields order and leaves the body of each to that object's own
     * marshaller.
     */
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject(fields[0], viewer.marshaller());
          writer.writeObject(fields[1], popularClasses.marshaller());
          writer.writeObject(fields[2], freeClasses.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      // Built on first call and then reused.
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
        return this.viewer.equals(that.viewer)
         && this.popularClasses.equals(that.popularClasses)
         && this.freeClasses.equals(that.freeClasses);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Starts at 1 and, for each field, multiplies by 1000003 and XORs in that field's hash. With
      // one field, as in the Fragments classes, the result is 1000003 ^ fieldHash. It mixes
      // exactly the fields that equals compares, so equal objects hash alike.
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
     * Child mappers are created once per Data.Mapper and reused on every map call.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Viewer.Mapper viewerFieldMapper = new Viewer.Mapper();

      final PopularClasses.Mapper popularClassesFieldMapper = new PopularClasses.Mapper();

      final FreeClasses.Mapper freeClassesFieldMapper = new FreeClasses.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Each readObject call hands the callback a reader scoped to that field's object. If the
        // reader yields null for any of the three, the Data constructor's null check throws.
        final Viewer viewer = reader.readObject(fields[0], new ResponseReader.ObjectReader<Viewer>() {
          @Override
          public Viewer read(ResponseReader reader) {
            return viewerFieldMapper.map(reader);
          }
        });
        final PopularClasses popularClasses = reader.readObject(fields[1], new ResponseReader.ObjectReader<PopularClasses>() {
          @Override
          public PopularClasses read(ResponseReader reader) {
            return popularClassesFieldMapper.map(reader);
          }
        });
        final FreeClasses freeClasses = reader.readObject(fields[2], new ResponseReader.ObjectReader<FreeClasses>() {
          @Override
          public FreeClasses read(ResponseReader reader) {
            return freeClassesFieldMapper.map(reader);
          }
        });
        return new Data(viewer, popularClasses, freeClasses);
      }
    }
  }

  /**
   * The viewer object: its __typename and the two user fragments, both read from this same
   * response object.
   */
  public static class Viewer {
    /**
     * Index 0 reads the __typename string. Index 1 is a fragment entry keyed on the same name,
     * whose type list names User as the condition for the fragments.
     */
    static final ResponseField[] fields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("User", "User"))
    };

    @NotNull
    final String typename;

    @NotNull
    private final Viewer.Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Viewer(@NotNull String typename, @NotNull Viewer.Fragments fragments) {
      // Both parts are required, so a null from the response fails here with these messages.
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public @NotNull String __typename() {
      return this.typename;
    }

    public @NotNull Viewer.Fragments fragments() {
      return this.fragments;
    }

    /**
     * Writes __typename first, then has each fragment write its fields into the same writer. The
     * fragments' fields therefore sit beside __typename in one object rather than nested under it.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(fields[0], typename);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // The fragments text comes from the Fragments object's own cached toString.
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
        // Compares the type name first, then both fragments.
        return this.typename.equals(that.typename)
         && this.fragments.equals(that.fragments);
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

    public static final class Mapper implements ResponseFieldMapper<Viewer> {
      final Viewer.Fragments.Mapper fragmentsFieldMapper = new Viewer.Fragments.Mapper();

      @Override
      public Viewer map(ResponseReader reader) {
        final String typename = reader.readString(fields[0]);
        // readConditional passes the callback the type name taken from the response, and
        // Fragments.Mapper uses it to decide which fragments to parse.
        final Viewer.Fragments fragments = reader.readConditional(fields[1], new ResponseReader.ConditionalTypeReader<Viewer.Fragments>() {
          @Override
          public Viewer.Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new Viewer(typename, fragments);
      }
    }

    /**
     * Both fragment views are required and are parsed from the same object as the enclosing
     * Viewer, not from nested fields.
     */
    public static class Fragments {
      @NotNull
      final InProgressClassListFragment inProgressClassListFragment;

      @NotNull
      final SavedClassListFragment savedClassListFragment;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(@NotNull InProgressClassListFragment inProgressClassListFragment,
          @NotNull SavedClassListFragment savedClassListFragment) {
        this.inProgressClassListFragment = Utils.checkNotNull(inProgressClassListFragment, "inProgressClassListFragment == null");
        this.savedClassListFragment = Utils.checkNotNull(savedClassListFragment, "savedClassListFragment == null");
      }

      public @NotNull InProgressClassListFragment inProgressClassListFragment() {
        return this.inProgressClassListFragment;
      }

      public @NotNull SavedClassListFragment savedClassListFragment() {
        return this.savedClassListFragment;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // Writes the in-progress fragment's fields, then the saved fragment's fields, into the
            // enclosing writer.
            final InProgressClassListFragment $inProgressClassListFragment = inProgressClassListFragment;
            if ($inProgressClassListFragment != null) {
              $inProgressClassListFragment.marshaller().marshal(writer);
            }
            final SavedClassListFragment $savedClassListFragment = savedClassListFragment;
            if ($savedClassListFragment != null) {
              $savedClassListFragment.marshaller().marshal(writer);
            }
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "inProgressClassListFragment=" + inProgressClassListFragment + ", "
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
          // Both fragments must be equal for two Fragments to match.
          return this.inProgressClassListFragment.equals(that.inProgressClassListFragment)
           && this.savedClassListFragment.equals(that.savedClassListFragment);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= inProgressClassListFragment.hashCode();
          h *= 1000003;
          h ^= savedClassListFragment.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      /**
       * Chooses fragments by type name instead of by field, since fragments have no key of their
       * own in the response.
       */
      public static final class Mapper implements FragmentResponseFieldMapper<Viewer.Fragments> {
        final InProgressClassListFragment.Mapper inProgressClassListFragmentFieldMapper = new InProgressClassListFragment.Mapper();

        final SavedClassListFragment.Mapper savedClassListFragmentFieldMapper = new SavedClassListFragment.Mapper();

        @Override
        @NotNull
        public Viewer.Fragments map(ResponseReader reader, @NotNull String typeName) {
          // Each fragment is parsed only if typeName is among that fragment's POSSIBLE_TYPES;
          // otherwise it stays null. When either stays null, checkNotNull below throws, so an
          // unmatched type name fails the whole parse rather than giving partial data.
          InProgressClassListFragment inProgressClassListFragment = null;

          SavedClassListFragment savedClassListFragment = null;

          // Both fragments read from the same reader, which is positioned on the viewer object.
          // Each fragment mapper reads its own fields from that one object.
          if (InProgressClassListFragment.POSSIBLE_TYPES.contains(typeName)) {
            inProgressClassListFragment = inProgressClassListFragmentFieldMapper.map(reader);
          }
          if (SavedClassListFragment.POSSIBLE_TYPES.contains(typeName)) {
            savedClassListFragment = savedClassListFragmentFieldMapper.map(reader);
          }
          return new Viewer.Fragments(
            Utils.checkNotNull(inProgressClassListFragment, "inProgressClassListFragment == null"),
            Utils.checkNotNull(savedClassListFragment, "savedClassListFragment == null")
          );
        }
      }
    }
  }

  /**
   * The popular classes list, parsed through the shared discoverClassData fragment. Its shape
   * matches FreeClasses; they differ only in which response field and arguments they come from.
   */
  public static class PopularClasses {
    /**
     * The fragment entry admits only ClassConnection as its type condition.
     */
    static final ResponseField[] fields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("ClassConnection"))
    };

    @NotNull
    final String typename;

    @NotNull
    private final PopularClasses.Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * A null type name or fragments object from the response fails here.
     */
    public PopularClasses(@NotNull String typename, @NotNull PopularClasses.Fragments fragments) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public @NotNull String __typename() {
      return this.typename;
    }

    public @NotNull PopularClasses.Fragments fragments() {
      return this.fragments;
    }

    /**
     * Writes __typename, then the fragment's fields, into the same object.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(fields[0], typename);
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
        // Equal only when the type names and the parsed fragment data both match.
        return this.typename.equals(that.typename)
         && this.fragments.equals(that.fragments);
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

    public static final class Mapper implements ResponseFieldMapper<PopularClasses> {
      /**
       * Created once per PopularClasses.Mapper and reused for every read.
       */
      final PopularClasses.Fragments.Mapper fragmentsFieldMapper = new PopularClasses.Fragments.Mapper();

      @Override
      public PopularClasses map(ResponseReader reader) {
        final String typename = reader.readString(fields[0]);
        // The type name passed to the callback decides whether discoverClassData is parsed.
        final PopularClasses.Fragments fragments = reader.readConditional(fields[1], new ResponseReader.ConditionalTypeReader<PopularClasses.Fragments>() {
          @Override
          public PopularClasses.Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new PopularClasses(typename, fragments);
      }
    }

    /**
     * Wrapper around the one discoverClassData view, which is required.
     */
    public static class Fragments {
      @NotNull
      final DiscoverClassData discoverClassData;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(@NotNull DiscoverClassData discoverClassData) {
        this.discoverClassData = Utils.checkNotNull(discoverClassData, "discoverClassData == null");
      }

      public @NotNull DiscoverClassData discoverClassData() {
        return this.discoverClassData;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // Lets the fragment write its own fields straight into the enclosing object's writer.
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
          // Delegates entirely to DiscoverClassData.equals.
          return this.discoverClassData.equals(that.discoverClassData);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          // One field only, so the hash is 1000003 XOR the fragment's hash.
          h ^= discoverClassData.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements FragmentResponseFieldMapper<PopularClasses.Fragments> {
        final DiscoverClassData.Mapper discoverClassDataFieldMapper = new DiscoverClassData.Mapper();

        @Override
        @NotNull
        public PopularClasses.Fragments map(ResponseReader reader, @NotNull String typeName) {
          // Parsed only when typeName is in DiscoverClassData.POSSIBLE_TYPES. Any other type
          // leaves it null, and the check below throws instead of building an empty wrapper.
          DiscoverClassData discoverClassData = null;
          if (DiscoverClassData.POSSIBLE_TYPES.contains(typeName)) {
            discoverClassData = discoverClassDataFieldMapper.map(reader);
          }
          return new PopularClasses.Fragments(
            Utils.checkNotNull(discoverClassData, "discoverClassData == null")
          );
        }
      }
    }
  }

  /**
   * The free classes list. It has the same shape and parsing as PopularClasses but is read from
   * the freeClasses alias, whose request carries no where filter.
   */
  public static class FreeClasses {
    /**
     * Same layout as PopularClasses.fields: the type name at index 0 and a ClassConnection
     * fragment at index 1.
     */
    static final ResponseField[] fields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("ClassConnection"))
    };

    @NotNull
    final String typename;

    @NotNull
    private final FreeClasses.Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Both parts are required; a null from the response throws here.
     */
    public FreeClasses(@NotNull String typename, @NotNull FreeClasses.Fragments fragments) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public @NotNull String __typename() {
      return this.typename;
    }

    public @NotNull FreeClasses.Fragments fragments() {
      return this.fragments;
    }

    /**
     * Writes __typename first, then the fragment's fields into the same writer, matching the order
     * the Mapper reads them.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(fields[0], typename);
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
        // Equal only when the type names and the parsed fragment data both match.
        return this.typename.equals(that.typename)
         && this.fragments.equals(that.fragments);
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

    public static final class Mapper implements ResponseFieldMapper<FreeClasses> {
      /**
       * Created once per FreeClasses.Mapper and reused for every read.
       */
      final FreeClasses.Fragments.Mapper fragmentsFieldMapper = new FreeClasses.Fragments.Mapper();

      @Override
      public FreeClasses map(ResponseReader reader) {
        // The type name is read before the fragment, since readConditional uses it to choose the
        // fragment.
        final String typename = reader.readString(fields[0]);
        final FreeClasses.Fragments fragments = reader.readConditional(fields[1], new ResponseReader.ConditionalTypeReader<FreeClasses.Fragments>() {
          @Override
          public FreeClasses.Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new FreeClasses(typename, fragments);
      }
    }

    /**
     * Wrapper around the required discoverClassData view for the free list.
     */
    public static class Fragments {
      @NotNull
      final DiscoverClassData discoverClassData;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(@NotNull DiscoverClassData discoverClassData) {
        this.discoverClassData = Utils.checkNotNull(discoverClassData, "discoverClassData == null");
      }

      public @NotNull DiscoverClassData discoverClassData() {
        return this.discoverClassData;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // Lets the fragment write its own fields straight into the enclosing writer.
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
          // Delegates entirely to DiscoverClassData.equals.
          return this.discoverClassData.equals(that.discoverClassData);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          // Single-field hash: 1000003 XOR the fragment's hash.
          h ^= discoverClassData.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements FragmentResponseFieldMapper<FreeClasses.Fragments> {
        final DiscoverClassData.Mapper discoverClassDataFieldMapper = new DiscoverClassData.Mapper();

        @Override
        @NotNull
        public FreeClasses.Fragments map(ResponseReader reader, @NotNull String typeName) {
          // Same rule as the popular list: only a type name in DiscoverClassData.POSSIBLE_TYPES is
          // parsed, and anything else makes the null check below throw.
          DiscoverClassData discoverClassData = null;
          if (DiscoverClassData.POSSIBLE_TYPES.contains(typeName)) {
            discoverClassData = discoverClassDataFieldMapper.map(reader);
          }
          return new FreeClasses.Fragments(
            Utils.checkNotNull(discoverClassData, "discoverClassData == null")
          );
        }
      }
    }
  }
}
