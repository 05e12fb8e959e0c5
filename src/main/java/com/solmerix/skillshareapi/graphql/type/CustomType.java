package com.solmerix.skillshareapi.graphql.type;

import com.apollographql.apollo.api.ScalarType;

/**
 * The custom scalars that the Apollo 2 (Java) operations and fragments read: a GraphQL type name
 * and the Java class its values become.
 */
public enum CustomType implements ScalarType {
  ID {
    @Override
    public String typeName() {
      return "ID";
    }

    @Override
    public String className() {
      return "java.lang.String";
    }
  },

  URL {
    @Override
    public String typeName() {
      return "URL";
    }

    @Override
    public String className() {
      return "java.net.URI";
    }
  }
}
