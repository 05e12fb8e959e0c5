/*
 * Turns one GraphQL fragment over a class connection into immutable Java objects and writes those
 * objects back out again. The root Mapper reads `__typename`, the `nodes` list and `pageInfo` from
 * a ResponseReader. It passes each list item to Node.Mapper, which in turn uses the Teacher,
 * Viewer and Badge mappers, and then builds the tree from the bottom up. Each class's
 * `marshaller()` walks the same tree in the same field order to feed a ResponseWriter. Every class
 * keys reads and writes by position in its own `$responseFields` array, so mapper, marshaller and
 * array must stay in step. Each class also caches its `toString` and `hashCode` results on first
 * use.
 */
package com.solmerix.skillshareapi.graphql.fragment;

import com.apollographql.apollo.api.GraphqlFragment;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import com.solmerix.skillshareapi.graphql.type.ClassBadgeType;
import com.solmerix.skillshareapi.graphql.type.CustomType;

import java.net.URI;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DiscoverClassData implements GraphqlFragment {
  /**
   * Query text for the fragment. Each selection block here matches one nested class below, and the
   * field order inside a block matches that class's `$responseFields`, so a new selection needs a
   * matching field entry, constructor parameter, mapper read and marshaller write.
   */
  public static final String FRAGMENT_DEFINITION = "fragment discoverClassData on ClassConnection {\n"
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
      + "}";

  public final static ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forList("nodes", "nodes", null , false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forObject("pageInfo", "pageInfo", null , false, Collections.<ResponseField.Condition>emptyList())
  };

  @NotNull
  public final String __typename;

  @NotNull
  public final List<DiscoverClassData.Node> nodeList;

  @NotNull
  public final DiscoverClassData.PageInfo pageInfoData;

  /**
   * Filled lazily by toString(); transient so it is left out of Java serialization. All fields it
   * reads are final, so the cached text is not recomputed later.
   */
  public transient volatile String cachedString;

  /**
   * Holds the hashCode() result once hashComputed is true. If two threads race, both compute the
   * same value from the same final fields, so neither write changes the result.
   */
  public transient volatile int cachedHash;

  /**
   * Set only after cachedHash is written, so a thread that sees true also reads the stored hash.
   */
  public transient volatile boolean hashComputed;

  /**
   * Each argument is rejected through Utils.checkNotNull with the given message, so a partly read
   * response cannot produce an instance with a null field. The list is stored as passed in.
   */
  public DiscoverClassData(@NotNull String __typename, @NotNull List<DiscoverClassData.Node> nodes,
      @NotNull DiscoverClassData.PageInfo pageInfo) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.nodeList = Utils.checkNotNull(nodes, "nodes == null");
    this.pageInfoData = Utils.checkNotNull(pageInfo, "pageInfo == null");
  }

  @NotNull
  public String __typename() {
    return this.__typename;
  }

  @NotNull
  public List<DiscoverClassData.Node> nodes() {
    return this.nodeList;
  }

  @NotNull
  public DiscoverClassData.PageInfo pageInfo() {
    return this.pageInfoData;
  }

  @Override
  public ResponseFieldMarshaller marshaller() {
    // Returns a fresh marshaller on each call. It reads this instance's final fields when marshal
    // runs, writing `__typename`, then the node list, then pageInfo, in `$responseFields` order.
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        // The ListWriter gets the raw list back and casts it; each node writes itself through its
        // own marshaller, so an empty nodeList produces an empty list.
        writer.writeList($responseFields[1], nodeList, new ResponseWriter.ListWriter() {
          @Override
          public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
            for (DiscoverClassData.Node nodes : (List<DiscoverClassData.Node>) items) {
              listItemWriter.writeObject(nodes.marshaller());
            }
          }
        });
        // pageInfoData is never null (constructor check), so no null guard is needed here, unlike
        // Node's optional viewer.
        writer.writeObject($responseFields[2], pageInfoData.marshaller());
      }
    };
  }

  @Override
  public String toString() {
    // Builds the text on the first call only. The nested nodes and pageInfo contribute their own
    // cached toString output.
    if (this.cachedString == null) {
      this.cachedString = "DiscoverClassData{"
        + "__typename=" + __typename + ", "
        + "nodes=" + nodeList + ", "
        + "pageInfo=" + pageInfoData
        + "}";
    }
    return this.cachedString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equality is by value across all three fields. instanceof also accepts subclasses, because
    // the class is not final.
    if (o instanceof DiscoverClassData) {
      DiscoverClassData that = (DiscoverClassData) o;
      return this.__typename.equals(that.__typename)
       && this.nodeList.equals(that.nodeList)
       && this.pageInfoData.equals(that.pageInfoData);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiply-then-XOR hash with the prime 1000003, done in int arithmetic that wraps silently on
    // overflow. Tracing: h starts at 1 and becomes 1000003 before the first XOR with the typename
    // hash. Each later field multiplies the running value by 1000003 before XOR-ing its own hash
    // in, so the field order matters.
    if (!this.hashComputed) {
      int h = 1;
      h *= 1000003;
      h ^= this.__typename.hashCode();
      h *= 1000003;
      h ^= this.nodeList.hashCode();
      h *= 1000003;
      h ^= this.pageInfoData.hashCode();
      this.cachedHash = h;
      this.hashComputed = true;
    }
    return this.cachedHash;
  }

  /**
   * One class entry in the connection's `nodes` list; the nested Teacher, Viewer and Badge objects
   * hang off it.
   */
  public static class Node {
    public final static ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("sku", "sku", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("defaultCoverUrl", "defaultCoverUrl", null, false, CustomType.URL, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("title", "title", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("lessonCount", "lessonCount", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("teacher", "teacher", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("viewer", "viewer", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("durationInSeconds", "durationInSeconds", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("badges", "badges", null , false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    public final String __typename;

    @NotNull
    public final String sku;

    @NotNull
    public final URI defaultCoverUrl;

    @NotNull
    public final String title;

    public final int lessonCount;

    @NotNull
    public final DiscoverClassData.Teacher teacher;

    /**
     * The only nullable member of Node; equals, hashCode and the marshaller each handle null here
     * explicitly.
     */
    @Nullable
    public final DiscoverClassData.Viewer viewer;

    public final int durationInSeconds;

    @NotNull
    public final List<DiscoverClassData.Badge> badgeList;

    public transient volatile String cachedString;

    public transient volatile int cachedHash;

    public transient volatile boolean hashComputed;

    /**
     * Only the reference fields are null-checked; viewer is stored as is, and the two int counts
     * accept any int value, including zero or negatives.
     */
    public Node(@NotNull String __typename, @NotNull String sku, @NotNull URI defaultCoverUrl,
        @NotNull String title, int lessonCount, @NotNull DiscoverClassData.Teacher teacher,
        @Nullable DiscoverClassData.Viewer viewer, int durationInSeconds,
        @NotNull List<DiscoverClassData.Badge> badges) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.sku = Utils.checkNotNull(sku, "sku == null");
      this.defaultCoverUrl = Utils.checkNotNull(defaultCoverUrl, "defaultCoverUrl == null");
      this.title = Utils.checkNotNull(title, "title == null");
      this.lessonCount = lessonCount;
      this.teacher = Utils.checkNotNull(teacher, "teacher == null");
      this.viewer = viewer;
      this.durationInSeconds = durationInSeconds;
      this.badgeList = Utils.checkNotNull(badges, "badges == null");
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public String sku() {
      return this.sku;
    }

    @NotNull
    public URI defaultCoverUrl() {
      return this.defaultCoverUrl;
    }

    @NotNull
    public String title() {
      return this.title;
    }

    public int lessonCount() {
      return this.lessonCount;
    }

    @NotNull
    public DiscoverClassData.Teacher teacher() {
      return this.teacher;
    }

    @Nullable
    public DiscoverClassData.Viewer viewer() {
      return this.viewer;
    }

    public int durationInSeconds() {
      return this.durationInSeconds;
    }

    @NotNull
    public List<DiscoverClassData.Badge> badges() {
      return this.badgeList;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], sku);
          // The cast is needed because writeCustom takes a CustomTypeField; index 2 is built with
          // forCustomType, so the cast holds.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], defaultCoverUrl);
          writer.writeString($responseFields[3], title);
          writer.writeInt($responseFields[4], lessonCount);
          writer.writeObject($responseFields[5], teacher.marshaller());
          // A missing viewer is written as a null object rather than skipped, which fits its
          // optional flag in `$responseFields`.
          writer.writeObject($responseFields[6], viewer != null ? viewer.marshaller() : null);
          writer.writeInt($responseFields[7], durationInSeconds);
          // Badges are written one by one through each Badge's marshaller, in list order.
          writer.writeList($responseFields[8], badgeList, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (DiscoverClassData.Badge badges : (List<DiscoverClassData.Badge>) items) {
                listItemWriter.writeObject(badges.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      // lessonCount and durationInSeconds print as plain ints; a null viewer prints as "null".
      if (this.cachedString == null) {
        this.cachedString = "Node{"
          + "__typename=" + __typename + ", "
          + "sku=" + sku + ", "
          + "defaultCoverUrl=" + defaultCoverUrl + ", "
          + "title=" + title + ", "
          + "lessonCount=" + lessonCount + ", "
          + "teacher=" + teacher + ", "
          + "viewer=" + viewer + ", "
          + "durationInSeconds=" + durationInSeconds + ", "
          + "badges=" + badgeList
          + "}";
      }
      return this.cachedString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Node) {
        Node that = (Node) o;
        // Viewer is compared null-aware: two nulls are equal, and one null is unequal. All other
        // reference fields are non-null by construction, so they are compared directly.
        return this.__typename.equals(that.__typename)
         && this.sku.equals(that.sku)
         && this.defaultCoverUrl.equals(that.defaultCoverUrl)
         && this.title.equals(that.title)
         && this.lessonCount == that.lessonCount
         && this.teacher.equals(that.teacher)
         && ((this.viewer == null) ? (that.viewer == null) : this.viewer.equals(that.viewer))
         && this.durationInSeconds == that.durationInSeconds
         && this.badgeList.equals(that.badgeList);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same 1000003 scheme as the outer class, over nine fields. The two int fields are XOR-ed in
      // as raw values rather than through a hash call.
      if (!this.hashComputed) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= this.sku.hashCode();
        h *= 1000003;
        h ^= this.defaultCoverUrl.hashCode();
        h *= 1000003;
        h ^= this.title.hashCode();
        h *= 1000003;
        h ^= this.lessonCount;
        h *= 1000003;
        h ^= this.teacher.hashCode();
        h *= 1000003;
        // A null viewer contributes 0, which keeps hashCode consistent with the null-aware equals
        // above.
        h ^= (viewer == null) ? 0 : this.viewer.hashCode();
        h *= 1000003;
        h ^= this.durationInSeconds;
        h *= 1000003;
        h ^= this.badgeList.hashCode();
        this.cachedHash = h;
        this.hashComputed = true;
      }
      return this.cachedHash;
    }

    /**
     * Holds one mapper instance per nested type and reuses it for every node and badge. Those
     * mappers keep no state between calls.
     */
    public static final class Mapper implements ResponseFieldMapper<DiscoverClassData.Node> {
      public final DiscoverClassData.Teacher.Mapper teacherFieldMapper = new DiscoverClassData.Teacher.Mapper();

      public final DiscoverClassData.Viewer.Mapper viewerFieldMapper = new DiscoverClassData.Viewer.Mapper();

      public final DiscoverClassData.Badge.Mapper badgeFieldMapper = new DiscoverClassData.Badge.Mapper();

      @Override
      public DiscoverClassData.Node map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String sku = reader.readString($responseFields[1]);
        // readCustomType returns Object, so the cast assumes the reader's adapter for
        // CustomType.URL yields a URI.
        final URI defaultCoverUrl = (URI) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final String title = reader.readString($responseFields[3]);
        final int lessonCount = reader.readInt($responseFields[4]);
        // Reads the nested teacher object by delegating to teacherFieldMapper with the nested
        // reader.
        final DiscoverClassData.Teacher teacher = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<DiscoverClassData.Teacher>() {
          @Override
          public DiscoverClassData.Teacher read(ResponseReader reader) {
            return teacherFieldMapper.map(reader);
          }
        });
        // Viewer is optional, so this may yield null, and the Node constructor accepts that.
        final DiscoverClassData.Viewer viewer = reader.readObject($responseFields[6], new ResponseReader.ObjectReader<DiscoverClassData.Viewer>() {
          @Override
          public DiscoverClassData.Viewer read(ResponseReader reader) {
            return viewerFieldMapper.map(reader);
          }
        });
        final int durationInSeconds = reader.readInt($responseFields[7]);
        // Badges arrive as a list of objects; each list item is read as an object and handed to
        // badgeFieldMapper.
        final List<DiscoverClassData.Badge> badges = reader.readList($responseFields[8], new ResponseReader.ListReader<DiscoverClassData.Badge>() {
          @Override
          public DiscoverClassData.Badge read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<DiscoverClassData.Badge>() {
              @Override
              public DiscoverClassData.Badge read(ResponseReader reader) {
                return badgeFieldMapper.map(reader);
              }
            });
          }
        });
        // Fields are read in `$responseFields` order and then passed to the constructor, which
        // rejects nulls in any required field.
        return new DiscoverClassData.Node(__typename, sku, defaultCoverUrl, title, lessonCount, teacher, viewer, durationInSeconds, badges);
      }
    }
  }

  /**
   * Teacher of a node. Only `__typename` and name are required; picture URL and headline may be
   * absent.
   */
  public static class Teacher {
    public final static ResponseField[] $responseFields = {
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

    @Nullable
    public final String headline;

    public transient volatile String cachedString;

    public transient volatile int cachedHash;

    public transient volatile boolean hashComputed;

    /**
     * Only `__typename` and name are null-checked; the optional picture URL and headline are
     * stored as given.
     */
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

    @Nullable
    public String headline() {
      return this.headline;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], name);
          // A null smallPictureUrl is passed straight to writeCustom, as is a null headline on the
          // next line, so both optional values go out as null.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], smallPictureUrl);
          writer.writeString($responseFields[3], headline);
        }
      };
    }

    @Override
    public String toString() {
      if (this.cachedString == null) {
        this.cachedString = "Teacher{"
          + "__typename=" + __typename + ", "
          + "name=" + name + ", "
          + "smallPictureUrl=" + smallPictureUrl + ", "
          + "headline=" + headline
          + "}";
      }
      return this.cachedString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Teacher) {
        Teacher that = (Teacher) o;
        // Both optional fields use the null-aware comparison, so two teachers that both lack a
        // headline can still be equal.
        return this.__typename.equals(that.__typename)
         && this.name.equals(that.name)
         && ((this.smallPictureUrl == null) ? (that.smallPictureUrl == null) : this.smallPictureUrl.equals(that.smallPictureUrl))
         && ((this.headline == null) ? (that.headline == null) : this.headline.equals(that.headline));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!this.hashComputed) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= this.name.hashCode();
        h *= 1000003;
        // Null optional fields hash as 0, in step with equals.
        h ^= (smallPictureUrl == null) ? 0 : this.smallPictureUrl.hashCode();
        h *= 1000003;
        h ^= (headline == null) ? 0 : this.headline.hashCode();
        this.cachedHash = h;
        this.hashComputed = true;
      }
      return this.cachedHash;
    }

    public static final class Mapper implements ResponseFieldMapper<DiscoverClassData.Teacher> {
      @Override
      public DiscoverClassData.Teacher map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        // As in Node.Mapper, the cast to URI relies on the URL custom-type adapter; a missing
        // picture stays null.
        final URI smallPictureUrl = (URI) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final String headline = reader.readString($responseFields[3]);
        return new DiscoverClassData.Teacher(__typename, name, smallPictureUrl, headline);
      }
    }
  }

  /**
   * Per-viewer state attached to a node, holding just the saved-class flag.
   */
  public static class Viewer {
    public final static ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("hasSavedClass", "hasSavedClass", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    public final String __typename;

    public final boolean hasSavedClass;

    public transient volatile String cachedString;

    public transient volatile int cachedHash;

    public transient volatile boolean hashComputed;

    /**
     * The boolean needs no check; only `__typename` can be rejected as null.
     */
    public Viewer(@NotNull String __typename, boolean hasSavedClass) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.hasSavedClass = hasSavedClass;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    public boolean hasSavedClass() {
      return this.hasSavedClass;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeBoolean($responseFields[1], hasSavedClass);
        }
      };
    }

    @Override
    public String toString() {
      if (this.cachedString == null) {
        this.cachedString = "Viewer{"
          + "__typename=" + __typename + ", "
          + "hasSavedClass=" + hasSavedClass
          + "}";
      }
      return this.cachedString;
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
      if (!this.hashComputed) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        // Boolean.hashCode() is 1231 for true and 1237 for false, so after multiplying by 1000003
        // the two flag values XOR in different constants.
        h ^= Boolean.valueOf(this.hasSavedClass).hashCode();
        this.cachedHash = h;
        this.hashComputed = true;
      }
      return this.cachedHash;
    }

    public static final class Mapper implements ResponseFieldMapper<DiscoverClassData.Viewer> {
      @Override
      public DiscoverClassData.Viewer map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readBoolean fills a primitive here, so the field must be present; its optional flag is
        // false in `$responseFields`.
        final boolean hasSavedClass = reader.readBoolean($responseFields[1]);
        return new DiscoverClassData.Viewer(__typename, hasSavedClass);
      }
    }
  }

  /**
   * One badge on a node, stored as a ClassBadgeType enum, although it goes over the wire as a
   * string.
   */
  public static class Badge {
    /**
     * Index 1 is declared with forString even though the Java field is an enum. The mapper and
     * marshaller convert between the two.
     */
    public final static ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("type", "type", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    public final String __typename;

    @NotNull
    public final ClassBadgeType type;

    public transient volatile String cachedString;

    public transient volatile int cachedHash;

    public transient volatile boolean hashComputed;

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
          writer.writeString($responseFields[0], __typename);
          // The enum is written in its raw string form through rawValue(), because field 1 is a
          // string field.
          writer.writeString($responseFields[1], type.rawValue());
        }
      };
    }

    @Override
    public String toString() {
      if (this.cachedString == null) {
        // The enum is printed through its own toString, which may differ from the rawValue() sent
        // on the wire.
        this.cachedString = "Badge{"
          + "__typename=" + __typename + ", "
          + "type=" + type
          + "}";
      }
      return this.cachedString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Badge) {
        Badge that = (Badge) o;
        return this.__typename.equals(that.__typename)
         && this.type.equals(that.type);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!this.hashComputed) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= this.type.hashCode();
        this.cachedHash = h;
        this.hashComputed = true;
      }
      return this.cachedHash;
    }

    public static final class Mapper implements ResponseFieldMapper<DiscoverClassData.Badge> {
      @Override
      public DiscoverClassData.Badge map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final ClassBadgeType type;
        // The raw string is converted through ClassBadgeType.safeValueOf. A null string leaves
        // type null, and the Badge constructor then rejects that through checkNotNull.
        final String typeStr = reader.readString($responseFields[1]);
        if (typeStr != null) {
          type = ClassBadgeType.safeValueOf(typeStr);
        } else {
          type = null;
        }
        return new DiscoverClassData.Badge(__typename, type);
      }
    }
  }

  /**
   * Paging state of the connection: whether more results follow, and an optional cursor string.
   */
  public static class PageInfo {
    /**
     * Only endCursor (index 2) is optional; hasNextPage is read as a primitive boolean, so it is
     * required.
     */
    public final static ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("hasNextPage", "hasNextPage", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("endCursor", "endCursor", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    public final String __typename;

    public final boolean hasNextPage;

    @Nullable
    public final String endCursor;

    public transient volatile String cachedString;

    public transient volatile int cachedHash;

    public transient volatile boolean hashComputed;

    /**
     * endCursor may be null and is stored unchecked; hasNextPage is a primitive and cannot be
     * null.
     */
    public PageInfo(@NotNull String __typename, boolean hasNextPage, @Nullable String endCursor) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.hasNextPage = hasNextPage;
      this.endCursor = endCursor;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    public boolean hasNextPage() {
      return this.hasNextPage;
    }

    @Nullable
    public String endCursor() {
      return this.endCursor;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeBoolean($responseFields[1], hasNextPage);
          // A null endCursor is written as null, matching its optional flag.
          writer.writeString($responseFields[2], endCursor);
        }
      };
    }

    @Override
    public String toString() {
      if (this.cachedString == null) {
        this.cachedString = "PageInfo{"
          + "__typename=" + __typename + ", "
          + "hasNextPage=" + hasNextPage + ", "
          + "endCursor=" + endCursor
          + "}";
      }
      return this.cachedString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof PageInfo) {
        PageInfo that = (PageInfo) o;
        return this.__typename.equals(that.__typename)
         && this.hasNextPage == that.hasNextPage
         && ((this.endCursor == null) ? (that.endCursor == null) : this.endCursor.equals(that.endCursor));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!this.hashComputed) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        // Boolean hashing as in Viewer: 1231 for true, 1237 for false.
        h ^= Boolean.valueOf(this.hasNextPage).hashCode();
        h *= 1000003;
        h ^= (endCursor == null) ? 0 : this.endCursor.hashCode();
        this.cachedHash = h;
        this.hashComputed = true;
      }
      return this.cachedHash;
    }

    public static final class Mapper implements ResponseFieldMapper<DiscoverClassData.PageInfo> {
      @Override
      public DiscoverClassData.PageInfo map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final boolean hasNextPage = reader.readBoolean($responseFields[1]);
        // A missing endCursor comes back as null and is kept as is.
        final String endCursor = reader.readString($responseFields[2]);
        return new DiscoverClassData.PageInfo(__typename, hasNextPage, endCursor);
      }
    }
  }

  /**
   * Entry point for reading the whole fragment. Its two sub-mappers are built once and reused for
   * every node and for pageInfo.
   */
  public static final class Mapper implements ResponseFieldMapper<DiscoverClassData> {
    public final DiscoverClassData.Node.Mapper nodeFieldMapper = new DiscoverClassData.Node.Mapper();

    public final DiscoverClassData.PageInfo.Mapper pageInfoFieldMapper = new DiscoverClassData.PageInfo.Mapper();

    @Override
    public DiscoverClassData map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      // Each list item is read as an object and mapped through nodeFieldMapper, which in turn
      // reads that node's teacher, viewer and badges before returning.
      final List<DiscoverClassData.Node> nodes = reader.readList($responseFields[1], new ResponseReader.ListReader<DiscoverClassData.Node>() {
        @Override
        public DiscoverClassData.Node read(ResponseReader.ListItemReader listItemReader) {
          return listItemReader.readObject(new ResponseReader.ObjectReader<DiscoverClassData.Node>() {
            @Override
            public DiscoverClassData.Node read(ResponseReader reader) {
              return nodeFieldMapper.map(reader);
            }
          });
        }
      });
      // pageInfo is read after the nodes, following `$responseFields` order.
      final DiscoverClassData.PageInfo pageInfo = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<DiscoverClassData.PageInfo>() {
        @Override
        public DiscoverClassData.PageInfo read(ResponseReader reader) {
          return pageInfoFieldMapper.map(reader);
        }
      });
      // The constructor rejects a null typename, list or pageInfo, so a response lacking any of
      // them fails here instead of yielding a partial object.
      return new DiscoverClassData(__typename, nodes, pageInfo);
    }
  }
}
