/*
 * Holds one page of classes read from a GraphQL response: each class's cover, duration, the
 * viewer's progress, current lesson and badges, plus paging info. Each nested selection of
 * FRAGMENT_DEFINITION has its own immutable value class, and each class keeps a responseFields
 * array. Its Mapper reads by the indexes of that array and its marshaller writes by them, so the
 * array's order ties reading and writing together. Parsing starts at the outer Mapper and passes
 * each list item to Node.Mapper, which in turn uses the Viewer, CurrentLesson, Viewer1 and Badge
 * mappers; marshaller() walks the same tree back out. Every class caches its toString and hashCode
 * on first use in transient volatile fields.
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

/**
 * Immutable value for the fragment's top level: the typename, the list of class nodes and the
 * PageInfo. Each nested static class below mirrors one nested selection of the fragment.
 */
public class InProgressClassData implements GraphqlFragment {
    /**
     * GraphQL fragment text selected on ClassConnection. Its nesting matches the classes here:
     * nodes maps to Node, nodes.viewer to Viewer, currentLesson to CurrentLesson, its viewer to
     * Viewer1, badges to Badge and pageInfo to PageInfo. A field added here also needs a
     * responseFields entry, a constructor parameter, and mapper and marshaller steps in the
     * matching class.
     */
    public static final String FRAGMENT_DEFINITION = "fragment inProgressClassData on ClassConnection {\n" +
            "  __typename\n" +
            "  nodes {\n" +
            "    __typename\n" +
            "    sku\n" +
            "    defaultCoverUrl\n" +
            "    title\n" +
            "    durationInSeconds\n" +
            "    viewer {\n" +
            "      __typename\n" +
            "      progressInSeconds\n" +
            "      currentLesson {\n" +
            "        __typename\n" +
            "        title\n" +
            "        rank\n" +
            "        durationInSeconds\n" +
            "        viewer {\n" +
            "          __typename\n" +
            "          progressInSeconds\n" +
            "        }\n" +
            "      }\n" +
            "    }\n" +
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

    @NotNull
    public final String typename;

    @NotNull
    public final List<Node> nodes;

    @NotNull
    public final PageInfo pageInfo;

    /**
     * Field descriptors for __typename, nodes and pageInfo at indexes 0 to 2, filled in by the
     * static block below. marshaller() and Mapper.map both address fields by these indexes, so the
     * order must not change without updating both.
     */
    public static final ResponseField[] responseFields;

    /**
     * Built by toString() on first call. Transient keeps it out of Java serialization, and
     * volatile lets other threads see the stored string.
     */
    public transient volatile String cachedString;

    public transient volatile int cachedHashCode;

    /**
     * Set only after cachedHashCode is written. Because both fields are volatile, a thread that
     * reads true here also sees the stored hash. Two threads racing may each compute the hash, but
     * they get the same value because the fields it hashes are final.
     */
    public transient volatile boolean hashCodeComputed;

    /**
     * Rejects a null __typename, nodes or pageInfo through Utils.checkNotNull, which throws a
     * NullPointerException carrying the given message.
     */
    public InProgressClassData(@NotNull String typename, @NotNull List<Node> nodes, @NotNull PageInfo pageInfo) {

        this.typename = Utils.checkNotNull(typename, "__typename == null");

        this.nodes = Utils.checkNotNull(nodes, "nodes == null");

        this.pageInfo = Utils.checkNotNull(pageInfo, "pageInfo == null");
    }

    @NotNull
    public String __typename() {
        return this.typename;
    }

    @NotNull
    public List<Node> nodes() {
        return this.nodes;
    }

    @NotNull
    public PageInfo pageInfo() {
        return this.pageInfo;
    }

    /**
     * Builds a new marshaller on each call. It captures this instance and writes the three fields
     * in responseFields order, recursing into each Node and into the PageInfo.
     */
    public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
            public void marshal(ResponseWriter writer) {

                writer.writeString(responseFields[0], typename);

                // Each list item is written as an object through that Node's own marshaller, in
                // list order; for an empty nodes list the loop writes no items.
                writer.writeList(responseFields[1], nodes, new ResponseWriter.ListWriter() {
                    public void write(List list, ResponseWriter.ListItemWriter listItemWriter) {

                        for (Node node : (List<Node>) list)
                            listItemWriter.writeObject(node.marshaller());
                    }
                });

                // pageInfo is required by the constructor, so its marshaller is called without a
                // null check.
                writer.writeObject(responseFields[2], pageInfo.marshaller());
            }
        };
    }

    /**
     * Built once from the fields and then reused. Nested nodes and pageInfo contribute their own
     * cached text, giving for example InProgressClassData{__typename=ClassConnection, nodes=[],
     * pageInfo=PageInfo{...}}.
     */
    public String toString() {
        if (this.cachedString == null)
            this.cachedString = "InProgressClassData{__typename=" + this.typename + ", nodes=" + this.nodes + ", pageInfo=" + this.pageInfo + "}";
        return this.cachedString;
    }

    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (o instanceof InProgressClassData) {
            InProgressClassData inProgressClassData = (InProgressClassData) o;
            // Value equality over all three fields. nodes compare with List.equals element by
            // element, so the same Nodes in a different order are unequal.
            return (this.typename.equals(inProgressClassData.typename) && this.nodes.equals(inProgressClassData.nodes) && this.pageInfo.equals(inProgressClassData.pageInfo));
        }
        return false;
    }

    public int hashCode() {
        if (!this.hashCodeComputed) {
            int i = 1;
            // Because * binds tighter than ^, each step is (previous * 1000003) ^ next field hash,
            // the same chain the other classes use. This line folds two steps into one. The int
            // multiplication wraps on overflow, which only changes the resulting hash value.
            i = (i * 1000003 ^ this.typename.hashCode()) * 1000003 ^ this.nodes.hashCode();
            i = (i * 1000003 ^ this.pageInfo.hashCode());
            this.cachedHashCode = i;
            this.hashCodeComputed = true;
        }
        return this.cachedHashCode;
    }

    static {
        // All three fields are declared required (the false argument) and take no arguments or
        // conditions. The list and object kinds tell the reader and writer how to walk nodes and
        // pageInfo.
        responseFields = new ResponseField[]{ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forList("nodes", "nodes", null, false, Collections.emptyList()), ResponseField.forObject("pageInfo", "pageInfo", null, false, Collections.emptyList())};
    }

    /**
     * Per-class viewer data, holding the viewer's progressInSeconds and a required current lesson.
     * Viewer.Mapper builds it from each Node's optional viewer field.
     */
    public static class Viewer {
        /**
         * Index 0 is __typename, 1 is progressInSeconds and 2 is currentLesson. currentLesson is
         * declared required, and the constructor rejects null for it.
         */
        public static final ResponseField[] responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                ResponseField.forInt("progressInSeconds", "progressInSeconds", null, false, Collections.emptyList()),
                ResponseField.forObject("currentLesson", "currentLesson", null, false, Collections.emptyList())
        };

        @NotNull
        public final String typename;

        public final int progressInSeconds;

        @NotNull
        public final CurrentLesson currentLesson;
        public transient volatile String cachedString;
        public transient volatile int cachedHashCode;
        public transient volatile boolean hashCodeComputed;

        /**
         * progressInSeconds is stored without any range check. currentLesson must be non-null or
         * checkNotNull throws.
         */
        public Viewer(@NotNull String typename, int progressInSeconds, @NotNull CurrentLesson currentLesson) {
            this.typename = Utils.checkNotNull(typename, "__typename == null");
            this.progressInSeconds = progressInSeconds;
            this.currentLesson = Utils.checkNotNull(currentLesson, "currentLesson == null");
        }

        @NotNull
        public String __typename() {
            return this.typename;
        }


        public int progressInSeconds() {
            return this.progressInSeconds;
        }

        @NotNull
        public CurrentLesson currentLesson() {
            return this.currentLesson;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    writer.writeString(responseFields[0], typename);

                    writer.writeInt(responseFields[1], progressInSeconds);

                    // Delegates to CurrentLesson's marshaller. No null guard is needed because the
                    // constructor forbids a null currentLesson.
                    writer.writeObject(responseFields[2], currentLesson.marshaller());
                }
            };
        }

        @Override
        public String toString() {
            // Includes the CurrentLesson's own cached string, so printing a Viewer also prints its
            // lesson and that lesson's Viewer1.
            if (this.cachedString == null) {
                this.cachedString = "Viewer{__typename=" + this.typename + ", progressInSeconds=" + this.progressInSeconds + ", currentLesson=" + this.currentLesson + "}";
            }
            return this.cachedString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Viewer) {
                Viewer that = (Viewer)o;
                // Compares the int progress by value and the lesson through CurrentLesson.equals,
                // which in turn compares its Viewer1.
                return (this.typename.equals(that.typename) && this.progressInSeconds==that.progressInSeconds && this.currentLesson.equals(that.currentLesson));
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!this.hashCodeComputed) {
                int result = 1;
                result = 1000003 * result ^ this.typename.hashCode();
                // The raw int is xored in as its own hash. For example, a progress of 90 flips the
                // low bits of 1000003 * result by 90.
                result = 1000003 * result ^ this.progressInSeconds;
                result = 1000003 * result ^ this.currentLesson.hashCode();
                this.cachedHashCode = result;
                this.hashCodeComputed = true;
            }
            return this.cachedHashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<Viewer> {
            /**
             * One CurrentLesson mapper is created per Viewer.Mapper and reused for every viewer
             * that mapper parses.
             */
            public final CurrentLesson.Mapper currentLessonFieldMapper = new CurrentLesson.Mapper();

            /**
             * Reads the fields in responseFields order. The nested currentLesson object goes to
             * the CurrentLesson mapper through an ObjectReader callback before the Viewer is
             * built.
             */
            public Viewer map(ResponseReader reader) {
                String typename = reader.readString(Viewer.responseFields[0]);
                int progressInSeconds = reader.readInt(Viewer.responseFields[1]);
                CurrentLesson currentLesson = reader.readObject(Viewer.responseFields[2], new ResponseReader.ObjectReader<CurrentLesson>() {
                    public CurrentLesson read(ResponseReader reader) {
                        return currentLessonFieldMapper.map(reader);
                    }
                });
                return new Viewer(typename, progressInSeconds, currentLesson);
            }
        }
    }

    /**
     * One class in the connection: its sku, cover URL, title, total duration in seconds, the
     * optional per-viewer progress and a list of badges.
     */
    public static class Node {

        public static final ResponseField[] responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                ResponseField.forString("sku", "sku", null, false, Collections.emptyList()),
                ResponseField.forCustomType("defaultCoverUrl", "defaultCoverUrl", null, false, CustomType.URL, Collections.emptyList()),
                ResponseField.forString("title", "title", null, false, Collections.emptyList()),
                ResponseField.forInt("durationInSeconds", "durationInSeconds", null, false, Collections.emptyList()),
                ResponseField.forObject("viewer", "viewer", null, true, Collections.emptyList()),
                ResponseField.forList("badges", "badges", null, false, Collections.emptyList())
        };

        @NotNull
        public final String typename;

        @NotNull
        public final String sku;

        @NotNull
        public final URI defaultCoverUrl;

        @NotNull
        public final String title;

        public final int durationInSeconds;

        /**
         * Null when there is no viewer for this class; marshaller, equals and hashCode each check
         * for null before using it.
         */
        @Nullable
        public final Viewer viewer;

        @NotNull
        public final List<Badge> badges;

        public transient volatile String cachedString;
        public transient volatile int cachedHashCode;
        public transient volatile boolean hashCodeComputed;

        /**
         * Every reference parameter except viewer is checked for null. viewer may be null and is
         * stored as passed, and durationInSeconds is stored unchecked.
         */
        public Node(@NotNull String typename, @NotNull String sku, @NotNull URI defaultCoverUrl,
                    @NotNull String title, int durationInSeconds, @Nullable Viewer viewer, @NotNull List<Badge> badges) {
            this.typename = Utils.checkNotNull(typename, "__typename == null");
            this.sku = Utils.checkNotNull(sku, "sku == null");
            this.defaultCoverUrl = Utils.checkNotNull(defaultCoverUrl, "defaultCoverUrl == null");
            this.title = Utils.checkNotNull(title, "title == null");
            this.durationInSeconds = durationInSeconds;
            this.viewer = viewer;
            this.badges = Utils.checkNotNull(badges, "badges == null");
        }

        @NotNull
        public String __typename() {
            return this.typename;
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

        public int durationInSeconds() {
            return this.durationInSeconds;
        }

        @Nullable
        public Viewer viewer() {
            return this.viewer;
        }

        @NotNull
        public List<Badge> badges() {
            return this.badges;
        }

        /**
         * Writes the seven fields in index order. The nested viewer and each badge write
         * themselves through their own marshallers.
         */
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    writer.writeString(Node.responseFields[0], typename);
                    writer.writeString(Node.responseFields[1], sku);
                    // The cast holds because index 2 was built with forCustomType, so the URI is
                    // written through the custom-type path rather than as a plain string.
                    writer.writeCustom((ResponseField.CustomTypeField)responseFields[2], defaultCoverUrl);
                    writer.writeString(Node.responseFields[3], title);
                    writer.writeInt(Node.responseFields[4], durationInSeconds);
                    // Writes a null object when there is no viewer, since calling marshaller() on
                    // a null viewer would throw.
                    writer.writeObject(Node.responseFields[5], viewer!=null? viewer.marshaller() : null);
                    writer.writeList(Node.responseFields[6], badges, new ResponseWriter.ListWriter() {
                        public void write(List list, ResponseWriter.ListItemWriter listItemWriter) {
                            for (Badge badge : (List<Badge>)list)
                                listItemWriter.writeObject(badge.marshaller());
                        }
                    });
                }

            };
        }

        /**
         * Parses one node. Its viewer and badge mappers are created once per Node.Mapper and
         * reused for every node in the list.
         */
        public static final class Mapper implements ResponseFieldMapper<Node> {

            public final Viewer.Mapper viewerMapper = new Viewer.Mapper();

            public final Badge.Mapper badgeMapper = new Badge.Mapper();

            public Node map(ResponseReader reader) {
                String typename = reader.readString(Node.responseFields[0]);
                String sku = reader.readString(Node.responseFields[1]);
                // readCustomType returns the value produced for CustomType.URL. The cast assumes
                // that value is a URI and throws ClassCastException if it is not.
                URI defaultCoverUrl = (URI) reader.readCustomType((ResponseField.CustomTypeField)Node.responseFields[2]);
                String title = reader.readString(Node.responseFields[3]);
                int durationInSeconds = reader.readInt(Node.responseFields[4]);
                // The viewer object, when present, is handed to the shared viewerMapper; the
                // result goes straight to the constructor, which accepts null.
                Viewer viewer = (Viewer)reader.readObject(Node.responseFields[5], new ResponseReader.ObjectReader<Viewer>() {
                    public Viewer read(ResponseReader reader) {
                        return viewerMapper.map(reader);
                    }
                });
                // Each badge item is read as an object and mapped by the shared badgeMapper,
                // keeping the response's order.
                List<Badge> badges = reader.readList(Node.responseFields[6], new ResponseReader.ListReader<Badge>() {
                    public Badge read(ResponseReader.ListItemReader listItemReader) {
                        return (Badge)listItemReader.readObject(new ResponseReader.ObjectReader<Badge>() {
                            public Badge read(ResponseReader reader) {
                                return badgeMapper.map(reader);
                            }
                        });
                    }
                    });
                return new Node(typename, sku, defaultCoverUrl, title, durationInSeconds, viewer, badges);
            }
        }

        @Override
        public String toString() {
            // Built on first call and then reused. An absent viewer prints as null, and badges
            // print through List's toString over each Badge.
            if (this.cachedString == null)
                this.cachedString =
                        "Node{" +
                        "__typename=" + this.typename + ", sku=" + this.sku + ", " +
                        "defaultCoverUrl=" + this.defaultCoverUrl + ", title=" + this.title + ", " +
                        "durationInSeconds=" + this.durationInSeconds + ", viewer=" + this.viewer + ", " +
                        "badges=" + this.badges + "}";
                return this.cachedString;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (obj instanceof Node) {
                Node that = (Node)obj;
                // viewer is compared null-safely: two nodes that both lack a viewer match, while
                // one with a viewer and one without do not.
                return (this.typename.equals(that.typename) && this.sku.equals(that.sku) && this.defaultCoverUrl.equals(that.defaultCoverUrl)
                        && this.title.equals(that.title) && this.durationInSeconds==that.durationInSeconds
                        && ((this.viewer == null) ? (that.viewer == null) : this.viewer.equals(that.viewer))
                        && this.badges.equals(that.badges));
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!this.hashCodeComputed) {
                int h = 1;
                h *= 1000003;
                h ^= this.typename.hashCode();
                h *= 1000003;
                h ^= this.sku.hashCode();
                h *= 1000003;
                h ^= this.defaultCoverUrl.hashCode();
                h *= 1000003;
                h ^= this.title.hashCode();
                h *= 1000003;
                h ^= this.durationInSeconds;
                h *= 1000003;
                // An absent viewer contributes 0, so after the multiply the xor leaves h
                // unchanged.
                h ^= (this.viewer == null) ? 0 : this.viewer.hashCode();
                h *= 1000003;
                h ^= this.badges.hashCode();
                this.cachedHashCode = h;
                this.hashCodeComputed = true;
            }
            return this.cachedHashCode;
        }
    }


    /**
     * A badge on a class, holding its GraphQL typename and the badge type as a ClassBadgeType
     * value.
     */
    public static class Badge {
        /**
         * Index 0 is __typename and 1 is type. type is declared as a plain string field, so it
         * travels as its raw string and is converted to and from ClassBadgeType in this class.
         */
        public static final ResponseField[] responseFields = {
                ResponseField.forString("__typename", "__typename", null, false,
                        Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("type", "type", null, false,
                        Collections.<ResponseField.Condition>emptyList())
        };

        @NotNull
        public final String typename;

        @NotNull
        public final ClassBadgeType type;

        public transient volatile String cachedString;
        public transient volatile int cachedHashCode;
        public transient volatile boolean hashCodeComputed;

        public Badge(@NotNull String typename, @NotNull ClassBadgeType type) {
            this.typename = Utils.<String>checkNotNull(typename, "__typename == null");
            this.type = Utils.<ClassBadgeType>checkNotNull(type, "type == null");
        }

        @NotNull
        public String __typename() {
            return this.typename;
        }

        @NotNull
        public ClassBadgeType type() {
            return this.type;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    writer.writeString(Badge.responseFields[0], Badge.this.typename);
                    // Writes the enum's rawValue() string, mirroring Mapper, which turns that
                    // string back into a ClassBadgeType.
                    writer.writeString(Badge.responseFields[1], Badge.this.type.rawValue());
                }
            };
        }

        public static final class Mapper implements ResponseFieldMapper<Badge> {
            public Badge map(ResponseReader reader) {
                String typename = reader.readString(Badge.responseFields[0]);
                String typeString = reader.readString(Badge.responseFields[1]);
                // A null string gives a null type, which the Badge constructor then rejects with a
                // NullPointerException. A non-null string goes through ClassBadgeType.safeValueOf.
                ClassBadgeType type = (typeString != null) ? ClassBadgeType.safeValueOf(typeString) : null;
                return new Badge(typename, type);
            }
        }

        @Override
        public String toString() {
            if (this.cachedString == null)
                this.cachedString = "Badge{__typename=" + this.typename + ", type=" + this.type + "}";
            return this.cachedString;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this)
                return true;
            if (obj instanceof Badge) {
                Badge that = (Badge)obj;
                // Compares type with equals, matching hashCode's use of type.hashCode().
                return (this.typename.equals(that.typename) && this.type.equals(that.type));
            }
            return false;
        }

        /**
         * Starting from h = 1, the first step gives 1000003 ^ typename.hashCode(). For a typename
         * whose hash is 65 that is 0xF4243 ^ 0x41 = 999938, which is then multiplied by 1000003
         * and xored with the type's hash.
         */
        @Override
        public int hashCode() {
            if (!this.hashCodeComputed) {
                int h = 1;
                h *= 1000003;
                h ^= this.typename.hashCode();
                h *= 1000003;
                h ^= this.type.hashCode();
                this.cachedHashCode = h;
                this.hashCodeComputed = true;
            }
            return this.cachedHashCode;
        }
    }


    /**
     * Paging state of the connection: whether more pages follow, and the cursor to continue from,
     * which may be null.
     */
    public static class PageInfo {
        public static final ResponseField[] responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                ResponseField.forBoolean("hasNextPage", "hasNextPage", null, false, Collections.emptyList()),
                ResponseField.forString("endCursor", "endCursor", null, true, Collections.emptyList())
        };

        @NotNull
        public final String typename;

        public final boolean hasNextPage;

        @Nullable
        public final String endCursor;

        public transient volatile String cachedString;
        public transient volatile int cachedHashCode;
        public transient volatile boolean hashCodeComputed;

        /**
         * Only typename is null-checked. endCursor may be null and is stored as given.
         */
        public PageInfo(@NotNull String typename, boolean hasNextPage, @Nullable String endCursor) {
            this.typename = Utils.checkNotNull(typename, "__typename == null");
            this.hasNextPage = hasNextPage;
            this.endCursor = endCursor;
        }

        @NotNull
        public String __typename() {
            return this.typename;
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
                public void marshal(ResponseWriter writer) {
                    writer.writeString(PageInfo.responseFields[0], PageInfo.this.typename);
                    writer.writeBoolean(PageInfo.responseFields[1], PageInfo.this.hasNextPage);
                    // endCursor is written as given, null included, since its field descriptor is
                    // optional.
                    writer.writeString(PageInfo.responseFields[2], PageInfo.this.endCursor);
                }
            };
        }

        public static final class Mapper implements ResponseFieldMapper<PageInfo> {
            public InProgressClassData.PageInfo map(ResponseReader reader) {
                String typename = reader.readString(InProgressClassData.PageInfo.responseFields[0]);
                boolean hasNextPage = reader.readBoolean(InProgressClassData.PageInfo.responseFields[1]);
                String endCursor = reader.readString(InProgressClassData.PageInfo.responseFields[2]);
                return new InProgressClassData.PageInfo(typename, hasNextPage, endCursor);
            }
        }

        @Override
        public String toString() {
            if (this.cachedString == null)
                this.cachedString =
                        "PageInfo{" +
                        "__typename=" + this.typename + ", " +
                        "hasNextPage=" + this.hasNextPage + ", " +
                        "endCursor=" + this.endCursor + "}";
            return this.cachedString;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (obj instanceof PageInfo) {
                PageInfo that = (PageInfo)obj;
                // endCursor is compared null-safely: two PageInfos with null cursors and the same
                // flag and typename are equal.
                return (this.typename.equals(that.typename)
                        && this.hasNextPage == that.hasNextPage
                        && ((this.endCursor == null) ? (that.endCursor == null) : this.endCursor.equals(that.endCursor)));
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!this.hashCodeComputed) {
                int h = 1;
                h *= 1000003;
                h ^= this.typename.hashCode();
                h *= 1000003;
                // Boolean.hashCode gives 1231 for true and 1237 for false, so the flag is mixed in
                // as one of those two constants.
                h ^= Boolean.valueOf(this.hasNextPage).hashCode();
                h *= 1000003;
                // A null cursor contributes 0, matching equals, which treats two null cursors as
                // equal.
                h ^= (this.endCursor == null) ? 0 : this.endCursor.hashCode();
                this.cachedHashCode = h;
                this.hashCodeComputed = true;
            }
            return this.cachedHashCode;
        }
    }

    /**
     * Viewer data nested under a CurrentLesson, holding only the progressInSeconds of that
     * lesson's viewer selection and no further nesting.
     */
    public static class Viewer1 {
        /**
         * Index 0 is __typename and 1 is progressInSeconds, and both are required.
         */
        public static final ResponseField[] responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                ResponseField.forInt("progressInSeconds", "progressInSeconds", null, false, Collections.emptyList())
        };

        @NotNull
        public final String typename;

        public final int progressInSeconds;
        public transient volatile String cachedString;
        public transient volatile int cachedHashCode;
        public transient volatile boolean hashCodeComputed;

        public Viewer1(@NotNull String typename, int progressInSeconds) {
            this.typename = Utils.checkNotNull(typename, "__typename == null");
            this.progressInSeconds = progressInSeconds;
        }

        @NotNull
        public String __typename() {
            return this.typename;
        }


        public int progressInSeconds() {
            return this.progressInSeconds;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    writer.writeString(responseFields[0], typename);

                    writer.writeInt(responseFields[1], progressInSeconds);

                }
            };
        }

        @Override
        public String toString() {
            if (this.cachedString == null) {
                this.cachedString = "Viewer1{__typename=" + this.typename + ", progressInSeconds=" + this.progressInSeconds + "}";
            }
            return this.cachedString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Viewer1) {
                Viewer1 that = (Viewer1)o;
                return (this.typename.equals(that.typename) && this.progressInSeconds==that.progressInSeconds);
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!this.hashCodeComputed) {
                int result = 1;
                result = 1000003 * result ^ this.typename.hashCode();
                // Same multiply-then-xor step as Viewer, but ending after the progress value,
                // since Viewer1 has no nested object.
                result = 1000003 * result ^ this.progressInSeconds;
                this.cachedHashCode = result;
                this.hashCodeComputed = true;
            }
            return this.cachedHashCode;
        }

        /**
         * Leaf mapper that reads the two fields in responseFields order with no nested readers.
         */
        public static final class Mapper implements ResponseFieldMapper<Viewer1> {
            public Viewer1 map(ResponseReader reader) {
                String typename = reader.readString(Viewer1.responseFields[0]);
                int progressInSeconds = reader.readInt(Viewer1.responseFields[1]);
                return new Viewer1(typename, progressInSeconds);
            }
        }
    }

    /**
     * The lesson selected under a Viewer: its title, rank, duration in seconds and an optional
     * Viewer1 carrying progress on it.
     */
    public static class CurrentLesson {
        public static final ResponseField[] responseFields = { ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forString("title", "title", null, false, Collections.emptyList()), ResponseField.forInt("rank", "rank", null, false, Collections.emptyList()), ResponseField.forInt("durationInSeconds", "durationInSeconds", null, false, Collections.emptyList()), ResponseField.forObject("viewer", "viewer", null, true, Collections.emptyList()) };


        @NotNull
        public final String typename;


        @NotNull
        public final String title;


        public final int rank;


        public final int durationInSeconds;


        @Nullable
        public final Viewer1 viewer;


        public transient volatile String cachedString;


        public transient volatile int cachedHashCode;


        public transient volatile boolean hashCodeComputed;


        /**
         * typename and title must be non-null. rank and durationInSeconds are stored unchecked,
         * and viewer may be null.
         */
        public CurrentLesson(@NotNull String typename, @NotNull String
                title, int rank, int durationInSeconds, @Nullable Viewer1 viewer) {
            this.typename = (String) Utils.checkNotNull(typename, "__typename == null");
            this.title = (String) Utils.checkNotNull(title, "title == null");
            this.rank = rank;
            this.durationInSeconds = durationInSeconds;
            this.viewer = viewer;
        }


        @NotNull
        public String __typename() {
            return this.typename;
        }


        @NotNull
        public String title() {
            return this.title;
        }


        public int rank() {
            return this.rank;
        }


        public int durationInSeconds() {
            return this.durationInSeconds;
        }


        @Nullable
        public Viewer1 viewer() {
            return this.viewer;
        }



        public ResponseFieldMarshaller marshaller() {
            return (ResponseFieldMarshaller) new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    writer.writeString(CurrentLesson.responseFields[0], CurrentLesson.this.typename);
                    writer.writeString(CurrentLesson.responseFields[1], CurrentLesson.this.title);
                    writer.writeInt(CurrentLesson.responseFields[2], CurrentLesson.this.rank);
                    writer.writeInt(CurrentLesson.responseFields[3], CurrentLesson.this.durationInSeconds);
                    // A missing Viewer1 is written as a null object instead of calling
                    // marshaller() on null.
                    writer.writeObject(CurrentLesson.responseFields[4], (CurrentLesson.this
                            .viewer != null) ? CurrentLesson.this.viewer
                            .marshaller() : null);
                }
            };
        }


        public String toString() {
            if (this.cachedString == null)
                this.cachedString = "CurrentLesson{__typename=" + this.typename + ", title=" + this.title + ", rank=" + this.rank + ", durationInSeconds=" + this.durationInSeconds + ", viewer=" + this.viewer + "}";
            return this.cachedString;
        }


        public boolean equals(Object o) {
            if (o == this)
                return true;
            if (o instanceof CurrentLesson) {
                CurrentLesson that = (CurrentLesson) o;
                // viewer compares null-safely, as in Node, while rank and durationInSeconds
                // compare as ints.
                return (this.typename.equals(that.typename) && this.title



                        .equals(that.title) && this.rank == that.rank && this.durationInSeconds == that.durationInSeconds && ((this.viewer == null) ? (that.viewer == null) : this.viewer.equals(that.viewer)));
            }

            return false;
        }


        /**
         * Folds all five fields with the same 1000003 multiply-and-xor chain; an absent viewer
         * contributes 0.
         */
        public int hashCode() {
            if (!this.hashCodeComputed) {
                int h = 1;
                h *= 1000003;
                h ^= this.typename.hashCode();
                h *= 1000003;
                h ^= this.title.hashCode();
                h *= 1000003;
                h ^= this.rank;
                h *= 1000003;
                h ^= this.durationInSeconds;
                h *= 1000003;
                h ^= (this.viewer == null) ? 0 : this.viewer.hashCode();
                this.cachedHashCode = h;
                this.hashCodeComputed = true;
            }

            return this.cachedHashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<CurrentLesson> {
            /**
             * Created once per CurrentLesson.Mapper and reused for every lesson's nested viewer.
             */
            public final InProgressClassData.Viewer1.Mapper viewerFieldMapper = new InProgressClassData.Viewer1.Mapper();


            public InProgressClassData.CurrentLesson map(ResponseReader reader) {
                String typename = reader.readString(InProgressClassData.CurrentLesson.responseFields[0]);
                String title = reader.readString(InProgressClassData.CurrentLesson.responseFields[1]);
                int rank = reader.readInt(InProgressClassData.CurrentLesson.responseFields[2]);
                int durationInSeconds = reader.readInt(InProgressClassData.CurrentLesson.responseFields[3]);
                // The nested viewer object is passed to the Viewer1 mapper through an ObjectReader
                // callback.
                InProgressClassData.Viewer1 viewer = (InProgressClassData.Viewer1) reader.readObject(InProgressClassData.CurrentLesson.responseFields[4], new ResponseReader.ObjectReader<InProgressClassData.Viewer1>() {
                    public InProgressClassData.Viewer1 read(ResponseReader reader) {
                        return InProgressClassData.CurrentLesson.Mapper.this.viewerFieldMapper.map(reader);
                    }
                });
                return new InProgressClassData.CurrentLesson(typename, title, rank, durationInSeconds, viewer);
            }
        }
    }

    /**
     * Entry point for parsing the fragment from a ResponseReader. Its Node and PageInfo mappers
     * are built once and reused across calls.
     */
    public static final class Mapper implements ResponseFieldMapper<InProgressClassData> {
        public final InProgressClassData.Node.Mapper nodeFieldMapper = new InProgressClassData.Node.Mapper();


        public final InProgressClassData.PageInfo.Mapper pageInfoFieldMapper = new InProgressClassData.PageInfo.Mapper();


        /**
         * Reads __typename, then the nodes list item by item, then pageInfo, following
         * responseFields order, and builds the immutable result.
         */
        public InProgressClassData map(ResponseReader reader) {
            String typename = reader.readString(InProgressClassData.responseFields[0]);
            // Each list element is read as an object and mapped by the shared nodeFieldMapper, and
            // the resulting list keeps the response order.
            List<InProgressClassData.Node> nodes = reader.readList(InProgressClassData.responseFields[1], new ResponseReader.ListReader<InProgressClassData.Node>() {
                public InProgressClassData.Node read(ResponseReader.ListItemReader listItemReader) {
                    return (InProgressClassData.Node) listItemReader.readObject(new ResponseReader.ObjectReader<InProgressClassData.Node>() {
                        public InProgressClassData.Node read(ResponseReader reader) {
                            return InProgressClassData.Mapper.this.nodeFieldMapper.map(reader);
                        }
                    });
                }
            });

            // The PageInfo object goes to the shared pageInfoFieldMapper through an ObjectReader
            // callback.
            InProgressClassData.PageInfo pageInfo = (InProgressClassData.PageInfo) reader.readObject(InProgressClassData.responseFields[2], new ResponseReader.ObjectReader<InProgressClassData.PageInfo>() {
                public InProgressClassData.PageInfo read(ResponseReader reader) {

                    return InProgressClassData.Mapper.this.pageInfoFieldMapper.map(reader);
                }
            });

            // The constructor rejects a null typename, nodes list or pageInfo, so a response
            // missing any of them fails here with a NullPointerException.
            return new InProgressClassData(typename, nodes, pageInfo);
        }
    }

}
