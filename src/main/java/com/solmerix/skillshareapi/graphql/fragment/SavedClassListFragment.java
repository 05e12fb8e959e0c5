/*
 * Models the savedClassListFragment GraphQL fragment on User as immutable objects, with Mappers
 * that read it from a ResponseReader and marshallers that write it to a ResponseWriter. Reading
 * starts with the outer __typename and then the aliased savedClasses object. SavedClasses.Mapper
 * reads that object's __typename and gives the same reader to Fragments.Mapper to build
 * DiscoverClassData. Writing follows the identical order, and each level caches its string form
 * and hash after the first computation.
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

public class SavedClassListFragment implements GraphqlFragment {
    /**
     * Index 0 is __typename. Index 1 fetches classListByType under the alias savedClasses, with
     * type SAVED_CLASSES, first 15 and a where filter on isEnrolled. Any change here must be
     * matched in FRAGMENT_DEFINITION and the reverse.
     */
    public static final ResponseField[] responseFields = {
            ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
            ResponseField.forObject("savedClasses", "classListByType", new UnmodifiableMapBuilder<String, Object>(3)
                    .put("type", "SAVED_CLASSES")
            .put("first", 15)
            .put("where", new UnmodifiableMapBuilder<String, Object>(1)
                    .put("isEnrolled", "false")
            .build())
            .build(), false, Collections.emptyList())
    };

    /**
     * GraphQL text of the fragment; ...discoverClassData pulls in the fragment whose data is kept
     * in SavedClasses.Fragments.
     */
    public static final String FRAGMENT_DEFINITION = "fragment savedClassListFragment on User {\n"
            + "  __typename\n"
            + "  savedClasses: classListByType(type: SAVED_CLASSES, first: 15, where: {isEnrolled: false}) {\n"
            + "    __typename\n"
            + "    ...discoverClassData\n"
            + "  }\n"
            + "}";

    @NotNull
    public final String __typename;

    @NotNull
    public final SavedClasses savedClasses;

    /**
     * toString cache, empty until first use; the final fields make concurrent first calls produce
     * the same text.
     */
    public transient volatile String $toString;

    public transient volatile int $hashCode;

    /**
     * Marks $hashCode as valid; it is written second, and volatile ordering guarantees a reader
     * that sees true also sees the hash, including a hash of zero.
     */
    public transient volatile boolean $hashCodeMemoized;

    /**
     * Null arguments are refused by Utils.checkNotNull with an exception, so no instance ever
     * carries a null field.
     */
    public SavedClassListFragment(@NotNull String __typename,
    @NotNull SavedClasses savedClasses) {
        this.__typename = Utils.checkNotNull(__typename, "__typename == null");
        this.savedClasses = Utils.checkNotNull(savedClasses, "savedClasses == null");
    }

    @NotNull
    public String __typename() {
        return this.__typename;
    }

    @NotNull
    public SavedClasses savedClasses() {
        return this.savedClasses;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
            @Override
            public void marshal(ResponseWriter writer) {
                // Same order as responseFields: __typename, then the savedClasses object, filled
                // in by its own marshaller.
                writer.writeString(responseFields[0], SavedClassListFragment.this.__typename);
                writer.writeObject(responseFields[1], SavedClassListFragment.this.savedClasses.marshaller());
            }
        };
    }

    @Override
    public String toString() {
        // Rendered on first request and kept; the nested object's string is also cached at its own
        // level.
        if (this.$toString == null) {
            this.$toString = "SavedClassListFragment{"
            + "__typename=" + this.__typename + ", "
            + "savedClasses=" + this.savedClasses
            + "}";
        }
        return this.$toString;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Null and other types yield false; otherwise both fields must be equal by value.
        if (o instanceof SavedClassListFragment) {
            SavedClassListFragment that = (SavedClassListFragment) o;
            return (this.__typename.equals(that.__typename))
            && (this.savedClasses.equals(that.savedClasses));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Computed once. From h = 1, each field multiplies by 1000003 and XORs its hash, with int
        // overflow wrapping; a typename hash of 5 leaves h = 1000003 ^ 5 = 1000006 before the next
        // multiply.
        if (!this.$hashCodeMemoized) {
            int h = 1;
            h *= 1000003;
            h ^= this.__typename.hashCode();
            h *= 1000003;
            h ^= this.savedClasses.hashCode();
            this.$hashCode = h;
            this.$hashCodeMemoized = true;
        }
        return this.$hashCode;
    }

    /**
     * Reads a SavedClassListFragment from a ResponseReader, sharing one SavedClasses mapper across
     * calls.
     */
    public static final class Mapper implements ResponseFieldMapper<SavedClassListFragment> {
        public final SavedClasses.Mapper savedClassesFieldMapper = new SavedClasses.Mapper();

        @Override
        public SavedClassListFragment map(ResponseReader reader) {
            final String __typename = reader.readString(responseFields[0]);
            // readObject calls this ObjectReader with a reader for the savedClasses object, and
            // the reader hands it to the shared mapper.
            final SavedClasses savedClasses = reader.readObject(responseFields[1], new ResponseReader.ObjectReader<SavedClasses>() {
                @Override
                public SavedClasses read(ResponseReader reader) {
                    return Mapper.this.savedClassesFieldMapper.map(reader);
                }
            });
            // A missing __typename or savedClasses object surfaces as the constructor's null-check
            // exception.
            return new SavedClassListFragment(__typename, savedClasses);
        }
    }

    /**
     * The savedClasses object: a __typename plus the DiscoverClassData fragment, both drawn from
     * the same response object.
     */
    public static class SavedClasses {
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

        public SavedClasses(@NotNull String __typename,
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
         * The fragment marshaller shares this writer instead of going through writeObject, so the
         * fragment's fields sit next to __typename.
         */
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString(responseFields[0], SavedClasses.this.__typename);
                    SavedClasses.this.fragments.marshaller().marshal(writer);
                }
            };
        }

        @Override
        public String toString() {
            if (this.$toString == null) {
                this.$toString = "SavedClasses{"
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
            if (o instanceof SavedClasses) {
                SavedClasses that = (SavedClasses) o;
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
         * Passes the same reader on to the Fragments mapper after __typename, so the fragment is
         * read from this object itself.
         */
        public static final class Mapper implements ResponseFieldMapper<SavedClasses> {
            public final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

            @Override
            public SavedClasses map(ResponseReader reader) {
                final String __typename = reader.readString(responseFields[0]);
                final Fragments fragments = this.fragmentsFieldMapper.map(reader);
                return new SavedClasses(__typename, fragments);
            }
        }

        /**
         * Container for the fragments spread into savedClasses; it holds only DiscoverClassData.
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
                        final DiscoverClassData $ = Fragments.this.discoverClassData;
                        // writeFragment runs DiscoverClassData's own marshaller to emit its fields
                        // into the current object.
                        writer.writeFragment($.marshaller());
                    }
                };
            }

            @Override
            public String toString() {
                if (this.$toString == null) {
                    this.$toString = "Fragments{"
                    + "discoverClassData=" + this.discoverClassData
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
                    return (this.discoverClassData.equals(that.discoverClassData));
                }
                return false;
            }

            @Override
            public int hashCode() {
                // One-field hash: 1000003 XORed with the DiscoverClassData hash, stored after the
                // first call.
                if (!this.$hashCodeMemoized) {
                    int h = 1;
                    h *= 1000003;
                    h ^= this.discoverClassData.hashCode();
                    this.$hashCode = h;
                    this.$hashCodeMemoized = true;
                }
                return this.$hashCode;
            }

            public static final class Mapper implements ResponseFieldMapper<Fragments> {
                /**
                 * Fragment entry on __typename, without conditions, that is passed to
                 * readFragment.
                 */
                public static final ResponseField[] responseFields = {
                        ResponseField.forFragment("__typename", "__typename", Collections.emptyList())
                };

                public final DiscoverClassData.Mapper discoverClassDataFieldMapper = new DiscoverClassData.Mapper();

                @Override
                @NotNull
                public Fragments map(ResponseReader reader) {
                    // The ObjectReader relays readFragment's reader to the shared
                    // DiscoverClassData mapper; the Fragments constructor throws if the result is
                    // null.
                    final DiscoverClassData discoverClassData = reader.readFragment(responseFields[0], new ResponseReader.ObjectReader<DiscoverClassData>() {
                        @Override
                        public DiscoverClassData read(ResponseReader reader) {
                            return Mapper.this.discoverClassDataFieldMapper.map(reader);
                        }
                    });
                    return new Fragments(discoverClassData);
                }
            }
        }
    }
}
