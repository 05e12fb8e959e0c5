package com.solmerix.stubs.server;

import graphql.GraphqlErrorException;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.idl.RuntimeWiring;

import java.util.List;
import java.util.function.Function;

/**
 * Part of the local backend stand-in: the signed-in user's certificate state for one class
 * ({@code completeClassAndProjectCertificateByClassId}, the class details' badge card). The
 * certificate once the class is completed, else the progress on its two parts: the class (its
 * enrollment completed) and the project (one of the user's projects in the class).
 */
final class CertificateState {
    private final Store store;

    CertificateState(Store store) {
        this.store = store;
    }

    void wire(RuntimeWiring.Builder w, Function<DataFetchingEnvironment, Store.User> requireViewer) {
        w.type("Query", t -> t.dataFetcher("completeClassAndProjectCertificateByClassId",
                env -> state(requireViewer.apply(env), env.getArgument("classId"))));
    }

    private Object state(Store.User viewer, String classId) {
        // The app sends the class's global id ("Class:<id>"), as the class answers carry it.
        int id = Integer.parseInt(classId.substring(classId.indexOf(':') + 1));
        Store.Course course = store.courses.stream().filter(c -> c.id == id).findFirst()
                .orElseThrow(() -> GraphqlErrorException.newErrorException().message("No class " + classId).build());
        Store.Certificate certificate = store.certificates.stream()
                .filter(c -> c.userId == viewer.id && c.courseSku == course.sku).findFirst().orElse(null);
        if (certificate != null) return certificate;
        Store.Enrollment enrollment = store.enrollment(viewer.id, course.sku);
        boolean classDone = enrollment != null && enrollment.completedAt != null;
        boolean projectDone = store.projectsOfCourse(course.sku).stream().anyMatch(p -> p.userId == viewer.id);
        return GraphQLApi.map("__type", "IncompleteCertificate", "recipient", viewer, "progress", List.of(
                GraphQLApi.map("type", "CLASS", "status", classDone ? "COMPLETE" : "INCOMPLETE"),
                GraphQLApi.map("type", "PROJECT", "status", projectDone ? "COMPLETE" : "INCOMPLETE")));
    }
}
