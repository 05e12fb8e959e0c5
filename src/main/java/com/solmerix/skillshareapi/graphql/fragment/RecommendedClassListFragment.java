/*
 * Models the recommendedClassListFragment GraphQL fragment on User as immutable typed objects that
 * can be read from a ResponseReader and written back to a ResponseWriter. The outer Mapper reads
 * __typename and then the aliased recommendedClasses object. RecommendedClasses.Mapper reads that
 * object's __typename and passes the same reader to Fragments.Mapper, which builds
 * DiscoverClassData. Marshalling retraces that path in the same field order, and every level
 * memoizes its toString and hashCode in volatile fields.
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

public class RecommendedClassListFragment implements GraphqlFragment {
    /**
     * Index 0 is __typename. Index 1 reads classListByType under the alias recommendedClasses,
     * with type RECOMMENDED_CLASSES and first 15 and no where filter. The argument map must stay
     * in step with the query text in FRAGMENT_DEFINITION.
     */
    public static final ResponseField[] responseFields = {
            ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
            ResponseField.forObject("recommendedClasses", "classListByType", new UnmodifiableMapBuilder<String, Object>(2)
                    .put("type", "RECOMMENDED_CLASSES")
            .put("first", 15)
            .build(), false, Collections.emptyList())
    };

    /**
     * Query text for this fragment; the spread ...discoverClassData selects the fragment held in
     * RecommendedClasses.Fragments.
     */
    public static final String FRAGMENT_DEFINITION = "fragment recommendedClassListFragment on User {\n"
            + "  __typename\n"
            + "  recommendedClasses: classListByType(type: RECOMMENDED_CLASSES, first: 15) {\n"
            + "    __typename\n"
            + "    ...discoverClassData\n"
            + "  }\n"
            + "}";

    @NotNull
    public final String __typename;

    @NotNull
    public final RecommendedClasses recommendedClasses;

    /**
     * Lazily built toString value; since every field is final, a race between threads only builds
     * an identical string twice.
     */
    public transient volatile String $toString;

    public transient volatile int $hashCode;

    /**
     * Set only after $hashCode is stored; because both are volatile, seeing true guarantees the
     * cached hash is visible, even when that hash is zero.
     */
    public transient volatile boolean $hashCodeMemoized;

    /**
     * Utils.checkNotNull throws on a null argument, so both fields are always non-null after
     * construction and the other methods rely on that.
     */
    public RecommendedClassListFragment(@NotNull String __typename,
    @NotNull RecommendedClasses recommendedClasses) {
        this.__typename = Utils.checkNotNull(__typename, "__typename == null");
        this.recommendedClasses = Utils.checkNotNull(recommendedClasses, "recommendedClasses == null");
    }

    @NotNull
    public String __typename() {
        return this.__typename;
    }

    @NotNull
    public RecommendedClasses recommendedClasses() {
        return this.recommendedClasses;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
            @Override
            public void marshal(ResponseWriter writer) {
                // Field order matches responseFields: the typename string is written, then the
                // nested object is written through its own marshaller.
                writer.writeString(responseFields[0], RecommendedClassListFragment.this.__typename);
                writer.writeObject(responseFields[1], RecommendedClassListFragment.this.recommendedClasses.marshaller());
            }
        };
    }

    @Override
    public String toString() {
        // Assembled once; it includes the nested object's cached string, so later calls return the
        // same instance.
        if (this.$toString == null) {
            this.$toString = "RecommendedClassListFragment{"
            + "__typename=" + this.__typename + ", "
            + "recommendedClasses=" + this.recommendedClasses
            + "}";
        }
        return this.$toString;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Non-matching types and null both fall through to false; otherwise the result is a
        // field-by-field value comparison.
        if (o instanceof RecommendedClassListFragment) {
            RecommendedClassListFragment that = (RecommendedClassListFragment) o;
            return (this.__typename.equals(that.__typename))
            && (this.recommendedClasses.equals(that.recommendedClasses));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Memoized hash: start at 1, then for each field multiply by 1000003 and XOR in the field
        // hash, letting int overflow wrap. After the first field, h is 1000003 ^ typenameHash; for
        // a typename hash of 5 that is 1000006.
        if (!this.$hashCodeMemoized) {
            int h = 1;
            h *= 1000003;
            h ^= this.__typename.hashCode();
            h *= 1000003;
            h ^= this.recommendedClasses.hashCode();
            this.$hashCode = h;
            this.$hashCodeMemoized = true;
        }
        return this.$hashCode;
    }

    /**
     * Turns a ResponseReader positioned on a User into a RecommendedClassListFragment, reusing one
     * RecommendedClasses mapper for every call.
     */
    public static final class Mapper implements ResponseFieldMapper<RecommendedClassListFragment> {
        public final RecommendedClasses.Mapper recommendedClassesFieldMapper = new RecommendedClasses.Mapper();

        @Override
        public RecommendedClassListFragment map(ResponseReader reader) {
            final String __typename = reader.readString(responseFields[0]);
            // readObject hands this ObjectReader a reader scoped to the nested object, and the
            // reader forwards it to the shared mapper.
            final RecommendedClasses recommendedClasses = reader.readObject(responseFields[1], new ResponseReader.ObjectReader<RecommendedClasses>() {
                @Override
                public RecommendedClasses read(ResponseReader reader) {
                    return Mapper.this.recommendedClassesFieldMapper.map(reader);
                }
            });
            // If either value read was null, the constructor's null checks throw rather than
            // returning an incomplete fragment.
            return new RecommendedClassListFragment(__typename, recommendedClasses);
        }
    }

    /**
     * The recommendedClasses object: a __typename plus the DiscoverClassData fragment, both taken
     * from this one response object.
     */
    public static class RecommendedClasses {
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

        public RecommendedClasses(@NotNull String __typename,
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
         * The Fragments marshaller runs on the same writer, not via writeObject, so fragment
         * fields are written alongside __typename at this level.
         */
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString(responseFields[0], RecommendedClasses.this.__typename);
                    RecommendedClasses.this.fragments.marshaller().marshal(writer);
                }
            };
        }

        @Override
        public String toString() {
            if (this.$toString == null) {
                this.$toString = "RecommendedClasses{"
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
            if (o instanceof RecommendedClasses) {
                RecommendedClasses that = (RecommendedClasses) o;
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
         * After __typename, the same reader goes to the Fragments mapper, so the fragment's fields
         * are read from this object rather than a child.
         */
        public static final class Mapper implements ResponseFieldMapper<RecommendedClasses> {
            public final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

            @Override
            public RecommendedClasses map(ResponseReader reader) {
                final String __typename = reader.readString(responseFields[0]);
                final Fragments fragments = this.fragmentsFieldMapper.map(reader);
                return new RecommendedClasses(__typename, fragments);
            }
        }

        /**
         * Wraps the fragments spread into recommendedClasses; only DiscoverClassData is held.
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
                        // writeFragment delegates to DiscoverClassData's marshaller to add its
                        // fields to the current object.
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
                // With one field, the hash is 1000003 XORed with the DiscoverClassData hash,
                // computed once.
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
                 * Fragment entry on __typename with no conditions, used as the field argument to
                 * readFragment below.
                 */
                public static final ResponseField[] responseFields = {
                        ResponseField.forFragment("__typename", "__typename", Collections.emptyList())
                };

                public final DiscoverClassData.Mapper discoverClassDataFieldMapper = new DiscoverClassData.Mapper();

                @Override
                @NotNull
                public Fragments map(ResponseReader reader) {
                    // The ObjectReader forwards readFragment's reader to the shared
                    // DiscoverClassData mapper; a null result is rejected by the Fragments
                    // constructor.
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
