/*
 * Defines a GraphQL mutation for the Apollo client that sends one UnsaveUserClassInput and reads
 * back the unsaved class's typename, id, sku and title. A caller creates it with the constructor
 * or with Builder. Variables then holds the input and writes it under the variable name "input". A
 * response is parsed top down: Data.Mapper reads the root field, UnsaveUserClass.Mapper reads the
 * wrapper, and UnsavedClass.Mapper reads the leaf fields. Each level reads and writes fields by
 * index into its own static ResponseField array, so the mappers and marshallers depend on that
 * array order. Every response object computes its toString and hashCode once and caches them.
 */
package com.solmerix.skillshareapi.graphql;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.solmerix.skillshareapi.graphql.type.CustomType;
import com.solmerix.skillshareapi.graphql.type.UnsaveUserClassInput;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UnsaveUserClassMutation implements Mutation<UnsaveUserClassMutation.Data, UnsaveUserClassMutation.Data, UnsaveUserClassMutation.Variables>{
   /**
    * OPERATION_DEFINITION and QUERY_DOCUMENT hold identical text, and queryDocument() returns
    * QUERY_DOCUMENT. Each object level selects __typename first, which matches entry 0 of the
    * fields arrays below.
    */
   public static final String OPERATION_DEFINITION = "mutation UnsaveUserClass($input: UnsaveUserClassInput!) {\n  unsaveUserClass(input: $input) {\n    __typename\n    unsavedClass {\n      __typename\n      id\n      sku\n      title\n    }\n  }\n}";
   /**
    * Returned as is by operationId() for every instance.
    */
   public static final String OPERATION_ID = "907b9f0c73112b8ac9c6b20a8e1257324e8ccb2a53100636935780fd7a66996f";
   public static final String QUERY_DOCUMENT = "mutation UnsaveUserClass($input: UnsaveUserClassInput!) {\n  unsaveUserClass(input: $input) {\n    __typename\n    unsavedClass {\n      __typename\n      id\n      sku\n      title\n    }\n  }\n}";
   /**
    * A single shared instance returned by name(), so all instances report the same operation name.
    */
   public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public final String name() {
      return "UnsaveUserClass";
    }
  };

  private final UnsaveUserClassMutation.Variables variables;

  /**
   * A null input throws with the "input == null" message before any Variables object is built.
   */
  public UnsaveUserClassMutation(@NotNull UnsaveUserClassInput input) {
    Utils.checkNotNull(input, "input == null");
    this.variables = new UnsaveUserClassMutation.Variables(input);
  }

  @Override
  public final UnsaveUserClassMutation.Variables variables() {
    return this.variables;
  }

  @Override
  public final ResponseFieldMapper<UnsaveUserClassMutation.Data> responseFieldMapper() {
    // Returns a new mapper on each call, and that mapper builds the nested mappers, so parsing
    // always starts at Data.
    return new UnsaveUserClassMutation.Data.Mapper();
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
   * Data is both the parsed type and the wrapped type, so wrapping returns the argument unchanged.
   */
  @Override
  public final UnsaveUserClassMutation.Data wrapData(UnsaveUserClassMutation.Data data) {
    return data;
  }

  public static class UnsavedClass {
    /**
     * The marshaller and Mapper both use indexes 0 to 3 of this array, so any reordering must be
     * made in both. The false argument marks each field as non-optional, and the constructor
     * enforces this with checkNotNull.
     */
    static final ResponseField[] fields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), 
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList()), 
      ResponseField.forString("sku", "sku", null, false, Collections.emptyList()), 
      ResponseField.forString("title", "title", null, false, Collections.emptyList())
    };

    @NotNull
    final String typename;

    @NotNull
    final String id;

    @NotNull
    final String sku;

    @NotNull
    final String title;

    /**
     * Caches the result of toString. The fields it is built from are final, so two threads that
     * race both compute the same text.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Any null argument throws with the named message, so a response that lacks one of these
     * fields fails inside Mapper.map.
     */
    public UnsavedClass(@NotNull String typename, @NotNull String id, @NotNull String sku,
        @NotNull String title) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.sku = Utils.checkNotNull(sku, "sku == null");
      this.title = Utils.checkNotNull(title, "title == null");
    }

    @NotNull
    public String __typename() {
      return this.typename;
    }

    @NotNull
    public String id() {
      return this.id;
    }

    @NotNull
    public String sku() {
      return this.sku;
    }

    @NotNull
    public String title() {
      return this.title;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(fields[0], typename);
          // id is declared with CustomType.ID, so it is written through writeCustom with the field
          // cast to CustomTypeField, although it is held as a String.
          writer.writeCustom((ResponseField.CustomTypeField) fields[1], id);
          writer.writeString(fields[2], sku);
          writer.writeString(fields[3], title);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UnsavedClass{"
          + "__typename=" + typename + ", "
          + "id=" + id + ", "
          + "sku=" + sku + ", "
          + "title=" + title
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // instanceof is false for null, so equals(null) returns false without a null check.
      if (o instanceof UnsavedClass) {
        UnsavedClass that = (UnsavedClass) o;
        return this.typename.equals(that.typename)
         && this.id.equals(that.id)
         && this.sku.equals(that.sku)
         && this.title.equals(that.title);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once. h starts at 1, and for each field in declaration order h is multiplied by
      // 1000003 and XORed with that field's hash. int overflow simply wraps.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= sku.hashCode();
        h *= 1000003;
        h ^= title.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UnsavedClass> {
      @Override
      public UnsavedClass map(ResponseReader reader) {
        final String typename = reader.readString(fields[0]);
        // Reads through the same CustomType.ID field that the marshaller passes to writeCustom.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) fields[1]);
        final String sku = reader.readString(fields[2]);
        final String title = reader.readString(fields[3]);
        // If any read returns null, the constructor throws.
        return new UnsavedClass(typename, id, sku, title);
      }
    }
  }

  public static class UnsaveUserClass {
    /**
     * Index 1 is a required object field that is read and written through the nested UnsavedClass
     * mapper and marshaller.
     */
    static final ResponseField[] fields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), 
      ResponseField.forObject("unsavedClass", "unsavedClass", null, false, Collections.emptyList())
    };

    @NotNull
    final String typename;

    @NotNull
    final UnsaveUserClassMutation.UnsavedClass unsavedClass;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Both values are required, which matches the false optional flags in fields.
     */
    public UnsaveUserClass(@NotNull String typename, @NotNull UnsaveUserClassMutation.UnsavedClass unsavedClass) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.unsavedClass = Utils.checkNotNull(unsavedClass, "unsavedClass == null");
    }

    @NotNull
    public String __typename() {
      return this.typename;
    }

    @NotNull
    public UnsaveUserClassMutation.UnsavedClass unsavedClass() {
      return this.unsavedClass;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(fields[0], typename);
          // Writes the nested object through its own marshaller, so its fields follow the order of
          // UnsavedClass.fields.
          writer.writeObject(fields[1], unsavedClass.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UnsaveUserClass{"
          + "__typename=" + typename + ", "
          + "unsavedClass=" + unsavedClass
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UnsaveUserClass) {
        UnsaveUserClass that = (UnsaveUserClass) o;
        return this.typename.equals(that.typename)
         && this.unsavedClass.equals(that.unsavedClass);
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
        h ^= unsavedClass.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UnsaveUserClass> {
      /**
       * One child mapper is created per Mapper instance and reused for every map call.
       */
      final UnsaveUserClassMutation.UnsavedClass.Mapper unsavedClassFieldMapper = new UnsaveUserClassMutation.UnsavedClass.Mapper();

      @Override
      public UnsaveUserClass map(ResponseReader reader) {
        final String typename = reader.readString(fields[0]);
        // readObject passes a nested reader to this callback, which delegates to the child mapper.
        final UnsaveUserClassMutation.UnsavedClass unsavedClass = reader.readObject(fields[1], new ResponseReader.ObjectReader<UnsaveUserClassMutation.UnsavedClass>() {
          @Override
          public UnsaveUserClassMutation.UnsavedClass read(ResponseReader reader) {
            return unsavedClassFieldMapper.map(reader);
          }
        });
        return new UnsaveUserClass(typename, unsavedClass);
      }
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The root field takes one argument. The map {kind: Variable, variableName: input} binds it to
     * the value stored under "input" in Variables. The true flag marks the field optional, which
     * is why the constructor allows null.
     */
    static final ResponseField[] fields = {
      ResponseField.forObject("unsaveUserClass", "unsaveUserClass", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "input")
        .build())
      .build(), true, Collections.emptyList())
    };

    @Nullable
    final UnsaveUserClassMutation.UnsaveUserClass unsaveUserClass;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable UnsaveUserClassMutation.UnsaveUserClass unsaveUserClass) {
      this.unsaveUserClass = unsaveUserClass;
    }

    @Nullable
    public UnsaveUserClassMutation.UnsaveUserClass unsaveUserClass() {
      return this.unsaveUserClass;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null wrapper writes a null object, so marshaller() is never called on null.
          writer.writeObject(fields[0], unsaveUserClass != null ? unsaveUserClass.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "unsaveUserClass=" + unsaveUserClass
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
        // Null-safe comparison: two Data objects whose unsaveUserClass is null are equal.
        return this.unsaveUserClass == null ? that.unsaveUserClass == null : this.unsaveUserClass.equals(that.unsaveUserClass);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // A null child contributes 0, so that case gives h = 1 * 1000003 ^ 0 = 1000003.
        h ^= (unsaveUserClass == null) ? 0 : unsaveUserClass.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final UnsaveUserClassMutation.UnsaveUserClass.Mapper unsaveUserClassFieldMapper = new UnsaveUserClassMutation.UnsaveUserClass.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        final UnsaveUserClassMutation.UnsaveUserClass unsaveUserClass = reader.readObject(fields[0], new ResponseReader.ObjectReader<UnsaveUserClassMutation.UnsaveUserClass>() {
          @Override
          public UnsaveUserClassMutation.UnsaveUserClass read(ResponseReader reader) {
            return unsaveUserClassFieldMapper.map(reader);
          }
        });
        // The constructor does no null check, so an absent result yields a Data object with null
        // unsaveUserClass.
        return new Data(unsaveUserClass);
      }
    }
  }

  public static final class Variables extends Operation.Variables {
    /**
     * Holds only the "input" entry. It is transient, so it is skipped by Java serialization, and
     * LinkedHashMap keeps insertion order.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    @NotNull
    private final UnsaveUserClassInput input;

    /**
     * Package-private and without its own null check. Inside this class it is only reached from
     * the mutation constructor, which checks input first.
     */
    Variables(@NotNull UnsaveUserClassInput input) {
      this.input = input;
      this.valueMap.put("input", input);
    }

    @NotNull
    public final UnsaveUserClassInput input() {
      return this.input;
    }

    @Override
    public final Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot change the backing map.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public final InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The key "input" must match $input in QUERY_DOCUMENT and the variableName in
          // Data.fields.
          writer.writeObject("input", input.marshaller());
        }
      };
    }
  }

  /**
   * Collects the input through chained calls and defers validation to build().
   */
  public static final class Builder {
    @NotNull
    private UnsaveUserClassInput input;

    Builder() {
    }

    /**
     * Accepts null here; the check happens in build().
     */
    public final Builder input(@NotNull UnsaveUserClassInput input) {
      this.input = input;
      return this;
    }

    /**
     * Throws if input() was never called or was given null.
     */
    public final UnsaveUserClassMutation build() {
      Utils.checkNotNull(input, "input == null");
      return new UnsaveUserClassMutation(input);
    }
  }
}
