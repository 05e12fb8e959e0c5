/*
 * Requests the classes listed in one fixed content section and turns the JSON answer into a tree
 * of value objects with final fields. The query has no variables; the section is picked by the
 * slug argument hard-coded both in QUERY_DOCUMENT and in Data.$fields. Parsing runs through
 * SimpleOperationResponseParser, which uses Data.Mapper, and each Mapper hands nested objects to
 * its child Mapper, going Data, ContentSection, Items, Edge, then Node, where a Node is either
 * AsClass or the typename-only AsContentSectionItem. Each value class can be written back out
 * through its marshaller() and caches its toString and hashCode results in transient volatile
 * fields.
 */
package com.solmerix.skillshareapi.graphql.home;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.solmerix.skillshareapi.graphql.type.ClassBadgeType;
import com.solmerix.skillshareapi.graphql.type.CustomType;

import java.io.IOException;
import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WelcomeRowClassesQuery implements Query<WelcomeRowClassesQuery.Data, WelcomeRowClassesQuery.Data, Operation.Variables> {
  /**
   * Returned by operationId() and read by OperationRequestBodyComposer when it composes a request
   * body. It is tied to the text of QUERY_DOCUMENT, so a change to one calls for the matching
   * change to the other.
   */
  public static final String OPERATION_ID = "d4bbb15c9adfe336666e47ea8bb452d531d593ca9df6fec9a191e1fb839eaee4";

  /**
   * Minified once when the class loads. Every selection in this text has a counterpart in some
   * $fields array below, and those arrays are read and written by index. Adding or removing a
   * field here therefore also means editing the matching $fields entry, constructor, mapper and
   * marshaller. Each object selects __typename because each value class reads it as a non-null
   * string and its constructor rejects null. The '... on Class' fragment is what Node.Mapper tests
   * for when it chooses AsClass.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query WelcomeRowClasses {\n"
        + "  contentSection(slug: \"WelcomeClassesSection\") {\n"
        + "    __typename\n"
        + "    items {\n"
        + "      __typename\n"
        + "      edges {\n"
        + "        __typename\n"
        + "        node {\n"
        + "          __typename\n"
        + "          ... on Class {\n"
        + "            sku\n"
        + "            title\n"
        + "            defaultCoverUrl\n"
        + "            teacher {\n"
        + "              __typename\n"
        + "              name\n"
        + "              smallPictureUrl\n"
        + "              headline\n"
        + "            }\n"
        + "            durationInSeconds\n"
        + "            badges {\n"
        + "              __typename\n"
        + "              type\n"
        + "            }\n"
        + "            lessonCount\n"
        + "            viewer {\n"
        + "              __typename\n"
        + "              hasSavedClass\n"
        + "            }\n"
        + "            subcategory {\n"
        + "              __typename\n"
        + "              displayName\n"
        + "            }\n"
        + "          }\n"
        + "        }\n"
        + "      }\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  /**
   * One shared anonymous instance whose name() returns a constant, so every query object reports
   * the same operation name.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "WelcomeRowClasses";
    }
  };

  /**
   * The query declares no variables, so the shared empty instance from Operation is used and
   * Builder has nothing to set.
   */
  public final Operation.Variables variables = Operation.EMPTY_VARIABLES;

  @Override
  public OperationName name() {
    return OPERATION_NAME;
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
  public Operation.Variables variables() {
    return variables;
  }

  @NotNull
  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    // A fresh Data.Mapper per call. Its field initialisers build the whole chain of child mappers
    // down to Teacher, Badge, Viewer and Subcategory. That one mapper tree is then reused for
    // every nested object of the response it reads.
    return new Data.Mapper();
  }

  @NotNull
  @Override
  public ByteString composeRequestBody() {
    // Uses autoPersistQueries false and withQueryDocument true, so the body carries the full query
    // text, serialised with the stock scalar adapters.
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public ByteString composeRequestBody(@NotNull ScalarTypeAdapters scalarTypeAdapters) {
    // Same flags as the no-argument overload, but serialises with the scalar adapters the caller
    // passes in.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @NotNull
  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) {
    // Gives the caller both flags. For example, autoPersistQueries true with withQueryDocument
    // false asks OperationRequestBodyComposer for a body that identifies the query by OPERATION_ID
    // without its text.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  public Data wrapData(Data data) {
    // Data is both the raw and the wrapped type in this Query's generics, so no conversion is
    // needed and the same instance is returned.
    return data;
  }

  @NotNull
  @Override
  public Response<Data> parse(@NotNull BufferedSource bufferedSource) throws IOException {
    // Uses ScalarTypeAdapters.DEFAULT. To read the CustomType.URL fields with other adapters, call
    // the two-argument overload instead.
    return parse(bufferedSource, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public Response<Data> parse(@NotNull ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public Response<Data> parse(@NotNull BufferedSource bufferedSource, @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Every parse overload ends here. This query is passed along so the parser can get Data.Mapper
    // from responseFieldMapper(), and the adapters are used for custom scalars such as the URL
    // fields.
    return SimpleOperationResponseParser.parse(bufferedSource, this, scalarTypeAdapters);
  }

  @NotNull
  @Override
  public Response<Data> parse(@NotNull ByteString byteString, @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into a new okio Buffer, so ByteString input takes the same BufferedSource
    // path as streamed input.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  public static Builder builder() {
    // Returns a stateless Builder whose build() creates a new query; there are no variables to
    // configure.
    return new Builder();
  }

  /**
   * Contains the JSON-structured result of the WelcomeRowClasses query.
   */
  public static class Data implements Operation.Data {
    /**
     * The only root field. The true flag marks it nullable, and the argument map fixes slug to the
     * section name. Data's marshaller and mapper both reach it as $fields[0].
     */
    public static final ResponseField[] $fields = {
      ResponseField.forObject("contentSection", "contentSection", new UnmodifiableMapBuilder<String, Object>(1)
        .put("slug", "WelcomeClassesSection")
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    public final ContentSection contentSection;

    /**
     * Cache for toString(). It is transient, so it is left out of Java serialisation, and
     * volatile, so a value written by one thread is seen by others. Two threads may both build it
     * on first use; that only repeats identical work, because the value fields are final.
     */
    public transient volatile String $toString;

    /**
     * Cached result of hashCode(); meaningful only once $hashCodeComputed is true.
     */
    public transient volatile int $hashCode;

    /**
     * Set after $hashCode is stored. Both fields are volatile, so a thread that reads true here
     * also sees the stored hash.
     */
    public transient volatile boolean $hashCodeComputed;

    public Data(@Nullable ContentSection contentSection) {
      this.contentSection = contentSection;
    }

    @Nullable
    public ContentSection contentSection() {
      return this.contentSection;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Passes null when there is no section, since calling marshaller() on a null section
          // would throw.
          writer.writeObject($fields[0], contentSection != null ? contentSection.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built on the first call and kept. A null section prints as contentSection=null through
      // string concatenation.
      if ($toString == null) {
        $toString = "Data{"
          + "contentSection=" + contentSection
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
        // Two Data objects are equal when both sections are null or the sections are equal. The
        // identity check above is only a shortcut for the same object.
        return ((this.contentSection == null) ? (that.contentSection == null) : this.contentSection.equals(that.contentSection));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The hash starts at 1, is multiplied by 1000003 and then XORed with each field's hash in
      // declaration order. Example: with a null section, h = 1 * 1000003 = 1000003, and XOR 0
      // leaves 1000003. The result is cached after the first call.
      if (!$hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= (contentSection == null) ? 0 : contentSection.hashCode();
        $hashCode = h;
        $hashCodeComputed = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused for each section it reads.
       */
      public final ContentSection.Mapper contentSectionFieldMapper = new ContentSection.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The field is declared nullable, so a null contentSection in the response leaves this
        // null and Data is still built.
        final ContentSection contentSection = reader.readObject($fields[0], new ResponseReader.ObjectReader<ContentSection>() {
          @Override
          public ContentSection read(ResponseReader reader) {
            return contentSectionFieldMapper.map(reader);
          }
        });
        return new Data(contentSection);
      }
    }
  }

  /**
   * Root object of the answer: the section's __typename plus its optional items connection.
   */
  public static class ContentSection {
    /**
     * Array order defines the indices used below. Index 0 is __typename, which is non-null, and
     * index 1 is items, which is nullable.
     */
    public static final ResponseField[] $fields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("items", "items", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    public final String __typename;

    @Nullable
    public final Items items;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeComputed;

    public ContentSection(@NotNull String __typename, @Nullable Items items) {
      // Utils.checkNotNull throws with the given message. A response with a null __typename
      // therefore fails here instead of producing a half-filled object.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.items = items;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public Items items() {
      return this.items;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($fields[0], __typename);
          // items may be null, so its marshaller is only requested when it is present.
          writer.writeObject($fields[1], items != null ? items.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ContentSection{"
          + "__typename=" + __typename + ", "
          + "items=" + items
        + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ContentSection) {
        ContentSection that = (ContentSection) o;
        // __typename is compared directly because the constructor guarantees it is non-null; items
        // needs the null-aware check.
        return this.__typename.equals(that.__typename)
         && ((this.items == null) ? (that.items == null) : this.items.equals(that.items));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        // Same scheme as Data.hashCode, with two rounds. First h = 1000003 XOR the typename hash;
        // then h is multiplied by 1000003 again and XORed with the items hash, or with 0 when
        // items is null.
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (items == null) ? 0 : items.hashCode();
        $hashCode = h;
        $hashCodeComputed = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ContentSection> {
      /**
       * Reused for every items object this mapper reads.
       */
      public final Items.Mapper itemsFieldMapper = new Items.Mapper();

      @Override
      public ContentSection map(ResponseReader reader) {
        // Fields are read in $fields order: the typename first, then the nested items object.
        final String __typename = reader.readString($fields[0]);
        final Items items = reader.readObject($fields[1], new ResponseReader.ObjectReader<Items>() {
          @Override
          public Items read(ResponseReader reader) {
            return itemsFieldMapper.map(reader);
          }
        });
        return new ContentSection(__typename, items);
      }
    }
  }

  /**
   * Connection object that holds the section's list of edges.
   */
  public static class Items {
    public static final ResponseField[] $fields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("edges", "edges", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    public final String __typename;

    /**
     * Null when the response has no edges list. Null and an empty list are different values here:
     * equals treats them as unequal, and the last hash round XORs 0 for null but 1, the hash of an
     * empty List, for an empty list.
     */
    @Nullable
    public final List<Edge> edges;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeComputed;

    public Items(@NotNull String __typename, @Nullable List<Edge> edges) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.edges = edges;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public List<Edge> edges() {
      return this.edges;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($fields[0], __typename);
          // The ListWriter ignores its items argument and loops over the edges field, which is the
          // same list passed to writeList. Each edge is written through its own marshaller, in
          // list order.
          writer.writeList($fields[1], edges, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Edge $item : edges) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Items{"
          + "__typename=" + __typename + ", "
          + "edges=" + edges
        + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Items) {
        Items that = (Items) o;
        return this.__typename.equals(that.__typename)
         && ((this.edges == null) ? (that.edges == null) : this.edges.equals(that.edges));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (edges == null) ? 0 : edges.hashCode();
        $hashCode = h;
        $hashCodeComputed = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Items> {
      /**
       * One Edge.Mapper shared by all elements of the edges list.
       */
      public final Edge.Mapper edgeFieldMapper = new Edge.Mapper();

      @Override
      public Items map(ResponseReader reader) {
        final String __typename = reader.readString($fields[0]);
        // readList calls the ListReader once per element, in response order. Each element is read
        // as an object through the shared Edge.Mapper, so the resulting list keeps the order the
        // server sent.
        final List<Edge> edges = reader.readList($fields[1], new ResponseReader.ListReader<Edge>() {
          @Override
          public Edge read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Edge>() {
              @Override
              public Edge read(ResponseReader reader) {
                return edgeFieldMapper.map(reader);
              }
            });
          }
        });
        return new Items(__typename, edges);
      }
    }
  }

  /**
   * One entry of the connection, wrapping an optional node.
   */
  public static class Edge {
    public static final ResponseField[] $fields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("node", "node", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    public final String __typename;

    @Nullable
    public final Node node;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeComputed;

    public Edge(@NotNull String __typename, @Nullable Node node) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.node = node;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public Node node() {
      return this.node;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($fields[0], __typename);
          // The null guard avoids calling marshaller() on a missing node.
          writer.writeObject($fields[1], node != null ? node.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Edge{"
          + "__typename=" + __typename + ", "
          + "node=" + node
        + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Edge) {
        Edge that = (Edge) o;
        return this.__typename.equals(that.__typename)
         && ((this.node == null) ? (that.node == null) : this.node.equals(that.node));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (node == null) ? 0 : node.hashCode();
        $hashCode = h;
        $hashCodeComputed = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Edge> {
      /**
       * The Node.Mapper is shared by all edges, so the choice between node types is made per edge
       * inside it.
       */
      public final Node.Mapper nodeFieldMapper = new Node.Mapper();

      @Override
      public Edge map(ResponseReader reader) {
        final String __typename = reader.readString($fields[0]);
        // A null node in the response gives an Edge whose node is null.
        final Node node = reader.readObject($fields[1], new ResponseReader.ObjectReader<Node>() {
          @Override
          public Node read(ResponseReader reader) {
            return nodeFieldMapper.map(reader);
          }
        });
        return new Edge(__typename, node);
      }
    }
  }

  /**
   * Common type for whatever an edge points to. Code that needs class details checks for AsClass,
   * because other node types keep only __typename.
   */
  public interface Node {
    @NotNull
    String __typename();

    final class Mapper implements ResponseFieldMapper<Node> {
      /**
       * A single fragment entry whose condition is the type name Class. It does not read a JSON
       * key by itself; readFragment uses it to test the node's __typename.
       */
      public static final ResponseField[] $fields = {
        ResponseField.forFragment("__typename", "__typename",
          Arrays.asList(new ResponseField.Condition[]{ResponseField.Condition.typeCondition(new String[]{"Class"})}))
      };

      /**
       * Mapper for nodes that meet the Class condition.
       */
      public final AsClass.Mapper asClassFieldMapper = new AsClass.Mapper();

      /**
       * Fallback mapper for every other node type.
       */
      public final AsContentSectionItem.Mapper asContentSectionItemFieldMapper = new AsContentSectionItem.Mapper();

      @Override
      public Node map(ResponseReader reader) {
        // readFragment yields an AsClass when the node's __typename meets the Class condition, and
        // null otherwise. Example: __typename Class gives an AsClass with all the selected fields,
        // while any other value falls through to the fallback below.
        AsClass asClass = reader.readFragment($fields[0], new ResponseReader.ObjectReader<AsClass>() {
          @Override
          public AsClass read(ResponseReader reader) {
            return asClassFieldMapper.map(reader);
          }
        });
        if (asClass != null) {
          return asClass;
        }
        // Reads only __typename from the same object, so a node of a type outside the fragment
        // still maps to a non-null Node.
        return asContentSectionItemFieldMapper.map(reader);
      }
    }

    ResponseFieldMarshaller marshaller();
  }

  /**
   * Node used for any type other than Class. It holds nothing but __typename, because the query
   * selects no other fields outside the Class fragment.
   */
  public static class AsContentSectionItem implements Node {
    public static final ResponseField[] $fields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    public final String __typename;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeComputed;

    public AsContentSectionItem(@NotNull String __typename) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    }

    @NotNull
    @Override
    public String __typename() {
      return this.__typename;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($fields[0], __typename);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AsContentSectionItem{"
          + "__typename=" + __typename
        + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AsContentSectionItem) {
        AsContentSectionItem that = (AsContentSectionItem) o;
        // Only the type name is compared, so two such nodes of the same type are always equal.
        return this.__typename.equals(that.__typename);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        // A single round: 1000003 XOR the typename hash.
        h ^= __typename.hashCode();
        $hashCode = h;
        $hashCodeComputed = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AsContentSectionItem> {
      @Override
      public AsContentSectionItem map(ResponseReader reader) {
        // The reader is the same one Node.Mapper was given, positioned on the node object.
        final String __typename = reader.readString($fields[0]);
        return new AsContentSectionItem(__typename);
      }
    }
  }

  /**
   * Node chosen when the fragment's Class condition matches; it carries every field selected
   * inside the fragment.
   */
  public static class AsClass implements Node {
    /**
     * Indices 0 to 9 are used by both the marshaller and the mapper below, so the entries must
     * keep this order. The boolean argument marks nullability, and only viewer and subcategory are
     * nullable. defaultCoverUrl is a CustomType.URL field, read and written through the scalar
     * adapters.
     */
    public static final ResponseField[] $fields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("sku", "sku", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("title", "title", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("defaultCoverUrl", "defaultCoverUrl", null, false, CustomType.URL, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("teacher", "teacher", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("durationInSeconds", "durationInSeconds", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("badges", "badges", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("lessonCount", "lessonCount", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("viewer", "viewer", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("subcategory", "subcategory", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    public final String __typename;

    @NotNull
    public final String sku;

    @NotNull
    public final String title;

    /**
     * URL of default cover photo for class
     */
    @NotNull
    public final URI defaultCoverUrl;

    /**
     * the user who teaches the class
     */
    @NotNull
    public final Teacher teacher;

    /**
     * Duration class in seconds
     */
    public final int durationInSeconds;

    /**
     * A list of badges that are attached to the class
     */
    @NotNull
    public final List<Badge> badges;

    /**
     * Total number of lessons in the class
     */
    public final int lessonCount;

    /**
     * Viewer-specific values for the class
     */
    @Nullable
    public final Viewer viewer;

    @Nullable
    public final Subcategory subcategory;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeComputed;

    /**
     * Every reference field declared non-null is checked and throws on null. The two int counts
     * are primitives and accept any int without checking, zero and negative values included.
     */
    public AsClass(@NotNull String __typename, @NotNull String sku, @NotNull String title,
        @NotNull URI defaultCoverUrl, @NotNull Teacher teacher, int durationInSeconds,
        @NotNull List<Badge> badges, int lessonCount, @Nullable Viewer viewer,
        @Nullable Subcategory subcategory) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.sku = Utils.checkNotNull(sku, "sku == null");
      this.title = Utils.checkNotNull(title, "title == null");
      this.defaultCoverUrl = Utils.checkNotNull(defaultCoverUrl, "defaultCoverUrl == null");
      this.teacher = Utils.checkNotNull(teacher, "teacher == null");
      this.durationInSeconds = durationInSeconds;
      this.badges = Utils.checkNotNull(badges, "badges == null");
      this.lessonCount = lessonCount;
      this.viewer = viewer;
      this.subcategory = subcategory;
    }

    @NotNull
    @Override
    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public String sku() {
      return this.sku;
    }

    @NotNull
    public String title() {
      return this.title;
    }

    /**
     * URL of default cover photo for class
     */
    @NotNull
    public URI defaultCoverUrl() {
      return this.defaultCoverUrl;
    }

    /**
     * the user who teaches the class
     */
    @NotNull
    public Teacher teacher() {
      return this.teacher;
    }

    /**
     * Duration class in seconds
     */
    public int durationInSeconds() {
      return this.durationInSeconds;
    }

    /**
     * A list of badges that are attached to the class
     */
    @NotNull
    public List<Badge> badges() {
      return this.badges;
    }

    /**
     * Total number of lessons in the class
     */
    public int lessonCount() {
      return this.lessonCount;
    }

    /**
     * Viewer-specific values for the class
     */
    @Nullable
    public Viewer viewer() {
      return this.viewer;
    }

    @Nullable
    public Subcategory subcategory() {
      return this.subcategory;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($fields[0], __typename);
          writer.writeString($fields[1], sku);
          writer.writeString($fields[2], title);
          // writeCustom needs the custom-type subclass. The cast holds because $fields[3] was
          // built with forCustomType.
          writer.writeCustom((ResponseField.CustomTypeField) $fields[3], defaultCoverUrl);
          // teacher is non-null by construction, so its marshaller is called without a guard.
          writer.writeObject($fields[4], teacher.marshaller());
          writer.writeInt($fields[5], durationInSeconds);
          // As in Items, the loop walks the badges field itself, the same list passed to
          // writeList, and writes each badge in order.
          writer.writeList($fields[6], badges, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Badge $item : badges) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
          writer.writeInt($fields[7], lessonCount);
          // viewer and subcategory are the only nullable objects here, hence the guards.
          writer.writeObject($fields[8], viewer != null ? viewer.marshaller() : null);
          writer.writeObject($fields[9], subcategory != null ? subcategory.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Built once on the first call and cached. Nested objects and the badges list contribute
        // their own toString output.
        $toString = "AsClass{"
          + "__typename=" + __typename + ", "
          + "sku=" + sku + ", "
          + "title=" + title + ", "
          + "defaultCoverUrl=" + defaultCoverUrl + ", "
          + "teacher=" + teacher + ", "
          + "durationInSeconds=" + durationInSeconds + ", "
          + "badges=" + badges + ", "
          + "lessonCount=" + lessonCount + ", "
          + "viewer=" + viewer + ", "
          + "subcategory=" + subcategory
        + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AsClass) {
        AsClass that = (AsClass) o;
        // Every field takes part. The ints compare with ==, viewer and subcategory use null-aware
        // checks, and badges uses List.equals, so the same badges in a different order are not
        // equal.
        return this.__typename.equals(that.__typename)
         && this.sku.equals(that.sku)
         && this.title.equals(that.title)
         && this.defaultCoverUrl.equals(that.defaultCoverUrl)
         && this.teacher.equals(that.teacher)
         && this.durationInSeconds == that.durationInSeconds
         && this.badges.equals(that.badges)
         && this.lessonCount == that.lessonCount
         && ((this.viewer == null) ? (that.viewer == null) : this.viewer.equals(that.viewer))
         && ((this.subcategory == null) ? (that.subcategory == null) : this.subcategory.equals(that.subcategory));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeComputed) {
        // Ten rounds of multiply by 1000003 then XOR, in field order, with the two ints XORed in
        // directly. int overflow during the multiplications simply wraps, as Java defines.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= sku.hashCode();
        h *= 1000003;
        h ^= title.hashCode();
        h *= 1000003;
        h ^= defaultCoverUrl.hashCode();
        h *= 1000003;
        h ^= teacher.hashCode();
        h *= 1000003;
        h ^= durationInSeconds;
        h *= 1000003;
        h ^= badges.hashCode();
        h *= 1000003;
        h ^= lessonCount;
        h *= 1000003;
        h ^= (viewer == null) ? 0 : viewer.hashCode();
        h *= 1000003;
        h ^= (subcategory == null) ? 0 : subcategory.hashCode();
        $hashCode = h;
        $hashCodeComputed = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AsClass> {
      /**
       * Child mappers created once per AsClass.Mapper and reused for every class node it reads.
       */
      public final Teacher.Mapper teacherFieldMapper = new Teacher.Mapper();

      public final Badge.Mapper badgeFieldMapper = new Badge.Mapper();

      public final Viewer.Mapper viewerFieldMapper = new Viewer.Mapper();

      public final Subcategory.Mapper subcategoryFieldMapper = new Subcategory.Mapper();

      @Override
      public AsClass map(ResponseReader reader) {
        final String __typename = reader.readString($fields[0]);
        final String sku = reader.readString($fields[1]);
        final String title = reader.readString($fields[2]);
        // The cast requires the adapter for CustomType.URL to return java.net.URI; any other type
        // throws ClassCastException here.
        final URI defaultCoverUrl = (URI) reader.readCustomType((ResponseField.CustomTypeField) $fields[3]);
        final Teacher teacher = reader.readObject($fields[4], new ResponseReader.ObjectReader<Teacher>() {
          @Override
          public Teacher read(ResponseReader reader) {
            return teacherFieldMapper.map(reader);
          }
        });
        // readInt returns a boxed Integer that is unboxed on assignment, so a null
        // durationInSeconds would throw NullPointerException before the constructor runs.
        final int durationInSeconds = reader.readInt($fields[5]);
        // Each badge is read as an object through the shared Badge.Mapper, keeping the response's
        // order.
        final List<Badge> badges = reader.readList($fields[6], new ResponseReader.ListReader<Badge>() {
          @Override
          public Badge read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Badge>() {
              @Override
              public Badge read(ResponseReader reader) {
                return badgeFieldMapper.map(reader);
              }
            });
          }
        });
        // The same unboxing applies to lessonCount: a null value throws here.
        final int lessonCount = reader.readInt($fields[7]);
        final Viewer viewer = reader.readObject($fields[8], new ResponseReader.ObjectReader<Viewer>() {
          @Override
          public Viewer read(ResponseReader reader) {
            return viewerFieldMapper.map(reader);
          }
        });
        final Subcategory subcategory = reader.readObject($fields[9], new ResponseReader.ObjectReader<Subcategory>() {
          @Override
          public Subcategory read(ResponseReader reader) {
            return subcategoryFieldMapper.map(reader);
          }
        });
        // Arguments follow $fields order. The constructor rejects a null typename, sku, title,
        // cover URL, teacher or badges list.
        return new AsClass(__typename, sku, title, defaultCoverUrl, teacher, durationInSeconds, badges, lessonCount, viewer, subcategory);
      }
    }
  }

  /**
   * the user who teaches the class
   */
  public static class Teacher {
    /**
     * name is required; smallPictureUrl, a CustomType.URL, and headline are nullable.
     */
    public static final ResponseField[] $fields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("smallPictureUrl", "smallPictureUrl", null, true, CustomType.URL, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("headline", "headline", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    public final String __typename;

    @NotNull
    public final String name;

    @Nullable
    public final URI smallPictureUrl;

    /**
     * user headline
     */
    @Nullable
    public final String headline;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeComputed;

    public Teacher(@NotNull String __typename, @NotNull String name, @Nullable URI smallPictureUrl,
        @Nullable String headline) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.name = Utils.checkNotNull(name, "name == null");
      this.smallPictureUrl = smallPictureUrl;
      this.headline = headline;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public String name() {
      return this.name;
    }

    @Nullable
    public URI smallPictureUrl() {
      return this.smallPictureUrl;
    }

    /**
     * user headline
     */
    @Nullable
    public String headline() {
      return this.headline;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($fields[0], __typename);
          writer.writeString($fields[1], name);
          // smallPictureUrl and headline are passed as they are, null included. No guard is needed
          // because no method is called on them here.
          writer.writeCustom((ResponseField.CustomTypeField) $fields[2], smallPictureUrl);
          writer.writeString($fields[3], headline);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Teacher{"
          + "__typename=" + __typename + ", "
          + "name=" + name + ", "
          + "smallPictureUrl=" + smallPictureUrl + ", "
          + "headline=" + headline
        + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Teacher) {
        Teacher that = (Teacher) o;
        // name is compared directly; the two nullable fields use null-aware checks.
        return this.__typename.equals(that.__typename)
         && this.name.equals(that.name)
         && ((this.smallPictureUrl == null) ? (that.smallPictureUrl == null) : this.smallPictureUrl.equals(that.smallPictureUrl))
         && ((this.headline == null) ? (that.headline == null) : this.headline.equals(that.headline));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        // A null picture URL or headline contributes 0 to its round.
        h ^= (smallPictureUrl == null) ? 0 : smallPictureUrl.hashCode();
        h *= 1000003;
        h ^= (headline == null) ? 0 : headline.hashCode();
        $hashCode = h;
        $hashCodeComputed = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Teacher> {
      @Override
      public Teacher map(ResponseReader reader) {
        final String __typename = reader.readString($fields[0]);
        final String name = reader.readString($fields[1]);
        // A null URL passes the cast, because casting null succeeds in Java, and stays null in
        // Teacher.
        final URI smallPictureUrl = (URI) reader.readCustomType((ResponseField.CustomTypeField) $fields[2]);
        final String headline = reader.readString($fields[3]);
        return new Teacher(__typename, name, smallPictureUrl, headline);
      }
    }
  }

  /**
   * One badge on a class, with its kind held as ClassBadgeType.
   */
  public static class Badge {
    public static final ResponseField[] $fields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("type", "type", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    public final String __typename;

    @NotNull
    public final ClassBadgeType type;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeComputed;

    public Badge(@NotNull String __typename, @NotNull ClassBadgeType type) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.type = Utils.checkNotNull(type, "type == null");
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public ClassBadgeType type() {
      return this.type;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($fields[0], __typename);
          // The type is written back as the string from rawValue(), the string form the mapper
          // reads it from.
          writer.writeString($fields[1], type.rawValue());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Badge{"
          + "__typename=" + __typename + ", "
          + "type=" + type
        + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Badge) {
        Badge that = (Badge) o;
        // Both fields are non-null by construction, so plain equals calls suffice.
        return this.__typename.equals(that.__typename)
         && this.type.equals(that.type);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= type.hashCode();
        $hashCode = h;
        $hashCodeComputed = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Badge> {
      @Override
      public Badge map(ResponseReader reader) {
        final String __typename = reader.readString($fields[0]);
        final ClassBadgeType type;
        // The string is converted with ClassBadgeType.safeValueOf. A null string gives a null
        // type, which the Badge constructor then rejects with the message type == null.
        String typeStr = reader.readString($fields[1]);
        type = typeStr != null ? ClassBadgeType.safeValueOf(typeStr) : null;
        return new Badge(__typename, type);
      }
    }
  }

  /**
   * Viewer-specific values for the class
   */
  public static class Viewer {
    /**
     * hasSavedClass is declared non-null and is held as a primitive boolean.
     */
    public static final ResponseField[] $fields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("hasSavedClass", "hasSavedClass", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    public final String __typename;

    /**
     * Whether the viewer has saved the class or not
     */
    public final boolean hasSavedClass;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeComputed;

    public Viewer(@NotNull String __typename, boolean hasSavedClass) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.hasSavedClass = hasSavedClass;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    /**
     * Whether the viewer has saved the class or not
     */
    public boolean hasSavedClass() {
      return this.hasSavedClass;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($fields[0], __typename);
          writer.writeBoolean($fields[1], hasSavedClass);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Viewer{"
          + "__typename=" + __typename + ", "
          + "hasSavedClass=" + hasSavedClass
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
        return this.__typename.equals(that.__typename)
         && this.hasSavedClass == that.hasSavedClass;
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        // Boolean.valueOf(b).hashCode() is 1231 for true and 1237 for false. When the class is
        // saved, the last round is therefore h * 1000003 XOR 1231.
        h ^= Boolean.valueOf(hasSavedClass).hashCode();
        $hashCode = h;
        $hashCodeComputed = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Viewer> {
      @Override
      public Viewer map(ResponseReader reader) {
        final String __typename = reader.readString($fields[0]);
        // readBoolean returns a boxed value that is unboxed here, so a null hasSavedClass throws
        // NullPointerException.
        final boolean hasSavedClass = reader.readBoolean($fields[1]);
        return new Viewer(__typename, hasSavedClass);
      }
    }
  }

  public static class Subcategory {
    /**
     * Both fields are required, so the constructor checks each one.
     */
    public static final ResponseField[] $fields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("displayName", "displayName", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    public final String __typename;

    /**
     * Display name of the subcategory
     */
    @NotNull
    public final String displayName;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeComputed;

    public Subcategory(@NotNull String __typename, @NotNull String displayName) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.displayName = Utils.checkNotNull(displayName, "displayName == null");
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    /**
     * Display name of the subcategory
     */
    @NotNull
    public String displayName() {
      return this.displayName;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($fields[0], __typename);
          writer.writeString($fields[1], displayName);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Subcategory{"
          + "__typename=" + __typename + ", "
          + "displayName=" + displayName
        + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Subcategory) {
        Subcategory that = (Subcategory) o;
        return this.__typename.equals(that.__typename)
         && this.displayName.equals(that.displayName);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= displayName.hashCode();
        $hashCode = h;
        $hashCodeComputed = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Subcategory> {
      @Override
      public Subcategory map(ResponseReader reader) {
        final String __typename = reader.readString($fields[0]);
        final String displayName = reader.readString($fields[1]);
        // The constructor rejects a null typename or displayName, so a missing display name fails
        // the whole parse instead of leaving the subcategory null.
        return new Subcategory(__typename, displayName);
      }
    }
  }

  /**
   * Holds no settings. Each build() returns a new query, and since the query has no variables,
   * every built instance yields the same request body.
   */
  public static final class Builder {
    @NotNull
    public WelcomeRowClassesQuery build() {
      return new WelcomeRowClassesQuery();
    }
  }
}
