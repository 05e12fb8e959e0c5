package com.solmerix.stubs.server;

import okhttp3.mockwebserver.MockResponse;

/**
 * Stand-in certificate page (GET /certificates/m/{id}), the web page the app's certificate links
 * open in WebActivity: the certificate's class and recipient, from the store.
 */
final class CertificatePage {

    private final Store store;

    CertificatePage(Store store) {
        this.store = store;
    }

    MockResponse page(RestApi.Req r) {
        Store.Certificate cert = store.certificate(r.m.group(1));
        Store.Course course = cert == null ? null : store.course(cert.courseSku);
        Store.User owner = cert == null ? null : store.user(cert.userId);
        if (course == null || owner == null) return RestApi.notFound("certificate");
        String html = "<html><body><h1>Certificate of Completion</h1><p>" + escape(owner.fullName())
                + "</p><p>" + escape(course.title) + "</p><p>" + cert.issuedAt + "</p></body></html>";
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody(html);
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
