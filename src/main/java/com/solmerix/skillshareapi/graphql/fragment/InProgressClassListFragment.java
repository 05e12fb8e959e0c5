/*
 * Models the inProgressClassListFragment GraphQL fragment on User as an immutable tree of typed
 * objects. The Mapper classes build the tree from a ResponseReader, and the marshaller methods
 * write it back to a ResponseWriter. Mapping runs top-down: the outer Mapper reads __typename,
 * then reads the aliased inProgressClasses object through InProgressClasses.Mapper. That mapper
 * reads its own __typename and hands the same reader to Fragments.Mapper, which builds the
 * InProgressClassData fragment. Marshalling walks the same path in the same order, and each level
 * caches its toString and hashCode results after first use.
 */
package com.solmerix.skillshareapi.graphql.fragment;

import com.apollographql.apollo.api.GraphqlFragment;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;

import java.util.Collections;

import org.jetbrains.annotations.NotNull;

public class InProgressClassListFragment implements GraphqlFragment {
    /**
     * Response shape shared by Mapper and marshaller. Index 0 is __typename. Index 1 is stored
     * under the response name inProgressClasses but fetched from the field classListByType, with
     * arguments type ENROLLED_CLASSES, first 15 and a where filter on isHidden. These arguments
     * mirror the query text in FRAGMENT_DEFINITION, so changing one needs the same change in the
     * other.
     */
    public static final ResponseField[] responseFields = {
            ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
            ResponseField.forObject("inProgressClasses", "classListByType", new UnmodifiableMapBuilder<String, Object>(3)
                    .put("type", "ENROLLED_CLASSES")
            .put("first", 15)
            .put("where", new UnmodifiableMapBuilder<String, Object>(1)
                    .put("isHidden", "false")
            .build())
            .build(), false, Collections.emptyList())
    };

    /**
     * Query text of this fragment; the spread ...inProgressClassData selects a separate fragment
     * whose data is held in InProgressClasses.Fragments.
     */
    public static final String FRAGMENT_DEFINITION = "fragment inProgressClassListFragment on User {\n"
            + "  __typename\n"
            + "  inProgressClasses: classListByType(type: ENROLLED_CLASSES, first: 15, where: {isHidden: false}) {\n"
            + "    __typename\n"
            + "    ...inProgressClassData\n"
            + "  }\n"
            + "}";

    @NotNull
    public final String __typename;

    @NotNull
    public final InProgressClasses inProgressClasses;

    /**
     * Cached toString result, null until the first call; the fields are final, so two racing
     * threads both build the same string.
     */
    public transient volatile String $toString;

    /**
     * Cached hash, meaningful only once $hashCodeMemoized is true, because a stored hash of zero
     * is indistinguishable from an unset one.
     */
    public transient volatile int $hashCode;

    /**
     * Written after $hashCode; both fields are volatile, so a thread that reads true here also
     * sees the stored hash.
     */
    public transient volatile boolean $hashCodeMemoized;

    /**
     * Both arguments are required: Utils.checkNotNull throws on null with the given message. An
     * instance therefore never holds a null field, which lets equals, hashCode and toString
     * dereference the fields without checks.
     */
    public InProgressClassListFragment(@NotNull String __typename,
    @NotNull InProgressClasses inProgressClasses) {
        this.__typename = Utils.checkNotNull(__typename, "__typename == null");
        this.inProgressClasses = Utils.checkNotNull(inProgressClasses, "inProgressClasses == null");
    }

    @NotNull
    public String __typename() {
        return this.__typename;
    }

    @NotNull
    public InProgressClasses inProgressClasses() {
        return this.inProgressClasses;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
            @Override
            public void marshal(ResponseWriter writer) {
                // Writes fields in the order of responseFields; the nested object's own marshaller
                // is passed to writeObject to fill that object's contents.
                writer.writeString(responseFields[0], InProgressClassListFragment.this.__typename);
                writer.writeObject(responseFields[1], InProgressClassListFragment.this.inProgressClasses.marshaller());
            }
        };
    }

    @Override
    public String toString() {
        // Built on first call and reused afterwards; it embeds the nested object's toString, which
        // is itself cached, so the whole tree is rendered once per level.
        if (this.$toString == null) {
            this.$toString = "InProgressClassListFragment{"
            + "__typename=" + this.__typename + ", "
            + "inProgressClasses=" + this.inProgressClasses
            + "}";
        }
        return this.$toString;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // The instanceof test also turns a null argument into false; matching instances compare
        // both fields by value, descending into the nested equals.
        if (o instanceof InProgressClassListFragment) {
            InProgressClassListFragment that = (InProgressClassListFragment) o;
            return (this.__typename.equals(that.__typename))
            && (this.inProgressClasses.equals(that.inProgressClasses));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Computed once and cached. The seed 1 is multiplied by 1000003 and XORed with each field
        // hash in turn, with int overflow wrapping silently. For example, a __typename hash of 5
        // gives 1000003 ^ 5 = 1000006 before the second multiply.
        if (!this.$hashCodeMemoized) {
            int h = 1;
            h *= 1000003;
            h ^= this.__typename.hashCode();
            h *= 1000003;
            h ^= this.inProgressClasses.hashCode();
            this.$hashCode = h;
            this.$hashCodeMemoized = true;
        }
        return this.$hashCode;
    }

    /**
     * Builds an InProgressClassListFragment from a ResponseReader; the nested mapper is created
     * once with this Mapper and reused by every map call.
     */
    public static final class Mapper implements ResponseFieldMapper<InProgressClassListFragment> {
        public final InProgressClasses.Mapper inProgressClassesFieldMapper = new InProgressClasses.Mapper();

        @Override
        public InProgressClassListFragment map(ResponseReader reader) {
            // Reads follow the order of responseFields: __typename first, then the nested object.
            final String __typename = reader.readString(responseFields[0]);
            // readObject calls this ObjectReader with a reader for the nested object, and the
            // reader delegates to the shared InProgressClasses mapper.
            final InProgressClasses inProgressClasses = reader.readObject(responseFields[1], new ResponseReader.ObjectReader<InProgressClasses>() {
                @Override
                public InProgressClasses read(ResponseReader reader) {
                    return Mapper.this.inProgressClassesFieldMapper.map(reader);
                }
            });
            // A null __typename or nested object makes the constructor throw, so a response
            // missing either field fails here instead of yielding a partial instance.
            return new InProgressClassListFragment(__typename, inProgressClasses);
        }
    }

    /**
     * The aliased inProgressClasses object: its own __typename plus the InProgressClassData
     * fragment, both read from and written to the same response object.
     */
    public static class InProgressClasses {
        public static final ResponseField[] responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList())
        };
        @NotNull
        public final String __typename;

        @NotNull
        public final Fragments fragments;

        public transient volatile String $toString;

        public transient volatile int $hashCode;

        public transient volatile boolean $hashCodeMemoized;

        public InProgressClasses(@NotNull String __typename,
        @NotNull Fragments fragments) {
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
         * Writes __typename, then runs the Fragments marshaller directly on this same writer
         * rather than through writeObject. The fragment's data therefore lands at this level of
         * the response instead of under a new key.
         */
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString(responseFields[0], InProgressClasses.this.__typename);
                    InProgressClasses.this.fragments.marshaller().marshal(writer);
                }
            };
        }

        @Override
        public String toString() {
            if (this.$toString == null) {
                this.$toString = "InProgressClasses{"
                + "__typename=" + this.__typename + ", "
                + "fragments=" + this.fragments
                + "}";
            }
            return this.$toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof InProgressClasses) {
                InProgressClasses that = (InProgressClasses) o;
                return (this.__typename.equals(that.__typename))
                && (this.fragments.equals(that.fragments));
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!this.$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= this.__typename.hashCode();
                h *= 1000003;
                h ^= this.fragments.hashCode();
                this.$hashCode = h;
                this.$hashCodeMemoized = true;
            }
            return this.$hashCode;
        }

        /**
         * Reads __typename, then passes the same reader to the Fragments mapper, so the fragment
         * is read from this same object's fields.
         */
        public static final class Mapper implements ResponseFieldMapper<InProgressClasses> {
            public final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

            @Override
            public InProgressClasses map(ResponseReader reader) {
                final String __typename = reader.readString(responseFields[0]);
                final Fragments fragments = this.fragmentsFieldMapper.map(reader);
                return new InProgressClasses(__typename, fragments);
            }
        }

        /**
         * Holder for the named fragments spread into the inProgressClasses selection, which here
         * is only InProgressClassData.
         */
        public static class Fragments {
            @NotNull
            public final InProgressClassData inProgressClassData;

            public transient volatile String $toString;

            public transient volatile int $hashCode;

            public transient volatile boolean $hashCodeMemoized;

            public Fragments(@NotNull InProgressClassData inProgressClassData) {
                this.inProgressClassData = Utils.checkNotNull(inProgressClassData, "inProgressClassData == null");
            }

            @NotNull
            public InProgressClassData inProgressClassData() {
                return this.inProgressClassData;
            }

            public ResponseFieldMarshaller marshaller() {
                return new ResponseFieldMarshaller() {
                    @Override
                    public void marshal(ResponseWriter writer) {
                        final InProgressClassData $ = Fragments.this.inProgressClassData;
                        // writeFragment lets the fragment's own marshaller add its fields to the
                        // object currently being written.
                        writer.writeFragment($.marshaller());
                    }
                };
            }

            @Override
            public String toString() {
                if (this.$toString == null) {
                    this.$toString = "Fragments{"
                    + "inProgressClassData=" + this.inProgressClassData
                    + "}";
                }
                return this.$toString;
            }

            @Override
            public boolean equals(Object o) {
                if (o == this) {
                    return true;
                }
                if (o instanceof Fragments) {
                    Fragments that = (Fragments) o;
                    return (this.inProgressClassData.equals(that.inProgressClassData));
                }
                return false;
            }

            @Override
            public int hashCode() {
                // Single-field form of the hash: 1 * 1000003 = 1000003, then XORed with the
                // fragment's hash.
                if (!this.$hashCodeMemoized) {
                    int h = 1;
                    h *= 1000003;
                    h ^= this.inProgressClassData.hashCode();
                    this.$hashCode = h;
                    this.$hashCodeMemoized = true;
                }
                return this.$hashCode;
            }

            public static final class Mapper implements ResponseFieldMapper<Fragments> {
                /**
                 * Fragment entry keyed on __typename with no conditions; it is the field handed to
                 * readFragment when reading the spread fragment.
                 */
                public static final ResponseField[] responseFields = {
                        ResponseField.forFragment("__typename", "__typename", Collections.emptyList())
                };

                public final InProgressClassData.Mapper inProgressClassDataFieldMapper = new InProgressClassData.Mapper();

                @Override
                @NotNull
                public Fragments map(ResponseReader reader) {
                    // readFragment calls this ObjectReader, which delegates to the shared
                    // InProgressClassData mapper. If the result is null, the Fragments constructor
                    // throws.
                    final InProgressClassData inProgressClassData = reader.readFragment(responseFields[0], new ResponseReader.ObjectReader<InProgressClassData>() {
                        @Override
                        public InProgressClassData read(ResponseReader reader) {
                            return Mapper.this.inProgressClassDataFieldMapper.map(reader);
                        }
                    });
                    return new Fragments(inProgressClassData);
                }
            }
        }
    }
}
